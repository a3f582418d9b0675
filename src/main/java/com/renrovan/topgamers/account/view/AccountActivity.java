/*
 * Shows the account screen: a masked bound phone number and whether WeChat, QQ and Weibo accounts
 * are linked, with tap handlers to link, unlink, change the password or phone, and close the
 * account. Link state comes from the presenter through loadThirdBindStatus. Each link or unlink
 * goes back through the presenter with platform code 1 for WeChat, 2 for QQ and 3 for Weibo.
 * Third-party profile data reaches trilateralLogin from the weixinLogin observer (WeChat),
 * updateUserInfo (QQ) and loadSinaUserData (Weibo). The isBind flags and stored record ids decide
 * whether a tap links or unlinks.
 */
package com.renrovan.topgamers.account.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.business.CountTimer;
import com.renrovan.topgamers.account.contract.IAccountBindInfoContract;
import com.renrovan.topgamers.account.livedatabus.UnbindSteamEvent;
import com.renrovan.topgamers.account.model.AccountBindInfoModel;
import com.renrovan.topgamers.account.presenter.AccountBindInfoPresenter;
import com.renrovan.topgamers.activity.listener.IThirdAccountHelper;
import com.renrovan.topgamers.activity.listener.MyIUiListener;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.QQUserInfoBase;
import com.renrovan.topgamers.commen.entity.SinaLoginBase;
import com.renrovan.topgamers.commen.entity.TripartiteNumberBase;
import com.renrovan.topgamers.commen.entity.WXUserInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.CountTimerManager;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 帐号页面
 */
public class AccountActivity extends BaseActivity<AccountBindInfoPresenter, AccountBindInfoModel>
        implements IThirdAccountHelper, IAccountBindInfoContract.View,
        CountTimer.MyCountDownTimer.CountDownTimerListener {

    public static final String TAG = "AccountActivity";
    /**
     * Assigned by AccountActivity_ViewBinding from the layout; the three third-party labels switch
     * between 已绑定 and 未绑定.
     */
    @BindView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @BindView(R.id.tv_bind_WeChat)
    TextView mTvBindWeChat;
    @BindView(R.id.tv_bind_qq)
    TextView mTvBindQQ;
    @BindView(R.id.tv_bind_sina)
    TextView mTvBindSina;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;


    private UserInfo qqUserInfo;
    /**
     * Set only by initOpenidAndToken; updateUserInfo binds nothing while it is null.
     */
    private String QQ_uid;// QQ用户标识

    /**
     * Set by loadThirdBindStatus and cleared by showUnbindSuccess; each onClickBind handler
     * unlinks when its flag is true and starts sign-in otherwise.
     */
    private boolean isBindWeChat = false;//是否已绑定微信
    private boolean isBindQQ = false;//是否已绑定QQ
    private boolean isBindSina = false;//是否已绑定新浪
    /**
     * Replaced on each SelfWbAuthListener.onComplete; its token and uid feed getSinaUserData.
     */
    private Oauth2AccessToken mAccessToken;//授权对象

    /**
     * Read from the INTENT_KEY_MEMBER_INFO extra in initView, and dropped together with that extra
     * in unBindSteamSuccess.
     */
    private MemberBase mMemberBase;
    /**
     * Created in initView, so the handlers that open the bind-phone and password screens depend on
     * initView having run.
     */
    private AccountApi mAccountApi;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_account;
    }

    @Override
    public void initView() {
        // The first load reports 0; later returns to the screen report 1 from onResume.
        StatisticsManager.getInstance().onPageLoaded("帐号管理", 0);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        tv_top_title.setText(getString(R.string.string_account_manager));
        Intent intent = getIntent();
        mMemberBase = null;
        // getSerializableExtra returns null when the extra is absent, so mMemberBase may stay
        // null.
        if (intent != null) {
            mMemberBase = (MemberBase) intent.getSerializableExtra("INTENT_KEY_MEMBER_INFO");
        }
        // Registered here so the WeChat observer follows this activity's lifecycle before any bind
        // tap can send a request.
        registerLiveDataBus();


        // Fills the phone label from the cached UserInfo; with no stored mobile the label keeps
        // its layout text.
        changePhone();
    }

    /**
     * Stays false until the first onPause, so the first onResume after creation reports nothing
     * and only returns to the screen are counted.
     */
    private boolean isBack;

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("帐号管理", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    public void initData() {
        getTripartiteNumber();
    }

    @Override
    public void initOpenidAndToken(String jsonString) {
        // getString throws when access_token, expires_in or openid is missing, and the empty catch
        // then leaves the Tencent session and QQ_uid unchanged.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // All three values must be non-empty before the session is updated, so a partial
            // response changes nothing.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                TopGameApplication.mTencent.setAccessToken(token, expires);
                TopGameApplication.mTencent.setOpenId(openId);
                QQ_uid = openId;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void updateUserInfo() {
        // Runs only with a valid Tencent session; the profile request completes asynchronously in
        // the listener below.
        if (TopGameApplication.mTencent != null && TopGameApplication.mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                // Errors and cancellation are ignored, so the QQ label stays as it was.
                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    // 获取用户昵称
                    QQUserInfoBase qqUserInfoBase = new Gson().fromJson(response.toString(), QQUserInfoBase.class);
                    // QQ_uid comes from initOpenidAndToken, so that must succeed first; the
                    // openid, nickname and larger avatar are then bound with platform code 2.
                    if (qqUserInfoBase != null && QQ_uid != null)
                        trilateralLogin(QQ_uid + "", qqUserInfoBase.getNickname(), qqUserInfoBase.getFigureurl_qq_2(), 2 + "");
                }

                @Override
                public void onCancel() {
                }
            };
            qqUserInfo = new UserInfo(this, TopGameApplication.mTencent.getQQToken());
            qqUserInfo.getUserInfo(listener);
        }
    }

    /**
     * Results come back in loadThirdBindStatus or loadThridBindStatusFailed.
     */
    private void getTripartiteNumber() {
        mPresenter.getUserThirdBindAccountStatus();
    }

    /**
     * 更改手机号实时更新
     */
    private void changePhone() {
        // Keeps the first three and last four characters, e.g. 12345678901 becomes 已绑定123****8901.
        if (!TextUtils.isEmpty(com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile())) {
            String phone = com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile();
            String front = phone.substring(0, 3);
            String after = phone.substring(phone.length() - 4, phone.length());
            mTvBindPhone.setText("已绑定" + front + "****" + after);
        }
    }


    public void registerLiveDataBus() {
        //微信登录
        LiveDataBus.get().
                <Intent>with("weixinLogin", Intent.class).
                observe(this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent intent) {
                        // Only intents with action WXUserInfo are handled; the response extra
                        // holds the WeChat profile JSON.
                        if (intent.getAction().equals("WXUserInfo")) {
                            String jsonString = intent.getStringExtra("response");
                            LogUtil.i("wxLogin headUrl", "url:" + jsonString);
                            WXUserInfo userInfo = new Gson().fromJson(jsonString, WXUserInfo.class);
                            // A profile without an openid is dropped; otherwise it is bound with
                            // platform code 1.
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.getOpenid())) {
                                trilateralLogin(userInfo.getOpenid() + "", userInfo.getNickname(), userInfo.getHeadimgurl(), 1 + "");
                            }

                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // One request code is forwarded to the Weibo API so the authorization started in
            // onClickBindWB can reach SelfWbAuthListener; the other goes to the Tencent SDK with
            // mListener, the same listener passed to QQ login.
            if (requestCode == 32973) {
                if (TopGameApplication.mWBAPI != null)
                    TopGameApplication.mWBAPI.authorizeCallback(this, requestCode, resultCode, data);
            } else if (requestCode == 11101) {
                Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
            }
        }
    }

    @Override
    public void showUnbindSuccess(int type) {
        ToastUtils.showToast("解绑成功");
        // type uses the same codes as unbindThirdAccount: 1 WeChat, 2 QQ, 3 Weibo; any other value
        // only shows the toast.
        switch (type) {
            case 1:
                mTvBindWeChat.setText("未绑定");
                isBindWeChat = false;
                break;
            case 2:
                mTvBindQQ.setText("未绑定");
                isBindQQ = false;
                break;
            case 3:
                mTvBindSina.setText("未绑定");
                isBindSina = false;
                break;

        }
    }

    /**
     * Holds this activity only weakly; used for QQ login and for forwarding its result in
     * onActivityResult.
     */
    private MyIUiListener mListener = new MyIUiListener(new WeakReference<>(this));
    /**
     * Binding record ids from loadThirdBindStatus, passed to unbindThirdAccount; each stays 0
     * until a status load reports that platform.
     */
    private int WeChatId;
    private int QQid;
    private int SinaId;

    @Override
    public void unBindSteamSuccess() {
        // Clears the member info from the field and from this activity's intent, then posts
        // UnbindSteamEvent so observers of that channel learn of the unlink.
        mMemberBase = null;
        Intent intent = getIntent();
        if (intent != null)
            intent.removeExtra("INTENT_KEY_MEMBER_INFO");
        LiveDataBus.get().
                <UnbindSteamEvent>with("unbindSteamEvent").setValue(new UnbindSteamEvent());
        ToastUtils.showToast("解绑成功");
    }

    @Override
    public void getVerificationCodeCallBack() {
        // Starts the shared countdown with type 5, the value onClickUpdatePass checks, so a later
        // tap while it runs opens the password screen without requesting another code.
        CountTimerManager.getCountTimerManager().startCountTimer(this, true, 5);
        mAccountApi.startBindPassView(this, com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile());
    }

    @Override
    public void loadThirdBindStatus(List<TripartiteNumberBase> list) {
        // A null list leaves labels and flags untouched.
        if (list == null) {
            return;
        }
        // Only platforms present in the list are marked bound; absent ones keep their current
        // label, unknown platform codes are skipped, and if a platform appears twice the later id
        // wins.
        for (TripartiteNumberBase base : list) {
            if ("1".equals(base.getPlatform())) {//绑定了微信
                mTvBindWeChat.setText("已绑定");
                isBindWeChat = true;
                WeChatId = base.getId();
            } else if ("2".equals(base.getPlatform())) {//绑定了Qq
                mTvBindQQ.setText("已绑定");
                isBindQQ = true;
                QQid = base.getId();
            } else if ("3".equals(base.getPlatform())) {//绑定了Sina
                mTvBindSina.setText("已绑定");
                isBindSina = true;
                SinaId = base.getId();
            }

        }
    }

    @Override
    public void loadThridBindStatusFailed() {
        mTvBindWeChat.setText("未绑定");
        mTvBindQQ.setText("未绑定");
        mTvBindSina.setText("未绑定");
    }

    @Override
    public void loadSinaUserData(SinaLoginBase bean) {
        // The Weibo profile requested by SelfWbAuthListener is bound with its id, name and HD
        // avatar under platform code 3.
        trilateralLogin(bean.getId() + "", bean.getName(), bean.getAvatar_hd(), 3 + "");
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Hands the end of the countdown started in getVerificationCodeCallBack back to
        // CountTimerManager.
        CountTimerManager.getCountTimerManager().onTimerFinish();
    }

    /**
     * 新浪微博登录回调接口
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onComplete(Oauth2AccessToken token) {
            mAccessToken = token;
            // An invalid session stops here, as do errors and cancellation below, so nothing is
            // bound.
            if (mAccessToken.isSessionValid()) {
                mPresenter.getSinaUserData(mAccessToken.getAccessToken(), mAccessToken.getUid());
            }
        }

        @Override
        public void onError(com.sina.weibo.sdk.common.UiError error) {

        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onDestroy() {
        mListener = null;
        super.onDestroy();
    }

    //修改密码
    public void onClickUpdatePass(View view) {
        // Without a mobile number no code can be sent, so only a toast is shown.
        if (TextUtils.isEmpty(com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile())) {
            ToastUtils.showToast("请先绑定手机号");//没绑定手机号只提示一下，不弹dialog
            return;
        }

        // A new code (request type 3) is requested only when no type-5 countdown is running; the
        // presenter's reply reaches getVerificationCodeCallBack, which starts the countdown and
        // opens the password screen.
        if (CountTimerManager.mCountTimer == null || 5 != CountTimerManager.getCountTimerManager().getCurType()) {
            if (!NetWorkUtils.isNetworkConnected(this)) {
                ToastUtils.showToast("网络连接错误");
                return;
            }
            mPresenter.getVerificationCode(com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile(), "3");
        } else {
            // A code was already sent and is still counting down, so go straight to the password
            // screen.
            mAccountApi.startBindPassView(this, com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile());
        }
        return;
    }

    //绑定手机号
    public void onClickPhoneBind(View view) {
        // With a number already bound, a dialog confirms replacement instead of starting a new
        // binding; for 11 characters substring(7) leaves the last four, e.g. 123****8901.
        if (!TextUtils.isEmpty(com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile())) {
            String numFront = com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile().substring(0, 3);
            String numBack = com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile().substring(7, com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile().length());
            new UiLibDialog.Builder(this, 0)
                    .setTitle("更换已绑定手机号")
                    .setMessage("当前绑定手机号为" + numFront + "****" + numBack)
                    .setRightButton("更换", new UiLibDialogInterface.NormalOnClickListener() {
                        @Override
                        public void onClick(View v, boolean isChecked, String checkContent) {
                            Intent intent = new Intent(mContext, BindPhoneNumberActivity.class);
                            intent.putExtra("phone", com.renrovan.topgamers.account.bean.UserInfo.getInstance().getMobile());
                            intent.putExtra("loginType", 3);
                            jumpActivity(intent);
                        }
                    }, true)
                    .setRightButtonTextColor(R.color.dialog_left_button_text)
                    .setLeftButton("取消")
                    .create().show();
            return;
        }
        // Reached only when no number is bound.
        mAccountApi.startBindPhoneView(this);
    }

    //绑定微信
    public void onClickBindWX(View view) {
        // Tapping a linked platform unlinks it by its stored record id; otherwise the WeChat app
        // must be installed before sign-in.
        if (isBindWeChat)//解绑
            mPresenter.unbindThirdAccount(this, WeChatId, 1);
        else {
            if (TopGameApplication.api.isWXAppInstalled())
                bindWx();
            else ToastUtils.showToast("请先安装微信后重试");
        }
    }

    // 绑定微信
    private void bindWx() {
        // The profile is handled later by the weixinLogin observer in registerLiveDataBus, not in
        // this method.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        TopGameApplication.api.sendReq(req);
    }

    //绑定QQ
    public void onClickBindQQ(View view) {
        if (isBindQQ)//解绑
            mPresenter.unbindThirdAccount(this, QQid, 2);
        else {
            // QQ login reports through mListener, and onActivityResult forwards the login result
            // to it.
            if (TopGameApplication.mTencent.isQQInstalled(mContext))
                TopGameApplication.mTencent.login(this, "all", mListener);
            else ToastUtils.showToast("请先安装QQ后重试");
        }
    }

    //绑定sina
    public void onClickBindWB(View view) {
        // A missing Weibo API object is treated the same as a missing app.
        if (!isBindSina) {
            if (TopGameApplication.mWBAPI != null && TopGameApplication.mWBAPI.isWBAppInstalled())
                TopGameApplication.mWBAPI.authorizeClient(this, new SelfWbAuthListener());
            else ToastUtils.showToast("请先安装微博后重试");
        } else dealSina();
    }

    private void dealSina() {
        mPresenter.unbindThirdAccount(this, SinaId, 3);
    }

    /**
     * Shared end point of all three sign-in flows; spefType is the platform code as a string ("1",
     * "2" or "3"), matching the platform values read in loadThirdBindStatus.
     */
    private void trilateralLogin(String accountId, String nickname, String icon, String spefType) {
        mPresenter.bindThirdAccount(accountId, nickname, icon, spefType);
    }


    public void onClickClearAccount(View view) {
        // Opens the account-closing web page with its title bar hidden.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://h5.app.example/user/closeAccount");
        intent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
        startActivity(intent);
    }
}
