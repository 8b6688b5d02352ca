/*
 * Paged request naming an app plus either a path or a list of account names, built through the
 * nested Builder. The builder has no setters for path or accountNames, so the chosen newBuilder
 * overload decides which one, if any, is set, and a built request never carries both. next()
 * advances the offset in place to fetch the following page.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class FollowshipRecursionListRequest implements Serializable {

    private static final long serialVersionUID = 7539604342515872355L;

    private String appId;

    private int skit;

    private int limit;

    private String path;

    private List<String> accountNames;

    FollowshipRecursionListRequest() {
    }

    FollowshipRecursionListRequest(Builder builder) {
        this.appId = builder.appId;
        this.skit = builder.skit;
        this.limit = builder.limit;
        this.path = builder.path;
        this.accountNames = builder.accountNames;
    }

    public String appId() {
        return appId;
    }

    public int skit() {
        return skit;
    }

    public int limit() {
        return limit;
    }

    public String path() {
        return path;
    }

    public List<String> accountNames() {
        return accountNames;
    }

    /**
     * Moves skit forward by one page: with skit 0 and limit 20, successive calls give 20, 40 and
     * 60. A limit of 0 leaves skit unchanged, and very large values can overflow int.
     */
    public void next() {
        this.skit += this.limit;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Path-only variant; accountNames stays null.
     */
    public static Builder newBuilder(String path) {
        return new Builder(path);
    }

    public static Builder newBuilder(List<String> accountNames) {
        return new Builder(accountNames);
    }

    public static class Builder {
        String appId;
        int skit;
        int limit;
        String path;
        List<String> accountNames;

        Builder() {
        }

        Builder(String path) {
            this.path = path;
        }

        Builder(List<String> accountNames) {
            this.accountNames = accountNames;
        }

        public FollowshipRecursionListRequest build() {
            return new FollowshipRecursionListRequest(this);
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder skit(int skit) {
            this.skit = skit;
            return this;
        }

        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }
    }
}
