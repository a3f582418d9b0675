/*
 * Fills a dark-themed dialog from a UiLibDialogParams object and wires up to three vertically
 * stacked buttons. The caller passes the params to applyDialog. It shows the title and message
 * only when their text is non-empty, then hands the button texts and a single vertical-button
 * listener to setNormalButton. Every button click first notifies the listener, if one is set, and
 * then dismisses the dialog. When the top button is shown, the middle button gets a different
 * background and white text.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.renrovan.topgamers.lib.uilib.R;

public class UiLibDialogDark extends UiLibDialogImp {
    protected UiLibDialogDark(Context context, int themeResId, int layoutId) {
        super(context, themeResId, layoutId);
    }

    /**
     * 设置普通的标题
     */
    private void setNormalTitle(CharSequence title) {
        setTextViewText(R.id.tv_title, title);
        // The title view is made visible only here, so an empty or null title leaves the view as
        // the layout defined it.
        getViewById(R.id.tv_title).setVisibility(View.VISIBLE);
    }

    /**
     * 设置普通的信息
     */
    private void setNormalMessage(CharSequence message) {
        setTextViewText(R.id.tv_message, message);
        getViewById(R.id.tv_message).setVisibility(View.VISIBLE);
    }

    /**
     * 设置点击事件 aotuDismiss 为 true 时点击关闭弹窗
     */
    private void setNormalOnclickListener(int viewId, final UiLibDialogInterface.NormalOnClickListener okListener, final boolean aotuDismiss) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aotuDismiss) {
                    dismiss();
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so params with no title or message skip
     * those views entirely. setNormalButton always runs, even when all three button texts are
     * absent.
     */
    @Override
    public void applyDialog(UiLibDialogParams dialogParams) {
        /**
         * 设置标题
         */
        if (!TextUtils.isEmpty(dialogParams.mTitle)) {
            setNormalTitle(dialogParams.mTitle);
        }

        /**
         * 设置正文
         */
        if (!TextUtils.isEmpty(dialogParams.mMessage)) {
            setNormalMessage(dialogParams.mMessage);
        }

        // 设置将纵向的button
        setNormalButton(dialogParams.mTopButtonText, dialogParams.mMidButtonText, dialogParams.mBottomButtonText, dialogParams.onClickVerticalButtonListener);
    }

    // 纵向布局的button
    private void setNormalButton(CharSequence btnTextTop, CharSequence btnTextMid, CharSequence btnTextBottom, final UiLibDialogInterface.OnClickVerticalButtonListener onClickVerticalButtonListener) {
        // The top and middle buttons are looked up through mRootView and the bottom one through
        // findViewById. Each id must exist in the inflated layout, or the later setText calls
        // throw a NullPointerException.
        Button btnTop = mRootView.findViewById(R.id.btn_save_draft);
        Button btnMid = mRootView.findViewById(R.id.btn_submit);
        Button btnBottom = findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(btnTextTop)) {
            btnTop.setText(btnTextTop);
            btnTop.setVisibility(View.VISIBLE);
            btnTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickVerticalButtonListener != null) {
                        onClickVerticalButtonListener.onClickTopBtn();
                    }
                    // The listener runs before dismiss, and a null listener still dismisses, so a
                    // click always closes the dialog.
                    dismiss();
                }
            });
        } else {
            btnTop.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(btnTextMid)) {
            btnMid.setText(btnTextMid);
        } else {
            // When no middle text is given, the button falls back to a fixed default label rather
            // than staying blank.
            btnMid.setText("确定");
        }
        btnMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickVerticalButtonListener != null) {
                    onClickVerticalButtonListener.onClickMidBtn();
                }
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(btnTextBottom)) {
            btnBottom.setText(btnTextBottom);
        } else {
            btnBottom.setText("取消");
        }
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickVerticalButtonListener != null) {
                    onClickVerticalButtonListener.onClickBottomBtn();
                }
                dismiss();
            }
        });

        //对应上面的按钮逻辑
        if (btnTop.getVisibility() == View.VISIBLE) {
            //顶部按钮显示时 改变中间按钮的背景色和文字颜色
            btnMid.setBackgroundResource(R.drawable.uilib_shape_dialog_btn_cancel_normal_dark);
            // The branch above left the top button either VISIBLE or GONE. So this restyle happens
            // exactly when non-empty top text was supplied, for example with three texts, but not
            // with only a middle and bottom text.
            btnMid.setTextColor(Color.WHITE);
        }

    }

    @Override
    public void show() {
        // Only delegates to the superclass, so applyDialog must be called before show for the
        // content to appear.
        super.show();
    }

}
