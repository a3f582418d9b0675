/*
 * Collects static recording helpers: a global tap throttle, storage and device checks, reading a
 * video's length, and copying or trimming a file. Copying and trimming report completion through
 * OnCopyFileListener on the calling thread.
 */
package com.renrovan.topgamers.floatserver.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Helpers of the recorder: tap throttling, free space, and copying or cutting a recorded video.
 */
public class Utils {

    public interface OnCopyFileListener {
        void onCopyFinished();
    }

    /**
     * Shared by every isFastClick caller, so an accepted tap on one control throttles taps on all
     * others.
     */
    private static long sLastClickTime;

    /** True when the previous call was less than intervalMs ago (a repeated tap to ignore). */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < intervalMs;
        // Only accepted taps reset the clock. With a 500ms interval, taps at 0, 300 and 600 ms
        // give false, true and false, because the 600 ms tap is measured from 0.
        if (!fast) {
            sLastClickTime = now;
        }
        return fast;
    }

    /** Free bytes on the storage the recordings go to. */
    public static long getRomAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The video's length in seconds, 0 when it can't be read. */
    public static double getPlayTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata duration is in milliseconds, so "83500" gives 83.5 seconds. Any
            // failure, including a bad path or an unparsable value, gives 0.
            return duration == null ? 0 : Long.parseLong(duration) / 1000.0;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static void copyFile(String inputPath, String outputPath, OnCopyFileListener listener) throws Exception {
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(inputPath); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            // Copies in 64 KB chunks until read returns -1. Try-with-resources closes both streams
            // even when a write throws, and the listener runs only after a full copy.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
        if (listener != null) {
            listener.onCopyFinished();
        }
    }

    /** Copies the samples from startTime to endTime (seconds) of every track into outputPath. */
    public static void cutVideo(String inputPath, String outputPath, double startTime, double endTime,
                                OnCopyFileListener listener) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(inputPath);
        MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int[] tracks = new int[extractor.getTrackCount()];
        // The sample buffer starts at 1 MB and grows to the largest KEY_MAX_INPUT_SIZE any track
        // declares, so one buffer fits a sample from every track.
        int maxSize = 1024 * 1024;
        for (int i = 0; i < tracks.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            extractor.selectTrack(i);
            tracks[i] = muxer.addTrack(format);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        long startUs = (long) (startTime * 1000000);
        long endUs = (long) (endTime * 1000000);
        // Seeking to the previous sync sample starts the cut on a keyframe at or before startTime,
        // so the first frames can decode.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        muxer.start();
        ByteBuffer buffer = ByteBuffer.allocate(maxSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            long time = extractor.getSampleTime();
            // Reading stops at the end of data or at the first sample past endTime in any track,
            // since samples from all selected tracks arrive interleaved in time order.
            if (size < 0 || time > endUs) {
                break;
            }
            // Shifts times so the cut begins at 0. With startTime 2.0, a sample at 2.5 s gets
            // 500000 µs, and keyframe samples before 2.0 s get 0.
            info.set(0, size, Math.max(0, time - startUs), extractor.getSampleFlags());
            muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }
        muxer.stop();
        muxer.release();
        extractor.release();
        if (listener != null) {
            listener.onCopyFinished();
        }
    }
}
