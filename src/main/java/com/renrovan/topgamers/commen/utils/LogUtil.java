package com.renrovan.topgamers.commen.utils;

import android.util.Log;

import com.renrovan.topgamers.BuildConfig;
import com.renrovan.topgamers.framework.base.AppConfig;

/**
 * 日志输出，只在调试包或调试模式下打印
 */
public class LogUtil {

    public static void i(String tag, Object msg) {
        if (BuildConfig.ISDEBUG || AppConfig.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
