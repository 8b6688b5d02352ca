/*
 * Answers read queries on an app's bundles. get, list and page build JPQL over Bundle filtered by
 * appId, bind named parameters through with, apply offset and limit through limits, and convert
 * results with BundleServiceHelper.asBundleRecord. The admin and user variants first check access
 * and throw NotAppAdminException or NotAppUserException before delegating to get or list. Admins
 * are checked by membership in the App's admins collection, users through the app's ACL users or
 * scopes.
 */
package io.atwork.appmarket.engine;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import io.atwork.appmarket.api.BundleGetRequest;
import io.atwork.appmarket.api.BundleListRequest;
import io.atwork.appmarket.api.BundleQueryService;
import io.atwork.appmarket.api.BundleRecord;
import io.atwork.appmarket.api.BundleRecordList;
import io.atwork.appmarket.api.NotAppAdminException;
import io.atwork.appmarket.api.NotAppUserException;
import io.atwork.appmarket.domain.AppAcl;
import io.atwork.appmarket.domain.Bundle;
import io.atwork.appmarket.domain.BundlePlatform;
import io.atwork.appmarket.domain.BundlePlatforms;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.transaction.Transactional;

import org.dayatang.utils.Assert;

@Transactional
public class BundleQueryServiceImpl implements BundleQueryService {

    @PersistenceContext
    private EntityManager em;

    /**
     * Returns null rather than throwing when no bundle matches both bundleId and appId, so a
     * bundle id from another app counts as missing; only the first result is used.
     */
    @Override
    public BundleRecord get(BundleGetRequest request) {
        Assert.notNull(request, "request must not be null.");

        Map<String, Object> params = ImmutableMap.of("appId", request.appId(), "bundleId", request.bundleId());
        TypedQuery<Bundle> query = em.createQuery("select b from Bundle b where b.id=:bundleId and b.appId=:appId", Bundle.class);
        List<Bundle> bundles = with(query, params).getResultList();

        return bundles.isEmpty() ? null : BundleServiceHelper.asBundleRecord(bundles.get(0));
    }

    /**
     * The platform filter is added only when platforms is non-empty: BundlePlatforms.parseMulti
     * parses it into a list bound for "in". Results come newest uploadTime first, then skip and
     * limit apply.
     */
    @Override
    public List<BundleRecord> list(BundleListRequest request) {
        Assert.notNull(request, "request must not be null.");
        Map<String, Object> params = ImmutableMap.of("appId", request.appId());
        StringBuilder jpql = new StringBuilder("select b from Bundle b where b.appId=:appId ");
        if (!Strings.isNullOrEmpty(request.platforms())) {
            jpql.append("and b.bundlePlatform in :bundlePlatforms ");
            List<BundlePlatform> bundlePlatforms = BundlePlatforms.parseMulti(request.platforms());
            // The immutable map is rebuilt rather than changed; the two keys differ, so the
            // builder's duplicate-key check cannot fail here.
            params = ImmutableMap.<String, Object>builder().put("bundlePlatforms", bundlePlatforms).putAll(params).build();
        }
        TypedQuery<Bundle> query = em.createQuery(jpql.append("order by b.uploadTime desc ").toString(), Bundle.class);
        List<Bundle> bundles = limits(with(query, params), request.skip(), request.limit()).getResultList();
        return bundles.stream().map(BundleServiceHelper::asBundleRecord).collect(Collectors.toList());
    }

    /**
     * Runs the same query as list, plus a total count taken over all matches, so resultCount
     * covers every bundle while records hold only the requested page.
     */
    @Override
    public BundleRecordList page(BundleListRequest request) {
        Assert.notNull(request, "request must not be null.");
        Map<String, Object> params = ImmutableMap.of("appId", request.appId());
        StringBuilder jpql = new StringBuilder("select b from Bundle b where b.appId=:appId ");
        if (!Strings.isNullOrEmpty(request.platforms())) {
            jpql.append("and b.bundlePlatform in :bundlePlatforms ");
            List<BundlePlatform> bundlePlatforms = BundlePlatforms.parseMulti(request.platforms());
            params = ImmutableMap.<String, Object>builder().put("bundlePlatforms", bundlePlatforms).putAll(params).build();
        }
        // Called before "order by" is appended to jpql, so the count query carries only the
        // filter.
        long resultCount = pageCount(params,jpql);
        TypedQuery<Bundle> query = em.createQuery(jpql.append("order by b.uploadTime desc ").toString(), Bundle.class);
        List<Bundle> bundles = limits(with(query, params), request.skip(), request.limit()).getResultList();
        List<BundleRecord> records = bundles.stream().map(BundleServiceHelper::asBundleRecord).collect(Collectors.toList());
        return new BundleRecordList(resultCount,records);
    }

    /**
     * Replaces everything before the first "from" with "select count(0) ". For example, "select b
     * from Bundle b where b.appId=:appId " becomes "select count(0) from Bundle b where
     * b.appId=:appId ". The same named parameters are then bound.
     */
    private long pageCount(Map<String, Object> params,StringBuilder jpql) {
        int index = jpql.indexOf("from");
        String hql  = "select count(0) "+jpql.substring(index);
        TypedQuery<Long> query = em.createQuery(hql,Long.class);
        for(Map.Entry<String,Object> entry :params.entrySet()){
            query.setParameter(entry.getKey(),entry.getValue());
        }
        return query.getSingleResult();
    }



    private <T extends Query> T with(T query, Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            query.setParameter(entry.getKey(), entry.getValue());
        }
        return query;
    }

    /**
     * skip is a zero-based offset passed to setFirstResult; limit caps the page size through
     * setMaxResults.
     */
    private <T extends Query> T limits(T query, int skip, int limit) {
        query.setFirstResult(skip).setMaxResults(limit);
        return query;
    }

    /**
     * admin must be non-blank. The admin check runs before the bundle lookup, so a non-admin gets
     * NotAppAdminException even when the bundle does not exist.
     */
    @Override
    public BundleRecord adminGet(String admin, BundleGetRequest request) {
        Assert.notNull(request, "request must not be null.");
        Assert.notBlank(admin, "admin must not be null or empty.");
        if (!isAdminOfApp(admin, request.appId())) {
            throw new NotAppAdminException();
        }
        return get(request);
    }

    /**
     * True only when an app with appId exists and admin is a member of its admins collection; an
     * unknown appId gives false.
     */
    private boolean isAdminOfApp(String admin, String appId) {
        Query query = em.createQuery("select a.id from App a join a.admins admins where a.id=:appId and :admin member of admins");
        Map<String, Object> params = ImmutableMap.of("appId", appId, "admin", admin);
        List<String> appIds = with(query, params).getResultList();
        return !appIds.isEmpty();
    }

    @Override
    public List<BundleRecord> adminList(String admin, BundleListRequest request) {
        Assert.notNull(request, "request must not be null.");
        Assert.notBlank(admin, "admin must not be null or empty.");
        if (!isAdminOfApp(admin, request.appId())) {
            throw new NotAppAdminException();
        }
        return list(request);
    }

    /**
     * Access holds when the ACL lists the user directly or shares any given scope. The asserts
     * require a non-empty user and non-empty scopes before the ACL query binds them.
     */
    @Override
    public BundleRecord userGet(String user, List<String> scopes, BundleGetRequest request) {
        Assert.notEmpty(user, "user must not be null or empty.");
        Assert.notEmpty(scopes, "scopes must not be null or empty.");
        Assert.notNull(request, "request must not be null.");

        AppAcl acl = ofAppAcl(request.appId(), user, scopes);
        if (null == acl) {
            throw new NotAppUserException();
        }
        return get(request);
    }

    @Override
    public List<BundleRecord> userList(String user, List<String> scopes, BundleListRequest request) {
        AppAcl acl = ofAppAcl(request.appId(), user, scopes);
        if (null == acl) {
            throw new NotAppUserException();
        }
        return list(request);
    }

    /**
     * Left joins keep ACLs that have users but no scopes, or scopes but no users, so either
     * condition can match; null means no grant. acl_user.users must equal user exactly, unlike the
     * suffix match AppServiceImpl uses on AppUser.
     */
    private AppAcl ofAppAcl(String appId, String user, List<String> scopes) {
        String jpql = "select acl from App a join a.acl acl " +
                "left join acl.users acl_user " +
                "left join acl.scopes acl_scope " +
                "where a.id=:appId and (acl_user.users=:user or acl_scope.scopes in :scopes)";

        TypedQuery<AppAcl> query = em.createQuery(jpql, AppAcl.class);
        List<AppAcl> results = with(query, ImmutableMap.of("appId", appId, "user", user, "scopes", scopes)).getResultList();
        return results.isEmpty() ? null : results.get(0);
    }
}
