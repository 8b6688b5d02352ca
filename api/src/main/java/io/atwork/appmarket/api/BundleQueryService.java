package io.atwork.appmarket.api;

import java.util.List;

public interface BundleQueryService {

  /**
   * Get a bundle item.
   *
   * @param request request
   * @return bundle record
   */
  BundleRecord get(BundleGetRequest request);

  /**
   * Search list of bundle items.
   *
   * @param request request
   * @return list of bundle item
   */
  List<BundleRecord> list(BundleListRequest request);

  /**
   * Results of page.
   *
   * @param request request
   * @return page records
   */
  BundleRecordList page(BundleListRequest request);

  /**
   * The admin and user variants add the caller's identity; the user variants also take the
   * caller's scope paths.
   */
  BundleRecord adminGet(String admin, BundleGetRequest request);

  List<BundleRecord> adminList(String admin, BundleListRequest request);

  BundleRecord userGet(String user, List<String> scopes, BundleGetRequest request);

  List<BundleRecord> userList(String user, List<String> scopes, BundleListRequest request);

}
