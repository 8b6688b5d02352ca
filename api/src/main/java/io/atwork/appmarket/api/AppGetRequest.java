/*
 * Wraps one app id for a get call; the public constructor stores it unchecked, so null passes
 * through.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class AppGetRequest implements Serializable {
    private static final long serialVersionUID = -7872432843132350914L;
    private String appId;

    AppGetRequest() {}
    public AppGetRequest(String appId) {
        this.appId = appId;
    }

    public String appId() {
        return appId;
    }
}
