/*
 * Shared plumbing for audio processers: forwards results to one listener, keeps a list of
 * intermediate files to delete later, and makes sure the working directory under external storage
 * exists when constructed. resetVideoOriginVolume is a final step a subclass can use to scale the
 * video's own audio by the filter's srcVolume before reporting success.
 */
package com.renrovan.topgamers.media.filter.audioFilter.processer;

import android.os.Environment;

import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;
import com.renrovan.topgamers.media.filter.audioFilter.listener.IAudioFilterlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAudioProcesser implements IAudioProcesser {
    protected List<String> tempFilesList = new ArrayList<>();
    IAudioFilterlistener mListener;
    String rootPath = Environment.getExternalStorageDirectory() + "/ATopGame/.templateProcesser/";
    /**
     * Keeps generated file names apart; set at construction and refreshed only in
     * resetVideoOriginVolume, so names built before then share one value.
     */
    protected long timeStamps = System.currentTimeMillis();

    public void setListener(IAudioFilterlistener listener) {
        this.mListener = listener;
    }

    protected void mixVideoSuccess(String videoPath) {
        if (mListener != null) {
            mListener.mixVideoSuccess(videoPath);
        }
    }

    protected void mixVideoFailed(int code) {
        if (mListener != null) {
            mListener.mixVideoError(code);
        }
    }

    public BaseAudioProcesser() {
        File dir = new File(rootPath);
        // A plain file occupying the directory path is deleted and replaced by a directory.
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                dir.delete();
                dir.mkdirs();
            }
        } else {
            dir.mkdirs();
        }
    }

    /**
     * Deletes each registered path that still exists and empties the list, so a second call does
     * nothing.
     */
    public void clearTempFiles() {
        if (tempFilesList != null) {
            for (String filePath : tempFilesList) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
            tempFilesList.clear();
        }
    }


    public void addTempFile(String filePath) {
        if (tempFilesList != null) {
            tempFilesList.add(filePath);
        }
    }

    public void resetVideoOriginVolume(IAudioFilter filter, final String videoPath) {
        if (filter == null) {
            mixVideoSuccess(videoPath);
            return;
        }
        float srcVolume = filter.getSrcVolume();
        // Volumes within 0.1 of 1 count as unchanged: 0.95 passes the video through, while the
        // default 2.0 sends it to FFmpeg.
        if (Math.abs(srcVolume - 1) < 0.1) {
            mixVideoSuccess(videoPath);
        } else {
            final String destVideoPath =
                    rootPath + "mixAudioProcesser" + timeStamps + ".mp4";
            // Refreshed after use so a later call on this processer builds a new name.
            timeStamps = System.currentTimeMillis();

            if (tempFilesList != null) {
                // The input video is registered as temporary, so clearTempFiles deletes it along
                // with the other intermediates.
                tempFilesList.add(videoPath);
            }
            FFmpegHelper.getInstance().resetVideoOriginVolume(videoPath, destVideoPath,
                    filter.getSrcVolume(), new OnFFmpegListener() {
                        @Override
                        public void onSuccess() {
                            mixVideoSuccess(destVideoPath);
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
}
