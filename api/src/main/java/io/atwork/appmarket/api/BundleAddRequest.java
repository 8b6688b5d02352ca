/*
 * Describes a bundle to add to an app as a serializable value object that is filled in through a
 * fluent Builder and read back through accessors named after each field. newBuilder() hands out a
 * Builder. Each setter stores its argument and returns the same Builder, and build() copies every
 * builder field into a new request. The string constants hold the known values for bundle type,
 * show mode and display mode, and the shortcut builder methods pass one of them to the matching
 * setter.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class BundleAddRequest
    implements Serializable {

  private static final long serialVersionUID = 4479928842326740300L;

  public static final String BASE_BUNDLE_TYPE = "base";

  public static final String LIGHT_BUNDLE_TYPE = "light";

  public static final String NATIVE_BUNDLE_TYPE = "native";

  public static final String SHOW_MODE_HORIZONTAL = "HORIZONTAL";

  public static final String SHOW_MODE_VERTICAL = "VERTICAL";

  public static final String DISPLAY_DEFAULT = "DEFAULT";

  public static final String DISPLAY_FULL_SCREEN = "FULL_SCREEN";

  private String appId;

  private String bundleType;

  private String bundleVersion;

  private String bundleRemarks;

  private String bundlePlatform;

  private String icon;

  private Set<String> screenshots;

  private String showMode;

  /**
   * Starts as DISPLAY_DEFAULT, so a request made through the no-arg constructor also holds that
   * value. Through the Builder it is overwritten with the builder's own displayMode, which has the
   * same default.
   */
  private String displayMode = DISPLAY_DEFAULT;

  private String pkgId;

  private String pkgName;

  private String pkgSignature;

  private String openUrl;

  private String accessEndpoint;

  BundleAddRequest() {
  }

  /**
   * Copies field by field. The screenshots set is assigned by reference, so the request, the
   * builder and any set passed to Builder.screenshots share one instance, and later changes to it
   * show through screenshots().
   */
  BundleAddRequest(Builder builder) {
    this.appId = builder.appId;
    this.bundlePlatform = builder.bundlePlatform;
    this.bundleType = builder.bundleType;
    this.bundleVersion = builder.bundleVersion;
    this.bundleRemarks = builder.bundleRemarks;
    this.icon = builder.icon;
    this.screenshots = builder.screenshots;
    this.pkgId = builder.pkgId;
    this.pkgName = builder.pkgName;
    this.pkgSignature = builder.pkgSignature;
    this.openUrl = builder.openUrl;
    this.accessEndpoint = builder.accessEndpoint;
    this.showMode = builder.showMode;
    this.displayMode = builder.displayMode;
  }

  public String appId() {
    return appId;
  }

  public String bundleType() {
    return bundleType;
  }

  public String bundleVersion() {
    return bundleVersion;
  }

  public String bundleRemarks() {
    return bundleRemarks;
  }

  public String bundlePlatform() {
    return bundlePlatform;
  }

  public String icon() {
    return icon;
  }

  public Set<String> screenshots() {
    return screenshots;
  }

  public String pkgId() {
    return pkgId;
  }

  public String pkgName() {
    return pkgName;
  }

  public String pkgSignature() {
    return pkgSignature;
  }

  public String openUrl() {
    return openUrl;
  }

  public String accessEndpoint() {
    return accessEndpoint;
  }

  public String showMode() {
    return showMode;
  }

  public String displayMode() {
    return displayMode;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Setters do no checking: any string, null included, is accepted, and calling a setter again
   * replaces the earlier value.
   */
  public static class Builder {

    String appId;

    String bundleType;

    String bundleVersion;

    String bundleRemarks;

    String bundlePlatform;

    String icon;

    /**
     * Starts as an empty set, so a request built without calling screenshots gets an empty set
     * rather than null. Passing null to screenshots replaces it with null.
     */
    Set<String> screenshots = new HashSet<>();

    String showMode;

    String displayMode = DISPLAY_DEFAULT;

    String pkgId;

    String pkgName;

    String pkgSignature;

    String openUrl;

    String accessEndpoint;

    Builder() {
    }


    public Builder appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Builder bundleType(String bundleType) {
      this.bundleType = bundleType;
      return this;
    }

    public Builder showMode(String showMode) {
      this.showMode = showMode;
      return this;
    }

    /**
     * Delegates to showMode, so whichever of horizontal, vertical or showMode runs last decides
     * the value.
     */
    public Builder horizontal() {
      this.showMode(SHOW_MODE_HORIZONTAL);
      return this;
    }

    public Builder vertical() {
      this.showMode(SHOW_MODE_VERTICAL);
      return this;
    }
    public Builder displayMode(String displayMode) {
      this.displayMode = displayMode;
      return this;
    }

    public Builder defaultDisplay() {
      this.displayMode(DISPLAY_DEFAULT);
      return this;
    }

    public Builder fullScreenDisplay() {
      this.displayMode(DISPLAY_FULL_SCREEN);
      return this;
    }

    /**
     * As with the show-mode shortcuts, the last bundle type call wins. For example,
     * lightBundleType() followed by bundleType("x") leaves "x".
     */
    public Builder baseBundleType() {
      return this.bundleType(BASE_BUNDLE_TYPE);
    }

    public Builder lightBundleType() {
      return this.bundleType(LIGHT_BUNDLE_TYPE);
    }

    public Builder nativeBundleType() {
      return this.bundleType(NATIVE_BUNDLE_TYPE);
    }

    public Builder bundleVersion(String bundleVersion) {
      this.bundleVersion = bundleVersion;
      return this;
    }

    public Builder bundleRemarks(String bundleRemarks) {
      this.bundleRemarks = bundleRemarks;
      return this;
    }

    public Builder bundlePlatform(String bundlePlatform) {
      this.bundlePlatform = bundlePlatform;
      return this;
    }

    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    public Builder screenshots(Set<String> screenshots) {
      this.screenshots = screenshots;
      return this;
    }

    public Builder pkgId(String pkgId) {
      this.pkgId = pkgId;
      return this;
    }

    public Builder pkgName(String pkgName) {
      this.pkgName = pkgName;
      return this;
    }

    public Builder pkgSignature(String pkgSignature) {
      this.pkgSignature = pkgSignature;
      return this;
    }

    public Builder openUrl(String openUrl) {
      this.openUrl = openUrl;
      return this;
    }

    public Builder accessEndpoint(String accessEndpoint) {
      this.accessEndpoint = accessEndpoint;
      return this;
    }

    /**
     * Can be called more than once. Each call makes a new request, but all of them share the
     * builder's current screenshots set.
     */
    public BundleAddRequest build() {
      return new BundleAddRequest(this);
    }
  }

}
