/*
 * An ImageView that, when scaling is on, plays a shrink animation on press and a restore animation
 * on release or cancel, leaving the actual touch and click handling to ImageView. Scaling is off
 * by default and is set from the ClickScaleImageView styleable attribute or from setScaleEnabled.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renrovan.topgamers.R;

/**
 * 描述：可单点放大缩小的imageview
 */
public class ClickScaleImageView extends ImageView {

    private Context mContext;

    private boolean mIsScaleEnabled = false;

    public ClickScaleImageView(Context context) {
        this(context, null);
    }

    public ClickScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClickScaleImageView);
        // Index 0 is the first attribute declared in the ClickScaleImageView styleable; a missing
        // attribute keeps the false default.
        mIsScaleEnabled = array.getBoolean(0, mIsScaleEnabled);
        array.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsScaleEnabled) {
            return super.onTouchEvent(event);
        }
        boolean ret;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ret = super.onTouchEvent(event);
                // Animates only when ImageView consumed the event; View.onTouchEvent usually
                // returns false for a view that is neither clickable nor long-clickable, so such a
                // view does not shrink.
                if (ret) {
                    scaleToSmaller();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ret = super.onTouchEvent(event);
                if (ret) {
                    scaleToNormal();
                }
                break;
            default:
                ret = super.onTouchEvent(event);
                break;
        }
        return ret;
    }

    /**
     * View变小
     */
    private void scaleToSmaller() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_xysize_smaller_anim);
        // clearAnimation drops a running shrink or restore, so the new animation replaces it
        // instead of overlapping it.
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * View恢复正常大小
     */
    private void scaleToNormal() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_xysize_normal_anim);
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * 设置是否允许放大缩小
     * @param isScaleEnabled 允许
     */
    public void setScaleEnabled(boolean isScaleEnabled){
        // Takes effect from the next touch event; an animation already running is not reverted.
        mIsScaleEnabled = isScaleEnabled;
    }
}
