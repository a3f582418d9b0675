/*
 * Lists local MP4 videos from the device media store, newest modified first. getList queries
 * external video rows whose MIME is video/mp4 or video/3gp, then keeps only paths containing
 * ".mp4" or ".MP4" that avoid the folders named by Config, DirUtil and several fixed TopGame path
 * fragments. It builds one LocalVideoInfo per kept row.
 */
package com.renrovan.topgamers.commen.utils.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.video.inteface.AbstructProvider;
import com.renrovan.topgamers.media.utils.DirUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoProvider implements AbstructProvider<LocalVideoInfo> {
    /**
     * The Activity is used only to reach its ContentResolver.
     */
    private Activity context;

    public VideoProvider(Activity context) {
        this.context = context;
    }

    @Override
    public List<LocalVideoInfo> getList() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        Cursor cursor = null;
        // Stays null when the query yields no cursor or an exception occurs before the list is
        // created; otherwise it is non-null but possibly empty.
        ArrayList<LocalVideoInfo> list = null;
        try {
            LocalVideoInfo info;
            ContentResolver cr = context.getContentResolver();
            if (context != null) {
                // Two placeholders bind the two MIME types; rows come sorted by DATE_MODIFIED
                // descending.
                cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "mime_type=? or mime_type=?",
                        new String[]{"video/mp4", "video/3gp"}, MediaStore.Video.Media.DATE_MODIFIED + " desc");
                if (cursor != null) {
                    list = new ArrayList();
                    // getColumnIndexOrThrow throws if a column is absent, and the catch below then
                    // returns the still-empty list.
                    int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM);
                    int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    while (cursor.moveToNext()) {
                        String bucketName = cursor.getString(bucketDisplayNameIndex);
                        String path = cursor.getString(dataIndex);
                        // The duration column holds milliseconds; it is read as int and widened to
                        // long.
                        long time = cursor.getInt(durationIndex);
                        // Matching is by substring, so a path containing any excluded fragment
                        // anywhere is skipped.
                        if ((path.contains(".mp4") || path.contains(".MP4")) && !path.contains(Config.VIDEO_CACHE) && !path.contains(Config.RECORD_VIDEO_MIX_PATH)
                                && !path.contains(DirUtil.getPathTemp()) && !path.contains(Config.VIDEO_EDIT) && !path.contains(Config.TEMPLATE) && !path.contains("ATopGame/")
                                && !path.contains("TopGame/temps") && !path.contains("TopGame/documents")) {
                            info = new LocalVideoInfo();
                            File file = new File(path);
                            // File.lastModified gives 0 for a missing or unreadable file, and such
                            // rows are dropped by the check below. thumbPath receives the album
                            // column value.
                            info.createTime = new Date(file.lastModified()).getTime();
                            info.thumbPath = bucketName;
                            info.path = path;
                            info.duration = time + "";
                            // Requires a nonzero modification time and a duration over 900 ms; for
                            // example, 850 is dropped and 901 is kept.
                            if (info.createTime != 0 && time > 900) {
                                list.add(info);
                            }
                        }
                    }
                    return list;
                }
            }
        } catch (Exception e) {
            // return whatever was collected before the failure
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Reached after an exception or when the query returned no cursor.
        return list;
    }
}
