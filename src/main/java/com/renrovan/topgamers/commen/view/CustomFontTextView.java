/*
 * TextView that applies the numeric typeface from TypeFaceUtils when it is created; the one- and
 * two-argument constructors chain to the three-argument one, so every way of building it reaches
 * initCustomFontTextView.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renrovan.topgamers.commen.utils.TypeFaceUtils;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomFontTextView();
    }

    private void initCustomFontTextView() {
        setTypeface(TypeFaceUtils.getInstance().getDefaultNumType());
    }

}
