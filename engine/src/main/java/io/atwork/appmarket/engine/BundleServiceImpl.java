/*
 * Creates and deletes app bundles. An add request is checked for an existing app, then sent by
 * bundle type to one of three builders. The built bundle is stored through BundleOperations and
 * returned as a record made by BundleServiceHelper. The admin variants first confirm that the app
 * exists and that the caller is one of its admins, then delegate to the plain add or delete, so
 * add looks the app up a second time.
 */
package io.atwork.appmarket.engine;

import io.atwork.appmarket.api.AppNotFoundException;
import io.atwork.appmarket.api.BundleAddRequest;
import io.atwork.appmarket.api.BundleDeleteRequest;
import io.atwork.appmarket.api.BundleRecord;
import io.atwork.appmarket.api.BundleService;
import io.atwork.appmarket.api.BundleUnknownTypeException;
import io.atwork.appmarket.api.NotAppAdminException;
import io.atwork.appmarket.domain.App;
import io.atwork.appmarket.domain.AppOperations;
import io.atwork.appmarket.domain.Bundle;
import io.atwork.appmarket.domain.BundleBuilder;
import io.atwork.appmarket.domain.BundleOperations;
import io.atwork.appmarket.domain.LightBundleBuilder;
import io.atwork.appmarket.domain.NativeBundleBuilder;

import java.util.Optional;

import javax.transaction.Transactional;

import org.dayatang.utils.Assert;

@Transactional
public class BundleServiceImpl implements BundleService {

    private AppOperations appOps;

    private BundleOperations bundleOps;

    public BundleServiceImpl(AppOperations appOps, BundleOperations bundleOps) {
        Assert.notNull(appOps, "appOps must not be null.");
        Assert.notNull(bundleOps, "bundleOps must not be null.");
        this.appOps = appOps;
        this.bundleOps = bundleOps;
    }

    @Override
    public BundleRecord add(BundleAddRequest request) {
        // The app check runs before type dispatch, so a request with both a missing app and an
        // unknown type fails with AppNotFoundException.
        Assert.notNull(request, "request must not be null.");

        Optional<App> appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) {
            throw new AppNotFoundException();
        }

        // Only the three type constants produce a bundle; any other value reaches the default
        // branch and throws before anything is stored.
        switch (request.bundleType()) {
            case BundleAddRequest.BASE_BUNDLE_TYPE:
                return doAddBaseBundle(request);
            case BundleAddRequest.LIGHT_BUNDLE_TYPE:
                return doAddLightBundle(request);
            case BundleAddRequest.NATIVE_BUNDLE_TYPE:
                return doAddNativeBundle(request);
            default:
                throw new BundleUnknownTypeException();
        }
    }

    /**
     * A base bundle carries a platform but none of the light endpoint or mode fields and none of
     * the native package fields.
     */
    private BundleRecord doAddBaseBundle(BundleAddRequest request) {
        Bundle bundle = new BundleBuilder()
                .appId(request.appId())
                .bundleVersion(request.bundleVersion())
                .bundleRemarks(request.bundleRemarks())
                .bundlePlatform(request.bundlePlatform())
                .icon(request.icon())
                .screenshots(request.screenshots())
                .build();

        // The record is built from the same bundle object after it is stored, so it reflects
        // whatever the store step has set on it.
        bundleOps.store(bundle);

        return BundleServiceHelper.asBundleRecord(bundle);
    }

    /**
     * A light bundle has no platform; instead it carries an access endpoint, a show mode and a
     * display mode.
     */
    private BundleRecord doAddLightBundle(BundleAddRequest request) {
        Bundle bundle = new LightBundleBuilder()
                .appId(request.appId())
                .bundleVersion(request.bundleVersion())
                .bundleRemarks(request.bundleRemarks())
                .icon(request.icon())
                .screenshots(request.screenshots())
                .accessEndpoint(request.accessEndpoint())
                .showMode(request.showMode())
                .displayMode(request.displayMode())
                .build();

        bundleOps.store(bundle);

        return BundleServiceHelper.asBundleRecord(bundle);
    }

    /**
     * A native bundle carries the platform plus package id, name, signature and open URL.
     */
    private BundleRecord doAddNativeBundle(BundleAddRequest request) {
        Bundle bundle = new NativeBundleBuilder()
                .appId(request.appId())
                .bundleVersion(request.bundleVersion())
                .bundleRemarks(request.bundleRemarks())
                .bundlePlatform(request.bundlePlatform())
                .icon(request.icon())
                .screenshots(request.screenshots())
                .pkgId(request.pkgId())
                .pkgName(request.pkgName())
                .pkgSignature(request.pkgSignature())
                .openUrl(request.openUrl())
                .build();

        bundleOps.store(bundle);

        return BundleServiceHelper.asBundleRecord(bundle);
    }

    @Override
    public BundleRecord delete(BundleDeleteRequest request) {
        // The lookup uses the app id and bundle id together, so a bundle id that belongs to a
        // different app is not found.
        Optional<Bundle> bundleOpt = bundleOps.ofId(request.appId(), request.bundleId());
        if (!bundleOpt.isPresent()) {
            // A missing bundle is not an error here: the caller gets null and nothing is removed.
            return null;
        }
        Bundle bundle = bundleOpt.get();
        bundleOps.remove(bundle);
        return BundleServiceHelper.asBundleRecord(bundle);
    }

    @Override
    public BundleRecord adminAdd(String admin, BundleAddRequest request) {
        Optional<App> appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) {
            throw new AppNotFoundException();
        }
        App app = appOpt.get();
        // An empty result from adminOf means the caller is not an admin of this app.
        Optional<String> adminOpt = app.adminOf(admin);
        if (!adminOpt.isPresent()) {
            throw new NotAppAdminException();
        }
        // add repeats the app lookup and the type dispatch, so an unknown type still throws
        // BundleUnknownTypeException after the admin check passes.
        return add(request);
    }

    @Override
    public BundleRecord adminDelete(String admin, BundleDeleteRequest request) {
        Optional<App> appOpt = appOps.ofId(request.appId());
        if (!appOpt.isPresent()) {
            throw new AppNotFoundException();
        }
        App app = appOpt.get();
        Optional<String> adminOpt = app.adminOf(admin);
        if (!adminOpt.isPresent()) {
            throw new NotAppAdminException();
        }
        // Even after both checks pass, this returns null when the bundle id is not found under the
        // app.
        return delete(request);
    }

}
