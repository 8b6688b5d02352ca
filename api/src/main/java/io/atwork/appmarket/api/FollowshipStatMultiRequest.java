/*
 * Carries a list of app ids. The public constructor stores the caller's list reference as is, so
 * later changes to that list show through appIds().
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class FollowshipStatMultiRequest implements Serializable {

    private static final long serialVersionUID = 5690295634629413760L;

    private List<String> appIds;

    FollowshipStatMultiRequest() { }

    public FollowshipStatMultiRequest(List<String> appIds) {
        this.appIds = appIds;
    }

    public List<String> appIds() {
        return appIds;
    }

}
