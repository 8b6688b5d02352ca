/*
 * Holds a category's display data (name, pinyin and sort) as an embeddable value stored in the
 * owning entity's table. It has no setters, so changing it means building a new instance.
 */
package io.atwork.appmarket.domain;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
@Access(AccessType.FIELD)
public class CategoryProfile implements Serializable {
    private static final long serialVersionUID = -3855741795406440398L;

    @Column(name = "name")
    private String name;

    /**
     * The Java field sort is stored in the column mysort, not sort.
     */
    @Column(name = "mysort")
    private int sort;

    @Column(name = "pinyin")
    private String pinyin;

    CategoryProfile() {
    }

    public CategoryProfile(String name, String pinyin, int sort) {
        this.name = name;
        this.pinyin = pinyin;
        this.sort = sort;
    }

    public String name() {
        return this.name;
    }

    public int sort() {
        return this.sort;
    }

    public String pinyin() {
        return this.pinyin;
    }
}
