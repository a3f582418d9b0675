/*
 * Wraps one concrete dialog behind a small facade. The Builder gathers texts, buttons, listeners
 * and window options into a UiLibDialogParams; create picks the dialog class and layout for the
 * style, hands it the params and returns the wrapper. The package-level applyNormal and applyList
 * fill a layout from those params and are shared by the normal and full-screen variants, so both
 * show the same content. show, dismiss and isShowing pass straight through to the wrapped dialog.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrovan.topgamers.lib.uilib.R;

/**
 * 通用弹窗，用 Builder 创建。Builder 的 style：
 * 0 普通弹窗（标题、正文、左右按钮），1 底部列表弹窗，2 深色的纵向按钮弹窗，3 下载进度弹窗，
 * 4、5 是全屏页面上（隐藏状态栏和虚拟按键）的 0、1，6 是横屏时的 3。
 */
public class UiLibDialog {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_LIST = 1;
    public static final int STYLE_DARK = 2;
    public static final int STYLE_LOADING = 3;
    public static final int STYLE_NORMAL_FULL_SCREEN = 4;
    public static final int STYLE_LIST_FULL_SCREEN = 5;
    public static final int STYLE_LOADING_LANDSCAPE = 6;

    /**
     * Set once in the private constructor; only Builder.create makes instances.
     */
    private final UiLibDialogInterface mDialog;

    private UiLibDialog(UiLibDialogInterface dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * 下载进度弹窗显示的百分比；其他弹窗不做任何事
     */
    public void updateProgress(int progress) {
        // Only the loading styles build a UiLibDialogLoading, so for every other style the
        // progress value is dropped.
        if (mDialog instanceof UiLibDialogLoading) {
            ((UiLibDialogLoading) mDialog).updateProgress(progress);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mStyle;
        /**
         * One params object per Builder, filled by the setters and read when create applies it.
         */
        private final UiLibDialogParams mParams = new UiLibDialogParams();

        /**
         * style is not checked here; an unknown value falls to the default branch of create.
         */
        public Builder(Context context, int style) {
            mContext = context;
            mStyle = style;
        }

        public Builder setTitle(CharSequence title) {
            mParams.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mParams.mMessage = message;
            return this;
        }

        /**
         * 文字为空时不显示左边按钮；点击后关闭弹窗
         */
        public Builder setLeftButton(String text) {
            return setLeftButton(text, null, true);
        }

        /**
         * The listener runs before the dismiss; with autoDismiss false, the dialog stays open
         * until it is closed elsewhere.
         */
        public Builder setLeftButton(String text, UiLibDialogInterface.NormalOnClickListener listener, boolean autoDismiss) {
            mParams.mLeftButtonText = text;
            mParams.mLeftButtonListener = listener;
            mParams.mLeftButtonAutoDismiss = autoDismiss;
            return this;
        }

        /**
         * 文字为空时不显示右边按钮；点击后关闭弹窗
         */
        public Builder setRightButton(String text) {
            return setRightButton(text, null, true);
        }

        public Builder setRightButton(String text, UiLibDialogInterface.NormalOnClickListener listener, boolean autoDismiss) {
            mParams.mRightButtonText = text;
            mParams.mRightButtonListener = listener;
            mParams.mRightButtonAutoDismiss = autoDismiss;
            return this;
        }

        /**
         * @param colorRes color资源
         */
        public Builder setRightButtonTextColor(int colorRes) {
            // Stored as a resource id and resolved in applyNormal; 0 keeps the layout's own color.
            mParams.mRightButtonTextColor = colorRes;
            return this;
        }

        /**
         * @param sp 文字大小
         */
        public Builder setRightButtonTextSize(int sp) {
            // As with the color, 0 keeps the layout's own size.
            mParams.mRightButtonTextSize = sp;
            return this;
        }

        /**
         * 深色弹窗从上到下的三个按钮；上边按钮文字为空时不显示；点击后关闭弹窗
         */
        public Builder setVerticalButtons(CharSequence top, CharSequence mid, CharSequence bottom, UiLibDialogInterface.OnClickVerticalButtonListener listener) {
            mParams.mTopButtonText = top;
            mParams.mMidButtonText = mid;
            mParams.mBottomButtonText = bottom;
            mParams.onClickVerticalButtonListener = listener;
            return this;
        }

        /**
         * 列表弹窗的条目；点击条目后关闭弹窗
         */
        public Builder setItems(String[] items, UiLibDialogInterface.ListOnItemClickListener listener) {
            // Each string becomes one row in applyList, and its index in the array is the position
            // reported to the listener.
            mParams.mItems = items;
            mParams.mListOnItemClickListener = listener;
            return this;
        }

        /**
         * @param animRes 下载进度弹窗里转圈的动画（anim资源）
         */
        public Builder setLoadingAnim(int animRes) {
            mParams.mProgressLoadingAnim = animRes;
            return this;
        }

        /**
         * false 时返回键和点击外部都不能关闭弹窗
         */
        public Builder setCancelable(boolean cancelable) {
            mParams.mCancelable = cancelable;
            return this;
        }

        /**
         * false 时点击弹窗外部不关闭弹窗
         */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mParams.mCanceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * @param width 窗口宽度（px）
         */
        public Builder setWidth(int width) {
            mParams.mWidth = width;
            return this;
        }

        /**
         * Can be called more than once; each call builds a new dialog from the same params, and
         * the list and loading styles also rewrite gravity, width percent or animation in those
         * params.
         */
        public UiLibDialog create() {
            UiLibDialogInterface dialog;
            // Every style except the loading ones uses this theme.
            int theme = R.style.MyDialogStyle;
            switch (mStyle) {
                case STYLE_LIST:
                case STYLE_LIST_FULL_SCREEN:
                    // List styles sit at the bottom at full width and slide in from the bottom; no
                    // Builder setter touches gravity or width percent, so these always apply.
                    mParams.mGravity = Gravity.BOTTOM;
                    mParams.mWidthPercent = 100;
                    mParams.mAnimId = R.style.AnimFromBottom;
                    dialog = mStyle == STYLE_LIST ? new ListDialog(mContext, theme) : new FullScreenListDialog(mContext, theme);
                    break;
                case STYLE_LOADING:
                case STYLE_LOADING_LANDSCAPE:
                    // 横屏时屏幕更宽，按宽度算的大小取一半
                    int percent = mStyle == STYLE_LOADING ? 40 : 20;
                    // e.g. STYLE_LOADING gives 40 and STYLE_LOADING_LANDSCAPE gives 20; the same
                    // number goes both to the params and to the loading dialog's constructor.
                    mParams.mWidthPercent = percent;
                    dialog = new UiLibDialogLoading(mContext, R.style.loading_dialog, R.layout.uilib_dialog_loading, percent);
                    break;
                case STYLE_DARK:
                    dialog = new UiLibDialogDark(mContext, theme, R.layout.uilib_dialog_dark);
                    break;
                case STYLE_NORMAL_FULL_SCREEN:
                    dialog = new FullScreenNormalDialog(mContext, theme);
                    break;
                // Covers STYLE_NORMAL and any unlisted value, so style 7 also yields a normal
                // dialog.
                default:
                    dialog = new NormalDialog(mContext, theme);
                    break;
            }
            // Applied after the style-specific values above are written, so the dialog sees them.
            dialog.apply(mParams);
            return new UiLibDialog(dialog);
        }
    }

    /**
     * 普通弹窗：标题或正文为空时隐藏；按钮文字为空时隐藏按钮
     */
    static void applyNormal(final UiLibDialogInterface dialog, View root, final UiLibDialogParams params) {
        Context context = root.getContext();
        TextView title = root.findViewById(R.id.tv_title);
        TextView message = root.findViewById(R.id.tv_message);
        title.setText(params.mTitle);
        // TextUtils.isEmpty treats null and "" alike, so an unset title or message collapses its
        // view.
        title.setVisibility(TextUtils.isEmpty(params.mTitle) ? View.GONE : View.VISIBLE);
        message.setText(params.mMessage);
        message.setVisibility(TextUtils.isEmpty(params.mMessage) ? View.GONE : View.VISIBLE);
        TextView right = root.findViewById(R.id.tv_right_button);
        // Color and size are applied before binding, so they stay even when the text is empty and
        // the button is hidden; the left button has no such options.
        if (params.mRightButtonTextColor != 0) {
            right.setTextColor(context.getResources().getColor(params.mRightButtonTextColor));
        }
        if (params.mRightButtonTextSize != 0) {
            right.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.mRightButtonTextSize);
        }
        // The isRight flag tells a listener shared by both buttons which one fired.
        bindButton(dialog, (TextView) root.findViewById(R.id.tv_left_button), false,
                params.mLeftButtonText, params.mLeftButtonListener, params.mLeftButtonAutoDismiss);
        bindButton(dialog, right, true,
                params.mRightButtonText, params.mRightButtonListener, params.mRightButtonAutoDismiss);
    }

    private static void bindButton(final UiLibDialogInterface dialog, final TextView button, final boolean isRight, final String text,
                                   final UiLibDialogInterface.NormalOnClickListener listener, final boolean autoDismiss) {
        // A hidden button gets no click handler.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback first, then dismiss, so the listener runs while the dialog is still
                // showing.
                if (listener != null) listener.onClick(v, isRight, text);
                if (autoDismiss) dialog.dismiss();
            }
        });
    }

    /**
     * 列表弹窗：每个条目一行，点击后先关闭弹窗再回调
     */
    static void applyList(final UiLibDialogInterface dialog, View root, final UiLibDialogParams params) {
        LinearLayout container = root.findViewById(R.id.ll_items);
        // Null items leave the list empty.
        if (params.mItems == null) return;
        // 14 dp is converted to pixels by screen density, e.g. 42 px at density 3.0, and used on
        // all four sides of each row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, root.getResources().getDisplayMetrics());
        for (int i = 0; i < params.mItems.length; i++) {
            final int position = i;
            final String text = params.mItems[i];
            TextView item = new TextView(root.getContext());
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Every row gets the same fixed text color and a 16 sp size.
            item.setTextColor(0xFF333333);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so a row closes the dialog even if the
                    // listener is null or throws.
                    dialog.dismiss();
                    if (params.mListOnItemClickListener != null) {
                        params.mListOnItemClickListener.onItemClick(v, position, text);
                    }
                }
            });
            // Each row spans the container width and wraps its text height.
            container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Normal-style dialog on the regular base class; its hook fills the normal layout through
     * applyNormal, passing itself so the buttons can dismiss it.
     */
    private static class NormalDialog extends UiLibDialogImp {
        NormalDialog(Context context, int theme) {
            super(context, theme, R.layout.uilib_dialog_normal);
        }

        @Override
        protected void applyDialog(UiLibDialogParams params) {
            applyNormal(this, mRootView, params);
        }
    }

    /**
     * Same content as NormalDialog on the full-screen base class, used by
     * STYLE_NORMAL_FULL_SCREEN.
     */
    private static class FullScreenNormalDialog extends UiLibFullScreenDialogImp {
        FullScreenNormalDialog(Context context, int theme) {
            super(context, theme, R.layout.uilib_dialog_normal);
        }

        @Override
        protected void applyDialog(UiLibDialogParams params) {
            applyNormal(this, mRootView, params);
        }
    }

    /**
     * Bottom list dialog that fills its layout through applyList.
     */
    private static class ListDialog extends UiLibDialogImp {
        ListDialog(Context context, int theme) {
            super(context, theme, R.layout.uilib_dialog_list);
        }

        @Override
        protected void applyDialog(UiLibDialogParams params) {
            applyList(this, mRootView, params);
        }
    }

    /**
     * Full-screen counterpart of ListDialog, used by STYLE_LIST_FULL_SCREEN.
     */
    private static class FullScreenListDialog extends UiLibFullScreenDialogImp {
        FullScreenListDialog(Context context, int theme) {
            super(context, theme, R.layout.uilib_dialog_list);
        }

        @Override
        protected void applyDialog(UiLibDialogParams params) {
            applyList(this, mRootView, params);
        }
    }
}
