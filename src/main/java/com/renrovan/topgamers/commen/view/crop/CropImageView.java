/*
 * Changes only the drawing; touch handling and cropping come from the parent class. onDraw paints
 * the image, darkens everything outside the circle inscribed in mDrawableFloat, then strokes that
 * circle in white, so the visible hole and the square that is cropped share one centre.
 */
package com.renrovan.topgamers.commen.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;

/**
 * 头像裁剪：与 CropRectImageView 相同的拖动、双指缩放和 getCropImage 裁剪（裁出裁剪框内的方形图），
 * 只是遮罩挖出的是裁剪框内切的圆，并画出圆形边框，预览头像显示成圆形的样子。
 */
public class CropImageView extends CropRectImageView {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        // The border width is in raw pixels and is not scaled by screen density.
        mCirclePaint.setStrokeWidth(2);
        mCirclePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no image, or one that reports a zero width or height, nothing is drawn at all, not
        // even the mask.
        if (mDrawable == null || mDrawable.getIntrinsicWidth() == 0 || mDrawable.getIntrinsicHeight() == 0) {
            return;
        }
        configureBounds();
        mDrawable.draw(canvas);
        // The radius is half the shorter side, so for a 300 x 200 rect it is 100 and the circle
        // stays inside the rect.
        float radius = Math.min(mDrawableFloat.width(), mDrawableFloat.height()) / 2f;
        mPath.reset();
        mPath.addCircle(mDrawableFloat.centerX(), mDrawableFloat.centerY(), radius, Path.Direction.CW);
        canvas.save();
        // DIFFERENCE removes the circle from the clip, so the fill below tints only the area
        // outside it; restore drops the clip before the border is stroked.
        canvas.clipPath(mPath, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));
        canvas.restore();
        canvas.drawCircle(mDrawableFloat.centerX(), mDrawableFloat.centerY(), radius, mCirclePaint);
    }
}
