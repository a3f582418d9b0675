/*
 * Base activity for screens built on a presenter and a model. It registers itself with AppManager,
 * inflates the layout, binds views with ButterKnife, and obtains the presenter and model from
 * TypeUtil. It then runs the subclass hooks initPresenter, initView, initListener and initData in
 * that order. It implements BaseView so presenters can navigate, show toasts and dialogs, and show
 * one shared loading dialog. Finishing goes through AppManager, which pops the newest registered
 * activity, and each resume reapplies full-screen mode while each pause releases input-method
 * references to this activity.
 */
package com.renrovan.topgamers.framework.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.renrovan.topgamers.framework.R;
import com.renrovan.topgamers.framework.utils.FullScreenUtils;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.framework.utils.ToastUitl;
import com.renrovan.topgamers.framework.utils.TypeUtil;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

import java.lang.reflect.Field;

/**
 * @describe activity的基类
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity implements BaseView {

    public String TAG = getClass().getSimpleName();
    protected View mRootView;
    protected Context mContext;
    public T mPresenter;
    public E mModel;
    /**
     * num and listLastClick serve only clickLock, and isCanClick false means clicks stay locked
     * until a posted reset runs.
     */
    private int num = 0;
    private long listLastClick = 0l;
    private boolean isCanClick = true;
    /**
     * One loading dialog is built lazily and reused by both showLoading and showFullScreenLoading.
     */
    private UiLibHideMenuDialog mLoadingDialog;
    /**
     * Set on the first pause and not cleared in this class, so every later resume closes a loading
     * dialog that is still showing.
     */
    private boolean mWasPaused = false;

    private boolean isAgreePolicy = true;


    public abstract int getLayoutId();

    /**
     * 初始化全局的P层
     */
    public abstract void initPresenter();

    /**
     * 界面数据的初始化
     */
    public abstract void initView();


    /**
     * 初始化监听
     */
    protected void initListener() {

    }


    public abstract void initData();

    /**
     * Runs before the content view is set, so the activity is already in the AppManager stack when
     * the subclass hooks run.
     */
    protected void doBeforeSetcontentView() {
        AppManager.getAppManager().addActivity(this);
        setTransParentBar();
    }

    public void setIsAgreePolicy(boolean isAgreePolicy) {
        this.isAgreePolicy = isAgreePolicy;
    }

    //沉浸效果
    public void setTransParentBar() {
        // Setting window bar colors needs API 21 or later; the status bar and the navigation bar
        // get the same dark color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏和导航栏颜色
            Window window = getWindow();
            int color = Color.parseColor("#0A1117");
            window.setNavigationBarColor(Color.parseColor("#0A1117"));
            window.setStatusBarColor(color);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        doBeforeSetcontentView();
        // A layout id of 0 skips inflation and leaves mRootView null.
        if (getLayoutId() != 0) {
            mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
            setContentView(mRootView);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /**
         * 按音量键时调节媒体音量
         */
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //初始化ButterKnife
        ButterKnife.bind(this);
        //初始化Presenter
        mPresenter = (T) TypeUtil.getType(this, 0);
        // TypeUtil is asked for index 0 for the presenter and index 1 for the model, and the
        // results are cast to T and E. ButterKnife is bound just before this, once the content
        // view exists.
        mModel = (E) TypeUtil.getType(this, 1);
        // The presenter gets this context before initPresenter runs, so that hook can already use
        // it; a null presenter is tolerated.
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        // Hook order is fixed: presenter, then views, then listeners, then data loading.
        initPresenter();
        initView();
        initListener();
        initData();



    }

    @Override
    protected void onResume() {
        super.onResume();
        FullScreenUtils.setFullScreen(this);
        WindowUtil.hideBottomUIMenu(this);
        // After any earlier pause, a loading dialog that is still showing when the activity
        // returns is closed.
        if (mWasPaused && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWasPaused = true;
        // Releasing the input-method references on each pause keeps the input method from holding
        // on to this activity's views.
        closeKeyboard();
    }

    @Override
    public void jumpActivity(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }


    @Override
    public void jumpActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void jumpActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showToast(String text) {
        // Nothing is shown for empty text, or when the global BaseApplication.isShowToast flag is
        // false.
        if (!StringUtil.isEmpt(text) && BaseApplication.isShowToast)
            ToastUitl.showShort(text);
    }

    @Override
    public void showDialog(String msg, String title, String leftBtnName, String rightBtnName, final Class jumpView, final boolean isFinishView) {
        // msg becomes the dialog title and title becomes its message. The right button starts
        // jumpView when one is given and, if isFinishView is set, finishes whatever activity is at
        // the top of the AppManager stack.
        UiLibDialog dialog = new UiLibDialog.Builder(this, UiLibDialog.STYLE_NORMAL).setTitle(msg).setMessage(title).setLeftButton(leftBtnName).setRightButton(rightBtnName, new UiLibDialogInterface.NormalOnClickListener() {
            @Override
            public void onClick(View v, boolean isLeftOrRight, String text) {
                if (jumpView != null) {
                    startActivity(jumpView);
                }

                if (isFinishView) {
                    AppManager.getAppManager().finishActivity();
                }
            }
        }, true).create();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void showLoading() {
        // No dialog is created or shown once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        // The dialog is built only on the first call, and its loading animation is started once
        // here; later calls show the same dialog again.
        if (null == mLoadingDialog) {
            mLoadingDialog = new UiLibHideMenuDialog(this, R.style.MyDialogStyleBottom);
            View viewDialog = View.inflate(this, R.layout.layout_data_loading, null);
            mLoadingDialog.setCancelDark(true);
            mLoadingDialog.setContentView(viewDialog);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            ImageView imageView = viewDialog.findViewById(R.id.iv_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
        mLoadingDialog.show();
    }

    @Override
    public void showFullScreenLoading() {
        if (isDestroyed()) {
            return;
        }
        // Full-screen mode only takes effect when this call builds the dialog; if showLoading
        // built it first, that normal dialog is reused.
        if (null == mLoadingDialog) {
            mLoadingDialog = new UiLibHideMenuDialog(this, R.style.MyDialogStyleBottom);
            mLoadingDialog.setCancelDark(true);
            mLoadingDialog.setFullScreen(true);
            View viewDialog = View.inflate(this, R.layout.layout_data_loading, null);
            mLoadingDialog.setContentView(viewDialog);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            ImageView imageView = viewDialog.findViewById(R.id.iv_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (isDestroyed()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Passes the flag to the loading dialog if one exists; before the first loading call it does
     * nothing.
     */
    protected void setDilogDissmissTag(boolean isDilogDissmiss) {
        if (mLoadingDialog != null)
            mLoadingDialog.setDilogNoDissmiss(isDilogDissmiss);
    }

    public void onClickFinish(View view) {
        // A 500 ms click lock stops a quick double tap from popping two activities off the
        // AppManager stack.
        if (clickLock(500)) {
            AppManager.getAppManager().finishActivity();
        }
    }

    /**
     * @param mill 锁定时长（毫秒）
     * @return true 允许点击 false 禁止点击
     */
    protected boolean clickLock(final long mill) {
        // While clicks are locked, every call returns false. Each allowed call increments num and
        // posts a reset of num after mill ms. A second call before that reset sets the lock,
        // returns false and posts its release after mill ms. For example, with mill 500 and taps
        // at 0 ms and 200 ms, the first tap passes and the second locks clicks until about 700 ms.
        if (!isCanClick) {
            return false;
        }
        listLastClick = System.currentTimeMillis();
        num++;
        if (num == 2) {
            if (System.currentTimeMillis() - listLastClick < mill) {
                num = 0;
                isCanClick = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isCanClick = true;
                    }
                }, mill);
                return false;
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                num = 0;
            }
        }, mill);
        return true;
    }

    @Override
    public void finishView() {
        // Pops the top of the AppManager stack, which is this activity only when it is the newest
        // one registered.
        AppManager.getAppManager().finishActivity();
    }

    /**
     * 带动画finish
     */
    public void finishViewAfterTransition() {
        // Same as finishView, but it uses finishAfterTransition so an exit transition can play
        // before the activity closes.
        AppManager.getAppManager().finishActivityAfterTransition();
    }

    /**
     * Releases the presenter's Rx subscriptions and removes the AppManager entry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    protected void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;

        // These InputMethodManager fields are read by name through reflection. If a field is
        // missing or cannot be accessed, a stack trace is printed and the next name is tried.
        String[] refNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : refNames) {
            try {

                Field field = imm.getClass().getDeclaredField(name);
                if (!field.isAccessible()) field.setAccessible(true);
                Object refObj = field.get(imm);
                if (refObj != null && refObj instanceof View) {
                    View view = (View) refObj;
                    // Only references to views of this activity are cleared, and the first view
                    // belonging to another context ends the loop.
                    if (view.getContext() == this) {
                        field.set(imm, null);
                    } else {
                        //如果不等于当前的activity,说明输入法被另一个activity，不再需要继续释放
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    public void startActivity(Class<?> cls) {
        startActivity(cls, (Bundle) null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // Extras are attached only when the bundle is not null.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public boolean isShowLoading() {
        // Reports false once the activity is destroyed, even if the dialog object still exists.
        if (isDestroyed()) {
            return false;
        }
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    public void onBackPressed() {
        // Back goes through finishView and so through AppManager, instead of the default back
        // handling.
        finishView();
    }

    /**
     * The activity does not perform fragment jumps; this override does nothing.
     */
    @Override
    public void jumpFragment(int containerRes, Fragment fragment) {

    }
}
