/*
 * Decodes one audio track on a background thread, feeding MediaExtractor samples into a MediaCodec
 * and passing each decoded buffer to an AudioDecodeListener. During an encode phase it also queues
 * the compressed input samples and forwards them to an OnAudioEncodeListener once decoding has
 * reached their timestamps. Public methods mostly set volatile state, seek and static-frame
 * fields, and the thread applies them at the top of each loop in handleWait, parking there while
 * paused. When decoded time enters a StaticFrameFilter span, the thread stops decoding and ticks a
 * wall-clock offset every 10 ms until the span has played out, then resumes with the span added to
 * its time shift.
 */
package com.renrovan.topgamers.media.decode;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.renrovan.topgamers.media.data.VisualData;
import com.renrovan.topgamers.media.encode.OnAudioEncodeListener;
import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;
import com.renrovan.topgamers.media.filter.frameFilter.StaticFrameFilter;
import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.utils.MediaUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PreviewAudioDecoder implements IAudioDecoder {
    public static final String TAG = "PreviewAudioDecoder";

    private MediaExtractor mExtractor;
    private MediaCodec mMediaCodec;
    private MediaCodec.BufferInfo bufferInfo;

    /**
     * Track length plus all filter durations, set by computeDuration; both seek methods clamp
     * their target to it.
     */
    private long mDurationUs;

    private AudioDecodeListener mListener;
    private OnAudioEncodeListener mEncodeListener;

    /**
     * Reused for each cached sample's metadata before MediaUtil.clone wraps the sample into a
     * VisualData.
     */
    private MediaCodec.BufferInfo mEncodeBufferInfo;
    private MediaFormat mAudioEncodeFormat;
    /**
     * Compressed input samples captured during the encode phase, oldest first; a concurrent queue
     * because seeks and start clear it from caller threads while the decode thread adds and polls.
     */
    private ConcurrentLinkedQueue<VisualData> mEncodeCacheData;

    /**
     * Written by caller threads and by the decode thread itself; the loop keeps running only while
     * it is START, PAUSE, ENCODE_START or ENCODE_STOP.
     */
    private volatile int mState = STATE_INIT;

    /**
     * Set by the seek methods and cleared by the decode thread in handleWait once the extractor
     * and codec have moved.
     */
    private volatile boolean mSeek;
    /**
     * Target in media time, already reduced by static-span durations; -1 after it has been
     * applied.
     */
    private long mSeekTimeUs;
    /**
     * Guards pause parking and seek application; resume signals the condition to wake a paused
     * thread.
     */
    private ReentrantLock mWaitLock = new ReentrantLock();
    private Condition mWaitCondition = mWaitLock.newCondition();
    private DecodeThread mDecodeThread;
    /**
     * Once true, no more input is fed until a seek, resume or start clears it.
     */
    private volatile boolean mInputFinish;

    private List<IFrameFilter> mFrameFilterList; // 滤镜的列表

    /**
     * While true, the loop ticks createStaticFrame instead of feeding and draining the codec, so
     * audio output halts for the static span.
     */
    private volatile boolean mInsertVideo;
    private volatile long mCurrentDecodePts; // 当前音频解码的 pts 时间
    /**
     * Wall-clock time spent in the current static span, in microseconds.
     */
    private long mStaticFrameOffsetUs;
    private volatile long mStaticFrameOffsetPts; // 静止帧偏移，把每一帧都叠加来的耗时间
    private volatile long mStaticFrameOffsetSeekInitPts; // 初始的静止帧偏移，实际上是 seek 的位置到静止帧起始的位置
    private volatile long mStaticFrameSeekOffsetPts; // seek 的位置到当前起始真实的音频的差值
    private long mStaticFrameStartPts; // seek 到静止帧的时候起始时间
    private long mStaticFrameStartTimeMs = -1;  // seek 到静止帧的时候当前计算的毫秒时间
    private long mStaticFrameTotalDurationUs; // 静止帧之前的总帧时间，用于在信号计算
    private long mStaticFrameDurationUs; // 滤镜本身持续时间
    private volatile long mInitDurationUs;

    /**
     * The decode thread is created here but only started by start, and a Thread can start once, so
     * a second start after stop is ignored.
     */
    public PreviewAudioDecoder(MediaExtractor extractor, MediaCodec mediaCodec, MediaFormat encodefFormat, long durationUs) {
        mExtractor = extractor;
        mMediaCodec = mediaCodec;
        mAudioEncodeFormat = encodefFormat;
        mEncodeBufferInfo = new MediaCodec.BufferInfo();
        mEncodeCacheData = new ConcurrentLinkedQueue<>();
        mDurationUs = durationUs;
        mInitDurationUs = durationUs;
        // 创建 decoder 线程
        mDecodeThread = new DecodeThread("AudioDecoderDecodeThread");
    }

    @Override
    public synchronized void start(boolean isReverse, long seekTimeUs) {
        MediaLog.i(TAG, "start, mState = " + mState);
        // Allowed only from stop or init, and only once: after stop the thread has run and
        // released codec and extractor. Any other call is ignored.
        if ((mState == STATE_STOP || mState == STATE_INIT) && mDecodeThread.getState() == Thread.State.NEW) {
            // Clearing these first keeps an old end of stream or static offset from leaking into
            // the new run.
            mInputFinish = false;
            initStaticFrame();
            mEncodeCacheData.clear();
            // The extractor is positioned before the codec starts, so the first sample fed is the
            // first sync sample at or after seekTimeUs.
            mExtractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
            // Reverse only decides the initial state: paused, so the thread parks in handleWait
            // until resume.
            if (isReverse) {
                mState = STATE_PAUSE;
            } else {
                mState = STATE_START;
            }
            mMediaCodec.start();
            // Must exist before the thread starts, since every output drain passes it to
            // dequeueOutputBuffer.
            bufferInfo = new MediaCodec.BufferInfo();
            mDecodeThread.start();
        }
    }

    @Override
    public synchronized void pause() {
        MediaLog.i(TAG, "pause, mState = " + mState);
        // Only the state changes; the thread sees it at its next handleWait after finishing the
        // current step.
        if (mState == STATE_START || mState == STATE_ENCODE_START || mState == STATE_ENCODE_STOP) {
            mState = STATE_PAUSE;
        }
    }

    @Override
    public synchronized void resume() {
        MediaLog.i(TAG, "resume, mState = " + mState);
        if (mState == STATE_PAUSE || mState == STATE_STOP || mState == STATE_ENCODE_STOP) {
            // The lock is held because Condition.signal requires it; clearing mInputFinish lets
            // feeding restart after an end of stream.
            mWaitLock.lock();
            mInputFinish = false;
            mState = STATE_START;
            mWaitCondition.signal();
            mWaitLock.unlock();
        }
    }

    @Override
    public synchronized void startEncode() {
        MediaLog.i(TAG, "startEncode, mState = " + mState);
        if (mState == STATE_START || mState == STATE_PAUSE) {
            // The encode format is reported before any sample is forwarded, so the encoder side
            // can set up first.
            mState = STATE_ENCODE_START;
            if (mEncodeListener != null) {
                mEncodeListener.onAudioEncodeFormatChange(mAudioEncodeFormat);
            }
        }
    }

    @Override
    public synchronized void stopEncode() {
        MediaLog.i(TAG, "stopEncode, mState = " + mState);
        if (mState == STATE_ENCODE_START) {
            // The decode thread then forwards cached samples up to the next decoded pts, pauses
            // itself and reports encode finished.
            mState = STATE_ENCODE_STOP;
        }
    }

    @Override
    public synchronized void stop() {
        MediaLog.i(TAG, "stop, mState = " + mState);
        if (mState == STATE_START || mState == STATE_ENCODE_START || mState == STATE_PAUSE) {
            // resume wakes a thread parked in handleWait; overwriting its START with STOP makes
            // the loop condition fail, so the thread exits and releases the codec and extractor.
            resume();
            mState = STATE_STOP;
        }
    }

    @Override
    public void setTimeOutUs(long timeOutUs) {

    }

    @Override
    public synchronized void waitSeekTo(long timeUs) {
        MediaLog.i(TAG, "waitSeekTo, mState = " + mState + ",timeUs = " + timeUs);
        if (mState != STATE_RELEASE && mState != STATE_INIT) {
            // Clamped to the filter-extended length, e.g. 14 s for a 10 s track with 4 s of
            // filters, before being mapped back to media time.
            timeUs = timeUs > mDurationUs ? mDurationUs : timeUs;
            mEncodeCacheData.clear();
            // Input and static state are reset so staticFrameTime can rebuild the offsets for the
            // new position; the extractor seek and codec flush happen later on the decode thread
            // in handleWait.
            mInputFinish = false;
            mStaticFrameStartTimeMs = -1;
            initStaticFrame();
            mSeekTimeUs = staticFrameTime(timeUs);
            mSeek = true;
        }
    }

    @Override
    public void directSeekTo(long timeUs) {
        MediaLog.i(TAG, "directSeekTo, mState = " + mState + ",timeUs = " + timeUs);
        // Works like waitSeekTo but is not synchronized and is refused after stop; the seek is
        // still applied by the decode thread.
        if (mState != STATE_RELEASE && mState != STATE_INIT && mState != STATE_STOP) {
            timeUs = timeUs > mDurationUs ? mDurationUs : timeUs;
            mEncodeCacheData.clear();
            mInputFinish = false;
            initStaticFrame();
            mSeekTimeUs = staticFrameTime(timeUs);
            mSeek = true;
        }
    }

    @Override
    public void setFrameFilters(List<IFrameFilter> frameFilters) {
        if (mFrameFilterList == null) {
            mFrameFilterList = new ArrayList<>();
        }
        // The caller's list itself is kept, so later add and remove calls change that list; the
        // duration is recomputed from it.
        mFrameFilterList = frameFilters;
        computeDuration();
    }

    @Override
    public void addFrameFilters(List<IFrameFilter> frameFilters) {
        if (mFrameFilterList == null) {
            mFrameFilterList = new ArrayList<>();
        }
        mFrameFilterList.addAll(frameFilters);
        // Duration grows by the added filters' durations.
        computeDuration();
    }

    @Override
    public void removeFrameFilters(String tag) {
        if (mFrameFilterList == null) {
            return;
        }
        // Walking backwards keeps the indices of unvisited entries valid while removing; every
        // filter with a matching tag is dropped and static-frame state is reset.
        for (int i = mFrameFilterList.size() - 1; (mFrameFilterList != null) && i >= 0; i--) {
            if (tag.equals(mFrameFilterList.get(i).getTag())) {
                mFrameFilterList.remove(i);
                initStaticFrame();
            }
        }
    }

    @Override
    public void clearFrameFilters() {
        if (mFrameFilterList != null) {
            mFrameFilterList.clear();
            // Resetting static state drops any span in progress, so the loop returns to normal
            // decoding.
            initStaticFrame();
        }
    }

    private void handleWait() {
        mWaitLock.lock();
        try {
            // Parks only while paused. A pending seek is applied after the thread leaves this
            // wait, so a seek made while paused takes effect on resume or stop.
            if (mState == STATE_PAUSE) {
                mWaitCondition.await();
            }
            if (mSeek) {
                // The extractor lands on the next sync sample at or after the target; flush
                // discards input and output still inside the codec, so no pre-seek audio comes out
                // after the jump.
                mExtractor.seekTo(mSeekTimeUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
                mMediaCodec.flush();
                mSeek = false;
                mSeekTimeUs = -1;
                mWaitCondition.signal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWaitLock.unlock();
        }
    }

    @Override
    public void setListener(AudioDecodeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setEncodeListener(OnAudioEncodeListener listener) {
        mEncodeListener = listener;
    }

    private void inputDataToMediaCodec() {
        if (mInputFinish) {
            return;
        }
        // Waits up to 12 ms for a free input buffer; if none is free, feeding is skipped this pass
        // and the output drain still runs.
        int inputBufferIndex = mMediaCodec.dequeueInputBuffer(12000);
        if (inputBufferIndex >= 0) {
            ByteBuffer inputData = mMediaCodec.getInputBuffer(inputBufferIndex);
            inputData.clear();
            // 读取音频数据
            int size = mExtractor.readSampleData(inputData, 0);
            long presentationTime = mExtractor.getSampleTime();
            int flags = 0;
            // If reading the flags fails they stay 0 and the sample is still queued.
            try {
                flags = mExtractor.getSampleFlags();
            } catch (Exception e) {
            }
            // During encode the compressed sample is cached before queueInputBuffer hands the
            // buffer to the codec; a negative time means no sample was read, so nothing is cached.
            if (mState == STATE_ENCODE_START) {
                if (presentationTime >= 0) {
                    mEncodeBufferInfo.size = size;
                    mEncodeBufferInfo.offset = 0;
                    mEncodeBufferInfo.flags = flags;
                    mEncodeBufferInfo.presentationTimeUs = presentationTime;
                    VisualData visualData = MediaUtil.clone(inputData, mEncodeBufferInfo);
                    if (visualData != null) {
                        mEncodeCacheData.add(visualData);
                    }
                }
            } else if (mState == STATE_STOP) {
                mState = STATE_INIT;
                mInputFinish = true;
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, 0,
                        0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                if (mEncodeListener != null) {
                    mEncodeListener.onAudioEncodeFinished(false);
                }
                return;
            }

            MediaLog.i(TAG, "inputDataToMediaCodec,presentationTime =" + presentationTime
                    + "inputData size =" + size + "，mState = " + mState);
            // A negative size means the extractor has no more samples; end of stream is queued
            // once and further feeding is blocked.
            if (size >= 0) {
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, size, presentationTime, 0);
                mExtractor.advance();
            } else {
                mInputFinish = true;
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, 0,
                        0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
        }
    }

    // 获取编码器解码出的数据
    private void getMediaCodecOutData() {
        int outputBufferIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, 12000);
        if (outputBufferIndex >= 0) {
            // Codec-specific config buffers carry no audio and are returned without a callback.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                return;
            }
            ByteBuffer outputBuffer = mMediaCodec.getOutputBuffer(outputBufferIndex);
            mInsertVideo = false;
            // Maps the decoded media pts onto the filter-extended timeline. Example: with 2 s of
            // static spans already passed and none in progress, decoded 1.02 s becomes 3.02 s.
            long pts = bufferInfo.presentationTimeUs + mStaticFrameOffsetPts + mStaticFrameTotalDurationUs;
            for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++) {
                if (mFrameFilterList.get(i) instanceof StaticFrameFilter) {
                    StaticFrameFilter filter = (StaticFrameFilter) mFrameFilterList.get(i);
                    // Entering a span resets the offsets and sets the total to the durations of
                    // every filter before this one. The raw pts is saved so createStaticFrame can
                    // measure the span against it. Example: filter at 1 s lasting 2 s, decoded 1.0
                    // s, so total is 0, start 1 s and duration 2 s.
                    if (filter.getStartTimeUs() != -1 && pts >= filter.getStartTimeUs() &&
                            pts <= (filter.getStartTimeUs() + filter.getDurationUs())) {
                        mStaticFrameTotalDurationUs = 0;
                        mStaticFrameStartPts = -1;
                        mStaticFrameStartTimeMs = -1;
                        mStaticFrameOffsetSeekInitPts = 0;
                        mStaticFrameDurationUs = 0;
                        mStaticFrameSeekOffsetPts = 0;
                        for (int j = 0; j < i; j++) {
                            mStaticFrameTotalDurationUs += mFrameFilterList.get(j).getDurationUs();
                        }
                        mCurrentDecodePts = bufferInfo.presentationTimeUs;
                        mStaticFrameStartPts = filter.getStartTimeUs();
                        mStaticFrameDurationUs = filter.getDurationUs();
                        filter.setCurrentPts(bufferInfo.presentationTimeUs);
                        mInsertVideo = true;
                        break;
                    }
                }
            }
            // The listener gets the raw codec pts, and the buffer goes back to the codec right
            // after, so the listener must finish with it before returning.
            if (mListener != null) {
                mListener.onAudioDecode(outputBuffer, bufferInfo);
            }
            // Cached samples are forwarded only up to the current decoded pts, so the encode
            // stream never runs ahead of the decoded audio.
            if (mState == STATE_ENCODE_START) {
                VisualData visualData = null;
                while ((visualData = mEncodeCacheData.peek()) != null) {
                    Log.i(TAG, "getMediaCodecOutData, encode pts = " + visualData.bufferInfo.presentationTimeUs +
                            "decode pts = " + bufferInfo.presentationTimeUs);
                    if (visualData.bufferInfo.presentationTimeUs <= bufferInfo.presentationTimeUs) {
                        visualData = mEncodeCacheData.poll();
                        if (mEncodeListener != null && visualData != null) {
                            mEncodeListener.onAudioEncodeData(visualData.buffer, visualData.bufferInfo);
                        }
                    } else {
                        break;
                    }
                }
            } else if (mState == STATE_ENCODE_STOP) {
                MediaLog.i(TAG, "STATE_ENCODE_STOP");
                VisualData visualData = null;
                while ((visualData = mEncodeCacheData.peek()) != null) {
                    Log.i(TAG, "getMediaCodecOutData, encode pts = " + visualData.bufferInfo.presentationTimeUs +
                            "decode pts = " + bufferInfo.presentationTimeUs);
                    if (visualData.bufferInfo.presentationTimeUs <= bufferInfo.presentationTimeUs) {
                        visualData = mEncodeCacheData.poll();
                        if (mEncodeListener != null && visualData != null) {
                            mEncodeListener.onAudioEncodeData(visualData.buffer, visualData.bufferInfo);
                        }
                    } else {
                        break;
                    }
                }
                // After the final forwarding the thread pauses itself and parks at the next
                // handleWait until resume or stop.
                pause();
                if (mEncodeListener != null) {
                    mEncodeListener.onAudioEncodeFinished(false);
                }
            }
            mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
            // 结束
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // Reported after the buffer is released; the loop keeps running and polling for
                // output.
                MediaLog.d(TAG, "Decode finish.");
                if (mListener != null) {
                    mListener.onAudioDecodeFinished(false);
                }
            }
            MediaLog.i(TAG, "getMediaCodecOutData , bufferInfo.presentationTimeUs = " + bufferInfo.presentationTimeUs);
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // The new output format is passed on; other negative results, such as a timed-out
            // dequeue, fall through and are retried on the next pass.
            MediaFormat format = mMediaCodec.getOutputFormat();
            if (mListener != null) {
                mListener.onAudioDecodeFormatChange(format);
            }
        }
    }

    private void release() {
        // RELEASE during teardown makes both seek methods ignore calls; INIT at the end does not
        // reopen start, because this thread cannot run again.
        mState = STATE_RELEASE;
        if (mMediaCodec != null) {
            mMediaCodec.release();
            mMediaCodec = null;
        }
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        mState = STATE_INIT;
    }

    private class DecodeThread extends Thread {

        DecodeThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            // Each pass first applies pause and seek, then does either one feed-and-drain step or
            // one 10 ms static-frame tick; any state outside these four ends the loop and releases
            // the codec and extractor.
            while (mState == STATE_START || mState == STATE_PAUSE || mState == STATE_ENCODE_START || mState == STATE_ENCODE_STOP) {
                handleWait();
                if (!mInsertVideo) {
                    inputDataToMediaCodec();
                    getMediaCodecOutData();
                } else {
                    createStaticFrame();
                }
            }
            release();
        }
    }

    /**
     * 计算静态帧的时间
     */
    private long staticFrameTime(long time) {
        // Maps timeline time back to media time by subtracting every static span that ends before
        // it. Example: spans at 1 s for 2 s and at 5 s for 1 s, so 7 s maps to 7 − 3 = 4 s.
        mStaticFrameTotalDurationUs = 0;
        for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++) {
            if (mFrameFilterList.get(i) instanceof StaticFrameFilter) {
                StaticFrameFilter filter = (StaticFrameFilter) mFrameFilterList.get(i);
                if (time > filter.getStartTimeUs() + filter.getDurationUs()) {
                    mStaticFrameTotalDurationUs += mFrameFilterList.get(i).getDurationUs();
                }
                // 说明在静止帧上
                if (time >= filter.getStartTimeUs() && time <= filter.getStartTimeUs() + filter.getDurationUs()) {
                    // Inside a span, the seek target becomes the span's start and the distance
                    // into the span seeds the offsets, so the ticking resumes part-way. Example: 2
                    // s into the span at 1 s gives target 1 s and offset 1 s.
                    mStaticFrameStartPts = filter.getStartTimeUs();
                    mStaticFrameOffsetPts = time - mStaticFrameStartPts;
                    mStaticFrameOffsetSeekInitPts = mStaticFrameOffsetPts;
                    mStaticFrameSeekOffsetPts = mStaticFrameOffsetPts;
                    mInsertVideo = true;
                    time = mStaticFrameStartPts;//不减去全部静止帧时间，用于等待静止帧渲染
                    break;
                } else {
                    mInsertVideo = false;
                }
            }
        }
        return time - mStaticFrameTotalDurationUs;
    }

    private void initStaticFrame() {
        // Returns every static-frame field to the no-span state, so the next pass decodes from the
        // codec.
        mStaticFrameTotalDurationUs = 0;
        mStaticFrameOffsetPts = 0;
        mStaticFrameStartPts = -1;
        mStaticFrameStartTimeMs = -1;
        mStaticFrameOffsetSeekInitPts = 0;
        mStaticFrameSeekOffsetPts = 0;
        mStaticFrameOffsetUs = 0;
        mStaticFrameDurationUs = 0;
        mInsertVideo = false;
    }

    /**
     * 录制时静态帧的逻辑， 在静态帧的范围内（包括静态帧的开始时间和结束时间）, 音频在解码出一帧之后会进入到这里
     */
    private void createStaticFrame() {
        //说明在静止帧上
        if (mCurrentDecodePts >= mStaticFrameStartPts - mStaticFrameOffsetPts - mStaticFrameTotalDurationUs &&
                mCurrentDecodePts <= mStaticFrameStartPts - mStaticFrameOffsetPts - mStaticFrameTotalDurationUs + mStaticFrameDurationUs) {
            // Still inside the span while the growing offset keeps the saved pts within the
            // shifted bounds; with no seek and total 0, that holds until elapsed time exceeds the
            // span duration. The first tick stamps the wall clock.
            if (mStaticFrameStartTimeMs == -1) {
                mStaticFrameStartTimeMs = System.currentTimeMillis();
            }
            // Elapsed milliseconds are converted to microseconds, and the offset adds the part-way
            // start left by a seek.
            mStaticFrameOffsetUs = (System.currentTimeMillis() - mStaticFrameStartTimeMs) * 1000;
            mStaticFrameOffsetPts = mStaticFrameOffsetSeekInitPts + mStaticFrameOffsetUs;
        } else {
            // Leaving the span means decoding resumes on the next pass.
            mInsertVideo = false;

            /*
             * 这里不能直接赋值为 0 ，因为你上一个滤镜的全部时间已经加到了 mStaticFrameOffsetPts 里面，
             * 必须把这个时间减掉。
             * */
            long tmpDurationUs = mStaticFrameTotalDurationUs;
            // Rebuilds the total from every static span the saved pts has now passed. Example:
            // span at 1 s for 2 s, saved pts 1 s, offset just over 2 s; then 1 > 3 − 2.0x holds,
            // so the total becomes 2 s and later pts map past the span's end.
            mStaticFrameTotalDurationUs = 0;
            for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++) {
                if (mFrameFilterList.get(i) instanceof StaticFrameFilter) {
                    StaticFrameFilter filter = (StaticFrameFilter) mFrameFilterList.get(i);
                    if (mCurrentDecodePts > filter.getStartTimeUs() + filter.getDurationUs() - mStaticFrameOffsetPts - tmpDurationUs) {
                        mStaticFrameTotalDurationUs += mFrameFilterList.get(i).getDurationUs();
                    }
                }
            }
            /*
             * 这个时候就需要把 seek 的偏移加上
             * */
            mStaticFrameOffsetPts = mStaticFrameSeekOffsetPts;
        }
        MediaLog.i(TAG, "createStaticFrame , mStaticFrameTotalDurationUs = " + mStaticFrameTotalDurationUs +
                ",mStaticFrameOffsetSeekInitPts = " + mStaticFrameOffsetSeekInitPts +
                ",mStaticFrameOffsetUs = " + mStaticFrameOffsetUs +
                ",mInsertVideo = " + mInsertVideo + ", mCurrentDecodePts = " + mCurrentDecodePts + ", mStaticFrameStartPts = "
                + mStaticFrameStartPts + ", mStaticFrameOffsetPts = " + mStaticFrameOffsetPts +
                ", mStaticFrameDurationUs = " + mStaticFrameDurationUs
        );

        // Paces the ticks at about 10 ms; a resume signal can cut the wait short.
        mWaitLock.lock();
        try {
            mWaitCondition.awaitNanos(10 * 1000 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mWaitLock.unlock();
        }
    }

    private void computeDuration() {
        long allFilterDuration = 0;
        for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++) {
            allFilterDuration += mFrameFilterList.get(i).getDurationUs();
        }
        // Every filter counts, static or not: a 10 s track with filters of 2 s and 1 s gives 13 s.
        mDurationUs = mInitDurationUs + allFilterDuration;
    }
}
