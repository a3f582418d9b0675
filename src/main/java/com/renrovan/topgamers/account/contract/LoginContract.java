package com.renrovan.topgamers.account.contract;

import android.app.Activity;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

/**
 * 登录接口
 */
public interface LoginContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 设置行为编码
         *
         * @param actionCode
         */
        public abstract void setLoginActionCode(String actionCode);

        /**
         * 检测手机号的正确性
         *
         * @param content
         */
        public abstract void checkPhone(String content);

        /**
         * 检测验证码正确性
         *
         * @param type
         * @param phone
         * @param code
         */
        public abstract void checkVerificationCode(int type, String phone, String code);

        /**
         * 获取验证码
         *
         * @param phone
         */
        public abstract void getVerificationCode(String phone, String areaCode);

        /**
         * 开始计时
         */
        public abstract void startCountTimer();

        /**
         * 结束计时
         */
        public abstract void finishCountTimer();

        /**
         * 登录
         *
         * @param account
         * @param password
         */
        public abstract void loginByPassword(String account, String password);

        /**
         * 登录
         *
         * @param account
         * @param code
         */
        public abstract void loginByVerification(String account, String code);

        /**
         * 跳转用户协议
         */
        public abstract void jumpUserAgreement();

        /**
         * 跳转用户条款
         */
        public abstract void jumpTerm();

        /**
         * 绑定手机
         *
         * @param bindType
         * @param phone
         * @param code
         * @param isUnBind
         */
        public abstract void bindPhone(int type, int bindType, String phone, String code, boolean isUnBind);

        /**
         * 获取手机号
         *
         * @param phone
         */
        public abstract void getMobile(String phone);

        /**
         * 绑定手机号
         *
         * @param phone
         * @param countryCode
         */
        public abstract void bindMobile(String phone, int countryCode);

        /**
         * 微信登录
         */
        public abstract void loginByWx();

        /**
         * QQ登录
         */
        public abstract void loginByQQ();

        /**
         * 微博登录
         */
        public abstract void loginByWb(Activity activity);

        /**
         * 第三方绑定第三方
         *
         * @param openId
         * @param accessToken
         * @param type
         */
        public abstract void loginThird(String openId, String accessToken, String type, String userInfo);

        /**
         * token identifies the pending account-closure request to cancel.
         */
        public abstract void cancelCloseAccount(String token);

        /**
         * Resets the login state the presenter keeps.
         */
        public abstract void resetLoginInfo();
    }

    interface View extends BaseView {
        /**
         * 更新验证码计时
         *
         * @param time
         */
        void updateCountTimer(int time);

        void loginCallback();

        /**
         * 更换发送验证码按钮状态
         */
        void changeSendSMSButtonState();

        /**
         * 计时完成
         */
        void onCountTimerFinish();

        /**
         * 检测成功
         */
        void checkPhoneCallback();

        /**
         * 获取验证码回调
         */
        void getVerificationCodeCallBack(String phone);

        /**
         * 登录失败
         *
         * @param code
         * @param msg
         */
        void onLoginError(int code, String msg);

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 获取手机号结果
         */
        void getMobileResult(AccountInfo message);

    }

    interface Model extends BaseModel {
        /**
         * 检测验证码正确性
         *
         * @param type
         * @param phone
         * @param code
         * @return
         */
        Observable<Object> checkVerificationCode(int type, String phone, String code);

        /**
         * 网络请求获取验证码
         *
         * @param phone
         * @return
         */
        Observable<Integer> getVerificationCodeRequest(String phone, String areaCode);

        /**
         * 验证码登录
         *
         * @param account
         * @param code
         * @return
         */
        Observable<AccountInfo> loginByVerificationRequest(String account, String code, String actionCode);

        /**
         * 密码登录
         *
         * @param account
         * @param password
         * @return
         */
        Observable<AccountInfo> loginByPasswordRequest(String account, String password, String actionCode);

        /**
         * 绑定手机号
         *
         * @param bindType
         * @param phone
         * @param code
         * @param isUnBind
         * @return
         */
        Observable<AccountInfo> bindPhoneRequest(int type, int bindType, String phone, String code, boolean isUnBind);

        /**
         * 获取手机号
         *
         * @param phone
         * @return
         */
        Observable<AccountInfo> getMobile(String phone);

        /**
         * 绑定手机号
         *
         * @param phone
         * @param countryCode
         * @return
         */
        Observable<AccountInfo> bindMobile(String phone, int countryCode);

        /**
         * 第三方绑定第三方
         *
         * @param openId
         * @param accessToken
         * @param type
         */
        Observable<AccountInfo> loginThirdRequest(String openId, String accessToken, String type, String nickname, String userInfo);

        /**
         * The Integer result is left to the presenter to read.
         */
        Observable<Integer> checkPhone(String content);

        /**
         * 取消关闭帐号申请
         *
         * @param token
         * @return
         */
        Observable<Object> cancelCloseAccount(String token);
    }
}
