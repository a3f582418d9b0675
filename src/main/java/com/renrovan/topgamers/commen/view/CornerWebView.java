/*
 * A WebView from the com.tencent.smtt.sdk package that clips its own drawing to a rounded
 * rectangle with an 8 px corner radius. Every constructor calls init to switch to a software
 * layer, onSizeChanged stores the size, and onDraw builds the clip from that size and the scroll
 * offset before letting WebView draw.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class CornerWebView extends WebView {

    private int mRadius = 8;

    private int width;
    private int height;

    public CornerWebView(Context context) {
        super(context);
        init();
    }

    public CornerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CornerWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CornerWebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyle, javaScriptInterfaces, privateBrowsing);
        init();
    }

    public CornerWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init();
    }

    public CornerWebView(Context context, boolean privateBrowsing) {
        super(context,privateBrowsing);
        init();
    }


    /**
     * 使用软件绘制层
     */
    private void init() {
        try {
            // setLayerType exists only from HONEYCOMB on; the try keeps a failure here from
            // aborting construction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Stored for onDraw, which rebuilds the clip rectangle from these values on every draw.
        this.width = w;
        this.height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(mRadius == 0){
            return;
        }

        Path path = new Path();
        // The canvas passed to onDraw is shifted by the scroll offset, so the clip must move with
        // it: scrolled 500 px down, the rectangle spans 500 to 500 + height.
        RectF rect = new RectF(getScrollX(), getScrollY(), getScrollX()+width, getScrollY()+height);
        path.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
