/*
 * Runs a MediaCodec encoder that takes its frames from the surface made in the constructor.
 * Callers draw into getSurface(), call start() to drain output on its own thread, and call stop()
 * to end input. The drain loop passes format changes and non-config samples to the listener. It
 * then stops and releases the codec and calls onEncodeFinished, whether draining ended normally or
 * failed. The two volatile flags carry stop() requests from the caller's thread to the drain
 * thread.
 */
package com.renrovan.topgamers.media.transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Drains a video encoder fed through its input surface on its own thread, passing on its format
 * and each encoded sample; stop(interrupted) ends the stream.
 */
class Mp4VideoEncoder {
    /**
     * Each dequeue waits at most 10 ms (10000 µs), so with no output ready the loop checks the
     * stop flags about every 10 ms.
     */
    private static final long TIMEOUT_US = 10000;

    interface EncoderListener {
        void onVideoData(ByteBuffer bb, MediaCodec.BufferInfo info);

        void onVideoFormatChange(MediaFormat format);

        void onEncodeFinished(boolean interrupted);

        void onTranscodeFailed();
    }

    private final MediaCodec mCodec;
    private final Surface mSurface;
    private EncoderListener mListener;
    private volatile boolean mEndOfStream;
    private volatile boolean mInterrupted;

    Mp4VideoEncoder(MediaCodec codec) {
        mCodec = codec;
        // The codec must already be configured for surface input, because MediaCodec allows
        // createInputSurface only between configure and start; drain() calls start later.
        mSurface = codec.createInputSurface();
    }

    Surface getSurface() {
        return mSurface;
    }

    /**
     * Call this before start(): the field is not volatile, and Thread.start makes writes made
     * before it visible to the drain thread.
     */
    void setListener(EncoderListener listener) {
        mListener = listener;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                drain();
            }
        }, "Mp4VideoEncoder").start();
    }

    /**
     * Only the first call signals end of input, but every call updates mInterrupted. With
     * interrupted true, drain() exits on the next empty dequeue instead of waiting for the
     * end-of-stream buffer.
     */
    void stop(boolean interrupted) {
        // Written before mEndOfStream, so once drain() reads mEndOfStream as true it also sees
        // this value.
        mInterrupted = interrupted;
        if (!mEndOfStream) {
            mEndOfStream = true;
            // Exceptions are ignored, for example when drain() has already stopped and released
            // the codec.
            try {
                mCodec.signalEndOfInputStream();
            } catch (Exception ignored) {
            }
        }
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            // The codec is started on the drain thread, so the surface accepts frames only once
            // start() has run.
            mCodec.start();
            while (true) {
                int index = mCodec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (mListener != null) {
                        mListener.onVideoFormatChange(mCodec.getOutputFormat());
                    }
                } else if (index >= 0) {
                    // Codec-config buffers are skipped because that data reaches the listener
                    // through the output format instead.
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && mListener != null) {
                        mListener.onVideoData(mCodec.getOutputBuffer(index), info);
                    }
                    // The buffer is returned right after the callback, so the listener must use
                    // its contents before returning.
                    mCodec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (mEndOfStream && mInterrupted) {
                    break;
                }
            }
        } catch (Exception e) {
            // On failure the listener gets onTranscodeFailed and then onEncodeFinished from the
            // finally block.
            if (mListener != null) {
                mListener.onTranscodeFailed();
            }
        } finally {
            try {
                // Errors from stop or release are ignored so that onEncodeFinished is still
                // reached.
                mCodec.stop();
                mCodec.release();
            } catch (Exception ignored) {
            }
            if (mListener != null) {
                mListener.onEncodeFinished(mInterrupted);
            }
        }
    }
}
