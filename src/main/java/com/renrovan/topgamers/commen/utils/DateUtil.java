/*
 * Formats timestamps as absolute dates in the default locale, or as relative labels for comments
 * and message lists. Every call builds a fresh formatter or Calendar, so the methods share no
 * state. Relative labels compare against System.currentTimeMillis in the default time zone.
 */
package com.renrovan.topgamers.commen.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式与相对时间的显示
 */
public class DateUtil {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 按格式显示日期
     */
    public static String getDate(String format, Date date) {
        // A new formatter per call means concurrent callers never share one SimpleDateFormat
        // instance.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 毫秒时间戳按格式显示
     */
    public static String longToDate(long milliseconds, String format) {
        return getDate(format, new Date(milliseconds));
    }

    /**
     * 按格式显示当前日期
     */
    public static String getCurDate(String format) {
        return getDate(format, new Date());
    }

    /**
     * 毫秒时间戳显示为 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDateToString(long milliseconds) {
        return getDate("yyyy-MM-dd HH:mm:ss", new Date(milliseconds));
    }

    /**
     * 毫秒时间戳按格式显示
     */
    public static String getDateToString(long milliseconds, String format) {
        return getDate(format, new Date(milliseconds));
    }

    /**
     * 毫秒时长显示为 "mm:ss"，如 "75000" 显示 "01:15"；不是数字时显示 "00:00"
     */
    public static String stampToDate(String milliseconds) {
        long ms;
        try {
            // Null or non-numeric input parses as 0, and negative values are clamped to 0 below.
            ms = Long.parseLong(milliseconds);
        } catch (NumberFormatException e) {
            ms = 0;
        }
        if (ms < 0) {
            ms = 0;
        }
        long totalSeconds = ms / 1000;
        // Minutes are not capped at 59: 3,723,000 ms is 3723 s, shown as 62:03.
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * 两个时间的间隔，按最大的单位显示："N秒"、"N分钟"、"N小时"、"N天"
     */
    public static String getDistanceTime2(long time1, long time2) {
        // abs makes the argument order irrelevant, and units truncate, so 119,000 ms shows as 1分钟.
        long diff = Math.abs(time2 - time1);
        if (diff < MINUTE) {
            return diff / SECOND + "秒";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟";
        } else if (diff < DAY) {
            return diff / HOUR + "小时";
        }
        return diff / DAY + "天";
    }

    /**
     * 评论、弹幕的发送时间：1 分钟内 "刚刚"，1 小时内 "N分钟前"，24 小时内 "N小时前"，
     * 昨天 "昨天"，今年 "MM-dd"，更早 "yyyy-MM-dd"
     */
    public static String getBulletShowTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time in the future gives a negative diff, which also lands in 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            // Elapsed hours win even across midnight, so 23:00 yesterday seen at 08:00 today reads
            // 9小时前, not 昨天.
            return diff / HOUR + "小时前";
        } else if (isSameDay(time, now - DAY)) {
            return "昨天";
        } else if (isSameYear(time, now)) {
            return getDate("MM-dd", new Date(time));
        }
        return getDate("yyyy-MM-dd", new Date(time));
    }

    /**
     * 消息列表时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd"
     */
    public static String getTimeString(long time) {
        long now = System.currentTimeMillis();
        Date date = new Date(time);
        // This compares calendar days, not elapsed hours, so 23:59 yesterday already shows 昨天 one
        // minute later.
        if (isSameDay(time, now)) {
            return getDate("HH:mm", date);
        } else if (isSameDay(time, now - DAY)) {
            return "昨天 " + getDate("HH:mm", date);
        } else if (isSameYear(time, now)) {
            return getDate("MM-dd HH:mm", date);
        }
        return getDate("yyyy-MM-dd", date);
    }

    private static boolean isSameDay(long time1, long time2) {
        // Both year and day of year must match, since day numbers repeat every year.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }
}
