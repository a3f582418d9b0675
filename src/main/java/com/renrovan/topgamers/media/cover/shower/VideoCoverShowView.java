/*
 * Keeps one MediaMetadataRetriever open on a video so that seekTo can decode frames again and
 * again. Each decoded frame is shown and kept in mFrame for takePic. setDataSource replaces any
 * earlier retriever and shows the first frame, and release frees the retriever once the view is
 * done with it.
 */
package com.renrovan.topgamers.media.cover.shower;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the frame of a video at the time it is sought to, and hands that frame over as the cover
 * when asked.
 */
public class VideoCoverShowView extends ImageView {

    public interface TakePicListener {
        void getPic(Bitmap bm);
    }

    private MediaMetadataRetriever mRetriever;
    private Bitmap mFrame;

    public VideoCoverShowView(Context context) {
        super(context);
    }

    public VideoCoverShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path) {
        release();
        mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(path);
        } catch (RuntimeException e) {
            // A failed source leaves no retriever, so seekTo does nothing until another source is
            // set.
            mRetriever = null;
            return;
        }
        seekTo(0);
    }

    /** Shows the frame at time (ms). */
    public void seekTo(long time) {
        if (mRetriever == null) {
            return;
        }
        // Milliseconds become microseconds, so 2500 ms asks for 2,500,000 µs. CLOSEST decodes the
        // frame nearest that time, not just the nearest key frame.
        Bitmap frame = mRetriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        // When no frame comes back, the previous image and mFrame stay.
        if (frame != null) {
            mFrame = frame;
            setImageBitmap(frame);
        }
    }

    public void takePic(TakePicListener listener) {
        if (listener != null) {
            // Hands over the last frame shown, which is null if none has been decoded.
            listener.getPic(mFrame);
        }
    }

    public void release() {
        if (mRetriever != null) {
            try {
                mRetriever.release();
            } catch (Exception ignored) {
            }
            mRetriever = null;
        }
    }
}
