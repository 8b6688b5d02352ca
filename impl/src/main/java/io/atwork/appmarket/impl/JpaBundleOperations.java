/*
 * Finds, saves and deletes Bundle entities through an injected JPA EntityManager; a bundle is
 * identified by its app id together with its own id.
 */
package io.atwork.appmarket.impl;

import io.atwork.appmarket.domain.Bundle;
import io.atwork.appmarket.domain.BundleOperations;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

public class JpaBundleOperations implements BundleOperations {

    @PersistenceContext
    private EntityManager em;

    @Override
    public Optional<Bundle> ofId(String appId, String bundleId) {
        TypedQuery<Bundle> query = em.createQuery("select b from Bundle b where b.appId=:appId and b.id=:id", Bundle.class);
        List<Bundle> results = query.setParameter("appId", appId).setParameter("id", bundleId).getResultList();
        return results.stream().findFirst();
    }

    @Override
    public void store(Bundle bundle) {
        // merge copies the state onto a managed instance, inserting or updating, and leaves the
        // passed bundle itself detached.
        em.merge(bundle);
    }

    @Override
    public void remove(Bundle bundle) {
        em.remove(bundle);
    }
}
