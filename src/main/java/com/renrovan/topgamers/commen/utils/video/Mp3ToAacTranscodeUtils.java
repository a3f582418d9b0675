/*
 * Supplies a local AAC file for a sound effect, downloading it and converting MP3 to AAC when
 * needed. A shared instance stores the listener and bean from startTranscode; a cached id.aac in
 * the temp music folder is returned at once, otherwise a download runs. The download callback
 * captures the bean and listener current when it started, so a later call cannot redirect its
 * result. Completion either renames the download to .aac, or renames it to .mp3 and runs an FFmpeg
 * conversion whose success sets the bean's local path.
 */
package com.renrovan.topgamers.commen.utils.video;

import android.content.Context;

import com.renrovan.topgamers.VideoEditTerritory.bean.SoundEffectListBean;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;

import java.io.File;

/**
 * mp3转aac工具类
 */
public class Mp3ToAacTranscodeUtils {

    private static Mp3ToAacTranscodeUtils instance;
    private Context mContext;
    public OnTranscodeListener mListener;
    private SoundEffectListBean mTranscodeBean;

    private IDownloadApi mDownloadApi;

    public static Mp3ToAacTranscodeUtils getInstance() {
        if (instance == null) {
            synchronized (Mp3ToAacTranscodeUtils.class) {
                instance = new Mp3ToAacTranscodeUtils();
            }
        }
        return instance;
    }


    /**
     * The temp music folder is created first so the cache check and the download have a directory;
     * a cache hit calls onTranscodeSuccess before this returns.
     */
    public void startTranscode(Context context, SoundEffectListBean soundEffectBean, OnTranscodeListener listener) {
        this.mListener = listener;
        this.mContext = context;
        FileUtils.mkFileDirctory(new File(Config.TEMP_MUSIC));
        this.mTranscodeBean = soundEffectBean;
        File file = new File(Config.TEMP_MUSIC, mTranscodeBean.getId() + ".aac");
        if(file.exists()){
            mTranscodeBean.setLocalPath(file.getPath());
            if (mListener != null) {
                mListener.onTranscodeSuccess(mTranscodeBean);
            }
        }else{
            downloadMusic();
        }
    }

    /**
     * On success the bean's local path is set to the AAC output before the listener is told.
     */
    private void musicMp3ToAAC(final SoundEffectListBean bean, final OnTranscodeListener listener, String mp3Path, final String aacPath) {
        FFmpegHelper.getInstance().transcodeAAc(mp3Path, aacPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                bean.setLocalPath(aacPath);
                if (listener != null) {
                    listener.onTranscodeSuccess(bean);
                }
            }

            @Override
            public void onFail(int ret) {
                if (listener != null) {
                    listener.onTranscodeFailed("音效转码失败");
                }
            }
        });
    }

    private void downloadMusic() {
        // The download module is created on first use and reused afterwards.
        if (mDownloadApi == null) {
            mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
        }
        final SoundEffectListBean bean = mTranscodeBean;
        final OnTranscodeListener listener = mListener;
        // Example: id 7 downloads to TEMP_MUSIC + 7.temp, renamed to 7.aac or 7.mp3; an mp3 is
        // converted into TEMP_MUSIC + 7.aac, the file the cache check looks for.
        final String tempFileName = Config.TEMP_MUSIC + bean.getId() + ".temp";
        mDownloadApi.downloadFile(bean.getUrl(), tempFileName, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadComplete(String localPath, String msg) {
                File tempFile = new File(tempFileName);
                // The format is judged only by the URL's ending, ignoring case; any URL not ending
                // in aac is treated as MP3.
                if (bean.getUrl().toLowerCase().endsWith("aac")) {
                    File file = new File(tempFileName.replace(".temp", ".aac"));
                    tempFile.renameTo(file);
                    bean.setLocalPath(file.getPath());
                    if (listener != null) {
                        listener.onTranscodeSuccess(bean);
                    }
                } else {
                    File file = new File(tempFileName.replace(".temp", ".mp3"));
                    tempFile.renameTo(file);
                    String mp3Path = file.getPath();
                    String aacPath = Config.TEMP_MUSIC + bean.getId() + ".aac";
                    musicMp3ToAAC(bean, listener, mp3Path, aacPath);
                }

            }

            @Override
            public void onDownloadError() {
                // A download error ends the request with a failure message and sets no local path.
                if (listener != null) {
                    listener.onTranscodeFailed("音效下载失败");
                }
            }
        });
    }


    /**
     * 转码成功与失败的回调
     */
    public interface OnTranscodeListener {
        /**
         * Receives the bean with its local path set to the AAC file.
         */
        void onTranscodeSuccess(SoundEffectListBean soundEffectListBean);

        void onTranscodeFailed(String errorInfo);

    }
}
