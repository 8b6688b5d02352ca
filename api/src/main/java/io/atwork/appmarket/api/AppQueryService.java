/*
 * Read-side service contract: get and list take only a request; adminGet and adminList also take
 * the admin, and adminList takes a tenant-admin flag as well; the user-facing methods take the
 * user and their scope list.
 */
package io.atwork.appmarket.api;

import java.util.List;

public interface AppQueryService {

    AppDetail get(AppGetRequest request);

    AppRecordList list(AppListRequest request);

    AppDetail adminGet(String admin, AppGetRequest request);

    AppRecordList adminList(String admin, boolean isTenantAdmin, AppListRequest request);

    UserAppRecord userGet(String user, List<String> scopes, UserAppGetRequest request);

    List<UserAppRecord> userList(String user, List<String> scopes, UserAppListRequest request);

    List<UserAppRecord> interestList(String user, List<String> scopes, UserAppInterestListRequest request);

    UserAppUpgradeRecordList upgradeList(String user, List<String> scopes, UserAppUpgradeListRequest request);

}
