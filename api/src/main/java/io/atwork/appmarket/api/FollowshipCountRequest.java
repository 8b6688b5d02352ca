/*
 * Carries the single app id passed to FollowshipQueryService.count, set by the public constructor.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class FollowshipCountRequest
    implements Serializable {

  private static final long serialVersionUID = 4692930708021158180L;

  private String appId;

  public FollowshipCountRequest(String appId) {
    this.appId = appId;
  }

  FollowshipCountRequest() {
  }

  public String appId() {
    return appId;
  }
}
