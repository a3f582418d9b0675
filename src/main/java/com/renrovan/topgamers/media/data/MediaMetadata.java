/*
 * Reads a media file's track formats with a MediaExtractor to fill in the duration, video size,
 * frame rate, rotation and first audio format. It can also scan the video track's samples for
 * key-frame times, or pull out one frame with MediaMetadataRetriever. setPath must run first,
 * because analysisIFrameTime and getVideoFrameByTime reopen the file from the stored filePath.
 * Each method opens and releases its own extractor or retriever, so nothing native stays open
 * between calls. Failures are logged and leave the fields holding whatever was read so far.
 */
package com.renrovan.topgamers.media.data;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * What one media file holds: duration, video size, rotation, frame rate, its audio format, and on
 * request the times of its key frames. {@link #setPath(String)} reads them from the file.
 */
public class MediaMetadata {
    private static final String TAG = "MediaMetadata";

    private String filePath;
    private long durationUs;
    private int width;
    private int height;
    private int rotation;
    /**
     * Not read from the file; only setAdjustAngle changes it.
     */
    private int adjustAngle;
    private int fps;
    private MediaFormat audioFormat;
    /**
     * The getter returns this same list, so a caller holding it sees it cleared and refilled by
     * analysisIFrameTime.
     */
    private List<Long> iFrameTimeUsList = new ArrayList<>();

    public void setPath(String path) {
        // Stored before the file is opened, so the path is kept even when reading fails.
        filePath = path;
        MediaExtractor extractor = null;
        try {
            extractor = MediaUtil.createExtractor(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = MediaUtil.getMimeTypeFor(format);
                // Tracks without a mime type are skipped.
                if (mime == null) {
                    continue;
                }
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    // The longest track gives the duration: a video of 10,000,000 µs with audio of
                    // 10,200,000 µs gives 10,200,000.
                    durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                }
                if (mime.startsWith("video/")) {
                    // A missing key reads as 0. When there are several video tracks, the last
                    // one's values remain.
                    width = format.containsKey(MediaFormat.KEY_WIDTH) ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
                    height = format.containsKey(MediaFormat.KEY_HEIGHT) ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
                    fps = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 0;
                    if (format.containsKey("rotation-degrees")) {
                        rotation = format.getInteger("rotation-degrees");
                    }
                } else if (mime.startsWith("audio/") && audioFormat == null) {
                    audioFormat = format;
                }
            }
        } catch (Exception e) {
            MediaLog.i(TAG, "setPath failed: " + e);
        } finally {
            if (extractor != null) {
                // Released in finally, so a failed read still frees the native extractor.
                extractor.release();
            }
        }
    }

    /** Collects the presentation times of the video track's key frames. */
    public void analysisIFrameTime() {
        // Cleared first, so calling this again does not duplicate entries.
        iFrameTimeUsList.clear();
        MediaExtractor extractor = null;
        try {
            extractor = MediaUtil.createExtractor(filePath);
            // A negative index means there is no video track, and the list stays empty.
            if (MediaUtil.getAndSelectVideoTrackIndex(extractor) < 0) {
                return;
            }
            // getSampleTime returns -1 once no sample is left, which ends the loop.
            while (extractor.getSampleTime() >= 0) {
                // Only samples flagged as sync, which are key frames, are recorded.
                if ((extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                    iFrameTimeUsList.add(extractor.getSampleTime());
                }
                // advance returns false at the end of the stream.
                if (!extractor.advance()) {
                    break;
                }
            }
        } catch (Exception e) {
            MediaLog.i(TAG, "analysisIFrameTime failed: " + e);
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    /** The frame shown at timeMs, or null when none can be read. */
    public Bitmap getVideoFrameByTime(long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // timeMs becomes microseconds, so 1500 becomes 1,500,000. CLOSEST_SYNC returns the
            // nearest key frame, so the picture can come from a time other than timeMs.
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            MediaLog.i(TAG, "getVideoFrameByTime failed: " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public long getDurationMs() {
        // Integer division truncates: 10,200,500 µs gives 10200 ms.
        return durationUs / 1000;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getAdjustAngle() {
        return adjustAngle;
    }

    public void setAdjustAngle(int adjustAngle) {
        this.adjustAngle = adjustAngle;
    }

    public int getFps() {
        return fps;
    }

    public MediaFormat getAudioFormat() {
        return audioFormat;
    }

    public List<Long> getIFrameTimeUsList() {
        return iFrameTimeUsList;
    }
}
