package com.renrovan.topgamers.media.filter.renderFilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.renderParam.AnimationImageFilterParam;
import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.SpiritParam;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.ISpirit;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.SpiritResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GL renderer of an animated image (no GL here, so nothing is drawn): keeps the
 * image sequence, its placement and its sprites, and for each frame works out which image shows
 * and where the sprites put it ({@link #getCurrentFrame()}, {@link #getCurrentResult()}).
 */
public class AnimationImageFilter extends BaseRenderFilter<IFilter.IFilterListener, AnimationImageFilterParam> {

    private final List<Bitmap> mBitmaps = new ArrayList<>();
    private final List<SpiritParam> mSpirits = new ArrayList<>();
    private int mAngle;
    private int mCoordinateWidth;
    private int mCoordinateHeight;
    private int mFps = 10;
    private float mStartScale = SpiritParam.UNSET;
    private float mEndScale = SpiritParam.UNSET;
    private int mStartX;
    private int mStartY;
    private int mEndX;
    private int mEndY;
    private int mCurrentFrame;
    private SpiritResult mCurrentResult = new SpiritResult();

    public AnimationImageFilter() {
        super(0);
    }

    public AnimationImageFilter(List<Bitmap> bitmaps, int angle, int coordinateWidth, int coordinateHeight, int renderModel) {
        this(bitmaps, angle, coordinateWidth, coordinateHeight, 10, renderModel);
    }

    public AnimationImageFilter(List<Bitmap> bitmaps, int angle, int coordinateWidth, int coordinateHeight, int fps,
                                int renderModel) {
        super(renderModel);
        if (bitmaps != null) {
            mBitmaps.addAll(bitmaps);
        }
        mAngle = angle;
        mCoordinateWidth = coordinateWidth;
        mCoordinateHeight = coordinateHeight;
        mFps = fps > 0 ? fps : 10;
    }

    public void addSpirit(SpiritParam spiritParam) {
        mSpirits.add(spiritParam);
    }

    public void setStartPosition(int x, int y) {
        mStartX = x;
        mStartY = y;
    }

    public void setEndPosition(int x, int y) {
        mEndX = x;
        mEndY = y;
    }

    public void setStartScale(float scale) {
        mStartScale = scale;
    }

    public void setEndScale(float scale) {
        mEndScale = scale;
    }

    @Override
    void analysisParam(AnimationImageFilterParam param) {
        mBitmaps.clear();
        if (param.getBitmapPaths() != null) {
            for (String path : param.getBitmapPaths()) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    mBitmaps.add(bitmap);
                }
            }
        }
    }

    @Override
    void onCoordinateConversion() {
    }

    @Override
    void onDraw(long currentTimeUs, int texture) {
        if (mBitmaps.isEmpty()) {
            return;
        }
        long offsetUs = Math.max(0, currentTimeUs - Math.max(0, mStartTimeUs));
        mCurrentFrame = (int) (offsetUs * mFps / 1000000L % mBitmaps.size());
        SpiritResult result = new SpiritResult();
        result.setX(mPositionX == 0 ? mStartX : mPositionX);
        result.setY(mPositionY == 0 ? mStartY : mPositionY);
        result.setAngle(mAngle);
        if (mStartScale != SpiritParam.UNSET) {
            result.setScale(mStartScale);
        }
        // Each sprite moves the image from its own start on, over the placement so far: what it
        // leaves unset (no position, angle 0, no scale or alpha of its own) stays as it was.
        for (SpiritParam param : mSpirits) {
            ISpirit spirit = param.getSpirit();
            if (spirit != null && currentTimeUs >= spirit.getStartTimeUs()) {
                SpiritResult spiritResult = spirit.run(currentTimeUs, mDisplayWidth, mDisplayHeight);
                if (spiritResult.getX() != 0 || spiritResult.getY() != 0) {
                    result.setX(spiritResult.getX());
                    result.setY(spiritResult.getY());
                }
                if (spiritResult.getAngle() != 0) {
                    result.setAngle(spiritResult.getAngle());
                }
                if (param.getEndScale() != SpiritParam.UNSET || spiritResult.getScale() != 1f) {
                    result.setScale(spiritResult.getScale());
                }
                if (param.getEndAlpha() != SpiritParam.UNSET || spiritResult.getAlpha() != 1f) {
                    result.setAlpha(spiritResult.getAlpha());
                }
            }
        }
        mCurrentResult = result;
    }

    /** Index of the image shown at the last drawn time. */
    public int getCurrentFrame() {
        return mCurrentFrame;
    }

    /** Where the image was placed at the last drawn time. */
    public SpiritResult getCurrentResult() {
        return mCurrentResult;
    }

    @Override
    public void releaseFilter() {
        super.releaseFilter();
        mBitmaps.clear();
    }
}
