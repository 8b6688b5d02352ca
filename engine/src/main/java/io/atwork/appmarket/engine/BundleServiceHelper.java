/*
 * Converts Bundle entities into BundleRecord API objects, choosing fields by runtime subtype.
 * Every bundle gets id, platform, version, remarks, icon, screenshots and upload time.
 * NativeBundle adds package id, name, signature and open URL, and LightBundle adds display mode,
 * access endpoint and show mode.
 */
package io.atwork.appmarket.engine;

import io.atwork.appmarket.api.BundleRecord;
import io.atwork.appmarket.domain.Bundle;
import io.atwork.appmarket.domain.LightBundle;
import io.atwork.appmarket.domain.NativeBundle;

final class BundleServiceHelper {
    /**
     * NativeBundle is tested before LightBundle, and an instance of neither falls through to the
     * base mapping. Each mapping writes the platform through name(), so bundlePlatform() must be
     * non-null.
     */
    static BundleRecord asBundleRecord(Bundle bundle) {
        if (bundle instanceof NativeBundle) {
            return asNativeBundleRecord((NativeBundle)bundle);
        }

        if (bundle instanceof LightBundle) {
            return asLightBundleRecord((LightBundle)bundle);
        }

        return asBaseBundleRecord(bundle);
    }

    private static BundleRecord asNativeBundleRecord(NativeBundle bundle) {
        return BundleRecord.newBuilder()
                .bundleId(bundle.id())
                .bundlePlatform(bundle.bundlePlatform().name())
                .bundleVersion(bundle.bundleVersion())
                .bundleRemarks(bundle.bundleRemarks())
                .icon(bundle.icon())
                .screenshots(bundle.screenshots())
                .pkgId(bundle.pkgId())
                .pkgName(bundle.pkgName())
                .pkgSignature(bundle.pkgSignature())
                .openUrl(bundle.openUrl())
                .uploadTime(bundle.uploadTime())
                .build();
    }

    /**
     * showMode may be null, in which case it is written as an empty string. displayMode is read
     * through name() with no check, so it must be set.
     */
    private static BundleRecord asLightBundleRecord(LightBundle bundle) {
        return BundleRecord.newBuilder()
                .bundleId(bundle.id())
                .bundlePlatform(bundle.bundlePlatform().name())
                .bundleVersion(bundle.bundleVersion())
                .bundleRemarks(bundle.bundleRemarks())
                .icon(bundle.icon())
                .screenshots(bundle.screenshots())
                .displayMode(bundle.displayMode().name())
                .accessEndpoint(bundle.accessEndpoint())
                .showMode(null != bundle.showMode() ? bundle.showMode().name() : "")
                .uploadTime(bundle.uploadTime())
                .build();
    }

    private static BundleRecord asBaseBundleRecord(Bundle bundle) {
        return BundleRecord.newBuilder()
                .bundleId(bundle.id())
                .bundlePlatform(bundle.bundlePlatform().name())
                .bundleVersion(bundle.bundleVersion())
                .bundleRemarks(bundle.bundleRemarks())
                .icon(bundle.icon())
                .screenshots(bundle.screenshots())
                .uploadTime(bundle.uploadTime())
                .build();
    }

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private BundleServiceHelper() {
    }
}
