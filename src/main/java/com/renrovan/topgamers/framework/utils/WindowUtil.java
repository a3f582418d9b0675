/*
 * Sets system UI visibility flags on the decor view to hide or show the status bar and the
 * navigation bar.
 */
package com.renrovan.topgamers.framework.utils;

import android.app.Activity;
import android.view.View;

/**
 * @describe 状态栏和底部虚拟按键的显示与隐藏；activity 为 null 时不做任何事
 */
public class WindowUtil {

    /**
     * 隐藏底部虚拟按键，滑动边缘时临时出现
     */
    public static void hideBottomUIMenu(Activity activity) {
        if (activity == null) return;
        View decorView = activity.getWindow().getDecorView();
        // Adds to the current flags, so an already hidden status bar stays hidden; the other two
        // methods replace all flags.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 隐藏状态栏和底部虚拟按键（横屏全屏播放等）
     */
    public static void hideStatusAndBottomBar(Activity activity) {
        if (activity == null) return;
        // The LAYOUT flags keep content laid out as if the bars were gone, so it does not jump
        // when a swipe briefly shows them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 重新显示状态栏和底部虚拟按键
     *
     * @param isLayoutUnderStatusBar true 时内容延伸到状态栏下面（竖屏全屏模式，页面自己留出状态栏高度）
     */
    public static void showStatusAndBottomBar(Activity activity, boolean isLayoutUnderStatusBar) {
        if (activity == null) return;
        // VISIBLE is zero, so this clears every flag, including any immersive mode.
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (isLayoutUnderStatusBar) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
