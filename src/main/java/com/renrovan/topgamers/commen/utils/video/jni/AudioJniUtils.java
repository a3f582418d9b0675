/*
 * Java bindings for native audio routines, usable only once the native library has loaded.
 */
package com.renrovan.topgamers.commen.utils.video.jni;

public class AudioJniUtils {

    static {
        // Runs once when the class is first initialized, before any native method can be called.
        System.loadLibrary("native-lib");
    }

    /**
     * 音轨合成
     */
    public static native byte[] audioMix(byte[] bgData, byte[] micData, byte[] targetData, float ratio1, float ratio2);

    public static native String putString(String str);

}
