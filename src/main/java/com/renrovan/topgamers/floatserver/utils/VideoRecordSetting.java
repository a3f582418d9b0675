/*
 * Supplies the fixed settings the screen recorder reads and the paths it writes to. Every method
 * returns a constant except the two file-path methods, which add the current time in milliseconds
 * to the name so each call yields a fresh file.
 */
package com.renrovan.topgamers.floatserver.utils;

import android.os.Environment;

/**
 * Fixed settings of the screen recorder and where it writes.
 */
public class VideoRecordSetting {

    public static String getCacheDirectory() {
        // The trailing slash lets callers append a relative path directly, as the two methods
        // below do.
        return Environment.getExternalStorageDirectory().getPath() + "/ATopGame/record/";
    }

    /** Where the recording is written while it runs. */
    public static String getVideoFilePath() {
        return getCacheDirectory() + "video/record_" + System.currentTimeMillis() + ".mp4";
    }

    /** Where the last minute of a recording is saved. */
    public static String getVideoFastFilePath() {
        return getCacheDirectory() + "video/record_fast_" + System.currentTimeMillis() + ".mp4";
    }

    public static String getResolutionRate() {
        return "720x1280";
    }

    public static int getScreenOrientation() {
        return 0;
    }

    public static boolean isAudioEnabled() {
        return true;
    }

    public static int getFrameRate() {
        return 30;
    }

    public static int getIframeInterval() {
        return 1;
    }

    public static long getTimeoutUs() {
        return 10000;
    }
}
