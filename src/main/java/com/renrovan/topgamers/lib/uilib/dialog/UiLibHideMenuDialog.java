/*
 * A Dialog whose full-screen mode and background dimming are chosen by flags. With full screen on,
 * show() hides the bars before the parent show, and onStart applies an immersive option set. With
 * cancelDark on, onStart clears the dim behind the window. The setters must be called before show,
 * since these flags are read only in show and onStart. A no-dismiss flag makes dismiss() do
 * nothing.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 可选全屏模式dialog 并且隐藏底部虚拟按键
 */
public class UiLibHideMenuDialog extends Dialog implements View.OnSystemUiVisibilityChangeListener {
    private int mUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;


    private View mDecorView;
    private boolean isDilogNoDissmiss;// 为true时dismiss不生效
    /**
     * Defaults to false, so the dialog shows with normal system bars unless setFullScreen(true) is
     * called.
     */
    private boolean isFullScreen;
    private boolean isCancelDark;

    public UiLibHideMenuDialog(Context context) {
        super(context);
    }

    public UiLibHideMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    protected UiLibHideMenuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        if (isFullScreen) {
            hideBottomUIMenu();
        }
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //禁用背景灯光
        if (isCancelDark) {
            // Cleared after the parent onStart, so the screen behind the dialog stays undimmed.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        //底部菜单隐藏
        if (isFullScreen) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public void setDilogNoDissmiss(boolean isDilogNoDissmiss) {
        this.isDilogNoDissmiss = isDilogNoDissmiss;
    }

    public void setCancelDark(boolean cancelDark) {
        isCancelDark = cancelDark;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    private void hideBottomUIMenu() {
        Window window = getWindow();
        //使用 View.SYSTEM_UI_FLAG_FULLSCREEN 隐藏状态栏
        mDecorView = window.getDecorView();
        // Unlike the full-screen variant, no focus flag is changed here, so the window takes focus
        // as usual when shown.
        window.getDecorView().setSystemUiVisibility(mUiOptions);
    }

    @Override
    public void dismiss() {
        // While the no-dismiss flag is true, this call leaves the dialog showing.
        if (!isDilogNoDissmiss) {
            super.dismiss();
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
    }
}
