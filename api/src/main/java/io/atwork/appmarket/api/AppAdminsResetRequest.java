/*
 * Carries an app id and the admin list for an admins reset; the public constructor sets both
 * values and the getters only read them.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class AppAdminsResetRequest implements Serializable {
    private static final long serialVersionUID = -3487034338854026531L;
    private String appId;
    private List<String> admins;

    AppAdminsResetRequest() {
    }

    public AppAdminsResetRequest(String appId, List<String> admins) {
        this.appId = appId;
        this.admins = admins;
    }

    public String appId() {
        return appId;
    }

    public List<String> admins() {
        return admins;
    }
}
