package com.renrovan.topgamers.media.transcode;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Carries the selected audio track over from startUs to endUs on its own thread: its format, then
 * each sample with its time moved to start at 0 (the samples are copied, not re-encoded).
 */
class AudioTranscoder {

    interface AudioTranscodeListener {
        void onAudioData(ByteBuffer bb, MediaCodec.BufferInfo info);

        void onAudioFormatChange(MediaFormat format);

        void onAudioFinished(boolean interrupted);
    }

    private final MediaExtractor mExtractor;
    private final MediaFormat mFormat;
    private final long mStartUs;
    private final long mEndUs;
    private AudioTranscodeListener mListener;
    private volatile boolean mStopped;

    AudioTranscoder(MediaExtractor extractor, MediaFormat format, long startUs, long endUs) {
        mExtractor = extractor;
        mFormat = format;
        mStartUs = startUs;
        mEndUs = endUs;
    }

    void setListener(AudioTranscodeListener listener) {
        mListener = listener;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                copy();
            }
        }, "AudioTranscoder").start();
    }

    void stop() {
        mStopped = true;
    }

    private void copy() {
        try {
            if (mListener != null) {
                mListener.onAudioFormatChange(mFormat);
            }
            int maxSize = mFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? mFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            mExtractor.seekTo(mStartUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            while (!mStopped) {
                int size = mExtractor.readSampleData(buffer, 0);
                long time = mExtractor.getSampleTime();
                if (size < 0 || (mEndUs > 0 && time > mEndUs)) {
                    break;
                }
                info.set(0, size, Math.max(0, time - mStartUs), mExtractor.getSampleFlags());
                if (mListener != null) {
                    mListener.onAudioData(buffer, info);
                }
                mExtractor.advance();
            }
        } catch (Exception e) {
            mStopped = true;
        }
        if (mListener != null) {
            mListener.onAudioFinished(mStopped);
        }
    }
}
