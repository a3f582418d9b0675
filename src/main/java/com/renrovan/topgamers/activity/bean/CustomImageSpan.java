/*
 * Draws an image span centred vertically on its text line. getSize reports the line metrics and
 * the span's width. Its metrics form a band as tall as the drawable, lifted by a quarter of the
 * font height. draw shifts the canvas so the drawable sits midway between the line's top and
 * bottom.
 */
package com.renrovan.topgamers.activity.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片居中的ImageSpan
 */
public class CustomImageSpan extends ImageSpan {


    public CustomImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CustomImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                 /*
                     Reference to the text line height
                  */
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a 40 px drawable with a 20 px font gives ascent and top -25 and descent and
            // bottom 15. The band keeps the image height but moves up 5 px, so it lines up with
            // the text body and not the baseline.
            fm.ascent = -(drHeight / 2) - fontHeight / 4;
            fm.top = -(drHeight / 2) - fontHeight / 4;
            fm.bottom = (drHeight / 2) - fontHeight / 4;
            fm.descent =(drHeight / 2) - fontHeight / 4;
        }
        // The advance is the bounds' right edge, which equals the image width only when the bounds
        // start at x = 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Saving and restoring keep the translation from affecting anything drawn after this span
        // on the same canvas.
        canvas.save();
        // The bounds' bottom stands for the image height, and integer division centres it.
        // Example: top 0, bottom 60 and a 40 px image give a y offset of (60 - 40) / 2 + 0 = 10.
        canvas.translate(x, ((bottom - top) - drawable.getBounds().bottom) / 2 + top);
        drawable.draw(canvas);
        canvas.restore();
    }


}
