/*
 * Runs user actions on a video: three public entry points each show a confirm dialog and, only on
 * confirm, call a TopGamerHttpUtils request whose outcome goes to an OnHandleVideoListener along
 * with the list index the caller passed in. The download path picks a source URL, derives a local
 * file under Config.SYSTEM_DCIM and streams it with OkHttpUtils, reporting progress and the saved
 * path to an OnDownloadListener. Everything is reached through the shared instance from
 * getInstance, and every listener may be null.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class HandleVideoUtils {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static HandleVideoUtils instance;

    private HandleVideoUtils() {
    }

    public static HandleVideoUtils getInstance() {
        if (instance == null) {
            synchronized (HandleVideoUtils.class) {
                instance = new HandleVideoUtils();
            }
        }
        return instance;
    }

    /**
     * 弹框确认，转成私密
     */
    public void setVideo2Private (final Context context, final int videoId, final int position, final OnHandleVideoListener onHandleVideoListener) {
        // Nothing is sent until the right-hand confirm button is clicked; that click passes the
        // same context, id, position and listener on to updateVideoPri.
        UiLibDialog dialog = new UiLibDialog.Builder(context, 0)
                .setTitle("提示")
                .setMessage("确定设为私密吗？")
                .setRightButton("确定",new UiLibDialogInterface.NormalOnClickListener(){
                    @Override
                    public void onClick(View v, boolean isChecked, String filter) {
                        updateVideoPri(context, videoId, position, onHandleVideoListener);
                    }
                },true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create();
        dialog.show();
    }

    /**
     * 请求，将转换成私密
     */
    private void updateVideoPri (final Context context, final int videoId, final int position, final OnHandleVideoListener onHandleVideoListener) {
        // On success the listener hears first, with the caller's position so it can update that
        // row, and then the toast shows; failure and error texts go straight to the listener with
        // no toast.
        TopGamerHttpUtils.getInstance().setVideo2Private(context, videoId, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object data) {
                if (onHandleVideoListener != null) {
                    onHandleVideoListener.onHandleSuccess(position);
                }
                ToastUtils.showToast("作品已转为私密");
            }

            @Override
            public void onFailed(String result) {
                if (onHandleVideoListener != null) {
                    onHandleVideoListener.onHandleFailed(result);
                }
            }

            @Override
            public void onError(String e) {
                if (onHandleVideoListener != null) {
                    onHandleVideoListener.onHandleError(e);
                }
            }
        });
    }

    /**
     * 弹框确认，转成公开
     */
    public void setVideo2Public (final Context context, final int videoId, final int position, final OnHandleVideoListener onHandleVideoListener) {
        // Same confirm-then-request flow as setVideo2Private, ending in updateVideo2Public.
        UiLibDialog dialog = new UiLibDialog.Builder(context, 0)
               .setTitle("提示")
               .setMessage("确定设为公开吗？")
               .setRightButton("确定",new UiLibDialogInterface.NormalOnClickListener(){
                   @Override
                   public void onClick(View v, boolean isChecked, String filter) {
                       updateVideo2Public(context, videoId, position, onHandleVideoListener);
                   }
               },true)
               .setRightButtonTextColor(R.color.dialog_left_button_text)
               .setLeftButton("取消")
               .create();
       dialog.show();
    }

    /**
     * 请求，将转换成公开
     */
    private void updateVideo2Public(final Context context, final int videoId,final int index,final OnHandleVideoListener onHandleVideoListener) {
        // Mirrors updateVideoPri with the public request and toast; index is handed back unchanged
        // in onHandleSuccess.
        TopGamerHttpUtils.getInstance().setVideo2Public(context, videoId, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object data) {
                if (onHandleVideoListener != null) {
                    onHandleVideoListener.onHandleSuccess(index);
                }
                ToastUtils.showToast("作品已转为公开");
            }

            @Override
            public void onFailed(String result) {
                if (onHandleVideoListener != null) {
                    onHandleVideoListener.onHandleFailed(result);
                }
            }

            @Override
            public void onError(String e) {
                if (onHandleVideoListener != null) {
                    onHandleVideoListener.onHandleError(e);
                }
            }
        });
    }

    public void deleteUserVideo (final Context context, final int videoId, final int index, final OnHandleVideoListener onHandleVideoListener){
        // Confirm dialog for deletion; the request in deleteVideo runs only from the confirm
        // click.
        UiLibDialog dialog = new UiLibDialog.Builder(context, 0)
                .setTitle("提示")
                .setMessage("确定删除吗？")
                .setRightButton("确定",new UiLibDialogInterface.NormalOnClickListener(){
                    @Override
                    public void onClick(View v, boolean isChecked, String filter) {
                        deleteVideo(context, videoId, index, onHandleVideoListener);
                    }
                },true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create();
        dialog.show();
    }

    private void deleteVideo(final Context context, final int videoId, final int index, final OnHandleVideoListener onHandleVideoListener) {
        // Unlike the two visibility changes, a successful delete shows no toast; only the listener
        // is told.
        TopGamerHttpUtils.getInstance().deleteVideo(context, videoId, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object data) {
                if (onHandleVideoListener != null) {
                    onHandleVideoListener.onHandleSuccess(index);
                }
            }

            @Override
            public void onFailed(String result) {
                if (onHandleVideoListener != null) {
                    onHandleVideoListener.onHandleFailed(result);
                }
            }

            @Override
            public void onError(String e) {
                if (onHandleVideoListener != null) {
                    onHandleVideoListener.onHandleError(e);
                }
            }
        });
    }

    // 作品操作结果的回调
    public interface OnHandleVideoListener {
        /**
         * index is the position the caller passed to the public method, returned unchanged; the
         * other two callbacks carry the text from the request observer.
         */
        void onHandleSuccess (int index);
        void onHandleFailed (String result);
        void onHandleError (String e);
    }

    /*---------------------------下载作品------------------------------*/

    public void downloadVideo(VideoInfo videoItem, final OnDownloadListener onDownloadListener) {
        // A null item returns without calling the listener, so the caller gets no callback at all.
        if (videoItem == null){
            return;
        }

        String videoURL = videoItem.getVideo();
        String videoName = videoURL;
        if (!TextUtils.isEmpty(videoName)) {
            // Takes the last path segment and strips ".mp4", so ".../a/clip.mp4" becomes "clip"
            // and the next statement saves to SYSTEM_DCIM + "clip.mp4"; a URL without '/' is kept
            // whole because lastIndexOf returns -1.
            videoName = videoName.substring(videoName.lastIndexOf("/") +1, videoName.length());
            videoName = videoName.replace(".mp4", "");
        }

        // 存到本地的路径
        final File saveLocalPath = new File(Config.SYSTEM_DCIM + videoName + ".mp4");
        String downloadURL;
        // The current user's own video downloads from the plain video URL; anyone else's uses the
        // watermark URL, falling back to the plain one when that is empty.
        if (UserInfo.getInstance().getId() == videoItem.getMember().getId()) {
            downloadURL = videoItem.getVideo();
        } else {
            downloadURL = videoItem.getIsWaterMarkVideo();
            if (TextUtil.isEmpty(downloadURL)) {
                downloadURL = videoItem.getVideo();
            }
        }

        // isWaterMark is passed as false, so progress is reported on the full 0–100 scale and
        // completion carries type 0.
        downoadMp4(downloadURL, saveLocalPath.getParent(), saveLocalPath.getName(), false, onDownloadListener);

    }

    private void downoadMp4(String url, String desFileDir, String desFileName, boolean isWaterMark, final OnDownloadListener onDownloadListener) {
        // FileCallBack saves the response body as desFileName inside desFileDir; its three
        // overrides turn OkHttp's events into OnDownloadListener calls.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(desFileDir, desFileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // When isWaterMark is set, progress maps to 0–50, so 0.6 gives 30 instead of 60;
                // the int cast truncates toward zero.
                if (isWaterMark) {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadProgress((int)(progress * 100 / 2));
                    }
                } else {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadProgress((int)(progress * 100));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Any request or write failure reaches the listener only as onDownloadError,
                // without the exception.
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadError();
                }
            }

            @Override
            public void onResponse(File response, int id) {
                // Reports the absolute saved path with type 1 for the watermark case and 0
                // otherwise.
                if (isWaterMark) {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadComplete(response.getAbsolutePath(), 1);
                    }
                } else {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadComplete(response.getAbsolutePath(), 0);
                    }
                }
            }
        });
    }

    // 下载过程的回调
    public interface OnDownloadListener {
        void onDownloadSuccess ();
        /**
         * The argument is a whole percentage computed in inProgress.
         */
        void onDownloadProgress (int index);
        /**
         * filePath is the absolute path of the saved file; type is 1 or 0 as chosen in onResponse.
         */
        void onDownloadComplete(String filePath, int type);
        void onDownloadError ();
    }
}
