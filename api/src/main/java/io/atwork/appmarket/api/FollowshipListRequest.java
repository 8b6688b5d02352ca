/*
 * Holds an app id, a kw string, a path and skip/limit paging values for
 * FollowshipQueryService.list. It is built through a Builder whose setters return the same Builder
 * and whose build() copies each field into a new request.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class FollowshipListRequest
    implements Serializable {

  private static final long serialVersionUID = -6938356167352343778L;

  private String appId;

  private String kw;

  private String path;

  private int skip;

  private int limit;

  FollowshipListRequest() {
  }

  FollowshipListRequest(Builder builder) {
    this.appId = builder.appId;
    this.kw = builder.kw;
    this.skip = builder.skip;
    this.limit = builder.limit;
    this.path = builder.path;
  }

  public String appId() {
    return appId;
  }

  public String kw() {
    return kw;
  }

  public int skip() {
    return skip;
  }

  public int limit() {
    return limit;
  }

  public String path() {
    return path;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {

    String appId;

    String kw;

    String path;

    /**
     * skip and limit start at 0 when never set. No range check is made, so negative values reach
     * the built request unchanged.
     */
    int skip;

    int limit;

    Builder() {
    }

    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder kw(String kw) {
      this.kw = kw;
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

    /**
     * Can be called at any point in the chain, since build() copies path along with the other
     * fields regardless of setter order.
     */
    public Builder path(String path) {
      this.path = path;
      return this;
    }

    public FollowshipListRequest build() {
      return new FollowshipListRequest(this);
    }

  }

}
