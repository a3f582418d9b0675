/*
 * A TextView whose isFocused always returns true, so TextView behaviour that runs only while the
 * view is focused (such as marquee scrolling of ellipsized text) stays active without real focus.
 */
package com.renrovan.topgamers.commen.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomMarqueTextView extends TextView {
    public CustomMarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomMarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMarqueTextView(Context context) {
        super(context);
    }

    /**
     * The override ignores actual focus state, so the view reports focused even while another view
     * holds input focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
