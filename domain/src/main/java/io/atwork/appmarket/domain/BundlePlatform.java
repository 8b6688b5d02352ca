package io.atwork.appmarket.domain;

/**
 * Bundle平台。
 *
 */
public enum BundlePlatform {
    /**
     * 苹果iOS平台。
     */
    IOS,
    /**
     * 安卓平台。
     */
    ANDROID,
    /**
     * 微软Windows Phone平台。
     */
    WIN_PHONE,
    /**
     * 支持所有平台。
     */
    GENERAL
}
