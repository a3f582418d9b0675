/*
 * Draws a horizontal white bar centred vertically in the view, with one mark bitmap per speech
 * recognition item on top of it, placed by that item's start time. The bar starts at half the
 * mark's width, so a mark at time zero sits fully inside the view. Times map linearly onto the bar
 * over mDuration, so refreshSpeechRecognitionData and setDuration both trigger a redraw that moves
 * every mark.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;

import java.util.List;

/**
 * 视频编辑语音识别预览界面 进度条
 */
public class SpeechPreviewProgressBar extends View {
    private Context mContext;
    // 进度条最大时间
    private long mDuration = 30 * 1000;
    // 进度条高度
    private int progressHeight = 4;
    // 白色矩形画笔
    private Paint mWhitePaint;
    // 语音识别的标记 原点
    private Bitmap mMarkBitmap;
    // 白色矩形左边界
    private int mLeftBorder;

    // 语音识别数据
    private List<SpeechRecognitionItemData> mSpeechDatas;

    public SpeechPreviewProgressBar(Context context) {
        this(context, null);
    }

    public SpeechPreviewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechPreviewProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        mWhitePaint = new Paint();
        mWhitePaint.setAntiAlias(true);
        mWhitePaint.setColor(Color.WHITE);
        mWhitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mMarkBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_subtitle_start_mark);
        // Half the mark width, rounded down. onDraw subtracts the same half, so a mark at time 0
        // is drawn with its left edge at x = 0.
        mLeftBorder = mMarkBitmap.getWidth()>>1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();

        // 画 白色矩形 (前景色)
        drawWhiteProgress(canvas, mWidth, mHeight);

        // 画 识别的结果
        if (mSpeechDatas != null && mSpeechDatas.size() > 0) {
            for (SpeechRecognitionItemData mSpeechData : mSpeechDatas) {
                // x is the mapped time minus half the bitmap width, so the mark is centred on its
                // time. y centres the bitmap vertically; for example, a height of 40 and a bitmap
                // 24 high gives 8.
                canvas.drawBitmap(mMarkBitmap, caculateTime2Distance(mSpeechData.getStartTime()) - mMarkBitmap.getWidth() / 2,
                        (mHeight - mMarkBitmap.getHeight() >> 1), mWhitePaint);
            }
        }
    }

    private void drawWhiteProgress(Canvas canvas, int mWidth, int mHeight) {
        //  画 白色矩形 (前景)
        canvas.drawRect(mLeftBorder, mHeight - progressHeight >> 1, mWidth, mHeight + progressHeight >> 1, mWhitePaint);
    }

    // 将时间 转换为 距离
    private float caculateTime2Distance(long time) {
        // 进度条 proportion
        float proportion = time * 1.0f / mDuration;
        // Example: width 300, left border 10, duration 30000 and time 15000 give a proportion of
        // 0.5 and x = 290 * 0.5 + 10 = 155. mDuration must be non-zero; a zero makes the float
        // division return infinity or NaN.
        return (getMeasuredWidth() - mLeftBorder) * proportion + mLeftBorder;
    }

    /**
     * 刷新识别的结果
     */
    public void refreshSpeechRecognitionData(List<SpeechRecognitionItemData> speechRecognitionItemDatas) {
        mSpeechDatas = speechRecognitionItemDatas;
        // invalidate must be called on the UI thread. The list is kept by reference and read again
        // on every draw.
        invalidate();
    }


    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
        // postInvalidate queues the redraw, so this setter can be called from a non-UI thread.
        postInvalidate();
    }
}
