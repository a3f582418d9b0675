/*
 * Reports itself as focused at all times, so a single-line TextView set up to marquee keeps
 * scrolling without really holding focus.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 让TextView单行横向滚动
 */
public class MarqueenTextView extends TextView {

    public MarqueenTextView(Context context) {
        super(context);
    }

    public MarqueenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
