/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the layout, reapplies full-screen
 * mode, obtains the presenter and model from TypeUtil and binds the views. onActivityCreated then
 * runs initPresenter, initView, initListener and initData. The BaseView methods act on the host
 * activity and finish it directly rather than through AppManager. Both loading methods share one
 * lazily built dialog, and onDestroy releases the presenter, closes that dialog and unbinds the
 * views.
 */
package com.renrovan.topgamers.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrovan.topgamers.framework.R;
import com.renrovan.topgamers.framework.utils.FullScreenUtils;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.framework.utils.ToastUitl;
import com.renrovan.topgamers.framework.utils.TypeUtil;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;

/**
 * @describe fragment的基类
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment implements BaseView {

    protected String TAG = getClass().getSimpleName();
    protected View mRootView;
    protected Context mContext;
    protected Activity mActivity;
    public T mPresenter;
    public E mModel;
    private UiLibHideMenuDialog mLoadingDialog;
    /**
     * Kept from onCreateView so that onDestroy can release the ButterKnife bindings.
     */
    private Unbinder unbinder;

    protected abstract void initView();

    protected abstract int getLayoutResource();

    protected void initListener(){

    }


    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        FullScreenUtils.setFullScreen(getActivity());
        WindowUtil.hideBottomUIMenu(getActivity());
        // Index 0 gives the object cast to T and index 1 the object cast to E.
        mPresenter = (T) TypeUtil.getType(this, 0);
        mModel = (E) TypeUtil.getType(this,1);
        mContext = getActivity();
        // mActivity is set for every fragment, with or without a presenter.
        mActivity = getActivity();
        if (mPresenter != null) {
            // The presenter's context is the host activity, not the fragment.
            mPresenter.mContext = getActivity();
        }
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * 在 onCreateView 和 onViewCreated 方法后面执行
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hooks run only once the views are bound and the host activity exists, in the same
        // order as in BaseActivity.
        initPresenter();
        initView();
        initListener();
        initData();
    }


    public abstract void initPresenter();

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
    public void jumpFragment(int containerRes, Fragment fragment) {
        // Replaces whatever is in containerRes of the host activity without adding to the back
        // stack. commit schedules the change rather than applying it at once.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerRes, fragment);
        transaction.commit();
    }


    @Override
    public void showToast(String text) {
        // Unlike BaseActivity, this does not check the global isShowToast flag.
        if (!StringUtil.isEmpt(text))
            ToastUitl.showShort(text);
    }

    @Override
    public void showDialog(String msg, String title, String leftBtnName, String rightBtnName, final Class jumpView, final boolean isFinishView) {
        UiLibDialog uiLibDialog;
        UiLibDialog.Builder builder = new UiLibDialog.Builder(getActivity(), UiLibDialog.STYLE_NORMAL);
        // Without jumpView, the right button gets no listener of its own. With jumpView, the
        // button starts it and, if isFinishView is set, finishes the host activity. As in
        // BaseActivity, msg is used as the title and title as the message.
        if (jumpView == null) {
            uiLibDialog = builder.setTitle(msg).setMessage(title).setLeftButton(leftBtnName).setRightButton(rightBtnName).create();
        } else {
            uiLibDialog = builder.setTitle(msg).setMessage(title).setLeftButton(leftBtnName).setRightButton(rightBtnName, new UiLibDialogInterface.NormalOnClickListener() {
                @Override
                public void onClick(View v, boolean isLeftOrRight, String text) {

                    startActivity(jumpView);
                    if (isFinishView) {
                        finishView();
                    }

                }

            }, true).create();
        }

        if (uiLibDialog != null) {
            uiLibDialog.show();
        }
    }

    @Override
    public void showLoading() {
        // Built on first use with the fragment's context, and whichever loading method builds it
        // decides whether it is full screen.
        if (null == mLoadingDialog) {
            mLoadingDialog = new UiLibHideMenuDialog(getContext(), R.style.MyDialogStyleBottom);
            View viewDialog = View.inflate(getContext(), R.layout.layout_data_loading, null);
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
        if (null == mLoadingDialog) {
            mLoadingDialog = new UiLibHideMenuDialog(getContext(), R.style.MyDialogStyleBottom);
            mLoadingDialog.setCancelDark(true);
            mLoadingDialog.setFullScreen(true);
            View viewDialog = View.inflate(getContext(), R.layout.layout_data_loading, null);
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
        // Dismisses without checking isShowing or the state of the host activity.
        if(null!=mLoadingDialog){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void finishView() {
        // Finishes the host activity directly. If the host is a BaseActivity, its own onDestroy
        // then removes it from AppManager.
        getActivity().finish();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, (Bundle) null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Full-screen mode and the hidden navigation bar are reapplied whenever the fragment is
        // shown or hidden.
        FullScreenUtils.setFullScreen(mActivity);
        WindowUtil.hideBottomUIMenu(mActivity);

    }
    public  void back(){
        
    }
    public void initfresh(){
        
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // The requests that would close the loading dialog were just released, so it is closed here.
        if(null!=mLoadingDialog){
            mLoadingDialog.dismiss();
        }
        // unbinder is only set in onCreateView, so this expects the view to have been created.
        unbinder.unbind();
        super.onDestroy();
    }
    public boolean onKeyDown(int i, KeyEvent event)  {
        // Always reports the key as not handled.
        return false;
    }
}
