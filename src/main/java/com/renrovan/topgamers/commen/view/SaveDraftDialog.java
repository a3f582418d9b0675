/*
 * Builds a confirmation dialog with a title, a message and up to three buttons: submit, cancel and
 * save draft. A Builder collects texts, text colors, visibility flags and two listeners. build()
 * then creates the dialog, whose constructor inflates the layout and binds the view fields through
 * ButterKnife. build() copies each setting onto those views and attaches click handlers. Each
 * handler notifies its listener, if one is set, and then dismisses the dialog; build() returns the
 * dialog without showing it.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SaveDraftDialog extends UiLibHideMenuDialog {
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_save_draft)
    Button btn_save_draft;
    /**
     * Inflated content view; Builder.build() resizes it after construction.
     */
    View rootView;
    private Context mContext;

    /**
     * Uses the dialog style resource as the default theme.
     */
    public SaveDraftDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public SaveDraftDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // Runs inside the constructor, so the view fields are already bound when the Builder reads
        // them.
        initDialog();
    }

    private void initDialog() {
        rootView = View.inflate(mContext, R.layout.layout_save_draft_dialog, null);
        setContentView(rootView);
        // Back presses and outside taps do not close the dialog, so only the three buttons dismiss
        // it.
        this.setCancelable(false);
        ButterKnife.bind(this, rootView);
        // Centers the window and sizes it to 40 percent of the screen width.
        setWindow(Gravity.CENTER, 40);
    }


    private void setWindow(int gravity, int percent) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = gravity;
        // Integer arithmetic, multiplied before dividing: a 1080 px wide screen at 40 percent
        // gives 1080 * 40 / 100 = 432 px.
        lp.width = (((mContext.getResources().getDisplayMetrics().widthPixels) * percent) / 100);
        dialogWindow.setAttributes(lp);
    }


    /**
     * Callback for the save-draft button. It is separate from
     * DialogUtils.OnClickDialogButtonListener, which handles only the submit button here.
     */
    public interface OnSaveDraftListener {
        void onClickSaveDraft();
    }


    /**
     * Each setter stores one value and returns this so calls can be chained. Every build() call
     * creates a new dialog from the current values.
     */
    public static class Builder {

        private Context mContext;

        private String mTitle;

        private String mMsg;

        private String mSubmitButtonMsg;
        private String mCancelButtonMsg;
        private String mSaveDraftButtonMsg;
        private int mSubmitButtonColor;
        private int mCancelButtonColor;
        private int mSaveDraftButtonColor;
        private boolean mSubmitButtonVisible;
        private boolean mCancelButtonVisible;
        /**
         * Not set in the constructor, so it stays false and the save-draft button is hidden unless
         * setSaveDraftButtonVisible(true) is called.
         */
        private boolean mSaveDraftButtonVisible;
        private DialogUtils.OnClickDialogButtonListener onClickDialogButtonListener;
        private OnSaveDraftListener onSaveDraftListener;

        /**
         * Sets the default title, empty message, button texts, colors and visibility. Both
         * listeners start as null, so clicks only dismiss the dialog until listeners are set.
         */
        public Builder(Context context) {
            this.mContext = context;
            mTitle = "提示";
            mMsg = "";
            mSubmitButtonMsg = "确定";
            mCancelButtonMsg = "取消";
            mSaveDraftButtonMsg = "保存草稿";
            mSaveDraftButtonColor = Color.parseColor("#aa000000");
            mSubmitButtonColor = Color.parseColor("#aa000000");
            mCancelButtonColor = Color.WHITE;
            mSubmitButtonVisible = true;
            mCancelButtonVisible = true;
            onClickDialogButtonListener = null;
        }

        public SaveDraftDialog build() {
            final SaveDraftDialog dialog = new SaveDraftDialog(mContext);
            dialog.tv_title.setText(mTitle);
            dialog.tv_message.setText(mMsg);
            dialog.btn_submit.setText(mSubmitButtonMsg);
            dialog.btn_cancel.setText(mCancelButtonMsg);
            dialog.btn_save_draft.setText(mSaveDraftButtonMsg);
            dialog.btn_submit.setTextColor(mSubmitButtonColor);
            dialog.btn_cancel.setTextColor(mCancelButtonColor);
            dialog.btn_save_draft.setTextColor(mSaveDraftButtonColor);
            // Hidden buttons use GONE, so the remaining buttons take up the freed space instead of
            // leaving a gap.
            dialog.btn_submit.setVisibility(mSubmitButtonVisible ?
                    View.VISIBLE : View.GONE);
            dialog.btn_cancel.setVisibility(mCancelButtonVisible ?
                    View.VISIBLE : View.GONE);
            dialog.btn_save_draft.setVisibility(mSaveDraftButtonVisible ?
                    View.VISIBLE : View.GONE);
            // Fixes the content view width at 270 dp, converted to pixels for the current screen
            // by AutoSizeUtils.
            dialog.rootView.getLayoutParams().width = AutoSizeUtils.dp2px(mContext, 270);
            // When save draft is shown, submit gets its own background and white text. This runs
            // after setTextColor, so it overrides any setSubmitButtonColor value.
            if (mSaveDraftButtonVisible){
                dialog.btn_submit.setBackgroundResource(R.drawable.shape_button_submit_bg);
                dialog.btn_submit.setTextColor(Color.WHITE);
            }
            dialog.btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes null as the argument, because this dialog has no value to report on
                    // submit.
                    if (onClickDialogButtonListener != null)
                        onClickDialogButtonListener.onClickSubmit(null);
                    // Dismisses after the listener returns, even if no listener is set.
                    dialog.dismiss();
                }
            });
            dialog.btn_save_draft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSaveDraftListener != null)
                        onSaveDraftListener.onClickSaveDraft();
                    dialog.dismiss();
                }
            });
            // Cancel has no listener and only closes the dialog.
            dialog.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Sets the body text shown in tv_message.
         */
        public Builder setMesseage(String msg) {
            this.mMsg = msg;
            return this;
        }

        public Builder setOnSaveDraftListener(OnSaveDraftListener onSaveDraftListener) {
            this.onSaveDraftListener = onSaveDraftListener;
            return this;
        }

        public Builder setSubmitButtonMsg(String submitButtonMsg) {
            this.mSubmitButtonMsg = submitButtonMsg;
            return this;
        }

        public Builder setCancelButtonMsg(String cancelButtonMsg) {
            this.mCancelButtonMsg = cancelButtonMsg;
            return this;
        }

        public Builder setSubmitButtonColor(int submitButtonColor) {
            this.mSubmitButtonColor = submitButtonColor;
            return this;
        }

        public Builder setCancelButtonColor(int cancelButtonColor) {
            this.mCancelButtonColor = cancelButtonColor;
            return this;
        }

        public Builder setSubmitButtonVisible(boolean visible) {
            this.mSubmitButtonVisible = visible;
            return this;
        }

        public Builder setCancelButtonVisible(boolean visible) {
            this.mCancelButtonVisible = visible;
            return this;
        }

        public Builder setOnClickDialogButtonListener(DialogUtils.OnClickDialogButtonListener listener) {
            this.onClickDialogButtonListener = listener;
            return this;
        }

        public Builder setSaveDraftButtonMsg(String saveDraftButtonMsg) {
            this.mSaveDraftButtonMsg = saveDraftButtonMsg;
            return this;
        }

        public Builder setSaveDraftButtonVisible(boolean saveDraftButtonVisible) {
            this.mSaveDraftButtonVisible = saveDraftButtonVisible;
            return this;
        }

        public Builder setSaveDraftButtonColor(int saveDraftButtonColor) {
            this.mSaveDraftButtonColor = saveDraftButtonColor;
            return this;
        }
    }

}
