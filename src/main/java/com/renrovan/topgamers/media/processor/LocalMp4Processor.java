/*
 * Writes one video track and one audio track of encoded MediaCodec samples into an mp4 through a
 * MediaMuxer. Each sample is either written at once by muxVideo or muxAudio, or held in paired
 * queues (one for buffers, one for their BufferInfo) and drained later by the flush methods.
 * Before each video sample, any queued audio with an earlier timestamp is written first. Callers
 * set the path and both formats before setup, and release ends the file. The queue and muxer
 * methods are synchronized, and the unsynchronized writeBeforeAudio is only reached from inside
 * muxVideo.
 */
package com.renrovan.topgamers.media.processor;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.renrovan.topgamers.media.data.VisualData;
import com.renrovan.topgamers.media.utils.MediaLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * mp4muxer;
 */
public class LocalMp4Processor implements IProcessor {

    private final String TAG = "LocalMp4Processor";

    // 录制路径
    private String mRecordPartVideoPath;

    private MediaMuxer mMediaMuxer;
    // 视频编码格式
    private MediaFormat mVideoRecordFormat;
    // 音频编码格式
    private MediaFormat mAudioRecordFormat;

    // 待写入mp4的视频数据队列
    private ConcurrentLinkedQueue<ByteBuffer> mPendingVideoBuffers = new ConcurrentLinkedQueue<>();
    /**
     * Each info queue stays aligned with its buffer queue, because every add and poll touches
     * both, so the heads of the two queues always belong to one sample.
     */
    private ConcurrentLinkedQueue<MediaCodec.BufferInfo> mPendingVideoBufferInfos = new ConcurrentLinkedQueue<>();
    // 待写入mp4的音频数据队列
    private ConcurrentLinkedQueue<ByteBuffer> mPendingAudioBuffers = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<MediaCodec.BufferInfo> mPendingAudioBufferInfos = new ConcurrentLinkedQueue<>();

    /**
     * Track indices returned by addTrack in setup, with video added first; they mean nothing
     * before setup has run.
     */
    private int mVideoEncodeTrack;
    private int mAudioEncodeTrack;
    /**
     * Samples written per track since the last restart; the second write on a track sets that
     * track's write flag.
     */
    private int mVideoEncodeFrameCount;
    private int mAudioEncodeFrameCount;

    /**
     * True from the muxer start in setup until restart or release; setup checks it so the muxer is
     * not started twice.
     */
    private volatile boolean mMuxing;
    private boolean isVideoWriteData;
    private boolean isAudioWriteData;

    private CallBack mListener;

    @Override
    public void setPath(String path) {
        mRecordPartVideoPath = path;
    }

    @Override
    public void setAudioFormat(MediaFormat format) {
        mAudioRecordFormat = format;
    }

    @Override
    public void setVideoFormat(MediaFormat format) {
        mVideoRecordFormat = format;
    }

    @Override
    public synchronized void restart() {
        // Only the flags and counters are reset; the muxer, formats and queues are left as they
        // are.
        isVideoWriteData = false;
        isAudioWriteData = false;
        mMuxing = false;
        mVideoEncodeFrameCount = 0;
        mAudioEncodeFrameCount = 0;
    }

    @Override
    public synchronized boolean isWriteData() {

        // Before muxing starts this reports true; while muxing it is true once either track has
        // written its second sample, e.g. video count 2 and audio count 0 gives true.
        if (!mMuxing) {
            return true;
        }

        if (isVideoWriteData || isAudioWriteData) {
            MediaLog.i(TAG, "isWriteData true");
            return true;
        }

        MediaLog.i(TAG, "isWriteData false");
        return false;
    }

    @Override
    public synchronized void setup() {

        if (mMuxing) {
            return;
        }

        // Without both formats nothing happens and mMuxing stays false, so setup can be called
        // again after the missing format is set.
        if (mVideoRecordFormat != null && mAudioRecordFormat != null) {
            try {
                // If the muxer cannot be created, the failure is only logged and setup returns
                // with mMuxing still false.
                mMediaMuxer = new MediaMuxer(mRecordPartVideoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (Exception e) {
                e.printStackTrace();
                MediaLog.i(TAG, "Prepare fail, fai to start muxer");
                return;
            }
            MediaLog.i(TAG, "setupMuxer");
            mVideoEncodeTrack = mMediaMuxer.addTrack(mVideoRecordFormat);
            mAudioEncodeTrack = mMediaMuxer.addTrack(mAudioRecordFormat);

            // MediaMuxer takes no tracks after start, so both addTrack calls must come before this
            // line.
            mMediaMuxer.start();
            mMuxing = true;
        }
    }

    /**
     * Caches the sample only while the muxer is not running; once it runs, this does nothing and
     * the caller must mux the sample.
     */
    public synchronized void checkCacheVideo(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        if (!mMuxing || null == mMediaMuxer) {
            cacheVideo(bb, bi);
        }
    }

    @Override
    public synchronized void muxVideo(ByteBuffer bb, MediaCodec.BufferInfo bi) {

        // Rejects negative size or offset, a region past the buffer's capacity, and negative
        // timestamps, before any audio is flushed.
        if (bi.size < 0 || bi.offset < 0
                || (bi.offset + bi.size) > bb.capacity() || bi.presentationTimeUs < 0) {
            return;
        }

        // 先写入pts早于当前视频帧的缓存音频
        writeBeforeAudio(bi.presentationTimeUs);

        // Zero-size samples, and any sample arriving before setup created a muxer, are skipped
        // without counting.
        if (bi != null && bi.size > 0 && mMediaMuxer != null && bb != null) {
            MediaLog.i(TAG, "Muxer,muxVideo = " + bi.presentationTimeUs);
            try {
                mMediaMuxer.writeSampleData(mVideoEncodeTrack, bb, bi);
                mVideoEncodeFrameCount++;
                // The first video sample never sets the flag; from the second on, if audio is
                // flagged too, onProcessorStop fires again on every further video sample.
                if (mVideoEncodeFrameCount > 1) {
                    isVideoWriteData = true;
                    if (isAudioWriteData && null != mListener) {
                        mListener.onProcessorStop();
                    }
                }
            } catch (Exception e) {
                // A failed video write is reported through onError and does not advance the frame
                // count.
                if (null != mListener) {
                    mListener.onError();
                }
            }
        }
    }

    @Override
    public synchronized void muxAudio(ByteBuffer bb, MediaCodec.BufferInfo bi) {

        MediaLog.i(TAG, "muxAudio,bi.presentationTimeUs = " + bi.presentationTimeUs + ",bi.size = " + bi.size);

        if (bi == null || bb == null || bi.size < 0 || bi.offset < 0
                || (bi.offset + bi.size) > bb.capacity() || bi.presentationTimeUs < 0) {
            return;
        }

        if (bi != null && bi.size > 0 && mMediaMuxer != null && bb != null) {
            MediaLog.i(TAG, "muxAudio,pts = " + bi.presentationTimeUs);
            // Unlike the video path, an exception from this write is not caught and reaches the
            // caller, including muxVideo through writeBeforeAudio.
            mMediaMuxer.writeSampleData(mAudioEncodeTrack, bb, bi);
            mAudioEncodeFrameCount++;
            if (mAudioEncodeFrameCount > 1) {
                isAudioWriteData = true;
                if (isVideoWriteData && null != mListener) {
                    mListener.onProcessorStop();
                }
            }
        }
    }

    @Override
    public synchronized void cacheVideo(ByteBuffer bb, MediaCodec.BufferInfo bi) {

        // The same validity checks as muxVideo apply, and rejected samples are dropped rather than
        // cached.
        if (bi.size < 0 || bi.offset < 0
                || (bi.offset + bi.size) > bb.capacity() || bi.presentationTimeUs < 0) {
            return;
        }

        // The given objects themselves are queued, not copies.
        mPendingVideoBufferInfos.add(bi);
        mPendingVideoBuffers.add(bb);
    }

    @Override
    public synchronized void cacheAudio(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        MediaLog.i(TAG, "cacheAudio,bi.presentationTimeUs = " + bi.presentationTimeUs + ",bi.size = " + bi.size);
        if (bi.size < 0 || bi.offset < 0
                || (bi.offset + bi.size) > bb.capacity() || bi.presentationTimeUs < 0) {
            return;
        }
        mPendingAudioBufferInfos.add(bi);
        mPendingAudioBuffers.add(bb);
    }

    /**
     * 在视频在muxer之前将小于指定pts的音频muxer到音轨中，保证音轨是视频之前
     */
    private void writeBeforeAudio(long pts) {
        // Stops at the first queued entry that is not earlier than pts, so entries are assumed to
        // be queued in rising time order; queued 10, 20, 40 with pts 30 writes 10 and 20 and
        // leaves 40.
        while(true) {
            MediaCodec.BufferInfo peek = mPendingAudioBufferInfos.peek();
            if (peek != null && peek.presentationTimeUs < pts) {
                ByteBuffer bb = mPendingAudioBuffers.poll();
                MediaCodec.BufferInfo bi = mPendingAudioBufferInfos.poll();
                MediaLog.i(TAG, "writeBeforeAudio,bi.presentationTimeUs = " + bi.presentationTimeUs + ",bi.size = " + bi.size);
                // muxAudio is synchronized too; Java locks are reentrant, so calling it under
                // muxVideo's lock does not block.
                muxAudio(bb, bi);
            } else {
                break;
            }
        }
    }

    @Override
    public synchronized long flushVideo() {
        // Returns -1 when nothing was cached. Otherwise it returns the timestamp of the last
        // sample taken, even if muxVideo then rejected that sample.
        long lastPts = -1;
        while (true) {
            MediaCodec.BufferInfo peek = mPendingVideoBufferInfos.peek();
            // Drains the whole video cache in queue order, and each muxVideo call first writes the
            // audio queued ahead of it.
            if (peek != null) {
                ByteBuffer bb = mPendingVideoBuffers.poll();
                MediaCodec.BufferInfo bi = mPendingVideoBufferInfos.poll();
                lastPts = bi.presentationTimeUs;
                muxVideo(bb, bi);
            } else {
                break;
            }
        }
        return lastPts;
    }

    /**
     * 将pts小于指定值的缓存音频写入mp4
     */
    public synchronized long flushAudioBeforePts(long pts) {
        // 音频尚未写入数据时不处理
        if (!isAudioWriteData) {
            // Until the audio track has written its second sample, the audio cache is left
            // untouched and -1 is returned.
            return -1;
        }
        // Stays 0 when no cached entry is earlier than pts, which tells that case apart from the
        // -1 above.
        long lastPts = 0;
        while (true) {
            MediaCodec.BufferInfo peek = mPendingAudioBufferInfos.peek();
            if (peek != null && peek.presentationTimeUs < pts) {
                ByteBuffer bb = mPendingAudioBuffers.poll();
                MediaCodec.BufferInfo bi = mPendingAudioBufferInfos.poll();
                lastPts = bi.presentationTimeUs;
                MediaLog.i(TAG, "flushAudio,bi.presentationTimeUs = " + bi.presentationTimeUs + ",bi.size = " + bi.size);
                muxAudio(bb, bi);
            } else {
                break;
            }
        }
        return lastPts;
    }


    @Override
    public synchronized long flushAudio() {
        // 音频尚未写入数据时不处理
        if (!isAudioWriteData) {
            // Same guard as flushAudioBeforePts, but every cached audio sample is then written
            // regardless of its time.
            return -1;
        }
        long lastPts = 0;
        while (true) {
            MediaCodec.BufferInfo peek = mPendingAudioBufferInfos.peek();
            if (peek != null) {
                ByteBuffer bb = mPendingAudioBuffers.poll();
                MediaCodec.BufferInfo bi = mPendingAudioBufferInfos.poll();
                lastPts = bi.presentationTimeUs;
                MediaLog.i(TAG, "flushAudio,bi.presentationTimeUs = " + bi.presentationTimeUs + ",bi.size = " + bi.size);
                muxAudio(bb, bi);
            } else {
                break;
            }
        }
        return lastPts;
    }


    /**
     * Removes and returns all cached audio, wrapped as VisualData, but only when both the audio
     * cache and the video info cache are non-empty; otherwise it returns null and removes nothing.
     */
    public synchronized List<VisualData> getAudioCache() {
        if (null == mPendingAudioBuffers
                || mPendingAudioBuffers.size() == 0
                || null == mPendingVideoBufferInfos) {
            return null;
        }

        if (mPendingVideoBufferInfos.size() == 0) {
            return null;
        }

        List<VisualData> data = new ArrayList<>();
        while (true) {
            MediaCodec.BufferInfo peek = mPendingAudioBufferInfos.peek();
            if (peek != null) {
                ByteBuffer bb = mPendingAudioBuffers.poll();
                MediaCodec.BufferInfo bi = mPendingAudioBufferInfos.poll();
                data.add(new VisualData(bb, bi));
            } else {
                break;
            }
        }

        return data;
    }

    @Override
    public synchronized void release() throws Exception {
        MediaLog.i(TAG, "release");
        MediaLog.i(TAG, "mPendingAudioBufferInfos.size = " + mPendingAudioBufferInfos.size());
        // 释放前先把缓存的视频数据写入mp4
        flushVideo();

        // Cached video was written just before this, while cached audio is cleared below without
        // being written.
        mMuxing = false;
        mVideoRecordFormat = null;
        mAudioRecordFormat = null;
        if (mPendingVideoBufferInfos != null) {
            mPendingVideoBufferInfos.clear();
        }
        if (mPendingVideoBuffers != null) {
            mPendingVideoBuffers.clear();
        }

        if (mPendingAudioBuffers != null) {
            mPendingAudioBuffers.clear();
        }
        if (mPendingAudioBufferInfos != null) {
            mPendingAudioBufferInfos.clear();
        }
        // A failed muxer release is rethrown as a plain Exception with a fixed message, and the
        // finally block still drops the muxer reference so a later release skips it.
        if (mMediaMuxer != null) {
            try {
                mMediaMuxer.release();
            } catch (Exception e) {
                throw new Exception("MediaMuxer release Exception");
            } finally {
                mMediaMuxer = null;
            }
        }
    }

    @Override
    public void setListener(CallBack listener) {
        mListener = listener;
    }

    @Override
    public void unListener() {
        // With the listener cleared, later writes fire no onProcessorStop or onError.
        mListener = null;
    }
}
