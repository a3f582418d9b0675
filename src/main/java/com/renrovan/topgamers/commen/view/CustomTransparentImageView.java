/*
 * Covers itself with a dark translucent mask, erases circular and rounded-rectangle holes from it,
 * optionally outlines each hole in white, then draws its own image on top. Hole rectangles are
 * stored in window coordinates and converted to local ones on every draw using
 * getLocationInWindow, so they stay aligned if the view moves. Shapes only accumulate: each add
 * call appends and redraws, and no member removes them.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导遮罩：整个视图铺一层半透明黑色，用 addCircleShape / addRoundRectShape 挖出透明的圆形或
 * 圆角矩形区域露出下面被引导的控件，引导图片画在遮罩之上。挖洞的坐标是窗口坐标
 * （getLocationInWindow 得到的值），绘制时换算成本视图内的坐标。showBorder 为真时给每个洞描一圈白边。
 */
public class CustomTransparentImageView extends ImageView {

    private static final int MASK_COLOR = Color.parseColor("#b3000000");

    /**
     * Circles are stored as their bounding squares so that drawOval can draw them directly.
     */
    private final List<RectF> mCircles = new ArrayList<>();
    private final List<RectF> mRoundRects = new ArrayList<>();
    /**
     * This list runs parallel to mRoundRects: index i holds the corner radius of rectangle i.
     */
    private final List<Float> mRoundRadius = new ArrayList<>();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] mLocation = new int[2];
    private final RectF mTemp = new RectF();
    private boolean isShowBorder = true;

    public CustomTransparentImageView(Context context) {
        this(context, null);
    }

    public CustomTransparentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR sets the pixels it covers to fully transparent instead of painting a color.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setShowBorder(boolean showBorder) {
        isShowBorder = showBorder;
        invalidate();
    }

    /**
     * 以 (centerX, centerY) 为圆心、radius 为半径挖一个圆洞
     */
    public void addCircleShape(float centerX, float centerY, float radius) {
        mCircles.add(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius));
        invalidate();
    }

    /**
     * 挖一个圆角矩形洞，radius 为圆角半径
     */
    public void addRoundRectShape(float left, float top, float right, float bottom, float radius) {
        mRoundRects.add(new RectF(left, top, right, bottom));
        mRoundRadius.add(radius);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getLocationInWindow(mLocation);
        // The offscreen layer confines CLEAR to the mask; restoring it composites the holed mask
        // onto the canvas.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(MASK_COLOR);
        for (RectF circle : mCircles) {
            toLocal(circle);
            canvas.drawOval(mTemp, mClearPaint);
        }
        for (int i = 0; i < mRoundRects.size(); i++) {
            toLocal(mRoundRects.get(i));
            canvas.drawRoundRect(mTemp, mRoundRadius.get(i), mRoundRadius.get(i), mClearPaint);
        }
        canvas.restoreToCount(layer);
        // Borders are drawn after the layer is restored, so the clear paint cannot erase them.
        if (isShowBorder) {
            for (RectF circle : mCircles) {
                toLocal(circle);
                canvas.drawOval(mTemp, mBorderPaint);
            }
            for (int i = 0; i < mRoundRects.size(); i++) {
                toLocal(mRoundRects.get(i));
                canvas.drawRoundRect(mTemp, mRoundRadius.get(i), mRoundRadius.get(i), mBorderPaint);
            }
        }
        // The image is drawn last so it sits above both the mask and the borders.
        super.onDraw(canvas);
    }

    /**
     * Writes into the shared mTemp, so each result must be used before the next call. For example,
     * a hole at window (300, 500) in a view placed at window (0, 72) is drawn at (300, 428).
     */
    private void toLocal(RectF windowRect) {
        mTemp.set(windowRect);
        mTemp.offset(-mLocation[0], -mLocation[1]);
    }
}
