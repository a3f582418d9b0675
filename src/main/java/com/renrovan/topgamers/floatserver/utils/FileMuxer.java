/*
 * Every method is synchronized on this object, so the encoder threads may call them in any order.
 * Each thread calls start after adding its track, and only the call that sees the last expected
 * track actually starts the muxer.
 */
package com.renrovan.topgamers.floatserver.utils;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * A MediaMuxer shared by the video and audio encoder threads: it starts once every expected track
 * was added, drops samples that arrive before that, and is released once.
 */
public class FileMuxer {
    private final MediaMuxer mMuxer;
    private final int mTrackCount;
    private int mAddedTracks;
    private boolean mStarted;
    private boolean mReleased;

    public FileMuxer(MediaMuxer muxer, int trackCount) {
        mMuxer = muxer;
        mTrackCount = trackCount;
    }

    public synchronized int addTrack(MediaFormat format) {
        mAddedTracks++;
        return mMuxer.addTrack(format);
    }

    public synchronized void start() {
        if (!mStarted && !mReleased && mAddedTracks >= mTrackCount) {
            mMuxer.start();
            mStarted = true;
        }
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (mStarted && !mReleased) {
            mMuxer.writeSampleData(trackIndex, data, info);
        }
    }

    public synchronized void release() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        try {
            if (mStarted) {
                // MediaMuxer.stop is valid only after start, so an unstarted muxer is only
                // released; the finally block releases it even if stop throws.
                mMuxer.stop();
            }
        } finally {
            mMuxer.release();
        }
    }
}
