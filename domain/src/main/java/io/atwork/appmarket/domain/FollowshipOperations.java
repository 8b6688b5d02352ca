/*
 * Declares followship storage: find one by app, path and user; list a user's followships,
 * optionally within one app; store; and remove one, all of a user's, or by app with scope and user
 * lists.
 */
package io.atwork.appmarket.domain;

import java.util.List;
import java.util.Optional;

public interface FollowshipOperations {
    public Optional<Followship> ofFollowship(String appId, String path, String user);

    public List<Followship> list(String appId, String user);

    public List<Followship> list(String user);

    public void store(Followship followship);

    public void remove(Followship followship);

    public void remove(String user);

    public void remove(String appId, List<String> scopes, List<String> users);
}
