/*
 * Wraps the id of the app to unregister; the public constructor stores it as given, null included.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class AppUnregisterRequest implements Serializable {
    private static final long serialVersionUID = 638550950226337387L;
    private String appId;

    AppUnregisterRequest() {}
    public AppUnregisterRequest(String appId) {
        this.appId = appId;
    }

    public String appId() {
        return appId;
    }
}
