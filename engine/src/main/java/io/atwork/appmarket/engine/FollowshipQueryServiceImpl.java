/*
 * Answers read-only questions about followships with JPQL. It gives follower counts per app, the
 * latest followship of one user, a page of followships with a total, distinct followers filtered
 * by path or user, and a distinct-user count. Named parameters go through the map overload of with
 * and positional ones through the list overload. limits applies skip and max results to either
 * kind of query.
 */
package io.atwork.appmarket.engine;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import io.atwork.appmarket.api.FollowshipCountRecord;
import io.atwork.appmarket.api.FollowshipCountRequest;
import io.atwork.appmarket.api.FollowshipGetRequest;
import io.atwork.appmarket.api.FollowshipListRequest;
import io.atwork.appmarket.api.FollowshipNotFoundException;
import io.atwork.appmarket.api.FollowshipQueryService;
import io.atwork.appmarket.api.FollowshipRecord;
import io.atwork.appmarket.api.FollowshipRecordList;
import io.atwork.appmarket.api.FollowshipRecursionListRequest;
import io.atwork.appmarket.api.FollowshipRecursionRecord;
import io.atwork.appmarket.api.FollowshipStatMultiRequest;
import io.atwork.appmarket.api.FollowshipStatRecord;
import io.atwork.appmarket.api.FollowshipStatRequest;
import io.atwork.appmarket.domain.Followship;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.dayatang.utils.Assert;

@SuppressWarnings("Duplicates")
@Transactional
public class FollowshipQueryServiceImpl implements FollowshipQueryService {

    @PersistenceContext
    private EntityManager em;

    @Override
    public FollowshipStatRecord stat(FollowshipStatRequest request) {
        Assert.notNull(request, "request must not be null.");
        // The single-app form wraps the id in a one-element list. The multi form returns one
        // record per input id, so the get on the first element always has a value.
        List<String> appIds = ImmutableList.of(request.appId());
        List<FollowshipStatRecord> records = stat(new FollowshipStatMultiRequest(appIds));
        return records.stream().findFirst().get();
    }

    @Override
    public List<FollowshipStatRecord> stat(FollowshipStatMultiRequest request) {
        Assert.notNull(request, "request must not be null.");
        List<String> appIds = Lists.newLinkedList(request.appIds());
        // An empty id list returns at once, without building a query with an empty IN list.
        if (appIds.isEmpty()) {
            return Collections.emptyList();
        }
        //noinspection ConstantConditions
        List<Object[]> results = em.createQuery("select f.appId,count(*) from Followship f where f.appId in (:appIds) group by f.appId")
                .setParameter("appIds", appIds)
                .getResultList();
        // Apps with no followships return no row from the grouped query. asStatRecord maps them to
        // zero, so ids [a, b] with only a followed give counts [n, 0] in input order.
        Map<String, Long> countMap = results.stream()
                .collect(Collectors.toMap(it -> (String) it[0], it -> (Long) it[1]));
        return appIds.stream().map(asStatRecord(countMap)).collect(Collectors.toList());
    }

    @Override
    public FollowshipRecord get(FollowshipGetRequest request) {
        Assert.notNull(request, "request must not be null.");
        List<Followship> results = em.createQuery(
                "select f from Followship f where f.user=:user and f.appId=:appId order by f.createTime desc", Followship.class)
                .setParameter("user", request.accountName())
                .setParameter("appId", request.appId())
                .getResultList();
        // Rows are newest first, so this picks the user's most recent followship for the app; no
        // row throws FollowshipNotFoundException.
        Followship result = results.stream().findFirst().orElseThrow(FollowshipNotFoundException::new);
        return FollowshipRecord.newBuilder()
                .appId(result.appId())
                .createTime(result.createTime())
                .path(result.path())
                .user(result.user())
                .build();
    }

    private Function<String, FollowshipStatRecord> asStatRecord(Map<String, Long> countMap) {
        return appId -> new FollowshipStatRecord(appId, countMap.getOrDefault(appId, 0L));
    }

    @Override
    public FollowshipRecordList list(FollowshipListRequest request) {
        Assert.notNull(request, "request must not be null.");
        StringBuilder jpql = new StringBuilder("select f from Followship f where f.appId=:appId ");
        // The count query repeats the same filter as the row query, so the total counts every
        // matching row regardless of skip and limit.
        StringBuilder cjpql = new StringBuilder("select count(0) from Followship f where f.appId=:appId ");
        //noinspection ConstantConditions
        Map<String, Object> params = ImmutableMap.of("appId",
                request.appId());
        if (StringUtils.isNotBlank(request.path())) {
            jpql.append("and f.path like :path ");
            cjpql.append("and f.path like :path ");
            // The immutable map is rebuilt with the extra entry. The path binds as a prefix: "a/b"
            // matches "a/b%".
            params = ImmutableMap.<String, Object>builder().putAll(params).put("path", request.path() + "%").build();
        }
        jpql.append("order by f.createTime desc");
        TypedQuery<Long> cQuery = em.createQuery(cjpql.toString(), Long.class);
        Long totalCount = with(cQuery, params).getSingleResult();
        TypedQuery<Followship> query = em.createQuery(jpql.toString(), Followship.class);
        List<Followship> results = limits(with(query, params),
                request.skip(), request.limit())
                .getResultList();
        List<FollowshipRecord> records = results.stream()
                .map(it -> FollowshipRecord.newBuilder()
                        .appId(it.appId())
                        .createTime(it.createTime())
                        .user(it.user())
                        .path(it.path())
                        .build())
                .collect(Collectors.toList());
        return new FollowshipRecordList(totalCount, records);
    }

    @Override
    public FollowshipRecursionRecord find(FollowshipRecursionListRequest request) {
        Assert.notNull(request, "request must not be null.");
        // This query uses positional parameters, so list order must match the order of the
        // question marks.
        List<Object> params = ImmutableList.of(request.appId());
        StringBuilder jpql = new StringBuilder("select distinct f.user from Followship f where f.appId=? ");
        // A non-blank path takes precedence; in that case the account names are ignored.
        if (StringUtils.isNotBlank(request.path())) {
            jpql.append(" and f.path like ?");
            //noinspection ConstantConditions
            params = ImmutableList.builder().addAll(params).add(request.path() + "%").build();
        } else if (Objects.nonNull(request.accountNames()) && !request.accountNames().isEmpty()) {
            jpql.append(" and f.user in (");
            // One placeholder per name: three names give "in (?,?,?)". The names fill positions 2
            // to 4, after the app id at position 1.
            for (int i = 0; i < request.accountNames().size(); i++) {
                jpql.append(i == 0 ? "?" : ",?");
                //noinspection ConstantConditions
                params = ImmutableList.builder().addAll(params).add(request.accountNames().get(i)).build();
            }
            jpql.append(")");
        }

        TypedQuery<String> query = em.createQuery(jpql.toString(), String.class);
        // Up to limit + 1 distinct users are fetched, one more than the requested limit.
        List<String> results = limits(with(query, params), request.skit(), request.limit() + 1)
                .getResultList();

        return new FollowshipRecursionRecord(results);
    }

    @Override
    public FollowshipCountRecord count(FollowshipCountRequest request) {
        Assert.notNull(request, "request must not be null.");
        Map<String, Object> params = ImmutableMap.of("appId", request.appId());
        // Counts distinct users, so a user following several paths of the app counts once.
        StringBuilder jpql = new StringBuilder("select count(distinct user) from Followship f where f.appId=:appId");
        TypedQuery<Long> query = em.createQuery(jpql.toString(), Long.class);
        long total = with(query, params).getSingleResult();

        return new FollowshipCountRecord(total);
    }

    /**
     * Binds each map entry as a named parameter and returns the same query so calls can be
     * chained.
     */
    private <T extends Query> T with(T query, Map<String, Object> params) {
        params.forEach(query::setParameter);

        return query;
    }

    /**
     * Positional parameters are 1-based, so element i binds to position i + 1.
     */
    private <T extends Query> T with(T query, List<Object> params) {
        for (int i = 0; i < params.size(); i++) {
            query.setParameter(i + 1, params.get(i));
        }
        return query;
    }

    /**
     * The cast is needed because setFirstResult and setMaxResults are declared to return Query,
     * not the subtype passed in.
     */
    private <T extends Query> T limits(T query, int skip, int limit) {
        //noinspection unchecked
        return (T) query.setFirstResult(skip).setMaxResults(limit);
    }

}
