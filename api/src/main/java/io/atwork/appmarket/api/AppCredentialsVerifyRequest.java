/*
 * Carries an app key and secret to verify; the public constructor checks both before it stores
 * either one.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

import org.dayatang.utils.Assert;

public class AppCredentialsVerifyRequest implements Serializable {
    private static final long serialVersionUID = -8487989445869144825L;
    private String appKey;
    private String appSecret;

    AppCredentialsVerifyRequest() {}

    /**
     * appKey is checked first, so if that check fails the appSecret check never runs.
     */
    public AppCredentialsVerifyRequest(String appKey, String appSecret) {
        Assert.notBlank(appKey, "appKey must not be null or empty.");
        Assert.notBlank(appSecret, "appSecret must not be null or empty.");
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String appKey() {
        return appKey;
    }

    public String appSecret() {
        return appSecret;
    }
}
