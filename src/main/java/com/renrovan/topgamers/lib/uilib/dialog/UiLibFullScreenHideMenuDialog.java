/*
 * Keeps the system bars hidden while the dialog is shown. show() applies immersive-sticky options
 * and makes the window non-focusable before the parent show, then clears that flag afterward.
 * onStart then sets a second, immersive option set on the decor view. A switch lets callers turn
 * dismiss() into a no-op.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 全屏模式dialog 并且隐藏底部虚拟按键
 */
public class UiLibFullScreenHideMenuDialog extends Dialog implements View.OnSystemUiVisibilityChangeListener {
    private int mUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;


    private View mDecorView;
    /**
     * Checked in dismiss(); while true, dismiss() leaves the dialog on screen.
     */
    private boolean isDilogNoDissmiss;// 为true时dismiss不生效

    public UiLibFullScreenHideMenuDialog(Context context) {
        super(context);
    }

    public UiLibFullScreenHideMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    protected UiLibFullScreenHideMenuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        hideBottomUIMenu();
        super.show();
        // FLAG_NOT_FOCUSABLE, set in hideBottomUIMenu, is cleared only after the parent show, so
        // the window appears with the bar options already applied and then becomes focusable for
        // input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setDilogNoDissmiss(boolean isDilogNoDissmiss) {
        this.isDilogNoDissmiss = isDilogNoDissmiss;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs once the window is created and replaces the sticky options from show with the
        // non-sticky immersive set plus stable, hide-navigation layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void dismiss() {
        if (!isDilogNoDissmiss) {
            super.dismiss();
        }
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    private void hideBottomUIMenu() {
        Window window = getWindow();
        //使用 View.SYSTEM_UI_FLAG_FULLSCREEN 隐藏状态栏
        mDecorView = window.getDecorView();
        window.getDecorView().setSystemUiVisibility(mUiOptions);
        //  窗口不获取焦点
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }


    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // 显示 或者隐藏是都会响应
        mDecorView.setSystemUiVisibility(mUiOptions);
    }
}
