/*
 * Holds an app id, a platforms string and skip/limit paging values for listing bundles. It is
 * built through a Builder whose setters return the same Builder and whose build() copies each
 * field into a new request.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class BundleListRequest
    implements Serializable {

  private static final long serialVersionUID = -6150535927411956871L;

  private String appId;

  private String platforms;

  private int skip;

  private int limit;

  BundleListRequest() {
  }

  BundleListRequest(Builder builder) {
    this.appId = builder.appId;
    this.platforms = builder.platforms;
    this.skip = builder.skip;
    this.limit = builder.limit;
  }

  public String appId() {
    return appId;
  }

  public String platforms() {
    return platforms;
  }

  public int skip() {
    return skip;
  }

  public int limit() {
    return limit;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {

    String appId;

    String platforms;

    /**
     * Int fields start at 0, so leaving skip or limit unset yields 0 in the built request. No
     * range check is made, so negative values pass through unchanged.
     */
    int skip;

    int limit;

    Builder() {
    }

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder platforms(String platforms) {
      this.platforms = platforms;
      return this;
    }

    public Builder skip(int skip) {
      this.skip = skip;
      return this;
    }

    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    public BundleListRequest build() {
      return new BundleListRequest(this);
    }
  }

}
