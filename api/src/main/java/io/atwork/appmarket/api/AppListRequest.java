/*
 * Holds filter strings plus skip and limit counts for a list call, built through the nested
 * Builder; every field is optional and nothing is validated.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class AppListRequest implements Serializable {
    private static final long serialVersionUID = -4056381669659012884L;
    private String tenantId;
    private String categoryId;
    private String type;
    private String kw;
    /**
     * skip and limit stay 0 when they are not set, and negative values are kept as given; what 0
     * means is left to whoever reads the request.
     */
    private int skip;
    private int limit;

    AppListRequest() {}
    /**
     * Copies the Builder's values field by field, so the Builder can be reused after build()
     * without affecting requests already built.
     */
    AppListRequest(Builder builder) {
        this.tenantId = builder.tenantId;
        this.categoryId = builder.categoryId;
        this.type = builder.type;
        this.kw = builder.kw;
        this.skip = builder.skip;
        this.limit = builder.limit;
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

    public String kw() {
        return kw;
    }

    public int skip() {
        return skip;
    }

    public int limit() {
        return limit;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Setters return this for chaining, e.g.
     * AppListRequest.newBuilder().tenantId(t).skip(20).limit(10).build() gives skip 20 and limit
     * 10, with categoryId, type and kw left null.
     */
    public static class Builder {
        String tenantId;
        String categoryId;
        String type;
        String kw;
        int skip;
        int limit;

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

        public Builder kw(String kw) {
            this.kw = kw;
            return this;
        }

        public Builder skip(int skip) {
            this.skip = skip;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        public AppListRequest build() {
            return new AppListRequest(this);
        }
    }
}
