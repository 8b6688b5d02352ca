/*
 * Carries a single app id. The public constructor stores it without validation, so null or blank
 * values pass through.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class FollowshipStatRequest implements Serializable {

    private static final long serialVersionUID = 4156303157200867756L;

    private String appId;

    FollowshipStatRequest() { }

    public FollowshipStatRequest(String appId) {
        this.appId = appId;
    }

    public String appId() {
        return appId;
    }

}
