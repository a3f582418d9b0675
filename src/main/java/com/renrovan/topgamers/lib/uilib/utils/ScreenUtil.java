/*
 * A process-wide singleton that reads the current screen width from the application context's
 * display metrics.
 */
package com.renrovan.topgamers.lib.uilib.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    private static ScreenUtil sInstance;
    private final Context mContext;

    private ScreenUtil(Context context) {
        // The application context is kept, so the singleton never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        // Only the first caller's context is used; later context arguments are ignored.
        if (sInstance == null) {
            sInstance = new ScreenUtil(context);
        }
        return sInstance;
    }

    /**
     * 当前屏幕宽度（px），横竖屏切换后跟着变化
     */
    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
