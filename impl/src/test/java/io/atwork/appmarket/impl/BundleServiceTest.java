/*
 * Tests adding, deleting, getting and listing bundles, along with the admin and user checks around
 * them. Before each test a new app is registered in a new category. It is given alice as its only
 * admin and an ACL of scope "/org/" plus the user "/org/hr/carol". Tests then pass identities
 * inside or outside those to check which calls succeed and which throw NotAppAdminException or
 * NotAppUserException. The add, get and ids helpers bind requests to that app and reduce results
 * to bundle ids.
 */
package io.atwork.appmarket.impl;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.atwork.appmarket.api.AppAclResetRequest;
import io.atwork.appmarket.api.AppAdminsResetRequest;
import io.atwork.appmarket.api.AppNotFoundException;
import io.atwork.appmarket.api.AppRecord;
import io.atwork.appmarket.api.BundleAddRequest;
import io.atwork.appmarket.api.BundleDeleteRequest;
import io.atwork.appmarket.api.BundleGetRequest;
import io.atwork.appmarket.api.BundleListRequest;
import io.atwork.appmarket.api.BundleRecord;
import io.atwork.appmarket.api.BundleRecordList;
import io.atwork.appmarket.api.BundleUnknownTypeException;
import io.atwork.appmarket.api.NotAppAdminException;
import io.atwork.appmarket.api.NotAppUserException;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class BundleServiceTest extends ServicesTestSupport {

    private AppRecord app;

    @Before
    public void registerApp() {
        app = app(category(unique("工具"), 1).id());
        appService.adminsReset(new AppAdminsResetRequest(app.id(), singletonList("alice")));
        appService.aclReset(new AppAclResetRequest(app.id(), singletonList("/org/"), singletonList("/org/hr/carol")));
    }

    @Test
    public void addStoresEachTypeOfBundle() {
        // Each type takes its own fields: base takes a platform and version, light takes a show
        // mode and access endpoint, and native takes a platform and package fields.
        BundleRecord base = bundleService.add(add().baseBundleType().bundlePlatform("android").bundleVersion("1.0").build());
        BundleRecord light = bundleService.add(add().lightBundleType().horizontal().accessEndpoint("/light").build());
        BundleRecord nativeBundle = bundleService.add(add().nativeBundleType().bundlePlatform("ios")
                .pkgId("io.atwork.app").pkgName("App").pkgSignature("signature").openUrl("app://open").build());

        assertEquals("ANDROID", get(base).bundlePlatform());
        assertEquals("1.0", get(base).bundleVersion());
        // A light bundle is stored under the platform "GENERAL", and its display mode becomes
        // "DEFAULT" although it was never set.
        assertEquals("GENERAL", get(light).bundlePlatform());
        assertEquals("HORIZONTAL", get(light).showMode());
        assertEquals("DEFAULT", get(light).displayMode());
        assertEquals("/light", get(light).accessEndpoint());
        assertEquals("IOS", get(nativeBundle).bundlePlatform());
        assertEquals("io.atwork.app", get(nativeBundle).pkgId());
        assertEquals("signature", get(nativeBundle).pkgSignature());
        assertEquals("app://open", get(nativeBundle).openUrl());
        try {
            bundleService.add(BundleAddRequest.newBuilder().appId("unknown").baseBundleType().bundlePlatform("ios").build());
            throw new AssertionError("a bundle was added to an unknown app");
        } catch (AppNotFoundException expected) {
        }
        try {
            // A type outside base, light and native is rejected with BundleUnknownTypeException.
            bundleService.add(add().bundleType("plugin").build());
            throw new AssertionError("a bundle of an unknown type was added");
        } catch (BundleUnknownTypeException expected) {
        }
    }

    @Test
    public void deleteRemovesTheBundle() {
        BundleRecord bundle = nativeBundle(app.id(), "ios");

        // delete returns the removed bundle, and a second call finds nothing and returns null.
        assertEquals(bundle.bundleId(), bundleService.delete(new BundleDeleteRequest(app.id(), bundle.bundleId())).bundleId());
        assertNull(get(bundle));
        assertNull(bundleService.delete(new BundleDeleteRequest(app.id(), bundle.bundleId())));
    }

    @Test
    public void adminAddAndDeleteAreForAdminsOnly() {
        BundleRecord bundle = bundleService.adminAdd("alice", add().nativeBundleType().bundlePlatform("ios").build());
        try {
            // mallory is not an admin, so both the add and the delete are refused; the bundle
            // survives until alice deletes it.
            bundleService.adminAdd("mallory", add().nativeBundleType().bundlePlatform("ios").build());
            throw new AssertionError("a stranger added a bundle");
        } catch (NotAppAdminException expected) {
        }
        try {
            bundleService.adminDelete("mallory", new BundleDeleteRequest(app.id(), bundle.bundleId()));
            throw new AssertionError("a stranger deleted a bundle");
        } catch (NotAppAdminException expected) {
        }

        bundleService.adminDelete("alice", new BundleDeleteRequest(app.id(), bundle.bundleId()));

        assertNull(get(bundle));
    }

    @Test
    public void getChecksAdminsAndUsers() {
        BundleRecord bundle = nativeBundle(app.id(), "ios");
        BundleGetRequest request = new BundleGetRequest(app.id(), bundle.bundleId());

        assertEquals(bundle.bundleId(), bundleQueryService.adminGet("alice", request).bundleId());
        // The user string is carol's listed path, so she passes even though her scope "/corp/" is
        // outside the ACL.
        assertEquals(bundle.bundleId(), bundleQueryService.userGet("/org/hr/carol", singletonList("/corp/"), request).bundleId());
        // dave is not listed as a user but passes through the scope "/org/".
        assertEquals(bundle.bundleId(), bundleQueryService.userGet("dave", singletonList("/org/"), request).bundleId());
        assertNull(bundleQueryService.get(new BundleGetRequest(app.id(), "unknown")));
        try {
            bundleQueryService.adminGet("mallory", request);
            throw new AssertionError("a stranger got an admin view");
        } catch (NotAppAdminException expected) {
        }
        try {
            bundleQueryService.userGet("mallory", singletonList("/corp/"), request);
            throw new AssertionError("a user outside the ACL got the bundle");
        } catch (NotAppUserException expected) {
        }
    }

    @Test
    public void listAndPageGiveTheNewestFirst() throws InterruptedException {
        // The 5 ms sleeps make creation times differ, so the newest-first order is fixed.
        // win_phone is not separated by a sleep but is dropped by the platform filter.
        BundleRecord ios1 = nativeBundle(app.id(), "ios");
        Thread.sleep(5);
        BundleRecord android = nativeBundle(app.id(), "android");
        Thread.sleep(5);
        BundleRecord ios2 = nativeBundle(app.id(), "ios");
        nativeBundle(app.id(), "win_phone");

        // With limit 2 the newest two ios or android bundles come back: ios2, then android.
        BundleListRequest iosAndAndroid = BundleListRequest.newBuilder().appId(app.id()).platforms("ios,android").limit(2).build();
        // Skip 2 and limit 2 leave only ios1, while resultCount still counts all 3 matches.
        BundleRecordList page = bundleQueryService.page(BundleListRequest.newBuilder().appId(app.id()).platforms("ios,android").skip(2).limit(2).build());

        assertEquals(Arrays.asList(ios2.bundleId(), android.bundleId()), ids(bundleQueryService.list(iosAndAndroid)));
        assertEquals(3, page.resultCount());
        assertEquals(singletonList(ios1.bundleId()), ids(page.records()));
        assertEquals(ids(bundleQueryService.list(iosAndAndroid)), ids(bundleQueryService.adminList("alice", iosAndAndroid)));
        assertEquals(ids(bundleQueryService.list(iosAndAndroid)), ids(bundleQueryService.userList("dave", singletonList("/org/"), iosAndAndroid)));
        // With no platform filter all 4 bundles match, win_phone included.
        assertEquals(4, bundleQueryService.list(BundleListRequest.newBuilder().appId(app.id()).limit(10).build()).size());
        try {
            bundleQueryService.adminList("mallory", iosAndAndroid);
            throw new AssertionError("a stranger listed the bundles");
        } catch (NotAppAdminException expected) {
        }
        try {
            bundleQueryService.userList("mallory", singletonList("/corp/"), iosAndAndroid);
            throw new AssertionError("a user outside the ACL listed the bundles");
        } catch (NotAppUserException expected) {
        }
    }

    private BundleAddRequest.Builder add() {
        return BundleAddRequest.newBuilder().appId(app.id());
    }

    /**
     * Gives null once the bundle has been deleted.
     */
    private BundleRecord get(BundleRecord bundle) {
        return bundleQueryService.get(new BundleGetRequest(app.id(), bundle.bundleId()));
    }

    private static List<String> ids(List<BundleRecord> bundles) {
        return bundles.stream().map(BundleRecord::bundleId).collect(Collectors.toList());
    }
}
