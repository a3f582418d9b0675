/*
 * Adds or clears the window's FLAG_FULLSCREEN, which hides or restores the status bar; unlike
 * WindowUtil, it leaves the navigation bar alone.
 */
package com.renrovan.topgamers.framework.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * @describe 全屏（隐藏状态栏）工具；activity 为 null 时不做任何事
 */
public class FullScreenUtils {

    public static void setFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void cancelFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
