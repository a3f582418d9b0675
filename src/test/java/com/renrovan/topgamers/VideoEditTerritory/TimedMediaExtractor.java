/*
 * Replaces MediaExtractor under Robolectric with a reader that serves the tracks a test registers
 * for a path as 16-byte zero samples at fixed steps, until each track's KEY_DURATION. Video steps
 * are 1/30 s, and audio steps are 1024 frames at the track's sample rate. Each read takes, among
 * the selected tracks, the one whose next sample time is earliest, and advance moves only that
 * track on. Reading a video sample stores its time in a static, which the SurfaceTexture shadow
 * returns as the frame timestamp. The MediaCodec shadow records the last encoder that made an
 * input surface, the EGLExt shadow turns each presentation-time call into an input buffer queued
 * on that encoder, and reset clears these statics between tests.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-side media reader: serves each track a test registers as timed samples, as a phone's reader
 * serves a file (video 30 key frames a second, audio 1024 frames at the track's sample rate), so
 * that the app's preview player moves on while it plays. With it, the nested shadows give the
 * decoded frame its time on the SurfaceTexture and feed each frame the recorder draws on an
 * encoder's input surface into that encoder, as a phone's GL and codec do.
 */
@Implements(MediaExtractor.class)
public class TimedMediaExtractor {

    /** The time of the last video sample read, which the frame then shown carries. */
    private static volatile long sVideoTimeUs;
    /** The encoder whose input surface the recorder draws on. */
    private static volatile MediaCodec sEncoder;

    /**
     * Formats registered per data-source path, in addTrack order; a track's index is its place in
     * this list.
     */
    private static final Map<String, List<MediaFormat>> sTracks = new HashMap<>();

    /**
     * Tracks of the current data source: the very list held in sTracks, or an empty list for a
     * path no test registered.
     */
    private List<MediaFormat> mTracks = new ArrayList<>();
    /**
     * Selected track indices in selection order; current() uses this order to break ties between
     * equal sample times.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    /**
     * Next sample number per track; the track's next sample time is this number times its
     * interval.
     */
    private final Map<Integer, Integer> mIndex = new HashMap<>();

    static void addTrack(String path, MediaFormat format) {
        if (!sTracks.containsKey(path)) {
            sTracks.put(path, new ArrayList<MediaFormat>());
        }
        sTracks.get(path).add(format);
    }

    /**
     * Robolectric calls this between tests, so registered tracks, the last video time and the
     * encoder do not carry into the next test.
     */
    @Resetter
    public static void reset() {
        sTracks.clear();
        sVideoTimeUs = 0;
        sEncoder = null;
    }

    @Implementation
    protected void setDataSource(String path) {
        List<MediaFormat> tracks = sTracks.get(path);
        mTracks = tracks == null ? new ArrayList<MediaFormat>() : tracks;
    }

    @Implementation
    protected int getTrackCount() {
        return mTracks.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return mTracks.get(index);
    }

    @Implementation
    protected void selectTrack(int index) {
        // Selecting a track that is already selected keeps its position; selecting it anew, even
        // after unselectTrack, starts it again at sample 0.
        if (!mSelected.contains(index)) {
            mSelected.add(index);
            mIndex.put(index, 0);
        }
    }

    @Implementation
    protected void unselectTrack(int index) {
        mSelected.remove(Integer.valueOf(index));
    }

    /**
     * Microseconds between samples: 16000 Hz audio gives 1024 * 1000000 / 16000 = 64000, and video
     * gives 1000000 / 30 = 33333 after integer division.
     */
    private long interval(int track) {
        MediaFormat format = mTracks.get(track);
        if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
            return 1024L * 1000000L / format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        }
        return 1000000L / 30;
    }

    /**
     * Next sample time, or -1 once it reaches the track's duration; with a 3000000 us duration,
     * video sample 90 lies at 2999970, while sample 91 would lie at 3033303 and so gives -1.
     */
    private long time(int track) {
        long t = mIndex.get(track) * interval(track);
        return t < mTracks.get(track).getLong(MediaFormat.KEY_DURATION) ? t : -1;
    }

    /** The selected track whose next sample comes first, or -1 at the end. */
    private int current() {
        int best = -1;
        for (int track : mSelected) {
            long t = time(track);
            // The strict < keeps the earlier-selected track on a tie, so when video and audio both
            // sit at 0, the first one selected is read first.
            if (t >= 0 && (best < 0 || t < time(best))) {
                best = track;
            }
        }
        return best;
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        if (current() < 0) {
            return -1;
        }
        // At most 16 zero bytes; position and limit are left at offset and offset + size, so the
        // caller reads just the written span.
        int size = Math.min(16, buffer.capacity() - offset);
        buffer.position(offset);
        buffer.limit(offset + size);
        buffer.put(new byte[size]);
        buffer.position(offset);
        // Only video reads move the frame time that FrameTime reports; audio reads leave it as it
        // was.
        if (mTracks.get(current()).getString(MediaFormat.KEY_MIME).startsWith("video/")) {
            sVideoTimeUs = time(current());
        }
        return size;
    }

    @Implementation
    protected long getSampleTime() {
        int track = current();
        return track < 0 ? -1 : time(track);
    }

    @Implementation
    protected int getSampleFlags() {
        // Every remaining sample is flagged as a sync sample; -1 once all selected tracks have
        // ended.
        return current() < 0 ? -1 : MediaExtractor.SAMPLE_FLAG_SYNC;
    }

    @Implementation
    protected int getSampleTrackIndex() {
        return current();
    }

    @Implementation
    protected boolean advance() {
        int track = current();
        if (track < 0) {
            return false;
        }
        // Only the track just read moves on; the return tells whether any selected track still has
        // a sample.
        mIndex.put(track, mIndex.get(track) + 1);
        return current() >= 0;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        for (int track : mSelected) {
            long step = interval(track);
            // NEXT_SYNC rounds up and other modes round down. On video, seeking to 100000 us gives
            // sample 4 (133332 us) or sample 3 (99999 us). Negative times clamp to sample 0.
            long index = mode == MediaExtractor.SEEK_TO_NEXT_SYNC ? (timeUs + step - 1) / step : timeUs / step;
            mIndex.put(track, (int) Math.max(0, index));
        }
    }

    @Implementation
    protected void release() {
        // With no track selected, current() is -1, so every later read and sample query reports
        // the end.
        mSelected.clear();
    }

    /** The decoded frame's time, as a phone's SurfaceTexture carries it. */
    @Implements(SurfaceTexture.class)
    public static class FrameTime {
        @Implementation
        protected long getTimestamp() {
            // SurfaceTexture timestamps are in nanoseconds, hence the factor of 1000 on the stored
            // microseconds.
            return sVideoTimeUs * 1000L;
        }
    }

    /** An encoder's input surface: each frame drawn on it comes into the encoder at its time. */
    @Implements(MediaCodec.class)
    public static class SurfaceEncoder extends ShadowMediaCodec {
        @RealObject
        private MediaCodec mCodec;
        /**
         * Time of the last queued frame, reused as the time of the end-of-stream buffer.
         */
        private long mLastUs;

        @Implementation
        protected Surface createInputSurface() {
            // The latest encoder to create an input surface receives all frames presented after
            // this call.
            sEncoder = mCodec;
            return new Surface(new SurfaceTexture(0));
        }

        @Implementation
        protected void signalEndOfInputStream() {
            queue(mLastUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }

        /**
         * Waits up to 100000 us for an input buffer. If one comes, it queues 16 bytes at timeUs
         * for a frame, or an empty buffer when flags are set. If none comes, nothing is queued,
         * but mLastUs has still moved.
         */
        void queue(long timeUs, int flags) {
            mLastUs = timeUs;
            int index = mCodec.dequeueInputBuffer(100000);
            if (index >= 0) {
                mCodec.getInputBuffer(index).put(new byte[16]);
                mCodec.queueInputBuffer(index, 0, flags == 0 ? 16 : 0, timeUs, flags);
            }
        }
    }

    @Implements(EGLExt.class)
    public static class EncoderFrames {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long nsecs) {
            // The presentation time arrives in nanoseconds and is queued in microseconds; with no
            // encoder yet, the call only returns true, and the cast needs SurfaceEncoder to be the
            // active MediaCodec shadow.
            MediaCodec encoder = sEncoder;
            if (encoder != null) {
                ((SurfaceEncoder) Shadow.extract(encoder)).queue(nsecs / 1000, 0);
            }
            return true;
        }
    }
}
