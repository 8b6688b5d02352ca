/*
 * Turns text into BundlePlatform values. parse upper-cases one name and looks it up; parseMulti
 * splits on commas, trims and drops blank pieces. So "ios, ,Android" gives [IOS, ANDROID], null
 * gives an empty list, and an unknown name throws IllegalArgumentException.
 */
package io.atwork.appmarket.domain;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Bundle平台工具类。
 *
 */
public final class BundlePlatforms {

    public static BundlePlatform parse(String platform) {
        return BundlePlatform.valueOf(StringUtils.upperCase(platform));
    }

    public static List<BundlePlatform> parseMulti(String platforms) {
        List<String> asPlatforms = Splitter.on(",").trimResults().omitEmptyStrings().splitToList(Strings.nullToEmpty(platforms));
        return asPlatforms.stream().map(BundlePlatforms::parse).collect(Collectors.toList());
    }

    private BundlePlatforms() {
    }
}
