/*
 * Edits a video's original audio track by splicing a filler audio file into it at each listed mute
 * range. extractAudioInsertMute first pulls the audio out of the video with FFmpeg, then hands the
 * mute list to insertAudioIntoOriginAudio. That method handles one range per FFmpeg call and
 * starts the next call from the callback, so the steps run strictly one after another. The final
 * audio path goes to the OnAudioProcessFinishedListener set through setListener.
 */
package com.renrovan.topgamers.videoedit.presenter;

import android.os.Environment;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoMuteBean;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.MediaFileData;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.utils.FileUtil;

import java.io.File;
import java.util.List;

public class AudioInsertMutePresenter {

    /**
     * Read only when the chain finishes; if it is null, the result is dropped.
     */
    public OnAudioProcessFinishedListener mListener;


    public AudioInsertMutePresenter(){

    }

    public void extractAudioInsertMute(String inputAudioPath,ReleaseVideoInfo info){
        final String videoOriginAudioPath=inputAudioPath;
        String inputPath=info.getVideoPath();
        final String desPath= Config.TEMP_MUSIC+"newTest"+".aac";
        FFmpegHelper.getInstance().extractAudio(inputPath, videoOriginAudioPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                List<VideoMuteBean> dataList=info.getMuteList();
                // Insertion starts only when the video has at least one mute range.
                if (dataList!=null&&dataList.size()>0){
                    insertAudioIntoOriginAudio(videoOriginAudioPath,dataList,desPath);
                }
            }

            @Override
            public void onFail(int errorCode) {

            }
        });
    }

    // Inserts one mute segment per call and recurses on the result until the list is empty.
    public void insertAudioIntoOriginAudio(final String inputPath,final List<VideoMuteBean> dataList,final String desPath){
        // The passed list is consumed: each call removes its head, so the caller's list is empty
        // once the chain ends.
        if (dataList!=null&&dataList.size()>0){
            VideoMuteBean bean=dataList.get(0);
            MediaFileData data=new MediaFileData();
            data.setStartTimeMs(bean.getStartTime());
            data.setDuration(bean.getDuration());

            dataList.remove(0);
            String newAudioPath;
            String tempPath=Environment.getExternalStorageDirectory().getPath()+"/ATopGame/media/topGamersMedia_anull_5Minute.aac";

            File tempFile=new File(tempPath);
            if (!tempFile.exists()){
                // The filler audio is copied from the app's assets on first use and reused from
                // external storage afterwards.
                FileUtil.copyFileFromAssets(TopGameApplication.getContext(),"topgamersMedia/topGamersMedia_anull_5Minute.aac",tempPath);

            }
            newAudioPath=tempPath;

            FFmpegHelper.getInstance().insertAudio(inputPath, data, desPath, newAudioPath, new OnFFmpegListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    // The current time in milliseconds is put before every '.' in the path, so
                    // with a time of 123 newTest.aac becomes newTest123.aac; the next step reads
                    // this step's output and writes a fresh file instead of overwriting its own
                    // input.
                    String newDesPath=desPath.replace(".",System.currentTimeMillis()+".");
                    insertAudioIntoOriginAudio(desPath,dataList,newDesPath);
                }

                @Override
                public void onFail(int errorCode) {
                    // Skip this range and carry on from the current audio so the listener still hears back.
                    insertAudioIntoOriginAudio(inputPath,dataList,desPath);
                }
            });
        }else {
            // With the list empty, inputPath holds the latest successful output.
            if (mListener!=null)
            mListener.onSuccess(inputPath);
        }
    }

    public void setListener(OnAudioProcessFinishedListener listener) {
        this.mListener = listener;
    }

    public interface OnAudioProcessFinishedListener{
        void onSuccess(String audioPath);
    }
}
