/*
 * Collects the fields of a NativeBundle. Base bundle fields, including the platform, are forwarded
 * to an inner BundleBuilder, and the package fields are kept here until build() hands this builder
 * to the NativeBundle constructor. Unlike LightBundleBuilder, build() forces no platform, so the
 * caller's bundlePlatform choice is kept.
 */
package io.atwork.appmarket.domain;

import java.util.Set;

public class NativeBundleBuilder {
    BundleBuilder father = new BundleBuilder();
    String pkgId;
    String pkgMediaId;
    String pkgName;
    String pkgSignature;
    String openUrl;

    public NativeBundleBuilder id(String id) {
        father.id(id);
        return this;
    }

    public NativeBundleBuilder appId(String appId) {
        father.appId(appId);
        return this;
    }

    /**
     * The string is passed as-is to BundleBuilder, which handles its conversion.
     */
    public NativeBundleBuilder bundlePlatform(String bundlePlatform) {
        father.bundlePlatform(bundlePlatform);
        return this;
    }

    public NativeBundleBuilder bundlePlatform(BundlePlatform bundlePlatform) {
        father.bundlePlatform(bundlePlatform);
        return this;
    }

    /**
     * Writes the same base id as id(String), so the last call wins.
     */
    public NativeBundleBuilder bundleId(String bundleId) {
        father.id(bundleId);
        return this;
    }

    public NativeBundleBuilder bundleVersion(String bundleVersion) {
        father.bundleVersion(bundleVersion);
        return this;
    }

    public NativeBundleBuilder bundleRemarks(String bundleRemarks) {
        father.bundleRemarks(bundleRemarks);
        return this;
    }

    public NativeBundleBuilder icon(String icon) {
        father.icon(icon);
        return this;
    }

    public NativeBundleBuilder screenshots(Set<String> screenshots) {
        father.screenshots(screenshots);
        return this;
    }

    public NativeBundleBuilder uploadTime(Long uploadTime) {
        father.uploadTime(uploadTime);
        return this;
    }

    public NativeBundleBuilder pkgId(String pkgId) {
        this.pkgId = pkgId;
        return this;
    }

    public NativeBundleBuilder pkgMediaId(String pkgMediaId) {
        this.pkgMediaId = pkgMediaId;
        return this;
    }

    public NativeBundleBuilder pkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public NativeBundleBuilder pkgSignature(String pkgSignature) {
        this.pkgSignature = pkgSignature;
        return this;
    }

    public NativeBundleBuilder openUrl(String openUrl) {
        this.openUrl = openUrl;
        return this;
    }

    /**
     * Each call makes a new NativeBundle from the current values; the builder is not reset between
     * calls.
     */
    public NativeBundle build() {
        return new NativeBundle(this);
    }
}
