/*
 * Wraps a PopupWindow that is configured through PopupWindowBuilder and only created when create()
 * calls build(). build turns zero sizes into WRAP_CONTENT, applies the animation and lets outside
 * taps and Back dismiss the popup. If dimming is enabled, it lowers the host Activity window's
 * alpha right away, at create time rather than at show time. Every dismissal, whether from
 * dissmiss, an outside tap or Back, goes through onDismiss, which restores the window before
 * notifying the caller's listener. The show methods do nothing until create() has run.
 */
package com.renrovan.topgamers.commen.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的包装，由 {@link PopupWindowBuilder} 链式配置：内容视图、尺寸、动画、焦点、
 * 背景变暗（弹出时把所在 Activity 窗口调暗，关闭时恢复）和关闭监听。
 * isSelect 记录弹窗里是否做出了选择，供关闭监听区分"选中后关闭"和"直接关闭"。
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    private static final float DEFAULT_DARK_ALPHA = 0.7f;

    private final Context mContext;
    private int mWidth;
    private int mHeight;
    private boolean mIsFocusable = true;
    private View mContentView;
    private PopupWindow mPopupWindow;
    /**
     * -1 means no style was set, and PopupWindow keeps its default animation.
     */
    private int mAnimationStyle = -1;
    private boolean mIsBackgroundDark;
    /**
     * Only values strictly between 0 and 1 are used; the default 0 and any other value become 0.7.
     */
    private float mBackgroundDarkValue;
    /**
     * Set only when dimming was actually applied; the restore step does nothing while it is null.
     */
    private Window mWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * The class itself never reads or resets this flag; it only carries a value from the caller's
     * setSelect to the caller's dismiss listener.
     */
    private boolean isSelect;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * 关闭弹窗；PopupWindow 的关闭回调会恢复背景亮度并通知外部监听。
     */
    public void dissmiss() {
        // Calling this while the popup is hidden or not yet created does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Restoring first means the window is bright again before the caller's listener runs.
        dissmissBackground();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private void dissmissBackground() {
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // Setting alpha to 1 and clearing FLAG_DIM_BEHIND undo both changes made in build.
            params.alpha = 1.0f;
            mWindow.setAttributes(params);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private void build() {
        // Calling size(0, 0), or never calling size, gives a popup that wraps its content.
        int width = mWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mWidth;
        int height = mHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight;
        mPopupWindow = new PopupWindow(mContentView, width, height, mIsFocusable);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // 背景不为空时点击外部和返回键才能关闭弹窗
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        if (mIsBackgroundDark) {
            // Dimming needs an Activity window; when the context chain holds none, nothing is
            // dimmed and mWindow stays null.
            Activity activity = findActivity(mContext);
            if (activity != null) {
                float alpha = (mBackgroundDarkValue > 0 && mBackgroundDarkValue < 1) ? mBackgroundDarkValue : DEFAULT_DARK_ALPHA;
                mWindow = activity.getWindow();
                WindowManager.LayoutParams params = mWindow.getAttributes();
                params.alpha = alpha;
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mWindow.setAttributes(params);
            }
        }
        // Registering itself rather than the caller's listener means the background is restored on
        // every dismissal path.
        mPopupWindow.setOnDismissListener(this);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrapper contexts until an Activity appears; the loop ends, returning null, once
        // the base context is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Each builder holds one popup instance and writes its fields directly; create() builds and
     * returns that same instance.
     */
    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mIsFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * 弹出时背景是否变暗
         */
        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /**
         * 变暗时窗口的透明度，0 到 1 之间，默认 0.7
         */
        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDarkValue = darkValue;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDissmissListener) {
            mCustomPopWindow.mOnDismissListener = onDissmissListener;
            return this;
        }

        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
