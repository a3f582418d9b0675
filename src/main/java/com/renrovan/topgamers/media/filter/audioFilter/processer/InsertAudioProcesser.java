/*
 * Inserts filter audio into a video's soundtrack in three chained FFmpeg steps, each started from
 * the previous step's success callback: extract the video's audio to an AAC file, insert each
 * filter's audio into it at the filter's start time, then put the result back into the video as
 * its audio track. Any failure goes to mixVideoFailed and ends the chain; the final video path
 * goes to mixVideoSuccess.
 */
package com.renrovan.topgamers.media.filter.audioFilter.processer;

import android.util.Log;

import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.MediaFileData;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;

import java.util.ArrayList;
import java.util.List;

public class InsertAudioProcesser extends BaseAudioProcesser {
    private final String TAG = getClass().getSimpleName();

    @Override
    public void startProcess(final List<IAudioFilter> filters, final String videoPath) {
        // Both intermediate AAC names use the same timeStamps value, which this class never
        // refreshes, and are registered up front so clearTempFiles removes them.
        final String videoOringinAudio =
                rootPath + "extraaudio" + timeStamps + ".aac";
        if (tempFilesList != null) {
            tempFilesList.add(videoOringinAudio);
        }
        FFmpegHelper.getInstance().extractAudio(videoPath, videoOringinAudio, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "分离视频原声成功");
                insertAudioOnOriginAudio(filters, videoOringinAudio, videoPath);
            }

            @Override
            public void onFail(int code) {
                mixVideoFailed(code);
            }
        });
    }

    private void insertAudioOnOriginAudio(List<IAudioFilter> filters, final String originAudioPath,
                                          final String videoPath) {
        List<MediaFileData> mediaList = new ArrayList<>();
        MediaFileData originAudio = new MediaFileData();
        originAudio.setFilePath(videoPath);

        IAudioFilter filter;
        MediaFileData temp;
        // Each non-null filter becomes one media entry with its audio path, volume and start time;
        // the extracted audio is passed separately as the base track.
        for (int i = 0; i < filters.size(); i++) {
            filter = filters.get(i);
            if (filter == null) continue;
            temp = new MediaFileData();
            temp.setFilePath(filter.getAudioPath());
            temp.setVolume(filter.getVolume());
            // Microseconds become milliseconds, truncated: 2,500,000 us gives 2500 ms; -1 maps to
            // 0, so that audio starts at the beginning.
            temp.setStartTimeMs((filter.getStartTimeUs() == -1 ? 0 :
                    (long) (filter.getStartTimeUs() / 1000f)));//-1代表从头开始插入音频，而不是跳到视频的时钟点位置
            mediaList.add(temp);
        }
        final String destAudioPath = rootPath + "tempInsert" + timeStamps +
                ".aac";
        if (tempFilesList != null) {
            tempFilesList.add(destAudioPath);
        }
        FFmpegHelper.getInstance().insterAudios(originAudioPath, mediaList, destAudioPath,
                new OnFFmpegListener() {
                    @Override
                    public void onSuccess() {
                        mixInsertAudioIntoVideo(destAudioPath, videoPath);
                    }

                    @Override
                    public void onFail(int code) {
                        mixVideoFailed(code);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    //把混音完成的音轨混入视频，替换原音轨
    private void mixInsertAudioIntoVideo(String audioPath, String videoPath) {
        // The output name has no timestamp, so each run writes the same file; it is not registered
        // as temporary, so clearTempFiles keeps it for the next stage.
        final String destPath = rootPath + "textMixAudio.mp4";
        FFmpegHelper.getInstance().replaceVideoOriginAudio(
                videoPath, audioPath, destPath, new OnFFmpegListener() {
                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "最后生成视频成功!");
                        mixVideoSuccess(destPath);
                    }

                    @Override
                    public void onFail(int code) {
                        mixVideoFailed(code);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }
}
