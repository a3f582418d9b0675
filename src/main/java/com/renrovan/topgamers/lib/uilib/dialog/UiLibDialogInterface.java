/*
 * Contract that the UiLib dialogs implement, plus the callbacks for their normal, list and
 * vertical-button layouts; params reach a dialog through apply.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import android.content.Context;
import android.view.View;

/**
 * UiLib 弹窗的公共接口和点击回调
 */
public interface UiLibDialogInterface {

    /**
     * 加载布局并设为弹窗内容
     */
    void init(Context context, int layoutId);

    /**
     * 设置窗口动画（style资源）
     */
    void setAnim(int animationId);

    /**
     * 把 Builder 收集的参数用到弹窗上
     */
    void apply(UiLibDialogParams params);

    /**
     * aotuDismiss 为 true 时点击后关闭弹窗
     */
    void setOnclickListener(int id, View.OnClickListener listener, boolean aotuDismiss);

    /**
     * In UiLibDialogImp, show does nothing unless the context is a live Activity and the dialog is
     * hidden.
     */
    void show();

    /**
     * In UiLibDialogImp, dismiss is ignored when the dialog is not showing.
     */
    void dismiss();

    boolean isShowing();

    /**
     * 普通弹窗的按钮点击
     */
    interface NormalOnClickListener {
        /**
         * @param isRightButton 点击的是右边按钮
         * @param text          按钮文字
         */
        void onClick(View view, boolean isRightButton, String text);
    }

    /**
     * 列表弹窗的条目点击
     */
    interface ListOnItemClickListener {
        void onItemClick(View view, int position, String text);
    }

    /**
     * 纵向按钮弹窗的点击
     */
    interface OnClickVerticalButtonListener {
        /**
         * Has one method per button, top to bottom, and none of them takes an argument.
         */
        void onClickTopBtn();

        void onClickMidBtn();

        void onClickBottomBtn();
    }
}
