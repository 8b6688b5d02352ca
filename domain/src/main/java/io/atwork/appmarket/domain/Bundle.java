/*
 * Describes one uploaded build of an app for one platform, stored in app_bundles. It holds the
 * owning app id, version, remarks, platform, icon path, screenshot paths and upload time. Outside
 * JPA, objects come from BundleBuilder, which passes itself to the protected constructor. The
 * bundle_type discriminator with value base marks rows of this class within an entity hierarchy.
 * App.setBundle reads the id and platform to record which bundle is published for that platform.
 */
package io.atwork.appmarket.domain;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

/**
 * 应用Bundle。包含某个平台的应用信息，如Android、iOS或者Windows Phone版本。
 *
 */
@Entity
@Table(name = "app_bundles")
@DiscriminatorColumn(name = "bundle_type")
@DiscriminatorValue("base")
public class Bundle implements Serializable {

    private static final long serialVersionUID = 5534456293160716496L;

    @Id
    @Column(name = "id")
    private String id;
    /**
     * A plain column rather than a relation, so the owning app is looked up separately by this id.
     */
    @Column(name = "app_id")
    private String appId;
    @Column(name = "bundle_version")
    private String bundleVersion;
    @Column(name = "bundle_remarks")
    private String bundleRemarks;
    /**
     * Stored by enum name, so renaming a BundlePlatform constant stops existing rows from reading
     * back.
     */
    @Column(name = "bundle_platform")
    @Enumerated(EnumType.STRING)
    private BundlePlatform bundlePlatform;
    @Column(name = "icon")
    private String icon;
    /**
     * Screenshot paths live in app_bundle_screenshots keyed by bundle_id. Because this is a Set, a
     * repeated path is kept once.
     */
    @ElementCollection
    @CollectionTable(name = "app_bundle_screenshots", joinColumns = @JoinColumn(name = "bundle_id"))
    private Set<String> screenshots;
    /**
     * Milliseconds from System.currentTimeMillis when the builder default is kept.
     */
    @Column(name = "upload_time")
    private Long uploadTime;

    protected Bundle() {
    }

    /**
     * Copies the builder's references, so the screenshots set is the same object the builder held.
     */
    protected Bundle(BundleBuilder builder){
        this.id = builder.id;
        this.appId = builder.appId;
        this.bundlePlatform = builder.bundlePlatform;
        this.bundleVersion = builder.bundleVersion;
        this.bundleRemarks = builder.bundleRemarks;
        this.icon = builder.icon;
        this.screenshots = builder.screenshots;
        this.uploadTime = builder.uploadTime;
    }

    /**
     * 返回该Bundle的ID。
     *
     * @return Bundle ID
     */
    public String id() {
        return this.id;
    }

    /**
     * 返回所属APP的ID。
     *
     * @return APP ID
     */
    public String appId(){
        return this.appId;
    }

    /**
     * 返回该Bundle的版本号。
     *
     * @return Bundle的版本号
     */
    public String bundleVersion() {
        return this.bundleVersion;
    }

    /**
     * 返回Bundle的备注。
     *
     * @return Bundle的备注
     */
    public String bundleRemarks() {
        return this.bundleRemarks;
    }

    /**
     * 返回应用Bundle对应的平台。
     *
     * @return 应用Bundle对应的平台
     */
    public BundlePlatform bundlePlatform() {
        return this.bundlePlatform;
    }

    /**
     * 返回应用图片的远程路径。
     *
     * @return 应用图片的远程路径
     */
    public String icon(){
        return this.icon;
    }

    /**
     * 返回应用屏幕截图的远程路径集合。
     *
     * @return 应用屏幕截图的远程路径集合
     */
    public Set<String> screenshots(){
        // Returns the live set, so changes through it alter this bundle's screenshots directly.
        return this.screenshots;
    }

    /**
     * 返回Bundle上传时间。
     *
     * @return Bundle上传时间
     */
    public Long uploadTime() {
        return this.uploadTime;
    }
}
