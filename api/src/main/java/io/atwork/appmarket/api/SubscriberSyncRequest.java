/*
 * Request carrying a tenant id, a user, a list of paths and a removeOps flag, built through the
 * nested Builder. Outside the package, newBuilder(boolean) is the only entry point, so the flag is
 * chosen up front. The builder's removeOps() can still override it before build().
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class SubscriberSyncRequest implements Serializable {

    private static final long serialVersionUID = 7170286604997244644L;

    private String tenantId;
    private String user;
    private List<String> paths;
    /**
     * False unless set through newBuilder(true) or Builder.removeOps(true).
     */
    private boolean removeOps;

    SubscriberSyncRequest() {
    }

    SubscriberSyncRequest(Builder builder) {
        this.tenantId = builder.tenantId;
        this.user = builder.user;
        this.paths = builder.paths;
        this.removeOps = builder.removeOps;
    }

    public String tenantId() {
        return tenantId;
    }

    public String user() {
        return user;
    }

    public List<String> paths() {
        return paths;
    }

    public boolean removeOps() {
        return removeOps;
    }

    public static Builder newBuilder(boolean removeOps) {
        return new Builder(removeOps);
    }

    public static class Builder {
        String tenantId;
        String user;
        List<String> paths;
        boolean removeOps;

        Builder() {
        }

        Builder(boolean removeOps) {
            this.removeOps = removeOps;
        }

        public Builder removeOps(boolean removeOps) {
            this.removeOps = removeOps;
            return this;
        }

        public Builder tenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Builder user(String user) {
            this.user = user;
            return this;
        }

        /**
         * The list reference is handed straight to the built request, so changing the list
         * afterwards also changes what paths() returns.
         */
        public Builder paths(List<String> paths) {
            this.paths = paths;
            return this;
        }

        public SubscriberSyncRequest build() {
            return new SubscriberSyncRequest(this);
        }

    }

}
