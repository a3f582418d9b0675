/*
 * Draws a circular progress ring that starts at the top and sweeps clockwise in proportion to the
 * play position. updatePlayPosition turns milliseconds into a whole percentage of mDuration, and
 * onDraw turns that percentage into degrees. updatePlayPosition does not invalidate the view, so
 * the arc changes only when the view is redrawn for another reason.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MusicProgressView extends View {

    private final String TAG = this.getClass().getSimpleName();
    private Paint mPaint;
    private int progressWidth = 4;
    private int progressColor = Color.WHITE;
    private int progress;
    private int startAngle = -90;
    /**
     * Default total length of 30 seconds, used as the divisor in updatePlayPosition.
     */
    private long mDuration = 30000;

    public MusicProgressView(Context context) {
        this(context, null);
    }

    public MusicProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setColor(progressColor);
        mPaint.setStrokeWidth(progressWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The oval is inset by the stroke width on every side; 25 percent sweeps 90 degrees from
        // the top.
        canvas.drawArc(progressWidth, progressWidth, width - progressWidth, height - progressWidth, startAngle, (progress * 1.0f / 100) * 360, false, mPaint);
    }


    public void updatePlayPosition(int position) {
        //进度
        progress = (int) ((position * 1.0f / mDuration) * 100);
    }
}
