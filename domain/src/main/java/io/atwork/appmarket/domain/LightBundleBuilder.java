/*
 * Collects the fields of a LightBundle. Shared bundle fields are forwarded to an inner
 * BundleBuilder, while show mode, display mode and access endpoint are kept here, with defaults
 * VERTICAL and DEFAULT. build() pins the platform to GENERAL and passes this builder to the
 * LightBundle constructor, which reads all four fields.
 */
package io.atwork.appmarket.domain;

import io.atwork.appmarket.domain.LightBundle.DisplayMode;
import io.atwork.appmarket.domain.LightBundle.ShowMode;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class LightBundleBuilder {
    BundleBuilder father = new BundleBuilder();
    DisplayMode displayMode = DisplayMode.DEFAULT;
    String accessEndpoint;
    ShowMode showMode = ShowMode.VERTICAL;

    public LightBundleBuilder id(String id) {
        father.id(id);
        return this;
    }

    public LightBundleBuilder appId(String appId) {
        father.appId(appId);
        return this;
    }

    /**
     * Sets the same base id as id(String), so whichever of the two is called last wins.
     */
    public LightBundleBuilder bundleId(String bundleId) {
        father.id(bundleId);
        return this;
    }

    public LightBundleBuilder bundleVersion(String bundleVersion) {
        father.bundleVersion(bundleVersion);
        return this;
    }

    public LightBundleBuilder bundleRemarks(String bundleRemarks) {
        father.bundleRemarks(bundleRemarks);
        return this;
    }

    public LightBundleBuilder icon(String icon) {
        father.icon(icon);
        return this;
    }

    public LightBundleBuilder screenshots(Set<String> screenshots) {
        father.screenshots(screenshots);
        return this;
    }

    public LightBundleBuilder uploadTime(Long uploadTime) {
        father.uploadTime(uploadTime);
        return this;
    }

    /**
     * The name is case-insensitive: "horizontal" is upper-cased to HORIZONTAL. An unknown name
     * throws IllegalArgumentException, and null throws NullPointerException because
     * upperCase(null) returns null. displayMode(String) behaves the same way.
     */
    public LightBundleBuilder showMode(String showMode) {
        return showMode(ShowMode.valueOf(StringUtils.upperCase(showMode)));
    }

    public LightBundleBuilder showMode(ShowMode showMode) {
        this.showMode = showMode;
        return this;
    }

    public LightBundleBuilder displayMode(String displayMode) {
        return displayMode(DisplayMode.valueOf(StringUtils.upperCase(displayMode)));
    }

    public LightBundleBuilder displayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    public LightBundleBuilder accessEndpoint(String accessEndpoint) {
        this.accessEndpoint = accessEndpoint;
        return this;
    }

    /**
     * Light bundles always get platform GENERAL. The base builder is not reset, so a second
     * build() reuses the same values.
     */
    public LightBundle build() {
        father.bundlePlatform(BundlePlatform.GENERAL);
        return new LightBundle(this);
    }
}
