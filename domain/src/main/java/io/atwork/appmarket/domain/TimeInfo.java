/*
 * Holds create and modify times in epoch milliseconds as an embeddable value mapped to create_time
 * and modify_time. The of factories default the create time to now and the modify time to -1.
 * refresh() is the only mutator and sets the modify time to now.
 */
package io.atwork.appmarket.domain;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
@Access(AccessType.FIELD)
public class TimeInfo implements Serializable {
    private static final long serialVersionUID = 7035983950337187632L;

    @Column(name = "create_time")
    private long createTime;

    @Column(name = "modify_time")
    private long modifyTime;

    TimeInfo() {
    }

    TimeInfo(long createTime, long modifyTime) {
        this.createTime = createTime;
        this.modifyTime = modifyTime;
    }

    public long createTime() {
        return createTime;
    }

    public long modifyTime() {
        return modifyTime;
    }

    public void refresh() {
        this.modifyTime = System.currentTimeMillis();
    }

    public static TimeInfo of() {
        return of(System.currentTimeMillis());
    }

    /**
     * For example, of(1000) gives createTime 1000 and modifyTime -1 until refresh() is called.
     */
    public static TimeInfo of(long createTime) {
        return of(createTime, -1);
    }

    public static TimeInfo of(long createTime, long modifyTime) {
        return new TimeInfo(createTime, modifyTime);
    }
}
