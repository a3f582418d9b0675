/*
 * Drives the account-binding screen. It reports whether the member has a Steam id, loads and binds
 * third-party accounts, fetches Sina user data, requests SMS codes, and runs two unbind flows
 * behind confirmation dialogs. Most requests go through the model cast to
 * IAccountBindInfoContract.Model, subscribe on the io scheduler, deliver on the Android main
 * thread and are added to mRxManage. Third-party unbinding instead goes through TopGamerHttpUtils.
 * Each unbind takes two steps: a public method opens a dialog, and only its confirm button starts
 * the private request.
 */
package com.renrovan.topgamers.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.contract.IAccountBindInfoContract;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.SinaLoginBase;
import com.renrovan.topgamers.commen.entity.TripartiteNumberBase;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.utils.LoginUtils;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.media.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AccountBindInfoPresenter extends IAccountBindInfoContract.Presenter {
    // 第三方登录平台id
    public final static int PLATFORM_WX = 1;
    public final static int PLATFORM_QQ = 2;
    public final static int PLATFORM_SINA = 3;

    @Override
    public void unbindThirdAccount(Context context, int socialId, int platform) {
        showUnbindAccountDialog(context, socialId, platform);
    }

    @Override
    public boolean isBindSteam(MemberBase mUserInfo) {
        return !(mUserInfo == null || mUserInfo.getSteam_summaries() == null || StringUtil.isEmpt(mUserInfo.getSteam_summaries().getSteamid()));
    }

    @Override
    public void unBindSteam(final int id, final String steamid) {
        new UiLibDialog.Builder(mContext, 0).setTitle(
                "提示").setMessage("是否确认解除绑定？").setLeftButton("取消").setRightButton(
                "确认", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isChecked, String normalDialogBtn) {
                        unbindUserSteam(id, steamid);
                    }
                }, true).setRightButtonTextColor(R.color.challenge_color).create().show();
    }

    @Override
    public void getUserThirdBindAccountStatus() {
        mRxManage.add(((IAccountBindInfoContract.Model) mModel)
                .getUserThirdBindAccountStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<TripartiteNumberBase>>() {
                    @Override
                    protected void _onNext(List<TripartiteNumberBase> list) {
                        if (mView != null) {
                            mView.loadThirdBindStatus(list);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.loadThridBindStatusFailed();
                        }
                    }
                }));
    }

    @Override
    public void bindThirdAccount(String type, String openid, String token, String extra) {
        mRxManage.add(((IAccountBindInfoContract.Model) mModel)
                .bindThirdAccount(type, openid, token, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<TripartiteNumberBase>>() {
                    @Override
                    protected void _onNext(List<TripartiteNumberBase> list) {
                        if (mView != null) {
                            mView.loadThirdBindStatus(list);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    @Override
    public void getSinaUserData(String access_token, String uid) {
        mRxManage.add(((IAccountBindInfoContract.Model) mModel)
                .getSinaUserData(access_token, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<SinaLoginBase>() {
                    @Override
                    protected void _onNext(SinaLoginBase base) {
                        if (mView != null) {
                            mView.loadSinaUserData(base);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    @Override
    public void getVerificationCode(String phone, String type) {
        // The phone must be non-empty, at least 11 characters long and pass LoginUtils.isMobileNO.
        // A 10-character string fails the length test and only shows the toast, with no request
        // sent.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11 && LoginUtils.isMobileNO(phone)) {
            mView.showLoading();
            mRxManage.add(((IAccountBindInfoContract.Model) mModel)
                    .getVerificationCodeRequest(phone, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxSubscriber<Integer>() {
                        @Override
                        protected void _onNext(Integer integer) {
                            mView.dismissLoading();
                            mView.getVerificationCodeCallBack();
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            mView.dismissLoading();

                            // Only codes 400 and 401 show the server message in a dialog; other
                            // error codes just clear the loading state.
                            if (code == 400 || code == 401) {
                                mView.showDialog("提示", message, "确定", "", null, false);
                            }
                        }
                    }));
        } else {
            mView.showToast("请输入正确手机号");
        }
    }

    /**
     * Sends both the record id and the Steam id. The view is told only when the server returns
     * true, so a false result leaves it unchanged.
     */
    private void unbindUserSteam(int id, String steamid) {
        mRxManage.add(((IAccountBindInfoContract.Model) mModel)
                .unbindSteamInfo(id, steamid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Boolean>() {
                    @Override
                    protected void _onNext(Boolean isSuccess) {
                        if (isSuccess && mView != null) {
                            mView.unBindSteamSuccess();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    /**
     * The confirm listener captures context, socialId and platform as effectively final
     * parameters, so they reach unbindAccount unchanged.
     */
    private void showUnbindAccountDialog(Context context, int socialId, int platform) {
        new UiLibDialog.Builder(context, 0).setMessage(
                "是否确定解除绑定？").setRightButton("确定",
                new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isChecked, String normalDialogBtn) {
                        unbindAccount(context, socialId, platform);
                    }
                }, true).setRightButtonTextColor(
                R.color.dialog_left_button_text).setLeftButton("取消").
                create().show();
    }

    private void unbindAccount(Context context, int socialId, int platform) {
        // Only socialId goes to the server. The platform stays local and tells the view which
        // platform was unbound.
        TopGamerHttpUtils.getInstance().unBindThridAccount(context, socialId, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object object) {
                if (mView != null) {
                    mView.showUnbindSuccess(platform);
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

}
