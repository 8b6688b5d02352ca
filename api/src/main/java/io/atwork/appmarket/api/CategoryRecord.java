/*
 * Holds one category of a tenant: its id, owning tenant, display name, sort rank and creation and
 * modification times as long values. Instances are made through the nested Builder, whose setters
 * each return the builder so calls chain; build copies the builder's fields into a new record. The
 * record has read accessors and no setters.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class CategoryRecord implements Serializable {
    /**
     * A fixed value keeps serialized forms readable across builds as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 2637165183742021475L;
    private String id;
    private String tenantId;
    private String name;
    private int sort;
    private long createTime;
    private long modifyTime;

    /**
     * Leaves every field at its Java default: null for the strings and zero for the numbers. Only
     * code in this package can call it.
     */
    CategoryRecord() {}

    /**
     * Copies each builder field, so setting the builder again later does not change a record
     * already built.
     */
    CategoryRecord(Builder builder) {
        this.id = builder.id;
        this.tenantId = builder.tenantId;
        this.name = builder.name;
        this.sort = builder.sort;
        this.createTime = builder.createTime;
        this.modifyTime = builder.modifyTime;
    }

    public String id() {
        return id;
    }

    public String tenantId() {
        return tenantId;
    }

    public String name() {
        return name;
    }

    public int sort() {
        return sort;
    }

    public long createTime() {
        return createTime;
    }

    public long modifyTime() {
        return modifyTime;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builder does no validation, and fields that are never set keep their defaults into the
     * record. Its constructor is package-private, so outside code starts from newBuilder.
     */
    public static class Builder {
        String id;
        String tenantId;
        String name;
        int sort;
        long createTime;
        long modifyTime;

        Builder() {}

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder tenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder sort(int sort) {
            this.sort = sort;
            return this;
        }

        public Builder createTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder modifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
            return this;
        }

        /**
         * Each call returns a new record, so one builder can produce several records.
         */
        public CategoryRecord build() {
            return new CategoryRecord(this);
        }
    }
}
