/*
 * Changes the bound phone number in two stages: it validates the number, requests an SMS code and
 * runs a 60-second resend countdown, then submits the number with the code. When the server
 * accepts the change, it opens BindPhoneActivity with the "change" extra set to true and closes
 * its own view. Any request error clears the loading state and shows the server message.
 */
package com.renrovan.topgamers.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.renrovan.topgamers.account.business.CountTimer;
import com.renrovan.topgamers.account.contract.ChangeBindContract;
import com.renrovan.topgamers.account.view.BindPhoneActivity;
import com.renrovan.topgamers.commen.utils.LoginUtils;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeBindPresenter extends ChangeBindContract.Presenter{
    /**
     * Created lazily by startCountTimer; finishCountTimer relies on that call having happened
     * first.
     */
    private CountTimer mCountTimer;

    @Override
    public void getVerificationCode(String phone) {
        // Rejects a number that is empty, shorter than 11 characters or refused by
        // LoginUtils.isMobileNO, showing a toast without sending a request.
        if (TextUtils.isEmpty(phone) || phone.length() < 11 || !LoginUtils.isMobileNO(phone)) {
            mView.showToast("请输入正确手机号");
            return;
        }

        mView.showLoading();
        mRxManage.add(((ChangeBindContract.Model) mModel)
                .getVerificationCodeRequest(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Integer>() {
                    @Override
                    protected void _onNext(Integer integer) {
                        mView.dismissLoading();
                        mView.changeSendSMSButtonState();
                        //回调成功
                        mView.getVerificationCodeCallBack();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        mView.dismissLoading();
                        // Every error code is reported, as a toast with the server message rather
                        // than a dialog.
                        mView.showToast(message);
                    }
                }));
    }


    @Override
    public void changePhone(String phone, String code) {
        mView.showLoading();
        mRxManage.add(((ChangeBindContract.Model) mModel)
                .changePhoneRequest(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        mView.dismissLoading();
                        // The next screen is opened before this view finishes, and "change" is set
                        // to true so the opened activity receives the flag.
                        Intent intent = new Intent(mContext, BindPhoneActivity.class);
                        intent.putExtra("change", true);
                        mView.jumpActivity(intent);
                        mView.finishView();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        mView.dismissLoading();
                        mView.showToast(message);
                    }
                }));
    }

    @Override
    public void startCountTimer() {
        if (mCountTimer == null) {
            // Counts down 60 seconds in 1-second ticks; the remaining milliseconds are floored to
            // whole seconds before they reach the view.
            mCountTimer = new CountTimer(60 * 1000, 1000, new CountTimer.MyCountDownTimer.CountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    mView.updateCountTimer((int) ((millisUntilFinished) / 1000));
                }

                @Override
                public void onFinish() {
                    mView.onCountTimerFinish();
                }
            });
        }
        mCountTimer.start();
    }

    @Override
    public void finishCountTimer() {
        mCountTimer.destory();
    }
}
