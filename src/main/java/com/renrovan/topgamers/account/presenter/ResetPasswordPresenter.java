/*
 * Runs the password reset, verification-code and change-password requests against the model and
 * reports each outcome to the view. Every request first sets the static
 * BaseApplication.isShowToast to false, shows loading, runs on the IO scheduler with callbacks on
 * the main thread, and registers its subscription with mRxManage. A successful reset also signs
 * the user in: the returned account is copied into the AccountInfo singleton, its member data is
 * parsed into UserInfo, and both are persisted along with a MemberBase built from that UserInfo.
 * Request errors go to mView.onLoginError with the server code and message.
 */
package com.renrovan.topgamers.account.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.CheckLoginInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.CountTimer;
import com.renrovan.topgamers.account.contract.ResetPasswordContract;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.BuryingPointUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.framework.base.BaseApplication;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 重置密码相关逻辑
 */
public class ResetPasswordPresenter extends ResetPasswordContract.Presenter {

    /**
     * May be null, so finishCountTimer checks it before calling destory.
     */
    private CountTimer mCountTimer;

    @Override
    public void startCountTimer() {
    }

    @Override
    public void finishCountTimer() {
        if (mCountTimer != null) {
            mCountTimer.destory();
        }
    }

    @Override
    public void getVerificationCode(String mobile) {
        // This is a static flag on BaseApplication, so clearing it here affects every other reader
        // in the app, not just this screen.
        BaseApplication.isShowToast = false;
        mView.showLoading();
        // Callbacks arrive on the Android main thread, so the view can be updated directly inside
        // them.
        mRxManage.add(mModel.getVerificationCodeRequest(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Integer>() {

                    @Override
                    protected void _onNext(Integer integer) {
                        mView.dismissLoading();
                        // The send-SMS button state changes only on success, so a failed request
                        // leaves the button as it was.
                        mView.changeSendSMSButtonState();
                        mView.getVerificationCodeCallBack();

                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        mView.dismissLoading();
                        mView.onLoginError(code, msg);
                    }

                }));
    }

    @Override
    public void resetPassword(String mobile, String verificationCode, String captchaCode,
                              String password, String confirmPassword) {
        BaseApplication.isShowToast = false;
        mView.showLoading();
        // password and confirmPassword are passed on unchanged; this method does not compare them.
        mRxManage.add(mModel.resetPasswordRequest(mobile, verificationCode, password, confirmPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<AccountInfo>() {
                    @Override
                    protected void _onNext(AccountInfo accountInfo) {

                        // This runs before loading is dismissed and before the new account is
                        // stored, so a view reacting here still sees the old AccountInfo and
                        // UserInfo.
                        mView.resetPasswordCallBack();

                        mView.dismissLoading();
                        CheckLoginInfo.getInstance().closeDirectLogin();
                        mView.showToast("登录成功");
                        //统计新增用户
                        StatisticsManager.getInstance().onLoginSuccess();
                        //设置免责声明状态
                        SharedPreferencesUtil.saveBoolean("is_check_policy", true);

                        // The order matters: cloneData must run first because analysisData reads
                        // the member from the singleton, not from the response; saveData then
                        // persists it, and saveMemberBase uses the freshly parsed UserInfo.
                        AccountInfo.getInstance().cloneData(accountInfo);
                        UserInfo userInfo = UserInfo.getInstance()
                                .analysisData(AccountInfo.getInstance()
                                        .getMember());
                        AccountInfo.getInstance().saveData();
                        saveMemberBase(userInfo);
                        BuryingPointUtils.getInstance().buryingPointLogin(1);
                        // Sign-in is reported only when the parsed user has a non-empty mobile;
                        // the id comes from the response object.
                        if(!TextUtils.isEmpty(UserInfo.getInstance().getMobile())) {
                            StatisticsManager.getInstance().signIn("", String.valueOf(accountInfo.getUserId()));
                        }
                        // Called last, once all account state has been stored and persisted.
                        mView.onLoginSuccess();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        mView.dismissLoading();
                        mView.onLoginError(code, msg);
                    }
                }));
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        BaseApplication.isShowToast = false;
        mView.showLoading();
        mRxManage.add(mModel.changePassword(oldPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Integer>() {
                    @Override
                    protected void _onNext(Integer object) {

                        mView.dismissLoading();
                        mView.showToast("密码修改成功");
                        // After the flag changes, the whole UserInfo is serialized back into
                        // AccountInfo's member JSON and saved, so a later analysisData of that
                        // member keeps hasPwd at "1".
                        UserInfo.getInstance().setHasPwd("1");
                        AccountInfo.getInstance().setMember(new Gson().toJson(UserInfo.getInstance()));
                        AccountInfo.getInstance().saveData();
                        mView.loginCallback();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        mView.dismissLoading();
                        mView.onLoginError(code, msg);
                    }
                }));
    }

    @Override
    public void checkVerificationCode(String mobile, String verificationCode) {
        BaseApplication.isShowToast = false;
        mView.showLoading();
        mRxManage.add(mModel.checkVerificationCode(mobile, verificationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {

                    @Override
                    protected void _onNext(Object t) {
                        // A successful check only signals the view; no account state is changed
                        // here.
                        mView.resetPasswordCallBack();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        mView.dismissLoading();
                        mView.onLoginError(code, msg);
                    }
                }));
    }

    /**
     * Copies id, userId, sign and share_id from the parsed user into a new MemberBase and hands it
     * to AccountInfo for saving.
     */
    private void saveMemberBase(UserInfo mUserInfo) {
        MemberBase memberBase = new MemberBase();
        memberBase.setId(mUserInfo.getId());
        memberBase.setUserId(mUserInfo.getUserId());
        memberBase.setSign(mUserInfo.getSign());
        memberBase.setShare_id(mUserInfo.getShare_id());
        AccountInfo.getInstance().saveMemberBase(memberBase);
    }
}
