/*
 * Registers finished videos and images with the Android media store so other apps can list them.
 * Each update method builds ContentValues from the file, inserts them at the external content URI,
 * and broadcasts a media-scanner intent. The values include name, MIME type, timestamps, size and
 * absolute path, plus for videos a duration read through MediaMetadataRetriever.
 */
package com.renrovan.topgamers.commen.utils.video;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.floatserver.utils.Utils;

import java.io.File;
import java.util.Date;

public class VideoSaveUtils {

    /**
     * @explain 更新媒体库
     */
    public static void updateVideo(String filePath, Context context) {
        File file = new File(filePath);
        ContentResolver localContentResolver = context.getContentResolver();
        // Rows are stamped with the current time; the Uri returned by insert is not used.
        ContentValues localContentValues = getVideoContentValues(context, file, System.currentTimeMillis());
        localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        // The broadcast URI is Config.SYSTEM_DCIM joined directly to filePath, while the inserted
        // row carries the file's absolute path.
        Uri localUri = Uri.fromFile(new File(Config.SYSTEM_DCIM + filePath));
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        context.sendBroadcast(localIntent);
    }

    /**
     * Returns milliseconds, or 0 when the file does not exist or the metadata cannot be read or
     * parsed. Long.valueOf on a null string throws, and that exception is caught.
     */
    static long getDurationOfVideo(String filePath) {
        if (!FileUtils.fileIsExists(filePath)) {
            return 0;
        }
        long duration = 0;
        // MediaMetadataRetriever is public from GINGERBREAD_MR1, API 10, so older devices keep
        // duration 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(filePath);
                String duration_string = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Long.valueOf(duration_string);
            } catch (Exception e) {
                // duration stays 0 when it cannot be read
            }
        }
        return duration;
    }

    /**
     * @explain 设置视频的参数
     */
    public static ContentValues getVideoContentValues(Context context, File file, long timeMillis) {
        Object dateAdded;
        // On Xiaomi devices from Android P up, all three date columns get Date.toString text.
        // Otherwise timeMillis is kept as a boxed Long.
        if (Utils.isXiaomi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dateAdded = new Date().toString();
        } else {
            dateAdded = timeMillis;
        }
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, file.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // Falls back to 0 when the duration is unavailable.
        localContentValues.put(MediaStore.Video.Media.DURATION, getDurationOfVideo(file.getPath()));

        // The instanceof branches pick the typed ContentValues.put overload. In the Long branch
        // DATE_TAKEN stays in milliseconds while modified and added become seconds; for example,
        // 123456789 gives 123456.
        if (dateAdded instanceof String) {
            localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, (String) dateAdded);
            localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, (String) dateAdded);
            localContentValues.put(MediaStore.Video.Media.DATE_ADDED, (String) dateAdded);
        } else if (dateAdded instanceof Long) {
            localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, (Long) dateAdded);
            localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, (Long) dateAdded / 1000);
            localContentValues.put(MediaStore.Video.Media.DATE_ADDED, (Long) dateAdded / 1000);
        }

        localContentValues.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        // File.length reports 0 for a missing file.
        localContentValues.put(MediaStore.Video.Media.SIZE, file.length());
        return localContentValues;
    }


    /**
     * @explain 更新媒体库
     */
    public static void udpateMedia(String filePath, Context context) {
        // Returns without touching the store when TopGameApplication.isHasPermission is false.
        if (!TopGameApplication.isHasPermission) return;
        File file = new File(filePath);
        ContentResolver localContentResolver = context.getContentResolver();
        // Unlike updateVideo, the scan intent here points at the file itself.
        ContentValues localContentValues = getImageContentValues(context, file, System.currentTimeMillis());
        localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        localIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(localIntent);
    }

    /**
     * @explain 设置图片的参数
     */
    public static ContentValues getImageContentValues(Context context, File file, long timeMillis) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        localContentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        // Every image is recorded as image/png whatever its actual content.
        localContentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        // DATE_TAKEN receives timeMillis in milliseconds; the modified and added columns take seconds.
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timeMillis);
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timeMillis / 1000);
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, timeMillis / 1000);

        // Orientation is always recorded as 0 degrees.
        int degree = 0;
        localContentValues.put(MediaStore.Images.ImageColumns.ORIENTATION,degree);
        localContentValues.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        localContentValues.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        return localContentValues;
    }
}
