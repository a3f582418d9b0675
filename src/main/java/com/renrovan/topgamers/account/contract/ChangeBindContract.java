/*
 * Declares the MVP contract for changing the bound phone number. The Presenter asks the Model for
 * an SMS code, runs the resend countdown and submits the new number with its code. The View shows
 * countdown ticks, the send-button state and the result callbacks.
 */
package com.renrovan.topgamers.account.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

/**
 * 换绑手机协议接口
 */
public interface ChangeBindContract {

    /**
     * Concrete presenters extend BasePresenter typed with this contract's View and Model.
     */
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
         * 更换手机号
         *
         * @param phone
         * @param code
         */
        public abstract void changePhone(String phone, String code);
    }

    /**
     * The countdown methods are driven by the presenter's startCountTimer and finishCountTimer.
     */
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

        /**
         * 换绑手机回调
         */
        void changePhoneCallBack();
    }

    /**
     * changePhoneRequest yields an untyped Object, so callers act on success or error rather than
     * on the payload.
     */
    interface Model extends BaseModel {
        /**
         * 网络请求获取验证码
         *
         * @param phone
         * @return
         */
        Observable<Integer> getVerificationCodeRequest(String phone);

        /**
         * 绑定手机网络请求
         *
         * @param phone
         * @param code
         * @return
         */
        Observable<Object> changePhoneRequest(String phone, String code);
    }
}
