/*
 * Names the app whose credentials are to be reset; the public constructor checks the id, while the
 * no-arg one leaves it null.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

import org.dayatang.utils.Assert;

public class AppCredentialsResetRequest implements Serializable {
    private static final long serialVersionUID = 7960557449875729505L;
    private String appId;

    AppCredentialsResetRequest() {
    }

    public AppCredentialsResetRequest(String appId) {
        Assert.notBlank(appId, "appId must not be null or empty.");
        this.appId = appId;
    }

    public String appId() {
        return appId;
    }
}
