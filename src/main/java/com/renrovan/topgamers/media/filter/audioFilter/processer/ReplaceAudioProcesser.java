/*
 * Replaces part or all of a video's sound with a filter's audio through a chain of FFmpeg jobs,
 * each launched from the previous job's success callback. The video's audio is extracted, and each
 * track whose volume is more than 0.1 away from 1 is rescaled. The extracted track is then trimmed
 * or padded to the video length, and the filter audio is trimmed to fit its slot. Finally the
 * extracted track is split around that slot and joined with the filter audio before it replaces
 * the video's sound. The filter's audio path is overwritten along the chain, so later steps read
 * the rescaled or trimmed file. A null or empty list returns at once with no callback.
 */
package com.renrovan.topgamers.media.filter.audioFilter.processer;

import com.renrovan.topgamers.media.ffmpeg.DivideAudioInfo;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.MediaFileData;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.ffmpeg.ResetVolumeInfo;
import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 替换音频的处理类
 */
public class ReplaceAudioProcesser extends BaseAudioProcesser {

    @Override
    public void startProcess(final List<IAudioFilter> filterList, final String videoPath) {
        //首先截取目标视频的音频成为单独aac
        if (filterList == null || filterList.isEmpty()) return;
        // The extracted file is recorded for cleanup before the job starts, so it is listed even
        // when extraction fails.
        final String outputExtraPath = rootPath + System.currentTimeMillis() + "tempExtra.aac";
        if (tempFilesList != null) {
            tempFilesList.add(outputExtraPath);
        }
        FFmpegHelper.getInstance().extractAudio(videoPath, outputExtraPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // Only the first filter is used.
                IAudioFilter audioFilter = filterList.get(0);
                processAudioVolume(outputExtraPath, videoPath, audioFilter);
            }

            @Override
            public void onFail(int error) {
                mixVideoFailed(error);
            }
        });
    }

    /**
     * 根据源视频的音频、视频路径和期望音量对音频进行相关的修改
     */
    private void processAudioVolume(final String extraAudioPath, final String videoPath, final IAudioFilter audioFilter) {
        List<ResetVolumeInfo> volumeInfoList = new ArrayList<>();
        String audioPath = audioFilter.getAudioPath();
        final String finalExtraAudioPath;
        // Example: a source volume of 0.95 differs from 1 by 0.05, so no job is queued. A volume
        // of 0.5 queues a job that writes the tempResetVolume0 file, which later steps then read.
        if (Math.abs(1 - audioFilter.getSrcVolume()) > 0.1f) {
            //原音音量不为1表示对原音有修改，需要进行原音的修改
            String tempAudioResetVolume0 = rootPath + System.currentTimeMillis() + "tempResetVolume0.aac";
            ResetVolumeInfo resetVolumeInfo0 = new ResetVolumeInfo();
            resetVolumeInfo0.setInputPath(extraAudioPath);
            resetVolumeInfo0.setVolume(audioFilter.getSrcVolume());
            resetVolumeInfo0.setOutputPath(tempAudioResetVolume0);
            volumeInfoList.add(resetVolumeInfo0);
            finalExtraAudioPath = tempAudioResetVolume0;
        } else {
            finalExtraAudioPath = extraAudioPath;
        }

        // The same 0.1 rule applies to the filter track. Its rescaled output becomes the path
        // stored on the filter.
        if (Math.abs(1 - audioFilter.getVolume()) > 0.1f) {
            //载入音音量不为1表示对载入音有修改，需要进行载入音的修改
            String tempAudioResetVolume1 = rootPath + System.currentTimeMillis() + "tempResetVolume1.aac";
            ResetVolumeInfo resetVolumeInfo1 = new ResetVolumeInfo();
            resetVolumeInfo1.setInputPath(audioFilter.getAudioPath());
            resetVolumeInfo1.setVolume(audioFilter.getVolume());
            resetVolumeInfo1.setOutputPath(tempAudioResetVolume1);
            volumeInfoList.add(resetVolumeInfo1);
            audioPath = tempAudioResetVolume1;
        }
        //也可能对应期望的载入音频或原声音频不存在需要修改音量的情况
        if (volumeInfoList.size() > 0) {
            // Both volume jobs go in one resetAudiosVolume call. The path is stored before the job
            // runs, but it is read only from success callbacks. When only the source is rescaled,
            // audioPath is still the filter's own path, so it is written back unchanged.
            audioFilter.setAudioPath(audioPath);
            FFmpegHelper.getInstance().resetAudiosVolume(volumeInfoList, new OnFFmpegListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    assertAudioVideoLength(finalExtraAudioPath, videoPath, audioFilter);
                }

                @Override
                public void onFail(int error) {
                    mixVideoFailed(error);
                }
            });
        } else {
            // With no volume job, the extracted audio goes on as it is.
            assertAudioVideoLength(extraAudioPath, videoPath, audioFilter);
        }
    }

    private void assertAudioVideoLength(String finalExtraAudioPath, final String videoPath, final IAudioFilter audioFilter) {
        MediaFileData finalAssetExtraAudio = new MediaFileData();
        finalAssetExtraAudio.setFilePath(finalExtraAudioPath);
        MediaFileData videoInfo = new MediaFileData();
        videoInfo.setFilePath(videoPath);
        final String outputAudioPath = rootPath + System.currentTimeMillis() + "tempAssertAudio.aac";
        OnFFmpegListener onFFmpegListener = new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // The adjusted file is recorded for cleanup only after its job succeeds.
                if (tempFilesList != null) {
                    tempFilesList.add(outputAudioPath);
                }
                assertFilterAudioLength(audioFilter, outputAudioPath, videoPath);
            }

            @Override
            public void onFail(int error) {
                mixVideoFailed(error);
            }
        };
        // Example: a 10700 ms track against a 10000 ms video is cut from 0 for 10.0 s. A 9200 ms
        // track gets 800 ms of silence appended. Differences of up to 500 ms either way pass
        // through unchanged.
        if (finalAssetExtraAudio.getDurationMs() - videoInfo.getDurationMs() > 500) {
            //音频过长多于视频时，截取出一段音频保证音频时长和视频时长一致
            FFmpegHelper.getInstance().cutAudio(finalExtraAudioPath, 0f, videoInfo.getDurationMs() / 1000f, outputAudioPath, onFFmpegListener);
        } else if (videoInfo.getDurationMs() - finalAssetExtraAudio.getDurationMs() > 500) {
            FFmpegHelper.getInstance().insertSpaceAudioEndTime(finalExtraAudioPath, outputAudioPath,
                    videoInfo.getDurationMs() - finalAssetExtraAudio.getDurationMs(), onFFmpegListener);
        } else {
            assertFilterAudioLength(audioFilter, finalExtraAudioPath, videoPath);
        }
    }

    /*
        #保证过滤器音频和得到的视频的时长一致

     */
    private void assertFilterAudioLength(final IAudioFilter audioFilter, final String inputAssertAudio, final String videoPath) {
        //还需要确保过滤器音频和当前得到的视频比较时长
        MediaFileData filterAudioInfo = new MediaFileData();
        // The filter track is measured against the length-fixed extracted track, not against the
        // video.
        filterAudioInfo.setFilePath(audioFilter.getAudioPath());
        MediaFileData finalAssetExtraAudio = new MediaFileData();
        finalAssetExtraAudio.setFilePath(inputAssertAudio);

        final String outputAssertFilterAudio = rootPath + System.currentTimeMillis() + "tempAssertFilterAudio.aac";
        final OnFFmpegListener onFFmpegListener = new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                if (tempFilesList != null) {
                    tempFilesList.add(outputAssertFilterAudio);
                }
                // The filter's path is replaced by the trimmed file, so divideAudio measures the
                // trimmed length.
                audioFilter.setAudioPath(outputAssertFilterAudio);
                divideAudio(inputAssertAudio, audioFilter, videoPath);
            }

            @Override
            public void onFail(int error) {
                mixVideoFailed(error);
            }
        };
        if (audioFilter.getStartTimeUs() == -1) {
            // Example: a 15000 ms filter against a 10000 ms track is cut starting at 5.0 s with -1
            // passed as the duration.
            if (filterAudioInfo.getDurationMs() > finalAssetExtraAudio.getDurationMs()) {
                //过滤器的音频超过了预期的音频时长，需要进行再次的裁剪
                FFmpegHelper.getInstance().cutAudio(audioFilter.getAudioPath(), (filterAudioInfo.getDurationMs() - finalAssetExtraAudio.getDurationMs()) / 1000f,
                        -1, outputAssertFilterAudio, onFFmpegListener);
            } else {
                //时长没有超出，则直接视为有效数据
                divideAudio(inputAssertAudio, audioFilter, videoPath);
            }
        } else {
            //已知剪辑的起始时间
            if (audioFilter.getStartTimeUs() / 1000 > finalAssetExtraAudio.getDurationMs() - audioFilter.getEndSpaceDurationUs() / 1000) {
                //直接替换视频源音量
                resetVideoOriginVolume(audioFilter, videoPath);
            } else if (audioFilter.getStartTimeUs() / 1000 + filterAudioInfo.getDurationMs() > finalAssetExtraAudio.getDurationMs() - audioFilter.getEndSpaceDurationUs() / 1000) {
                // Example: a 10000 ms track with an end space of 1000000 us leaves 9000 ms usable.
                // A start of 9500 ms only resets the source volume. A start of 3000 ms with an
                // 8000 ms filter reaches 11000 ms, past 9000, so the filter is cut from 0 for
                // (9000 - 3000) / 1000 = 6.0 s.
                FFmpegHelper.getInstance().cutAudio(audioFilter.getAudioPath(), 0, ((finalAssetExtraAudio.getDurationMs() - (audioFilter.getEndSpaceDurationUs() / 1000)
                        - audioFilter.getStartTimeUs() / 1000f) / 1000f), outputAssertFilterAudio, onFFmpegListener);
            } else {
                // The filter fits its slot, so it is used untrimmed.
                divideAudio(inputAssertAudio, audioFilter, videoPath);
            }
        }
    }

    /**
     * 根据过滤器音频的起始时间对原音频进行分割，再与过滤器音频拼接成一段完整的音频
     */
    private void divideAudio(final String inputNoAppExtraAudio, final IAudioFilter filtrAudioInfo, final String inputDesVideo) {
        MediaFileData extraAudioInfo = new MediaFileData();
        extraAudioInfo.setFilePath(inputNoAppExtraAudio);
        MediaFileData filterAudioInfo = new MediaFileData();
        filterAudioInfo.setFilePath(filtrAudioInfo.getAudioPath());

        final List<DivideAudioInfo> divideAudioInfoList = new ArrayList<>();
        final List<String> concatAudioList = new ArrayList<>();
        // When the two lengths are within 500 ms, no pieces are built and the filter audio
        // replaces the whole track.
        if (Math.abs(extraAudioInfo.getDurationMs() - filterAudioInfo.getDurationMs()) > 500) {
            DivideAudioInfo divideAudioInfo = new DivideAudioInfo();
            if (filtrAudioInfo.getStartTimeUs() == -1) {
                //过滤器音频拼接到原音频片段末尾
                divideAudioInfo.setDivideStartTime(0);
                // Example: a 10000 ms track with a 6000 ms filter keeps 0 to 4000 ms of the
                // original, followed by the filter. A zero or negative remainder adds no piece,
                // which leads to whole replacement.
                divideAudioInfo.setDurationTime(extraAudioInfo.getDurationMs() - filterAudioInfo.getDurationMs());
                if (divideAudioInfo.getDurationTime() > 0) {
                    divideAudioInfo.setOutputFilePath(rootPath + System.currentTimeMillis() + "temp_insterAudio_clip.aac");
                    divideAudioInfoList.add(divideAudioInfo);
                    concatAudioList.add(divideAudioInfo.getOutputFilePath());
                    concatAudioList.add(filtrAudioInfo.getAudioPath());
                }
            } else if (filtrAudioInfo.getStartTimeUs() == 0) {
                // With start 0, the filter comes first, followed by the original from the filter's
                // end onward.
                divideAudioInfo.setDivideStartTime(filterAudioInfo.getDurationMs());
                divideAudioInfo.setDurationTime(-1);
                divideAudioInfo.setOutputFilePath(rootPath + System.currentTimeMillis() + "temp_insterAudio_clip.aac");
                divideAudioInfoList.add(divideAudioInfo);
                concatAudioList.add(filtrAudioInfo.getAudioPath());
                concatAudioList.add(divideAudioInfo.getOutputFilePath());
            } else {
                //如果有起始时间且不为0
                divideAudioInfo.setDivideStartTime(0);
                divideAudioInfo.setDurationTime(filtrAudioInfo.getStartTimeUs() / 1000);
                divideAudioInfo.setOutputFilePath(rootPath + System.currentTimeMillis() + "temp_insterAudio_clip0.aac");
                divideAudioInfoList.add(divideAudioInfo);
                concatAudioList.add(divideAudioInfo.getOutputFilePath());
                concatAudioList.add(filtrAudioInfo.getAudioPath());
                DivideAudioInfo divideAudioInfo1 = new DivideAudioInfo();
                // Example: start 3000000 us, a 6000 ms filter and a 10000 ms track give pieces
                // from 0 for 3000 ms and from 9000 ms onward. These are joined as clip0, filter,
                // clip1, and the separate suffixes keep the names apart within the same
                // millisecond.
                divideAudioInfo1.setDivideStartTime(filtrAudioInfo.getStartTimeUs() / 1000 + filterAudioInfo.getDurationMs());
                divideAudioInfo1.setDurationTime(-1);
                divideAudioInfo1.setOutputFilePath(rootPath + System.currentTimeMillis() + "temp_insterAudio_clip1.aac");
                divideAudioInfoList.add(divideAudioInfo1);
                concatAudioList.add(divideAudioInfo1.getOutputFilePath());
            }
        }

        if (divideAudioInfoList.size() > 0) {
            if (tempFilesList != null) {
                // Every entry of the concat list is recorded for cleanup, the filter's path
                // included.
                tempFilesList.addAll(concatAudioList);
            }
            FFmpegHelper.getInstance().divideAudio(inputNoAppExtraAudio, divideAudioInfoList, new OnFFmpegListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    // The list was built in playback order, and the concatenation keeps that
                    // order.
                    concatAudios(concatAudioList, inputDesVideo);

                }

                @Override
                public void onFail(int error) {
                    mixVideoFailed(error);
                }
            });
        } else {
            replaceAudioIntoVideo(filtrAudioInfo.getAudioPath(), inputDesVideo);
        }
    }

    /**
     * Joins the files in list order into one AAC file, then hands it to the final replacement
     * step.
     */
    private void concatAudios(List<String> audioList, final String videoPath) {
        final String outputPath = rootPath + System.currentTimeMillis() + "conctatAudios.aac";
        if (tempFilesList != null) {
            tempFilesList.add(outputPath);
        }
        FFmpegHelper.getInstance().concatAudios(audioList, outputPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                replaceAudioIntoVideo(outputPath, videoPath);
            }

            @Override
            public void onFail(int error) {
                mixVideoFailed(error);
            }
        });
    }


    private void replaceAudioIntoVideo(String inputAudio, String inputVideo) {
        // The finished video is written under rootPath with the current time in its name.
        final String outputPath = rootPath + System.currentTimeMillis() + "finalMix.mp4";
        FFmpegHelper.getInstance().replaceVideoOriginAudio(inputVideo, inputAudio, outputPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // Only this last step reports success; a failure at any step is reported with its
                // code.
                if (mListener != null) {
                    mListener.mixVideoSuccess(outputPath);
                }
            }

            @Override
            public void onFail(int error) {
                mixVideoFailed(error);
            }
        });
    }
}
