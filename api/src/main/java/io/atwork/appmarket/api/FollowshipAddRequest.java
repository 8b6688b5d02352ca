/*
 * Holds an app id, a user and a list of paths, read back through accessors.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class FollowshipAddRequest
    implements Serializable {

  private static final long serialVersionUID = 6387065831056659693L;

  private String appId;

  private String user;

  private List<String> paths;


  FollowshipAddRequest() {
  }

  /**
   * Takes paths before user, unlike the field order. The list is stored as given, so later changes
   * by the caller show through paths().
   */
  public FollowshipAddRequest(String appId, List<String> paths, String user) {
    this.appId = appId;
    this.paths = paths;
    this.user = user;
  }

  public String appId() {
    return appId;
  }

  public List<String> paths() {
    return paths;
  }

  public String user() {
    return user;
  }

}
