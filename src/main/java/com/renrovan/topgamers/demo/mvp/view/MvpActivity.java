/*
 * Hosts the login demo using the inherited mPresenter and mModel. initPresenter binds them to this
 * view, and initData starts a login. The AccountInfo that comes back is written to the log in
 * updateLogin.
 */
package com.renrovan.topgamers.demo.mvp.view;

import android.util.Log;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.demo.mvp.contract.MvpContract;
import com.renrovan.topgamers.demo.mvp.model.MvpModel;
import com.renrovan.topgamers.demo.mvp.presenter.MvpPresenter;
import com.renrovan.topgamers.framework.base.BaseActivity;

public class MvpActivity extends BaseActivity<MvpPresenter, MvpModel>
        implements MvpContract.View {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initPresenter() {
        // setVM gives the presenter this activity as mView and mModel as its model, both of which
        // login() dereferences.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // 调用逻辑开始
        mPresenter.login("13900001234", "5738", "1");
    }

    @Override
    public void updateLogin(AccountInfo user) {
        Log.i(TAG, user.toString());
    }
}
