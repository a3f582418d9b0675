/*
 * A plain holder whose public fields a builder fills before UiLibDialogImp.apply reads them. The
 * window fields are used by the base class, and the text, button, list and loading fields are left
 * to each subclass's applyDialog.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import android.view.Gravity;

/**
 * UiLibDialog.Builder 收集的弹窗参数
 */
public class UiLibDialogParams {
    /**
     * 窗口动画，-1 为不设置
     */
    public int mAnimId = -1;
    /**
     * Copied into the window's LayoutParams gravity by apply.
     */
    public int mGravity = Gravity.CENTER;
    /**
     * 窗口宽度占屏幕宽度的百分比
     */
    public int mWidthPercent = 80;
    /**
     * 窗口宽度（px），大于 0 时代替 mWidthPercent
     */
    public int mWidth;
    /**
     * Stored by apply and set on the dialog each time it is shown.
     */
    public boolean mCanceledOnTouchOutside = true;
    public boolean mCancelable = true;

    public CharSequence mTitle;
    public CharSequence mMessage;

    public String mLeftButtonText;
    public UiLibDialogInterface.NormalOnClickListener mLeftButtonListener;
    /**
     * Defaults to true, so a button closes the dialog unless this is turned off.
     */
    public boolean mLeftButtonAutoDismiss = true;
    public String mRightButtonText;
    public UiLibDialogInterface.NormalOnClickListener mRightButtonListener;
    public boolean mRightButtonAutoDismiss = true;
    /**
     * 右边按钮文字颜色（color资源），0 为布局里的颜色
     */
    public int mRightButtonTextColor;
    /**
     * 右边按钮文字大小（sp），0 为布局里的大小
     */
    public int mRightButtonTextSize;

    /**
     * Each entry is one row of a list dialog.
     */
    public String[] mItems;
    public UiLibDialogInterface.ListOnItemClickListener mListOnItemClickListener;

    /**
     * 加载弹窗里转圈的动画（anim资源）
     */
    public int mProgressLoadingAnim;

    public CharSequence mTopButtonText;
    public CharSequence mMidButtonText;
    public CharSequence mBottomButtonText;
    public UiLibDialogInterface.OnClickVerticalButtonListener onClickVerticalButtonListener;
}
