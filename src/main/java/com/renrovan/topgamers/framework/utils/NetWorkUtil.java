/*
 * Reports, through ConnectivityManager, whether the active network is connected.
 */
package com.renrovan.topgamers.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @describe 网络状态工具
 */
public class NetWorkUtil {

    /**
     * 是否连接了网络
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, as in airplane mode, gives false rather than an error.
        return info != null && info.isConnected();
    }
}
