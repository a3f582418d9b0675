/*
 * A title bar built in code as a FrameLayout. It holds a white title centred in the bar and a
 * square back button pinned to the start edge. The back button's default listener finishes the
 * hosting Activity until setLeftOnclickListener replaces it.
 */
package com.renrovan.topgamers.lib.uilib.titleBar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrovan.topgamers.lib.uilib.R;

/**
 * 标题栏：左边返回按钮，中间标题；返回按钮默认关闭所在的Activity
 */
public class UiLibTitleBar extends FrameLayout {

    private final ImageView mLeftView;
    private final TextView mTitleView;

    public UiLibTitleBar(Context context) {
        this(context, null);
    }

    public UiLibTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp turned into pixels, so at density 3 this is 144 px. The same size serves as the
        // bar's minimum height and the back button's width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(size);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Opaque white in ARGB.
        mTitleView.setTextColor(0xFFFFFFFF);
        // The FrameLayout gravity keeps the title centred across the whole bar, not just in the
        // space beside the button.
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mLeftView = new ImageView(context);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER);
        mLeftView.setImageResource(R.drawable.common_back);
        // Added after the title, so the button is drawn on top where the two overlap.
        addView(mLeftView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        // The default only finishes the context when it is an Activity; in any other context the
        // click does nothing.
        setLeftOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitleText(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setLeftDrawable(Drawable drawable) {
        mLeftView.setImageDrawable(drawable);
    }

    public void setLeftOnclickListener(OnClickListener listener) {
        // Replaces the default finish behaviour rather than adding to it.
        mLeftView.setOnClickListener(listener);
    }
}
