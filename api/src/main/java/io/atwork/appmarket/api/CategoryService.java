package io.atwork.appmarket.api;

/**
 * Write side of categories; reads go through CategoryQueryService.
 */
public interface CategoryService {

  /**
   * Registers a category.
   *
   * @param request request
   * @return records of category
   */
  CategoryRecord register(CategoryRegisterRequest request);

  /**
   * Unregisters a category.
   *
   * @param request request
   * @return records
   */
  CategoryRecord unregister(CategoryUnregisterRequest request);

  /**
   * Resets a category's name and sort.
   *
   * @param request request
   */
  void profileReset(CategoryProfileResetRequest request);

}
