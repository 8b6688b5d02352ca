/*
 * Carries profile values for the app named by appId: category, name, intro, tags, sort and two
 * mode numbers. It is filled through the nested Builder and read only through accessors.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class AppProfileResetRequest implements Serializable {
    private static final long serialVersionUID = 7377125421289360271L;
    private String appId;
    private String categoryId;
    private String name;
    private String intro;
    /**
     * tags is one String, not a list; any splitting is left to the reader.
     */
    private String tags;
    /**
     * The ints default to 0, so an unset sort, recommendMode or distributeMode cannot be told
     * apart from an explicit 0.
     */
    private int sort;
    private int recommendMode;
    private int distributeMode;

    /**
     * Leaves all fields null or 0; it is package-private, so other packages build instances
     * through newBuilder().
     */
    AppProfileResetRequest() {}

    /**
     * Copies the values one by one with no checks, so a missing appId stays null.
     */
    AppProfileResetRequest(Builder builder) {
        this.appId = builder.appId;
        this.categoryId = builder.categoryId;
        this.name = builder.name;
        this.intro = builder.intro;
        this.tags = builder.tags;
        this.sort = builder.sort;
        this.recommendMode = builder.recommendMode;
        this.distributeMode = builder.distributeMode;
    }

    public String appId() {
        return appId;
    }

    public String categoryId() {
        return categoryId;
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
     * Unlike AppRegisterRequest's Builder, this one has appId but no tenantId or type.
     */
    public static class Builder {
        String appId;
        String categoryId;
        String name;
        String intro;
        String tags;
        int sort;
        int recommendMode;
        int distributeMode;

        Builder() {}

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }
        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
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
         * Each call makes a new request from the current values; the Builder can be changed and
         * built again.
         */
        public AppProfileResetRequest build() {
            return new AppProfileResetRequest(this);
        }
    }
}
