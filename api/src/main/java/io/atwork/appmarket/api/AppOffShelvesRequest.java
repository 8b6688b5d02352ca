/*
 * Pairs an app id with a bundle id for an off-shelves call; both are stored unchecked, and the
 * no-arg constructor leaves them null.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class AppOffShelvesRequest implements Serializable {
    private static final long serialVersionUID = -5227764475115982673L;
    private String appId;
    private String bundleId;

    AppOffShelvesRequest() {}
    public AppOffShelvesRequest(String appId, String bundleId) {
        this.appId = appId;
        this.bundleId = bundleId;
    }

    public String appId() {
        return appId;
    }

    public String bundleId() {
        return bundleId;
    }
}
