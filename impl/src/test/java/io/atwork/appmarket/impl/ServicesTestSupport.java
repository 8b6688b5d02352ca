/*
 * Base class for the service tests. Before a test class runs, it builds the Spring context and
 * copies eight service beans into static fields. It also picks a random tenant, and closes the
 * context after the class finishes. The static fields belong to this base class, so every subclass
 * shares them, and they are reassigned each time a test class starts. The helpers register
 * categories, apps and bundles in the current tenant, so data from one class never shares a tenant
 * with another's.
 */
package io.atwork.appmarket.impl;

import io.atwork.appmarket.api.AppQueryService;
import io.atwork.appmarket.api.AppRecord;
import io.atwork.appmarket.api.AppRegisterRequest;
import io.atwork.appmarket.api.AppService;
import io.atwork.appmarket.api.BundleAddRequest;
import io.atwork.appmarket.api.BundleQueryService;
import io.atwork.appmarket.api.BundleRecord;
import io.atwork.appmarket.api.BundleService;
import io.atwork.appmarket.api.CategoryQueryService;
import io.atwork.appmarket.api.CategoryRecord;
import io.atwork.appmarket.api.CategoryRegisterRequest;
import io.atwork.appmarket.api.CategoryService;
import io.atwork.appmarket.api.FollowshipQueryService;
import io.atwork.appmarket.api.FollowshipService;

import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Loads the project's Spring context once per test class; each class works in a tenant of its own.
 */
public abstract class ServicesTestSupport {

    /**
     * Kept only so closeContext can shut down the context that loadContext built.
     */
    private static ClassPathXmlApplicationContext context;

    protected static CategoryService categoryService;
    protected static CategoryQueryService categoryQueryService;
    protected static AppService appService;
    protected static AppQueryService appQueryService;
    protected static BundleService bundleService;
    protected static BundleQueryService bundleQueryService;
    protected static FollowshipService followshipService;
    protected static FollowshipQueryService followshipQueryService;

    /**
     * Set once per test class. Helpers and tests use it for every tenant-scoped request.
     */
    protected static String tenant;

    @BeforeClass
    public static void loadContext() {
        // getBean by type fails if the context holds no bean, or more than one bean, of that type,
        // so each service interface needs exactly one implementation.
        context = new ClassPathXmlApplicationContext("appmarket-context.xml");
        categoryService = context.getBean(CategoryService.class);
        categoryQueryService = context.getBean(CategoryQueryService.class);
        appService = context.getBean(AppService.class);
        appQueryService = context.getBean(AppQueryService.class);
        bundleService = context.getBean(BundleService.class);
        bundleQueryService = context.getBean(BundleQueryService.class);
        followshipService = context.getBean(FollowshipService.class);
        followshipQueryService = context.getBean(FollowshipQueryService.class);
        // For example "tenant" followed by eight hex digits such as "3f2a9c1e".
        tenant = unique("tenant");
    }

    @AfterClass
    public static void closeContext() {
        context.close();
    }

    protected static String unique(String name) {
        // Takes the first eight characters of a random UUID, all hex digits, so for example
        // unique("L") might give "L3f2a9c1e". A repeat is unlikely but not impossible.
        return name + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Returns what register returns, so registration errors such as CategoryExistsException reach
     * the caller.
     */
    protected static CategoryRecord category(String name, int sort) {
        return categoryService.register(new CategoryRegisterRequest(tenant, name, sort));
    }

    protected static AppRecord app(String categoryId, String type, String name) {
        return appService.register(AppRegisterRequest.newBuilder()
                .tenantId(tenant).categoryId(categoryId).type(type).name(name).build());
    }

    /**
     * Registers a LIGHT_APP with a random name, so repeated calls do not reuse a name.
     */
    protected static AppRecord app(String categoryId) {
        return app(categoryId, "LIGHT_APP", unique("app"));
    }

    /**
     * Only the platform varies; version "1.0" and pkgId "pkg" are fixed for every native bundle
     * this helper adds.
     */
    protected static BundleRecord nativeBundle(String appId, String platform) {
        return bundleService.add(BundleAddRequest.newBuilder().appId(appId).nativeBundleType()
                .bundlePlatform(platform).bundleVersion("1.0").pkgId("pkg").build());
    }
}
