/*
 * Runs one end-to-end pass against the Spring-wired services. It registers a category, an app in
 * that category and a light bundle for the app, then shelves the bundle, grants the app to one
 * organization scope and subscribes one user. Finally it prints the app's detail and that user's
 * app list. Each step uses an id returned by the step before it: the app needs the category id,
 * the bundle needs the app id, and shelving needs the bundle id.
 */
package io.atwork.appmarket.example;

import io.atwork.appmarket.api.AppAclResetRequest;
import io.atwork.appmarket.api.AppDetail;
import io.atwork.appmarket.api.AppGetRequest;
import io.atwork.appmarket.api.AppQueryService;
import io.atwork.appmarket.api.AppRecord;
import io.atwork.appmarket.api.AppRegisterRequest;
import io.atwork.appmarket.api.AppService;
import io.atwork.appmarket.api.AppShelvesRequest;
import io.atwork.appmarket.api.BundleAddRequest;
import io.atwork.appmarket.api.BundleRecord;
import io.atwork.appmarket.api.BundleService;
import io.atwork.appmarket.api.CategoryRecord;
import io.atwork.appmarket.api.CategoryRegisterRequest;
import io.atwork.appmarket.api.CategoryService;
import io.atwork.appmarket.api.FollowshipAddRequest;
import io.atwork.appmarket.api.FollowshipService;
import io.atwork.appmarket.api.UserAppListRequest;
import io.atwork.appmarket.api.UserAppRecord;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Creates the services from the project's Spring context and calls a few of them in a row on the database.
 */
public class Example {

    public static void main(String[] args) {
        // try-with-resources closes the context and its beans when main returns or throws.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("appmarket-context.xml")) {
            CategoryService categoryService = context.getBean(CategoryService.class);
            AppService appService = context.getBean(AppService.class);
            BundleService bundleService = context.getBean(BundleService.class);
            FollowshipService followshipService = context.getBean(FollowshipService.class);
            AppQueryService appQueryService = context.getBean(AppQueryService.class);

            // The first eight characters of a random UUID make the tenant and the app name differ
            // on every run. A rerun against the same database therefore does not register a name
            // that is already taken.
            String run = UUID.randomUUID().toString().substring(0, 8);
            String tenant = "example-" + run;
            // The same scope list is used for the ACL, the subscription and the user query, so the
            // final query sees the app it just granted.
            List<String> scopes = Collections.singletonList("/org/hr/");

            CategoryRecord category = categoryService.register(new CategoryRegisterRequest(tenant, "办公", 1));
            AppRecord app = appService.register(AppRegisterRequest.newBuilder()
                    .tenantId(tenant).categoryId(category.id()).type("light_app").name("考勤" + run).intro("Clocking in and out").build());
            BundleRecord bundle = bundleService.add(BundleAddRequest.newBuilder()
                    .appId(app.id()).lightBundleType().bundleVersion("1.0").vertical().accessEndpoint("/attendance").build());
            appService.shelves(new AppShelvesRequest(app.id(), bundle.bundleId()));
            // The empty second list grants the app to the scope only, with no individual user
            // paths.
            appService.aclReset(new AppAclResetRequest(app.id(), scopes, Collections.<String>emptyList()));
            followshipService.subscribe(new FollowshipAddRequest(app.id(), scopes, "carol"));

            AppDetail detail = appQueryService.get(new AppGetRequest(app.id()));
            System.out.println("App detail: name=" + detail.name() + ", category=" + detail.categoryName()
                    + ", type=" + detail.type() + ", scopes=" + detail.scopes() + ", bundleSettings=" + detail.bundleSettings()
                    + ", followerCount=" + detail.followerCount());

            // Limited to this run's tenant and at most ten apps; carol is found through the
            // "/org/hr/" scope granted above.
            List<UserAppRecord> userApps = appQueryService.userList("carol", scopes,
                    UserAppListRequest.newBuilder().tenantId(tenant).limit(10).build());
            for (UserAppRecord userApp : userApps) {
                System.out.println("carol's app: name=" + userApp.appName() + ", category=" + userApp.categoryName()
                        + ", bundle=" + userApp.bundle().bundlePlatform() + " " + userApp.bundle().bundleVersion()
                        + ", subscribed=" + userApp.subscribed());
            }
        }
    }
}
