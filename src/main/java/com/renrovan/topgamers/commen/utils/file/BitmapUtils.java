package com.renrovan.topgamers.commen.utils.file;

import android.graphics.Bitmap;

import com.renrovan.topgamers.commen.utils.ScreenUtils;

/**
 * 图片写入文件
 */
public class BitmapUtils {

    /**
     * 按 PNG 写到 path
     */
    public static boolean bitmap2File(Bitmap bitmap, String path) {
        return ScreenUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
    }
}
