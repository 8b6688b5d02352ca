package io.atwork.appmarket.api;

import java.util.List;

public interface AppQueryService {

    AppDetail get(AppGetRequest request);

    AppRecordList list(AppListRequest request);

    AppDetail adminGet(String tenantId, AppGetRequest request);

    AppRecordList adminList(String tenantId, boolean secretRequired, AppListRequest request);

    UserAppRecord userGet(String userId, List<String> userGroupIds, UserAppGetRequest request);

    List<UserAppRecord> userList(String userId, List<String> userGroupIds, UserAppListRequest request);

    List<UserAppRecord> interestList(String userId, List<String> userGroupIds, UserAppInterestListRequest request);

    UserAppUpgradeRecordList upgradeList(String userId, List<String> userGroupIds, UserAppUpgradeListRequest request);

}
