/*
 * Pull-to-refresh header for SmartRefresh that shows only a centred 50dp looping frame animation.
 * The animation view starts hidden. onMoving and onStateChanged both show or hide it through
 * setArrowViewGone and setArrowViewVisiable, which start or stop the AnimationDrawable only when
 * visibility actually changes, so repeated calls during a drag do no extra work. A listener
 * receives every drag offset. onFinish tells the layout to hold for 500 ms and stops the animation
 * after that same delay.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.LogUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CustomClassicHeader extends LinearLayout implements RefreshHeader {

    private final String TAG = getClass().getSimpleName();

    private ImageView mArrowView;
    private AnimationDrawable mAnimationDrawable;
    private OnRefreshHeaderMovingListener onRefreshHeaderMovingListener;

    public CustomClassicHeader(Context context) {
        this(context, null);
    }

    public CustomClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setGravity(Gravity.CENTER);

        mArrowView = new ImageView(context);
        mArrowView.setImageResource(R.drawable.top_loading_anim);
        // The cast needs the drawable resource to be an animation-list; this one AnimationDrawable
        // is shared by the show, hide and finish paths.
        mAnimationDrawable = (AnimationDrawable) mArrowView.getDrawable();

        LayoutParams wlp = new LayoutParams(AutoSizeUtils.dp2px(context, 50), AutoSizeUtils.dp2px(context, 50));
        addView(mArrowView, wlp);


        // The minimum height matches the animation view, so the header is never shorter than its
        // content.
        setMinimumHeight(AutoSizeUtils.dp2px(context, 50));
        final View thisView = mArrowView;
        thisView.setVisibility(GONE);
    }

    public interface OnRefreshHeaderMovingListener {
        void onRefreshHeaderMoving(int offset);
    }

    public void setOnRefreshHeaderMovingListener(OnRefreshHeaderMovingListener onRefreshHeaderMovingListener) {
        this.onRefreshHeaderMovingListener = onRefreshHeaderMovingListener;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With Translate, the header moves along with the content instead of being stretched.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        LogUtil.i(TAG, "onMoving()" + offset);
        if (onRefreshHeaderMovingListener != null) {
            onRefreshHeaderMovingListener.onRefreshHeaderMoving(offset);
        }
        // An offset of zero or less means the header is fully retracted, so the animation is
        // hidden; any positive offset shows and starts it.
        if (offset <= 0) {
            setArrowViewGone();
        } else {
            setArrowViewVisiable();
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // getHandler returns null while the view is detached; then no delayed stop is posted, and
        // the animation stops only when setArrowViewGone later hides it.
        Handler handler = getHandler();
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAnimationDrawable != null) {
                        mAnimationDrawable.stop();
                    }
                }
            }, 500);
        }
        // The layout waits this many milliseconds before closing the header; it matches the 500 ms
        // stop above, so frames keep running until the header retracts.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Other states are ignored here and leave visibility to onMoving.
        switch (newState) {
            case None:
            case PullDownCanceled:
                setArrowViewGone();
                break;
            case PullDownToRefresh:
                setArrowViewVisiable();
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    //下拉刷新设置箭头消失
    public void setArrowViewGone() {
        // The visibility check makes the stop run once per hide, not on every move event.
        if (mArrowView.getVisibility() != View.GONE) {
            mAnimationDrawable.stop();
            mArrowView.setVisibility(GONE);
        }
    }

    //下拉刷新设置箭头出现
    public void setArrowViewVisiable() {
        if (mArrowView.getVisibility() != View.VISIBLE) {
            mAnimationDrawable.start();
            mArrowView.setVisibility(VISIBLE);
        }
    }
}
