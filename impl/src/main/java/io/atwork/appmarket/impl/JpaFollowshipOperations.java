/*
 * Stores and queries followships, each tying a user to a path within an app, and deletes them
 * singly or in bulk. The bulk deletes run JPQL delete statements through executeUpdate, and one of
 * them builds its query at run time, binding values in the same order its placeholders are
 * appended.
 */
package io.atwork.appmarket.impl;

import com.google.common.collect.ImmutableList;

import io.atwork.appmarket.domain.Followship;
import io.atwork.appmarket.domain.FollowshipOperations;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.dayatang.utils.Assert;

public class JpaFollowshipOperations implements FollowshipOperations {

    @PersistenceContext
    private EntityManager em;

    @Override
    public Optional<Followship> ofFollowship(String appId, String path, String user) {
        TypedQuery<Followship> query = em.createQuery("select f from Followship f where f.appId=:appId and f.path = :path and f.user=:user", Followship.class);
        List<Followship> results = query
                .setParameter("appId", appId)
                .setParameter("user", user)
                .setParameter("path", path)
                .setMaxResults(1).getResultList();

        return results.stream().findFirst();
    }

    @Override
    public List<Followship> list(String appId, String user) {
        TypedQuery<Followship> query = em.createQuery("select f from Followship f where f.appId=:appId and f.user = :user", Followship.class);
        return query
                .setParameter("appId", appId)
                .setParameter("user", user)
                .getResultList();
    }

    @Override
    public List<Followship> list(String user) {
        TypedQuery<Followship> query = em.createQuery("select f from Followship f where f.user = :user", Followship.class);
        return query
                .setParameter("user", user)
                .getResultList();
    }

    @Override
    public void store(Followship followship) {
        // persist, unlike merge in the other repositories, makes this instance itself managed, so
        // it suits new followships only.
        em.persist(followship);
    }

    @Override
    public void remove(Followship followship) {
        em.remove(followship);
    }

    @Override
    public void remove(String user) {
        Assert.notNull(user, "user must not be null");
        String jpql = "delete from Followship f where f.user = :user";
        // A bulk delete skips the persistence context, so followships of this user already loaded
        // stay in memory.
        em.createQuery(jpql).setParameter("user", user).executeUpdate();
    }

    // Deletes the app's followships whose path lies under none of the scope prefixes
    // and whose user is not among the given users.
    @Override
    public void remove(String appId, List<String> scopes, List<String> users) {
        Assert.notNull(appId, "appId must not be null");
        Assert.notNull(scopes, "scopes must not be null");
        ImmutableList<String> list = ImmutableList.of(appId);
        final StringBuilder jpql = new StringBuilder("delete from Followship f where f.appId=? ");

        // With empty scopes no path condition is added, and with empty users no user condition, so
        // both empty deletes every followship of the app.
        if (scopes.size() > 0) {
            jpql.append("and (");
            for (int i = 0; i < scopes.size(); i++) {
                jpql.append(i == 0 ? "f.path not like ? " : "and f.path not like ? ");
                // The trailing % makes each scope a prefix match; appending to the parameter list
                // in loop order keeps values aligned with the ? placeholders after appId.
                list = ImmutableList.<String>builder().addAll(list).add(scopes.get(i) + "%").build();
            }
            jpql.append(") ");
        }

        if (users.size() > 0) {
            jpql.append("and f.user not in (");
            for (int i = 0; i < users.size(); i++) {
                jpql.append(i == 0 ? "?" : ",?");
                list = ImmutableList.<String>builder().addAll(list).add(users.get(i)).build();
            }
            jpql.append(") ");
        }
        Query query = em.createQuery(jpql.toString());

        // Example: appId a1, scopes [/x, /y], users [u1] give 'where f.appId=? and (f.path not
        // like ? and f.path not like ? ) and f.user not in (?)' bound to a1, /x%, /y%, u1.
        with(query, list).executeUpdate();
    }

    // Binds the values to positional parameters, starting at position 1.
    <T extends Query> Query with(T query, List<String> params) {
        for (int i = 0; i < params.size(); i++) {
            query.setParameter(i + 1, params.get(i));
        }
        return query;
    }
}
