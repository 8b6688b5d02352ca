package io.atwork.appmarket.api;

import java.util.List;

public interface CategoryQueryService {

  /**
   * Get a category.
   *
   * @param request request
   * @return category record
   */
  CategoryRecord get(CategoryGetRequest request);

  /**
   * Gets a list of classified search results.
   *
   * @param request request
   * @return list of record
   */
  List<CategoryRecord> list(CategoryListRequest request);
}
