/*
 * Drives the login screen. It covers phone login by SMS code or password, sending and checking
 * codes, password-reset lookup, phone binding, cancelling an account closure, and third-party
 * sign-in through WeChat, QQ and Weibo. Each network action runs a model request on the io
 * scheduler, receives the result on the main thread, and registers the subscription in mRxManage;
 * results and errors go back to mView. Successful logins mostly follow the same bookkeeping: copy
 * the returned AccountInfo into its singleton, parse the member data into UserInfo, persist both,
 * store a MemberBase, then record statistics and the login event. Call setContext before anything
 * that builds an Intent, checks the network or starts QQ login, and call setLoginActionCode before
 * the login requests that forward that code.
 */
package com.renrovan.topgamers.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.CheckLoginInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.CountTimer;
import com.renrovan.topgamers.account.contract.LoginContract;
import com.renrovan.topgamers.account.view.BindPhoneActivity;
import com.renrovan.topgamers.account.view.BindPhoneNumberActivity;
import com.renrovan.topgamers.account.view.ResetPasswordVerificationActivity;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.QQUserInfoBase;
import com.renrovan.topgamers.commen.entity.SinaLoginBase;
import com.renrovan.topgamers.commen.http.LoginCallBack;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.BuryingPointUtils;
import com.renrovan.topgamers.commen.utils.CountTimerManager;
import com.renrovan.topgamers.commen.utils.LoginUtils;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.BaseApplication;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginPresenter extends LoginContract.Presenter {

    /**
     * Created lazily on the first startCountTimer call and reused afterwards, so there is at most
     * one CountTimer per presenter.
     */
    private CountTimer mCountTimer;

    /**
     * SharedPreferences key for the QQ openid, so that getQQUserInfo can fall back to the stored
     * value when the login response gave no openid.
     */
    private final String QQ_OPEN_ID = "account_qq_open_id";

    private SinaLoginBase sinaLoginBase;
    /**
     * Opaque code supplied through setLoginActionCode and passed unchanged to the SMS-code,
     * password and third-party login requests; it stays null until set.
     */
    private String mLoginActionCode;

    /**
     * 设置上下文
     * @param mContext
     */
    public void setContext(Context mContext) {
        // Must be set before Intent-building, network-checking or QQ login calls; loginByQQ casts
        // it to Activity, so for that path it has to be an Activity.
        this.mContext = mContext;
    }

    /**
     * start the timer to count down
     */
    @Override
    public void startCountTimer() {
        // Sets up a 60,000 ms countdown with 1,000 ms ticks; onTick sends whole seconds to the
        // view, so 59,400 ms remaining shows as 59 because the integer division truncates.
        if (null == mCountTimer) {
            mCountTimer = new CountTimer(1000 * 60, 1000, new CountTimer.MyCountDownTimer.CountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    mView.updateCountTimer((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    mView.onCountTimerFinish();
                }
            });
        }
        // Runs on every call, not only when the timer is first created, so each new code request
        // starts the existing timer again.
        mCountTimer.start();
    }

    /**
     * end the timer to count down
     */
    @Override
    public void finishCountTimer() {
        // Needs startCountTimer to have run at least once, because mCountTimer is only created
        // there.
        mCountTimer.destory();
    }

    /**
     * 通过校验码登录
     * @param phone
     * @param code
     */
    @Override
    public void loginByVerification(final String phone, String code) {
        // The shared BaseApplication.isShowToast flag is cleared here before the phone check,
        // whereas loginByPassword and getVerificationCode clear it only after the phone passes
        // validation.
        BaseApplication.isShowToast = false;
        // The phone guard requires a non-empty value of at least 11 characters that
        // LoginUtils.isMobileNO accepts; otherwise no request is sent and only the invalid-phone
        // toast appears. checkPhone and the other phone-based methods repeat the same guard.
        if (!TextUtils.isEmpty(phone) && phone.length()>=11 && LoginUtils.isMobileNO(phone)) {
            mView.showLoading();
            // The SMS-code login request carries mLoginActionCode; the chain subscribes on io,
            // delivers on the main thread, and is added to mRxManage so it is tracked with the
            // presenter.
            mRxManage.add(mModel.loginByVerificationRequest(phone,code,mLoginActionCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<AccountInfo>() {
                        @Override
                        protected void _onNext(AccountInfo info) {
                            mView.dismissLoading();
                            // Turns off direct login on the shared CheckLoginInfo before anything
                            // else, so it happens even if a later step throws.
                            CheckLoginInfo.getInstance().closeDirectLogin();
                            mView.showToast("登录成功");
                            //登录成功统计
                            StatisticsManager.getInstance().onLoginSuccess();
                            // Posts the loginSuccessEvent on LiveDataBus; setValue is used because
                            // the subscriber already runs on the main thread.
                            LiveDataBus.get().with("loginSuccessEvent").setValue(new DefaultLiveDataBusEvent());
                            CountTimerManager.getCountTimerManager().onTimerFinish();
                            SharedPreferencesUtil.saveBoolean("is_check_policy",true);
                            // cloneData has to come before analysisData, because analysisData
                            // reads getMember from the singleton that cloneData has just filled.
                            AccountInfo.getInstance().cloneData(info);
                            UserInfo userInfo = UserInfo.getInstance().analysisData(AccountInfo.getInstance().getMember());
                            // Builds the MemberBase from the freshly parsed UserInfo; in this path
                            // it is saved before AccountInfo.saveData, the reverse of the password
                            // path.
                            saveMemberBase(userInfo);
                            AccountInfo.getInstance().saveData();

                            BuryingPointUtils.getInstance().buryingPointLogin(1);

                            mView.loginCallback();
                            // Phone-based logins pass an empty platform to signIn, while
                            // loginThird passes a platform name derived from the login type.
                            StatisticsManager.getInstance().signIn("",String.valueOf(info.getUserId()));
                            mView.onLoginSuccess();
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            mView.dismissLoading();
                            mView.showToast(message);
                            // On failure this path shows the server message as a toast and also
                            // forwards the code to onLoginError; the password path only forwards.
                            mView.onLoginError(code, message);
                        }
                    }));
        }else{
            mView.showToast("请输入正确手机号");
        }
    }

    @Override
    public void loginByPassword(final String phone, String password) {
        if (!TextUtils.isEmpty(phone) && phone.length()>=11 && LoginUtils.isMobileNO(phone)) {
            BaseApplication.isShowToast = false;
            mView.showLoading();
            mRxManage.add(mModel.loginByPasswordRequest(phone,password,mLoginActionCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<AccountInfo>() {
                        @Override
                        protected void _onNext(AccountInfo info) {
                            mView.dismissLoading();
                            CheckLoginInfo.getInstance().closeDirectLogin();
                            CountTimerManager.getCountTimerManager().onTimerFinish();
                            LiveDataBus.get().with("loginSuccessEvent").setValue(new DefaultLiveDataBusEvent());
                            mView.showToast("登录成功");
                            StatisticsManager.getInstance().onLoginSuccess();
                            SharedPreferencesUtil.saveBoolean("is_check_policy",true);
                            AccountInfo.getInstance().cloneData(info);
                            UserInfo userInfo = UserInfo.getInstance().analysisData(AccountInfo.getInstance().getMember());
                            // Persists the account before the MemberBase here, the opposite order
                            // to loginByVerification; both end with the same stored state.
                            AccountInfo.getInstance().saveData();
                            saveMemberBase(userInfo);

                            BuryingPointUtils.getInstance().buryingPointLogin(1);

                            // The mobile comes from the UserInfo parsed just above. An account
                            // without one is sent to BindPhoneActivity instead of getting
                            // loginCallback and the statistics sign-in, but onLoginSuccess still
                            // runs either way.
                            if (!TextUtils.isEmpty(UserInfo.getInstance().getMobile())){
                                mView.loginCallback();
                                StatisticsManager.getInstance().signIn("",String.valueOf(info.getUserId()));
                            }else {
                                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                                mView.jumpActivity(intent);
                            }
                            mView.onLoginSuccess();
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            mView.dismissLoading();
                            mView.onLoginError(code, message);
                        }
                    }));
        }else{
            mView.showToast("请输入正确手机号");
        }
    }

    @Override
    public void getVerificationCode(final String phone, final String type) {
        if (!TextUtils.isEmpty(phone) && phone.length()>=11 && LoginUtils.isMobileNO(phone)) {
            BaseApplication.isShowToast = false;
            mView.showLoading();
            // The Integer result is ignored; reaching _onNext is what counts as success for
            // sending the code.
            mRxManage.add(mModel.getVerificationCodeRequest(phone,type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<Integer>() {
                        @Override
                        protected void _onNext(Integer integer) {
                            mView.dismissLoading();
                            // For every type except "2" the send-SMS button changes state; the
                            // view gets the type in both cases so it can react per flow.
                            if (!"2".equals(type)){
                                mView.changeSendSMSButtonState();
                            }
                            mView.getVerificationCodeCallBack(type);
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            mView.dismissLoading();
                            mView.onLoginError(code, message);
                        }
                    }));
        }else{
            mView.showToast("请输入正确手机号");
        }
    }

    @Override
    public void checkPhone(final String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length()>=11 && LoginUtils.isMobileNO(phone)) {
            mView.showLoading();
            // Success means the server accepted the phone. The result value is ignored and the
            // user moves to ResetPasswordVerificationActivity, with the number passed under the
            // "phone" extra.
            mRxManage.add(mModel.checkPhone(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<Integer>() {
                        @Override
                        protected void _onNext(Integer integer) {
                            mView.dismissLoading();
                            Intent intent = new Intent(mContext, ResetPasswordVerificationActivity.class);
                            intent.putExtra("phone",phone);
                            mView.jumpActivity(intent);
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            mView.dismissLoading();
                            mView.showToast(message);
                        }
                    }));
        }else{
            mView.showToast("请输入正确手机号");
        }

    }

    /**
     * 跳转用户协议
     */
    @Override
    public void jumpUserAgreement() {
        // Opens WebActivity with the agreement address in the "url" extra and the flag that hides
        // the title bar; jumpTerm does the same for the privacy page.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("url","http://www.gamesite.example/userAgreement");
        intent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
        mView.jumpActivity(intent);
    }

    /**
     * 跳转隐私政策
     */
    @Override
    public void jumpTerm() {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("url","http://www.gamesite.example/privacyPolicy");
        intent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
        mView.jumpActivity(intent);
    }

    @Override
    public void setLoginActionCode(String code) {
        mLoginActionCode = code;
    }

    /**
     * 重置登录信息
     */
    @Override
    public void resetLoginInfo() {
        // Removes the JPush alias using the current UserInfo id before clearing UserInfo, because
        // the clear would drop the id that identifies the alias.
        JPushInterface.deleteAlias(TopGameApplication.getInstance(), UserInfo.getInstance().getId());
        AccountInfo.getInstance().clear();
        UserInfo.getInstance().clear();
        StatisticsManager.getInstance().signOut();
    }

    @Override
    public void getMobile(String token) {
        BaseApplication.isShowToast = false;
        // Exchanges a token for an account without showing a loading dialog. On success it does
        // the usual account persistence and statistics, then hands the AccountInfo to
        // getMobileResult; unlike the phone logins it neither posts loginSuccessEvent nor stops
        // the CountTimerManager timer.
        mRxManage.add(mModel.getMobile(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<AccountInfo>() {
                    @Override
                    protected void _onNext(AccountInfo info) {
                        mView.showToast("登录成功");
                        //登录成功统计
                        StatisticsManager.getInstance().onLoginSuccess();
                        AccountInfo.getInstance().cloneData(info);
                        UserInfo userInfo = UserInfo.getInstance().analysisData(AccountInfo.getInstance().getMember());
                        saveMemberBase(userInfo);
                        AccountInfo.getInstance().saveData();

                        BuryingPointUtils.getInstance().buryingPointLogin(1);

                        StatisticsManager.getInstance().signIn("",String.valueOf(info.getUserId()));
                        mView.getMobileResult(info);
                        SharedPreferencesUtil.saveBoolean("is_check_policy",true);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // There is no dismissLoading here because this method never showed one.
                        mView.onLoginError(code, message);
                    }
                }));
    }

    @Override
    public void bindPhone(int type, int sex, String nickname, String avatar, boolean isChange) {
        BaseApplication.isShowToast = false;
        mView.showLoading();
        // isChange separates rebinding a phone on an existing account from finishing a login. Both
        // refresh and persist the account, but only a login stops the global timer, shows the
        // login toast and records statistics. No MemberBase is saved on this path.
        mRxManage.add(mModel.bindPhoneRequest(type, sex, nickname, avatar, isChange)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<AccountInfo>() {
            @Override
            protected void _onNext(AccountInfo info) {
                mView.dismissLoading();
                AccountInfo.getInstance().cloneData(info);
                // The parsed UserInfo is not kept here; analysisData is called only for its effect
                // on the singleton.
                UserInfo.getInstance().analysisData(AccountInfo.getInstance().getMember());
                AccountInfo.getInstance().saveData();

                if (isChange){
                    mView.showToast("绑定成功");
                }else{
                    CountTimerManager.getCountTimerManager().onTimerFinish();
                    mView.showToast("登录成功");
                    //登录成功统计
                    StatisticsManager.getInstance().onLoginSuccess();
                    BuryingPointUtils.getInstance().buryingPointLogin(1);
                }
                mView.onLoginSuccess();
            }

            @Override
            protected void _onError(int code, String message) {
                mView.dismissLoading();
                mView.onLoginError(code, message);
            }
        }));
    }

    @Override
    public void checkVerificationCode(int type, String phone, String verificationCode) {
        BaseApplication.isShowToast = false;
        mView.showLoading();
        // Only checks the code with the server; the response body is ignored, and success is
        // reported to the view through checkPhoneCallback.
        mRxManage.add(mModel.checkVerificationCode(type, phone, verificationCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<Object>() {
            @Override
            protected void _onNext(Object info) {
                mView.dismissLoading();
                mView.checkPhoneCallback();
            }

            @Override
            protected void _onError(int code, String message) {
                mView.dismissLoading();
                mView.showToast(message);
                mView.onLoginError(code, message);
            }
        }));
    }

    @Override
    public void bindMobile(String token, int verificationCode) {
        BaseApplication.isShowToast = false;
        // A token-based binding that finishes as a login. It follows getMobile's steps and also
        // stops the CountTimerManager timer; the result goes to getMobileResult.
        mRxManage.add(mModel.bindMobile(token,verificationCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<AccountInfo>() {
            @Override
            protected void _onNext(AccountInfo info) {
                mView.showToast("登录成功");
                //登录成功统计
                StatisticsManager.getInstance().onLoginSuccess();
                AccountInfo.getInstance().cloneData(info);
                CountTimerManager.getCountTimerManager().onTimerFinish();
                UserInfo userInfo = UserInfo.getInstance().analysisData(AccountInfo.getInstance().getMember());
                saveMemberBase(userInfo);
                AccountInfo.getInstance().saveData();

                BuryingPointUtils.getInstance().buryingPointLogin(1);

                StatisticsManager.getInstance().signIn("",String.valueOf(info.getUserId()));
                mView.getMobileResult(info);
                SharedPreferencesUtil.saveBoolean("is_check_policy",true);
            }

            @Override
            protected void _onError(int code, String message) {
                mView.onLoginError(code, message);
            }
        }));
    }

    @Override
    public void cancelCloseAccount(String verificationCode) {
        if (mView != null) {
            mView.showLoading();
        }
        // Success only produces a message asking the user to log in again; no local account state
        // is changed here.
        mRxManage.add(mModel.cancelCloseAccount(verificationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                        mView.showToast("账号已取消注销,请重新登录");
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                        mView.showToast(message);
                    }
                }));
    }

    @Override
    public void loginByWx() {
        // Returns silently when there is no network, without telling the user.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            return;
        }
        // The request goes through the shared WeChat API instance on TopGameApplication; this
        // method only dispatches it and does not wait for an answer.
        if (TopGameApplication.api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            req.transaction="";
            TopGameApplication.api.sendReq(req);
        } else {
            mView.showToast("请先安装微信后重试");
        }
    }

    @Override
    public void loginByQQ() {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            return;
        }
        if (TopGameApplication.mTencent.isQQInstalled(mContext)) {
            // Requires mContext to be an Activity because of the cast; the "all" scope string is
            // passed to the Tencent login as it is.
            TopGameApplication.mTencent.login( (Activity) mContext, "all", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    // A null response and an empty JSON object are both treated as failure, with
                    // the same toast and no further calls.
                    if (null == response) {
                        mView.showToast("登录失败");
                        return;
                    }
                    JSONObject jsonResponse = (JSONObject) response;
                    if (null != jsonResponse && jsonResponse.length() == 0) {
                        mView.showToast("登录失败");
                        return;
                    }
                    try {
                        // JSONObject.getString throws when a key is missing; the catch below turns
                        // that into the failure toast.
                        String accessToken = jsonResponse.getString("access_token");
                        String expiresIn = jsonResponse.getString("expires_in");
                        String openId = jsonResponse.getString("openid");
                        // The token and openid go onto the shared Tencent instance and into
                        // preferences only when all three values are non-empty. getQQUserInfo is
                        // called either way and relies on the stored openid when this one is
                        // empty.
                        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                            TopGameApplication.mTencent.setAccessToken(accessToken, expiresIn);
                            TopGameApplication.mTencent.setOpenId(openId);
                            SharedPreferencesUtil.saveString(QQ_OPEN_ID,openId);
                        }
                        getQQUserInfo(openId);
                    } catch(Exception e) {
                        mView.showToast("登录失败");
                    }
                }

                @Override
                public void onError(UiError uiError) {

                }
                @Override
                public void onCancel() {
                }
            });
        } else {
            mView.showToast("请先安装QQ后重试");
        }
    }

    @Override
    public void loginByWb(Activity activity) {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            return;
        }
        if (TopGameApplication.mWBAPI !=null && TopGameApplication.mWBAPI.isWBAppInstalled()) {
            sinaLogin(activity);
        } else {
            ToastUtils.showToast("请先安装微博后重试");
        }
    }

    public void sinaLogin(Activity activity){
        TopGameApplication.mWBAPI.authorizeClient(activity, new SelfWbAuthListener());
    }

    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onComplete(Oauth2AccessToken token) {
            // An invalid session is ignored: no request is sent and the user gets no message.
            if (token.isSessionValid()) {
                // Fetches the Weibo profile with the token's access token and uid; the OkHttpUtils
                // callback runs the rest of the login.
                OkHttpUtils.get()
                        .url("https://api.weibo.com/2/users/show.json")
                        .addParams("access_token", token.getAccessToken())
                        .addParams("uid", token.getUid())
                        .build()
                        .execute(new LoginCallBack(){
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                Gson gson = new Gson();
                                // This local value shadows the sinaLoginBase field, so the parsed
                                // profile is used only here.
                                SinaLoginBase sinaLoginBase = gson.fromJson(response, SinaLoginBase.class);
                                // The numeric id is turned into a string by concatenation, and
                                // type "3" marks Weibo in loginThird's platform mapping.
                                String socialId = "" + sinaLoginBase.getId();
                                String nickname = sinaLoginBase.getName();
                                String avatar = sinaLoginBase.getAvatar_hd();
                                loginThird(socialId, nickname, avatar, "3");
                            }

                            @Override
                            public void onShowMsg(String msg) {
                                super.onShowMsg(msg);
                                // onShowMsg first runs LoginCallBack's own handling, then shows
                                // the message as a toast.
                                ToastUtils.showToast(msg);
                            }
                        });
            }
        }

        @Override
        public void onError(com.sina.weibo.sdk.common.UiError error) {
            mView.showToast("登录失败：" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            mView.showToast("取消登录");
        }
    }
    private void getQQUserInfo(final String openId) {
        // Builds the QQ profile request from the token stored on the shared Tencent instance
        // during loginByQQ.
        com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(mContext, TopGameApplication.mTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Gson gson = new Gson();
                // Gson parses response.toString(), which assumes the SDK returned a JSON object
                // whose fields match QQUserInfoBase.
                QQUserInfoBase qqUserInfo = gson.fromJson(response.toString(), QQUserInfoBase.class);
                String socialId;
                // When the login response carried no openid, falls back to the value saved under
                // QQ_OPEN_ID; the default of null leaves socialId empty if nothing was saved.
                if (TextUtils.isEmpty(openId)){
                    socialId = SharedPreferencesUtil.getString(QQ_OPEN_ID,null);
                }else{
                    socialId = openId;
                }
                // Without a parsed profile or a social id, the flow stops here with no message.
                if (qqUserInfo != null && !TextUtils.isEmpty(socialId)){
                    // Type "2" marks QQ, matching the platform mapping in loginThird.
                    loginThird(socialId, qqUserInfo.getNickname(), qqUserInfo.getFigureurl_qq_2(), "2");
                }
            }

            @Override
            public void onError(UiError uiError) {

            }
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 三方登录
     */
    @Override
    public void loginThird(String socialId, String nickname, String avatar, String type) {
        mView.showLoading();
        // Shared end point for QQ and Weibo sign-in, and for any caller passing its own type; the
        // social id, nickname, avatar, type and mLoginActionCode all go to the server.
        mRxManage.add(mModel.loginThirdRequest(socialId, nickname, avatar, type,mLoginActionCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<AccountInfo>() {
            @Override
            protected void _onNext(AccountInfo accountInfo) {
                
                BuryingPointUtils.getInstance().buryingPointLogin(1);

                // Parses the member straight into a new UserInfo, not through the singleton, so
                // the singleton stays untouched when the account still needs a phone binding.
                UserInfo userInfo = new Gson().fromJson(accountInfo.getMember(), UserInfo.class);
                if(mView != null) {
                    mView.dismissLoading();
                }
                // An account with no member data or no mobile is not logged in here and is sent to
                // phone binding instead.
                if (userInfo == null || TextUtils.isEmpty(userInfo.getMobile())) {
                    // Falls back to the application context when no context was set, so the Intent
                    // below can still be built.
                    if(mContext == null) {
                        mContext = TopGameApplication.getContext();
                    }
                    //一键绑定页面
                    if (CheckLoginInfo.getInstance().getPhoneNumberAuthHelper() != null && TopGameApplication.btnLoginTextView!= null){
                        CheckLoginInfo.getInstance().setBindView(accountInfo.getSocialId());
                    }else{
                        Intent intent = new Intent(mContext, BindPhoneNumberActivity.class);
                        intent.putExtra("loginType", 2);
                        intent.putExtra("intent_social_id", accountInfo.getSocialId());
                        mContext.startActivity(intent);
                    }
                    // The login view is finished in both branches, whether binding starts or login
                    // completes.
                    mView.finishView();
                } else {
                    // Same order as the phone logins: cloneData fills the singleton, then
                    // analysisData reads the member back from it, then persistence.
                    AccountInfo.getInstance().cloneData(accountInfo);
                    UserInfo.getInstance().analysisData(AccountInfo.getInstance().getMember());
                    AccountInfo.getInstance().saveData();
                    saveMemberBase(userInfo);
                    mView.loginCallback();

                    String platform;
                    // Maps the type to the statistics platform name: "1" gives weChat, "2" qq, "3"
                    // weibo, and any other value an empty string.
                    if ("1".equals(type)){
                        platform = "weChat";
                    }else if ("2".equals(type)){
                        platform = "qq";
                    }else if ("3".equals(type)){
                        platform = "weibo";
                    }else{
                        platform = "";
                    }
                    StatisticsManager.getInstance().signIn(platform,String.valueOf(accountInfo.getUserId()));
                    mView.showToast("登录成功");

                    //登录成功统计
                    StatisticsManager.getInstance().onLoginSuccess();

                    LiveDataBus.get().with("loginSuccessEvent").setValue(new DefaultLiveDataBusEvent());
                    CountTimerManager.getCountTimerManager().onTimerFinish();
                    SharedPreferencesUtil.saveBoolean("is_check_policy",true);
                    CheckLoginInfo.getInstance().closeDirectLogin();
                    mView.finishView();
                }
            }

            @Override
            protected void _onError(int code, String message) {
                mView.dismissLoading();
                mView.onLoginError(code, message);
            }
        }));
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存memberbase信息
     * @param userInfo
     */
    private void saveMemberBase(UserInfo userInfo) {
        // Copies id, userId, sign and share_id from the parsed user into a new MemberBase and
        // stores it through the AccountInfo singleton; every other field of MemberBase is left at
        // its default.
        MemberBase memberBase = new MemberBase();
        memberBase.setId(userInfo.getId());
        memberBase.setUserId(userInfo.getUserId());
        memberBase.setSign(userInfo.getSign());
        memberBase.setShare_id(userInfo.getShare_id());
        AccountInfo.getInstance().saveMemberBase(memberBase);
    }

}
