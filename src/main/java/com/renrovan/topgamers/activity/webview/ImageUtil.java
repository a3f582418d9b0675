/*
 * Static helpers for picking an image for a web page: choosePicture builds the gallery request,
 * and retrievePath turns the returned intents into a file path. retrievePath tries three sources
 * in order: an EXTRA_OUTPUT uri on the request, a file-scheme uri in the result, then a MediaStore
 * DATA query. It returns null when none of them gives a non-empty path.
 */
package com.renrovan.topgamers.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 网页上传图片：打开图库选图，并把选择结果转换成本地文件路径
 */
public class ImageUtil {

    /**
     * 图库选择图片的 Intent
     */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 网页上传图片使用的本地目录
     */
    public static String getDirPath() {
        // The path ends with a slash so a file name can be appended directly. Nothing here creates
        // the directory.
        return Environment.getExternalStorageDirectory().getPath() + "/topgamers/webview/";
    }

    /**
     * 取得所选图片的本地路径：sourceIntent 带有 MediaStore.EXTRA_OUTPUT 时为该文件，否则从返回的 data 中解析
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        if (sourceIntent != null) {
            Uri output = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                return output.getPath();
            }
        }
        if (dataIntent == null || dataIntent.getData() == null) {
            return null;
        }
        Uri uri = dataIntent.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Any failure in the query is caught and logged, including a missing DATA column
            // reported by getColumnIndexOrThrow, and path stays null. The finally block closes the
            // cursor either way.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return TextUtils.isEmpty(path) ? null : path;
    }
}
