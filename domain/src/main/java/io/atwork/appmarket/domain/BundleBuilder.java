/*
 * Collects the fields for a Bundle and, on build, hands itself to the Bundle constructor, which
 * reads these package-private fields directly. Defaults are a UUIDGenerator id, an empty HashSet
 * of screenshots and the current time in milliseconds as the upload time. appId, version, remarks,
 * platform and icon stay null until set, and each setter returns the builder for chaining.
 */
package io.atwork.appmarket.domain;

import io.atworkcommons.UUIDGenerator;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Bundle建造者。
 *
 */
public class BundleBuilder {

    /**
     * The id and upload time are taken when the builder is created, not when build runs. Bundles
     * built later from one builder therefore share both values unless they are reset.
     */
    String id = UUIDGenerator.nextUUID();
    String appId;
    String bundleVersion;
    String bundleRemarks;
    BundlePlatform bundlePlatform;
    String icon;
    Set<String> screenshots = new HashSet<>();
    Long uploadTime = System.currentTimeMillis();

    /**
     * 构建的Bundle的ID。
     *
     * @param id Bundle ID
     */
    public BundleBuilder id(String id) {
        this.id = id;
        return this;
    }

    /**
     * 构建的Bundle所属应用的ID。
     *
     * @param appId 应用ID
     */
    public BundleBuilder appId(String appId){
        this.appId = appId;
        return this;
    }

    /**
     * 构建的Bundle对应的平台。
     *
     * @param bundlePlatform 构建的Bundle对应的平台
     */
    public BundleBuilder bundlePlatform(String bundlePlatform) {
        // Upper-cases before BundlePlatform.valueOf, so "android" and "Android" both give ANDROID.
        // A name outside the enum throws IllegalArgumentException.
        return bundlePlatform(BundlePlatform.valueOf(StringUtils.upperCase(bundlePlatform)));
    }

    /**
     * 构建的Bundle对应的平台。
     *
     * @param bundlePlatform 构建的Bundle对应的平台
     */
    public BundleBuilder bundlePlatform(BundlePlatform bundlePlatform) {
        this.bundlePlatform = bundlePlatform;
        return this;
    }

    /**
     * 构建的Bundle的版本号。
     *
     * @param bundleVersion Bundle的版本号
     */
    public BundleBuilder bundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
        return this;
    }

    /**
     * 构建的Bundle的备注。
     *
     * @param bundleRemarks Bundle的备注
     */
    public BundleBuilder bundleRemarks(String bundleRemarks) {
        this.bundleRemarks = bundleRemarks;
        return this;
    }

    /**
     * 构建的应用Bundle的应用图片的远程地址。
     *
     * @param icon 应用图片的远程地址
     * @return 用于构建Bundle的BundleBuilder对象
     */
    public BundleBuilder icon(String icon){
        this.icon = icon;
        return this;
    }

    /**
     * 构建的应用Bundle的应用屏幕截图的远程地址。
     *
     * @param screenshots 应用屏幕截图的远程地址
     * @return 用于构建Bundle的BundleBuilder对象
     */
    public BundleBuilder screenshots(Set<String> screenshots){
        // Keeps the given set itself, and the built Bundle then holds that same object.
        this.screenshots = screenshots;
        return this;
    }

    /**
     * 构建的Bundle的上传时间。
     *
     * @param uploadTime 上传时间
     * @return 用于构建Bundle的BundleBuilder对象
     */
    public BundleBuilder uploadTime(Long uploadTime) {
        // Replaces the creation-time default, including with null.
        this.uploadTime = uploadTime;
        return this;
    }

    /**
     * 开始构建。
     *
     * @return 构建的Bundle
     */
    public Bundle build() {
        return new Bundle(this);
    }
}
