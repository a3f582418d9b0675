/*
 * Extends the SmartRefresh classic load-more footer with dimmed white 14sp title text, an optional
 * fixed end-of-list message and a callback for the drag offset. Callers set setFooterText(true)
 * before a load finishes, and onFinish then writes the end-of-list text over the library's finish
 * text. onMoving lets the library handle each move first, then passes the offset to a registered
 * listener.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.renrovan.topgamers.commen.utils.LogUtil;

public class CustomClassicFooter extends ClassicsFooter {
    private final String TAG = getClass().getSimpleName();
    private boolean isNothing;
    private OnLoadMoreMovingListener onLoadMoreMovingListener;

    public CustomClassicFooter(Context context) {
        super(context);
        mTitleText.setAlpha(0.3f);
        mTitleText.setTextSize(14);
        mTitleText.setTextColor(Color.WHITE);
        // Overwrites the library's end-of-list string field with a fixed text so that onFinish can
        // show it.
        REFRESH_FOOTER_NOTHING = "\u6ca1\u6709\u66f4\u591a\u5185\u5bb9\u4e86";
    }

    public interface OnLoadMoreMovingListener {
        void onLoadMoreMoving(int offset);
    }

    public void setOnLoadMoreMovingListener(OnLoadMoreMovingListener onLoadMoreMovingListener) {
        this.onLoadMoreMovingListener = onLoadMoreMovingListener;
    }


    /**
     * Only stores the flag; the shown text changes at the next onFinish, not now.
     */
    public void setFooterText(boolean isNothing) {
        this.isNothing = isNothing;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Super runs first because it sets its own finish text, which the branch below must
        // overwrite; the delay it returns is passed on unchanged.
        int result = super.onFinish(refreshLayout, success);
        if (isNothing) {
            mTitleText.setText(REFRESH_FOOTER_NOTHING);
        }
        return result;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        LogUtil.i(TAG, "onMoving()" + offset);
        // The listener is optional; while it is null, offsets are only logged.
        if (onLoadMoreMovingListener != null) {
            onLoadMoreMovingListener.onLoadMoreMoving(offset);
        }
    }
}
