/*
 * Backs the logged-in user's own page: tabs, upload token, profile data, avatar change, Steam
 * navigation, and the daily sign-in check and dialog. Responses are cached in three fields that
 * later calls depend on. jumpSteam needs a prior successful getUserInfoFromNet, and
 * showSignInDialog needs a prior checkUserSignIn result. HTTP calls use CommonObserver listeners,
 * while the sign-in calls go through the model's Rx streams on io and main threads.
 */
package com.renrovan.topgamers.user.presenter;

import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.MD5Utils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.SignInDialog;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.user.bean.CheckSignInBean;
import com.renrovan.topgamers.user.bean.VideoChannel;
import com.renrovan.topgamers.user.contract.IAccountContract;
import com.renrovan.topgamers.user.view.SteamCenterActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPresenter extends IAccountContract.Presenter {
    /**
     * Null until initCoverToken succeeds; getCoverToken returns an empty string meanwhile.
     */
    private CloudTokenBean mTokenBean;
    private MemberBase mMemberBase;
    private CheckSignInBean mSignInBean;

    @Override
    public void requestVideoChannels(String userId) {
        // Unlike the profile page of other users, the own page has three tabs: works (type 0),
        // likes (type 1) and collection (type 5), all keyed by userId.
        List<VideoChannel> channels = new ArrayList<>();
        VideoChannel channel = new VideoChannel();
        channel.setName("作品");
        channel.setType((byte) 0);
        channel.setId(userId);
        channels.add(channel);
        VideoChannel favor = new VideoChannel();
        favor.setName("喜欢");
        favor.setType((byte) 1);
        favor.setId(userId);
        channels.add(favor);

        VideoChannel collect = new VideoChannel();
        collect.setName("收藏");
        collect.setType((byte) 5);
        collect.setId(userId);
        channels.add(collect);

        mView.getChannel(channels);
    }

    @Override
    public void initCoverToken(Context context) {
        // Failures are ignored, so an earlier token, if any, stays in use.
        TopGamerHttpUtils.getInstance().initUploadToken(context, new CommonObserver.OnRequestListener<CloudTokenBean>() {
            @Override
            public void onSuccess(CloudTokenBean tokenBean) {
                mTokenBean = tokenBean;
            }

            @Override
            public void onError(String text) {
            }

            @Override
            public void onFailed(String text) {
            }
        });
    }

    @Override
    public String getCoverToken() {
        // Returns the token's img only when the token exists and img is non-empty; otherwise it
        // returns an empty string.
        return mTokenBean != null && !TextUtil.isEmpty(mTokenBean.getImg()) ? mTokenBean.getImg() : "";
    }

    @Override
    public void getUserInfoFromNet(Context context) {
        // Always loads the logged-in user, turning the numeric id into the string the HTTP helper
        // expects.
        TopGamerHttpUtils.getInstance().getUserInfoFromNet(context, String.valueOf(UserInfo.getInstance().getId()), new CommonObserver.OnRequestListener<MemberBase>() {
            @Override
            public void onSuccess(MemberBase memberBase) {
                // Stored even when null, which makes jumpSteam return early until a non-null
                // profile arrives.
                mMemberBase = memberBase;
                if (mView != null) {
                    mView.loadPersonalData(memberBase);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null) {
                    mView.loadPersonalDataFailed();
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    @Override
    public void updateUserAvator(Context context, final String avator) {
        // The body carries only the avatar field; a JSONException is just printed and the request
        // is still sent.
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("avatar", avator);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TopGamerHttpUtils.getInstance().updateUserInfo(context, jsonData.toString(), new CommonObserver.OnRequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (mView != null) {
                    // The view gets the value that was sent, since the response body is not read.
                    mView.updateAvatorSuccess(avator);
                }
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFailed(String e) {

            }
        });
    }

    /**
     * 绑定steam账号
     *
     * @param mContext
     */
    @Override
    public void bindSteam(Context mContext) {
        // The sign is the MD5 of a string built from the member id and the bind action. The URL
        // opened in WebActivity repeats those parameters and appends the sign, so the two strings
        // must change together.
        String mBaseUrl = "topgamers:/discover?member_id=" + UserInfo.getInstance().getId() + "&do=bind";
        String sign = MD5Utils.getMD5(mBaseUrl);
        String url = HttpValue.URL_STEAM_BIND + "/discover?member_id=" + UserInfo.getInstance().getId() + "&do=bind&sign=" + sign;
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("url", url);
        mView.jumpActivity(intent);
    }

    @Override
    public void setSteam(Context context, String steamId) {
        // Opens the settings page for steamId in WebActivity through the view.
        String url = "https://steam.topgamers.cn/profiles/" + steamId + "/edit/settings";
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        mView.jumpActivity(intent);
    }

    /**
     * 跳转steam中心
     *
     * @param mContext
     */
    @Override
    public void jumpSteamCenter(Context mContext) {
        Intent intent = new Intent(mContext, SteamCenterActivity.class);
        // The id comes from AccountInfo rather than a parameter, so this always opens the
        // logged-in user's Steam center.
        intent.putExtra("intent_userId", AccountInfo.getInstance().getUserId());
        mView.jumpActivity(intent);
    }

    @Override
    public void jumpSteam(Context mContext) {
        // Does nothing until the profile is loaded. An empty Steam id leads to binding; any other
        // id opens the Steam center.
        if (mMemberBase == null) {
            return;
        }
        if (StringUtil.isEmpt(mMemberBase.getSteam_summaries().getSteamid())) {
            bindSteam(mContext);
        } else {
            jumpSteamCenter(mContext);
        }
    }

    @Override
    public void checkUserSignIn() {
        // The result is only cached and shown through updateSignInBean; errors are logged and
        // leave the previous bean in place.
        mRxManage.add(mModel.checkUserSignIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<CheckSignInBean>() {
                    @Override
                    protected void _onNext(CheckSignInBean checkSignInBean) {
                        LogUtil.i(TAG, "onSuccess()");
                        updateSignInBean(checkSignInBean);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.i(TAG, "onError()");
                    }
                }));
    }

    private void updateSignInBean(CheckSignInBean checkSignInBean) {
        // Replaces the cached bean even when null; a null bean then makes showSignInDialog show
        // its failure toast.
        mSignInBean = checkSignInBean;
        if (mSignInBean != null) {
            // A null or empty result list means no sign-in record, so the sign-in marker is shown.
            if (mSignInBean.getResult() == null || mSignInBean.getResult().isEmpty()) {
                //没签到过显示签到的标志
                if (mView != null) {
                    mView.showNoSignInToday();
                }
            } else {
                // Scans the records for one whose date equals getToday(). Example: if today's
                // value appears in any record, the loop stops early and "signed in" is shown;
                // otherwise the sign-in marker is shown.
                String dateToday = mSignInBean.getToday();
                boolean isHasSignInToday = false;
                for (CheckSignInBean.ResultBean resultBean : mSignInBean.getResult()) {
                    if (dateToday.equals(resultBean.getDate())) {
                        isHasSignInToday = true;
                        break;
                    }
                }
                if (isHasSignInToday) {
                    if (mView != null) {
                        mView.showHasSignInToday();
                    }
                } else {
                    //没签到过显示签到的标志
                    if (mView != null) {
                        mView.showNoSignInToday();
                    }
                }
            }
        }
    }

    @Override
    public void showSignInDialog() {
        // Requires a bean from checkUserSignIn; without one, only a toast is shown and no dialog
        // is built.
        if (mSignInBean == null) {
            ToastUtils.showToast("获取签到信息失败，请刷新页面重试!");
            return;
        }
        // The dialog is built with the inherited mContext and given the cached bean, so it shows
        // the last checked state.
        SignInDialog signInDialog = new SignInDialog(mContext);
        signInDialog.setSignInBean(mSignInBean);
        signInDialog.setOnClickSignInListener(new SignInDialog.OnClickSignInListener() {
            @Override
            public void onClickSignIn() {
                // The click statistic is recorded before the request, so it counts taps, not
                // successful sign-ins.
                StatisticsManager.getInstance().clickSign();
                doSignIn(); //发送签到请求
            }
        });
        signInDialog.show();
    }

    private void doSignIn() {
        mRxManage.add(mModel.doSignIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<CheckSignInBean>() {
                    @Override
                    protected void _onNext(CheckSignInBean checkSignInBean) {
                        // The returned bean is not read; the view is asked to reload user info
                        // instead.
                        if (mView != null) {
                            mView.updateUserInfoData();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // The same logout handling as the follow list: on code 301 or 302 the
                        // account is cleared, "loginOutEvent" is broadcast and the login screen
                        // opens. Other errors are ignored.
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }


}
