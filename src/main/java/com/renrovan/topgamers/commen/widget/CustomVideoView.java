/*
 * Overrides measuring so the view takes the size its parent offers instead of sizing itself to the
 * video.
 */
package com.renrovan.topgamers.commen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满的 VideoView：不按视频宽高比缩小，总是占满父布局给的整个区域（引导视频全屏播放）。
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 returns the spec size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED, so a parent offering 1080 by 1920 gets exactly that.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
