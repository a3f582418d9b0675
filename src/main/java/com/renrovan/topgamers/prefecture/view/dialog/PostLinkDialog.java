/*
 * Shows a centered dialog where the user enters a link: a trimmed, non-empty URL goes to the
 * listener's onClickOk, and cancel calls onClickCancel. The constructor stores the context, then
 * initDialog inflates the layout, lets ButterKnife fill the annotated view fields, and sizes the
 * window. Neither button dismisses the dialog here, so closing it is up to the listener.
 */
package com.renrovan.topgamers.prefecture.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 链接输入弹出框
 */
public class PostLinkDialog extends UiLibHideMenuDialog {
    @BindView(R.id.link_title)
    TextView tv_title;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    private Context mContext;
    View rootView;
    /**
     * Optional; with no listener set, both buttons do nothing beyond the empty-link check.
     */
    private OnClickButtonListner onClickButtonListner;

    public void setOnClickButtonListener(OnClickButtonListner onClickButtonListner) {
        this.onClickButtonListner = onClickButtonListner;
    }

    public PostLinkDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public PostLinkDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Assigned before initDialog, because the inflation and dp conversion there read mContext.
        this.mContext = context;
        initDialog();
    }

    public interface OnClickButtonListner {
        public void onClickOk(String url);

        public void onClickCancel();
    }

    private void initDialog() {
        rootView = View.inflate(mContext,R.layout.layout_post_link_dialog,null);
        setContentView(rootView);
        // Must run after the layout is inflated and before any bound field is used; it fills
        // tv_title, et_url, tv_ok and tv_cancel from rootView.
        ButterKnife.bind(this, rootView);
        tv_title.setText("1.链接可在视频分享-复制链接处获得\n2.只能分享高能时刻的视频");
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.setWindow(Gravity.CENTER, 40);
        // Keeps the window from resizing or shifting when the keyboard opens for the URL field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Valid only after setContentView has given rootView layout params; the content is fixed
        // at 270dp, while the window itself is sized separately in setWindow.
        rootView.getLayoutParams().width = AutoSizeUtils.dp2px(mContext, 270);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = et_url.getText().toString().trim();
                // Whitespace-only input trims to empty, so it also gets the toast and never
                // reaches the listener.
                if (TextUtils.isEmpty(url)){
                    ToastUtils.showToast("链接为空");
                    return;
                }
                if (onClickButtonListner != null) {
                    onClickButtonListner.onClickOk(url);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickButtonListner != null) {
                    onClickButtonListner.onClickCancel();
                }
            }
        });
    }

    private void setWindow(int gravity, int paddingPercent) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        layoutParams.gravity = gravity;
        /**
         * width: 控制窗口大小
         */
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Integer math: on a 1080px-wide screen with 40 this gives 1080*40/100 = 432px.
        layoutParams.width = d.widthPixels * paddingPercent / 100; // 宽度为屏幕宽度 * 指定比例
        dialogWindow.setAttributes(layoutParams);
    }


}
