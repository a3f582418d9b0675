/*
 * Groups the model, view and presenter interfaces of the reset-password screen so each side is
 * typed against the others. The presenter extends BasePresenter with this View and Model, calls
 * the Model's Observable requests, and reports back through the View callbacks, which include
 * hooks for the send-code countdown.
 */
package com.renrovan.topgamers.account.contract;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

/**
 * 重置密码
 */

public interface ResetPasswordContract {

    interface Model extends BaseModel {

        Observable<Integer> getVerificationCodeRequest(String phoneNum);

        Observable<AccountInfo> resetPasswordRequest(String accountName, String phoneNum, String code, String psw);

        Observable<Object> checkVerificationCode(String phoneNum, String verificationCode);

        Observable<Integer> changePassword(String accountName, String newPsw);
    }

    interface View extends BaseView {

        void getVerificationCodeCallBack();

        void resetPasswordCallBack();

        void changeSendSMSButtonState();

        /**
         * Paired with onCountTimerFinish: this one reports currTime for a countdown begun by
         * startCountTimer, and the other signals its end.
         */
        void updateCountTimer(int currTime);

        void onCountTimerFinish();

        void onLoginError(int errorId, String errorMsg);

        void onLoginSuccess();

        void loginCallback();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getVerificationCode(String phoneNum);

        /**
         * The argument order differs from Model.resetPasswordRequest (code comes before phoneNum
         * here), so an implementation must reorder when forwarding.
         */
        public abstract void resetPassword(String accountName, String code, String phoneNum, String psw, String phone);

        public abstract void startCountTimer();

        public abstract void finishCountTimer();

        public abstract void checkVerificationCode(String phoneNum, String verificationCode);

        public abstract void changePassword(String oldPsw, String newPsw);
    }
}
