/*
 * Turns text into AppType values. parse upper-cases one name and looks it up; parseMulti splits on
 * commas, trims, drops empty pieces and parses the rest. So " native_app, ,light_app" gives
 * [NATIVE_APP, LIGHT_APP], and null gives an empty list.
 */
package io.atwork.appmarket.domain;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * APP类型工具类。
 *
 */
public final class AppTypes {

    public static AppType parse(String type) {
        return AppType.valueOf(StringUtils.upperCase(type));
    }

    public static List<AppType> parseMulti(String types) {
        List<String> asTypes = Splitter.on(",").trimResults().omitEmptyStrings().splitToList(Strings.nullToEmpty(types));
        return asTypes.stream().map(AppTypes::parse).collect(Collectors.toList());
    }

    private AppTypes() {
    }
}
