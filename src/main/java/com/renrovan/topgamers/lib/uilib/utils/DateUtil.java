/*
 * Converts date strings to Date objects and back, building a new SimpleDateFormat for each call so
 * that callers share no formatter state. Input that TextUtil.isEmpty rejects, or that cannot be
 * parsed, gives null.
 */
package com.renrovan.topgamers.lib.uilib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * 将时间字符串转成Date类型
     * @param date
     * @param format
     * @return
     */
    public static Date parse(String date, String format) {
        if (TextUtil.isEmpty(date)){
            return null;
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // A format pattern that SimpleDateFormat rejects also lands in the catch below, so the
            // method returns null instead of throwing.
            return simpleDateFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将Date转成字符串类型
     * @param date
     * @return
     */
    public static String format(Date date, String format) {
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            return simpleDateFormat.format(date);
        }
        // A null Date gives an empty string, never null.
        return "";
    }

}
