/*
 * Tests the read side of the app market against the wired services. It covers the plain and admin
 * detail and list queries, and the user-facing get, list, interest and upgrade queries, which
 * apply the ACL, shelving, platform and distribution mode. Each test builds its own data through
 * the write services, using helpers inherited from ServicesTestSupport and the local visible and
 * shelved helpers, and then checks the query results. Every test gets a fresh tenant and user, so
 * counts such as resultCount see only that test's apps.
 */
package io.atwork.appmarket.impl;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.atwork.appmarket.api.AppAclResetRequest;
import io.atwork.appmarket.api.AppAdminsResetRequest;
import io.atwork.appmarket.api.AppDetail;
import io.atwork.appmarket.api.AppGetRequest;
import io.atwork.appmarket.api.AppListRequest;
import io.atwork.appmarket.api.AppProfileResetRequest;
import io.atwork.appmarket.api.AppRecord;
import io.atwork.appmarket.api.AppRecordList;
import io.atwork.appmarket.api.AppShelvesRequest;
import io.atwork.appmarket.api.BundleRecord;
import io.atwork.appmarket.api.CategoryRecord;
import io.atwork.appmarket.api.FollowshipAddRequest;
import io.atwork.appmarket.api.NotAppAdminException;
import io.atwork.appmarket.api.NotAppUserException;
import io.atwork.appmarket.api.UserAppGetRequest;
import io.atwork.appmarket.api.UserAppInterestListRequest;
import io.atwork.appmarket.api.UserAppListRequest;
import io.atwork.appmarket.api.UserAppNotFoundException;
import io.atwork.appmarket.api.UserAppRecord;
import io.atwork.appmarket.api.UserAppUpgradeItem;
import io.atwork.appmarket.api.UserAppUpgradeListRequest;
import io.atwork.appmarket.api.UserAppUpgradeRecordList;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class AppQueryServiceTest extends ServicesTestSupport {

    /**
     * This scope sits under "/org/", the scope that visible grants, so a user placed here can see
     * those apps through a prefix match.
     */
    private static final List<String> SALES_EAST = singletonList("/org/sales/east/");

    private String user;

    /**
     * Both the tenant and the user change per test, because list() and the count assertions read
     * only the current tenant.
     */
    @Before
    public void newTenantAndUser() {
        tenant = unique("tenant");
        user = unique("carol");
    }

    @Test
    public void getGivesTheDetail() {
        CategoryRecord category = category("办公", 1);
        AppRecord app = app(category.id());
        BundleRecord bundle = shelved(app.id(), "ios");
        appService.adminsReset(new AppAdminsResetRequest(app.id(), singletonList("alice")));
        // The ACL grants the scope "/org/" and one explicit user path; the detail reports them as
        // separate lists.
        appService.aclReset(new AppAclResetRequest(app.id(), singletonList("/org/"), singletonList("/org/hr/" + user)));
        followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/hr/"), user));

        AppDetail detail = appQueryService.get(new AppGetRequest(app.id()));

        assertEquals("办公", detail.categoryName());
        assertEquals(singletonList("/org/"), detail.scopes());
        assertEquals(singletonList("/org/hr/" + user), detail.users());
        assertEquals(singletonList("alice"), detail.admins());
        // Bundle settings are keyed by the upper-cased platform, so a bundle added as "ios"
        // appears under "IOS".
        assertEquals(bundle.bundleId(), detail.bundleSettings().get("IOS"));
        assertEquals(1, detail.followerCount());
        // An unknown id gives null, not an exception.
        assertNull(appQueryService.get(new AppGetRequest("unknown")));
    }

    @Test
    public void listFiltersByCategoryTypeAndPinyinAndPages() {
        CategoryRecord tools = category("工具", 1);
        CategoryRecord other = category("其他", 2);
        // Three apps go into tools, two of them light apps, and a fourth light app goes into
        // other.
        app(tools.id(), "LIGHT_APP", unique("考勤"));
        app(tools.id(), "NATIVE_APP", unique("考试"));
        app(tools.id(), "LIGHT_APP", unique("报销"));
        app(other.id(), "LIGHT_APP", unique("考核"));

        // "kao" matches the pinyin of the names beginning with 考. The category filter drops 考核 and
        // 报销 does not match, which leaves 2: 考勤 and 考试.
        AppRecordList byPinyin = appQueryService.list(list().categoryId(tools.id()).kw("kao").limit(10).build());
        // The type filter ignores case: "light_app" matches the three LIGHT_APP apps across both
        // categories. resultCount counts all 3 matches, while skip 1 and limit 1 return a single
        // record.
        AppRecordList byType = appQueryService.list(list().type("light_app").skip(1).limit(1).build());

        assertEquals(2, byPinyin.resultCount());
        assertTrue(byPinyin.records().stream().allMatch(it -> it.name().startsWith("考")));
        assertEquals(3, byType.resultCount());
        assertEquals(1, byType.records().size());
    }

    @Test
    public void adminViewsAreForAdminsOnly() {
        CategoryRecord category = category("办公", 1);
        AppRecord administered = app(category.id(), "SERVE_NO", unique("服务"));
        AppRecord shelvedServeNo = app(category.id(), "SERVE_NO", unique("服务"));
        shelved(shelvedServeNo.id(), "android");
        app(category.id());
        appService.adminsReset(new AppAdminsResetRequest(administered.id(), singletonList("alice")));

        // alice passes because she was made admin just above; mallory is in no admin list, so
        // adminGet throws instead of returning null.
        assertEquals(administered.id(), appQueryService.adminGet("alice", new AppGetRequest(administered.id())).id());
        try {
            appQueryService.adminGet("mallory", new AppGetRequest(administered.id()));
            throw new AssertionError("a stranger got an admin view");
        } catch (NotAppAdminException expected) {
        }
        assertEquals(3, appQueryService.adminList("root", true, list().limit(10).build()).resultCount());
        // With false, alice gets only the app she administers, out of the three in the tenant.
        assertEquals(singletonList(administered.id()), ids(appQueryService.adminList("alice", false, list().limit(10).build())));
        assertEquals(singletonList(shelvedServeNo.id()), ids(appQueryService.adminList("root", true, list().type("serve_no").limit(10).build())));
    }

    @Test
    public void userGetChecksTheAclByScopePrefix() {
        AppRecord app = app(category("办公", 1).id());
        BundleRecord bundle = shelved(app.id(), "ios");
        appService.aclReset(new AppAclResetRequest(app.id(), singletonList("/org/"), emptyList()));
        followshipService.subscribe(new FollowshipAddRequest(app.id(), SALES_EAST, user));

        // Platforms are passed comma-separated. Only the ios bundle is shelved, so that one is
        // returned, and subscribed is true because of the subscription above.
        UserAppRecord record = appQueryService.userGet(user, SALES_EAST, new UserAppGetRequest(app.id(), "ios,android"));

        assertEquals(bundle.bundleId(), record.bundle().bundleId());
        assertTrue(record.subscribed());
        try {
            // The user is inside the ACL here, so the failure can only come from the missing
            // android bundle.
            appQueryService.userGet(user, SALES_EAST, new UserAppGetRequest(app.id(), "android"));
            throw new AssertionError("an app without a shelved bundle was found");
        } catch (UserAppNotFoundException expected) {
        }
        try {
            // "/corp/sales/" does not start with the granted "/org/" and the ACL lists no user
            // paths, so access is refused even though an ios bundle is shelved.
            appQueryService.userGet(user, singletonList("/corp/sales/"), new UserAppGetRequest(app.id(), "ios"));
            throw new AssertionError("a user outside the ACL got the app");
        } catch (NotAppUserException expected) {
        }
    }

    @Test
    public void userListGivesVisibleShelvedAppsRecommendedFirst() {
        CategoryRecord category = category("办公", 1);
        // The fixture holds four apps. plain and recommended are visible with recommend modes 1
        // and 2. unshelved has an ACL but no bundle, and hidden has a bundle but no ACL. Only the
        // first two are expected, with mode 2 ranked first.
        AppRecord plain = visible(category.id(), 1, 1);
        AppRecord recommended = visible(category.id(), 2, 1);
        AppRecord unshelved = app(category.id());
        appService.aclReset(new AppAclResetRequest(unshelved.id(), singletonList("/org/"), emptyList()));
        AppRecord hidden = app(category.id());
        shelved(hidden.id(), "ios");

        List<UserAppRecord> apps = appQueryService.userList(user, SALES_EAST,
                UserAppListRequest.newBuilder().tenantId(tenant).limit(10).build());

        assertEquals(asList(recommended.id(), plain.id()), apps.stream().map(UserAppRecord::appId).collect(Collectors.toList()));
        // No app has an android bundle, so filtering on android leaves the list empty.
        assertTrue(appQueryService.userList(user, SALES_EAST,
                UserAppListRequest.newBuilder().tenantId(tenant).platforms("android").limit(10).build()).isEmpty());
    }

    @Test
    public void interestListGivesForcedAndFollowedApps() {
        CategoryRecord category = category("办公", 1);
        // forced uses distribute mode 2 and is expected with no subscription. followed uses mode 1
        // and is listed only because it is subscribed below, while the third mode-1 app is not
        // subscribed and is left out.
        AppRecord forced = visible(category.id(), 1, 2);
        AppRecord followed = visible(category.id(), 1, 1);
        visible(category.id(), 1, 1);
        followshipService.subscribe(new FollowshipAddRequest(followed.id(), SALES_EAST, user));

        // Both lists are sorted before comparing because the test does not fix the order of the
        // result.
        List<String> ids = appQueryService.interestList(user, SALES_EAST, new UserAppInterestListRequest(tenant, ""))
                .stream().map(UserAppRecord::appId).sorted().collect(Collectors.toList());

        assertEquals(asList(forced.id(), followed.id()).stream().sorted().collect(Collectors.toList()), ids);
    }

    @Test
    public void upgradeListComparesWithTheClientsApps() {
        CategoryRecord category = category("办公", 1);
        AppRecord fresh = visible(category.id(), 1, 2);
        AppRecord same = visible(category.id(), 1, 2);
        AppRecord changed = visible(category.id(), 1, 2);
        // These records are taken before changed gets a new ios bundle, so the item built for
        // changed still carries the old bundle id.
        UserAppRecord sameRecord = appQueryService.userGet(user, SALES_EAST, new UserAppGetRequest(same.id(), "ios"));
        UserAppRecord changedRecord = appQueryService.userGet(user, SALES_EAST, new UserAppGetRequest(changed.id(), "ios"));
        BundleRecord newBundle = shelved(changed.id(), "ios");

        // The client reports same, changed and an id "gone" that no app has; fresh is not
        // reported.
        UserAppUpgradeRecordList upgrade = appQueryService.upgradeList(user, SALES_EAST, new UserAppUpgradeListRequest(tenant, "ios", asList(
                item(sameRecord), item(changedRecord), UserAppUpgradeItem.newBuilder().appId("gone").build())));

        // Expected: fresh, which the client lacks, comes back as new; gone comes back as deleted;
        // only changed is updated, and it carries the new bundle. same appears in none of the
        // lists.
        assertEquals(singletonList(fresh.id()), upgrade.newList().stream().map(UserAppRecord::appId).collect(Collectors.toList()));
        assertEquals(singletonList("gone"), upgrade.deletedList().stream().map(UserAppRecord::appId).collect(Collectors.toList()));
        assertEquals(1, upgrade.updatedList().size());
        assertEquals(newBundle.bundleId(), upgrade.updatedList().get(0).bundle().bundleId());
        // False because nothing in this test subscribed the user to changed.
        assertFalse(upgrade.updatedList().get(0).subscribed());
    }

    /**
     * Sets the profile modes and keeps the app's name and category, grants "/org/" so users in
     * SALES_EAST see the app, and shelves an ios bundle. After that the app shows in user queries
     * for ios.
     */
    private AppRecord visible(String categoryId, int recommendMode, int distributeMode) {
        AppRecord app = app(categoryId);
        appService.profileReset(AppProfileResetRequest.newBuilder().appId(app.id()).categoryId(categoryId).name(app.name())
                .recommendMode(recommendMode).distributeMode(distributeMode).build());
        appService.aclReset(new AppAclResetRequest(app.id(), singletonList("/org/"), emptyList()));
        shelved(app.id(), "ios");
        return app;
    }

    /**
     * Adds a native bundle and shelves it, which replaces any bundle already shelved for that
     * platform; the bundle is returned so callers can compare ids.
     */
    private static BundleRecord shelved(String appId, String platform) {
        BundleRecord bundle = nativeBundle(appId, platform);
        appService.shelves(new AppShelvesRequest(appId, bundle.bundleId()));
        return bundle;
    }

    /**
     * Builds the client-side view of an installed app from a record, with the app's modify time as
     * the item's last update time.
     */
    private static UserAppUpgradeItem item(UserAppRecord record) {
        return UserAppUpgradeItem.newBuilder().appId(record.appId()).bundleId(record.bundle().bundleId())
                .categoryId(record.categoryId()).lastUpdateTime(record.appModifyTime()).build();
    }

    private static AppListRequest.Builder list() {
        return AppListRequest.newBuilder().tenantId(tenant);
    }

    private static List<String> ids(AppRecordList list) {
        return list.records().stream().map(AppRecord::id).collect(Collectors.toList());
    }
}
