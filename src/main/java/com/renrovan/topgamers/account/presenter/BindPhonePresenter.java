/*
 * Binds a phone number with an SMS code, either when changing the bound number or when the bind
 * acts as a login. getVerificationCode requests the code that bindPhone later submits, and a
 * CountTimer drives the resend countdown shown by the view. On a successful bind, the returned
 * account replaces the shared AccountInfo and UserInfo data and is saved before the view closes.
 */
package com.renrovan.topgamers.account.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.CountTimer;
import com.renrovan.topgamers.account.contract.BindPhoneContract;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.utils.BuryingPointUtils;
import com.renrovan.topgamers.commen.utils.LoginUtils;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindPhonePresenter extends BindPhoneContract.Presenter {
    /**
     * Created on the first startCountTimer call and reused afterwards. finishCountTimer expects it
     * to exist, so it must follow at least one start.
     */
    private CountTimer mCountTimer;

    @Override
    public void startCountTimer() {
        if (mCountTimer == null) {
            // Counts down 60,000 ms in 1,000 ms steps.
            mCountTimer = new CountTimer(60 * 1000, 1000, new CountTimer.MyCountDownTimer.CountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time to whole seconds, e.g. 59,400 ms
                    // shows 59.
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

    @Override
    public void bindPhone(final int type, String phone, String code, final boolean isChange) {
        mView.showLoading();
        mRxManage.add(((BindPhoneContract.Model) mModel)
                .bindPhoneRequest(type, phone, code, isChange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<AccountInfo>() {
                    @Override
                    protected void _onNext(AccountInfo info) {
                        mView.dismissLoading();
                        // Order matters: the AccountInfo singleton must hold the new data before
                        // UserInfo is rebuilt from its member and before it is saved.
                        AccountInfo.getInstance().cloneData(info);
                        UserInfo.getInstance().analysisData(AccountInfo.getInstance().getMember());
                        AccountInfo.getInstance().saveData();

                        // isChange picks the message and the follow-up. A changed number posts an
                        // Intent on the "weixinLogin" LiveDataBus channel, whose "bind" extra is
                        // true when UserInfo now has a mobile. A plain login calls
                        // buryingPointLogin(1) instead.
                        if (isChange) {
                            mView.showToast("绑定成功");

                            Intent intent = new Intent("AccountActivity");
                            intent.putExtra("bind", !TextUtils.isEmpty(UserInfo.getInstance().getMobile()));
                            LiveDataBus.get().with("weixinLogin").setValue(intent);
                        }else {
                            mView.showToast("登录成功");
                            BuryingPointUtils.getInstance().buryingPointLogin(1);
                        }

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
    public void getVerificationCode(String phone) {
        // Only LoginUtils.isMobileNO gates the request here; there is no separate empty or length
        // test.
        if (!LoginUtils.isMobileNO(phone)) {
            mView.showToast("请输入正确手机号");
            return;
        }

        mView.showLoading();
        mRxManage.add(((BindPhoneContract.Model) mModel)
                .getVerificationCodeRequest(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Integer>() {
                    @Override
                    protected void _onNext(Integer integer) {
                        mView.dismissLoading();
                        // The send button state changes only after the server accepts the request,
                        // so a failed send leaves it as it was.
                        mView.changeSendSMSButtonState();
                        //回调成功
                        mView.getVerificationCodeCallBack();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        mView.dismissLoading();
                        // Error codes other than 400 and 401 are dropped after hiding the loading
                        // state.
                        if (code == 400 || code == 401) {
                            mView.showDialog("提示", message, "确定", "", null, false);
                        }
                    }
                }));
    }

}
