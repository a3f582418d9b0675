/*
 * Reads the raw encoded samples of one media file's audio and video tracks and passes them to a
 * listener, one thread per track. prepare opens two separate MediaExtractor instances on the same
 * path and selects a track on each. start launches a thread for each track that was found. Each
 * thread reports its format, then passes every sample from time zero through a reused buffer until
 * the track ends or stop sets the interrupt flag. When every active track is done, onExtractFinish
 * fires once, and prepare must run again before the next start.
 */
package com.renrovan.topgamers.media.combine;

import android.media.MediaCodec.BufferInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.renrovan.topgamers.media.utils.MediaUtil;

import java.nio.ByteBuffer;

public class VideoClipExtractor {
    public static final String TAG = "VideoClipExtractor";
    /**
     * prepare returns one of these three codes.
     */
    public static final int NO_ERROR = 0;
    public static final int ERROR_PATH = 1;// 数据源错误
    public static final int ERROR_NO_TRACK = 2;// 数据源没有音频或视频轨道

    private String mPath;// 抽帧数据源
    private MediaExtractor mVideoExtractor;
    private MediaExtractor mAudioExtractor;
    private VideoExtractThread mVideoExtractThread;
    private AudioExtractThread mAudioExtractThread;

    /**
     * All three finish flags start true, so stop does nothing before the first run. start sets
     * them to false together.
     */
    private boolean audioFinish = true;
    private boolean videoFinish = true;
    private boolean finish = true;
    /**
     * Both extraction threads read this flag after each sample, so a stop takes effect only once
     * the current sample has been delivered.
     */
    private boolean interrupted = false;// 是否被中途停止
    private boolean prepared = false;// 是否准备就绪

    private VideoClipExtractorListener mListener;

    private boolean mExtractAudio;
    private boolean mExtractVideo;

    /**
     * A value of -1 means no track of that kind was found, or opening the extractor failed.
     */
    private int mAudioTrack = -1;
    private int mVideoTrack = -1;

    public void setPath(String path) {
        mPath = path;
    }

    public void setListener(VideoClipExtractorListener listener) {
        mListener = listener;
    }

    public int prepare() {
        if (TextUtils.isEmpty(mPath)) {
            return ERROR_PATH;

        }

        // The indices are reset so that a failure in either try block leaves -1 instead of a value
        // from an earlier prepare.
        mAudioTrack = -1;
        mVideoTrack = -1;
        try {
            // Each track gets its own extractor, so the audio and video threads read and seek
            // independently without sharing a read position.
            mAudioExtractor = MediaUtil.createExtractor(mPath);
            mAudioTrack = MediaUtil.getAndSelectAudioTrackIndex(mAudioExtractor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mVideoExtractor = MediaUtil.createExtractor(mPath);
            mVideoTrack = MediaUtil.getAndSelectVideoTrackIndex(mVideoExtractor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAudioTrack == -1 && mVideoTrack == -1) {
            Log.d(TAG, "Prepare fail, no track");
            return ERROR_NO_TRACK;
        }

        // A file with only one kind of track still prepares, and only that track's thread runs. An
        // audio-only file, for example, gives mExtractAudio true and mExtractVideo false.
        mExtractAudio = mAudioTrack != -1;

        mExtractVideo = mVideoTrack != -1;

        prepared = true;

        return NO_ERROR;
    }

    public void start() {
        if (!prepared) {
            return;
        }

        // start is ignored while a run is in progress; finish becomes true again only inside
        // onFinish.
        if (!finish) {
            return;
        }
        finish = false;
        interrupted = false;
        audioFinish = false;
        videoFinish = false;
        if (mExtractVideo) {
            mVideoExtractThread = new VideoExtractThread();
            mVideoExtractThread.start();
        }

        if (mExtractAudio) {
            mAudioExtractThread = new AudioExtractThread();
            mAudioExtractThread.start();
        }
    }

    public void stop() {
        if (finish) {
            return;
        }

        // stop sets the flag, then waits for both threads. When it returns, the threads have ended
        // and released their extractors.
        interrupted = true;
        if (mVideoExtractThread != null) {
            try {
                mVideoExtractThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mAudioExtractThread != null) {
            try {
                mAudioExtractThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method is synchronized, so the two threads' completion checks in onFinish cannot
     * interleave and the finish callback fires once.
     */
    private synchronized void onExtractVideoFinish() {
        videoFinish = true;
        onFinish();
    }

    private synchronized void onExtractAudioFinish() {
        audioFinish = true;
        onFinish();
    }

    private void onFinish() {
        if (finish) {
            return;
        }

        // A track that was not extracted counts as done. With both tracks active, the first thread
        // to finish passes no further than this check, and the second one fires the listener.
        if ((audioFinish || !mExtractAudio)
                && (videoFinish || !mExtractVideo)) {
            finish = true;
            // Clearing prepared forces a fresh prepare before the next start, because each thread
            // releases its extractor after this run.
            prepared = false;
            if (mListener != null) {
                mListener.onExtractFinish(interrupted);
            }
        }
    }

    private class VideoExtractThread extends Thread {

        @Override
        public void run() {
            MediaFormat format = mVideoExtractor.getTrackFormat(mVideoTrack);
            if (mListener != null) {
                mListener.onVideoFormat(format);
            }

            // Seeking to the sync sample at or before time zero makes extraction always begin at
            // the start of the file.
            mVideoExtractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            // A 2 MiB buffer is reused for every video sample, so each sample must fit in it. The
            // listener must consume or copy the data before returning, because the next read
            // overwrites it.
            ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 1024 * 2);

            BufferInfo bufferInfo = new BufferInfo();
            while (true) {
                // 每次利用ByteBuffer和MediaCodec.BufferInfo类获取一帧原生数据后，利用 MediaExtractor.advance()进入下一帧数据。当抽取到最后一帧后，MediaExtractor.advance()会返回false，并且MediaExtractor.readSampleData()会返回-1
                int chunkSize = mVideoExtractor.readSampleData(byteBuffer, 0);
                long sampleTime = mVideoExtractor.getSampleTime();
                int sampleFlags = mVideoExtractor.getSampleFlags();
                bufferInfo.size = chunkSize;
                bufferInfo.offset = 0;
                bufferInfo.flags = sampleFlags;
                bufferInfo.presentationTimeUs = sampleTime;

                if (mListener != null) {
                    mListener.onVideoData(byteBuffer, bufferInfo);
                }

                // The interrupt flag is checked only after a sample is delivered, so at least one
                // sample is passed on even if stop was called before this thread began.
                if (!mVideoExtractor.advance() || interrupted) {
                    break;
                }
            }
            // The finish callback runs on this extraction thread, before the extractor is
            // released.
            onExtractVideoFinish();
            // 释放MediaExtractor对象
            mVideoExtractor.release();
        }
    }

    private class AudioExtractThread extends Thread {

        @Override
        public void run() {
            MediaFormat format = mAudioExtractor.getTrackFormat(mAudioTrack);
            if (mListener != null) {
                mListener.onAudioFormat(format);
            }

            mAudioExtractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            // A 5 KiB buffer holds each audio sample and is reused the same way as the video
            // buffer.
            ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 5);

            BufferInfo bufferInfo = new BufferInfo();
            while (true) {
                // 每次利用ByteBuffer和MediaCodec.BufferInfo类获取一帧原生数据后，利用 MediaExtractor.advance()进入下一帧数据。当抽取到最后一帧后，MediaExtractor.advance()会返回false，并且MediaExtractor.readSampleData()会返回-1
                int chunkSize = mAudioExtractor.readSampleData(byteBuffer, 0);
                long sampleTime = mAudioExtractor.getSampleTime();
                int sampleFlags = mAudioExtractor.getSampleFlags();
                bufferInfo.size = chunkSize;
                bufferInfo.offset = 0;
                bufferInfo.flags = sampleFlags;
                bufferInfo.presentationTimeUs = sampleTime;

                if (mListener != null) {
                    mListener.onAudioData(byteBuffer, bufferInfo);
                }
                if (!mAudioExtractor.advance() || interrupted) {
                    break;
                }
            }

            onExtractAudioFinish();
            // 释放MediaExtractor对象
            mAudioExtractor.release();
        }
    }

    /**
     * Every callback runs on an extraction thread, not on the caller's thread, and audio and video
     * callbacks may arrive at the same time.
     */
    public interface VideoClipExtractorListener {
        void onExtractFinish(boolean interrupted);

        void onAudioFormat(MediaFormat audioFormat);

        void onAudioData(ByteBuffer byteBuffer, BufferInfo bufferInfo);

        void onVideoFormat(MediaFormat videoFormat);

        void onVideoData(ByteBuffer byteBuffer, BufferInfo bufferInfo);

    }
}
