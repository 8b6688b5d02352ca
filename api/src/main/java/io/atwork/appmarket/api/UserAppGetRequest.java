/*
 * Holds an app id and a platforms string.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

import org.dayatang.utils.Assert;

public class UserAppGetRequest implements Serializable {

    private static final long serialVersionUID = -5032087769089286612L;

    private String appId;

    private String platforms;

    UserAppGetRequest() {

    }

    public UserAppGetRequest(String appId, String platforms) {
        // Both arguments go through Assert.notBlank before any field is set. The no-argument
        // constructor bypasses this check and leaves both null.
        Assert.notBlank(appId, "appId must not be null or empty.");
        Assert.notBlank(platforms, "platforms must not be null or empty.");
        this.appId = appId;
        this.platforms = platforms;
    }

    public String appId() {
        return appId;
    }


    public String platforms() {
        return platforms;
    }

}
