/*
 * Static helpers that open a media file in a MediaExtractor, find and select its first audio or
 * video track by MIME prefix, copy a MediaCodec output sample into a buffer of its own, round a
 * VideoConfiguration's size down to multiples of 16, and scan the device's decoders for HEVC. The
 * track helpers select the track they find as a side effect. Callers should therefore choose the
 * track right after createExtractor and before reading samples. Failures in clone and
 * isH265DecSupport are caught and logged through MediaLog, so callers see only null or false.
 */
package com.renrovan.topgamers.media.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.data.VisualData;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Helpers around MediaExtractor and MediaCodec: open a file, pick its audio or video track, copy a
 * sample, and fit an encoding size to what encoders take.
 */
public class MediaUtil {
    private static final String TAG = "MediaUtil";

    public static MediaExtractor createExtractor(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        // setDataSource throws IOException on a missing or unreadable path, so no half-set
        // extractor is ever returned.
        extractor.setDataSource(path);
        return extractor;
    }

    public static String getMimeTypeFor(MediaFormat format) {
        // A null format gives a null MIME, which selectTrack treats as a non-matching track.
        return format == null ? null : format.getString(MediaFormat.KEY_MIME);
    }

    /** Selects the first video track and returns its index, or -1 when there is none. */
    public static int getAndSelectVideoTrackIndex(MediaExtractor extractor) {
        return selectTrack(extractor, "video/");
    }

    /** Selects the first audio track and returns its index, or -1 when there is none. */
    public static int getAndSelectAudioTrackIndex(MediaExtractor extractor) {
        return selectTrack(extractor, "audio/");
    }

    private static int selectTrack(MediaExtractor extractor, String prefix) {
        // Tracks are scanned in index order, so the first match wins: with track 0
        // "audio/mp4a-latm" and track 1 "video/avc", the video lookup selects and returns 1 and
        // the audio lookup returns 0.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = getMimeTypeFor(extractor.getTrackFormat(i));
            if (mime != null && mime.startsWith(prefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /** Copies a codec output sample so that its buffer can be given back; null on failure. */
    public static VisualData clone(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        try {
            // The copy is sized to the sample only, not to the whole codec buffer, and a negative
            // size or an out-of-range offset throws here or below and ends in the catch.
            ByteBuffer copy = ByteBuffer.allocate(info.size);
            // duplicate shares the bytes but has its own position and limit, so narrowing it to
            // offset..offset+size leaves the codec's buffer state untouched.
            ByteBuffer src = buffer.duplicate();
            src.position(info.offset);
            src.limit(info.offset + info.size);
            copy.put(src);
            // flip sets position 0 and limit size, so the copy is ready to read from its start.
            copy.flip();
            MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
            // The copy starts at offset 0 because its sample begins at the head of its own buffer;
            // the time and flags are carried over unchanged.
            copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            return new VisualData(copy, copyInfo);
        } catch (Exception e) {
            MediaLog.i(TAG, "clone failed: " + e);
            return null;
        }
    }

    /** Rounds the size down to multiples of 16, which every H.264 encoder accepts. */
    public static VideoConfiguration checkForamt(VideoConfiguration configuration) {
        // Integer division truncates, so 1080 becomes 67 * 16 = 1072, and anything below 16, such
        // as 10, gives 0 and is raised to 16.
        int width = Math.max(16, configuration.width / 16 * 16);
        int height = Math.max(16, configuration.height / 16 * 16);
        // A new configuration is built and the argument is not changed; only width and height
        // differ, while bitrate range, fps and ifi are copied as they are.
        return new VideoConfiguration.Builder().setSize(width, height)
                .setBps(configuration.minBps, configuration.maxBps)
                .setFps(configuration.fps).setIfi(configuration.ifi).build();
    }

    /** True when some decoder on this device takes H.265 (HEVC). */
    public static boolean isH265DecSupport() {
        try {
            // ALL_CODECS also lists codecs that REGULAR_CODECS would leave out, so any decoder
            // that reports HEVC counts.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                // Encoders are skipped, since only decoding is asked about here.
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (MediaFormat.MIMETYPE_VIDEO_HEVC.equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            MediaLog.i(TAG, "isH265DecSupport failed: " + e);
        }
        return false;
    }
}
