package com.renrovan.topgamers.media.transcode;

import android.media.MediaCodec;
import android.media.MediaExtractor;

import java.nio.ByteBuffer;

/**
 * Decodes the selected video track from startUs to endUs on its own thread, rendering each frame
 * to the codec's output surface and reporting it; the listener hears when it is done.
 */
class Mp4VideoDecoder {
    private static final long TIMEOUT_US = 10000;

    interface DecoderListener {
        void onVideoDecode(MediaCodec.BufferInfo info);

        void onDecodeFinished(boolean interrupted);
    }

    private final MediaExtractor mExtractor;
    private final MediaCodec mCodec;
    private final long mStartUs;
    private final long mEndUs;
    private DecoderListener mListener;
    private volatile boolean mStopped;
    private Thread mThread;

    Mp4VideoDecoder(MediaExtractor extractor, MediaCodec codec, long startUs, long endUs) {
        mExtractor = extractor;
        mCodec = codec;
        mStartUs = startUs;
        mEndUs = endUs;
    }

    void setListener(DecoderListener listener) {
        mListener = listener;
    }

    void start() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                decode();
            }
        }, "Mp4VideoDecoder");
        mThread.start();
    }

    void stop() {
        mStopped = true;
    }

    private void decode() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;
        try {
            mCodec.start();
            mExtractor.seekTo(mStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            while (!outputDone && !mStopped) {
                if (!inputDone) {
                    int index = mCodec.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = mCodec.getInputBuffer(index);
                        int size = mExtractor.readSampleData(buffer, 0);
                        long time = mExtractor.getSampleTime();
                        if (size < 0 || (mEndUs > 0 && time > mEndUs)) {
                            mCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            mCodec.queueInputBuffer(index, 0, size, time, 0);
                            mExtractor.advance();
                        }
                    }
                }
                int out = mCodec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out >= 0) {
                    boolean render = info.size > 0 && info.presentationTimeUs >= mStartUs;
                    mCodec.releaseOutputBuffer(out, render);
                    if (render && mListener != null) {
                        mListener.onVideoDecode(info);
                    }
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
        } catch (Exception e) {
            mStopped = true;
        } finally {
            try {
                mCodec.stop();
                mCodec.release();
            } catch (Exception ignored) {
            }
            if (mListener != null) {
                mListener.onDecodeFinished(mStopped);
            }
        }
    }
}
