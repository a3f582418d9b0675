/*
 * Serves as the base ImageView for effects shown over the player. It stores a start time and a
 * duration in microseconds and a scale, and leaves the time, bitmap and fps hooks for subclasses.
 * An on-screen flag overrides visibility, so a hidden view stays GONE whatever visibility callers
 * ask for.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renrovan.topgamers.VideoEditTerritory.view.floatview.IStrokeCoreView;

/** 播放区域内的动画特效View */
public class StrokeEffectView extends ImageView implements IStrokeCoreView {


    public StrokeEffectView(Context context) {
        this(context, null);
    }

    public StrokeEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Start and length of the effect, in microseconds.
     */
    protected long startTimeUs;
    protected long durationUs;
    protected float lastScale;
    /** 是否显示在屏幕上 */
    protected boolean mIsShowOnScreen = true;

    /**
     * The bounds are half the measured size taken as offsets from the center, computed with
     * shifts.
     */
    public float getRightBoundX() {
        return getMeasuredWidth() >> 1;
    }

    public float getLeftBoundX() {
        // The minus applies before the shift, and the arithmetic shift rounds toward negative
        // infinity: width 101 gives -51.
        return -getMeasuredWidth() >> 1;
    }

    public float getBottomBoundY() {
        return getMeasuredHeight() >> 1;
    }

    public float getTopBoundY() {
        return -getMeasuredHeight() >> 1;
    }


    public void setCustomScale(float scale) {
        this.lastScale = scale;
    }

    @Override
    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    @Override
    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public void updatePlayDuration(long presentationTimeMs) {

    }

    /**
     * Stores the flag first, so the setVisibility override below sees the new value.
     */
    public void setIsShowOnScreen(boolean isShowOnScreen) {
        this.mIsShowOnScreen = isShowOnScreen;
        setVisibility(mIsShowOnScreen?VISIBLE:GONE);
    }

    /**
     * While the flag is false, every visibility request becomes GONE.
     */
    @Override
    public void setVisibility(int visibility) {
        if(mIsShowOnScreen){
            super.setVisibility(visibility);
        }else{
            super.setVisibility(GONE);
        }
    }

    @Override
    public void resetBitmaps() {

    }

    @Override
    public void setFps(int fps) {

    }
}
