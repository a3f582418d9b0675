package com.renrovan.topgamers.commen.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要(32 位十六进制小写)
 */
public class MD5Utils {

    /**
     * 字符串的 MD5
     */
    public static String getMD5(String text) {
        MessageDigest digest = newDigest();
        return toHex(digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 文件内容的 MD5
     */
    public static String fileMD5(String path) throws IOException {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
