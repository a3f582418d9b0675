/*
 * Full-screen share sheet: tapping one of six share items forwards the tapped view to an
 * OnShareItemClickListener and then closes the dialog, and tapping the background root view just
 * closes it. The one-argument constructor applies the bottom dialog style, inflates the layout and
 * binds the @OnClick handlers through ButterKnife. While shown, the window hides the status and
 * navigation bars, and show briefly marks it unfocusable.
 */
package com.renrovan.topgamers.prefecture.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovan.topgamers.R;

public class PrefectureShareDialog extends Dialog {
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private OnShareItemClickListener onShareItemClickListener;

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    public PrefectureShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PrefectureShareDialog(Context context) {
        this(context, R.style.MyDialogStyleBottom);
        // Set only on this path, after the themed constructor returns; init depends on it for
        // inflation, and the two-argument constructor alone leaves mContext unset and sets no
        // content.
        this.mContext = context;
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View decorView = getWindow().getDecorView();
        // Immersive flags are reapplied on every start, hiding the status and navigation bars
        // while the dialog is visible.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_share_view, null);
        ButterKnife.bind(this, view);
        this.setContentView(view);
        Window window = getWindow();
        // MATCH_PARENT in both directions makes root_view span the screen, so taps that hit no
        // share item reach onClickCancle.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick(R.id.root_view)
    public void onClickCancle(View v) {
        dismiss();
    }

    @OnClick(R.id.ll_friends_circle)
    public void onClickShareToFriendsCircle(View v) {
        // All six handlers pass the clicked view, so the listener tells the targets apart by its
        // id; the dialog closes whether or not a listener is set.
        if (onShareItemClickListener != null) {
            onShareItemClickListener.OnShareItemClick(v);
        }
        dismiss();
    }

    @OnClick(R.id.ll_wechat)
    public void onClickShareToChat(View v) {
        if (onShareItemClickListener != null) {
            onShareItemClickListener.OnShareItemClick(v);
        }
        dismiss();
    }

    @OnClick(R.id.ll_qq_zone)
    public void onClickQQZone(View v) {
        if (onShareItemClickListener != null) {
            onShareItemClickListener.OnShareItemClick(v);
        }
        dismiss();
    }

    @OnClick(R.id.ll_qq)
    public void onClickQQ(View v) {
        if (onShareItemClickListener != null) {
            onShareItemClickListener.OnShareItemClick(v);
        }
        dismiss();
    }

    @OnClick(R.id.ll_sina)
    public void onClickSina(View v) {
        if (onShareItemClickListener != null) {
            onShareItemClickListener.OnShareItemClick(v);
        }
        dismiss();
    }

    @OnClick(R.id.ll_copy)
    public void onClickCopy(View v) {
        if (onShareItemClickListener != null) {
            onShareItemClickListener.OnShareItemClick(v);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnShareItemClickListener {
        void OnShareItemClick(View v);
    }

    @Override
    public void show() {
        // The window is unfocusable while it is added and becomes focusable again right after
        // super.show, so it can still take input once shown.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

        );
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
