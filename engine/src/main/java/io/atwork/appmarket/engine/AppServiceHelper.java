/*
 * Static helpers that turn query rows of App and Category into the API records AppRecord and
 * AppDetail, and that turn plain string lists into AppScope and AppUser domain values. Both row
 * mappers flatten an app's bundle settings into a map from platform name to bundle id.
 */
package io.atwork.appmarket.engine;

import com.google.common.collect.Lists;

import io.atwork.appmarket.api.AppDetail;
import io.atwork.appmarket.api.AppRecord;
import io.atwork.appmarket.domain.App;
import io.atwork.appmarket.domain.AppScope;
import io.atwork.appmarket.domain.AppUser;
import io.atwork.appmarket.domain.BundleSetting;
import io.atwork.appmarket.domain.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class AppServiceHelper {

    /**
     * The varargs signature lets it serve as a method reference for rows typed Object[], because
     * an Object[] argument is taken as the array itself. Index 0 must be the App and index 1 the
     * Category.
     */
    static AppRecord asAppRecord(Object... result) {
        App app = (App) result[0];
        Category category = (Category) result[1];
        // Collectors.toMap throws IllegalStateException if two bundle settings share a platform,
        // so one setting per platform is assumed.
        Map<String, String> bundleSettings = app.bundleSettings().stream().collect(Collectors.toMap(it -> it.bundlePlatform().name(), BundleSetting::bundleId));

        return AppRecord.newBuilder()
                .id(app.id())
                .tenantId(app.tenantId())
                .type(app.type().name())
                .categoryId(null != category ? category.id() : null)
                .categoryName(null != category ? category.profile().name() : null)
                .name(app.profile().name())
                .key(app.credentials().key())
                .secret(app.credentials().secret())
                .sort(app.profile().sort())
                .recommendMode(app.profile().recommendMode())
                .distributeMode(app.profile().distributeMode())
                .createTime(app.timeInfo().createTime())
                .modifyTime(app.timeInfo().modifyTime())
                .bundleSettings(bundleSettings)
                .build();
    }


    /**
     * Unlike asAppRecord, this also reads the app's ACL and admins, so those collections must be
     * loadable while the row is used.
     */
    static AppDetail asAppDetail(Object[] result, Long followerCount) {
        App app = (App) result[0];
        Category category = (Category) result[1];
        Map<String, String> bundleSettings = app.bundleSettings().stream().collect(Collectors.toMap(it -> it.bundlePlatform().name(), BundleSetting::bundleId));

        return AppDetail.newBuilder()
                .id(app.id())
                .tenantId(app.tenantId())
                .type(app.type().name())
                .categoryId(null != category ? category.id() : null)
                .categoryName(null != category ? category.profile().name() : null)
                .name(app.profile().name())
                .key(app.credentials().key())
                .secret(app.credentials().secret())
                .sort(app.profile().sort())
                .recommendMode(app.profile().recommendMode())
                .distributeMode(app.profile().distributeMode())
                .createTime(app.timeInfo().createTime())
                .modifyTime(app.timeInfo().modifyTime())
                .followerCount(followerCount)
                .intro(app.profile().intro())
                .scopes(app.acl().scopes().stream().map(AppScope::scopes).collect(Collectors.toList()))
                .users(app.acl().users().stream().map(AppUser::users).collect(Collectors.toList()))
                .admins(Lists.newLinkedList(app.admins()))
                .bundleSettings(bundleSettings)
                .build();
    }

    /**
     * Private so the class holds only static helpers and is never instantiated.
     */
    private AppServiceHelper() {
    }

    /**
     * A null list returns null and an empty list returns an empty list, so callers can tell "not
     * given" apart from "none".
     */
    static List<AppScope> changeListAppScopes(List<String> list) {
        List<AppScope> scopes = new ArrayList<>();
        if (list == null) {
            return null;
        }
        for (String s : list) {
            AppScope scope = AppScope.newBuilder().scopes(s).build();
            scopes.add(scope);
        }

        return scopes;
    }

    /**
     * Same null and empty handling as the scope conversion, building one AppUser per string in
     * input order.
     */
    static List<AppUser> changeListAppUsers(List<String> list) {
        List<AppUser> users = new ArrayList<>();
        if (list == null) {
            return null;
        }
        for (String s : list) {
            AppUser user = AppUser.newBuilder().users(s).build();
            users.add(user);
        }

        return users;
    }


}
