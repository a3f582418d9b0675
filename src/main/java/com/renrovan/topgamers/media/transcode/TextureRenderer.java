package com.renrovan.topgamers.media.transcode;

import android.graphics.Bitmap;

import com.renrovan.topgamers.media.filter.renderFilter.IRenderFilter;

import java.util.List;

/**
 * Stand-in for the transcoder's GL renderer (there is no GL here, so nothing is drawn): it
 * latches each decoded frame and runs the render filters' timing for each frame drawn.
 */
class TextureRenderer {
    private final DecodeSurface mSurface;
    private final int mWidth;
    private final int mHeight;
    private final List<IRenderFilter> mFilters;
    private Bitmap mWatermark;

    TextureRenderer(DecodeSurface surface, int width, int height, List<IRenderFilter> filters) {
        mSurface = surface;
        mWidth = width;
        mHeight = height;
        mFilters = filters;
    }

    void setWatermark(Bitmap watermark) {
        mWatermark = watermark;
    }

    /** Waits for the decoder's next frame; without GL nothing arrives, so it returns at once. */
    void awaitImage() {
    }

    void updateImage() {
    }

    void drawImage(long ptsUs) {
        if (mFilters == null) {
            return;
        }
        for (IRenderFilter filter : mFilters) {
            filter.onDisplaySize(mWidth, mHeight);
            filter.drawFrame(ptsUs, 0);
        }
    }

    void release() {
        if (mFilters != null) {
            for (IRenderFilter filter : mFilters) {
                filter.releaseFilter();
            }
        }
    }
}
