package io.atwork.appmarket.api;

public interface CategoryService {

  /**
   * Classified registration.
   *
   * @param request request
   * @return records of category
   */
  CategoryRecord register(CategoryRegisterRequest request);

  /**
   * Cancel classification.
   *
   * @param request request
   * @return records
   */
  CategoryRecord unregister(CategoryUnregisterRequest request);

  /**
   * Classification updated.
   *
   * @param request request
   */
  void profileReset(CategoryProfileResetRequest request);

}
