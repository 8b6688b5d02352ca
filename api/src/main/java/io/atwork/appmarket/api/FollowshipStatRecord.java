/*
 * Pairs an app id with a follower count. The public constructor sets both, while the
 * package-private no-argument one leaves appId null and the count 0.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class FollowshipStatRecord implements Serializable {

    private static final long serialVersionUID = 3281585334844003986L;

    private String appId;
    private long followerCount;

    FollowshipStatRecord() { }

    public FollowshipStatRecord(String appId, long followerCount) {
        this.appId = appId;
        this.followerCount = followerCount;
    }

    public String appId() {
        return appId;
    }

    public long followerCount() {
        return followerCount;
    }

}
