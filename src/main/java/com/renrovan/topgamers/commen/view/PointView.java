/*
 * Draws a dot made of a filled inner circle and a stroked ring, plus a wider outer ring while
 * checked. Measurement fixes the radius from the view height. The setters and setPointViewBean
 * store colors or the checked flag and invalidate, and onDraw repaints from those fields.
 * startScaleAnimation gives a short shrink-and-return pulse.
 */
package com.renrovan.topgamers.commen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.io.Serializable;

import me.jessyan.autosize.utils.AutoSizeUtils;


public class PointView extends View {
    private boolean mIsScaleAnimation;
    /**
     * Colors are ARGB ints. setColor and setCheckedColor change the fill and the checked ring,
     * while the plain ring color changes only through setPointViewBean.
     */
    private int mInColor = 0xFFFFFFFF;
    private int mOutColor = 0xFF666666;
    private int mCheckedColor = 0xFFFFFFFF;
    private Paint mOutPaint;
    private Paint mCheckedPaint;
    private Paint mPaint = new Paint();
    private int mStrokeWidth;
    private boolean isChecked;
    private int mWidth;
    private int mHeight;
    private int mRadius;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(mInColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // Stroke width of both rings, 2 dp in pixels; it is also used to derive the radius.
        mStrokeWidth = AutoSizeUtils.dp2px(context, 2);
        mOutPaint = new Paint();
        mOutPaint.setColor(mOutColor);
        mOutPaint.setStyle(Paint.Style.STROKE);
        mOutPaint.setAntiAlias(true);
        mOutPaint.setStrokeWidth(mStrokeWidth);//外圆环宽度

        mCheckedPaint = new Paint();
        mCheckedPaint.setColor(mCheckedColor);//外圆弧颜色
        mCheckedPaint.setStyle(Paint.Style.STROKE);
        mCheckedPaint.setAntiAlias(true);
        mCheckedPaint.setStrokeWidth(mStrokeWidth);//外圆弧宽度
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Leaves room for the rings inside half the height. With a 40 px height and 4 px strokes
        // the radius is 8, the ring spans 8 to 12, and the checked ring, centred at 16, spans 14
        // to 18.
        mRadius = mHeight / 2 - mStrokeWidth * 3;
    }

    public void setColor(int color) {
        mInColor = color;
        mPaint.setColor(color);
        this.invalidate();
    }

    public void setCheckedColor(int color) {
        mCheckedColor = color;
        mCheckedPaint.setColor(color);
        this.invalidate();
    }

    /**
     * Redraws only when the state actually changes.
     */
    public void setChecked(boolean checked) {
        if (isChecked != checked) {
            // Toggling here is the same as assigning checked, because the guard ensures the two
            // differ.
            isChecked = !isChecked;
            this.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colors are reset from the fields on every draw; setColor, setCheckedColor and
        // setPointViewBean update those fields.
        resetPaintColor();
        // Circles are centred at integer halves of the measured size.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mPaint);//中间的小圆
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius + mStrokeWidth / 2, mOutPaint);//内环
        if (isChecked) {
            canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius + mStrokeWidth * 2, mCheckedPaint);//选中时的外环
        }
    }

    //绘制前按当前配置重置画笔颜色
    private void resetPaintColor() {
        mPaint.setColor(mInColor);
        mOutPaint.setColor(mOutColor);
        mCheckedPaint.setColor(mCheckedColor);
    }

    /**
     * 设置属性
     *
     * @param pointViewBean 样式设置
     */
    public void setPointViewBean(PointViewBean pointViewBean) {
        // A null bean changes nothing but still triggers a redraw, and the bean's id and animation
        // flag are not read here. Bean colors that were never set are 0, which draws fully
        // transparent.
        if (null != pointViewBean) {
            mInColor = pointViewBean.getInColor();
            mOutColor = pointViewBean.getOutColor();
            mCheckedColor = pointViewBean.getCheckedColor();
            isChecked = pointViewBean.isChecked();

        }
        this.invalidate();
    }

    /**
     * 启动缩放动画
     */
    public void startScaleAnimation() {
        if (mIsScaleAnimation) return;
        mIsScaleAnimation = true;
        // Scales from 1 to 0.8 in 100 ms, then one reversed repeat brings it back to 1, so the
        // pulse lasts 200 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0.8f);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setScaleX(value);
                setScaleY(value);
            }
        });
        animator.setRepeatCount(1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        mIsScaleAnimation = false;
    }

    /**
     * Serializable style holder passed to setPointViewBean.
     */
    public static class PointViewBean implements Serializable {
        private int inColor;
        private int outColor;
        private int checkedColor;
        private boolean isChecked;
        private int id;
        private boolean isStartAnimation;

        public int getInColor() {
            return inColor;
        }

        public void setInColor(int inColor) {
            this.inColor = inColor;
        }

        public int getOutColor() {
            return outColor;
        }

        public void setOutColor(int outColor) {
            this.outColor = outColor;
        }

        public int getCheckedColor() {
            return checkedColor;
        }

        public void setCheckedColor(int checkedColor) {
            this.checkedColor = checkedColor;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isStartAnimation() {
            return isStartAnimation;
        }

        public void setStartAnimation(boolean startAnimation) {
            isStartAnimation = startAnimation;
        }
    }
}
