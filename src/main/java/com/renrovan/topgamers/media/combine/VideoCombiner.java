/*
 * Joins several clips into one MP4: one VideoClipExtractor per input path runs in turn, and its
 * compressed samples go into a single MediaMuxer through this class's callbacks. Callers set the
 * input and output paths, call prepare(), then call combine(). A single input is copied as a file
 * instead. Samples that arrive before all required track formats are known are queued and written
 * once the muxer starts. Timestamps of each clip are shifted by the latest timestamp written so
 * far, so clips follow one another, and the end of a run is posted to the listener on the main
 * looper.
 */
package com.renrovan.topgamers.media.combine;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renrovan.topgamers.media.data.VisualData;
import com.renrovan.topgamers.media.utils.FileUtil;
import com.renrovan.topgamers.media.utils.MediaUtil;
import com.renrovan.topgamers.media.utils.WeakHandler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoCombiner implements VideoClipExtractor.VideoClipExtractorListener {
    public static final String TAG = "VideoCombiner";

    // Minimum gap in microseconds forced between consecutive sample timestamps of a track
    private static final int MIN_PTS_GAP_US = 9643;
    /**
     * Result codes of prepare(); ERROR_MUXER means a MediaMuxer could not be created on the output
     * path.
     */
    public static final int NO_ERROR = 0;
    public static final int ERROR_INPUT_PATH = 1;
    public static final int ERROR_OUTPUT_PATH = 2;
    public static final int ERROR_MUXER = 4;
    public static final int NO_ERROR_SINGLE_FILE = 5;
    /**
     * Bound to the main looper, so the remux path delivers OnVideoCombineListener.onFinish on the
     * main thread; the single-file path calls the listener directly on the caller's thread.
     */
    private WeakHandler mHandler;

    /**
     * Set by prepare() and cleared by onFinish(), so every run needs a new prepare() before
     * combine().
     */
    private boolean mPrepared;
    private boolean mCopyVideo;
    private boolean mCopyAudio;
    private String mOutputPath;

    /**
     * True while idle; combine() refuses to start while false, and cancel() does nothing while
     * true.
     */
    private boolean mFinished;
    /**
     * Index of the next input path that updateExtractor() will try.
     */
    private int mIndex;
    private List<String> mInputPaths;
    private VideoClipExtractor mClipExtractor;
    /**
     * Offset in microseconds added to every sample of the current clip; after each clip it becomes
     * the larger of the last video and audio timestamps.
     */
    private long mStartTime;
    private OnVideoCombineListener mListener;
    /**
     * Buffers and their infos sit in parallel queues, added in the same order and polled in pairs.
     */
    private ConcurrentLinkedQueue<ByteBuffer> mPendingVideoBuffers;
    private ConcurrentLinkedQueue<MediaCodec.BufferInfo> mPendingVideoBufferInfos;
    private ConcurrentLinkedQueue<ByteBuffer> mPendingAudioBuffers;
    private ConcurrentLinkedQueue<MediaCodec.BufferInfo> mPendingAudioBufferInfos;

    private MediaMuxer mMp4Muxer;

    /**
     * Last timestamp written on each track; 0 means nothing has been written on that track yet.
     */
    private long mVideoPts;
    private long mAudioPts;
    private int mVideoTrack;
    private int mAudioTrack;
    private MediaFormat mVideoFormat;
    private MediaFormat mAudioFormat;

    /**
     * True between muxer start and release; it decides whether a sample is written or queued.
     */
    private boolean mMuxing;

    public interface OnVideoCombineListener {
        void onFinish(boolean interrupted, long durationMs);
    }

    public VideoCombiner() {
        mFinished = true;
        mCopyVideo = true;
        mCopyAudio = true;
        mHandler = new WeakHandler(Looper.getMainLooper());
    }

    public void setInputPaths(List<String> paths) {
        mInputPaths = paths;
    }

    public void setOutputPath(String path) {
        mOutputPath = path;
    }

    public void setListener(OnVideoCombineListener listener) {
        mListener = listener;
    }

    /**
     * A track turned off here is not added to the muxer, and setupMuxer() does not wait for its
     * format.
     */
    public void copyVideoAudio(boolean copyVideo, boolean copyAudio) {
        mCopyVideo = copyVideo;
        mCopyAudio = copyAudio;
    }

    public int prepare() {
        FileUtil.createFile(mOutputPath);
        FileUtil.createFile(mOutputPath);
        // One input needs no extractor, muxer or queues; combine() will copy the file instead.
        if (mInputPaths != null && mInputPaths.size() == 1) {
            FileUtil.createFile(mOutputPath);
            mPrepared = true;
            return NO_ERROR;
        }

        mIndex = 0;
        if (mInputPaths == null || mInputPaths.size() == 0) {
            Log.d(TAG, "Prepare fail, no input path");
            return ERROR_INPUT_PATH;
        }

        if (TextUtils.isEmpty(mOutputPath)) {
            Log.d(TAG, "Prepare fail, no output path");
            return ERROR_OUTPUT_PATH;
        }

        // Inputs whose extractor fails to prepare are skipped; the error is returned only when
        // none prepares.
        if (!updateExtractor()) {
            Log.d(TAG, "Prepare fail, no input path");
            return ERROR_INPUT_PATH;
        }

        try {
            mMp4Muxer = new MediaMuxer(mOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Prepare fail, fail to start muxer");
            return ERROR_MUXER;
        }

        // The queues are created only after the muxer opens, so a failed prepare leaves combine()
        // blocked by mPrepared.
        mPrepared = true;
        mPendingVideoBuffers = new ConcurrentLinkedQueue<>();
        mPendingVideoBufferInfos = new ConcurrentLinkedQueue<>();
        mPendingAudioBuffers = new ConcurrentLinkedQueue<>();
        mPendingAudioBufferInfos = new ConcurrentLinkedQueue<>();
        Log.d(TAG, "Prepare success");
        return NO_ERROR;
    }

    public void combine() {
        if (!mPrepared) {
            return;
        }

        if (!mFinished) {
            return;
        }

        if (isSingleFile()) {
            return;
        }

        // Resetting these makes the first clip start at 0 and lets its first sample keep its own
        // time.
        mVideoPts = 0;
        mAudioPts = 0;
        mStartTime = 0;
        mVideoFormat = null;
        mAudioFormat = null;
        mPendingVideoBuffers.clear();
        mPendingVideoBufferInfos.clear();
        mPendingAudioBuffers.clear();
        mPendingAudioBufferInfos.clear();
        mClipExtractor.setListener(this);
        mClipExtractor.start();
        Log.d(TAG, "Combine start");
        mFinished = false;
    }

    // A single input is copied straight to the output instead of being remuxed
    private boolean isSingleFile() {
        if (mInputPaths != null && mInputPaths.size() == 1) {
            try {
                // On IOException the listener reports an interrupted run, and true is still
                // returned so no remux starts.
                FileUtil.copyFileChannels(mInputPaths.get(0), mOutputPath);
                if (mListener != null) {
                    mListener.onFinish(false, 0);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (mListener != null) {
                    mListener.onFinish(true, 0);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAudioFormat(MediaFormat audioMediaFormat) {
        Log.d(TAG, "Audio format arrive.");
        // The muxer starts only once every required format has arrived, whichever callback comes
        // last.
        mAudioFormat = audioMediaFormat;
        setupMuxer();
    }

    @Override
    public void onVideoFormat(MediaFormat videoMediaFormat) {
        Log.d(TAG, "Video format arrive.");
        mVideoFormat = videoMediaFormat;
        setupMuxer();
    }

    @Override
    public void onAudioData(ByteBuffer audioData, MediaCodec.BufferInfo bi) {
        // Empty and codec-config buffers are never written as samples.
        if (bi.size == 0) {
            return;
        }

        if ((bi.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        Log.i(TAG, "onAudioData = " + bi.presentationTimeUs);
        muxAudio(audioData, bi);
    }

    @Override
    public void onVideoData(ByteBuffer videoData, MediaCodec.BufferInfo bi) {
        if (bi.size == 0) {
            return;
        }

        if ((bi.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        Log.i(TAG, "onVideoData = " + bi.presentationTimeUs);
        muxVideo(videoData, bi);
    }

    @Override
    public void onExtractFinish(boolean interrupted) {
        Log.d(TAG, "One Clip combine finish.");
        // Worked example: a clip ending at video 4,000,000 and audio 3,980,000 gives mStartTime
        // 4,000,000.
        mStartTime = mVideoPts > mAudioPts ? mVideoPts : mAudioPts;
        Log.d(TAG, "interrupted = " + interrupted + ",mStartTime = " + mStartTime);
        // An interrupted clip ends the whole run, reporting the time reached so far.
        if (interrupted) {
            onFinish(true, mStartTime);
        } else {
            // Both tracks are set to the clip end, so the next clip's sample at 0 rebases to
            // 4,000,000 and the gap rule moves it to 4,009,643, after the longer track.
            mAudioPts = mVideoPts = mStartTime;
            // The next input that prepares is started; with none left, the run finishes normally.
            if (updateExtractor()) {
                mClipExtractor.setListener(this);
                mClipExtractor.start();
            } else {
                Log.d(TAG, "All Clips combine finish.");
                onFinish(false, mStartTime);
            }
            Log.d(TAG, "Clips start time: " + mStartTime);
        }
    }

    // Advances to the next input that prepares successfully; false when none is left
    private boolean updateExtractor() {
        int res;
        do {
            if (mIndex == mInputPaths.size()) {
                return false;
            }

            mClipExtractor = new VideoClipExtractor();
            mClipExtractor.setPath(mInputPaths.get(mIndex));
            res = mClipExtractor.prepare();
            // The index moves on even when prepare fails, so each failing path is tried only once
            // per pass.
            mIndex++;
        } while (res != 0);
        return true;
    }

    /**
     * Releasing the muxer ends the output file, and the us-to-ms division truncates, e.g.
     * 4,009,643 us is reported as 4009 ms.
     */
    private void onFinish(final boolean interrupted, final long durationUs) {
        mFinished = true;
        // Resetting mPrepared and mIndex forces a new prepare() before the next combine().
        mPrepared = false;
        mIndex = 0;
        releaseMuxer();
        final long durationMs  = durationUs / 1000;
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onFinish(interrupted, durationMs);
                }
            });
        }
    }

    /**
     * Synchronized with the mux, cache and flush methods, so queued samples are written before any
     * new sample can reach the muxer.
     */
    private synchronized void setupMuxer() {
        if (mMuxing) {
            return;
        }

        if (((mVideoFormat == null) && mCopyVideo)
                || ((mAudioFormat == null) && mCopyAudio)) {
            return;
        }

        // Tracks are added video first, then audio, before start(), since MediaMuxer accepts no
        // tracks after starting.
        if (mCopyVideo) {
            mVideoTrack = mMp4Muxer.addTrack(mVideoFormat);
        }

        if (mCopyAudio) {
            mAudioTrack = mMp4Muxer.addTrack(mAudioFormat);
        }

        mMp4Muxer.start();
        mMuxing = true;
        // mMuxing is already true here, so flushed samples are written with timestamp rebasing
        // instead of being queued again.
        if (mCopyVideo) {
            flushVideo();
        }

        if (mCopyAudio) {
            flushAudio();
        }
        Log.d(TAG, "Muxer start.");
    }

    private synchronized void releaseMuxer() {
        if (mMp4Muxer != null) {
            try {
                mMp4Muxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMp4Muxer = null;
        }
        Log.d(TAG, "Muxer Release.");
        // With mMuxing false, any later sample is queued instead of written to a released muxer.
        mMuxing = false;
    }

    private synchronized void muxVideo(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) {
        if (!mMuxing) {
            cacheVideo(outputBuffer, bufferInfo);
        } else {
            Log.i(TAG, "muxVideo,bi.presentationTimeUs = " + bufferInfo.presentationTimeUs);
            // The clip's own time is shifted by mStartTime, the end of the clips before it.
            long desPts = bufferInfo.presentationTimeUs + mStartTime;
            // Each written sample must be at least MIN_PTS_GAP_US after the previous one on this track,
            // e.g. previous 5,000,000 and rebased 5,000,000 is pushed to 5,009,643. A zero
            // mVideoPts means nothing has been written yet, so the first sample keeps its time.
            if (desPts <= mVideoPts + MIN_PTS_GAP_US && mVideoPts != 0) {
                desPts = mVideoPts + MIN_PTS_GAP_US;
            }
            mVideoPts = desPts;
            // The passed-in BufferInfo is changed in place to carry the written timestamp.
            bufferInfo.presentationTimeUs = desPts;
            Log.i(TAG, "muxVideo,mVideoPts = " + mVideoPts);
            mMp4Muxer.writeSampleData(mVideoTrack, outputBuffer, bufferInfo);
        }
    }

    private synchronized void cacheVideo(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) {
        // What MediaUtil.clone returns is queued; a null result drops the sample without notice.
        VisualData data = MediaUtil.clone(outputBuffer, bufferInfo);
        if (data == null) {
            return;
        }
        // The info is queued before its buffer; flushVideo() polls the info first and pairs it
        // with the next buffer, so both queues must stay the same length.
        mPendingVideoBufferInfos.add(data.bufferInfo);
        mPendingVideoBuffers.add(data.buffer);
    }

    private synchronized void flushVideo() {
        while (true) {
            // Queued samples are written in arrival order until the info queue is empty.
            MediaCodec.BufferInfo bi = mPendingVideoBufferInfos.poll();
            if (bi == null) {
                break;
            }
            ByteBuffer buf = mPendingVideoBuffers.poll();
            muxVideo(buf, bi);
        }
    }

    private synchronized void muxAudio(final ByteBuffer outputBuffer,
                                      final MediaCodec.BufferInfo bufferInfo) {
        if (!mMuxing) {
            cacheAudio(outputBuffer, bufferInfo);
        } else {
            Log.i(TAG, "muxAudio,bi.presentationTimeUs = " + bufferInfo.presentationTimeUs);
            long desPts = bufferInfo.presentationTimeUs + mStartTime;
            // Same spacing rule as the video track, kept separately on the audio timestamps.
            if (desPts <= mAudioPts + MIN_PTS_GAP_US && mAudioPts != 0) {
                desPts = mAudioPts + MIN_PTS_GAP_US;
            }
            mAudioPts = desPts;
            bufferInfo.presentationTimeUs = desPts;
            Log.i(TAG, "muxAudio,mAudioPts = " + mAudioPts);
            mMp4Muxer.writeSampleData(mAudioTrack, outputBuffer, bufferInfo);
        }
    }

    private synchronized void cacheAudio(final ByteBuffer outputBuffer,
                                        final MediaCodec.BufferInfo bufferInfo) {
        VisualData data = MediaUtil.clone(outputBuffer, bufferInfo);
        if (data == null) {
            return;
        }
        // Same pairing order as the video queues, which flushAudio() relies on.
        mPendingAudioBufferInfos.add(data.bufferInfo);
        mPendingAudioBuffers.add(data.buffer);
    }

    private synchronized void flushAudio() {
        while (true) {
            MediaCodec.BufferInfo bi = mPendingAudioBufferInfos.poll();
            if (bi == null) {
                break;
            }
            ByteBuffer buf = mPendingAudioBuffers.poll();
            muxAudio(buf, bi);
        }
    }

    /**
     * Only stops the running extractor; finishing the run and releasing the muxer happen in
     * onExtractFinish() and onFinish(), not here.
     */
    public void cancel() {
        if (mFinished) {
            return;
        }

        if (mClipExtractor != null){
            mClipExtractor.stop();
        }
    }
}
