/*
 * Draws the crop frame as a thin outline around its bounds plus thick L-shaped marks at the four
 * corners. It keeps no geometry of its own: whoever owns it sets the bounds, and draw reads them
 * on every call. Alpha and colour filter go to both paints, so the outline and the corners always
 * fade together.
 */
package com.renrovan.topgamers.commen.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 裁剪框：在 bounds 上画一圈白色边框，四角加粗，表示浮在图片上的裁剪区域。
 */
public class FloatDrawable extends Drawable {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mCornerLength;

    public FloatDrawable(Context context) {
        // Sizes are given in dp and multiplied by density, so with density 2 the outline is 2 px
        // thick, the corner marks are 6 px thick and each arm is 32 px long.
        float density = context.getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1 * density);
        mLinePaint.setColor(Color.WHITE);
        mCornerPaint.setStyle(Paint.Style.FILL);
        // drawLine uses the stroke width whatever the paint style, so FILL still gives thick
        // corner lines.
        mCornerPaint.setStrokeWidth(3 * density);
        mCornerPaint.setColor(Color.WHITE);
        mCornerLength = (int) (16 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRect(r, mLinePaint);
        // Each corner gets two lines that start at the vertex and run inward along its two edges,
        // each l pixels long.
        int l = mCornerLength;
        canvas.drawLine(r.left, r.top, r.left + l, r.top, mCornerPaint);
        canvas.drawLine(r.left, r.top, r.left, r.top + l, mCornerPaint);
        canvas.drawLine(r.right, r.top, r.right - l, r.top, mCornerPaint);
        canvas.drawLine(r.right, r.top, r.right, r.top + l, mCornerPaint);
        canvas.drawLine(r.left, r.bottom, r.left + l, r.bottom, mCornerPaint);
        canvas.drawLine(r.left, r.bottom, r.left, r.bottom - l, mCornerPaint);
        canvas.drawLine(r.right, r.bottom, r.right - l, r.bottom, mCornerPaint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - l, mCornerPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mLinePaint.setAlpha(alpha);
        mCornerPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mLinePaint.setColorFilter(colorFilter);
        mCornerPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the frame covers only thin lines and leaves the rest of
        // its bounds clear.
        return PixelFormat.TRANSLUCENT;
    }
}
