/*
 * Finds categories within one tenant by id or by profile name, and saves and deletes them. Each
 * lookup filters on tenantId as well, so the same id or name in another tenant never matches.
 */
package io.atwork.appmarket.impl;

import io.atwork.appmarket.domain.Category;
import io.atwork.appmarket.domain.CategoryOperations;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

public class JpaCategoryOperations implements CategoryOperations {

    @PersistenceContext
    private EntityManager em;

    @Override
    public Optional<Category> ofId(String tenantId, String id) {
        TypedQuery<Category> query = em.createQuery("select c from Category c where c.tenantId=:tenantId and c.id=:id", Category.class);
        List<Category> results = query.setParameter("tenantId", tenantId).setParameter("id", id).getResultList();
        // An empty result list gives an empty Optional instead of the NoResultException
        // getSingleResult would throw.
        return results.stream().findFirst();
    }

    @Override
    public Optional<Category> ofName(String tenantId, String name) {
        TypedQuery<Category> query = em.createQuery("select c from Category c where c.tenantId=:tenantId and c.profile.name=:name", Category.class);
        List<Category> results = query.setParameter("tenantId", tenantId).setParameter("name", name).getResultList();
        return results.stream().findFirst();
    }

    @Override
    public void store(Category category) {
        em.merge(category);
    }

    @Override
    public void remove(Category category) {
        // Only a managed category can be removed; pass the one returned by a lookup in the same
        // persistence context.
        em.remove(category);
    }
}
