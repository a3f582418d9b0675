/*
 * The constructor builds the probe popup and hooks onGlobalLayout to its root view. init shows the
 * popup once the activity window can host it. Each later layout of the popup measures the visible
 * frame and reports changes through the listener. destroy unhooks the listener and drops the
 * callback.
 */
package com.renrovan.topgamers.commen.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 软键盘高度监听：在 Activity 上放一个宽 0、高铺满、SOFT_INPUT_ADJUST_RESIZE 的不可见弹窗，
 * 键盘弹出时弹窗被压缩，屏幕高度减去弹窗可见区域底部就是键盘高度；高度变化时回调
 * HeightListener，键盘收起时回调 0。init() 要在 Activity 的窗口建立后调用才会真正弹出。
 */
public class KeyBoardHeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity mActivity;
    private final View rootView;
    private HeightListener listener;
    /**
     * Largest visible-frame bottom seen so far, taken as the bottom when no keyboard is shown.
     */
    private int heightMax;
    /**
     * Starts at -1 so the first layout always reports, normally with a height of 0.
     */
    private int lastHeight = -1;

    public KeyBoardHeightProvider(Activity activity) {
        super(activity);
        this.mActivity = activity;
        rootView = new LinearLayout(activity);
        setContentView(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
        // Zero width keeps the popup from covering anything, while its full height follows the
        // resize.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Together with ADJUST_RESIZE, this makes the input method resize the popup's window
        // rather than cover it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public KeyBoardHeightProvider init() {
        if (!isShowing()) {
            final View view = mActivity.getWindow().getDecorView();
            // Posted to the decor view because showAtLocation needs a window token, which exists
            // only once the activity window is attached. The checks are repeated inside the
            // runnable because state may have changed by the time it runs.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!isShowing() && view.getWindowToken() != null && !mActivity.isFinishing()) {
                        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            });
        }
        return this;
    }

    public KeyBoardHeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 移除布局监听，之后不再回调
     */
    public void destroy() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom > heightMax) {
            heightMax = rect.bottom;
        }
        // 可见区域底部到最大高度的差值就是键盘高度
        int keyboardHeight = heightMax - rect.bottom;
        // Example: heightMax 2340 and a visible bottom of 1500 give 840. Only changes are
        // reported, so repeated layouts at the same height trigger no callback.
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight;
            if (listener != null) {
                listener.onHeightChanged(keyboardHeight);
            }
        }
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }
}
