/*
 * Draws an optional pattern of white vertical bars and reports touches to a CopyFrameListView. Any
 * touch calls lockLastSingleClickSelectView with this view's id before default handling. The first
 * time setShowMusicWave turns the bars on, it fills random bar heights; every call redraws the
 * view. onDraw then paints the bars across the measured width.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renrovan.topgamers.commen.utils.LogUtil;

import java.util.Random;

public class SingleClickSelectView extends View {

    private int lineWidth = 4;

    private CopyFrameListView mFrameListView;
    /**
     * Set only by the id constructor; views inflated from XML keep 0.
     */
    private long selectViewId;
    private final String TAG = getClass().getSimpleName();
    private boolean isShowMusicWave;
    private boolean isInitWavePercent;
    private Paint mPaint;
    /**
     * Random factors in [0, 1) that scale the bar heights.
     */
    private float[] mWavePercent = new float[200];

    public SingleClickSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleClickSelectView(Context context, long id) {
        super(context);
        this.selectViewId = id;
    }

    public SingleClickSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getSelectViewId(){
        return selectViewId;
    }

    public void attachFrameListView(CopyFrameListView frameListView){
        mFrameListView = frameListView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.i(TAG, "onTouchEvent()");
        if(mFrameListView != null){
            mFrameListView.lockLastSingleClickSelectView(selectViewId);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isShowMusicWave){
            drawMusicWave(canvas);
        }
    }

    public boolean isShowMusicWave() {
        return isShowMusicWave;
    }

    public void setShowMusicWave(boolean showMusicWave) {
        isShowMusicWave = showMusicWave;
        // The flag keeps the same pattern across later off/on toggles instead of drawing new
        // random values.
        if(isShowMusicWave && !isInitWavePercent){
            isInitWavePercent = true;
            for (int i=0; i < mWavePercent.length; ++i){
                mWavePercent[i] = new Random().nextFloat();
            }
        }
        // postInvalidate allows this method to be called off the UI thread.
        postInvalidate();
    }

    private void drawMusicWave(Canvas canvas){
        if(mPaint == null){
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(lineWidth);
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // only the first 100 wave values are cycled through
        int count = 0;
        // Bars sit every 2 * lineWidth = 8 px, so a 200 px wide view gets 25 bars.
        for (int i = 0; i < width; i += 2 * lineWidth){
            if(count > 99) count = 0;
            // Bar height is 80% of the view height scaled by the random factor, with a floor of 8
            // px.
            int lineHeight = (int) (height * mWavePercent[count++] * 0.8);
            lineHeight = lineHeight < 8 ? 8 : lineHeight;
            // Shift binds looser than minus and plus, so this centers the bar vertically: height
            // 100 and bar 40 give a line from 30 to 70.
            canvas.drawLine(i, height - lineHeight >> 1, i, height + lineHeight >> 1, mPaint);
        }
    }
}
