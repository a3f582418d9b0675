/*
 * Lets the user slide a fixed-length selection across a bar waveform of a track and plays a
 * progress sweep over it. Millisecond times map linearly to x within the padded width through
 * timeToX. Drags convert pixel deltas back to milliseconds and clamp the start so the selection
 * stays inside the track. A ValueAnimator running from 0 to 1 over the selection length drives
 * mPlayProgress, and each update invalidates the view. onDraw then colors the played bars and
 * reports the current track time, so time callbacks arrive once per drawn frame. Releasing a drag
 * or calling resetAnimation always starts a fresh animator from the selection's beginning.
 */
package com.renrovan.topgamers.commen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 裁剪音乐的波形条：整个宽度对应音乐总时长 duration（毫秒），黄色区域是从 startTime 开始、长
 * selectDuration 的选中片段。左右拖动平移选中片段（不超出两端），拖动中回调 onSelectAreaDragging(开始时间)，
 * 松手回调 onSelectAreaChange(开始时间, 选中时长) 并从片段开头重新播放。播放时一个进度动画在
 * selectDuration 毫秒内走完选中片段，已播部分变成青色，每帧回调 onAnimationTimeChanged(当前播放到的
 * 音乐时间, 选中时长)，播完回调 onAnimationComplete。有 setWaveData 的音量数据时画真实波形，没有时画占位波形。
 */
public class CutMusicView extends View {

    /**
     * Horizontal distance in dp between bar centers; the bar count is the padded width divided by
     * this step.
     */
    private static final int BAR_STEP_DP = 3;
    /**
     * Full bar heights in dp used when no wave data is set, repeated cyclically along the bars.
     */
    private static final int[] PLACEHOLDER_HEIGHTS = {18, 35, 10, 26, 14, 30};

    //总时长 默认60秒
    private long mDuration = 60000;
    //选中区域的开始时间
    private long mStartTime;
    //选中多长时间
    private long mSelectDuration;
    /**
     * Amplitude samples of any length, since each bar maps to a proportional slice of them.
     */
    private int[] mWaveData;
    /**
     * Fraction of the selection already played, from 0 to 1; it is reset to 0 on every restart and
     * at the end.
     */
    private float mPlayProgress;
    /**
     * While true, onDraw stops reporting play time.
     */
    private boolean mIsDragging;
    private float mLastX;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ValueAnimator mAnimator;
    private OnSelectAreaChangeListener onSelectAreaChangeListener;
    private OnAnimationTimeChangeListener onAnimationTimeChangeListener;

    public CutMusicView(Context context) {
        this(context, null);
    }

    public CutMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBgPaint.setColor(Color.parseColor("#50ffffff"));
        mSelectedPaint.setColor(Color.YELLOW);
        mPlayPaint.setColor(Color.parseColor("#00ffdf"));
        float stroke = 2 * mDensity;
        mBgPaint.setStrokeWidth(stroke);
        mSelectedPaint.setStrokeWidth(stroke);
        mPlayPaint.setStrokeWidth(stroke);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mSelectedPaint.setStrokeCap(Paint.Cap.ROUND);
        mPlayPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnSelectAreaChangeListener(OnSelectAreaChangeListener onSelectAreaChangeListener) {
        this.onSelectAreaChangeListener = onSelectAreaChangeListener;
    }

    public void setOnAnimationTimeChangeListener(OnAnimationTimeChangeListener onAnimationTimeChangeListener) {
        this.onAnimationTimeChangeListener = onAnimationTimeChangeListener;
    }

    public void setDuration(long duration) {
        // Kept at least 1 so that timeToX and the drag conversion never divide by zero.
        mDuration = Math.max(duration, 1);
        invalidate();
    }

    public void setStartTime(long startTime) {
        mStartTime = Math.max(startTime, 0);
        invalidate();
    }

    public void setSelectDuration(long selectDuration) {
        mSelectDuration = Math.max(selectDuration, 0);
        invalidate();
    }

    /**
     * @param data 每个采样点的音量（16 位采样的幅值，0~32767）
     */
    public void setWaveData(int[] data) {
        mWaveData = data;
        postInvalidate();
    }

    private float waveWidth() {
        // Never below 1, so a view that is not yet laid out still yields finite coordinates.
        return Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 1);
    }

    private float timeToX(long time) {
        // With 300px of width and a 60000 ms duration, 15000 ms lands 75px right of the left
        // padding.
        return getPaddingLeft() + time * waveWidth() / mDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = BAR_STEP_DP * mDensity;
        // With density 2 the step is 6px, so 300px of width holds 50 bars; a view narrower than
        // one step draws nothing.
        int barCount = (int) (waveWidth() / step);
        if (barCount <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float maxHalf = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float selectStartX = timeToX(mStartTime);
        float selectEndX = timeToX(mStartTime + mSelectDuration);
        // playX moves from the selection start to its end as mPlayProgress goes from 0 to 1.
        float playX = selectStartX + (selectEndX - selectStartX) * mPlayProgress;
        // isStarted turns false once the animation ends or is cancelled, so the played color
        // disappears then.
        boolean playing = mAnimator != null && mAnimator.isStarted();
        for (int i = 0; i < barCount; i++) {
            float x = getPaddingLeft() + i * step + step / 2;
            float half;
            if (mWaveData != null && mWaveData.length > 0) {
                // 每根竖条取它覆盖的采样里的最大音量
                int from = (int) ((long) i * mWaveData.length / barCount);
                // The long products avoid int overflow. With 1000 samples over 50 bars, bar i
                // reads samples 20i to 20i+19. When there are fewer samples than bars, to is
                // forced past from so every bar reads at least one sample.
                int to = Math.max(from + 1, (int) ((long) (i + 1) * mWaveData.length / barCount));
                int max = 0;
                for (int j = from; j < to && j < mWaveData.length; j++) {
                    max = Math.max(max, Math.abs(mWaveData[j]));
                }
                // Scales the loudest sample against 32767 onto the padded half height, with a 2dp
                // floor so silent stretches stay visible. For example, 16384 with a 40px half
                // height gives about 20px.
                half = Math.max(2 * mDensity, maxHalf * Math.min(max, 32767) / 32767f);
            } else {
                // Placeholder heights are capped at the available half height.
                half = Math.min(maxHalf, PLACEHOLDER_HEIGHTS[i % PLACEHOLDER_HEIGHTS.length] * mDensity / 2);
            }
            Paint paint;
            // A bar is judged by its center x. Inside the selection it is cyan up to the play head
            // while playing, and yellow otherwise.
            if (x >= selectStartX && x <= selectEndX) {
                paint = (playing && x <= playX) ? mPlayPaint : mSelectedPaint;
            } else {
                paint = mBgPaint;
            }
            canvas.drawLine(x, centerY - half, x, centerY + half, paint);
        }
        if (playing && onAnimationTimeChangeListener != null && !mIsDragging) {
            // The current track time is the start plus the played share of the selection, for
            // example 10000 + 5000 × 0.4 = 12000.
            long current = mStartTime + (long) (mSelectDuration * mPlayProgress);
            onAnimationTimeChangeListener.onAnimationTimeChanged(current, mSelectDuration);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mIsDragging = true;
                // Touching pauses playback so the play head stays still during the drag.
                pauseWavePlay();
                if (getParent() != null) {
                    // Stops parent views from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each delta is measured from the previous move event, so the selection follows
                // the finger step by step.
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                long maxStart = Math.max(mDuration - mSelectDuration, 0);
                // With 300px of width and a 60000 ms duration, a 30px move shifts the start by
                // 6000 ms.
                long newStart = mStartTime + (long) (dx * mDuration / waveWidth());
                // The start is clamped to 0 through duration minus selectDuration; when the
                // selection is longer than the track, the start is pinned at 0.
                mStartTime = Math.max(0, Math.min(newStart, maxStart));
                if (onSelectAreaChangeListener != null) {
                    onSelectAreaChangeListener.onSelectAreaDragging(mStartTime);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                if (onSelectAreaChangeListener != null) {
                    onSelectAreaChangeListener.onSelectAreaChange(mStartTime, mSelectDuration);
                }
                // Every release, including a cancel, restarts playback from the new start.
                resetAnimation();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 没在播放（或已暂停）时从选中片段开头开始播放
     */
    public void startWavePlay() {
        // A paused animator is restarted from the beginning here rather than resumed;
        // resumeWavePlay is the call that continues it.
        if (mAnimator == null || !mAnimator.isStarted() || mAnimator.isPaused()) {
            resetAnimation();
        }
    }

    public void resumeWavePlay() {
        if (mAnimator != null && mAnimator.isPaused()) {
            mAnimator.resume();
        }
    }

    public void pauseWavePlay() {
        // An already paused animator is left alone, so pausing twice has no extra effect.
        if (mAnimator != null && mAnimator.isRunning() && !mAnimator.isPaused()) {
            mAnimator.pause();
        }
    }

    /**
     * 从选中片段开头重新播放
     */
    public void resetAnimation() {
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel also delivers onAnimationEnd.
            // That would reset progress and fire onAnimationComplete for a playback that is only
            // being replaced.
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
        }
        // An empty selection leaves no animator, so nothing plays and no bar shows as played.
        if (mSelectDuration <= 0) {
            mAnimator = null;
            mPlayProgress = 0;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The sweep lasts exactly the selection length, so progress tracks playback time linearly.
        mAnimator.setDuration(mSelectDuration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPlayProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the natural end the play head returns to the start before the completion
                // callback fires.
                mPlayProgress = 0;
                invalidate();
                if (onAnimationTimeChangeListener != null) {
                    onAnimationTimeChangeListener.onAnimationComplete();
                }
            }
        });
        mPlayProgress = 0;
        mAnimator.start();
    }

    /**
     * 停止并释放动画，之后的播放调用会重新创建
     */
    public void onDestroy() {
        if (mAnimator != null) {
            // Listeners are removed before cancelling, as in resetAnimation, so stopping sends no
            // completion callback.
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * onAnimationTimeChanged is called from onDraw once per frame while playing and not dragging.
     * onAnimationComplete is called only when the sweep reaches its natural end.
     */
    public interface OnAnimationTimeChangeListener {
        void onAnimationTimeChanged(long currentTime, long selectDuration);

        void onAnimationComplete();
    }

    /**
     * 只需实现 onSelectAreaChange；拖动中的回调可选
     */
    public static abstract class OnSelectAreaChangeListener {
        public abstract void onSelectAreaChange(long startTime, long selectDuration);

        public void onSelectAreaDragging(long startTime) {
        }
    }
}
