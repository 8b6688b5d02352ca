/*
 * Holds the app id and bundle id used to look up one bundle, set together by the public
 * constructor and read back through accessors.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class BundleGetRequest implements Serializable {

  private static final long serialVersionUID = -4547181575002367215L;

  private String appId;

  private String bundleId;

  BundleGetRequest() {
  }

  public BundleGetRequest(String appId, String bundleId) {
    this.appId = appId;
    this.bundleId = bundleId;
  }

  public String appId() {
    return appId;
  }

  public String bundleId() {
    return bundleId;
  }

}
