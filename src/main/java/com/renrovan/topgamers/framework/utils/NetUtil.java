/*
 * Reads one request parameter with a fallback; a null map, a missing key or a null value all give
 * defaultValue.
 */
package com.renrovan.topgamers.framework.utils;

import java.util.Map;

/**
 * @describe 请求参数工具
 */
public class NetUtil {

    /**
     * 请求参数里有 key 时用参数的值，否则用 defaultValue
     */
    public static String checkParameter(Map<String, String> params, String key, String defaultValue) {
        String value = params == null ? null : params.get(key);
        return value != null ? value : defaultValue;
    }
}
