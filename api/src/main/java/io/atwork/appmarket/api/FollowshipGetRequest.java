/*
 * Holds the app id and account name passed to FollowshipQueryService.get. It declares no no-arg
 * constructor, so both values come only from the public constructor.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class FollowshipGetRequest
    implements Serializable {

  private static final long serialVersionUID = 9160296492288042234L;

  private String appId;

  private String accountName;

  public FollowshipGetRequest(String appId, String accountName) {
    this.appId = appId;
    this.accountName = accountName;
  }


  public String accountName() {
    return this.accountName;
  }

  public String appId() {
    return this.appId;
  }

}
