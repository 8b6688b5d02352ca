/*
 * Holds the tenant id and category id of a category to remove, set once by the public constructor
 * and read back through accessors.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class CategoryUnregisterRequest
    implements Serializable {

  private static final long serialVersionUID = -3276864740955150319L;

  private String tenantId;

  private String categoryId;

  CategoryUnregisterRequest() {
  }

  public CategoryUnregisterRequest(String tenantId, String categoryId) {
    this.tenantId = tenantId;
    this.categoryId = categoryId;
  }

  public String tenantId() {
    return tenantId;
  }

  public String categoryId() {
    return categoryId;
  }

}
