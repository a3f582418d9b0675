/*
 * Holds a single static text check.
 */
package com.renrovan.topgamers.lib.uilib.utils;

/**
 * 文本工具
 */
public class TextUtil {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
