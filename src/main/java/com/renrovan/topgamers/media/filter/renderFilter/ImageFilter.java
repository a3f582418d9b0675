/*
 * Keeps one still image and its placement for an overlay. analysisParam fills them from an
 * ImageFilterParam, and the time span and visibility come from BaseRenderFilter. onDraw and
 * onCoordinateConversion have empty bodies, so drawFrame here only records the time and runs init.
 */
package com.renrovan.topgamers.media.filter.renderFilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.renderParam.ImageFilterParam;

/**
 * Stand-in for the GL renderer of a still image over the video (no GL here, so nothing is
 * drawn): keeps the bitmap and its placement.
 */
public class ImageFilter extends BaseRenderFilter<IFilter.IFilterListener, ImageFilterParam> {

    private Bitmap mBitmap;
    private int mAngle;
    private float mScale = 1f;
    private int mCoordinateWidth;
    private int mCoordinateHeight;

    public ImageFilter() {
        // Both constructors fix render model 0, which draws onto the displayed frame.
        super(0);
    }

    public ImageFilter(Bitmap bitmap, int angle, float scale, int coordinateWidth, int coordinateHeight) {
        super(0);
        mBitmap = bitmap;
        mAngle = angle;
        // Scale is set only by this constructor; analysisParam leaves it unchanged.
        mScale = scale;
        mCoordinateWidth = coordinateWidth;
        mCoordinateHeight = coordinateHeight;
    }

    @Override
    void analysisParam(ImageFilterParam param) {
        // The in-memory bitmap wins, and otherwise the file is decoded. An unreadable file leaves
        // mBitmap null without an error, because decodeFile returns null.
        mBitmap = param.getBitmap() != null ? param.getBitmap() : BitmapFactory.decodeFile(param.getBitmapPath());
        mAngle = param.getAngle();
        mCoordinateWidth = param.getCoordinateWidth();
        mCoordinateHeight = param.getCoordinateHeight();
        // Goes through setPosition, so x and y land in the base position fields, in the param's
        // coordinate space.
        setPosition(param.getX(), param.getY());
    }

    @Override
    void onCoordinateConversion() {
    }

    @Override
    void onDraw(long currentTimeUs, int texture) {
    }
}
