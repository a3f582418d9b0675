/*
 * Draws a translucent white 3 px connector line. With mIsBottom true (the default), it runs down
 * from the top centre, turns right through a quarter arc and goes on to the right edge at mid
 * height. Otherwise it is a full-height vertical line through the centre. setIsBottom switches the
 * shape and redraws.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CustomLineView extends View {
    private Paint mPaint;
    private boolean mIsBottom = true;
    private int mRadius=30;

    public CustomLineView(Context context) {
        super(context);
    }

    public CustomLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is created on the first draw and reused after that.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setColor(Color.parseColor("#66ffffff"));
            mPaint.setStrokeWidth(3);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
        }
        if (mIsBottom) {
            Path path = new Path();
            path.moveTo(getMeasuredWidth() / 2, 0);
            path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight() / 2 - mRadius);
            // The oval is mRadius square, with its top-left at (centre x, mid y minus radius). The
            // arc sweeps 90° counter-clockwise from the oval's left point to its bottom point, and
            // the path first gets a line to the arc start. Example, 100x200 view: line (50,0) to
            // (50,70), line to (50,85), arc to (65,100), then line to (100,100).
            path.arcTo(getMeasuredWidth() / 2, getMeasuredHeight() / 2 - mRadius,
                    getMeasuredWidth() / 2 + mRadius, getMeasuredHeight() / 2, -180, -90, false);
            path.lineTo(getMeasuredWidth(), getMeasuredHeight() / 2);
            canvas.drawPath(path, mPaint);
        } else {
            canvas.drawLine(getMeasuredWidth() / 2, 0, getMeasuredWidth() / 2, getMeasuredHeight(), mPaint);
        }
    }

    public void setIsBottom(boolean isBottom) {
        this.mIsBottom = isBottom;
        invalidate();
    }
}
