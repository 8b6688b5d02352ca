/*
 * Carries the tenant id, category id, new name and sort value for a category update. These are
 * filled in through a Builder and copied into a new request by build().
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class CategoryProfileResetRequest
    implements Serializable {

  private static final long serialVersionUID = -6031131005057341311L;

  private String tenantId;

  private String categoryId;

  private String name;

  private int sort;

  CategoryProfileResetRequest() {
  }

  CategoryProfileResetRequest(Builder builder) {
    this.tenantId = builder.tenantId;
    this.categoryId = builder.categoryId;
    this.name = builder.name;
    this.sort = builder.sort;
  }

  public String tenantId() {
    return tenantId;
  }

  public String categoryId() {
    return categoryId;
  }

  public String name() {
    return name;
  }

  public int sort() {
    return sort;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {

    String tenantId;

    String categoryId;

    String name;

    /**
     * An int that starts at 0, so a request built without calling sort carries 0. It cannot
     * express an absent value the way the null string fields can.
     */
    int sort;

    Builder() {
    }

    public Builder tenantId(String tenantId) {
      this.tenantId = tenantId;
      return this;
    }

    public Builder categoryId(String categoryId) {
      this.categoryId = categoryId;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder sort(int sort) {
      this.sort = sort;
      return this;
    }

    /**
     * Each call makes a new request from the builder's current values.
     */
    public CategoryProfileResetRequest build() {
      return new CategoryProfileResetRequest(this);
    }

  }

}
