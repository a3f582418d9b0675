/*
 * Prepares a queue of material clips one at a time, leaving each as a transcoded video, a mute
 * copy and a separate AAC track in configured folders. One shared instance holds the listener, the
 * caller's pending list and the result list, so a second start replaces the state a running chain
 * reads. For the head of the list, editeMaterial jumps to the furthest stage already cached:
 * download, transcode, mute extraction, audio extraction. Each stage's success starts the next,
 * and addLocalMaterialInfo moves the finished clip and re-enters editeMaterial until the list is
 * empty or a stage fails.
 */
package com.renrovan.topgamers.commen.utils.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renrovan.topgamers.commen.entity.AppConfigEntity;
import com.renrovan.topgamers.commen.entity.VideoEditBean;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.transcode.Mp4Transcoder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 视频转码工具类
 */
public class MaterialTranscodeUtils {

    private static MaterialTranscodeUtils instance;
    private Context mContext;
    /**
     * The caller's own list, not a copy; finished clips are removed from it, so after a failure it
     * still holds the failed clip and those after it.
     */
    private List<MaterialInfo> beforeTranscodeList;
    /**
     * Finished clips in processing order, handed to onTranscodeSuccess.
     */
    private List<MaterialInfo> afterTranscodeList;
    public OnTranscodeListener mListener;

    public static MaterialTranscodeUtils getInstance() {
        if (instance == null) {
            synchronized (MaterialTranscodeUtils.class) {
                instance = new MaterialTranscodeUtils();
            }
        }
        return instance;
    }

    /**
     * Resets the result list and starts processing; an empty input makes the listener hear
     * onTranscodeSuccess with an empty list before this returns.
     */
    public void startTranscode(Context context, List<MaterialInfo> beforeTranscodeList, OnTranscodeListener listener) {

        this.mListener = listener;
        this.mContext = context;
        this.beforeTranscodeList = beforeTranscodeList;
        this.afterTranscodeList = new ArrayList<>();

        editeMaterial();
    }

    /**
     * 剪辑素材
     */
    private void editeMaterial() {
        if (!beforeTranscodeList.isEmpty()) {
            //剪辑第一个素材
            MaterialInfo materialInfo = beforeTranscodeList.get(0);
            // Example: childId 42 gives origin MATERIAL_VIDEO + 42.mp4, mute
            // MATERIAL_NOAUDIO_VIDEO + 42.mp4, audio MATERIAL_AUDIO + 42.aac and transcode
            // MATERIAL_VIDEO + 42transcode.mp4.
            String childID = materialInfo.getChildId();
            String materialName = childID + ".mp4";
            String materialOriginPath = Config.MATERIAL_VIDEO + materialName;// 素材原始路径
            String materialMuteVideoPath = Config.MATERIAL_NOAUDIO_VIDEO + childID + ".mp4"; // 素材静音路径
            String materialAudioPath = Config.MATERIAL_AUDIO + childID + ".aac"; // 素材音频路径
            String materialTranscodePath = Config.MATERIAL_VIDEO + childID + "transcode.mp4"; // 素材转码路径

            // 如果3处文件都存在，就不下载了,直接添加
            File mute = new File(materialMuteVideoPath);
            File aac = new File(materialAudioPath);
            File trans = new File(materialTranscodePath);
            // Checks run from the last stage back, so only missing work is redone: a cached
            // transcode skips download and transcoding, a cached origin skips only the download.
            if (mute.exists() && aac.exists() && trans.exists()) {
                addLocalMaterialInfo(materialInfo, materialMuteVideoPath, materialAudioPath, materialOriginPath,
                        materialTranscodePath);
            } // 转码视频是否缓存
            else if (new File(materialTranscodePath).exists()) {
                decodeMaterialAudio(materialInfo, materialTranscodePath, materialOriginPath, materialTranscodePath);
            } // 原始视频是否缓存
            else if (new File(materialOriginPath).exists()) {
                transcodeMaterialOriginPath(materialInfo, materialTranscodePath, materialOriginPath, materialOriginPath);
            } else {
                // The download lands at MATERIAL_VIDEO plus the .mp4 name, the same file checked
                // as the origin above, so a finished download counts as cached next time.
                downoadMp4(materialInfo, materialTranscodePath, materialInfo.getSourceUrl(),
                        materialName, materialOriginPath);
            }
        } else {
            // Reached once head-of-list recursion has consumed every clip.
            if (mListener != null) {
                mListener.onTranscodeSuccess(afterTranscodeList);
            }
        }
    }


    /**
     * 抽取视频文件静音视频
     */
    public void decodeMaterialAudio(final MaterialInfo materialInfo, String materialTranscodePath,
                                    final String materialOriginPath, final String materialTranscodePath2) {
        String childID = materialInfo.getChildId();
        // The mute copy always goes to the fixed per-clip path, whatever input is given.
        final String decodeOutMuteVideoPath = Config.MATERIAL_NOAUDIO_VIDEO + childID + ".mp4";
        FFmpegHelper.getInstance().extractVideoByMute(mContext, materialTranscodePath, decodeOutMuteVideoPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                String childID = materialInfo.getChildId();
                String materialAudioPath = Config.MATERIAL_AUDIO + childID + ".aac";
                //成功，就需要抽取音频文件
                extractAudio(materialInfo, decodeOutMuteVideoPath, materialAudioPath, materialOriginPath, materialTranscodePath2);

            }

            @Override
            public void onFail(int ret) {
                // Failure ends the chain: the clip stays pending and no later clips are processed.
                if (mListener != null) {
                    mListener.onTranscodeFailed("decodeMaterialAudioFailed()");
                }
            }
        });
    }

    /**
     * 抽取音频
     */
    private void extractAudio(final MaterialInfo materialInfo, final String decodeOutMuteVideoPath,
                              final String materialAudioPath, final String materialOriginPath, final String materialTranscodePath2) {
        // Audio is taken from the transcoded input, not from the mute-video output path.
        FFmpegHelper.getInstance().extractAudio(materialTranscodePath2, materialAudioPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // Both extractions succeeded, so the clip is recorded and the next one starts.
                addLocalMaterialInfo(materialInfo, decodeOutMuteVideoPath, materialAudioPath, materialOriginPath, materialTranscodePath2);
            }

            @Override
            public void onFail(int ret) {
                if (mListener != null) {
                    mListener.onTranscodeFailed("extractAudio()" + ret);
                }
            }
        });
    }

    /**
     * 转码素材视频 原始路径
     */
    private void transcodeMaterialOriginPath(final MaterialInfo materialInfo, final String materialTranscodePath,
                                             final String inputVideoPath, final String materialOriginPath) {

        // The input's duration is the end time, so the whole clip from 0 is transcoded.
        MediaMetadata metadata = new MediaMetadata();
        metadata.setPath(inputVideoPath);
        transcodeVideo(materialInfo, inputVideoPath, materialTranscodePath, 0L, metadata.getDurationUs(),
                new Mp4Transcoder.OnTranscodeListener() {

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onInterrupted() {

                    }

                    @Override
                    public void onTranscodeFaild() {
                        if (mListener != null) {
                            mListener.onTranscodeFailed("该设备不支持");
                        }
                    }

                    @Override
                    public void onFinished() {
                        // The transcoded output is both the input for mute extraction and the path
                        // recorded on the clip.
                        decodeMaterialAudio(materialInfo, materialTranscodePath, materialOriginPath, materialTranscodePath);
                    }
                }, materialTranscodePath, materialOriginPath);
    }

    /**
     * 视频转码
     */
    private void transcodeVideo(MaterialInfo materialInfo, String inputVideoPath, String outputVideoPath
            , long startTimeUs, long endTimeUs, Mp4Transcoder.OnTranscodeListener listener, final String materialTranscodePath, final String materialOriginPath) {
        // Size cap, bitrate, frame rate and I-frame interval come from the video-edit settings of
        // a new AppConfigEntity.
        VideoEditBean videoEditBean = new AppConfigEntity().getVideo_edit();
        int mWidth = videoEditBean.getWidth();
        int mHeight  = videoEditBean.getHeight();
        int mBitrate = videoEditBean.getMax_bps();
        int mFps = videoEditBean.getFps();
        int mIfi = videoEditBean.getIfi();

        Mp4Transcoder transcoder = new Mp4Transcoder();
        transcoder.setMaxSize(mWidth, mHeight);
        transcoder.setPath(inputVideoPath, outputVideoPath);
        transcoder.setTime(startTimeUs, endTimeUs);
        transcoder.setBitrate(mBitrate);
        transcoder.setFps(mFps);
        transcoder.setIFrameInterval(mIfi);
        transcoder.setListener(listener);
        // Encoding starts only when prepare reports NO_ERROR; otherwise the failure goes straight
        // to the outer listener.
        if (transcoder.prepare() == Mp4Transcoder.NO_ERROR) {
            transcoder.start();
        } else {
            if (mListener != null) {
                mListener.onTranscodeFailed("该设备不支持");
            }
        }
    }

    /**
     * 视频下载
     */
    private void downoadMp4(final MaterialInfo materialInfo, final String outputVideoPath, String url,
                            final String localName, final String materialOriginPath) {
        OkHttpUtils//
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Config.MATERIAL_VIDEO, localName)//
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancellation and other errors get different messages; either way the
                        // chain stops here.
                        if (call.isCanceled()) {
                            if (mListener != null) {
                                mListener.onTranscodeFailed("下载已取消");
                            }
                        } else {
                            if (mListener != null) {
                                mListener.onTranscodeFailed("素材下载失败");
                            }

                        }
                        // The partial file is deleted so a later run's origin-exists check does
                        // not take it for a complete cached download.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(Config.MATERIAL_VIDEO + localName);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        });

                    }

                    @Override
                    public void onResponse(final File response, int id) {
                        // Transcoding is started on the main thread, with the downloaded file as
                        // input.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                transcodeMaterialOriginPath(materialInfo, outputVideoPath, response.getAbsolutePath(), materialOriginPath);
                            }
                        });
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        if (mListener != null) {
                            // Only the download stage reports progress; the fraction is scaled by
                            // 100 and truncated, so 0.375 becomes 37.
                            mListener.onTranscodeProgress((int) (progress * 100));
                        }
                    }

                });

    }

    /**
     * 设置本地素材文件地址，添加剪辑好的文件
     */
    private void addLocalMaterialInfo(MaterialInfo materialInfo, String materialMuteVideoPath, String materialAudioPath, String materialOriginPath,
                                      String materialTranscodePath) {

        materialInfo.setMaterialOriginVideoPath(materialOriginPath);
        materialInfo.setMaterialMuteVideoPath(materialMuteVideoPath);
        materialInfo.setMaterialAudioPath(materialAudioPath);
        materialInfo.setMaterialTranscodePath(materialTranscodePath);

        // Duration is read from the transcoded file and stored in milliseconds on the clip.
        MediaMetadata mediaMedata = new MediaMetadata();
        mediaMedata.setPath(materialInfo.getMaterialTranscodePath());
        materialInfo.setDurationMs(mediaMedata.getDurationMs());

        afterTranscodeList.add(materialInfo);
        // Removing the clip before recursing lets editeMaterial see the next one as the head.
        beforeTranscodeList.remove(materialInfo);
        editeMaterial();
    }

    /**
     * 转码成功与失败的回调
     */
    public interface OnTranscodeListener {
        /**
         * Gets the finished clips in order once the pending list is empty.
         */
        void onTranscodeSuccess(List<MaterialInfo> afterTranscodeList);

        void onTranscodeFailed(String errorInfo);

        /**
         * Receives download progress as a whole percentage.
         */
        void onTranscodeProgress(int progress);
    }
}
