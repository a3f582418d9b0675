/*
 * Reads the device's media store and turns rows into app data objects. getList walks every
 * external video row, looks up a thumbnail for each and keeps only videos that have one.
 * getLocalPhotos builds a MIME filter up front but queries only inside an Observable, so the store
 * is read again on each subscription, on the subscribing thread. Its rows are filtered by size or
 * path, checked against the file system and grouped by parent folder, newest first, before one
 * list of groups is emitted.
 */
package com.renrovan.topgamers.commen.utils.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.media.utils.DirUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalVideoUtils {

    /**
     * Returns one entry per external video that has a thumbnail row, in the provider's default
     * order because no sort order is passed; a null cursor gives an empty list.
     */
    public static List<LocalVideoInfo> getList(Context context){
        List<LocalVideoInfo> list = new ArrayList<>();
        String[] thumbColumns = {
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };
        String[] mediaColumns = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION
        };

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mediaColumns,
                null,
                null,
                null);

        if (cursor == null) {
            return list;
        }
        if (cursor.moveToFirst()) {
            do {

                LocalVideoInfo videoInfo = new LocalVideoInfo();

                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                // A second query per video fetches thumbnails whose VIDEO_ID equals this row's id;
                // only the first match is read, so a video with several thumbnails keeps one.
                Cursor thumbCursor = context.getContentResolver().query(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        thumbColumns,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                        null,
                        null);
                if (thumbCursor.moveToFirst()) {
                    videoInfo.thumbPath = thumbCursor.getString(thumbCursor
                            .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
                thumbCursor.close();

                videoInfo.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                videoInfo.duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                // File.lastModified gives 0 for a path missing on disk, so such a video gets an
                // epoch creation time instead of being dropped.
                videoInfo.createTime = new Date(new File(videoInfo.path).lastModified()).getTime();
                if(!TextUtils.isEmpty(videoInfo.thumbPath)){
                    list.add(videoInfo);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 读取手机本地图片或视频列表
     */
    public static Observable<List<List<LocalResourceData>>> getLocalPhotos(final Context context, final boolean isGif, final int selectType) {

        // Used only for image queries; video queries pass a null projection and get every column,
        // which is why SIZE, DISPLAY_NAME and DURATION can all be read later.
        String[] proj_image = {MediaStore.Images.Media._ID
                , MediaStore.Images.Media.DATA
                , MediaStore.Images.Media.SIZE
                , MediaStore.Images.Media.DISPLAY_NAME};

        String selection;
        String[] selectionArgs;
        // selectType 2 selects mp4 and 3gp videos; any other value selects JPEG and PNG images,
        // plus GIF when isGif is set, with the types bound as OR-ed selection arguments.
        if (selectType == 2){
            selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?";
            selectionArgs = new String[] { "video/mp4","video/3gp"};
        }else{
            if (isGif) {
                selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?";
                selectionArgs = new String[] { "image/jpeg","image/png","image/gif" };
            } else {
                selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?";
                selectionArgs = new String[] { "image/jpeg","image/png"};
            }
        }

        return Observable.create(new ObservableOnSubscribe<List<List<LocalResourceData>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<List<LocalResourceData>>> e) throws Exception {
                // The Images column constants resolve to the shared MediaColumns names, so sorting
                // and reads also work on the video table; newest modified rows come first.
                Cursor res = context.getContentResolver().query(
                        selectType == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , selectType == 2 ? null :proj_image
                        , selection
                        , selectionArgs
                        , MediaStore.Images.Media.DATE_MODIFIED + " desc"); // 降序


                // LinkedHashMap keeps folders in first-seen order, and since rows arrive newest
                // first, the folder holding the most recent file leads the emitted list.
                Map<String, List<LocalResourceData>> fileMap = new LinkedHashMap<>();

                if (res != null) {
                    while (res.moveToNext()) {
                        // Integer division gives whole kilobytes, e.g. 3,500 bytes becomes 3.
                        int size = res.getInt(res.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024;
                        String str = res.getString(res.getColumnIndex(MediaStore.Images.Media.DATA));
                        // 过滤小于4kb的、视频缓存文件与视频编辑过程合成的视频、原料视频

                        boolean condition;

                        // A video is kept only if its path contains .mp4 or .MP4 and none of the
                        // listed working folders; a 3gp row passes the MIME filter but fails here
                        // unless its path also contains .mp4.
                        if (selectType == 2){
                            condition = !(!str.contains(".mp4") && !str.contains(".MP4")
                                    ||str.contains(Config.VIDEO_CACHE)|| str.contains(Config.RECORD_VIDEO_MIX_PATH)
                                    || str.contains(DirUtil.getPathTemp()) || str.contains(Config.VIDEO_EDIT)
                                    || str.contains(Config.TEMPLATE) || str.contains("ATopGame/") || str.contains("TopGame/temps")
                                    || str.contains("TopGame/documents"));
                        }else{
                            // The 4 KB floor applies only when isGif is false; with isGif set
                            // every image passes, so a 3 KB JPEG is kept then but dropped
                            // otherwise.
                            condition =  !(size < 4 && !isGif);
                        }

                        if (condition) {
                            File file = new File(str);
                            // Rows whose file has gone from disk are skipped even though the store
                            // still lists them.
                            if (!file.exists()) {
                                continue;
                            }

                            try {
                                String dir = file.getParent();
                                List<LocalResourceData> lid = fileMap.get(dir);
                                // The folder's group is created on first use; if a later step in
                                // this block throws, the row is logged and skipped but an empty
                                // group may remain.
                                if (lid == null) {
                                    lid = new ArrayList<LocalResourceData>();
                                    fileMap.put(dir, lid);
                                }
                                LocalResourceData localImagesData = new LocalResourceData();
                                localImagesData.setName(res.getString(res.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                                localImagesData.setUrl(str);
                                if (selectType == 2){
                                    // Read only for videos; MediaStore keeps duration in
                                    // milliseconds, stored here as a decimal string.
                                    int duration = res.getInt(res.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                    String durationStr = String.valueOf((long)duration);
                                    localImagesData.setDuration(durationStr);
                                    localImagesData.setCreateDate(new Date(new File(str).lastModified()).getTime());
                                }
                                lid.add(localImagesData);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                    res.close();
                }
                Set<Map.Entry<String, List<LocalResourceData>>> entrySet = fileMap.entrySet();
                List<List<LocalResourceData>> groupList = new ArrayList<>(fileMap.size());
                for (Map.Entry<String, List<LocalResourceData>> entry : entrySet) {
                    groupList.add(entry.getValue());
                }
                e.onNext(groupList);
            }
        });
    }

    /**
     * Callback pair for reporting a loaded photo list or a load failure.
     */
    public interface OnLoadLocalPhotoListener{
        void onLoadLocalPhotoSuccess(List<LocalResourceData> photoList);
        void onLoadLocalPhotoFailed();
    }
}
