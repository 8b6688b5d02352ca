/*
 * Holds a list of user strings. The public constructor keeps the given list reference without
 * copying or null-checking it.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class FollowshipRecursionRecord implements Serializable {

    private static final long serialVersionUID = -3855434057081288449L;

    private List<String> users;

    public FollowshipRecursionRecord(List<String> users) {
        this.users = users;
    }

    FollowshipRecursionRecord() {
    }

    public List<String> users() {
        return users;
    }
}
