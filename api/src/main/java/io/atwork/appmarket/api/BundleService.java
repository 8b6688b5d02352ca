package io.atwork.appmarket.api;

public interface BundleService {

  /**
   * Adds a bundle.
   *
   * @param request request
   * @return records
   */
  BundleRecord add(BundleAddRequest request);

  /**
   * Deletes a bundle.
   *
   * @param request request
   * @return records
   */
  BundleRecord delete(BundleDeleteRequest request);

  /**
   * These variants pass the acting admin's identity along with the request.
   */
  BundleRecord adminAdd(String admin, BundleAddRequest request);

  BundleRecord adminDelete(String admin, BundleDeleteRequest request);

}
