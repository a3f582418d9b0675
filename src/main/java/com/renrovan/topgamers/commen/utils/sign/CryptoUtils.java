/*
 * Builds request signatures: joinParams turns a parameter map into a key-sorted "k=v&k=v" string,
 * and sha1 hashes text into 40 lowercase hex characters. creatSha1Hash appends the sign secret
 * directly after the parameter string before hashing, while makeTsignSha1Hash hashes the parameter
 * string alone.
 */
package com.renrovan.topgamers.commen.utils.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键名排序后拼成 "k1=v1&k2=v2"，再做 SHA1(十六进制小写)。
 * sign 在参数串后接上登录返回的签名密钥，tsign 只对参数串签名。
 */
public class CryptoUtils {

    /**
     * @param params     请求参数(任意顺序，内部按键名排序)
     * @param signSecret 登录返回的签名密钥，未登录时为空
     */
    public static String creatSha1Hash(Map<String, String> params, String signSecret) {
        // No separator is inserted: {a=1} with secret "s" hashes "a=1s", and a null secret hashes
        // just "a=1".
        return sha1(joinParams(params) + (signSecret == null ? "" : signSecret));
    }

    public static String makeTsignSha1Hash(Map<String, String> params) {
        return sha1(joinParams(params));
    }

    /**
     * 按键名排序拼接，值为 null 时按空串
     */
    public static String joinParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        // TreeMap sorts keys in String order, which is case-sensitive with uppercase first, so
        // {b=2, a=1} gives "a=1&b=2". A null key makes this copy throw NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.toString();
    }

    public static String sha1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as "ff" and every byte
                // yields exactly two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
