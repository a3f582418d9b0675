/*
 * Plays decoded 16-bit PCM audio through a streaming AudioTrack. prepare reads the sample rate and
 * channel count from a MediaFormat and builds the track, replacing any earlier one. play, resume,
 * pause, stop, setVolume and release then act on that track, and each does nothing while no track
 * exists. writePcmToAudioTrack pushes byte arrays to the track in chunks no larger than the
 * computed buffer size. Every public method locks on the instance, so writes from one thread
 * cannot interleave with another thread replacing or releasing the track.
 */
package com.renrovan.topgamers.media.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;

import com.renrovan.topgamers.media.utils.MediaLog;

public class AudioPlayer {

    final String TAG = "AudioPlayer";

    private AudioTrack mAudioTrack;
    /**
     * Track buffer size in bytes, which is also the largest chunk a single write passes to the
     * track.
     */
    private int mAudioTrackMinBuffer;
    /**
     * These are kept across prepare calls, so a format missing a key reuses the previous value, or
     * 0 before the first prepare.
     */
    private int mFrequency;
    private int mChannelCount;

    /**
     * Playback adjustments: writePcmToAudioTrack writes data only while all three equal 1.
     */
    private float mTempo = 1;
    private float mPitchSemi = 1;
    private float mRate = 1;

    public void prepare(MediaFormat format) {
        synchronized (this) {
            if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                mFrequency = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            }

            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                mChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }

            // Counts other than 1, 2, 4, 6 or 8 fall back to mono, so a 3-channel format is
            // configured as mono.
            int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            if (mChannelCount == 1) {
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            } else if (mChannelCount == 2) {
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            } else if (mChannelCount == 4) {
                channelConfig = AudioFormat.CHANNEL_OUT_QUAD;
            } else if (mChannelCount == 6) {
                channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
            } else if (mChannelCount == 8) {
                channelConfig = AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            } else {
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            }

            mAudioTrackMinBuffer = AudioTrack.getMinBufferSize(mFrequency, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            // fall back to a 100ms buffer when the minimum size is unavailable
            if (mAudioTrackMinBuffer <= 0) {
                mAudioTrackMinBuffer = mFrequency * mChannelCount * AudioFormat.ENCODING_PCM_16BIT * 100 / 1000;
            }
            // The earlier track is stopped and released before the new one is built, so repeated
            // prepare calls keep at most one native track.
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
            }

            // In streaming mode the buffer is filled by successive write calls from
            // writePcmToAudioTrack.
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    mFrequency,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    mAudioTrackMinBuffer,
                    AudioTrack.MODE_STREAM);
        }
    }

    public synchronized void pause() {
        if (mAudioTrack != null) {
            mAudioTrack.pause();
            // Flushing after the pause discards data written but not yet played, so playback on
            // resume starts with the next data written.
            mAudioTrack.flush();
        }
    }

    public synchronized void stop() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }
    }

    public synchronized void resume() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
    }

    public synchronized void play() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
    }

    /**
     * After release, every control method does nothing and writes return false until prepare
     * builds a new track.
     */
    public void release() {
        synchronized (this) {
            if (mAudioTrack != null) {
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }

    public synchronized void setVolume(float volume) {
        if (mAudioTrack != null) {
            mAudioTrack.setVolume(volume);
        }
    }

    public boolean writePcmToAudioTrack(byte[] data) {
        synchronized (this) {
            // Returns false without writing when prepare has not run, release cleared the track,
            // or the track failed to initialize.
            if (mAudioTrack == null || mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                return false;
            }

            if (mPitchSemi == 1 && mRate == 1 && mTempo == 1) {
                int bufferReadResult = 0;
                int currentSize = data.length;
                do {
                    // Each pass writes at most mAudioTrackMinBuffer bytes: with 10000 bytes and a
                    // 3840-byte buffer, the writes are 3840, 3840 and 2320. An empty array makes
                    // one zero-length write.
                    currentSize = mAudioTrackMinBuffer > currentSize ? currentSize : mAudioTrackMinBuffer;
                    MediaLog.i(TAG, "onAudioData ,mAudioTrackMinBuffer= " + mAudioTrackMinBuffer + "currentSize = " + currentSize);
                    mAudioTrack.write(data, bufferReadResult, currentSize);
                    bufferReadResult += currentSize;
                    currentSize = data.length - bufferReadResult;
                } while (currentSize > 0);
            }

            return true;
        }
    }
}
