/*
 * A lazily created singleton: the JVM builds the holder's instance once, when getInstance first
 * touches it.
 */
package com.renrovan.topgamers.commen.utils;

public class TemplateUtils {

    private final String TAG = this.getClass().getSimpleName();

    private TemplateUtils() {}

    public static TemplateUtils getInstance() {
        return TemplateUtilsInner.instance;
    }


    private static class TemplateUtilsInner {
        private static TemplateUtils instance = new TemplateUtils();
    }
}
