/*
 * Holds the tenant id, name and sort value for a new category. The public constructor sets all
 * three in that order, and they are only read afterwards. The no-arg constructor leaves sort at 0.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class CategoryRegisterRequest
    implements Serializable {

  private static final long serialVersionUID = 4978720477383977414L;

  private String tenantId;

  private String name;

  private int sort;

  CategoryRegisterRequest() {
  }

  public CategoryRegisterRequest(String tenantId, String name, int sort) {
    this.tenantId = tenantId;
    this.name = name;
    this.sort = sort;
  }

  public String tenantId() {
    return tenantId;
  }

  public String name() {
    return name;
  }

  public int sort() {
    return sort;
  }

}
