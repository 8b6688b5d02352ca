/*
 * Holds a tenant id, a kw string and skip/limit paging values for listing categories. It is built
 * through a Builder whose setters return the same Builder and whose build() copies each field into
 * a new request.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class CategoryListRequest
    implements Serializable {

  private static final long serialVersionUID = -7517627290715110245L;

  private String tenantId;

  private String kw;

  private int skip;

  private int limit;

  CategoryListRequest() {
  }

  CategoryListRequest(Builder builder) {
    this.tenantId = builder.tenantId;
    this.kw = builder.kw;
    this.skip = builder.skip;
    this.limit = builder.limit;
  }

  public String tenantId() {
    return tenantId;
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

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {

    String tenantId;

    String kw;

    /**
     * If skip or limit is never set, it stays 0 in the built request. No range check is made, so
     * negative values pass through unchanged.
     */
    int skip;

    int limit;

    Builder() {
    }

    public Builder tenantId(String tenantId) {
      this.tenantId = tenantId;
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

    public CategoryListRequest build() {
      return new CategoryListRequest(this);
    }

  }

}
