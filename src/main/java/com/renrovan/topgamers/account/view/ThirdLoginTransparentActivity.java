/*
 * Runs a third-party login for the provider chosen by an intent extra and reacts to its outcome.
 * initView reads the extras, resets the presenter's login state and subscribes to two LiveDataBus
 * channels. initData then starts the WeChat, QQ or Weibo flow. WeChat user data comes back as JSON
 * over the "weixinLogin" channel and is saved and passed to loginThird, while QQ and Weibo results
 * arrive through onActivityResult. Errors are shown as a toast, or for code 310 re-published as an
 * account-closed event, and the activity then finishes.
 */
package com.renrovan.topgamers.account.view;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.contract.LoginContract;
import com.renrovan.topgamers.account.model.LoginModel;
import com.renrovan.topgamers.account.presenter.LoginPresenter;
import com.renrovan.topgamers.activity.livedatabus.LoginCancelEvent;
import com.renrovan.topgamers.activity.livedatabus.ShowAccountCloseEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.WXUserInfo;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.framework.base.BaseActivity;

public class ThirdLoginTransparentActivity  extends BaseActivity<LoginPresenter, LoginModel>
        implements LoginContract.View {

    private int mFromType;
    private String mLoginActionCode;
    /**
     * Holds the provider code that initData switches on; it is 0 when the extra is absent, which
     * matches no branch, so no login starts.
     */
    private int mThirdSkipType;
    private boolean isCanDirectLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_login_transparent;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Each missing extra falls back to its default: 0, null or false.
        if (getIntent() != null) {
            mFromType = getIntent().getIntExtra("intent_2_login_type", 0);
            mLoginActionCode = getIntent().getStringExtra("INTENT_LOGIN_ACTION_CODE");
            mThirdSkipType = getIntent().getIntExtra("INTENT_LOGIN_THIRD_CODE", 0);
            isCanDirectLogin = getIntent().getBooleanExtra("INTENT_IS_CAN_DIRECT_LOGIN_CODE", false);
        }
        mPresenter.resetLoginInfo();
        registLiveDataBus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void registLiveDataBus() {
        // Both observers use this activity as lifecycle owner, so LiveData removes them when it is
        // destroyed.
        LiveDataBus.get()
                .with("loginCancelEvent", LoginCancelEvent.class)
                .observe(this, new Observer<LoginCancelEvent>() {
                    @Override
                    public void onChanged(LoginCancelEvent event) {
                        // A cancel event from any publisher on this channel closes the screen.
                        finishView();
                    }
                });
        LiveDataBus.get().with("weixinLogin", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                String actionName = intent.getAction();
                // Only the "WXUserInfo" action is handled; any other action is ignored.
                switch (actionName) {
                    case "WXUserInfo":
                        String url = intent.getStringExtra("response");
                        LogUtil.i("wxLogin headUrl", "url:" + url);
                        // Gson returns null for a null response, and in that case nothing is saved
                        // or sent.
                        WXUserInfo userInfo = new Gson().fromJson(url, WXUserInfo.class);
                        if (userInfo != null) {
                            // The raw JSON is stored under "WXUserInfo" before the server login is
                            // attempted.
                            SharedPreferencesUtil.saveString("WXUserInfo", url);
                            // The trailing "1" is the same code that initData uses for WeChat.
                            mPresenter.loginThird("" + userInfo.getOpenid(), userInfo.getNickname(), userInfo.getHeadimgurl(), "1");
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void initData() {
        // 1 = WeChat, 2 = QQ, 3 = Weibo
        if (mThirdSkipType == 1) {
            mPresenter.loginByWx();
        } else if (mThirdSkipType == 2) {
            mPresenter.loginByQQ();
        } else if (mThirdSkipType == 3) {
            // Only the Weibo flow receives the activity; its authorization returns through
            // onActivityResult with request code 32973.
            mPresenter.loginByWb(this);
        }
    }

    @Override
    public void onLoginError(int errorCode, String msg) {
        // 310: account has been closed, msg carries the account info
        if (errorCode == 310) {
            Gson gson = new Gson();
            // msg is expected to be an AccountInfo JSON string in this branch, not a readable
            // message.
            AccountInfo data = gson.fromJson(msg, new TypeToken<AccountInfo>() {
            }.getType());
            // Only the member id is passed on to whoever observes "show_account_close_event".
            LiveDataBus.get().with("show_account_close_event").setValue(new ShowAccountCloseEvent(data.getMember_id()));
        } else {
            showToast(msg);
        }
        // Both branches end here, so every login error closes this screen.
        finishView();
    }

    /**
     * This and the following contract callbacks are empty, so this screen reacts only to errors
     * and to the WeChat bus.
     */
    @Override
    public void loginCallback() {

    }

    @Override
    public void checkPhoneCallback() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void changeSendSMSButtonState() {

    }

    @Override
    public void getVerificationCodeCallBack(String content) {

    }

    @Override
    public void updateCountTimer(int second) {

    }

    @Override
    public void onCountTimerFinish() {

    }

    @Override
    public void getMobileResult(AccountInfo accountInfo) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("devlog","requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Any result other than RESULT_OK, including a user cancel from either SDK, finishes the
        // screen.
        if (resultCode == Activity.RESULT_OK) {
            // 11101: QQ login result
            if (requestCode == 11101) {
                // The listener does nothing, so this class does not act on the QQ outcome beyond
                // passing the data to the Tencent SDK.
                Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }else if(requestCode == 32973){// Weibo authorization result
                // When mWBAPI is null, the Weibo result is dropped and the activity stays open.
                if(TopGameApplication.mWBAPI != null){
                    TopGameApplication.mWBAPI.authorizeCallback(this, requestCode, resultCode, data);

                }
            }
        } else {
            finishView();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
