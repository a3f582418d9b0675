/*
 * Produces a copy of a bitmap, optionally scaled, with up to two lines of text drawn on it.
 * Builder collects the source image and layout values, and build() passes the builder to a fresh
 * TextBitmap, whose createBitmap reads its fields directly. Positions and text size are
 * percentages of the scaled image, so the same settings fit images of any size.
 */
package com.renrovan.topgamers.commen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.renrovan.topgamers.media.utils.StringUtil;

public class TextBitmap {

    private final String TAG = getClass().getSimpleName();

    private final int DEFAULT_TEXT_SIZE = 70;
    private final int DEFAULT_TEXT_COLOR = Color.WHITE;

    private TextBitmap() {

    }

    /**
     * Returns null for a missing or recycled source; otherwise all drawing goes to a new mutable
     * copy, and the source bitmap is not drawn on.
     */
    private Bitmap createBitmap(Builder builder) {
        if (builder.bitmap == null || builder.bitmap.isRecycled()) {
            return null;
        }

        // 创建缩放后的位图
        Matrix matrix = new Matrix();
        int bmpW = builder.bitmap.getWidth();
        int bmpH = builder.bitmap.getHeight();
        int newBmpW = (int) (bmpW * builder.scale);
        int newBmpH = (int) (bmpH * builder.scale);
        matrix.postScale(builder.scale, builder.scale);
        // filter false scales without smoothing; the result can be immutable, hence the ARGB_8888
        // mutable copy below that the Canvas draws on.
        Bitmap scaledBitmap = Bitmap.createBitmap(builder.bitmap, 0, 0, bmpW, bmpH, matrix, false);

        // 可编辑的副本
        Bitmap bitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // 字体大小
        int textSize;
        // A percent of 0, the unset value, falls back to 70px; otherwise, e.g., a 1000px-wide
        // image at scale 0.5 gives newBmpW 500, and 10 percent of that gives 50px text.
        if (builder.textSizePercent == 0) {
            textSize = DEFAULT_TEXT_SIZE;
        } else {
            textSize = (int) (newBmpW * (builder.textSizePercent * 1.0f / 100));
        }

        //字体大小
        paint.setTextSize(textSize);
        //字体颜色
        paint.setColor(builder.textColor == 0 ? DEFAULT_TEXT_COLOR : builder.textColor);
        // The color set above treats 0 as unset and uses white, which also turns an explicit
        // Color.TRANSPARENT into white; a null typeface becomes Typeface.DEFAULT.
        paint.setTypeface(builder.typeface == null ? Typeface.DEFAULT : builder.typeface);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);

        // Each line is drawn only when StringUtil.isEmpt does not report it empty, so either text
        // can be left out.
        if (!StringUtil.isEmpt(builder.topText)) {
            // x is a percent of the scaled width; the baseline sits textSize/2 below the percent
            // height, e.g. height 400, 25 percent and 50px text give a baseline at 125.
            float textX = builder.textLeftTopPercent * 1.0f / 100 * newBmpW;
            float lineY = builder.topLineYPercent * 1.0f / 100 * newBmpH;
            //文字x坐标，文字基线y坐标
            canvas.drawText(builder.topText, textX, lineY + textSize / 2, paint);
        }

        // The bottom line has its own position percentages but shares the paint, so both lines get
        // the same size, color and typeface.
        if (!StringUtil.isEmpt(builder.bottomText)) {
            float textX = builder.textLeftBottomPercent * 1.0f / 100 * newBmpW;
            float lineY = builder.bottomLineYPercent * 1.0f / 100 * newBmpH;
            //文字x坐标，文字基线y坐标
            canvas.drawText(builder.bottomText, textX, lineY + textSize / 2, paint);
        }


        canvas.save();
        return bitmap;
    }


    public static class Builder {
        private String topText;
        private String bottomText;
        private Typeface typeface;
        private int textColor;
        /**
         * Percent fields default to 0, which puts text at the left edge with its baseline half a
         * text size below the top.
         */
        private int topLineYPercent;        // 在图中的高度百分比
        private int bottomLineYPercent;     // 在图中的高度百分比
        private int textLeftTopPercent;     // 左边距占宽度的百分比
        private int textLeftBottomPercent;  // 左边距占宽度的百分比
        private int textSizePercent;        // 宽度的百分比
        /**
         * A scale of 1 keeps the source size; a scale of 0.5 halves both sides before text is
         * placed.
         */
        private float scale = 1f;
        private Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Builder setTopText(String topText) {
            this.topText = topText;
            return this;
        }

        public Builder setBottomText(String bottomText) {
            this.bottomText = bottomText;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setTopLineYPercent(int topLineYPercent) {
            this.topLineYPercent = topLineYPercent;
            return this;
        }

        public Builder setBottomLineYPercent(int bottomLineYPercent) {
            this.bottomLineYPercent = bottomLineYPercent;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setTextLeftTopPercent(int textLeftTopPercent) {
            this.textLeftTopPercent = textLeftTopPercent;
            return this;
        }

        public Builder setTextLeftBottomPercent(int textLeftBottomPercent) {
            this.textLeftBottomPercent = textLeftBottomPercent;
            return this;
        }

        public Builder setTextSizePercent(int textSizePercent) {
            this.textSizePercent = textSizePercent;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Each call renders again from the current field values, so the builder can be changed and
         * built again.
         */
        public Bitmap build() {
            return new TextBitmap().createBitmap(this);
        }
    }
}
