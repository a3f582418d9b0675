/*
 * Swaps the WifiManager's internal mService object for a dynamic proxy so getConnectionInfo can be
 * answered locally while the stored is_agree_policy flag is false. The proxy forwards every other
 * method, and getConnectionInfo after agreement, to the original service object; before agreement
 * it returns a WifiInfo whose MAC field is an empty string, built once and kept in cacheWifiInfo.
 * Calls made before hookMacAddress runs reach the real service unchanged.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookUtils {

    /**
     * Shared by all proxies and built on the first pre-agreement call; later pre-agreement calls
     * return this same object.
     */
    public static WifiInfo cacheWifiInfo;

    public static void hookMacAddress(String tag, Context context) {
        try {
            Class<?> aClass = Class.forName("android.net.wifi.IWifiManager");
            Field mService = WifiManager.class.getDeclaredField("mService");
            mService.setAccessible(true);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Keeps the original service so the handler can still delegate to it.
            Object instance = mService.get(wifiManager);
            Object iWifiManagerProxy =
                    Proxy.newProxyInstance(aClass.getClassLoader(), new Class[] { aClass },
                            new InvocationHandler(tag, "getConnectionInfo", instance));
            // A reflection failure before this assignment leaves the manager untouched; the catch
            // only logs.
            mService.set(wifiManager, iWifiManagerProxy);
            Log.i(tag, "wifiManager hook success");
        } catch (Exception e) {
            Log.e(tag, "printStackTrace:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public static class InvocationHandler implements java.lang.reflect.InvocationHandler {

        private Object real;
        private final String methodName;
        private final String tag;

        public InvocationHandler(String tag, String methodName, Object instance) {
            real = instance;
            this.methodName = methodName;
            this.tag = tag;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (methodName.equals(method.getName())) {
                boolean isAgreePolicy =
                        SharedPreferencesUtil.getBoolean("is_agree_policy", false);
                // The flag is read on every call, so agreement takes effect without hooking again.
                if (isAgreePolicy) {
                    return method.invoke(real, args);
                } else {
                    if (cacheWifiInfo != null) {
                        return cacheWifiInfo;
                    } else {
                        WifiInfo wifiInfo = null;
                        try {
                            wifiInfo = WifiInfo.class.newInstance();
                            Field field = WifiInfo.class.getDeclaredField("mMacAddress");
                            field.setAccessible(true);
                            field.set(wifiInfo, "");
                            cacheWifiInfo = wifiInfo;
                            return wifiInfo;
                        } catch (Exception e) {
                            // If creating the WifiInfo failed this returns null; if only setting
                            // the field failed it returns the unset object without caching it.
                            return wifiInfo;
                        }
                    }
                }
            }
            return method.invoke(real, args);
        }
    }
}
