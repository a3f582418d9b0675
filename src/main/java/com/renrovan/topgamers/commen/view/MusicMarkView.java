/*
 * Draws a horizontal audio strip with a selected range and a play cursor. The strip is either a
 * placeholder pattern of bars or a downsampled waveform. The view's width is the total duration
 * scaled to screen width (one screen width per 60 seconds), plus optional half-screen side
 * paddings. onMeasure converts the stored times into pixel positions, and onDraw draws the
 * placeholder until setWaveData followed by setStartEndTime fills the drawing data. A drag that
 * starts on the handle moves the selection start and reports times to OnSelectAreaChangeListener.
 * Each touch up or cancel restarts the ValueAnimator, whose progress is reported through
 * OnAnimationTimeChangeListener while frames are drawn.
 */
package com.renrovan.topgamers.commen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.ScreenUtils;

public class MusicMarkView extends View {

    //总时长 默认60秒
    private long mDuration = 60000;
    //距离视图左边的默认距离
    private float mDefaultLeftPadding;
    /**
     * Always set together with the left padding, either to zero or to half of the strip width.
     */
    private float mDefaultRightPadding;
    //选中的长度
    private float mSelectDistance;
    //选中区域的开始位置，距离视图左边的距离
    private float mStartPlayPosition;
    //选中多长时间
    private long mSelectDuration = 0;
    //开始时间,默认是0
    private long mStartTime;
    /**
     * Pixel heights of the three bars that make up one repeat of the placeholder pattern built in
     * drawAllPath.
     */
    private int[] mHeights = {18, 35, 10};
    /**
     * Recomputed in drawOldView as the wave width divided by the repeat width.
     */
    private int mRepeatNum = 50;
    /**
     * Placeholder clip path, built once and reused; null makes drawOldView rebuild it.
     */
    private Path mPath;
    /**
     * One repeat is 70 px, so a 1080 px wave holds 15 repeats.
     */
    private float mOneRepeatDistance;
    //已经画了多少条单位线段
    private int mDrawedNum;
    /**
     * The gap is twice the bar width, so three bars plus three gaps span nine bar widths, which is
     * exactly one repeat.
     */
    private float mSingleDivideWidth;
    private float mSingleWidth;
    private Paint mSelectedPaint;
    private Paint mPlayPaint;
    /**
     * Duration and start of the marked play range that the animator runs over, in milliseconds.
     */
    private long mMarkSelectDuration = 0;
    private long mMarkStartTime;
    /**
     * Base width for one minute of audio; it is the screen width unless setScroolWidth replaces
     * it.
     */
    private int totalLength;
    private OnSelectAreaChangeListener onSelectAreaChangeListener;
    private OnAnimationTimeChangeListener onAnimationTimeChangeListener;

    /**
     * 音乐标记起始播放位置
     */
    private float mMarkStartPlayPosition;

    /**
     * Pixel length of the marked range, derived from mMarkSelectDuration in onMeasure or
     * setSelectPlayDuration.
     */
    private float mMarkSelectDistance;
    /**
     * Animates a pixel x position, not a time; each frame moves mCurrentPosition.
     */
    private ValueAnimator mAnimator;

    public void setOnSelectAreaChangeListener(OnSelectAreaChangeListener onSelectAreaChangeListener) {
        this.onSelectAreaChangeListener = onSelectAreaChangeListener;
    }

    public void setOnAnimationTimeChangeListener(OnAnimationTimeChangeListener onAnimationTimeChangeListener) {
        this.onAnimationTimeChangeListener = onAnimationTimeChangeListener;
    }

    private float mDownX;
    private float mDownY;
    //记录当前的播放位置，作为指示器使用
    private float mCurrentPosition;
    //记录是否在拖拽指示器
    private boolean mIsDragging;
    /**
     * Strip width without the side paddings; it stays zero until the first onMeasure, so distances
     * computed before that are zero.
     */
    private float mWaveWidth;

    public MusicMarkView(Context context) {
        this(context, null);
    }

    public MusicMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute index 0 is the mark mode: 0 means no side padding, and any other value means
        // half-screen padding on both sides.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customMusicMarkView);
        int markMode = a.getInt(0, 0);
        init(markMode);
    }

    /**
     * Replaces the base width and paddings; for example, 1080 with isMiddle gives 540 px on each
     * side, so the wave starts at the centre.
     */
    public void setScroolWidth(int width, boolean isMiddle) {
        totalLength = width;
        if (isMiddle) {
            mDefaultLeftPadding = width / 2;
            mDefaultRightPadding = width / 2;
            mStartPlayPosition = width / 2;
        } else {
            mDefaultLeftPadding = 0;
            mDefaultRightPadding = 0;
            mStartPlayPosition = 0;
        }

    }

    /**
     * onAnimationTimeChanged is called from drawing while the animator runs; onAnimationComplete
     * is called when the animator ends, which includes after cancel().
     */
    public interface OnAnimationTimeChangeListener {
        void onAnimationTimeChanged(long startTime, long duration);

        void onAnimationComplete();
    }

    private void init(int markMode) {
        mSelectedPaint = new Paint();
        mSelectedPaint.setColor(Color.YELLOW);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStrokeWidth(mSingleWidth);

        // Colours the region between the selection start and the mark start in drawOldView.
        mMarkSelectedPaint = new Paint();
        mMarkSelectedPaint.setColor(Color.parseColor("#00ffdf"));
        mMarkSelectedPaint.setAntiAlias(true);
        mMarkSelectedPaint.setStrokeWidth(mSingleWidth);

        mPlayPaint = new Paint();
        mPlayPaint.setColor(Color.parseColor("#00ffdf"));
        mPlayPaint.setAntiAlias(true);
        mPlayPaint.setStrokeWidth(mSingleWidth);

        mBgPaint = new Paint();
        mBgPaint.setColor(Color.parseColor(mWaveBgColor));
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStrokeWidth(mSingleWidth);

        // The mark fields are still zero here, so this range is a placeholder; resetAnimation sets
        // the real range and duration before every start.
        mAnimator = ValueAnimator.ofFloat(mMarkStartPlayPosition, mMarkStartPlayPosition + mMarkSelectDistance);
        mAnimator.setDuration(mMarkSelectDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(0);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mCurrentPosition = value;
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onAnimationTimeChangeListener != null) {
                    onAnimationTimeChangeListener.onAnimationComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }


        });

        // Initial base width is the screen width; the mark mode then picks zero or half-width
        // paddings.
        totalLength = ScreenUtils.getScreensWidth(TopGameApplication.getInstance());
        if (markMode == 0) {
            mStartPlayPosition = 0;
            mDefaultRightPadding = 0;
            mDefaultLeftPadding = 0;
        } else {
            mDefaultLeftPadding = totalLength / 2;
            mDefaultRightPadding = totalLength / 2;
            mStartPlayPosition = totalLength / 2;
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        getSuggestedMinimumWidth();
        int minimumHeight = getSuggestedMinimumHeight();
        // For example, a 120000 ms duration, a 1080 px screen and mode 0 give 2160 px.
        width = (int) (getMeasureWidth() + mDefaultLeftPadding + mDefaultRightPadding);
        height = measureHeight(minimumHeight, heightMeasureSpec);
        mWaveWidth = width - mDefaultLeftPadding - mDefaultRightPadding;
        // Times become pixels as time × wave width / duration; for example, a 30000 ms start on a
        // 2160 px, 120000 ms strip lands at 540 px plus the left padding.
        mSelectDistance = (mSelectDuration * mWaveWidth) / mDuration;
        mStartPlayPosition = (mStartTime * mWaveWidth) / mDuration + mDefaultLeftPadding;
        mMarkSelectDistance = (mMarkSelectDuration * mWaveWidth) / mDuration;
        mMarkStartPlayPosition = (mMarkStartTime * mWaveWidth) / mDuration + mDefaultLeftPadding;
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int minimumHeight, int heightMeasureSpec) {
        int result = minimumHeight;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED takes the larger of minimum and spec size; AT_MOST uses mWaveHeight (200)
        // plus the view's left and right padding; EXACTLY takes the spec size.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(minimumHeight, specSize);
                break;
            case MeasureSpec.AT_MOST:
                result = (int) (mWaveHeight + getPaddingLeft() + getPaddingRight());
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    public long getMeasureWidth() {
        // For example, 30000 ms gives half the screen width.
        long width = (long) ((mDuration / 60000.0) * totalLength);
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Divisor that scales raw sample values to half-height pixels; integer division runs
        // first, so a 200 px height gives 163 × 2 = 326.
        yAxisTimes = 32767 / (getMeasuredHeight()) * 2;
    }

    private float yAxisTimes;

    /**
     * @param startTime
     * @param endTime
     * @param duration  这个音乐的总时长
     */
    public void setStartEndTime(long startTime, long endTime, long duration) {
        if (mWaveDatas == null || mWaveDatas.length == 0) {
            return;
        }
        // Passing -1 means the view's own total duration is used.
        if (duration == -1) {
            duration = mDuration;
        }
        int measureWidth = getMeasuredWidth();
        // One bar per 6 px of wave width, so a 1080 px wave gets 180 bars.
        mWaveNum = (int) ((measureWidth - mDefaultLeftPadding - mDefaultRightPadding) / (6f));

        //起始点
        float v1 = (startTime * 1.0f) / duration;
        // Start and end become fractions of the duration, then sample indices, with the end capped
        // at the last sample; for example, 1000 samples, 15000–45000 ms of 60000 gives indices 250
        // to 750.
        int start = (int) (v1 * mWaveDatas.length);

        float v2 = (endTime * 1.0f) / duration;
        float min = Math.min(v2, 1);
        int end = (int) (min * mWaveDatas.length);

        // 需要计算的数据
        int[] wishData = new int[end - start];

        //需要拷贝的数据的长度
        int copyLength = Math.min(wishData.length, mWaveDatas.length - start);

        System.arraycopy(mWaveDatas, start, wishData, 0, copyLength);

        // Samples per bar, rounded down; 500 samples over 180 bars gives a step of 2, the leftover
        // 140 samples are not drawn, and fewer samples than bars gives a step of 0 and all-zero
        // bars.
        int step = wishData.length / mWaveNum;

        mDrawingDatas = new int[mWaveNum];
        for (int i = 0; i < mWaveNum; i++) {
            int max = 0;
            // Each bar keeps the largest sample in its slice as its height.
            for (int j = 0; j < step; j++) {
                int datum = wishData[i * step + j];
                max = Math.max(datum, max);
            }
            mDrawingDatas[i] = max;
        }
        postInvalidate();
    }


    /**
     * Makes the next drawOldView rebuild the path and repeat sizes, for example after the width
     * changes.
     */
    public void setPathNull() {
        mDrawedNum = 0;
        mPath = null;
    }

    private int[] mWaveDatas;
    private int[] mDrawingDatas;

    public void setWaveData(int[] data) {
        // Only stores the raw samples; nothing is drawn from them until setStartEndTime builds
        // mDrawingDatas.
        mWaveDatas = data;
        postInvalidate();
    }


    private int mWaveNum = 300;
    private Paint mBgPaint;
    private float mWaveHeight = 200;
    private String mWaveBgColor = "#50ffffff";
    private int mBgColor = Color.parseColor("#000000");

    @Override
    protected void onDraw(Canvas canvas) {
        // Without downsampled data, the placeholder bar pattern is drawn instead.
        if (mDrawingDatas == null || mDrawingDatas.length == 0) {
            drawOldView(canvas);
            return;
        }
        drawActualWave(canvas);
    }

    private void drawOldView(Canvas canvas) {
        if (mPath == null) {
            mPath = new Path();
            mOneRepeatDistance = 70f;
            // Repeat count and bar sizes come from the wave width; at 1080 px this gives 15
            // repeats, bars about 7.8 px wide and gaps about 15.6 px.
            float s = 1.0f * getMeasuredWidth() - mDefaultLeftPadding - mDefaultRightPadding;
            mRepeatNum = (int) (s / mOneRepeatDistance);
            mSingleWidth = mOneRepeatDistance / 9f;
            mSingleDivideWidth = mSingleWidth * 2;
        }
        canvas.drawColor(mBgColor);
        drawAllPath();
        // Clipping to the bar rectangles means every fill below shows only inside the bars.
        canvas.clipPath(mPath);
        canvas.drawColor(Color.parseColor(mWaveBgColor));
        canvas.drawRect(mStartPlayPosition, 0, mStartPlayPosition + mSelectDistance, getMeasuredHeight(), mSelectedPaint);
        canvas.drawRect(mStartPlayPosition, 0, mMarkStartPlayPosition, getMeasuredHeight(), mMarkSelectedPaint);
        // The played part and the time callback appear only while the animator runs unpaused and
        // no drag is in progress; the reported time is offset by the mark start.
        if (!mIsDragging && mAnimator != null && !mAnimator.isPaused() && mAnimator.isRunning()) {
            canvas.drawRect(mMarkStartPlayPosition, 0, mCurrentPosition, getMeasuredHeight(), mPlayPaint);
            callbackAnimationTimeChange(mMarkStartTime);
        }
    }

    private void drawActualWave(Canvas canvas) {
        mWaveNum = mDrawingDatas.length;

        boolean isUpdatingCursor = !mIsDragging && mAnimator != null
                && !mAnimator.isPaused() && mAnimator.isRunning();

        canvas.drawColor(mBgColor);
        float waveStartX = mDefaultLeftPadding;
        float startPosition = mStartPlayPosition;
        float endPosition = mStartPlayPosition + mSelectDistance;
        for (int i = 0; i < mWaveNum; i++) {
            // Half-length is |sample| / yAxisTimes with a minimum of 2 px, drawn symmetrically
            // about the middle; for example, 3260 / 326 gives a line from mid+10 to mid−10.
            float y = Math.abs(mDrawingDatas[i] / yAxisTimes) + getMeasuredHeight() / 2;
            if (y < getMeasuredHeight() / 2 + 2) {
                y = getMeasuredHeight() / 2 + 2;
            }
            // Bar i sits at the left padding plus 6 × (i + 1), matching the 6 px spacing used in
            // setStartEndTime.
            waveStartX += 6;
            Paint waveSegment;
            // Inside the selection, bars left of the cursor use the play paint and the rest use
            // the selected paint; bars outside use the background paint, which is permanently
            // switched to white here.
            if (waveStartX >= startPosition && waveStartX <= endPosition) {
                if (waveStartX <= mCurrentPosition) {
                    waveSegment = mPlayPaint;
                } else {
                    waveSegment = mSelectedPaint;
                }
            } else {
                waveSegment = mBgPaint;
                waveSegment.setColor(Color.WHITE);
            }
            waveSegment.setStrokeWidth(3);
            canvas.drawLine(waveStartX, y, waveStartX, -y + getMeasuredHeight(), waveSegment);
        }
        if (isUpdatingCursor) {
            callbackAnimationTimeChange(mStartTime);
        }
    }

    // 以当前动画进度加上起始时间回调给监听者
    private void callbackAnimationTimeChange(long startOffset) {
        if (onAnimationTimeChangeListener != null) {
            long play = mAnimator.getCurrentPlayTime() % mAnimator.getDuration();
            onAnimationTimeChangeListener.onAnimationTimeChanged(play + startOffset, mAnimator.getDuration());
        }


    }

    public void updatePlayProgress(int progress) {
        // Progress is a percentage 0 to 100 of the wave width, offset by the left padding.
        mCurrentPosition = mDefaultLeftPadding + (progress * 1.0f / 100) * (getMeasuredWidth() - mDefaultLeftPadding - mDefaultRightPadding);
        invalidate();
    }

    /**
     * mDrawedNum persists across calls, so rectangles are appended only once per path; later calls
     * add nothing until setPathNull resets it.
     */
    private void drawAllPath() {
        while (true) {
            if (mDrawedNum >= mRepeatNum) {
                break;
            }
            float left = mDefaultLeftPadding + mDrawedNum * mOneRepeatDistance;
            for (int i = 0; i < mHeights.length; i++) {
                // Each bar is a rectangle centred vertically; a height of 35 halves to 17 in
                // integer math, giving mid−17 to mid+17.
                mPath.moveTo(left, getMeasuredHeight() / 2 - mHeights[i] / 2);
                mPath.lineTo(left + mSingleWidth, getMeasuredHeight() / 2 - mHeights[i] / 2);
                mPath.lineTo(left + mSingleWidth, getMeasuredHeight() / 2 + mHeights[i] / 2);
                mPath.lineTo(left, getMeasuredHeight() / 2 + mHeights[i] / 2);
                mPath.lineTo(left, getMeasuredHeight() / 2 - mHeights[i] / 2);
                left += (mSingleWidth + mSingleDivideWidth);
            }
            mDrawedNum++;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning false here means the view receives no further events of this gesture,
                // so dragging needs a down on the handle.
                return isOnTouchHandle(mDownX, mDownY);
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    float currentX = event.getX();
                    event.getY();
                    pauseWavePlay();
                    // Keeps the whole selection inside the wave; for example, a 1080 px wave with
                    // a 270 px selection and no padding limits the start to 810, which is 45000 ms
                    // of 60000.
                    if (currentX > mDefaultLeftPadding + mWaveWidth - mSelectDistance) {
                        currentX = mDefaultLeftPadding + mWaveWidth - mSelectDistance;
                    }
                    if (currentX < mDefaultLeftPadding) {
                        currentX = mDefaultLeftPadding;
                    }
                    mStartPlayPosition = currentX;
                    mStartTime = (long) (((currentX - mDefaultLeftPadding) / mWaveWidth) * mDuration);
                    if (onSelectAreaChangeListener != null) {
                        onSelectAreaChangeListener.onSelectAreaDragging(mStartTime);
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDragging = false;
                // Up and cancel report the final range and restart the animator even when no drag
                // took place.
                mStartTime = (long) (((mStartPlayPosition - mDefaultLeftPadding) / mWaveWidth) * mDuration);
                if (onSelectAreaChangeListener != null) {
                    onSelectAreaChangeListener.onSelectAreaChange(mStartTime, mSelectDuration);
                }
                resetAnimation();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void startWavePlay() {
        if (mAnimator != null) {
            // A running, unpaused animation is left as it is; otherwise playback restarts from the
            // mark start.
            if (mAnimator.isPaused() || !mAnimator.isRunning()) {
                resetAnimation();
            }
        }
    }

    public void resumeWavePlay() {
        if (mAnimator != null && mAnimator.isPaused()) {
            mAnimator.resume();
        }
    }

    public void pauseWavePlay() {
        if (mAnimator != null && !mAnimator.isPaused()) {
            mAnimator.pause();
        }
    }

    public void cancelWavePlay() {
        // Nothing happens while the animator is paused.
        if (mAnimator != null && !mAnimator.isPaused()) {
            mAnimator.cancel();
        }
    }

    public void resetAnimation() {
        // Posted to the view's message queue so the animator is configured and started later on
        // the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (mAnimator != null) {
                    // The mark duration is capped at the total duration before being applied; the
                    // pixel range comes from the last measure or setSelectPlayDuration.
                    mMarkSelectDuration = Math.min(mMarkSelectDuration, mDuration);
                    mAnimator.setDuration(mMarkSelectDuration);
                    mAnimator.setRepeatCount(0);
                    mAnimator.setFloatValues(mMarkStartPlayPosition, mMarkStartPlayPosition + mMarkSelectDistance);
                    mAnimator.start();
                }
            }
        });
    }

    private boolean isOnTouchHandle(float currentX, float currentY) {
        // The hit area spans the selection horizontally and a band from 50 to 130 px below the
        // middle vertically; it is inactive when the selection fills the whole wave.
        if (currentX >= mStartPlayPosition && currentX <= mStartPlayPosition + mSelectDistance &&
                currentY >= getMeasuredHeight() / 2 + 50 && currentY <= getMeasuredHeight() / 2 + 50 + 80
                && mSelectDistance < mWaveWidth
        ) {
            mIsDragging = true;
            return true;
        }
        return false;
    }

    private Paint mMarkSelectedPaint;

    public void setDuration(long duration) {
        // Pixel positions are not updated until the next onMeasure.
        mDuration = duration;
    }

    public void setSelectDuration(long selectDuration) {
        // Negative values become 0; the distance uses the current wave width, which is zero before
        // the first measure.
        mSelectDuration = Math.max(selectDuration, 0);
        mSelectDistance = (mSelectDuration * mWaveWidth) / mDuration;
        invalidate();
    }

    public void setSelectPlayDuration(long selectPlayDuration) {
        // The animator picks up the new range only at the next resetAnimation.
        mMarkSelectDuration = Math.max(selectPlayDuration, 0);
        mMarkSelectDistance = (mMarkSelectDuration * mWaveWidth) / mDuration;
        invalidate();
    }

    public void onDestroy() {
        if (mAnimator != null) {
            mAnimator.pause();
            // end() runs before the listeners are removed, so a running animation can still report
            // completion; afterwards every play method sees null and does nothing.
            mAnimator.end();
            mAnimator.removeAllUpdateListeners();
            mAnimator.removeAllListeners();
            mAnimator = null;
        }
    }

    public void setStartTime(long selectStartTime) {
        // Converted to a pixel position only at the next onMeasure.
        mStartTime = selectStartTime;
    }

    public void setMusicStartTime(long markStartTime) {
        mMarkStartTime = markStartTime;
    }

    /**
     * An abstract class, so subclasses must handle onSelectAreaChange but may ignore
     * onSelectAreaDragging.
     */
    public static abstract class OnSelectAreaChangeListener {
        public abstract void onSelectAreaChange(long startTime, long selectDuration);

        public void onSelectAreaDragging(long startTime) {

        }
    }
}
