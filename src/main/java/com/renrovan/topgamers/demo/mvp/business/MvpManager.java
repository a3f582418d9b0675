/*
 * Creates a MvpModel when constructed and answers the login check used by MvpApiImp and
 * MvpPresenter.
 */
package com.renrovan.topgamers.demo.mvp.business;

import com.renrovan.topgamers.demo.mvp.model.MvpModel;

public class MvpManager {

    private MvpModel mMvpModel;


    public MvpManager() {
        mMvpModel = new MvpModel();
    }

    // 判断当前是否已经登陆
    public boolean isLogin() {

        return true;
    }
}
