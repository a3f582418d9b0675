/*
 * Holds a null-or-empty check; whitespace-only text counts as not empty.
 */
package com.renrovan.topgamers.framework.utils;

/**
 * @describe 字符串工具
 */
public class StringUtil {

    /**
     * null 或空字符串
     */
    public static boolean isEmpt(String str) {
        return str == null || str.length() == 0;
    }
}
