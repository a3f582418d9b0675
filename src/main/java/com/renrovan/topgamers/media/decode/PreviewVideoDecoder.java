/*
 * Decodes one video track by pulling samples from a MediaExtractor into a MediaCodec on a private
 * DecodeThread, releasing each decoded buffer for rendering and reporting frames, seeks and end of
 * stream through VideoDecodeListener. Public calls run on other threads and mostly just set
 * mState; the thread polls mState, blocks in handleWait while paused, runs whileSeekTo for seek
 * states, and otherwise does one input/output step per pass. StaticFrameFilters in the filter list
 * add frozen intervals to the timeline, so reported times are the source pts plus
 * mStaticFrameOffsetPts plus mStaticFrameTotalDurationUs. start() must run first: seek, stop and
 * release paths return early while mState is STATE_INIT.
 */
package com.renrovan.topgamers.media.decode;

import android.media.MediaCodec;
import android.media.MediaExtractor;

import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;
import com.renrovan.topgamers.media.filter.frameFilter.StaticFrameFilter;
import com.renrovan.topgamers.media.utils.MediaLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extractor and codec are owned by this decoder once the thread starts, and release() frees both
 * when the decode loop ends.
 */
public class PreviewVideoDecoder implements IVideoDecoder {
    /**
     * Tag for MediaLog, with the constructor's name argument appended.
     */
    private String TAG = PreviewVideoDecoder.class.getSimpleName();
    private MediaExtractor mExtractor;
    private MediaCodec mMediaCodec;


    private VideoDecodeListener mListener;

    /**
     * Filters in playback order; only StaticFrameFilter entries shift timestamps, but
     * computeDuration counts the durations of all of them.
     */
    private List<IFrameFilter> mFrameFilterList;

    /**
     * Source duration plus every filter's duration, kept up to date by computeDuration; seek
     * targets are clamped to it.
     */
    private volatile long mDurationUs; // 视频时长
    private volatile long mInitDurationUs; //原始视频时长

    /**
     * Source-time pts of the last decoded frame, without any static-frame offsets added.
     */
    private volatile long mCurrentDecodePts;//视频PTS
    /**
     * Seek target handed to the decode thread by waitSeekTo, already mapped back to source time by
     * staticFrameTime.
     */
    private volatile long mSeekTimeUs;

    /**
     * Set once an end-of-stream input buffer has been queued, which stops inputDataToMediaCodec
     * from reading the extractor.
     */
    private volatile boolean mInputFinish;
    /**
     * Set when the codec returns its end-of-stream output; pauseNotify, quickDirectSeekTo and a
     * repositioning seek clear it again.
     */
    private boolean mEndOfStream;
    private ReentrantLock mWaitLock = new ReentrantLock();
    private Condition mWaitCondition = mWaitLock.newCondition();
    /**
     * Shared by every output dequeue; createStaticFrame reuses it to report the last decoded frame
     * again while a freeze lasts.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    /**
     * Summed durations of the freezes that lie before the current position, added to source pts to
     * get timeline time.
     */
    private volatile long mStaticFrameTotalDurationUs;
    /**
     * How far playback has advanced into the current freeze, in microseconds.
     */
    private volatile long mStaticFrameOffsetPts;
    /**
     * Position inside a freeze where a seek landed; createStaticFrame restores
     * mStaticFrameOffsetPts to it when the freeze ends.
     */
    private volatile long mStaticFrameSeekOffsetPts;
    /**
     * Timeline start and length of the active freeze, or -1 when none is active.
     */
    private volatile long mStaticFrameStartPts = -1;
    private volatile long mStaticFrameDurationUs = -1;
    /**
     * True while a frame is being held: the decode loop then calls createStaticFrame instead of
     * feeding the codec.
     */
    private boolean mInsertVideo;
    private int mFps;
    /**
     * Length of one frame interval; each createStaticFrame pass advances the freeze by this much.
     */
    private long mInsertTimeUs;
    /**
     * Last seek target or last output pts; start sets it to -1 so the first seek never treats a
     * target as already passed.
     */
    private long mOldSeekTimeUs;
    /**
     * Key-frame times that seek() scans from the front and stops at the first larger entry, so
     * they must be ascending.
     */
    private List<Long> mIFrameTimeUsList;
    private DecodeThread mDecodeThread;
    // 0 idle, 1 playing, 2 paused, 3 seeking, 4 seeking then pausing, 5 seeking while paused, 6 stopping, 7 releasing
    private volatile int mState;

    /**
     * Only stores state and creates the thread; nothing is decoded until start().
     */
    public PreviewVideoDecoder(MediaExtractor extractor, MediaCodec mediaCodec, List<Long> iFrameTimeUsList, long durationUs, int fps, String name) {
        mFps = fps;
        // Integer division: 30 fps gives 33333 us; an fps of 0 throws ArithmeticException here.
        mInsertTimeUs = 1000000 / mFps;
        TAG = TAG + name;
        mExtractor = extractor;
        mMediaCodec = mediaCodec;
        mIFrameTimeUsList = iFrameTimeUsList;
        mState = STATE_INIT;
        MediaLog.i(TAG, "PreviewVideoDecoder , init");
        mDurationUs = durationUs;
        mInitDurationUs = durationUs;
        mDecodeThread = new DecodeThread(TAG);
    }

    /**
     * No-op: every dequeue call uses a fixed 12000 us timeout.
     */
    @Override
    public void setTimeOutUs(long timeOutUs) {
    }

    @Override
    public void setListener(VideoDecodeListener listener) {
        mListener = listener;
    }

    /**
     * Ignored unless mState is STATE_INIT and the thread has never run.
     */
    @Override
    public void start(boolean playAfterStart) {
        if (mState != STATE_INIT || mDecodeThread.getState() != Thread.State.NEW) {
            return;
        }
        mInputFinish = false;
        mEndOfStream = false;

        mOldSeekTimeUs = -1;

        // With playAfterStart true, the thread blocks in handleWait until resume() signals it;
        // with false it begins decoding at once.
        if (playAfterStart) {
            mState = STATE_PAUSE;
        } else {
            mState = STATE_START;
        }

        initStaticFrame();
        // Position at a sync sample at 0 before starting the codec, so the first input buffer can
        // be decoded on its own.
        mExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        mMediaCodec.start();
        // The decode thread may be started only once; start() after release hits mState 0 again
        // and is ignored above, as codec and extractor are gone.
        mDecodeThread.start();
        MediaLog.d(TAG, "start");
    }

    /**
     * Only a playing decoder can pause; the thread notices at its next handleWait and blocks
     * there.
     */
    @Override
    public synchronized void pause() {
        if (mState != STATE_START)
            return;

        MediaLog.d(TAG, "pause");
        mState = STATE_PAUSE;
    }

    /**
     * The pause and paused-seek states get through; switching a paused seek to STATE_START also
     * ends the whileSeekTo loop, whose condition does not include STATE_START.
     */
    @Override
    public synchronized void resume() {
        if (mState == STATE_INIT || mState == STATE_START
                || mState == STATE_SEEK_START || mState == STATE_STOP
                || mState == STATE_RELEASE) {
            return;
        }

        MediaLog.d(TAG, "resume");
        mState = STATE_START;
        pauseNotify();
    }

    /**
     * Wakes the decode thread if it waits in handleWait; the end-of-stream flags are cleared so
     * input can flow again after a finished stream.
     */
    private void pauseNotify() {
        mWaitLock.lock();
        try {
            mInputFinish = false;
            mEndOfStream = false;
            mWaitCondition.signal();
        } finally {
            mWaitLock.unlock();
        }
    }

    /**
     * The signal releases a paused thread, whose loop then sees STATE_STOP, leaves and calls
     * release().
     */
    @Override
    public synchronized void stop() {
        if (mState == STATE_INIT || mState == STATE_RELEASE)
            return;

        MediaLog.d(TAG, "stop");
        mState = STATE_STOP;
        pauseNotify();
    }

    /**
     * Repositions extractor and codec on the calling thread without decoding a frame or changing
     * mState; the next frame comes from the decode loop.
     */
    @Override
    public void quickDirectSeekTo(long timeUs) {
        if (mState == STATE_RELEASE || mState == STATE_INIT)
            return;

        if (timeUs > mDurationUs) {
            timeUs = mDurationUs;
        }
        mInputFinish = false;
        mEndOfStream = false;

        initStaticFrame();
        timeUs = staticFrameTime(timeUs);
        MediaLog.i(TAG, "quickDirectSeekTo,timeUs = " + timeUs + ", mState = " + mState);
        // SEEK_TO_PREVIOUS_SYNC lands on the key frame at or before the target, and flush() drops
        // buffers queued for the old position.
        mExtractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        mMediaCodec.flush();
    }

    /**
     * Unlike waitSeekTo, the whole seek loop runs on the caller's thread.
     */
    @Override
    public void directSeekTo(long timeUs) {
        if (mState == STATE_RELEASE || mState == STATE_INIT)
            return;

        if (timeUs > mDurationUs) {
            timeUs = mDurationUs;
        }

        // A playing decoder seeks and keeps playing; from any other state it seeks and then
        // pauses.
        if (mState == STATE_START) {
            mState = STATE_SEEK_START;
        } else {
            mState = STATE_SEEK_PAUSE_START;
        }

        initStaticFrame();
        timeUs = staticFrameTime(timeUs);
        // timeUs is source time here; for a target inside a freeze it is that freeze's start.
        whileSeekTo(timeUs);
    }

    /**
     * Hands the seek to the decode thread through mSeekTimeUs and mState and returns without
     * waiting for it.
     */
    @Override
    public void waitSeekTo(long timeUs) {
        MediaLog.i(TAG, "waitSeekTo,timeUs = " + timeUs + ", mState = " + mState);
        if (mState == STATE_RELEASE
                || mState == STATE_INIT)
            return;

        if (timeUs > mDurationUs) {
            timeUs = mDurationUs;
        }
        initStaticFrame();
        mSeekTimeUs = staticFrameTime(timeUs);

        // From a paused state the thread is blocked in handleWait, so it must be signalled to run
        // the seek.
        if (mState != STATE_PAUSE
                && mState != STATE_SEEK_PAUSE_START
                && mState != STATE_SEEK_PAUSE_END) {
            mState = STATE_SEEK_START;
        } else {
            mState = STATE_SEEK_PAUSE_START;
            pauseNotify();
        }
    }

    /**
     * Reflects the decode thread's latest end-of-stream output.
     */
    @Override
    public boolean isEndOfStream() {
        return mEndOfStream;
    }

    /**
     * Replaces the list, so later add or remove calls change the caller's list.
     */
    @Override
    public void setFrameFilters(List<IFrameFilter> frameFilterList) {
        if (mFrameFilterList == null) {
            mFrameFilterList = new ArrayList<>();
        }
        mFrameFilterList = frameFilterList;
        computeDuration();
    }

    /**
     * Appends to the existing list, creating one first if none was set.
     */
    @Override
    public void addFrameFilters(List<IFrameFilter> frameFilterList) {
        if (mFrameFilterList == null) {
            mFrameFilterList = new ArrayList<>();
        }
        mFrameFilterList.addAll(frameFilterList);
        computeDuration();
    }

    /**
     * Drops every filter whose tag equals the argument; a null tag throws NullPointerException.
     */
    @Override
    public void removeFrameFilters(String tag) {
        if (mFrameFilterList == null) {
            return;
        }
        // Walking from the end keeps indexes of unvisited entries valid after remove(i).
        for (int i = mFrameFilterList.size() - 1; mFrameFilterList != null && i >= 0; i--) {
            String id = mFrameFilterList.get(i).getTag();
            if (tag.equals(id)) {
                mFrameFilterList.remove(i);
                initStaticFrame();
            }
        }
        computeDuration();
    }

    @Override
    public void clearFrameFilters() {
        if (mFrameFilterList != null) {
            mFrameFilterList.clear();
            initStaticFrame();
        }
        computeDuration();
    }

    /**
     * Blocks only if mState is STATE_PAUSE when checked; an interrupt is logged and the loop
     * continues as if woken.
     */
    private void handleWait() {
        mWaitLock.lock();
        try {
            if (mState == STATE_PAUSE) {
                mWaitCondition.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mWaitLock.unlock();
        }
    }

    /**
     * Runs once per loop pass while a frame is held, either advancing the freeze by one frame or
     * ending it.
     */
    private void createStaticFrame() {
        // With mCurrentDecodePts fixed during a freeze, the upper bound falls as the offset grows:
        // start 2000000, duration 1000000, totals 0 and pts 2000000 leave the window once the
        // offset passes 1000000, about 30 passes at 30 fps.
        if (mCurrentDecodePts < mStaticFrameStartPts - mStaticFrameOffsetPts - mStaticFrameTotalDurationUs ||
                mCurrentDecodePts > mStaticFrameStartPts + mStaticFrameDurationUs - mStaticFrameOffsetPts - mStaticFrameTotalDurationUs) {
            this.mInsertVideo = false;
            // The previous total is needed in the test below, as the window bounds included it.
            long lastStaticFrameDurationUs = mStaticFrameTotalDurationUs;
            mStaticFrameTotalDurationUs = 0;
            for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++) {
                if (mFrameFilterList.get(i) instanceof StaticFrameFilter) {
                    StaticFrameFilter filter = (StaticFrameFilter) mFrameFilterList.get(i);
                    // A filter counts once its end, shifted back by the offset and old total, is
                    // behind the current pts; in the example above the ended filter adds 1000000
                    // to the total.
                    if (mCurrentDecodePts > filter.getStartTimeUs() + filter.getDurationUs() - mStaticFrameOffsetPts - lastStaticFrameDurationUs) {
                        mStaticFrameTotalDurationUs += mFrameFilterList.get(i).getDurationUs();
                    }
                }
            }
            // Usually 0, unless a seek landed inside the freeze.
            mStaticFrameOffsetPts = mStaticFrameSeekOffsetPts;
        } else {
            // Still inside: report the same frame again with a timestamp one frame interval later.
            mStaticFrameOffsetPts = mStaticFrameOffsetPts + mInsertTimeUs;
            if (mListener != null) {
                mListener.onVideoDecode(bufferInfo, true, -1, mStaticFrameOffsetPts + mStaticFrameTotalDurationUs);
            }
        }
    }

    /**
     * Queues at most one sample per call; a negative read size means the track is exhausted and an
     * end-of-stream buffer is queued instead.
     */
    private void inputDataToMediaCodec() {
        MediaLog.i(TAG, "inputDataToMediaCodec,mState =" + mState);
        if (!mInputFinish) {
            // 有输入缓冲区视频可用
            int inputBufferId = mMediaCodec.dequeueInputBuffer(12000L);
            // A negative id means no input buffer was free within 12 ms; the next loop pass tries
            // again.
            if (inputBufferId >= 0) {
                // 获取可用的缓冲区
                ByteBuffer byteBuffer = mMediaCodec.getInputBuffer(inputBufferId);
                byteBuffer.clear();
                MediaLog.i(TAG, "inputDataToMediaCodec,mExtractor read");
                int sampleSize = mExtractor.readSampleData(byteBuffer, 0);
                long inputPts = mExtractor.getSampleTime();
                if (sampleSize >= 0) {
                    mMediaCodec.queueInputBuffer(inputBufferId,
                            0,
                            sampleSize,
                            inputPts,
                            mExtractor.getSampleFlags());
                    // 驱动下一个点
                    mExtractor.advance();
                } else {
                    // Set before queueing so later calls stop reading even if output lags behind.
                    mInputFinish = true;
                    mMediaCodec.queueInputBuffer(inputBufferId,
                            0,
                            0,
                            0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                MediaLog.d(TAG, "inputDataToMediaCodec,mInputFinish is +++++++++" + mInputFinish);
            }
        }
    }

    /**
     * Drains at most one output buffer, renders it and checks whether its timeline time falls
     * inside a StaticFrameFilter, which starts a freeze.
     */
    private void getMediaCodecOutData() {
        boolean render;
        long ptsTime;
        // Negative ids (timeout or codec info codes) fall through and do nothing.
        int outputBufferId = mMediaCodec.dequeueOutputBuffer(bufferInfo, 12000L);
        MediaLog.i(TAG, "getMediaCodecOutData ,outputBufferIndex = " + outputBufferId + ",bufferInfo.flags = " + bufferInfo.flags);
        if (outputBufferId >= 0) {
            // mediaCodec内部的第一帧，有时候可能为空，切记。
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // codec config doesn't contain presentation time
                mMediaCodec.releaseOutputBuffer(outputBufferId, false);
                return;
                // 视频最后一帧，默认无画面
            } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mMediaCodec.releaseOutputBuffer(outputBufferId, false);
                mEndOfStream = true;
                MediaLog.i(TAG, "getMediaCodecOutData , BUFFER_FLAG_END_OF_STREAM");
                if (mListener != null) {
                    mListener.onVideoDecodeFinished(false);
                }
                return;
            } else {
                mInsertVideo = false;
                // Timeline time of this frame, compared against filter start times, which are on
                // the timeline.
                ptsTime = bufferInfo.presentationTimeUs + mStaticFrameOffsetPts + mStaticFrameTotalDurationUs;
                for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++) {
                    if (mFrameFilterList.get(i) instanceof StaticFrameFilter) {
                        StaticFrameFilter filter = (StaticFrameFilter) mFrameFilterList.get(i);
                        // A start of -1 marks a filter with no position; it never triggers a
                        // freeze.
                        if (filter.getStartTimeUs() != -1 && ptsTime >= filter.getStartTimeUs()
                                && ptsTime <= filter.getStartTimeUs() + filter.getDurationUs()) {
                            mStaticFrameTotalDurationUs = 0;
                            mStaticFrameStartPts = -1;
                            mStaticFrameDurationUs = -1;
                            this.mInsertVideo = false;
                            mStaticFrameSeekOffsetPts = 0;
                            // Recomputed from scratch: the sum of all entries before index i, of
                            // any filter type.
                            for (int k = 0; k < i; k++) { //解码的播放区间只用到之前静态帧的时长
                                mStaticFrameTotalDurationUs += mFrameFilterList.get(k).getDurationUs();
                            }
                            // Held as the frozen frame's pts, which createStaticFrame measures its
                            // window against.
                            this.mCurrentDecodePts = bufferInfo.presentationTimeUs;
                            mStaticFrameStartPts = filter.getStartTimeUs();
                            mStaticFrameDurationUs = filter.getDurationUs();
                            filter.setCurrentPts(bufferInfo.presentationTimeUs);
                            mInsertVideo = true;
                            break;
                        }
                    }
                }
            }
            MediaLog.d(TAG, "getMediaCodecOutData,mInsertVideo = " + mInsertVideo +
                    " ,pts = " + ptsTime + "bufferInfo.presentationTimeUs = " + bufferInfo.presentationTimeUs
                    + ",mStaticFrameTotalDurationUs = " + mStaticFrameTotalDurationUs
                    + ",mStaticFrameOffsetPts = " + mStaticFrameOffsetPts);
            // Buffers of size 0 are released without rendering.
            render = bufferInfo.size != 0;
            this.mCurrentDecodePts = bufferInfo.presentationTimeUs;
            // Playback progress counts as the last seek position, so a later seek behind this
            // point goes through seek().
            mOldSeekTimeUs = mCurrentDecodePts;
            // 显示时间戳
            mMediaCodec.releaseOutputBuffer(outputBufferId, render);
            if (mListener != null) {
                mListener.onVideoDecode(bufferInfo, true, -1, mStaticFrameOffsetPts + mStaticFrameTotalDurationUs);
            }
        }
    }

    /**
     * Decodes from the current position until a rendered frame reaches seekTimeUs, then restores
     * the playing or paused state and reports onVideoDecode and onSeekTo.
     */
    private void whileSeekTo(long seekTimeUs) {
        long inputPts;
        boolean render;
        MediaLog.i(TAG, "whileSeekTo, seekTimeUs = " + seekTimeUs
                + ",mOldSeekTimeUs = " + mOldSeekTimeUs + ",mCurrentDecodePts = " + mCurrentDecodePts
                + ",mStaticFrameOffsetPts = " + mStaticFrameOffsetPts);

        // Example: last target 1000000, decoded pts 1200000, target 1100000: both tests fail and
        // the frame on screen is kept without decoding.
        if (seekTimeUs < mOldSeekTimeUs || mCurrentDecodePts < seekTimeUs) {
            seek(seekTimeUs);
        } else {
            //正常播放过程中防止seek
            mOldSeekTimeUs = seekTimeUs;
            // Maps the seek state back to the state it came from: paused seeks pause, playing
            // seeks play.
            if (mState == STATE_SEEK_PAUSE_START || mState == STATE_SEEK_PAUSE_END) {
                mState = STATE_PAUSE;
                MediaLog.d(TAG, "whileSeekTo mState = " + mState);
            } else if (mState == STATE_SEEK_START) {
                mState = STATE_START;
            }
            if (mListener != null) {
                mListener.onSeekTo(mCurrentDecodePts + mStaticFrameOffsetPts + mStaticFrameTotalDurationUs,
                        seekTimeUs + mStaticFrameOffsetPts + mStaticFrameTotalDurationUs);
            }
            return;
        }

        // The loop leaves when mState becomes anything but a seek state, such as after stop() or
        // resume().
        mOldSeekTimeUs = seekTimeUs;
        // Each pass queues one sample and drains one output, so output can lag input by several
        // passes.
        while (mState == STATE_SEEK_START || mState == STATE_SEEK_PAUSE_START || mState == STATE_SEEK_PAUSE_END) {
            // 有输入缓冲区可用
            int inputBufferId = mMediaCodec.dequeueInputBuffer(12000L);
            if (inputBufferId >= 0) {
                // 获取可用的缓冲区并清空
                ByteBuffer byteBuffer = mMediaCodec.getInputBuffer(inputBufferId);
                byteBuffer.clear();
                // 读取一帧数据
                int sampleSize = mExtractor.readSampleData(byteBuffer, 0);
                inputPts = mExtractor.getSampleTime();
                MediaLog.d(TAG, "whileSeekTo inputPts = " + inputPts);

                if (sampleSize >= 0) {
                    mMediaCodec.queueInputBuffer(inputBufferId,
                            0,
                            sampleSize,
                            inputPts,
                            mExtractor.getSampleFlags());
                    // 驱动向下一个点
                    mExtractor.advance();
                } else {
                    MediaLog.d(TAG, "Input video finish.");
                    mMediaCodec.queueInputBuffer(inputBufferId,
                            0,
                            0,
                            0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
            }

            int outputBufferId = mMediaCodec.dequeueOutputBuffer(bufferInfo, 12000L);
            MediaLog.d(TAG, "whileSeekTo mState = " + mState + ", outputBufferIndex = " + outputBufferId);

            // Timeouts and info codes retry; the state check in the loop condition lets another
            // thread end the loop.
            if (outputBufferId < 0) {
                continue;
            }

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // codec config doesn't contain presentation time
                mMediaCodec.releaseOutputBuffer(outputBufferId, false);
                continue;
            }

            // The target lies past the last frame: the seek ends in place and reports finished
            // rather than onSeekTo.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                mMediaCodec.releaseOutputBuffer(outputBufferId, false);
                mEndOfStream = true;
                mInputFinish = true;
                if (mState == STATE_SEEK_PAUSE_START || mState == STATE_SEEK_PAUSE_END) {
                    mState = STATE_PAUSE;
                } else if (mState == STATE_SEEK_START) {
                    mState = STATE_START;
                }
                if (mListener != null) {
                    mListener.onVideoDecodeFinished(false);
                }
                return;
            }

            render = bufferInfo.size != 0;
            // 显示时间戳
            mMediaCodec.releaseOutputBuffer(outputBufferId, render);
            MediaLog.d(TAG, "whileSeekTo ,seekTimeUs = " + seekTimeUs
                    + ", bufferInfo.presentationTimeUs = " + bufferInfo.presentationTimeUs
                    + ",mStaticFrameOffsetPts = " + mStaticFrameOffsetPts + ", state = " + mState + ",render = " + render);

            if (!render)
                continue;

            // seek() has already turned this state into STATE_SEEK_PAUSE_END, so seeing it means a
            // new paused seek arrived meanwhile; the current frame is shown and the method returns
            // with the state left in place, so the decode thread takes up mSeekTimeUs next.
            if (mState == STATE_SEEK_PAUSE_START) {
                //先显示后暂停
                this.mCurrentDecodePts = bufferInfo.presentationTimeUs;
                if (mListener != null) {
                    mListener.onVideoDecode(bufferInfo, false, seekTimeUs + mStaticFrameOffsetPts + mStaticFrameTotalDurationUs,
                            mStaticFrameOffsetPts + mStaticFrameTotalDurationUs);
                    return;
                }
            }
            // seek完成需要匹配上 pts 点
            if (bufferInfo.presentationTimeUs >= seekTimeUs) {
                break;
            }
        }

        // Reached after the target frame or after another thread changed mState.
        if (mState == STATE_SEEK_PAUSE_START || mState == STATE_SEEK_PAUSE_END) {
            mState = STATE_PAUSE;
            MediaLog.d(TAG, "whileSeekTo mState = " + mState);
        } else if (mState == STATE_SEEK_START) {
            mState = STATE_START;
        }

        // For a stopped loop this is just the last dequeued frame, not necessarily the target.
        this.mCurrentDecodePts = bufferInfo.presentationTimeUs;
        if (mListener != null) {
            mListener.onVideoDecode(bufferInfo, false, seekTimeUs + mStaticFrameOffsetPts + mStaticFrameTotalDurationUs,
                    mStaticFrameOffsetPts + mStaticFrameTotalDurationUs);
            mListener.onSeekTo(mCurrentDecodePts + mStaticFrameOffsetPts + mStaticFrameTotalDurationUs,
                    seekTimeUs + mStaticFrameOffsetPts + mStaticFrameTotalDurationUs);
        }
    }

    /**
     * Decides whether to reposition the extractor; if not, whileSeekTo keeps decoding forward from
     * where it is.
     */
    private void seek(long seekTimeUs) {
        MediaLog.i(TAG, "seek, seekTimeUs = " + seekTimeUs
                + ",mOldSeekTimeUs = " + mOldSeekTimeUs + ",mCurrentDecodePts = " + mCurrentDecodePts);
        // Inside a freeze the target is the freeze start, so it always repositions.
        if (mInsertVideo) {
            MediaLog.i(TAG, "seek, seekToIFramePreviousTimeUs = " + seekTimeUs + ",mInsertVideo = " + mInsertVideo + ", mState = " + mState);
            mInputFinish = false;
            mEndOfStream = false;
            mExtractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            mMediaCodec.flush();
            if (mState == STATE_SEEK_PAUSE_START) {
                mState = STATE_SEEK_PAUSE_END;
            }
            return;
        }
        boolean needSeek = true;
        long seekToIFramePreviousTimeUs = 0;
        // With a null list every seek repositions.
        if (mIFrameTimeUsList != null) {
            long seekToIFrameNextTimeUs = 0;
            int mIFrameSize = mIFrameTimeUsList.size();
            // Example: key frames 0, 2000000, 4000000 and target 3000000 stop at 4000000, giving
            // the bounds 2000000 and 4000000; a target past the last key frame sets both bounds to
            // it; an empty list leaves both at 0.
            for (int i = 0; i < mIFrameSize; i++) {
                long mIFrameTimeUs = mIFrameTimeUsList.get(i);
                if (seekTimeUs < mIFrameTimeUs) {
                    if (i != 0) {
                        seekToIFramePreviousTimeUs = mIFrameTimeUsList.get(i - 1);
                        seekToIFrameNextTimeUs = mIFrameTimeUs;
                    }
                    break;
                } else if (i == mIFrameSize - 1) {
                    seekToIFramePreviousTimeUs = mIFrameTimeUs;
                    seekToIFrameNextTimeUs = mIFrameTimeUs;
                }
            }
            // Repositioning is skipped only when the decoder is already in the target's key-frame
            // interval, behind the target, and the target is not behind the last one.
            if (!(mCurrentDecodePts >= seekToIFramePreviousTimeUs && mCurrentDecodePts <= seekToIFrameNextTimeUs
                    && mCurrentDecodePts < seekTimeUs && seekTimeUs >= mOldSeekTimeUs)) {
                needSeek = true;
            } else {
                needSeek = false;
            }
        }
        // The extractor seeks to the target itself; SEEK_TO_PREVIOUS_SYNC picks the key frame.
        if (needSeek) {
            MediaLog.i(TAG, "seek, seekToIFramePreviousTimeUs = " + seekToIFramePreviousTimeUs);
            mInputFinish = false;
            mEndOfStream = false;
            mExtractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            mMediaCodec.flush();
        }
        if (mState == STATE_SEEK_PAUSE_START) {
            mState = STATE_SEEK_PAUSE_END;
        }
    }

    /**
     * Runs on the decode thread after its loop ends.
     */
    private void release() {
        MediaLog.i(TAG, "release start");
        mState = STATE_RELEASE;
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        if (mMediaCodec != null) {
            mMediaCodec.release();
            mMediaCodec = null;
        }
        // Ending in STATE_INIT makes later start and seek calls return early.
        mState = STATE_INIT;
        MediaLog.i(TAG, "release end");
    }

    private class DecodeThread extends Thread {
        DecodeThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Busy loop with no sleep; it blocks only inside handleWait and the codec dequeue
            // timeouts.
            while (true) {
                if (mState == STATE_START
                        || mState == STATE_PAUSE
                        || mState == STATE_SEEK_START
                        || mState == STATE_SEEK_PAUSE_START
                        || mState == STATE_SEEK_PAUSE_END) {
                    MediaLog.i(TAG, "run, mState = " + mState);
                    // Must come before the state checks below so a wake-up by waitSeekTo or resume
                    // is acted on in the same pass.
                    handleWait();
                    if (mState == STATE_SEEK_START || mState == STATE_SEEK_PAUSE_START) {
                        whileSeekTo(mSeekTimeUs);
                    } else if (mState == STATE_START) {
                        // While a freeze is active the codec is left alone and only the held frame
                        // is repeated.
                        if (!mInsertVideo) {
                            inputDataToMediaCodec();
                            getMediaCodecOutData();
                        } else {
                            createStaticFrame();
                        }
                    }
                } else {
                    // STATE_STOP and any other state end the thread.
                    break;
                }
            }
            release();
        }
    }

    /**
     * Converts timeline time to source time and sets up the freeze when the time falls inside one.
     * Example: a filter at 2000000 of 1000000: 4000000 maps to 3000000; 2500000 maps to 2000000
     * with a seek offset of 500000 and mInsertVideo true.
     */
    private long staticFrameTime(long timeUs) {
        mStaticFrameTotalDurationUs = 0;
        for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++) {
            if (mFrameFilterList.get(i) instanceof StaticFrameFilter) {
                StaticFrameFilter filter = (StaticFrameFilter) mFrameFilterList.get(i);
                // Only freezes that fully end before timeUs are subtracted.
                if (timeUs > filter.getStartTimeUs() + filter.getDurationUs()) {
                    mStaticFrameTotalDurationUs += mFrameFilterList.get(i).getDurationUs();
                }
                // A hit stops the scan, so later filters neither add duration nor reset
                // mInsertVideo.
                if (timeUs >= filter.getStartTimeUs() && timeUs <= filter.getStartTimeUs() + filter.getDurationUs()) {
                    mStaticFrameStartPts = filter.getStartTimeUs();
                    mStaticFrameSeekOffsetPts = timeUs - mStaticFrameStartPts;
                    mStaticFrameOffsetPts = mStaticFrameSeekOffsetPts;
                    mInsertVideo = true;
                    timeUs = mStaticFrameStartPts;
                    break;
                } else {
                    this.mInsertVideo = false;
                }
            }
        }
        // For a hit, timeUs is the freeze start and the total covers only earlier filters.
        return timeUs - mStaticFrameTotalDurationUs;
    }

    /**
     * Clears all freeze tracking; callers run it before staticFrameTime, which sums from zero.
     */
    private void initStaticFrame() {
        mStaticFrameTotalDurationUs = 0;
        mStaticFrameOffsetPts = 0;
        mStaticFrameStartPts = -1;
        mStaticFrameDurationUs = -1;
        mStaticFrameSeekOffsetPts = 0;
        mInsertVideo = false;
    }

    /**
     * Example: a 10000000 us source with two filters of 1000000 each gives 12000000.
     */
    private void computeDuration() {
        long totalFilterTime = 0;
        for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++) {
            totalFilterTime += mFrameFilterList.get(i).getDurationUs();
        }
        // Built from the stored source length, so repeated calls do not accumulate.
        mDurationUs = mInitDurationUs + totalFilterTime;
    }
}
