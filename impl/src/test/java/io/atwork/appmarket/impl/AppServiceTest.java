/*
 * Tests the write operations of the app service and checks their effects through the query
 * services. It covers registration and removal, shelving and taking bundles off the shelf,
 * credentials, profile, admins, ACL, and the subscriber sync that rewrites users and followships.
 * One category is registered once in @BeforeClass and shared by all tests. Each test registers its
 * own apps and users with names from unique, so tests do not collide on the app-name rule.
 */
package io.atwork.appmarket.impl;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import io.atwork.appmarket.api.AppAclResetRequest;
import io.atwork.appmarket.api.AppAdminsResetRequest;
import io.atwork.appmarket.api.AppCredentialsResetRequest;
import io.atwork.appmarket.api.AppCredentialsVerifyException;
import io.atwork.appmarket.api.AppCredentialsVerifyRequest;
import io.atwork.appmarket.api.AppDetail;
import io.atwork.appmarket.api.AppExistsException;
import io.atwork.appmarket.api.AppGetRequest;
import io.atwork.appmarket.api.AppNotFoundException;
import io.atwork.appmarket.api.AppOffShelvesRequest;
import io.atwork.appmarket.api.AppProfileResetRequest;
import io.atwork.appmarket.api.AppRecord;
import io.atwork.appmarket.api.AppShelvesRequest;
import io.atwork.appmarket.api.AppUnregisterRequest;
import io.atwork.appmarket.api.BundleNotFoundException;
import io.atwork.appmarket.api.BundleRecord;
import io.atwork.appmarket.api.CategoryNotFoundException;
import io.atwork.appmarket.api.CategoryRecord;
import io.atwork.appmarket.api.FollowshipAddRequest;
import io.atwork.appmarket.api.FollowshipListRequest;
import io.atwork.appmarket.api.FollowshipNotFoundException;
import io.atwork.appmarket.api.FollowshipGetRequest;
import io.atwork.appmarket.api.FollowshipRecord;
import io.atwork.appmarket.api.SubscriberSyncRequest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppServiceTest extends ServicesTestSupport {

    /**
     * Shared by every test and set once before any of them, so no test may rename or remove it.
     */
    private static CategoryRecord category;

    @BeforeClass
    public static void registerCategory() {
        category = category("工具", 1);
    }

    @Test
    public void registerGivesCredentialsAndTheCategoryName() {
        String name = unique("考勤");
        // The type is passed in lower case; the record reports it upper-cased.
        AppRecord app = app(category.id(), "native_app", name);

        assertEquals("NATIVE_APP", app.type());
        assertEquals(category.name(), app.categoryName());
        assertEquals(32, app.key().length());
        assertEquals(32, app.secret().length());
        assertEquals(name, appQueryService.get(new AppGetRequest(app.id())).name());
        try {
            // An unknown category id is rejected with CategoryNotFoundException.
            app("unknown", "LIGHT_APP", unique("app"));
            throw new AssertionError("an app was registered in an unknown category");
        } catch (CategoryNotFoundException expected) {
        }
        try {
            // The name is reused with a different type and is still rejected, so name uniqueness
            // does not depend on the type.
            app(category.id(), "SERVE_NO", name);
            throw new AssertionError("a used name was registered");
        } catch (AppExistsException expected) {
        }
    }

    @Test
    public void unregisterRemovesTheApp() {
        AppRecord app = app(category.id());

        // unregister returns the removed record, and a second call returns null rather than
        // throwing.
        assertEquals(app.id(), appService.unregister(new AppUnregisterRequest(app.id())).id());
        assertNull(appQueryService.get(new AppGetRequest(app.id())));
        assertNull(appService.unregister(new AppUnregisterRequest(app.id())));
    }

    @Test
    public void shelvesReplacesTheBundleOfThePlatformAndOffShelvesDropsIt() {
        AppRecord app = app(category.id());
        // Two ios bundles and one android bundle: shelving ios2 after ios1 replaces the IOS entry,
        // while ANDROID stays, leaving 2 entries.
        BundleRecord ios1 = nativeBundle(app.id(), "ios");
        BundleRecord ios2 = nativeBundle(app.id(), "ios");
        BundleRecord android = nativeBundle(app.id(), "android");

        appService.shelves(new AppShelvesRequest(app.id(), ios1.bundleId()));
        appService.shelves(new AppShelvesRequest(app.id(), android.bundleId()));
        AppRecord shelved = appService.shelves(new AppShelvesRequest(app.id(), ios2.bundleId()));

        assertEquals(ios2.bundleId(), shelved.bundleSettings().get("IOS"));
        assertEquals(android.bundleId(), appQueryService.get(new AppGetRequest(app.id())).bundleSettings().get("ANDROID"));
        assertEquals(2, appQueryService.get(new AppGetRequest(app.id())).bundleSettings().size());

        // Taking ios2 off removes only the IOS key; ANDROID is left as the only key.
        AppRecord off = appService.offShelves(new AppOffShelvesRequest(app.id(), ios2.bundleId()));
        assertFalse(off.bundleSettings().containsKey("IOS"));
        assertEquals(singletonList("ANDROID"), asList(appQueryService.get(new AppGetRequest(app.id())).bundleSettings().keySet().toArray()));
        try {
            // Unknown app and unknown bundle fail with different exceptions, so each case isolates
            // one check.
            appService.shelves(new AppShelvesRequest("unknown", ios1.bundleId()));
            throw new AssertionError("an unknown app was shelved");
        } catch (AppNotFoundException expected) {
        }
        try {
            appService.shelves(new AppShelvesRequest(app.id(), "unknown"));
            throw new AssertionError("an unknown bundle was shelved");
        } catch (BundleNotFoundException expected) {
        }
    }

    @Test
    public void credentialsVerifyAndResetThem() {
        AppRecord app = app(category.id());

        // Verification reports failure by throwing, not by a return value.
        appService.credentialsVerify(new AppCredentialsVerifyRequest(app.key(), app.secret()));
        assertEquals(app.id(), appService.credentialsVerifyAndGet(new AppCredentialsVerifyRequest(app.key(), app.secret())).id());
        try {
            appService.credentialsVerify(new AppCredentialsVerifyRequest(app.key(), "wrong"));
            throw new AssertionError("a wrong secret passed");
        } catch (AppCredentialsVerifyException expected) {
        }

        // New key and secret are issued; the old key no longer finds any app, so verifying with
        // the old pair throws AppNotFoundException, not a verify failure.
        AppRecord reset = appService.credentailsReset(new AppCredentialsResetRequest(app.id()));

        assertNotEquals(app.key(), reset.key());
        assertNotEquals(app.secret(), reset.secret());
        appService.credentialsVerify(new AppCredentialsVerifyRequest(reset.key(), reset.secret()));
        try {
            appService.credentialsVerifyAndGet(new AppCredentialsVerifyRequest(app.key(), app.secret()));
            throw new AssertionError("an old key passed");
        } catch (AppNotFoundException expected) {
        }
    }

    @Test
    public void profileResetChangesTheProfile() {
        AppRecord app = app(category.id());
        AppRecord other = app(category.id());
        // A second category with a unique name, so the move is visible in the detail's category
        // name.
        CategoryRecord moved = category(unique("移入"), 2);

        // Putting the app id in the name keeps it unique across runs.
        appService.profileReset(profile(app.id(), moved.id(), "考勤" + app.id()));

        AppDetail detail = appQueryService.get(new AppGetRequest(app.id()));
        assertEquals("考勤" + app.id(), detail.name());
        assertEquals(moved.name(), detail.categoryName());
        // These values come from the profile helper: intro, sort 5 and distribute mode 2.
        assertEquals("intro", detail.intro());
        assertEquals(5, detail.sort());
        assertEquals(2, detail.distributeMode());
        try {
            // Renaming to another app's name is refused on update too, not only on register.
            appService.profileReset(profile(app.id(), moved.id(), other.name()));
            throw new AssertionError("another app's name was taken");
        } catch (AppExistsException expected) {
        }
        try {
            appService.profileReset(profile("unknown", moved.id(), unique("app")));
            throw new AssertionError("an unknown app was reset");
        } catch (AppNotFoundException expected) {
        }
    }

    @Test
    public void adminsResetReplacesTheAdmins() {
        AppRecord app = app(category.id());

        appService.adminsReset(new AppAdminsResetRequest(app.id(), asList("alice", "bob")));
        appService.adminsReset(new AppAdminsResetRequest(app.id(), asList("bob", "carol")));

        // The second reset replaces the list instead of merging, so alice is gone and the order is
        // as given.
        assertEquals(asList("bob", "carol"), appQueryService.get(new AppGetRequest(app.id())).admins());
    }

    @Test
    public void aclResetKeepsOnlyFollowshipsInsideTheNewAcl() {
        AppRecord app = app(category.id());
        String dave = unique("dave");
        String erin = unique("erin");
        String carol = unique("carol");
        follow(app.id(), "/org/sales/", dave);
        follow(app.id(), "/org/hr/team/", erin);
        follow(app.id(), "/org/it/", carol);

        // The new ACL has the scope "/org/hr/" and carol's explicit path. dave on "/org/sales/" is
        // outside it and loses his followship. erin on "/org/hr/team/" is kept by the scope
        // prefix, and carol by her listed user path.
        appService.aclReset(new AppAclResetRequest(app.id(), singletonList("/org/hr/"), singletonList("/org/it/" + carol)));

        AppDetail detail = appQueryService.get(new AppGetRequest(app.id()));
        assertEquals(singletonList("/org/hr/"), detail.scopes());
        assertEquals(singletonList("/org/it/" + carol), detail.users());
        List<String> followers = followshipQueryService.list(FollowshipListRequest.newBuilder().appId(app.id()).limit(10).build())
                .records().stream().map(FollowshipRecord::user).sorted().collect(Collectors.toList());
        assertEquals(asList(carol, erin), followers);
    }

    @Test
    public void subscriberSyncMovesTheUserToTheNewPaths() {
        AppRecord app = app(category.id());
        String frank = unique("frank");
        // frank has two user entries. The second is a different path whose last segment only
        // contains his name, so it must not be treated as his.
        appService.aclReset(new AppAclResetRequest(app.id(), emptyList(), asList("/org/sales/" + frank, "/org/sales/x" + frank)));
        follow(app.id(), "/org/sales/", frank);

        // With false and new paths, frank's user entries and followship move to "/org/hr/".
        appService.subscriberSync(SubscriberSyncRequest.newBuilder(false).tenantId(tenant).user(frank)
                .paths(singletonList("/org/hr/")).build());

        // Only the exact "/org/sales/" entry is rewritten to "/org/hr/"; the "x" entry stays. The
        // followship is moved, not duplicated, so one remains.
        assertEquals(asList("/org/hr/" + frank, "/org/sales/x" + frank),
                appQueryService.get(new AppGetRequest(app.id())).users().stream().sorted().collect(Collectors.toList()));
        FollowshipRecord followship = followshipQueryService.get(new FollowshipGetRequest(app.id(), frank));
        assertEquals("/org/hr/", followship.path());
        assertEquals(1, followshipQueryService.list(FollowshipListRequest.newBuilder().appId(app.id()).limit(10).build()).totalCount());
    }

    @Test
    public void subscriberSyncRemovesAUserOrScopes() {
        AppRecord app = app(category.id());
        String grace = unique("grace");
        // A scope unique to this test, so the later tenant-wide removal of that path can only
        // match this app's ACL.
        String scope = "/" + unique("org") + "/";
        appService.aclReset(new AppAclResetRequest(app.id(), asList(scope, "/org/kept/"), asList(scope + grace, scope + "x" + grace)));
        follow(app.id(), scope, grace);

        // With true and a user only, grace's exact user entry and her followship are removed,
        // while the "x" entry stays.
        appService.subscriberSync(SubscriberSyncRequest.newBuilder(true).tenantId(tenant).user(grace).build());

        AppDetail detail = appQueryService.get(new AppGetRequest(app.id()));
        assertEquals(singletonList(scope + "x" + grace), detail.users());
        try {
            followshipQueryService.get(new FollowshipGetRequest(app.id(), grace));
            throw new AssertionError("the removed user still follows");
        } catch (FollowshipNotFoundException expected) {
        }

        // With true and paths, the scope is removed from the ACL and "/org/kept/" remains.
        appService.subscriberSync(SubscriberSyncRequest.newBuilder(true).tenantId(tenant).paths(singletonList(scope)).build());

        assertEquals(singletonList("/org/kept/"), appQueryService.get(new AppGetRequest(app.id())).scopes());
    }

    private static void follow(String appId, String path, String user) {
        followshipService.subscribe(new FollowshipAddRequest(appId, singletonList(path), user));
    }

    /**
     * Fixes intro, tags, sort 5, recommend mode 2 and distribute mode 2, so tests vary only the
     * app, category and name.
     */
    private static AppProfileResetRequest profile(String appId, String categoryId, String name) {
        return AppProfileResetRequest.newBuilder().appId(appId).categoryId(categoryId).name(name)
                .intro("intro").tags("tags").sort(5).recommendMode(2).distributeMode(2).build();
    }
}
