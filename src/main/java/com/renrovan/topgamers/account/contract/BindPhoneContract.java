package com.renrovan.topgamers.account.contract;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

/**
 * 绑定手机
 */
public interface BindPhoneContract {

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取验证码
         *
         * @param phone
         */
        public abstract void getVerificationCode(String phone);

        /**
         * 开始计时
         */
        public abstract void startCountTimer();

        /**
         * 结束计时
         */
        public abstract void finishCountTimer();

        /**
         * 绑定手机号
         *
         * @param bindType
         * @param phone
         * @param code
         * @param isUnBind
         */
        public abstract void bindPhone(int bindType, String phone, String code, boolean isUnBind);
    }

    interface View extends BaseView {
        /**
         * 更新验证码计时
         *
         * @param time
         */
        void updateCountTimer(int time);

        /**
         * 更换发送验证码按钮状态
         */
        void changeSendSMSButtonState();

        /**
         * 计时完成
         */
        void onCountTimerFinish();

        /**
         * 获取验证码回调
         */
        void getVerificationCodeCallBack();
    }

    interface Model extends BaseModel {
        /**
         * 网络请求获取验证码
         *
         * @param phone
         * @return
         */
        Observable<Integer> getVerificationCodeRequest(String phone);

        /**
         * 网络请求绑定\换绑手机
         *
         * @param bindType
         * @param phone
         * @param code
         * @param isUnBind
         * @return
         */
        Observable<AccountInfo> bindPhoneRequest(int bindType, String phone, String code, boolean isUnBind);
    }
}
