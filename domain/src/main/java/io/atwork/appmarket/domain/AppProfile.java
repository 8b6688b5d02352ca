/*
 * Carries an app's descriptive fields as an embeddable value inside the app row: category id,
 * name, pinyin, intro, tags, a sort value and two integer mode flags. Outside code has no setters.
 * To change a field, callers copy the profile with toBuilder, set the field and build a new
 * profile, which App.profile(AppProfile) then swaps in and follows by refreshing the app's
 * timeInfo.
 */
package io.atwork.appmarket.domain;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * APP属性。
 *
 */
@Embeddable
@Access(AccessType.FIELD)
public class AppProfile implements Serializable {

    /**
     * Recommend mode values: 2 means recommended and 1 not recommended; the builder defaults to 1.
     */
    public static final int RECOMMENDED_MODE = 2;
    public static final int NOT_RECOMMEDED_MODE = 1;
    /**
     * Distribute mode values: 1 is optional and 2 forced; the builder defaults to 1. These share
     * numbers with the recommend constants, so a value's meaning depends on which field it is read
     * from.
     */
    public static final int OPT_DISTRIBUTE_MODE = 1;
    public static final int FORCE_DISTRIBUTE_MODE = 2;

    private static final long serialVersionUID = 3870450432714730637L;

    @Column(name = "category_id")
    private String categoryId;
    @Column(name = "name")
    private String name;
    @Column(name = "pinyin")
    private String pinyin;
    @Column(name = "intro")
    private String intro;
    @Column(name = "tags")
    private String tags;
    /**
     * Stored in the mysort column. A builder that never sets it leaves 0.
     */
    @Column(name = "mysort")
    private int sort;
    @Column(name = "recommend_mode")
    private int recommendMode;
    @Column(name = "distribute_mode")
    private int distributeMode;

    AppProfile(){}

    AppProfile(Builder builder){
        this.categoryId = builder.categoryId;
        this.name = builder.name;
        this.pinyin = builder.pinyin;
        this.intro = builder.intro;
        this.tags = builder.tags;
        this.sort = builder.sort;
        this.recommendMode = builder.recommendMode;
        this.distributeMode = builder.distributeMode;
    }

    public String categoryId(){
        return this.categoryId;
    }

    public String name(){
        return this.name;
    }

    public String pinyin(){
        return this.pinyin;
    }

    public String intro(){
        return this.intro;
    }

    public String tags(){
        return this.tags;
    }

    public int sort(){
        return this.sort;
    }

    public int recommendMode(){
        return this.recommendMode;
    }

    public int distributeMode(){
        return this.distributeMode;
    }

    /**
     * Seeds a new builder with every current value, so toBuilder().name("x").build() gives a copy
     * that differs only in name and leaves this profile untouched.
     */
    public Builder toBuilder(){
        return newBuilder().categoryId(categoryId).name(name).pinyin(pinyin).intro(intro).tags(tags).sort(sort).recommendMode(recommendMode).distributeMode(distributeMode);
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public static class Builder{
        String categoryId;
        String name;
        String pinyin;
        String intro;
        String tags;
        int sort;
        /**
         * When nothing is set, these defaults give not recommended and optional distribution.
         */
        int recommendMode = NOT_RECOMMEDED_MODE;
        int distributeMode = OPT_DISTRIBUTE_MODE;

        Builder(){
        }

        public Builder categoryId(String categoryId){
            this.categoryId = categoryId;
            return this;
        }

        public Builder name(String name){
            this.name = name;
            return this;
        }

        public Builder pinyin(String pinyin){
            this.pinyin = pinyin;
            return this;
        }

        public Builder intro(String intro){
            this.intro = intro;
            return this;
        }

        public Builder tags(String tags){
            this.tags = tags;
            return this;
        }

        public Builder sort(int sort){
            this.sort = sort;
            return this;
        }

        public Builder recommendMode(int recommendMode){
            this.recommendMode = recommendMode;
            return this;
        }

        public Builder distributeMode(int distributeMode){
            this.distributeMode = distributeMode;
            return this;
        }

        public AppProfile build(){
            return new AppProfile(this);
        }
    }
}
