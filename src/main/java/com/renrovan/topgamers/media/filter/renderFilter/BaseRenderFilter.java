/*
 * Holds the state every render filter shares and decides when a subclass draws. setParam copies
 * timing, processing model and listener from the param, then calls analysisParam. drawFrame
 * records the time, checks visibility and the time span, runs init once and calls onDraw. A start
 * time of -1 marks an unset span, which updateTimeUs turns into 0 to timeUs. onDisplaySize calls
 * onCoordinateConversion only when the size actually changes.
 */
package com.renrovan.topgamers.media.filter.renderFilter;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.renderParam.BaseRenderFilterParam;

/**
 * Common part of the render filters: time span, display area, visibility, listener and the
 * processing model; {@link #drawFrame(long, int)} initialises the filter once and draws it while
 * the time lies in its span. Subclasses read their param in analysisParam and draw in onDraw.
 */
public abstract class BaseRenderFilter<T extends IFilter.IFilterListener, P extends BaseRenderFilterParam>
        implements IRenderFilter<T, P> {

    /**
     * The subclass's simple name, evaluated per instance.
     */
    final String TAG = getClass().getSimpleName();

    private final int mRenderModel;
    private int mProcesserModel;
    /**
     * -1 means the start is not set; updateTimeUs and setEndTimeUs treat that value specially.
     */
    long mStartTimeUs = -1;
    long mDurationUs;
    private String mTag;
    /**
     * Set on the first in-span draw and cleared by releaseFilter, so init runs again after a
     * release.
     */
    private boolean mInited;

    T mListener;
    boolean mVisibility = true;
    long mEndTimeUs = -1;
    long mCurrentTimeUs;
    int mPosX;
    int mPosY;
    int mDisplayWidth;
    int mDisplayHeight;
    /**
     * Set by setPosition and measured in the filter's coordinate space; AnimationImageFilter
     * treats 0 as unset.
     */
    int mPositionX;
    int mPositionY;

    public BaseRenderFilter(int renderModel) {
        mRenderModel = renderModel;
    }

    abstract void onDraw(long currentTimeUs, int texture);

    abstract void analysisParam(P param);

    /** Recomputes positions after the display size changed. */
    abstract void onCoordinateConversion();

    @Override
    public int getRenderModel() {
        return mRenderModel;
    }

    @Override
    public void init() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void onDisplaySize(int width, int height) {
        // Unchanged sizes skip the conversion. Because the fields start at 0, a first call with 0
        // by 0 skips it too.
        if (width != mDisplayWidth || height != mDisplayHeight) {
            mDisplayWidth = width;
            mDisplayHeight = height;
            onCoordinateConversion();
        }
    }

    @Override
    public void drawFrame(long currentTimeUs, int texture) {
        mCurrentTimeUs = currentTimeUs;
        if (!mVisibility) {
            return;
        }
        // The span is checked only when a duration is set, and both ends are inclusive. Example:
        // start 2,000,000 with duration 1,000,000 draws for times 2,000,000 to 3,000,000.
        if (mDurationUs > 0 && (currentTimeUs < mStartTimeUs || currentTimeUs > mStartTimeUs + mDurationUs)) {
            return;
        }
        // init runs lazily on the first draw inside the span, on the drawing thread, rather than
        // at construction.
        if (!mInited) {
            mInited = true;
            init();
        }
        onDraw(currentTimeUs, texture);
    }

    @Override
    public void updateTimeUs(long timeUs) {
        // This applies only to an unset start: the span becomes 0 to timeUs, e.g. timeUs 5,000,000
        // gives start 0, duration 5,000,000 and end 5,000,000. A filter that has a start keeps its
        // span and only refreshes the end.
        if (mStartTimeUs == -1) {
            mStartTimeUs = 0;
            mDurationUs = timeUs;
        }
        mEndTimeUs = mStartTimeUs + mDurationUs;
        mCurrentTimeUs = timeUs;
    }

    @Override
    public void setVisibility(boolean visibility) {
        mVisibility = visibility;
    }

    @Override
    public void setPosition(int x, int y) {
        mPositionX = x;
        mPositionY = y;
    }

    @Override
    public void setEndTimeUs(long endTimeUs) {
        // The duration counts from the start, with an unset start treated as 0: start -1 and end
        // 4,000,000 give a duration of 4,000,000. An end before the start gives a negative
        // duration, which turns off drawFrame's span check.
        mDurationUs = endTimeUs - Math.max(0, mStartTimeUs);
        mEndTimeUs = endTimeUs;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void waitSeekTo(long timeUs) {
        // Seeking only records the time; nothing is drawn until the next drawFrame.
        mCurrentTimeUs = timeUs;
    }

    @Override
    public void directSeekTo(long timeUs) {
        mCurrentTimeUs = timeUs;
    }

    @Override
    public void releaseFilter() {
        mInited = false;
    }

    @Override
    public void release() {
        // Routes through releaseFilter, so a subclass override of releaseFilter runs on both
        // paths.
        releaseFilter();
    }

    @Override
    public long getStartTimeUs() {
        return mStartTimeUs;
    }

    @Override
    public void setStartTimeUs(long startTimeUs) {
        mStartTimeUs = startTimeUs;
    }

    @Override
    public long getDurationUs() {
        return mDurationUs;
    }

    @Override
    public void setDurationUs(long durationUs) {
        mDurationUs = durationUs;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setParam(P param) {
        // Overwrites any start and duration set earlier by setStartTimeUs, setDurationUs or
        // updateTimeUs.
        mStartTimeUs = param.getStartTimeUs();
        mDurationUs = param.getDurationUs();
        mProcesserModel = param.getProcesserModel();
        // A null listener in the param keeps the one set through setListener.
        if (param.getListener() != null) {
            mListener = (T) param.getListener();
        }
        // Runs last, so the subclass sees the common fields already copied.
        analysisParam(param);
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void setListener(T listener) {
        mListener = listener;
    }

    @Override
    public void setProcesserModel(int model) {
        mProcesserModel = model;
    }

    @Override
    public int getProcesserModel() {
        return mProcesserModel;
    }
}
