/*
 * Carries an app id with the scope and user lists for an access-list reset; the public constructor
 * sets all three, and after that the fields are only read.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class AppAclResetRequest implements Serializable {
    private static final long serialVersionUID = 2002633622362745469L;
    private String appId;
    private List<String> scopes;
    private List<String> users;

    AppAclResetRequest() {}

    /**
     * Both lists are stored by reference, not copied.
     */
    public AppAclResetRequest(String appId, List<String> scopes, List<String> users) {
        this.appId = appId;
        this.scopes = scopes;
        this.users = users;
    }

    public String appId() {
        return appId;
    }

    public List<String> scopes() {
        return scopes;
    }

    public List<String> users() {
        return users;
    }
}
