/*
 * Takes a frame near a given time from a video on a new background thread per call, using
 * MediaMetadataRetriever. The result is posted to the main thread through one shared main-looper
 * Handler. One overload saves the frame as a JPEG and reports its path; the other returns the
 * bitmap, optionally scaled. Listener methods always run on the main thread, and a null listener
 * simply drops the result.
 */
package com.renrovan.topgamers.commen.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

/**
 * 在后台线程截取视频某一时刻的画面作为封面，结果回到主线程
 */
public class CoverUtils {

    /**
     * The Handler is bound to the main looper, so posts from any worker thread run on the main
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface OnFrameCoverListener {
        void onFrameCoverSuccess(String path);

        void onFrameCoverFailed(String cause);
    }

    public interface OnFrameCoverBitmapListener {
        void onFrameCoverBitmapSuccess(Bitmap cover);

        void onFrameCoverBitmapFailed(String errorStr);
    }

    private static class CoverUtilsInner {
        private static final CoverUtils instance = new CoverUtils();
    }

    private CoverUtils() {
    }

    public static CoverUtils getInstance() {
        return CoverUtilsInner.instance;
    }

    /**
     * 截取 timeMs 处的画面保存为 jpg 到 coverPath
     */
    public void getVideoFrameByTime(final String videoPath, final long timeMs, final String coverPath, final OnFrameCoverListener listener) {
        // Each call starts its own thread, and calls are neither queued nor cancelled.
        new Thread("getVideoFrameByTime") {
            @Override
            public void run() {
                final Bitmap bitmap = getFrame(videoPath, timeMs, 0, 0);
                // The short-circuit skips saving when no frame came back, so a failed extraction
                // and a failed write both reach the same failure callback.
                final boolean saved = bitmap != null && ScreenUtils.saveBitmap(bitmap, coverPath, Bitmap.CompressFormat.JPEG);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is checked only after the work is done, so the frame is
                        // still taken and saved even without a listener.
                        if (listener == null) {
                            return;
                        }
                        if (saved) {
                            listener.onFrameCoverSuccess(coverPath);
                        } else {
                            listener.onFrameCoverFailed("get frame failed: " + videoPath);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 截取 timeMs 处的画面，按 width x height 缩放(任一为 0 时保持原尺寸)
     */
    public void getVideoFrameByTime(final String videoPath, final int width, final int height, final long timeMs, final OnFrameCoverBitmapListener listener) {
        new Thread("getVideoFrameBitmap") {
            @Override
            public void run() {
                final Bitmap bitmap = getFrame(videoPath, timeMs, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (bitmap != null) {
                            listener.onFrameCoverBitmapSuccess(bitmap);
                        } else {
                            listener.onFrameCoverBitmapFailed("get frame failed: " + videoPath);
                        }
                    }
                });
            }
        }.start();
    }

    private Bitmap getFrame(String videoPath, long timeMs, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The retriever expects microseconds, so 2500 ms becomes 2,500,000 µs;
            // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can differ from the exact
            // time.
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // Scaling happens only when both sizes are positive, and it stretches to exactly width
            // x height without keeping the aspect ratio.
            if (frame != null && width > 0 && height > 0) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            return frame;
        } catch (Exception e) {
            LogUtil.i("CoverUtils", "getFrame failed " + e);
            return null;
        } finally {
            // Release errors are swallowed, so they cannot replace the frame or null already being
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
