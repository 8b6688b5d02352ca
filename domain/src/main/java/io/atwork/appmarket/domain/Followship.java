/*
 * Records that a user follows an app at a given path, as a JPA entity in app_followships. The
 * builder supplies a UUID id, disbled false and the current time as defaults. The entity has only
 * getters, so every value is fixed at build time.
 */
package io.atwork.appmarket.domain;

import io.atworkcommons.UUIDGenerator;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "app_followships")
@Access(AccessType.FIELD)
public class Followship implements Serializable {
    private static final long serialVersionUID = 8877989108539040760L;

    /**
     * Both id and createTime are computed when the builder is constructed, not when build() runs.
     * A builder kept for a while yields an earlier createTime, and repeated build() calls share
     * one id.
     */
    public static class Builder {
        String id = UUIDGenerator.nextUUID();
        String appId;
        String path;
        String user;
        /**
         * This is a boxed Boolean, so disbled(null) is accepted and passed through as null; the
         * default is false.
         */
        Boolean disbled = false;
        long createTime = System.currentTimeMillis();

        Builder() {
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder user(String user) {
            this.user = user;
            return this;
        }

        public Builder createTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder disbled(Boolean disbled) {
            this.disbled = disbled;
            return this;
        }

        public Followship build() {
            return new Followship(this);
        }
    }

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "app_id")
    private String appId;

    @Column(name = "path")
    private String path;

    @Column(name = "user")
    private String user;

    /**
     * This column definition gives a database default of 0 (false) when the schema is generated
     * from this mapping.
     */
    @Column(name = "disbled", columnDefinition = "bit(1) default 0")
    private Boolean disbled;

    /**
     * Epoch milliseconds from System.currentTimeMillis, unless set through the builder's
     * createTime(long).
     */
    @Column(name = "create_time")
    private long createTime;

    Followship() {
    }

    Followship(Builder builder) {
        this.id = builder.id;
        this.appId = builder.appId;
        this.user = builder.user;
        this.createTime = builder.createTime;
        this.path = builder.path;
        this.disbled = builder.disbled;
    }

    public String id() {
        return id;
    }

    public String appId() {
        return appId;
    }

    public String user() {
        return user;
    }

    public long createTime() {
        return createTime;
    }

    public String path() {
        return path;
    }

    public Boolean disbled() {
        return disbled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
