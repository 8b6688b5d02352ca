/*
 * Holds the app id and user naming a followship to remove, set once by the public constructor and
 * read back through accessors.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class FollowshipDeleteRequest
    implements Serializable {

  private static final long serialVersionUID = 4959007870246907346L;

  private String appId;

  private String user;

  FollowshipDeleteRequest() {
  }

  public FollowshipDeleteRequest(String appId, String user) {
    this.appId = appId;
    this.user = user;
  }

  public String appId() {
    return appId;
  }

  public String user() {
    return user;
  }

}
