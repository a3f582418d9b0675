/*
 * Lazily created singleton that loads typefaces from the app's assets through the application
 * instance. Nothing is cached, so each getter call reads the font asset again and callers that use
 * a face often should keep it. The number font throws when loading yields null, while the subtitle
 * font falls back to the system default.
 */
package com.renrovan.topgamers.commen.utils;

import android.graphics.Typeface;

import com.renrovan.topgamers.TopGameApplication;

public class TypeFaceUtils {

    private static TypeFaceUtils instance;

    private TypeFaceUtils() {
    }

    public static TypeFaceUtils getInstance() {
        if (instance == null) {
            synchronized (TypeFaceUtils.class) {
                instance = new TypeFaceUtils();
            }
        }
        return instance;
    }

    /**
     * 获取默认的数字字体 text_bold.ttf
     *
     * @return
     */
    public Typeface getDefaultNumType() {
        // Loaded anew on every call; no instance field holds it.
        Typeface defaultTypeface = Typeface.createFromAsset(TopGameApplication.getInstance().getAssets(), "fonts/text_bold.ttf");
        if (defaultTypeface == null) {
            throw new RuntimeException("typeface is null!!!!!!!!!!!!!!!!!!!");
        }
        return defaultTypeface;
    }

    /**
     * 获取字幕默认字体，加载失败时使用系统默认字体
     *
     * @return
     */
    public Typeface getSubtitleDefaultFont() {
        Typeface defaultTypeface = Typeface.createFromAsset(TopGameApplication.getInstance().getAssets(), "fonts/HappyZcool-2016.ttf");
        // The system default face stands in when the asset loads as null.
        return defaultTypeface == null ? Typeface.DEFAULT : defaultTypeface;
    }
}
