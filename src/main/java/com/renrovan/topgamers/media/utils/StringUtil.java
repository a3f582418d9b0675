/*
 * Offers one null-or-empty test; only the length is checked, so a string of spaces counts as not
 * empty.
 */
package com.renrovan.topgamers.media.utils;

/**
 * String checks used by the media code and the editing screens.
 */
public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpt(String str) {
        return str == null || str.length() == 0;
    }
}
