/*
 * Lays text out in columns: characters stack downward one per row, and once the height is full the
 * next character starts a new column to the right. onMeasure and onDraw derive rows per column
 * from the same font height, so the measured width matches what is drawn.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 竖排文字（竖屏弹幕）：字符从上到下逐个排列，一列排不下时向右另起一列。
 * 宽高按竖排后的文字计算，背景、内边距、字号和颜色沿用 TextView 的设置。
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Row height: ascent to descent of the current font.
     */
    private float charHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Column width is the width of one wide reference glyph, so narrower characters are centered
     * inside it.
     */
    private float charWidth() {
        return getPaint().measureText("中");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = getText() == null ? 0 : getText().length();
        float charHeight = charHeight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int vPadding = getPaddingTop() + getPaddingBottom();
        // Height needed to fit every character in a single column.
        int wanted = (int) Math.ceil(length * charHeight) + vPadding;
        // Unspecified takes that height, exactly takes the given size, and at-most takes the
        // smaller of the two.
        int height = heightMode == MeasureSpec.UNSPECIFIED ? wanted
                : (heightMode == MeasureSpec.EXACTLY ? heightSize : Math.min(wanted, heightSize));
        // Example: 10 characters, row height 40, no padding and at-most 300 give height 300, 7 per
        // column and 2 columns; at least 1 per column even if no full row fits.
        int perColumn = Math.max(1, (int) ((height - vPadding) / charHeight));
        int columns = length == 0 ? 0 : (length + perColumn - 1) / perColumn;
        int wantedWidth = (int) Math.ceil(columns * charWidth()) + getPaddingLeft() + getPaddingRight();
        // resolveSize lets an exact or at-most width override or cap the column total.
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        TextPaint paint = getPaint();
        // super.onDraw is not called, so the color for the current state is set by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float charHeight = fm.descent - fm.ascent;
        float charWidth = charWidth();
        int perColumn = Math.max(1, (int) ((getHeight() - getPaddingTop() - getPaddingBottom()) / charHeight));
        for (int i = 0; i < text.length(); i++) {
            int column = i / perColumn;
            int row = i % perColumn;
            String c = String.valueOf(text.charAt(i));
            float x = getPaddingLeft() + column * charWidth + (charWidth - paint.measureText(c)) / 2;
            // Baseline: the row top minus the negative ascent.
            float y = getPaddingTop() + row * charHeight - fm.ascent;
            canvas.drawText(c, x, y, paint);
        }
    }
}
