/*
 * Answers read-only app-market queries through JPQL over App, Category, Bundle and Followship
 * entities, for public listing, admin views and per-user views. Most queries are built as strings,
 * with optional filters appended only when a request field is non-empty, and parameters are
 * gathered in a map and bound by the shared with helper. Paged listings run a separate count query
 * on the same filter text before ordering and paging are appended. User-facing queries decide
 * visibility by matching the app ACL against scope-prefixed user ids and against every prefix path
 * of the caller's scopes. They also mark each result as subscribed when the user has a Followship
 * for that app.
 */
package io.atwork.appmarket.engine;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.atwork.appmarket.api.AppDetail;
import io.atwork.appmarket.api.AppGetRequest;
import io.atwork.appmarket.api.AppListRequest;
import io.atwork.appmarket.api.AppQueryService;
import io.atwork.appmarket.api.AppRecordList;
import io.atwork.appmarket.api.BundleRecord;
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
import io.atwork.appmarket.domain.App;
import io.atwork.appmarket.domain.AppAcl;
import io.atwork.appmarket.domain.AppProfile;
import io.atwork.appmarket.domain.AppType;
import io.atwork.appmarket.domain.AppTypes;
import io.atwork.appmarket.domain.Bundle;
import io.atwork.appmarket.domain.BundlePlatform;
import io.atwork.appmarket.domain.BundlePlatforms;
import io.atwork.appmarket.domain.Category;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.transaction.Transactional;

import org.dayatang.utils.Assert;

/**
 * Class-level so that each public method, including the internal call from upgradeList to
 * interestList, runs inside a JTA transaction.
 */
@Transactional
public class AppQueryServiceImpl implements AppQueryService {

    /**
     * Injected by the container and shared by all queries in this class.
     */
    @PersistenceContext
    private EntityManager em;

    @Override
    public AppDetail get(AppGetRequest request) {
        Assert.notNull(request, "request must not be null.");

        // The inner join to Category means an app whose categoryId matches no Category row yields
        // no result here.
        Query query = em.createQuery("select a,c from App a, Category c where a.profile.categoryId=c.id and a.id=:appId");
        // The same map binds both queries below, since each uses only :appId.
        Map<String, Object> params = ImmutableMap.of("appId", request.appId());
        List<Object[]> apps = with(query, params).getResultList();

        query = em.createQuery("select count(*) as c from Followship f where f.appId=:appId");
        Long followerCount = (Long) with(query, params).getSingleResult();

        // Returns null rather than throwing when no row matched. The first row's App and Category
        // are paired with the follower count.
        return apps.isEmpty() ? null : AppServiceHelper.asAppDetail(apps.get(0), followerCount);
    }

    @Override
    public AppRecordList list(AppListRequest request) {
        Assert.notNull(request, "request must not be null.");

        Map<String, Object> params = Maps.newHashMap();

        // The alias must stay "app", because count() builds "count(distinct app.id)" from this
        // text.
        StringBuilder jpql = new StringBuilder("select distinct app,c from App app,Category c where app.profile.categoryId=c.id and app.tenantId =:tenantId ");

        if (!Strings.isNullOrEmpty(request.categoryId())) {
            jpql.append("and app.profile.categoryId =:categoryId ");
            params.put("categoryId", request.categoryId());
        }
        if (!Strings.isNullOrEmpty(request.type())) {
            jpql.append("and app.type =:type ");
            params.put("type", AppTypes.parse(request.type()));
        }
        if (!Strings.isNullOrEmpty(request.kw())) {
            jpql.append("and (app.profile.name like :kw or app.profile.pinyin like :kw) ");
            // Wraps the keyword for a contains match, e.g. "mail" becomes "%mail%", applied to
            // both name and pinyin.
            params.put("kw", String.format("%%%s%%", request.kw()));
        }
        params.put("tenantId", request.tenantId());

        // Counting happens before "order by" is appended to the shared builder, so the count query
        // has no ordering clause and ignores skip and limit.
        long totalCount = count(jpql, params);

        // Appending mutates the same builder that count() already read, which is why the order of
        // these two steps matters.
        Query query = em.createQuery(jpql.append("order by app.profile.sort, app.profile.pinyin, app.id desc").toString());

        List<Object[]> apps = limits(with(query, params), request.skip(), request.limit()).getResultList();

        return new AppRecordList(totalCount, apps.stream().map(AppServiceHelper::asAppRecord).collect(Collectors.toList()));
    }

    /**
     * Reuses the filter text by cutting at the first "from". This works only while the select list
     * before it does not contain that word, and only where App is aliased "app".
     */
    private long count(StringBuilder jpql, Map<String, Object> params) {
        int index = jpql.indexOf("from");
        String hql = "select count(distinct app.id) " + jpql.substring(index);
        TypedQuery<Long> query = em.createQuery(hql, Long.class);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            query.setParameter(entry.getKey(), entry.getValue());
        }
        return query.getSingleResult();
    }

    /**
     * Generic so that a TypedQuery passed in comes back still typed. Every map entry must match a
     * named parameter in the query, or the persistence provider rejects it.
     */
    private <T extends Query> T with(T query, Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            query.setParameter(entry.getKey(), entry.getValue());
        }
        return query;
    }

    /**
     * Skip is the zero-based first row and limit the maximum row count, both passed straight to
     * the JPA paging calls.
     */
    private <T extends Query> T limits(T query, int skip, int limit) {
        query.setFirstResult(skip).setMaxResults(limit);
        return query;
    }

    @Override
    public AppDetail adminGet(String admin, AppGetRequest request) {
        Assert.notNull(request, "request must not be null.");
        Assert.notBlank(admin, "admin must not be null or empty.");

        // Only an app admin may read the detail, which then comes from get() and so may still be
        // null.
        if (!isAdminOfApp(admin, request.appId())) throw new NotAppAdminException();

        return get(request);
    }

    private boolean isAdminOfApp(String admin, String appId) {

        // A row exists only when the app has the given admin in its admins collection.
        Query query = em.createQuery("select a.id from App a join a.admins admins where a.id=:appId and :admin member of admins");
        Map<String, Object> params = ImmutableMap.of("appId", appId, "admin", admin);
        List<String> appIds = with(query, params).getResultList();

        return !appIds.isEmpty();
    }

    @Override
    public AppRecordList adminList(String admin, boolean isTenantAdmin, AppListRequest request) {
        Assert.notNull(request, "request must not be null.");
        Assert.notBlank(admin, "admin must not be null or empty.");

        StringBuilder jpql;
        Map<String, Object> params = Maps.newHashMap();
        params.put("tenantId", request.tenantId());

        // Tenant admins see every app of the tenant. Other admins are limited by the join on
        // admins to apps that list them.
        if (isTenantAdmin) {
            jpql = new StringBuilder("select distinct app,c from App app, Category c where ");
            // The helper may append a condition ending in "and", so it must run right after
            // "where" and before the first real condition.
            jpql = addServerNOFilterConditionSql(request, jpql);
            jpql.append("app.profile.categoryId=c.id and app.tenantId =:tenantId ");
            System.out.println(jpql);
        } else {
            jpql = new StringBuilder("select distinct app,c from App app join app.admins admins, Category c where ");
            jpql = addServerNOFilterConditionSql(request, jpql);
            jpql.append(" app.profile.categoryId=c.id and :admin member of admins and app.tenantId =:tenantId ");
            System.out.println(jpql);
            // Only this branch's query text contains :admin, so the parameter is added here and
            // not for tenant admins.
            params.put("admin", admin);
        }

        if (!Strings.isNullOrEmpty(request.categoryId())) {
            jpql.append("and app.profile.categoryId =:categoryId ");
            params.put("categoryId", request.categoryId());
        }
        if (!Strings.isNullOrEmpty(request.type())) {
            jpql.append("and app.type =:type ");
            params.put("type", AppTypes.parse(request.type()));
        }
        if (!Strings.isNullOrEmpty(request.kw())) {
            jpql.append("and (app.profile.name like :kw or app.profile.pinyin like :kw) ");
            params.put("kw", String.format("%%%s%%", request.kw()));
        }

        // Same count-before-order rule as in list(): the filter text is counted, then ordering and
        // paging are added.
        long countTotal = count(jpql, params);

        Query query = em.createQuery(jpql.append("order by c.profile.sort desc,app.profile.recommendMode desc, app.profile.sort desc ").toString());
        List<Object[]> apps = limits(with(query, params), request.skip(), request.limit()).getResultList();
        return new AppRecordList(countTotal, apps.stream().map(AppServiceHelper::asAppRecord).collect(Collectors.toList()));
    }

    private StringBuilder addServerNOFilterConditionSql(AppListRequest request, StringBuilder sql) {
        // For the SERVE_NO type only apps with at least one bundle setting are kept. Other types
        // leave the text unchanged.
        if (!Strings.isNullOrEmpty(request.type()) && AppTypes.parse(request.type()).equals(AppType.SERVE_NO)) {
            sql.append(" SIZE(app.bundleSettings)>0 and ");
        }
        return sql;
    }

    @Override
    public UserAppRecord userGet(String user, List<String> scopes, UserAppGetRequest request) {
        Assert.notEmpty(user, "user must not be null or empty.");
        Assert.notEmpty(scopes, "scopes must not be null or empty.");
        Assert.notNull(request, "request must not be null.");

        // The ACL stores user entries as scope followed by user id, e.g. scope "/t/d/" and user
        // "u1" become "/t/d/u1".
        List<String> users = scopes.stream().map(s -> s + user).collect(Collectors.toList());
        Set<String> allScopes = split(scopes);
        // Access is granted when any of those combined ids or any prefix path of the scopes is in
        // the app ACL.
        AppAcl acl = ofAppAcl(request.appId(), users, allScopes);

        if (null == acl) throw new NotAppUserException();

        // One row per bundle setting whose platform is among the requested ones. Only the first
        // row becomes the result, so row order decides which bundle is returned when several
        // platforms match.
        Query query = em.createQuery("select a,b,c,s.releaseTime from App a join a.bundleSettings s,Bundle b, Category c where s.bundleId=b.id and c.id=a.profile.categoryId and s.bundlePlatform in (:bundlePlatforms) and a.id=:appId");
        List<BundlePlatform> bundlePlatforms = BundlePlatforms.parseMulti(request.platforms());
        Map<String, Object> params = ImmutableMap.of("appId", request.appId(), "bundlePlatforms", bundlePlatforms);
        List<Object[]> results = with(query, params).getResultList();

        query = em.createQuery("select f.appId from Followship f where f.appId=:appId and f.user  = :user");
        params = ImmutableMap.of("appId", request.appId(), "user", user);
        List<String> followAppIds = with(query, params).getResultList();

        // Throws UserAppNotFoundException when the app passed the ACL check but has no bundle for
        // the requested platforms.
        return results.stream().map(asUserAppRecord(followAppIds)).findFirst().orElseThrow(UserAppNotFoundException::new);
    }

    @Override
    public List<UserAppRecord> userList(String user, List<String> scopes, UserAppListRequest request) {
        Assert.notEmpty(user, "user must not be null or empty.");
        Assert.notEmpty(scopes, "scopes must not be null or empty.");
        Assert.notNull(request, "request must not be null.");

        Map<String, Object> params = Maps.newHashMap();

        // The left joins let an app match through either its ACL users or its ACL scopes. The
        // distinct removes duplicate rows that the joins produce.
        StringBuilder jpql = new StringBuilder("select distinct a,b,c,s.releaseTime from App a join a.bundleSettings s join a.acl acl left join acl.users acl_user left join acl.scopes acl_scope, Bundle b, Category c where s.bundleId=b.id and a.profile.categoryId=c.id and s.bundlePlatform in (:bundlePlatforms) and a.tenantId=:tenantId ");

        if (!Strings.isNullOrEmpty(request.categoryId())) {
            jpql.append("and a.profile.categoryId=:categoryId ");
            params.put("categoryId", request.categoryId());
        }
        if (!Strings.isNullOrEmpty(request.type())) {
            jpql.append("and a.type=:type ");
            params.put("type", AppTypes.parse(request.type()));
        }
        if (!Strings.isNullOrEmpty(request.kw())) {
            jpql.append("and (a.profile.name like :kw or a.profile.pinyin like :kw) ");
            params.put("kw", String.format("%%%s%%", request.kw()));
        }

        List<BundlePlatform> bundlePlatforms = BundlePlatforms.parseMulti(request.platforms());
        // No requested platform means all platforms are allowed, so the "in" list never becomes
        // empty.
        if (bundlePlatforms.isEmpty()) {
            bundlePlatforms = Arrays.asList(BundlePlatform.values());
        }

        List<String> users = scopes.stream().map((s) -> s + user).collect(Collectors.toList());
        Set<String> allScopes = split(scopes);
        // ImmutableMap's builder rejects duplicate keys, which holds here because the earlier map
        // holds only categoryId, type and kw.
        params = ImmutableMap.<String, Object>builder().putAll(params)
                .put("users", users)
                .put("scopes", allScopes)
                .put("tenantId", request.tenantId())
                .put("bundlePlatforms", bundlePlatforms)
                .build();

        Query query = em.createQuery(jpql.append("and (acl_user.users in (:users) or acl_scope.scopes in (:scopes)) ")
                .append("order by a.profile.recommendMode desc,a.profile.sort desc ")
                .toString());

        // Paging applies to joined rows, one per app and bundle setting, so an app with bundles on
        // several allowed platforms can appear more than once.
        List<Object[]> results = limits(with(query, params), request.skip(), request.limit()).getResultList();

        // Loads all of the user's followed app ids once, rather than checking each row.
        query = em.createQuery("select distinct f.appId from Followship f where f.user = :user");
        params = ImmutableMap.of("user", user);
        List<String> followAppIds = with(query, params).getResultList();

        return results.stream().map(asUserAppRecord(followAppIds)).collect(Collectors.toList());

    }

    @Override
    public List<UserAppRecord> interestList(String user, List<String> scopes, UserAppInterestListRequest request) {
        Assert.notEmpty(user, "user must not be null or empty.");
        Assert.notEmpty(scopes, "scopes must not be null or empty.");
        Assert.notNull(request, "request must not be null.");

        // As in userList, an empty platform list falls back to all platforms.
        List<BundlePlatform> bundlePlatforms = BundlePlatforms.parseMulti(request.platforms());
        if (bundlePlatforms.isEmpty()) {
            bundlePlatforms = Arrays.asList(BundlePlatform.values());
        }

        List<String> users = scopes.stream().map((s) -> s + user).collect(Collectors.toList());
        Set<String> allScopes = split(scopes);
        Map<String, Object> params = ImmutableMap.<String, Object>builder()
                .put("user", user)
                .put("users", users)
                .put("scopes", allScopes)
                .put("mode", AppProfile.FORCE_DISTRIBUTE_MODE)
                .put("tenantId", request.tenantId())
                .put("bundlePlatforms", bundlePlatforms)
                .build();

        // An app is of interest when it is force-distributed or followed by the user, and it must
        // also pass the ACL check. Results are not paged.
        Query query = em.createQuery("select distinct a,b,c,s.releaseTime from App a join a.bundleSettings s join a.acl acl left join acl.users acl_user left join acl.scopes acl_scope, Bundle b, Category c where s.bundleId=b.id and s.bundlePlatform in (:bundlePlatforms) and a.tenantId=:tenantId and a.profile.categoryId=c.id and (a.profile.distributeMode=:mode or a.id in (select f.appId from Followship f where f.user =:user)) and (acl_user.users in(:users) or acl_scope.scopes in (:scopes)) order by a.profile.recommendMode desc,a.profile.sort desc ");
        List<Object[]> results = with(query, params).getResultList();

        query = em.createQuery("select f.appId from Followship f where f.user=:user");
        params = ImmutableMap.of("user", user);
        List<String> followAppIds = with(query, params).getResultList();

        return results.stream().map(asUserAppRecord(followAppIds)).collect(Collectors.toList());

    }

    // Expands each scope path into all of its prefix paths, e.g. "/a/b" -> "/a/", "/a/b/"
    public Set<String> split(List<String> scopes) {

        Set<String> paths = Sets.newHashSet();
        for (String scope : scopes) {
            // String.split drops trailing empty strings, so "/x/" gives the same segments as "/x".
            List<String> ss = Lists.newArrayList(scope.split("/"));

            //去除第一个空值
            if (ss.size() > 0) {
                ss.remove(0);
            }

            for (int i = 0; i < ss.size(); i++) {
                StringBuilder path = new StringBuilder("/");
                // The first segment needs no inner loop. Later ones rebuild the path from segment
                // 0 through i.
                if (i <= 0) {
                    path.append(ss.get(i) + "/");
                } else {
                    for (int j = 0; j <= i; j++) {
                        path.append(ss.get(j) + "/");
                    }
                }

                paths.add(path.toString());
            }
        }

        return paths;

    }

    @Override
    public UserAppUpgradeRecordList upgradeList(String user, List<String> scopes, UserAppUpgradeListRequest request) {
        Assert.notEmpty(user, "user must not be null or empty.");
        Assert.notEmpty(scopes, "scopes must not be null or empty.");
        Assert.notNull(request, "request must not be null.");

        // The visible set on the server is exactly what interestList returns for the same tenant
        // and platforms.
        List<UserAppRecord> visibleApps = interestList(user, scopes, new UserAppInterestListRequest(request.tenantId(), request.platforms()));

        Set<String> visibleAppIds = visibleApps.stream().map(UserAppRecord::appId).collect(Collectors.toSet());
        Set<String> currentAppIds = request.apps().stream().map(UserAppUpgradeItem::appId).collect(Collectors.toSet());

        // Guava returns set views here: new is visible but absent on the client, deleted is held
        // by the client but no longer visible, and updated is in both.
        Set<String> newAppIds = Sets.difference(visibleAppIds, currentAppIds);
        Set<String> deletedAppIds = Sets.difference(currentAppIds, visibleAppIds);
        Set<String> updatedAppIds = Sets.intersection(visibleAppIds, currentAppIds);

        List<UserAppRecord> newList = visibleApps.stream().filter(it -> newAppIds.contains(it.appId())).collect(Collectors.toList());
        // Deleted entries carry only the app id, since the server has no current record to send
        // for them.
        List<UserAppRecord> deletedList = request.apps().stream().filter(it -> deletedAppIds.contains(it.appId())).map(it -> UserAppRecord.newBuilder().appId(it.appId()).build()).collect(Collectors.toList());
        final List<UserAppRecord> updatedList = Lists.newLinkedList();
        visibleApps.stream().filter(it -> updatedAppIds.contains(it.appId())).forEach(it -> {
            // An app counts as updated unless a client item matches its id, bundle id, category id
            // and modify time together. For example, the same app with a different bundle id on
            // the client is reported.
            Optional<UserAppUpgradeItem> itemOpt = request.apps().stream()
                    .filter(item -> Objects.equals(it.appId(), item.appId()))
                    .filter(item -> Objects.equals(it.bundle().bundleId(), item.bundleId()))
                    .filter(item -> Objects.equals(it.categoryId(), item.categoryId()))
                    .filter(item -> Objects.equals(it.appModifyTime(), item.lastUpdateTime()))
                    .findFirst();
            if (!itemOpt.isPresent()) updatedList.add(it);
        });

        return new UserAppUpgradeRecordList(newList, deletedList, updatedList);
    }

    private AppAcl ofAppAcl(String appId, List<String> users, Set<String> scopes) {
        // Uses the same user-or-scope match as the list queries, limited to one app.
        String jpql = "select acl from App a join a.acl acl left join acl.users acl_user left join acl.scopes acl_scope where a.id=:appId and (acl_user.users in (:users) or acl_scope.scopes in (:scopes))";
        TypedQuery<AppAcl> query = em.createQuery(jpql, AppAcl.class);
        List<AppAcl> results = with(query, ImmutableMap.of("appId", appId, "users", users, "scopes", scopes)).getResultList();
        // Null signals no access to userGet. Any matching row grants it.
        return results.isEmpty() ? null : results.get(0);
    }

    private Function<Object[], UserAppRecord> asUserAppRecord(List<String> followAppIds) {
        // Row positions must follow the select lists "a,b,c,s.releaseTime" used by the user
        // queries.
        return result -> {
            App app = (App) result[0];
            BundleRecord bundle = BundleServiceHelper.asBundleRecord((Bundle) result[1]);
            Category category = (Category) result[2];
            Long bundleReleaseTime = (Long) result[3];

            return UserAppRecord.newBuilder()
                    .categoryId(category.id())
                    .categoryName(category.profile().name())
                    .categorySort(category.profile().sort())
                    .appId(app.id())
                    .appName(app.profile().name())
                    .appType(app.type().name())
                    .appPinyin(app.profile().pinyin())
                    .appIntro(app.profile().intro())
                    .appSort(app.profile().sort())
                    .appRecommendMode(app.profile().recommendMode())
                    .appDistributeMode(app.profile().distributeMode())
                    .appModifyTime(app.timeInfo().modifyTime())
                    .showMode(bundle.showMode())
                    .bundle(bundle)
                    .subscribed(followAppIds.contains(app.id()))
                    .releaseTime(bundleReleaseTime)
                    .build();
        };
    }

}
