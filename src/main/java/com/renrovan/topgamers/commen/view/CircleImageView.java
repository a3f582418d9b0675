/*
 * Shows its image clipped to a circle centered in the padded area, optionally ringed by a stroke
 * whose outer edge lies on that circle. The border width shrinks the clip circle so the image and
 * the ring never overlap. The setters only update paint settings and invalidate, while onDraw
 * derives all geometry from the current size on every frame.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按视图中心裁成圆形显示，直径取宽高中较小的一边；设置了边框宽度时在圆的外沿画一圈
 * borderColor 的描边，图片缩进到描边以内。
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP scales the image to cover the whole padded box, so the circle is filled
        // rather than letterboxed.
        setScaleType(ScaleType.CENTER_CROP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
    }

    public void setBorderColor(int borderColor) {
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        // Negative widths are treated as 0, which turns the ring off.
        mBorderWidth = Math.max(borderWidth, 0);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mClipPath.reset();
        // For a 100x100 view without padding and border width 4, the radius is 50 and the image is
        // clipped to radius 46.
        mClipPath.addCircle(cx, cy, Math.max(radius - mBorderWidth, 0), Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring removes the clip so the ring can be drawn outside it.
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            // A stroke is centered on its path, so radius 48 with width 4 covers 46 to 50,
            // touching both the image edge and the outer circle.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
