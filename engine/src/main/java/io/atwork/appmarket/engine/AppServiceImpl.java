/*
 * Implements the app-market application operations. Most public methods look up an App through
 * appOps by id, name or key, check that it exists, change its profile, credentials, admins, ACL or
 * bundle, and hand it back to appOps.store. Many of them then build an AppRecord with the app's
 * Category via AppServiceHelper. The class-level @Transactional runs each call in one transaction,
 * so the lookups, bulk JPQL statements and stores of one call commit or roll back together.
 * subscriberSync works directly on the injected EntityManager: it marks a user's AppUser and
 * Followship rows disbled, adds new ones for the request's paths, then deletes whatever is still
 * disbled.
 */
package io.atwork.appmarket.engine;

import io.atwork.appmarket.api.AppAclResetRequest;
import io.atwork.appmarket.api.AppAdminsResetRequest;
import io.atwork.appmarket.api.AppCredentialsResetRequest;
import io.atwork.appmarket.api.AppCredentialsVerifyException;
import io.atwork.appmarket.api.AppCredentialsVerifyRequest;
import io.atwork.appmarket.api.AppExistsException;
import io.atwork.appmarket.api.AppNotFoundException;
import io.atwork.appmarket.api.AppOffShelvesRequest;
import io.atwork.appmarket.api.AppProfileResetRequest;
import io.atwork.appmarket.api.AppRecord;
import io.atwork.appmarket.api.AppRegisterRequest;
import io.atwork.appmarket.api.AppService;
import io.atwork.appmarket.api.AppShelvesRequest;
import io.atwork.appmarket.api.AppUnregisterRequest;
import io.atwork.appmarket.api.BundleNotFoundException;
import io.atwork.appmarket.api.CategoryNotFoundException;
import io.atwork.appmarket.api.SubscriberSyncRequest;
import io.atwork.appmarket.domain.App;
import io.atwork.appmarket.domain.AppAcl;
import io.atwork.appmarket.domain.AppCredentials;
import io.atwork.appmarket.domain.AppOperations;
import io.atwork.appmarket.domain.AppProfile;
import io.atwork.appmarket.domain.Bundle;
import io.atwork.appmarket.domain.BundleOperations;
import io.atwork.appmarket.domain.Category;
import io.atwork.appmarket.domain.CategoryOperations;
import io.atwork.appmarket.domain.Followship;
import io.atwork.appmarket.domain.FollowshipOperations;
import io.atworkcommons.PinYinTransformer;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.dayatang.utils.Assert;
import org.springframework.util.CollectionUtils;

@Transactional
public class AppServiceImpl implements AppService {

    private AppOperations appOps;
    private BundleOperations bundleOps;
    private CategoryOperations categoryOps;
    private FollowshipOperations followshipOps;

    /**
     * Injected by the container rather than the constructor; only the subscriber-sync helpers and
     * their queries use it.
     */
    @PersistenceContext
    private EntityManager em;

    /**
     * The constructor asserts that appOps, bundleOps and categoryOps are non-null and stores
     * followshipOps as given.
     */
    public AppServiceImpl(AppOperations appOps, BundleOperations bundleOps, CategoryOperations categoryOps,FollowshipOperations followshipOps) {
        Assert.notNull(appOps, "appOps must not be null.");
        Assert.notNull(bundleOps, "bundleOps must not be null.");
        Assert.notNull(categoryOps, "categoryOps must not be null.");
        this.appOps = appOps;
        this.bundleOps = bundleOps;
        this.categoryOps = categoryOps;
        this.followshipOps = followshipOps;
    }

    /**
     * The request is rejected before anything is built if the category is not found under the
     * request's tenant, or if appOps.ofName finds an app with the same name; ofName receives only
     * the name, not the tenant. The name also feeds PinYinTransformer so the profile stores a
     * pinyin form, and randomCredentails() gives the new app generated credentials.
     */
    @Override
    public AppRecord register(AppRegisterRequest request) {
        Assert.notNull(request, "request must not be null.");
        Optional<Category> categoryOpt = categoryOps.ofId(request.tenantId(), request.categoryId());
        if (!categoryOpt.isPresent()) throw new CategoryNotFoundException();
        Optional<App> appOpt = appOps.ofName(request.name());
        if (appOpt.isPresent()) throw new AppExistsException();

        AppProfile profile = AppProfile.newBuilder()
                .categoryId(request.categoryId())
                .name(request.name())
                .pinyin(PinYinTransformer.pinyin(request.name()))
                .intro(request.intro())
                .tags(request.tags())
                .sort(request.sort())
                .recommendMode(request.recommendMode())
                .distributeMode(request.distributeMode())
                .build();

        App app = App.newBuilder()
                .tenantId(request.tenantId())
                .type(request.type())
                .profile(profile)
                .randomCredentails()
                .build();
        // Time info is refreshed before the store, so the stored app carries it.
        app.timeInfo().refresh();
        appOps.store(app);

        // The category found by the first check is reused here, so no second lookup is made.
        return AppServiceHelper.asAppRecord(app, categoryOpt.get());
    }

    /**
     * Unlike the other operations, an unknown appId is not an error: the method returns null. The
     * category is looked up after removal from the removed app's own tenant and categoryId; if
     * none is found, the record is built with a null category.
     */
    @Override
    public AppRecord unregister(AppUnregisterRequest request) {
        Assert.notNull(request, "request must not be null.");
        Optional<App> appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) return null;

        App app = appOpt.get();
        appOps.remove(app);

        Optional<Category> categoryOpt = categoryOps.ofId(app.tenantId(), app.profile().categoryId());

        return AppServiceHelper.asAppRecord(app, categoryOpt.isPresent() ? categoryOpt.get() : null);
    }

    /**
     * The app must exist, and so must a bundle matched by both appId and bundleId. The app check
     * runs first, so when both are missing the caller gets AppNotFoundException rather than
     * BundleNotFoundException.
     */
    @Override
    public AppRecord shelves(AppShelvesRequest request) {
        Assert.notNull(request, "request must not be null.");
        Optional<App> appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) throw new AppNotFoundException();
        Optional<Bundle> bundleOpt = bundleOps.ofId(request.appId(), request.bundleId());
        if (!bundleOpt.isPresent()) throw new BundleNotFoundException();

        App app = appOpt.get();
        Bundle bundle = bundleOpt.get();

        // The bundle is attached in memory here and written by the store that follows.
        app.setBundle(bundle);

        appOps.store(app);

        Optional<Category> categoryOpt = categoryOps.ofId(app.tenantId(), app.profile().categoryId());

        return AppServiceHelper.asAppRecord(app, categoryOpt.isPresent() ? categoryOpt.get() : null);
    }

    /**
     * Mirrors shelves, with the same lookups and the same exception order, but detaches the given
     * bundle through unsetBundle.
     */
    @Override
    public AppRecord offShelves(AppOffShelvesRequest request) {
        Assert.notNull(request, "request must not be null.");
        Optional<App> appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) throw new AppNotFoundException();
        Optional<Bundle> bundleOpt = bundleOps.ofId(request.appId(), request.bundleId());
        if (!bundleOpt.isPresent()) throw new BundleNotFoundException();

        App app = appOpt.get();
        Bundle bundle = bundleOpt.get();

        app.unsetBundle(bundle);

        appOps.store(app);

        Optional<Category> categoryOpt = categoryOps.ofId(app.tenantId(), app.profile().categoryId());

        return AppServiceHelper.asAppRecord(app, categoryOpt.isPresent() ? categoryOpt.get() : null);
    }

    /**
     * Replaces the credentials with a fresh AppCredentials.random() value and returns the updated
     * app's record. Unlike profileReset, adminsReset and aclReset, this method does not refresh
     * time info.
     */
    @Override
    public AppRecord credentailsReset(AppCredentialsResetRequest request) {
        Assert.notNull(request, "request must not be null.");
        Optional<App> appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) throw new AppNotFoundException();

        App app = appOpt.get();
        app.credentials(AppCredentials.random());

        appOps.store(app);

        Optional<Category> categoryOpt = categoryOps.ofId(app.tenantId(), app.profile().categoryId());

        return AppServiceHelper.asAppRecord(app, categoryOpt.isPresent() ? categoryOpt.get() : null);
    }

    /**
     * Builds a candidate AppCredentials from the request's key and secret and compares it with the
     * stored one through Objects.equals, so the outcome depends on AppCredentials.equals. An
     * unknown key throws AppNotFoundException; a known key with a different secret throws
     * AppCredentialsVerifyException.
     */
    @Override
    public void credentialsVerify(AppCredentialsVerifyRequest request) {
        Optional<App> appOpt = appOps.ofKey(request.appKey());
        if (!appOpt.isPresent()) throw new AppNotFoundException();

        App app = appOpt.get();

        AppCredentials candidate = AppCredentials.newBuilder().key(request.appKey()).secret(request.appSecret()).build();
        if (!Objects.equals(app.credentials(), candidate)) throw new AppCredentialsVerifyException();
    }

    /**
     * Runs the same check as credentialsVerify and, on success, returns the app's record, using a
     * null category if the category is not found.
     */
    public AppRecord credentialsVerifyAndGet(AppCredentialsVerifyRequest request){
        Optional<App> appOpt = appOps.ofKey(request.appKey());
        if (!appOpt.isPresent()) throw new AppNotFoundException();

        App app = appOpt.get();
        AppCredentials candidate = AppCredentials.newBuilder().key(request.appKey()).secret(request.appSecret()).build();
        if (!Objects.equals(app.credentials(), candidate)) throw new AppCredentialsVerifyException();

        Optional<Category> categoryOpt = categoryOps.ofId(app.tenantId(), app.profile().categoryId());
        return AppServiceHelper.asAppRecord(app, categoryOpt.isPresent() ? categoryOpt.get() : null);
    }

    /**
     * Names stay unique, but an app may keep its own name: an app found by the requested name
     * triggers AppExistsException only if its id differs from request.appId(). For example, saving
     * app A under A's current name passes, while saving it under app B's name fails. The name
     * check runs before the existence check, so an unknown appId whose requested name is already
     * taken still gets AppExistsException.
     */
    @Override
    public void profileReset(AppProfileResetRequest request) {
        Assert.notNull(request, "request must not be null.");
        Optional<App> appOpt = appOps.ofName(request.name());
        if (appOpt.isPresent() && !Objects.equals(appOpt.get().id(), request.appId())) {
            throw new AppExistsException();
        }

        appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) throw new AppNotFoundException();

        // The profile is rebuilt entirely from the request and replaces the current one; fields
        // are not merged one by one.
        AppProfile profile = AppProfile.newBuilder()
                .categoryId(request.categoryId())
                .name(request.name())
                .pinyin(PinYinTransformer.pinyin(request.name()))
                .tags(request.tags())
                .intro(request.intro())
                .sort(request.sort())
                .recommendMode(request.recommendMode())
                .distributeMode(request.distributeMode())
                .build();

        App app = appOpt.get();

        app.profile(profile);
        app.timeInfo().refresh();

        appOps.store(app);
    }

    /**
     * Replaces the admin list with request.admins() as given, then refreshes time info before
     * storing.
     */
    @Override
    public void adminsReset(AppAdminsResetRequest request) {
        Assert.notNull(request, "request must not be null.");
        Optional<App> appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) throw new AppNotFoundException();

        App app = appOpt.get();

        app.admins(request.admins());
        app.timeInfo().refresh();

        appOps.store(app);
    }

    /**
     * Builds a new AppAcl from the request's user paths and scopes, converted by AppServiceHelper,
     * replaces the app's ACL with it and stores the app before followships are touched.
     */
    @Override
    public void aclReset(AppAclResetRequest request) {
        Assert.notNull(request, "request must not be null.");
        Optional<App> appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) throw new AppNotFoundException();

        App app = appOpt.get();

        AppAcl acl = AppAcl.newBuilder()
                .users(AppServiceHelper.changeListAppUsers(request.users()))
                .scopes(AppServiceHelper.changeListAppScopes(request.scopes()))
                .build();

        app.acl(acl);
        app.timeInfo().refresh();

        appOps.store(app);
        // Reduces each requested user path to its last segment and passes those names, the app id
        // and the raw scopes to followshipOps.remove.
        resetFollow(request);
    }

    /**
     * With removeOps set, a blank user deletes the AppScope rows for the paths; otherwise every
     * AppUser and Followship row of that user is deleted. Without removeOps the user is resynced,
     * and the order matters. First mark their rows disbled; then add followships and ACL users for
     * the new paths, using the marked rows to find which apps and ACLs the user belonged to;
     * finally delete the rows still marked. Deleting earlier would lose those links.
     */
    public void subscriberSync(SubscriberSyncRequest request){
        Assert.notNull(request,"request must not be null.");
        if(request.removeOps()){
            if(StringUtils.isBlank(request.user())){
                deleteAppScope(request.paths());
            } else {
                deleteUsers(request.user());
            }
        }
        else{
            // An empty path list ends the sync before anything is marked, so the user's existing
            // rows stay untouched.
            if(CollectionUtils.isEmpty(request.paths())) return;
            usersDisbled(request.user());
            resetFollowship(request);
            resetAppUser(request);
            deleteDisbledUsers(request.user());
        }
    }

    /**
     * Finds each ACL holding a disbled AppUser whose users value ends in "/" plus the user; with
     * user "u1", the pattern "%/u1" matches "org/u1".
     */
    private List<AppAcl> listAppAcl(String user){
        String jpql = "select distinct acl from AppAcl acl join acl.users u where u.users like :user and u.disbled = true";
        return em.createQuery(jpql, AppAcl.class)
                .setParameter("user","%/"+user)
                .getResultList();
    }

    /**
     * Returns the distinct ids of apps the user follows through rows currently flagged disbled,
     * such as those just marked by usersDisbled.
     */
    private List<String> listFollowAppIds(String user){
        String jpql = "select distinct f.appId from Followship  f where f.user=:user and f.disbled = true";
        return em.createQuery(jpql, String.class)
                .setParameter("user",user)
                .getResultList();
    }

    /**
     * Appends one placeholder per path: three paths give "in (?,?,?)", which withParams binds at
     * positions 1 to 3 in list order. A null or empty list throws IllegalArgumentException before
     * any query is built.
     */
    private void deleteAppScope(List<String> paths){
        if(CollectionUtils.isEmpty(paths)) throw new IllegalArgumentException();
        StringBuffer delJpql = new StringBuffer("delete from AppScope where scopes in (");
        for(int i=0 ; i< paths.size(); i++ ){
            delJpql.append(( i==0 ?  "?" :",?"));
        }
        delJpql.append(")");
        Query q = em.createQuery(delJpql.toString());
        withParams(q,paths).executeUpdate();
    }

    /**
     * Binds the paths by 1-based position and returns the same query so the call can chain, as
     * deleteAppScope does with executeUpdate.
     */
    private <T extends Query> T withParams(T q, List<String> paths){
        for(int i=0 ; i<paths.size(); i++ ){
            q.setParameter(i+1,paths.get(i));
        }
        return q;
    }

    /**
     * Marks the rows rather than deleting them, so the later sync steps can still find them.
     * AppUser rows match by suffix on the path, Followship rows by exact user. As JPQL bulk
     * updates, both statements skip the persistence context.
     */
    private void usersDisbled(String user){
        Assert.notEmpty(user,"user must not be null or empty");
        StringBuffer dSql = new StringBuffer("update AppUser set disbled = true where users like :user");
        StringBuffer dFoll = new StringBuffer("update Followship set disbled = true where user = :user");
        Query q = em.createQuery(dSql.toString());
        Query qq = em.createQuery(dFoll.toString());
        q.setParameter("user","%/"+user);
        qq.setParameter("user",user);
        q.executeUpdate();
        qq.executeUpdate();
    }

    /**
     * Deletes the user's AppUser and Followship rows outright, matched the same way as in
     * usersDisbled.
     */
    private void deleteUsers(String user){
        Assert.notEmpty(user,"user must not be null or empty");

        StringBuffer dSql = new StringBuffer("delete from AppUser where users like :user");
        StringBuffer dFoll = new StringBuffer("delete from Followship where user = :user");
        Query q = em.createQuery(dSql.toString());
        Query qq = em.createQuery(dFoll.toString());
        q.setParameter("user","%/"+user);
        qq.setParameter("user",user);
        q.executeUpdate();
        qq.executeUpdate();
    }

    /**
     * Last sync step: only rows still flagged disbled are deleted, so the entries added for the
     * request's paths are kept unless they carry the flag too.
     */
    private void deleteDisbledUsers(String user){
        Assert.notEmpty(user,"user must not be null or empty");
        StringBuffer dSql = new StringBuffer("delete from AppUser where disbled = true and users like :user");
        StringBuffer dFoll = new StringBuffer("delete from Followship where disbled = true and user = :user");
        Query q = em.createQuery(dSql.toString());
        Query qq = em.createQuery(dFoll.toString());
        q.setParameter("user","%/"+user);
        qq.setParameter("user",user);
        q.executeUpdate();
        qq.executeUpdate();
    }

    /**
     * For each ACL that held the disbled user, builds one user path per request path by plain
     * concatenation. A path must therefore end in "/" for the result to match the "%/"+user
     * pattern: "org/" and "u1" give "org/u1".
     */
    private void resetAppUser(SubscriberSyncRequest request){
        List<AppAcl> acls = listAppAcl(request.user());
        acls.forEach(acl->{
            List<String> users = request.paths().stream().map(path->path+request.user()).collect(Collectors.toList());
            acl.addUsers(users);
            appOps.store(acl);
        });
    }

    /**
     * Stores one new Followship for each pair of a previously followed app and a request path; two
     * apps and three paths give six stores.
     */
    private void resetFollowship(SubscriberSyncRequest request){
        List<String> apps = listFollowAppIds(request.user());
        apps.forEach(appId->
                request.paths().forEach(path->
                        followshipOps.store(Followship.newBuilder().appId(appId).path(path).user(request.user()).build())));
    }

    private void resetFollow(AppAclResetRequest request){
        followshipOps.remove(request.appId(),request.scopes(), request.users().stream().map(this::parserName).collect(Collectors.toList()));
    }

    /**
     * Returns the text after the last "/", so "org/u1" gives "u1". A path without "/" is returned
     * whole, because lastIndexOf yields -1 and the substring starts at 0.
     */
    public String parserName(String path){
        return path.substring(path.lastIndexOf("/")+1,path.length());
    }


}
