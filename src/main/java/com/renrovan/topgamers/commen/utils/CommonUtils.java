/*
 * Static helpers that convert dp to pixels and read the status bar height through ScreenUtils.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;

/**
 * 尺寸换算等通用方法
 */
public class CommonUtils {

    /**
     * dp 转 px(四舍五入)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the value: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which becomes 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
