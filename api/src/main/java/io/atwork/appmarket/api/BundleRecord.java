/*
 * Serializable value object describing one stored bundle, including its id and upload time. It is
 * created through a Builder whose setters return the same Builder and whose build() copies each
 * field. Unlike the add request, this Builder starts with every field unset, so displayMode,
 * screenshots and the rest stay null unless set. After construction, fields are only read through
 * accessors.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class BundleRecord
    implements Serializable {

  private static final long serialVersionUID = 7906611717398527707L;

  private String bundleId;

  private String bundleVersion;

  private String bundleRemarks;

  private String bundlePlatform;

  private String icon;

  private Set<String> screenshots;

  private String pkgId;

  private String pkgName;

  private String pkgSignature;

  private String openUrl;

  private String showMode;

  private String displayMode;

  private String accessEndpoint;

  /**
   * Boxed, so it is null when the builder's uploadTime was never called.
   */
  private Long uploadTime;

  BundleRecord() {
  }

  /**
   * Copies every builder field, the screenshots reference included, so the record holds the
   * builder's copy of the set rather than a further one.
   */
  BundleRecord(Builder builder) {
    this.bundlePlatform = builder.bundlePlatform;
    this.bundleId = builder.bundleId;
    this.bundleVersion = builder.bundleVersion;
    this.bundleRemarks = builder.bundleRemarks;
    this.icon = builder.icon;
    this.screenshots = builder.screenshots;
    this.pkgId = builder.pkgId;
    this.pkgName = builder.pkgName;
    this.pkgSignature = builder.pkgSignature;
    this.openUrl = builder.openUrl;
    this.displayMode = builder.displayMode;
    this.accessEndpoint = builder.accessEndpoint;
    this.uploadTime = builder.uploadTime;
    this.showMode = builder.showMode;
  }

  /**
   * Returns the same bundlePlatform field as bundlePlatform(), so the two accessors always agree.
   */
  public String appPlatform() {
    return bundlePlatform;
  }

  public String bundleId() {
    return bundleId;
  }

  public String bundleVersion() {
    return bundleVersion;
  }

  public String bundleRemarks() {
    return bundleRemarks;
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

  public String displayMode() {
    return displayMode;
  }

  public String accessEndpoint() {
    return accessEndpoint;
  }

  public Long uploadTime() {
    return uploadTime;
  }

  public String bundlePlatform() {
    return bundlePlatform;
  }

  public String showMode() {
    return showMode;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {

    String bundleId;

    String bundleVersion;

    String bundleRemarks;

    String bundlePlatform;

    String icon;

    /**
     * Null until screenshots is called. A record built without it returns null from screenshots(),
     * not an empty set.
     */
    Set<String> screenshots;

    String pkgId;

    String pkgName;

    String pkgSignature;

    String openUrl;

    String showMode;

    String displayMode;

    String accessEndpoint;

    Long uploadTime;

    Builder() {
    }

    public Builder bundleId(String bundleId) {
      this.bundleId = bundleId;
      return this;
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

    /**
     * Copies the given set into a new HashSet, so later changes to the caller's set do not reach
     * the record. A null argument makes the HashSet constructor throw NullPointerException.
     * Records built from the same builder after this call still share that one copy.
     */
    public Builder screenshots(Set<String> screenshots) {
      this.screenshots = new HashSet<>(screenshots);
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

    public Builder displayMode(String displayMode) {
      this.displayMode = displayMode;
      return this;
    }

    public Builder accessEndpoint(String accessEndpoint) {
      this.accessEndpoint = accessEndpoint;
      return this;
    }

    public Builder uploadTime(Long uploadTime) {
      this.uploadTime = uploadTime;
      return this;
    }

    public Builder showMode(String showMode) {
      this.showMode = showMode;
      return this;
    }

    public BundleRecord build() {
      return new BundleRecord(this);
    }

  }

}
