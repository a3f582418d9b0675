/*
 * Dialog for suggesting a song. It inflates a form with song name, author and supplement fields,
 * binds them through ButterKnife and centres the window at 40% of screen width. Submit trims all
 * three texts; if the song name is empty it shows a toast and stops, otherwise it passes the texts
 * to the OnClickSubmitListner, and the dialog stays open either way. The nested Builder stores
 * titles, colours, visibility flags and listeners. Its build() reads only the context and the
 * button listener, creates a plain dialog and replaces its submit handler.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 自定义 匹乐，弹窗
 */
public class SuggestMusicDialog extends UiLibHideMenuDialog {

    /**
     * Filled in by ButterKnife.bind in initDialog; null until then.
     */
    @BindView(R.id.et_music_name)
    EditText et_music_name;
    @BindView(R.id.et_author_name)
    EditText et_author_name;
    @BindView(R.id.et_supplement)
    EditText et_supplement;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    View rootView;
    private Context mContext;

    public SuggestMusicDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public SuggestMusicDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initDialog();
    }

    /**
     * Optional; when it is null, a valid submit does nothing beyond the name check.
     */
    private OnClickSubmitListner onClickSubmitListner;

    public void setOnClickSubmitListener(OnClickSubmitListner listener) {
        onClickSubmitListner = listener;
    }

    private void initDialog() {
        rootView = View.inflate(mContext, R.layout.layout_suggest_music_dialog, null);
        setContentView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Binding must come before the listener below is attached, because btn_submit is only
        // assigned here.
        ButterKnife.bind(this, rootView);
        // The window width is 40% of the display width; the root view width is set separately
        // below to 270dp.
        setWindow(Gravity.CENTER, 40);

        // The window neither resizes nor pans when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);


        // This works only after setContentView, because inflating with a null parent leaves the
        // root view without layout params.
        rootView.getLayoutParams().width = AutoSizeUtils.dp2px(mContext, 270);


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String music_name = et_music_name.getText().toString().trim();
                String author_name = et_author_name.getText().toString().trim();
                String supplement = et_supplement.getText().toString().trim();

                // Author and supplement may be empty; only the song name is required.
                if (TextUtils.isEmpty(music_name)) {
                    ToastUtils.showToast("请填写歌名");
                    return;
                }
                if (onClickSubmitListner != null) {
                    onClickSubmitListner.OnSubmit(music_name, author_name, supplement);
                }
            }
        });
    }

    private void setWindow(int mGravity, int widthPercent) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = mGravity;
        // Integer arithmetic: for a display 1080 px wide and 40 percent, 1080 * 40 / 100 = 432 px.
        // Multiplying first keeps the precision that dividing first would lose.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Receives the three trimmed strings; author and supplement may be empty.
     */
    public interface OnClickSubmitListner {
        void OnSubmit(String musicName, String authorName, String supplement);
    }


    public interface OnSaveDraftListener {
        void onClickSaveDraft();
    }

    /**
     * Fluent builder whose setters all return this for chaining. The defaults are title, confirm,
     * cancel and save-draft labels, semi-transparent black submit and save-draft colours, a white
     * cancel colour, and visible submit and cancel buttons. Save-draft visibility stays false.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;//标题
        private String mMsg;//提示信息
        private String mSubmitButtonMsg;//确定按钮字符串
        private String mCancelButtonMsg;//取消按钮字符串
        private String mSaveDraftButtonMsg;//保存草稿按钮字符串


        private int mSaveDraftButtonColor;//保存草稿按钮颜色
        private int mSubmitButtonColor;//确定按钮颜色
        private int mCancelButtonColor;//取消按钮颜色

        private boolean mSubmitButtonVisible;//确定按钮是否可见
        private boolean mCancelButtonVisible;//取消按钮是否可见
        private boolean mSaveDraftButtonVisible;//保存草稿按钮是否可见

        private DialogUtils.OnClickDialogButtonListener onClickDialogButtonListener;//监听
        private OnSaveDraftListener onSaveDraftListener;//监听

        public Builder setOnSaveDraftListener(OnSaveDraftListener onSaveDraftListener) {
            this.onSaveDraftListener = onSaveDraftListener;
            return this;
        }


        public Builder(Context mContext) {
            this.mContext = mContext;
            this.mTitle = "提示";
            this.mMsg = "";
            this.mSubmitButtonMsg = "确定";
            this.mCancelButtonMsg = "取消";
            mSaveDraftButtonMsg = "保存草稿";
            this.mSaveDraftButtonColor = Color.parseColor("#aa000000");
            this.mSubmitButtonColor = Color.parseColor("#aa000000");
            this.mCancelButtonColor = Color.WHITE;
            this.mSubmitButtonVisible = true;
            this.mCancelButtonVisible = true;
            this.onClickDialogButtonListener = null;
        }

        public SuggestMusicDialog build() {
            // The constructor has already run initDialog, so the song form and its submit listener
            // exist; the code below overrides them.
            final SuggestMusicDialog dialog = new SuggestMusicDialog(mContext);

            // Repeats the 270dp width already applied in initDialog.
            dialog.rootView.getLayoutParams().width = AutoSizeUtils.dp2px(mContext, 270);

            // Replaces the form's submit handler. A built dialog therefore skips the song name
            // check and never calls OnClickSubmitListner; it passes null to onClickSubmit and then
            // always dismisses.
            dialog.btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickDialogButtonListener != null) {
                        onClickDialogButtonListener.onClickSubmit(null);
                    }
                    dialog.dismiss();
                }
            });
            return dialog;
        }


        /**
         * 对话框 确定按钮文字
         */
        public Builder setSubmitButtonMsg(String submitButtonMsg) {
            this.mSubmitButtonMsg = submitButtonMsg;
            return this;
        }

        /**
         * 对话框 取消按钮文字
         */
        public Builder setCancelButtonMsg(String cancelButtonMsg) {
            this.mCancelButtonMsg = cancelButtonMsg;
            return this;
        }

        /**
         * 对话框 确定按钮颜色
         */
        public Builder setSubmitButtonColor(int submitButtonColor) {
            this.mSubmitButtonColor = submitButtonColor;
            return this;
        }

        /**
         * 对话框 取消按钮颜色
         */
        public Builder setCancelButtonColor(int cancelButtonColor) {
            this.mCancelButtonColor = cancelButtonColor;
            return this;
        }

        /**
         * 设置确定按钮是否可见
         */
        public Builder setSubmitButtonVisible(boolean submitButtonVisible) {
            this.mSubmitButtonVisible = submitButtonVisible;
            return this;
        }

        /**
         * 设置取消按钮是否可见
         */
        public Builder setCancelButtonVisible(boolean cancelButtonVisible) {
            this.mCancelButtonVisible = cancelButtonVisible;
            return this;
        }


        /**
         * 设置 对话框的 按钮监听
         */
        public Builder setOnClickDialogButtonListener(DialogUtils.OnClickDialogButtonListener MClickDialogButtonListener) {
            this.onClickDialogButtonListener = MClickDialogButtonListener;
            return this;
        }

        /**
         * 设置 对话框 存草稿按钮文字
         */
        public Builder setSaveDraftButtonMsg(String mSaveDraftButtonMsg) {
            this.mSaveDraftButtonMsg = mSaveDraftButtonMsg;
            return this;
        }


        /**
         * 设置存草稿按钮是否可见
         */
        public Builder setSaveDraftButtonVisible(boolean saveDraftButtonVisible) {
            this.mSaveDraftButtonVisible = saveDraftButtonVisible;
            return this;
        }


        public Builder setSaveDraftButtonColor(int mSaveDraftButtonColor) {
            this.mSaveDraftButtonColor = mSaveDraftButtonColor;
            return this;
        }
    }
}
