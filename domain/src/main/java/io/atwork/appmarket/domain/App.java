/*
 * Models an app record stored in the apps table and built through the nested Builder. The builder
 * fills in an id from UUIDGenerator, a TimeInfo from TimeInfo.of(), an ACL built with its
 * defaults, and empty linked lists for admins and bundle settings. After construction, the
 * profile, credentials, ACL and admins setters and the two bundle methods each call
 * timeInfo.refresh() after changing state. Publishing is tracked per platform: setBundle drops
 * every existing setting for the bundle's platform before adding a new one, while unsetBundle
 * drops settings that match the bundle id.
 */
package io.atwork.appmarket.domain;

import com.google.common.collect.Lists;

import io.atworkcommons.UUIDGenerator;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.dayatang.utils.Assert;

/**
 * APP实体类。
 *
 */
@Table(name = "apps")
@Entity
@Access(AccessType.FIELD)
public class App implements Serializable {

    private static final long serialVersionUID = -342843365831166012L;

    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "tenant_id")
    private String tenantId;
    @Column(name = "type")
    @Enumerated(EnumType.STRING)
    private AppType type;
    @Embedded
    private AppProfile profile;
    @Embedded
    private AppCredentials credentials;
    /**
     * Loaded lazily and cascaded with ALL, so storing or removing the app also stores or removes
     * its ACL row, which is linked through acl_id.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "acl_id")
    private AppAcl acl;
    /**
     * Admin user ids are kept as rows in app_admins keyed by app_id; order and duplicates are
     * whatever the caller supplied.
     */
    @ElementCollection
    @CollectionTable(name = "app_admins", joinColumns = @JoinColumn(name = "app_id"))
    private List<String> admins;
    /**
     * BundleSetting rows are kept in app_bundle_settings. setBundle and unsetBundle change this
     * list in place, so it must accept additions and removals.
     */
    @ElementCollection
    @CollectionTable(name = "app_bundle_settings", joinColumns = @JoinColumn(name = "app_id"))
    private List<BundleSetting> bundleSettings;
    @Embedded
    private TimeInfo timeInfo;

    /**
     * Used by JPA, which fills the fields from the row; the mutators below rely on timeInfo having
     * been set that way or by the builder.
     */
    App() {
    }

    /**
     * Copies the builder's references as they are, so the admins and bundle settings lists are the
     * same objects the builder held.
     */
    App(Builder builder) {
        this.id = builder.id;
        this.tenantId = builder.tenantId;
        this.type = builder.type;
        this.profile = builder.profile;
        this.credentials = builder.credentials;
        this.acl = builder.acl;
        this.admins = builder.admins;
        this.bundleSettings = builder.bundleSettings;
        this.timeInfo = builder.timeInfo;
    }

    public String id() {
        return this.id;
    }

    public String tenantId() {
        return this.tenantId;
    }

    public AppType type() {
        return this.type;
    }

    public AppProfile profile() {
        return this.profile;
    }

    /**
     * Replacing the profile, credentials or ACL refreshes timeInfo; reading them does not.
     */
    public void profile(AppProfile profile) {
        this.profile = profile;
        this.timeInfo.refresh();
    }

    public AppCredentials credentials() {
        return this.credentials;
    }

    public void credentials(AppCredentials credentials) {
        this.credentials = credentials;
        this.timeInfo.refresh();
    }

    public AppAcl acl() {
        return this.acl;
    }

    public void acl(AppAcl acl) {
        this.acl = acl;
        this.timeInfo.refresh();
    }

    /**
     * Returns a read-only view over the current list. admins(List) swaps in a new list, so a view
     * taken earlier keeps showing the old entries.
     */
    public List<String> admins(){
        return Collections.unmodifiableList(admins);
    }

    /**
     * Stores a new LinkedList copy of the argument, so later edits to the caller's list do not
     * reach the app.
     */
    public void admins(List<String> admins){
        this.admins = Lists.newLinkedList(admins);
        this.timeInfo.refresh();
    }

    /**
     * 如果指定的用户是本应用的管理员，返回Optional代表，否则返回空Optional。
     *
     * @param admin 用户ID
     * @return Optional代表或者空
     */
    public Optional<String> adminOf(String admin){
        // Matches exactly through Objects.equals. With admins ["u1", "u2"], adminOf("u2") gives
        // Optional of "u2" and adminOf("U2") gives empty.
        return admins().stream().filter(it -> Objects.equals(it, admin)).findFirst();
    }

    /**
     * Returns the live list, not a view; changes made through it skip the timeInfo refresh that
     * setBundle and unsetBundle perform.
     */
    public List<BundleSetting> bundleSettings() {
        return this.bundleSettings;
    }

    /**
     * 发布应用Bundle。
     *
     * @param bundle 应用Bundle
     */
    public void setBundle(Bundle bundle) {
        Assert.notNull(bundle, "bundle must not be null.");
        // Iterator.remove drops entries while walking the list; removing through the list itself
        // inside the loop would throw ConcurrentModificationException.
        Iterator<BundleSetting> it = this.bundleSettings.iterator();
        while (it.hasNext()) {
            BundleSetting current = it.next();
            if (Objects.equals(current.bundlePlatform(), bundle.bundlePlatform())) {
                it.remove();
            }
        }
        // Example: with settings [(b1, IOS), (b2, ANDROID)], publishing bundle b3 for IOS leaves
        // [(b2, ANDROID), (b3, IOS)]. The new entry takes its release time from the BundleSetting
        // builder default.
        BundleSetting settings = BundleSetting.newBuilder().bundleId(bundle.id()).bundlePlatform(bundle.bundlePlatform()).build();
        this.bundleSettings.add(settings);
        this.timeInfo.refresh();
    }

    /**
     * 禁用应用Bundle。
     *
     * @param bundle 应用Bundle
     */
    public void unsetBundle(Bundle bundle) {
        Assert.notNull(bundle, "bundle must not be null.");
        // Matches on bundle id rather than platform, so only settings that point at this exact
        // bundle are removed. A bundle that was never set leaves the list unchanged but still
        // refreshes timeInfo.
        Iterator<BundleSetting> it = this.bundleSettings.iterator();
        while (it.hasNext()) {
            BundleSetting current = it.next();
            if (Objects.equals(current.bundleId(), bundle.id())) {
                it.remove();
            }
        }
        this.timeInfo.refresh();
    }

    public TimeInfo timeInfo() {
        return this.timeInfo;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public static class Builder{
        /**
         * Without explicit values, tenantId, type, profile and credentials stay null. The other
         * fields get the defaults below.
         */
        String id = UUIDGenerator.nextUUID();
        String tenantId;
        TimeInfo timeInfo = TimeInfo.of();
        AppType type;
        AppProfile profile;
        AppCredentials credentials;
        AppAcl acl = AppAcl.newBuilder().build();
        List<String> admins = new LinkedList<>();
        List<BundleSetting> bundleSettings = new LinkedList<>();

        Builder(){
        }

        public Builder id(String id){
            this.id = id;
            return this;
        }

        public Builder tenantId(String tenantId){
            this.tenantId = tenantId;
            return this;
        }

        /**
         * Upper-cases the text before AppType.valueOf, so "light_app" gives LIGHT_APP. An unknown
         * name throws IllegalArgumentException, and null fails inside valueOf.
         */
        public Builder type(String type){
            return type(AppType.valueOf(StringUtils.upperCase(type)));
        }

        public Builder type(AppType type){
            this.type = type;
            return this;
        }

        public Builder profile(AppProfile profile){
            this.profile = profile;
            return this;
        }

        public Builder credentials(AppCredentials credentials){
            this.credentials = credentials;
            return this;
        }

        /**
         * Generates a fresh key and secret through AppCredentials.random, replacing any
         * credentials set earlier.
         */
        public Builder randomCredentails(){
            return credentials(AppCredentials.random());
        }

        public Builder acl(AppAcl acl){
            this.acl = acl;
            return this;
        }

        public Builder admins(List<String> admins){
            this.admins = admins;
            return this;
        }

        /**
         * Keeps the given list itself. App later changes it in setBundle and unsetBundle, so it
         * must support addition and removal.
         */
        public Builder bundleSettings(List<BundleSetting> bundleSettings){
            this.bundleSettings = bundleSettings;
            return this;
        }

        public Builder timeInfo(TimeInfo timeInfo){
            this.timeInfo = timeInfo;
            return this;
        }

        public App build(){
            return new App(this);
        }
    }
}
