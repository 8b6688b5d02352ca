/*
 * Holds the tenant id and category id used to fetch one category, both set by the public
 * constructor and read back through accessors.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class CategoryGetRequest
    implements Serializable {

  private static final long serialVersionUID = -3290810282516083328L;

  private String tenantId;

  private String categoryId;

  CategoryGetRequest() {
  }

  public CategoryGetRequest(String tenantId, String categoryId) {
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
