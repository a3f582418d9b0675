/*
 * Sizes itself to a fixed aspect ratio when both ratios are set and forces its first child to the
 * same exact size. Otherwise it measures like a plain FrameLayout.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PlayerContainer extends FrameLayout {

    private float heightRatio;
    private float widthRatio;

    public PlayerContainer(Context context) {
        super(context);
    }

    public PlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio != 0 && heightRatio != 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows width: with a width ratio of 16, a height ratio of 9 and a width of
            // 1080, the result is 607.5, truncated to 607.
            int height = (int) (width * heightRatio / widthRatio);
            setMeasuredDimension(width, height);
            if(getChildCount() > 0){
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                // Only the first child is measured on this path; any further children are not.
                View cv = getChildAt(0);
                cv.measure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns this so both ratios can be chained. The setter does not request a layout, so the
     * value takes effect on the next measure pass.
     */
    public PlayerContainer setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }

    public PlayerContainer setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        return this;
    }
}
