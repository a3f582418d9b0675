/*
 * Progress-bar background that paints coloured rectangles behind its children from a ProgressBean.
 * setPaintColor must be called first: until then paint is null and onDraw draws nothing. onDraw
 * picks one of three layouts from the bean's green width and colour. It also reserves a gray strip
 * at the right edge, with a width derived from perProgressWidth. Touches are consumed, so the bar
 * ignores clicks.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.activity.bean.ProgressBean;
import com.renrovan.topgamers.commen.utils.CommonUtils;

//进度条自定义颜色部分
public class CustomColorLinearLayout extends LinearLayout {

    private Paint paint;
    private Paint grayPaint;
    private ProgressBean progressBean;
    private int perProgressWidth;
    private Paint yellowPaint;

    public CustomColorLinearLayout(Context context) {
        this(context, null);
        // A LinearLayout skips onDraw by default; clearing this flag lets the rectangles be
        // painted.
        setWillNotDraw(false);
        initGrayPaint();
    }

    public CustomColorLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setWillNotDraw(false);
        initGrayPaint();
    }

    public CustomColorLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        initGrayPaint();
    }

    private void initGrayPaint() {
        grayPaint = new Paint();
        grayPaint.setColor(getResources().getColor(R.color.black_half));
        grayPaint.setStyle(Paint.Style.FILL);
        grayPaint.setAntiAlias(true);      //自动抗锯齿
    }

    /**
     * Builds new paints on every call and keeps the bean and the per-step width for onDraw.
     */
    public void setPaintColor(ProgressBean progressBean, int color, int perProgressWidth) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);      //自动抗锯齿

        yellowPaint = new Paint();
        yellowPaint.setColor(getResources().getColor(R.color.fans_color));
        yellowPaint.setStyle(Paint.Style.FILL);
        yellowPaint.setAntiAlias(true);      //自动抗锯齿

        this.progressBean = progressBean;
        this.perProgressWidth = perProgressWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint != null) {
            int customRightWidth = 0;
            // The gray strip is capped at 2dp, and narrower steps get 60% of the step width.
            // Example with 2dp = 6 px: perProgressWidth 5 gives round(3.0) = 3 px, and
            // perProgressWidth 20 gives 6 px.
            if (perProgressWidth > CommonUtils.dip2px(TopGameApplication.getContext(), 2)) {
                customRightWidth = CommonUtils.dip2px(TopGameApplication.getContext(), 2);
            } else {
                customRightWidth = Math.round((float) (perProgressWidth * 0.6));
            }
            // A nonzero green width selects the two-colour layouts; zero means the passed colour
            // fills everything except the gray strip.
            int width = progressBean.getCustomGreenWidth();
            if (width != 0) {
                // When the bean's colour equals delete_color, the passed paint covers the whole
                // width and no gray strip is drawn.
                if (progressBean.getColor() == getResources().getColor(R.color.delete_color)) {
                    Rect rect = new Rect(getWidth(), 0, 0, getHeight());
                    canvas.drawRect(rect, paint);
                } else {
                    // Otherwise the paint's colour is replaced with challenge_color for the green
                    // segment, which sits on a fans_color base, and the gray strip is drawn last
                    // so it stays on top at the right.
                    paint.setColor(getResources().getColor(R.color.challenge_color));
                    Rect rect = new Rect(0, 0, getWidth(), getHeight());
                    canvas.drawRect(rect, yellowPaint);//把底色画上
                    rect = new Rect(width, 0, 0, getHeight());
                    canvas.drawRect(rect, paint);
                    rect = new Rect(getWidth() - customRightWidth, 0, getWidth(), getHeight());
                    canvas.drawRect(rect, grayPaint);
                }
            } else {
                Rect rect = new Rect(0, 0, getWidth() - customRightWidth, getHeight());
                canvas.drawRect(rect, paint);
                rect = new Rect(getWidth() - customRightWidth, 0, getWidth(), getHeight());
                canvas.drawRect(rect, grayPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;//禁止点击事件
    }
}
