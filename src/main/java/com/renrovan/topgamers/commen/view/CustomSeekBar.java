/*
 * A SeekBar subclass that adds nothing of its own: it only forwards the three standard view
 * constructors, so layouts can use it under its own name with SeekBar behavior unchanged.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 视频播放页底部的细进度条（竖屏、横屏各一个），行为与 SeekBar 相同，拖动回调由持有它的
 * ViewHolder 通过 setOnSeekBarChangeListener 设置；样式由布局决定。
 */
public class CustomSeekBar extends SeekBar {

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
