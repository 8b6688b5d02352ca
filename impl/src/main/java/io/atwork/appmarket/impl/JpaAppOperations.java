/*
 * Looks up, lists, saves and deletes App entities, and saves AppAcl entities, through a
 * container-injected JPA EntityManager; name and key lookups query embedded profile and
 * credentials fields.
 */
package io.atwork.appmarket.impl;

import io.atwork.appmarket.domain.App;
import io.atwork.appmarket.domain.AppAcl;
import io.atwork.appmarket.domain.AppOperations;

import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

public class JpaAppOperations implements AppOperations {

    @PersistenceContext
    private EntityManager em;

    @Override
    public Optional<App> ofId(String id) {
        // find returns null when no row has this primary key, which ofNullable turns into an empty
        // Optional.
        App result = em.find(App.class, id);
        return Optional.ofNullable(result);
    }

    @Override
    public Optional<App> ofName(String name) {
        TypedQuery<App> query = em.createQuery("select a from App a where a.profile.name=:name", App.class);
        List<App> results = query.setParameter("name", name).getResultList();
        // With no ordering, if several apps share a name, whichever row the database yields first
        // is returned.
        return results.stream().findFirst();
    }

    @Override
    public Optional<App> ofKey(String appKey) {
        TypedQuery<App> query = em.createQuery("select a from App a where a.credentials.key=:appKey", App.class);
        List<App> results = query.setParameter("appKey", appKey).getResultList();
        return results.stream().findFirst();
    }

    @Override
    public List<App> list() {
        TypedQuery<App> query = em.createQuery("select a from App a", App.class);
        return query.getResultList();
    }

    @Override
    public void store(App app) {
        em.merge(app);
    }

    @Override
    public void store(AppAcl appAcl) {
        em.merge(appAcl);
    }

    @Override
    public void remove(App app) {
        // The app must be managed here; EntityManager.remove rejects a detached instance.
        em.remove(app);
    }
}
