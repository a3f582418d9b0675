/*
 * Two stateless static helpers used to build request signatures: an HMAC-SHA1 over UTF-8 text,
 * Base64 encoded on one line, and a lower-case MD5 hex string.
 */
package com.renrovan.topgamers.commen.lfasr;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 转写接口签名用的摘要
 */
public class EncryptUtil {

    /**
     * HmacSHA1 签名后 Base64
     */
    public static String HmacSHA1Encrypt(String encryptText, String encryptKey) throws SignatureException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // Both key and text are encoded as UTF-8, so non-ASCII input gives the same bytes on
            // every device.
            mac.init(new SecretKeySpec(encryptKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] raw = mac.doFinal(encryptText.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the 28-character signature free of the trailing newline that default
            // Base64 output would add.
            return Base64.encodeToString(raw, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm or a null key, is rethrown as the checked
            // SignatureException carrying only the cause's message.
            throw new SignatureException("HmacSHA1 failed: " + e.getMessage());
        }
    }

    /**
     * 32 位小写十六进制 MD5
     */
    public static String MD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff maps the signed byte to 0..255, so byte -1 prints as ff, not
                // ffffffff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Callers get null instead of an exception, including for null text.
            return null;
        }
    }
}
