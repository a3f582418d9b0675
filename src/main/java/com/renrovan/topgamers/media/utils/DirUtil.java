/*
 * Builds the temporary directory path from the static PATH, which callers must set first.
 */
package com.renrovan.topgamers.media.utils;

public class DirUtil {
    public static String PATH;
    public DirUtil() {
    }

    public static String getPathTemp(){
        return PATH+"/tmp";
    }

}
