/*
 * Lays a background music track over a video's own sound through a chain of asynchronous FFmpeg
 * jobs, each started from the previous job's success callback. startProcess reads the first filter
 * and turns its start time and cut length into a leading-silence length plus an optional cut
 * window. The chain then trims the music, pads silence in front, mixes the result over silence as
 * long as the video, and merges that with the video at the filter's source volume. Every failure
 * goes to mixVideoFailed with the job's code, and the finished path goes to mixVideoSuccess.
 * Intermediate file names come from rootPath and the shared timeStamps value.
 */
package com.renrovan.topgamers.media.filter.audioFilter.processer;

import android.util.Log;

import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.MediaFileData;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 背景音乐混音处理器
 */
public class MixAudioProcesser extends BaseAudioProcesser {

    private final String TAG = getClass().getSimpleName();

    /**
     * Only the first filter is read. A null first entry skips all work and reports the untouched
     * video as the result.
     */
    @Override
    public void startProcess(final List<IAudioFilter> audioFilterList, final String videoPath) {
        MediaFileData originVideoInfo = new MediaFileData();
        originVideoInfo.setFilePath(videoPath);
        MediaFileData bgAudioInfo;
        IAudioFilter audioFilter = audioFilterList.get(0);
        if (audioFilter == null) {
            mixVideoSuccess(videoPath);
            return;
        }
        bgAudioInfo = new MediaFileData();
        bgAudioInfo.setFilePath(audioFilter.getAudioPath());
        float cutStartTime = 0f, duration = 0f;
        boolean isNeedCut = true;
        // Filter times are in microseconds and MediaFileData durations in milliseconds, so one
        // division by 1000 turns microseconds into milliseconds and a second division by 1000f
        // gives the seconds that cutAudio takes.
        if (audioFilter.getStartTimeUs() == -1) {
            //新增音乐的起始剪切时间为-1，表示截取音乐末尾与剪切时长等长的一段
            if (bgAudioInfo.getDurationMs() > audioFilter.getCutMusicDurationUs() / 1000) {
                //音乐的总时长大于到背景视频底部的时长，则直接截取
                cutStartTime = (bgAudioInfo.getDurationMs() - audioFilter.getCutMusicDurationUs() / 1000) / 1000f;
                // Example: with 30000 ms of music and a 10000000 us cut, cutStartTime = (30000 -
                // 10000) / 1000 = 20.0 s and duration = 30.0 s, which the check below then turns
                // into 0.
                duration = bgAudioInfo.getDurationMs() / 1000f;
            } else {
                //起始剪切时间到视频底部的时长大于背景音乐的总时长时，不需要进行音乐裁剪
                long surplusSpaceAudioDuration = audioFilter.getCutMusicDurationUs() - bgAudioInfo.getDurationMs() * 1000;
                // Example: with 8000 ms of music and a 10000000 us cut, the surplus of 2000000 us
                // is added to the leading silence, which shifts the whole uncut track later by the
                // part it cannot fill.
                audioFilter.setStartSpaceDurationUs(audioFilter.getStartSpaceDurationUs() + surplusSpaceAudioDuration);
                isNeedCut = false;
            }
        } else {
            //当起始插入时间大于0时，直接将时间转为空白音的插入时间，保证之后的插入时长跟音乐的起始时间在一个逻辑中
            audioFilter.setStartSpaceDurationUs(audioFilter.getStartSpaceDurationUs() + audioFilter.getStartTimeUs());
            //这边的剪切时间设定成剩余的剪切时长
            audioFilter.setCutMusicDurationUs(audioFilter.getCutMusicDurationUs() - audioFilter.getStartTimeUs());
            // Example: start 3000000 us, cut 10000000 us and silence 0 become silence 3000000 us
            // and a remaining cut of 7000000 us. Music of 30000 ms exceeds 7000 ms, so the cut
            // keeps 7.0 s from cutStartTime 0.
            if (bgAudioInfo.getDurationMs() > audioFilter.getCutMusicDurationUs() / 1000) {
                //所剩余的剪切时长小于音乐文件总时长，则可以进行有效截取
                duration += (audioFilter.getCutMusicDurationUs() / 1000f / 1000f);
            } else {
                isNeedCut = false;
            }
        }
        // Silence longer than the video, compared in microseconds, would start the music after the
        // video ends, so no mix is built and only the source volume is changed.
        if (audioFilter.getStartSpaceDurationUs() > originVideoInfo.getDurationMs() * 1000) {
            //直接替换视频源音量
            resetVideoOriginVolume(audioFilter, videoPath);
            return;
        }
        // In the -1 branch, duration was set to exactly the file length, so that branch always
        // reaches the cut with duration 0.
        if (duration >= bgAudioInfo.getDurationMs() / 1000f) {
            //截取的时长大于文件本身的实际时长，则将裁剪时长设置为0，直接使用文件本身
            duration = 0;
        }
        bgAudioInfo.setVolume(audioFilter.getVolume());
        if (isNeedCut) {
            // The name uses the previous timeStamps and then moves it on, so the next temp file
            // gets a different name even within the same millisecond.
            final String tempDestAudioPath = rootPath + "mixAudioProcesser" + timeStamps + ".aac";
            timeStamps = Math.max(timeStamps + 1, System.currentTimeMillis());
            if (tempFilesList != null) {
                tempFilesList.add(tempDestAudioPath);
            }
            FFmpegHelper.getInstance().cutAudio(bgAudioInfo.getFilePath(), cutStartTime, duration, tempDestAudioPath, new OnFFmpegListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    Log.e(TAG, "裁剪音频成功");
                    // The steps after the cut match the uncut branch below, but they are fed the
                    // trimmed file instead of the original music path.
                    if (audioFilter.getStartSpaceDurationUs() > 0) {
                        //开始空白部分的需要插入
                        insertSpaceTimeAtStart(tempDestAudioPath, audioFilter.getStartSpaceDurationUs(), audioFilter, videoPath);
                    } else {
                        mixAudioByMuteUserVolume(audioFilter, tempDestAudioPath, videoPath, audioFilter.getVolume());
                    }
                }

                @Override
                public void onFail(int error) {
                    mixVideoFailed(error);
                }
            });
        } else {
            if (audioFilter.getStartSpaceDurationUs() > 0) {
                insertSpaceTimeAtStart(audioFilter.getAudioPath(), audioFilter.getStartSpaceDurationUs(), audioFilter, videoPath);
            } else {
                mixAudioByMuteUserVolume(audioFilter, audioFilter.getAudioPath(), videoPath, audioFilter.getVolume());
            }
        }

    }

    /**
     * Converts the silence length from microseconds to milliseconds for FFmpeg. The padded file
     * then goes to mixing at the filter's volume.
     */
    private void insertSpaceTimeAtStart(String audioPath, long startSpaceDurationUs, final IAudioFilter audioFilter, final String videoPath) {
        final String tempDestAudioPath = rootPath + "mixAudioProcesser" + timeStamps + ".aac";
        timeStamps = System.currentTimeMillis();
        FFmpegHelper.getInstance().insertSpaceAudioStartTime(audioPath, startSpaceDurationUs / 1000, tempDestAudioPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                mixAudioByMuteUserVolume(audioFilter, tempDestAudioPath, videoPath, audioFilter.getVolume());
            }

            @Override
            public void onFail(int error) {
                mixVideoFailed(error);
            }
        });
    }

    /**
     * The music is mixed at its volume over silence as long as the video, and that mix is what
     * reaches the final merge.
     */
    private void mixAudioByMuteUserVolume(final IAudioFilter audioFilter, final String tempDestAudioPath, final String videoPath, float volume) {
        List<MediaFileData> needMixAudioList = new ArrayList<>();
        MediaFileData bgAudioInfo;
        bgAudioInfo = new MediaFileData();
        bgAudioInfo.setFilePath(tempDestAudioPath);
        bgAudioInfo.setVolume(volume);
        needMixAudioList.add(bgAudioInfo);
        MediaFileData originVideoInfo = new MediaFileData();
        originVideoInfo.setFilePath(videoPath);
        final String mixDestAudioPath = rootPath + "mixAudioProcesser" + timeStamps + ".aac";
        timeStamps = Math.max(timeStamps + 1, System.currentTimeMillis());
        addTempFile(mixDestAudioPath);
        // The mix length is the video's duration in milliseconds, so the mixed track spans the
        // whole video. Its output was registered through addTempFile before the job starts.
        FFmpegHelper.getInstance().mixAudioByMute(needMixAudioList, mixDestAudioPath, originVideoInfo.getDurationMs(), new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "合成音频成功");
                mixTempAudioIntoVideo(audioFilter, mixDestAudioPath, videoPath);
            }

            @Override
            public void onFail(int error) {
                mixVideoFailed(error);
            }
        });

    }


    /**
     * 将合成好的临时音频与视频进行合并
     */
    private void mixTempAudioIntoVideo(IAudioFilter audioFilter, String finalAudio, String oldVideo) {
        // The final name uses the current time under its own prefix instead of timeStamps.
        final String destVideoPath = rootPath + "mixVideoProcesser" + System.currentTimeMillis() + ".mp4";
        // The filter's source volume is given to this merge, while the music volume was already
        // applied at the mix step.
        FFmpegHelper.getInstance().concatAudioInVideo(oldVideo, finalAudio, destVideoPath, audioFilter.getSrcVolume(), new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "合成视频成功");
                mixVideoSuccess(destVideoPath);
            }

            @Override
            public void onFail(int error) {
                mixVideoFailed(error);
            }
        });

    }
}
