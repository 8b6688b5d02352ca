package io.atwork.appmarket.domain;

/**
 * APP类型。
 *
 */
public enum AppType {
    /**
     * 原生APP。
     */
    NATIVE_APP,
    /**
     * 轻应用。
     */
    LIGHT_APP,
    /**
     * 服务窗。
     */
    SERVE_NO
}
