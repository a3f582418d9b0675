/*
 * Draws a ring progress indicator: a faint full circle, an arc for progress/max starting at 12
 * o'clock and running clockwise, and the whole-number percentage centered in white. setMax and
 * setProgress only store values and request a redraw. onDraw recomputes the square ring from the
 * current size each time, so nothing depends on layout callbacks.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress/max 画出高亮圆弧（从 12 点方向顺时针），中间显示百分比。
 */
public class CircleProgressView extends View {

    private int mMax = 100;
    private int mProgress;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(4 * density);
        mBgPaint.setColor(Color.parseColor("#4dffffff"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(4 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#00ffdf"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * density);
    }

    public void setMax(int max) {
        // Zero or negative values fall back to 100, so mMax is never 0 and onDraw never divides by
        // zero.
        mMax = max > 0 ? max : 100;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * 超出 0..max 的值会被截到边界。
     */
    public void setProgress(int progress) {
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mBgPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The ring sits in the centered square of the smaller side, inset by half the stroke so
        // the stroke stays inside the view. For example, a 100x60 view with an 8px stroke gives an
        // oval from 24,4 to 76,56.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        // -90 degrees is the top of the circle; progress 25 of 100 sweeps 90 degrees, ending at 3
        // o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mProgressPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Subtracting the mean of ascent (negative) and descent centers the glyphs vertically on
        // the view's middle.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        // Integer division truncates, so progress 2 of 3 shows 66%.
        canvas.drawText(mProgress * 100 / mMax + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
