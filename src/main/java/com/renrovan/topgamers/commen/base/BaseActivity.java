/*
 * Base screen for the app. onCreate registers the activity with AppManager, colours the system
 * bars or goes full screen, and sets the layout from getContentViewId(). It then binds
 * ButterKnife, pads for a landscape notch, and only then calls initAllMembersView(). The activity
 * owns one loading dialog, built on first show and reused after that. It also keeps the
 * CommonObserver requests gathered through addRequest(); onDestroy ends them, drops the dialog and
 * unregisters from AppManager before the platform teardown.
 */
package com.renrovan.topgamers.commen.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.RxLifeRecycler;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 界面基类：布局来自 getContentViewId()，ButterKnife 绑定后调用 initAllMembersView()。
 * 收集本界面发出的 CommonObserver，界面销毁时一并取消。
 */
public abstract class BaseActivity extends AppCompatActivity implements RxLifeRecycler {

    /**
     * Per instance and not static, so each subclass logs under its own runtime class name.
     */
    public String TAG = getClass().getSimpleName();
    protected Context mContext;
    private UiLibHideMenuDialog mLoadingDialog;
    /**
     * Grows with every addRequest call and is emptied only by destroyRequest. Nothing removes a
     * single finished request, so entries stay until the screen is destroyed.
     */
    private final List<CommonObserver> mRequests = new ArrayList<>();

    /**
     * @return 界面布局
     */
    public abstract int getContentViewId();

    /**
     * 布局绑定之后初始化控件与数据
     */
    protected abstract void initAllMembersView(Bundle savedInstanceState);

    /**
     * @return true 全屏(隐藏状态栏)
     */
    protected boolean isFullScreenTheme() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered before any layout or subclass setup, and removed again in onDestroy, so
        // AppManager lists the screen for its whole lifetime.
        AppManager.getAppManager().addActivity(this);
        Window window = getWindow();
        // Full-screen themes hide the status bar with FLAG_FULLSCREEN. Other themes keep the bar
        // and paint it the same colour the navigation bar gets below.
        if (isFullScreenTheme()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setStatusBarColor(Color.parseColor("#0A1117"));
        }
        window.setNavigationBarColor(Color.parseColor("#0A1117"));
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // A layout id of 0 skips setContentView and leaves the subclass to supply its content.
        // ButterKnife.bind still runs against whatever the window holds.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        ButterKnife.bind(this);
        // Runs after setContentView so android.R.id.content already holds the layout. Runs before
        // initAllMembersView so subclass code sees the final padding.
        setScreenLeftPadding();
        initAllMembersView(savedInstanceState);
    }

    /**
     * 横屏且有刘海时，内容向右让出状态栏的高度
     */
    protected void setScreenLeftPadding() {
        // Both conditions are needed. In landscape with a notch, the content gets a left padding
        // equal to the status bar height. In portrait, or without a notch, the padding is left as
        // it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && ScreenUtils.hasNotchInScreen(this)) {
            ViewGroup content = findViewById(android.R.id.content);
            if (content != null) {
                content.setPadding(ScreenUtils.getStatusBarHeight(this), 0, 0, 0);
            }
        }
    }

    /**
     * 通用标题栏(img_top_back + tv_top_title)
     *
     * @param isShowBack 是否显示返回键
     * @param title      标题
     */
    protected void initTitle(boolean isShowBack, String title) {
        // Either view may be absent from the layout. Each missing one is skipped, so screens
        // without the common title bar can still call this.
        View back = findViewById(R.id.img_top_back);
        if (back != null) {
            back.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
            // The click goes through onClickFinish rather than finish, so a subclass that
            // overrides onClickFinish changes this button as well as any layout onClick wired to
            // it.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickFinish(v);
                }
            });
        }
        TextView tvTitle = findViewById(R.id.tv_top_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 布局中返回按钮的 onClick
     */
    public void onClickFinish(View view) {
        finish();
    }

    public void skipToActivity(Intent intent) {
        startActivity(intent);
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showFullScreenLoading() {
        showLoading(true);
    }

    /**
     * The dialog is created once per activity, and isFullScreen and the cancel flags are applied
     * only at creation. A later call with the other flag shows the dialog as first set up:
     * showLoading() followed by showFullScreenLoading() keeps the non-full-screen dialog.
     */
    private void showLoading(boolean isFullScreen) {
        // On a finishing or destroyed activity the dialog is neither built nor shown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new UiLibHideMenuDialog(this, R.style.MyDialogStyleBottom);
            mLoadingDialog.setCancelDark(true);
            mLoadingDialog.setFullScreen(isFullScreen);
            View viewDialog = View.inflate(this, R.layout.layout_data_loading, null);
            mLoadingDialog.setContentView(viewDialog);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            ImageView imageView = viewDialog.findViewById(R.id.iv_loading);
            // The spinner animates only if the layout's drawable is an AnimationDrawable; any
            // other drawable is shown still.
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) imageView.getDrawable()).start();
            }
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (isDestroyed()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public boolean isShowLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * Reaches only a dialog that already exists. Before the first showLoading call the flag is
     * dropped, not remembered.
     */
    protected void setDilogDissmissTag(boolean isDilogDissmiss) {
        if (mLoadingDialog != null)
            mLoadingDialog.setDilogNoDissmiss(isDilogDissmiss);
    }

    /**
     * @return 是否已登录
     */
    public boolean isLogin() {
        // Looks up AccountApi through ModuleFactory on each call, so the answer follows the
        // current login state.
        return ModuleFactory.getInstance().createMoudleApi(AccountApi.class).isLogin();
    }

    /**
     * 是否已登录；未登录且 isToLogin 时打开登录页
     *
     * @param actionCode 登录来源的行为码
     * @param reason     登录原因（统计）
     * @param reasonEn   登录原因英文（统计）
     */
    public boolean isLogin(boolean isToLogin, String actionCode, String reason, String reasonEn) {
        // There are three outcomes. If logged in, it returns true and opens no screen. If logged
        // out with isToLogin, it opens the login screen with the statistics arguments and returns
        // false. If logged out without isToLogin, it just returns false. The login result is not
        // awaited, so false means not logged in yet.
        AccountApi accountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        if (accountApi.isLogin()) {
            return true;
        }
        if (isToLogin) {
            accountApi.startLoginView(this, actionCode, reason, reasonEn);
        }
        return false;
    }

    @Override
    public void addRequest(CommonObserver observer) {
        // There is no duplicate check, so an observer added twice is also ended twice by
        // destroyRequest.
        mRequests.add(observer);
    }

    @Override
    public void destroyRequest() {
        // Each gathered observer gets onDestroy, then the list is cleared, so a second call finds
        // nothing to end.
        for (CommonObserver observer : mRequests) {
            observer.onDestroy();
        }
        mRequests.clear();
    }

    @Override
    protected void onDestroy() {
        // The dialog and the requests are handled here, before super.onDestroy. A subclass that
        // overrides onDestroy must call super to get either.
        dismissLoading();
        destroyRequest();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
