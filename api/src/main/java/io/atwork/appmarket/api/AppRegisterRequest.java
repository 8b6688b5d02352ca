/*
 * Carries the values for registering an app: tenant, category, type, name, intro, tags, sort and
 * two mode numbers. It has no app id field. Instances are made through the nested Builder and only
 * read afterwards.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class AppRegisterRequest implements Serializable {
    private static final long serialVersionUID = -2550773810427199124L;
    private String tenantId;
    private String categoryId;
    private String type;
    private String name;
    private String intro;
    /**
     * tags is a single String, kept exactly as set.
     */
    private String tags;
    /**
     * Numeric fields are 0 when their setters are not called, which looks the same as an explicit
     * 0.
     */
    private int sort;
    private int recommendMode;
    private int distributeMode;

    /**
     * All fields are null or 0; it is package-private, leaving newBuilder() as the route for other
     * packages.
     */
    AppRegisterRequest() {}

    /**
     * Copies each value with no checks, so a Builder with only name set yields a request whose
     * tenantId, categoryId and type are null.
     */
    AppRegisterRequest(Builder builder) {
        this.tenantId = builder.tenantId;
        this.categoryId = builder.categoryId;
        this.type = builder.type;
        this.name = builder.name;
        this.intro = builder.intro;
        this.tags = builder.tags;
        this.sort = builder.sort;
        this.recommendMode = builder.recommendMode;
        this.distributeMode = builder.distributeMode;
    }

    public String tenantId() {
        return tenantId;
    }

    public String categoryId() {
        return categoryId;
    }

    public String type() {
        return type;
    }

    public String name() {
        return name;
    }

    public String intro() {
        return intro;
    }

    public String tags() {
        return tags;
    }

    public int sort() {
        return sort;
    }

    public int recommendMode() {
        return recommendMode;
    }

    public int distributeMode() {
        return distributeMode;
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters return this for chaining; unlike AppProfileResetRequest's Builder, this one has
     * tenantId and type but no appId.
     */
    public static class Builder {
        String tenantId;
        String categoryId;
        String type;
        String name;
        String intro;
        String tags;
        int sort;
        int recommendMode;
        int distributeMode;

        Builder() {}

        public Builder tenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder intro(String intro) {
            this.intro = intro;
            return this;
        }

        public Builder tags(String tags) {
            this.tags = tags;
            return this;
        }

        public Builder sort(int sort) {
            this.sort = sort;
            return this;
        }

        public Builder recommendMode(int recommendMode) {
            this.recommendMode = recommendMode;
            return this;
        }

        public Builder distributeMode(int distributeMode) {
            this.distributeMode = distributeMode;
            return this;
        }

        /**
         * Each call creates a new request from the Builder's current values.
         */
        public AppRegisterRequest build() {
            return new AppRegisterRequest(this);
        }
    }
}
