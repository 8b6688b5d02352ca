/*
 * Holds the summary of one app, as returned by AppService calls and held in AppRecordList: tenant
 * and category, identity and credentials, ordering and mode numbers, timestamps and per-bundle
 * settings. Compared with AppDetail it leaves out intro, followerCount, scopes, users and admins.
 * Values go in through the nested Builder and come out through accessors of the same names;
 * nothing changes them after construction.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.Map;

public class AppRecord implements Serializable {
    private static final long serialVersionUID = -8187556951290749451L;
    private String tenantId;
    private String categoryId;
    private String categoryName;
    private String id;
    private String type;
    private String name;
    private String key;
    private String secret;
    private int sort;
    private int recommendMode;
    private int distributeMode;
    private long createTime;
    private long modifyTime;
    /**
     * The map is kept by reference from the Builder, so edits to it after build() show through
     * bundleSettings().
     */
    private Map<String, String> bundleSettings;

    /**
     * Gives nulls and zeros; it is package-private, so outside callers must use newBuilder().
     */
    AppRecord() {}

    /**
     * Copies all fourteen values with no checks, so fields such as id or tenantId can still be
     * null.
     */
    AppRecord(Builder builder) {
        this.tenantId = builder.tenantId;
        this.categoryId = builder.categoryId;
        this.categoryName = builder.categoryName;
        this.id = builder.id;
        this.type = builder.type;
        this.name = builder.name;
        this.key = builder.key;
        this.secret = builder.secret;
        this.sort = builder.sort;
        this.recommendMode = builder.recommendMode;
        this.distributeMode = builder.distributeMode;
        this.createTime = builder.createTime;
        this.modifyTime = builder.modifyTime;
        this.bundleSettings = builder.bundleSettings;
    }

    public String tenantId() {
        return tenantId;
    }

    public String categoryId() {
        return categoryId;
    }

    public String categoryName() {
        return categoryName;
    }

    public String id() {
        return id;
    }

    public String type() {
        return type;
    }

    public String name() {
        return name;
    }

    public String key() {
        return key;
    }

    public String secret() {
        return secret;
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

    public long createTime() {
        return createTime;
    }

    public long modifyTime() {
        return modifyTime;
    }

    public Map<String, String> bundleSettings() {
        return bundleSettings;
    }


    /**
     * Returns a new, empty Builder on each call; the Builder's own constructor is package-private.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mutable, unsynchronized holder whose package-private fields AppRecord(Builder) reads
     * directly; each setter overwrites its field and returns this. For example,
     * newBuilder().id("a").sort(3).build() gives id "a", sort 3, and every other field null or 0.
     */
    public static class Builder {
        String tenantId;
        String categoryId;
        String categoryName;
        String id;
        String type;
        String name;
        String key;
        String secret;
        int sort;
        int recommendMode;
        int distributeMode;
        long createTime;
        long modifyTime;
        Map<String, String> bundleSettings;

        Builder() {}

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder tenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder categoryName(String categoryName) {
            this.categoryName = categoryName;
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

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder secret(String secret) {
            this.secret = secret;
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
         * createTime and modifyTime are taken as given; no ordering between them is enforced.
         */
        public Builder createTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder modifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
            return this;
        }

        public Builder bundleSettings(Map<String, String> bundleSettings) {
            this.bundleSettings = bundleSettings;
            return this;
        }

        /**
         * May be called repeatedly; each call returns a distinct AppRecord holding the Builder's
         * values at that moment.
         */
        public AppRecord build() {
            return new AppRecord(this);
        }
    }
}
