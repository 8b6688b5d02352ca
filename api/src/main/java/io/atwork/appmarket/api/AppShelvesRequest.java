/*
 * Same shape as AppOffShelvesRequest: an app id and a bundle id, stored unchecked by the public
 * constructor and left null by the no-arg one.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class AppShelvesRequest implements Serializable {
    private static final long serialVersionUID = 3361749191313581368L;

    private String appId;
    private String bundleId;

    AppShelvesRequest() {}
    public AppShelvesRequest(String appId, String bundleId) {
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
