/*
 * Wraps android.util.Log so that i and d write only while BuildConfig.ISDEBUG is true, and
 * prefixes every tag with "Media-", so tag "MediaUtil" is logged as "Media-MediaUtil".
 */
package com.renrovan.topgamers.media.utils;

import android.util.Log;

import com.renrovan.topgamers.BuildConfig;

/**
 * Log for the media engine; quiet in release builds.
 */
public class MediaLog {

    private static final String PREFIX = "Media-";

    public static void i(String tag, String msg) {
        if (BuildConfig.ISDEBUG) {
            Log.i(PREFIX + tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.ISDEBUG) {
            Log.d(PREFIX + tag, msg);
        }
    }
}
