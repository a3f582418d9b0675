/*
 * Static getters for device and app identity: Build fields, ANDROID_ID, a stored OAID, a random
 * UUID, the wlan0 hardware address and the package version. Lookups that can come back empty
 * return an empty string or 0, never null.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备与应用版本信息
 */
public class DeviceUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        // Returns the same value as getSystemModel.
        return Build.MODEL;
    }

    /**
     * 系统版本号，如 "10"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getFingerPrint() {
        return Build.FINGERPRINT;
    }

    public static String getCPUABI() {
        // The first entry is the most preferred ABI, and an empty array gives an empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes an empty string, so callers need no null check.
        return androidId == null ? "" : androidId;
    }

    /**
     * MiitHelper 取得并保存的 OAID，未取得时为空串
     */
    public static String getOaid() {
        // Reads the value stored under the key oaid and returns empty if it was never saved.
        return SharedPreferencesUtil.getString("oaid", "");
    }

    /**
     * 无法从服务端取得设备号时使用的随机标识
     */
    public static String getUUID() {
        // With the dashes removed the result is 32 hex chars; each call makes a new value, and
        // nothing is stored.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * WLAN 网卡的 MAC 地址，取不到时为空串
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts, and if there is none the loop ends and an
                // empty string is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    // A wlan0 interface with no hardware address ends the search with an empty
                    // string.
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Six bytes give 17 characters, twelve upper-case hex digits and five colons,
                    // and negative bytes still print as two digits.
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 应用版本号 versionCode
     */
    public static int getLocalVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 应用版本名 versionName
     */
    public static String getLocalVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for basic info only, which is enough for the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
