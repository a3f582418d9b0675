/*
 * Draws a vertical level meter as a stack of up to 35 equal bars filled from the bottom, one bar
 * per share of the maximum volume. setVolume clamps the value to the maximum and requests a
 * redraw, and onDraw turns the current volume into a bar count. Width and height are read from the
 * measured size on the first draw.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renrovan.topgamers.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ActualVolumeView extends View {
    /**
     * Number of bar slots that share the full view height.
     */
    private final int MAX_RECT = 35;

    private int mWidth;
    private int mHeight;
    private int mDivideHeight;
    private int mPreHeight;

    private Paint mPaint;
    private int mMaxVolume = 100;
    private double mActualVolume;

    public ActualVolumeView(Context context) {
        this(context, null);
    }

    public ActualVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActualVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(R.color.challenge_color));
        mPaint.setAntiAlias(true);
        mDivideHeight = AutoSizeUtils.dp2px(getContext(), 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setVolume(double volume) {
        mActualVolume = Math.min(mMaxVolume, volume);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size is cached once it is nonzero, so later layout changes do not update it.
        if (mWidth == 0)
            mWidth = getMeasuredWidth();

        if (mHeight == 0)
            mHeight = getMeasuredHeight();

        // Each bar gets an equal slice of the height minus the gap, e.g. height 350 px and gap 4
        // px give 350/35 - 4 = 6 px bars.
        mPreHeight = (int) (1F * mHeight / MAX_RECT - mDivideHeight);

        // Volume 50 of 100 gives 17 bars (17.5 truncated); a negative volume gives a count below
        // one, so nothing is drawn.
        int count = (int) (1.0 * mActualVolume / mMaxVolume * MAX_RECT);

        int endY = mHeight;
        int startY = endY - mPreHeight;

        int endX = mWidth;
        int startX = 0;

        for (int i = 0; i < count; i++) {
            canvas.drawRect(startX, startY, endX, endY, mPaint);
            // Moves both edges up by one bar plus one gap for the next bar.
            startY -= (mPreHeight + mDivideHeight);
            endY -= (mPreHeight + mDivideHeight);
        }
    }
}
