/*
 * Detects the soft keyboard by comparing the root view height with the window's visible height on
 * every global layout of an activity's content view. A static assistActivity call builds an
 * instance that registers a layout listener and is reached only through that listener. When the
 * visible height changes, it reports keyboard shown or hidden to the optional listener and, if
 * enabled, resizes the watched view's layout params. Call it after the content view is set,
 * because the constructor reads the content frame's first child.
 */
package com.renrovan.topgamers.commen.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    private View mChildOfContent;
    /**
     * 是否根据键盘状态调整内容视图的高度
     */
    private boolean isUpdateLayout = true;
    private boolean isRootContentView = false;

    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private Activity activity;
    public OnKeyboardChangeListener listener;

    /**
     * No instance is returned; the registered layout listener holds the only reference to it.
     */
    public static void assistActivity(Activity activity, boolean isUpdateLayout, OnKeyboardChangeListener listener) {
        new AndroidBug5497Workaround(activity, isUpdateLayout, listener);
    }

    /**
     * Watches the given view instead of the content's first child; isUpdateLayout keeps its
     * default of true, so this view gets resized.
     */
    public static void assistActivity(Activity activity, View mChildOfContent, OnKeyboardChangeListener listener) {
        new AndroidBug5497Workaround(activity, mChildOfContent, listener);
    }

    private AndroidBug5497Workaround(Activity activity, View mChildOfContent, OnKeyboardChangeListener listener) {
        this.activity = activity;
        this.isRootContentView = true;
        this.listener = listener;
        this.mChildOfContent = mChildOfContent;
        this.mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The same params object is edited in place on each later height change.
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private AndroidBug5497Workaround(Activity activity, boolean isUpdateLayout, OnKeyboardChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.isUpdateLayout = isUpdateLayout;
        this.isRootContentView = false;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // If no content view is set yet, falls back to the content frame itself.
        if (mChildOfContent == null) {
            mChildOfContent = content;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                }
        );
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Only a change in visible height triggers work, so repeated layouts with the same height
        // are ignored; usableHeightPrevious starts at 0, so the first layout passes.
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            // API 19 以下减去可见区域的 top
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                rootViewHeight = rootViewHeight - rect.top;
            }
            // 这里的两次高度之差为键盘的高度值
            int heightDifference = Math.abs(rootViewHeight - usableHeightNow);
            // A gap above one sixth of the root counts as an open keyboard: root 1920 and visible
            // 1100 give 820 > 320, so it is reported as shown.
            if (heightDifference > (rootViewHeight / 6)) {
                if (isUpdateLayout) {
                    frameLayoutParams.height = usableHeightNow + 260;
                }
                if (listener != null) {
                    listener.onKeyboardChange(true, heightDifference);
                }
            } else {
                if (isUpdateLayout) {
                    // Keyboard hidden: the view is restored to the full root height.
                    frameLayoutParams.height = rootViewHeight;
                }
                if (listener != null) {
                    listener.onKeyboardChange(false, heightDifference);
                }
            }
            if (isUpdateLayout) {
                mChildOfContent.setLayoutParams(frameLayoutParams);
                mChildOfContent.requestLayout();
            }
            Log.i("min77", "computeUsableHeight " + "刷新 " + "rootViewHeight = " + rootViewHeight + " ,frameLayoutParams.height = " + frameLayoutParams.height + " , usableHeightPrevious = " + usableHeightPrevious);
            // Stored after handling so the next layout compares against this height.
            usableHeightPrevious = usableHeightNow;
        }
    }


    /**
     * Visible height is the top-to-bottom span of the window's visible display frame, which
     * shrinks while the keyboard covers part of the window.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        Log.i("min77", "computeUsableHeight " + " = " + (r.bottom - r.top));
        return (r.bottom - r.top);
    }

    /**
     * Called only when the visible height changes, with the keyboard state and the
     * root-minus-visible height gap.
     */
    public interface OnKeyboardChangeListener {
        /**
         * @param isShow 键盘是否显示
         * @param bar    根视图高度与可见区域高度之差
         */
        void onKeyboardChange(boolean isShow, int bar);
    }
}
