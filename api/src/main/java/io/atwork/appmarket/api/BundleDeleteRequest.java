/*
 * Carries the app id and bundle id of a bundle to delete. The public constructor sets both once,
 * and the accessors only read them back.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class BundleDeleteRequest
    implements Serializable {

  private static final long serialVersionUID = -6692782019296785214L;

  private String appId;

  private String bundleId;

  BundleDeleteRequest() {
  }

  public BundleDeleteRequest(String appId, String bundleId) {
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
