package io.atwork.appmarket.api;

import java.util.List;

/**
 * Read side of categories; changes go through CategoryService.
 */
public interface CategoryQueryService {

  /**
   * Get a category.
   *
   * @param request request
   * @return category record
   */
  CategoryRecord get(CategoryGetRequest request);

  /**
   * Lists a tenant's categories.
   *
   * @param request request
   * @return list of record
   */
  List<CategoryRecord> list(CategoryListRequest request);
}
