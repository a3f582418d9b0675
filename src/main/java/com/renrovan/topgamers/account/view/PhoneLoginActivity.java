/*
 * Drives the phone-number login screen: the user types a number, ticks the agreement box, then
 * requests an SMS code, moves on to password entry, or starts WeChat, QQ or Weibo login. Clicks
 * are gathered in onClick and passed to LoginPresenter, which answers through the
 * LoginContract.View callbacks such as getVerificationCodeCallBack, loginCallback and
 * onLoginError. isChecked gates the send button and all three third-party buttons. loginType picks
 * the branch taken by the send button and is passed to VerificationCodeActivity and
 * CountTimerManager. WeChat user info is received on the LiveDataBus channel registered in
 * initView, while QQ and Weibo results come back through onActivityResult.
 */
package com.renrovan.topgamers.account.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.business.CountTimer;
import com.renrovan.topgamers.account.contract.LoginContract;
import com.renrovan.topgamers.account.model.LoginModel;
import com.renrovan.topgamers.account.presenter.LoginPresenter;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.WXUserInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.CommonUtils;
import com.renrovan.topgamers.commen.utils.CountTimerManager;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.LoginUtils;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * @desc: 手机号验证页
 */
public class PhoneLoginActivity extends BaseActivity<LoginPresenter, LoginModel>
        implements View.OnClickListener, LoginContract.View, CountTimer.MyCountDownTimer.CountDownTimerListener {

    private static final String TAG = "PhoneLoginActivity";

    @BindView(R.id.et_phone)
    EditText et_phone;   // 手机号

    @BindView(R.id.tv_send_code)
    TextView tv_send_code;  // 发送验证码

    @BindView(R.id.iv_msg_login_check)
    ImageView iv_msg_login_check; // checkbox

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;  // 用户协议

    @BindView(R.id.iv_login_weixin)
    ImageView iv_login_weixin; // 微信登录

    @BindView(R.id.iv_login_qq)
    ImageView iv_login_qq; // qq登录

    @BindView(R.id.iv_login_wb)
    ImageView iv_login_wb; // 微博登录

    @BindView(R.id.tv_login_password)
    TextView tv_login_password;  // 密码登录 & 验证码登录

    @BindView(R.id.iv_clear)
    ImageView iv_clear;  // 清除手机号

    @BindView(R.id.cl_phone)
    View cl_phone; // 手机号父布局

    @BindView(R.id.rl_root)
    ConstraintLayout rl_root; // 根布局

    @BindView(R.id.img_top_back)
    ImageView img_top_back;   // 退出

    /**
     * Current mode: 0 is SMS-code login and 1 is password login. It is toggled by
     * tv_login_password and read by onResume to pick the page name it reports.
     */
    private int loginType;
    /**
     * Action code read from the launching intent and handed to the presenter in initView.
     */
    private String mLoginActionCode;
    /**
     * When false, the back icon is replaced by the cancel icon, and leaving asks for confirmation
     * in onClickFinish.
     */
    private boolean isCanDirectLogin; //是否可以直接退出
    /**
     * Read by loginCallback: 1 sets RESULT_OK alone, 2 also returns the account as JSON, and any
     * other value sets no result.
     */
    private int mFromType;  // 来源类型
    /**
     * Time in ms of the last accepted WeChat, QQ or Weibo tap. The three buttons share it, so a
     * tap on any of them within 2000 ms of the last accepted one is ignored.
     */
    private long thirdLoginTime;

    /**
     * Agreement checkbox state. It starts false, so the send and third-party buttons are blocked
     * until the user taps the checkbox.
     */
    private boolean isChecked;

    /**
     * Set on the first pause, so onResume reports a return visit only after the screen has been
     * left once.
     */
    private boolean isBack;



    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        // Connects this view and the model to the presenter, which the calls in initView and the
        // click handlers go through.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Reports the code-login page with second argument 0 on creation; onResume reports with 1
        // on later returns.
        StatisticsManager.getInstance().onPageLoaded("手机登录",0);
        initAgreementView();


        // Absent extras leave source type 0, a null action code and no direct exit.
        if (getIntent() != null) {
            mFromType = getIntent().getIntExtra("intent_2_login_type", 0);
            mLoginActionCode = getIntent().getStringExtra("INTENT_LOGIN_ACTION_CODE");
            isCanDirectLogin = getIntent().getBooleanExtra("INTENT_IS_CAN_DIRECT_LOGIN_CODE", false);

        }

        // Draws the checkbox from isChecked, which is still false here, so it shows unchecked.
        setCheckStatus();

        if (!isCanDirectLogin) {
            img_top_back.setImageResource(R.drawable.icon_cancel);
        }

        mPresenter.setLoginActionCode(mLoginActionCode);
        mPresenter.resetLoginInfo();

        registLiveDataBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because isBack is only set in onPause. The page name
        // reported follows the current loginType.
        if (isBack){
            if (loginType == 0){
                StatisticsManager.getInstance().onPageLoaded("手机登录",1);
            }else {
                StatisticsManager.getInstance().onPageLoaded("密码登录",1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack =true;
    }

    // 监听微信回调
    private void registLiveDataBus() {
        // The observer is bound to this activity's lifecycle. Only the "WXUserInfo" action is
        // handled; any other action is ignored.
        LiveDataBus.get().with("weixinLogin", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                switch (intent.getAction()) {
                    case "WXUserInfo":
                        String retJsonData = intent.getStringExtra("response");
                        LogUtil.i("wxLogin headUrl", "url:" + retJsonData);
                        // Parses the response JSON. When an entity results, the raw JSON is kept
                        // in shared preferences, and the openid, nickname and avatar URL go to the
                        // presenter with type "1".
                        WXUserInfo entity = new Gson().fromJson(retJsonData, WXUserInfo.class);
                        if (entity != null) {
                            SharedPreferencesUtil.saveString("WXUserInfo", retJsonData);
                            mPresenter.loginThird(entity.getOpenid() + "", entity.getNickname(), entity.getHeadimgurl(), "1");
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_msg_login_check.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        iv_login_weixin.setOnClickListener(this);
        iv_login_qq.setOnClickListener(this);
        iv_login_wb.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        tv_login_password.setOnClickListener(this);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                //设置清空按钮是否显示
                boolean isPhone = et_phone.getText().toString().trim().length() > 0;
                // Visibility follows the trimmed text, so a field holding only spaces hides the
                // clear button.
                if (isPhone) {
                    // 显示，并且响应清空按钮点击事件
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    // 隐藏清空按钮
                    iv_clear.setVisibility(View.GONE);
                }

                //设置 获取验证码按钮 的样式
                boolean isComplete = et_phone.getText().toString().trim().length() == 11;
                // Only an exact trimmed length of 11 is checked with LoginUtils.isMobileNO. A
                // valid number highlights the button; an invalid one also shows a toast, and this
                // repeats on every change while the length stays 11. Any other length restores the
                // grey style.
                if (isComplete) {
                    boolean isRightNumber = LoginUtils.isMobileNO(et_phone.getText().toString().trim());
                    if (isRightNumber) {
                        tv_send_code.setBackgroundResource(R.drawable.drawable_shape_rectangle_c);
                        tv_send_code.setTextColor(Color.parseColor("#0E1821"));
                    } else {
                        ToastUtils.showToast("请输入正确手机号!");
                        tv_send_code.setBackgroundResource(R.drawable.shape_phone_login_bg);
                        tv_send_code.setTextColor(Color.parseColor("#9094A6"));
                    }

                } else {
                    tv_send_code.setBackgroundResource(R.drawable.shape_phone_login_bg);
                    tv_send_code.setTextColor(Color.parseColor("#9094A6"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initAgreementView() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Span indexes below count characters of this exact text, so editing it means recomputing
        // them.
        spannableStringBuilder.append("登录即为同意《高能时刻用户协议》及《隐私政策》");

        ClickableSpan customURLSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mPresenter.jumpUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ffffff"));
                ds.setUnderlineText(false);

            }
        };

        ClickableSpan customURLSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                mPresenter.jumpTerm();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ffffff"));
                ds.setUnderlineText(false);

            }
        };


        // 6 to 16 covers the first bracketed title, 《 through 》 at positions 6 to 15. 17 to 23
        // covers 《隐私政策》 at positions 17 to 22, ending at the text's length of 23.
        spannableStringBuilder.setSpan(customURLSpan, 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(customURLSpan2, 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_agreement.setText(spannableStringBuilder);
        // The transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // spans receive clicks.
        tv_agreement.setHighlightColor(Color.TRANSPARENT);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msg_login_check://登录协议check
                isChecked = !isChecked;
                setCheckStatus();
                break;
            case R.id.tv_send_code://发送验证码

                // Send is refused until the agreement is ticked; the shake and tip run instead.
                if (!isChecked) {
                    showUnCheckedTips();
                    return;
                }
                // Unlike the text watcher, this branch validates and sends the untrimmed text.
                String phone = et_phone.getText().toString();

                if (TextUtils.isEmpty(phone) || phone.length() < 11 || !LoginUtils.isMobileNO(phone)) {
                    ToastUtils.showToast("请输入正确的手机号", true);
                    return;
                }

                // In code mode, a non-null mCountTimer whose type matches loginType skips a new
                // request and opens the code screen directly. Otherwise a code is requested with
                // type "1" when online, and the screen opens later from
                // getVerificationCodeCallBack.
                if (loginType == 0) {
                    if (CountTimerManager.mCountTimer != null && loginType == CountTimerManager.getCountTimerManager().getCurType()) {
                        Intent intent = new Intent(mContext, VerificationCodeActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("loginType", loginType);
                        startActivity(intent);
                    } else {
                        if (NetWorkUtils.isNetworkConnected(this)) {
                            mPresenter.getVerificationCode(phone, "1");
                        } else {
                            ToastUtils.showToast("网络连接错误", true);
                        }
                    }
                } else {
                    // Password mode sends no SMS request and opens VerificationCodeActivity
                    // straight away with loginType 1.
                    Intent intent = new Intent(mContext, VerificationCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("loginType", loginType);
                    startActivity(intent);
                }

                break;
            case R.id.iv_login_weixin:
                if (!isChecked) {
                    showUnCheckedTips();
                    return;
                }
                // Debounce shared with the QQ and Weibo branches. With a tap accepted at 10000 ms,
                // a tap at 11500 ms is dropped (1500 < 2000) and does not move the timestamp,
                // while a tap at 12000 ms is accepted.
                if (System.currentTimeMillis() - thirdLoginTime < 2000L) {
                    return;
                }
                thirdLoginTime = System.currentTimeMillis();
                mPresenter.loginByWx();
                break;
            case R.id.iv_login_qq:
                if (!isChecked) {
                    showUnCheckedTips();
                    return;
                }
                if (System.currentTimeMillis() - thirdLoginTime < 2000L) {
                    return;
                }
                thirdLoginTime = System.currentTimeMillis();
                mPresenter.loginByQQ();
                break;
            case R.id.iv_login_wb:
                if (!isChecked) {
                    showUnCheckedTips();
                    return;
                }
                if (System.currentTimeMillis() - thirdLoginTime < 2000L) {
                    return;
                }
                // The timestamp is updated before the network check, so an offline tap still
                // blocks the next 2000 ms and returns without any message.
                thirdLoginTime = System.currentTimeMillis();
                if (NetWorkUtils.isNetworkConnected(mContext)) {
                    mPresenter.loginByWb(this);
                } else {
                    return;
                }
                break;
            case R.id.tv_login_password:

                // Switches between the two modes, relabels both buttons and reports the newly
                // shown page with second argument 0; the typed number is kept.
                if (loginType == 0) {
                    loginType = 1;
                    tv_login_password.setText("验证码登录");
                    tv_send_code.setText("下一步");
                    StatisticsManager.getInstance().onPageLoaded("密码登录",0);

                } else {
                    loginType = 0;
                    tv_login_password.setText("密码登录");
                    tv_send_code.setText("发送验证码");
                    StatisticsManager.getInstance().onPageLoaded("手机登录",0);


                }

                break;
            case R.id.iv_clear: //清除手机号
                // Clearing the text triggers the watcher, which hides this button and greys the
                // send button.
                et_phone.setText("");
                break;
        }

    }

    private void setCheckStatus() {
        iv_msg_login_check.setImageResource(isChecked ? R.drawable.icon_report_checked : R.drawable.icon_report_unchecked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void updateCountTimer(int second) {
    }

    @Override
    public void onCountTimerFinish() {
    }

    @Override
    public void getVerificationCodeCallBack(String phone) {
        // Starts the shared countdown tagged with the current loginType, which the send branch
        // later compares against. The number passed on is re-read from the field rather than taken
        // from the phone argument.
        CountTimerManager.getCountTimerManager().startCountTimer(this, true, loginType);

        String phone1 = et_phone.getText().toString();
        Intent intent = new Intent(mContext, VerificationCodeActivity.class);
        intent.putExtra("phone", phone1);
        intent.putExtra("loginType", loginType);
        startActivity(intent);

    }

    @Override
    public void getMobileResult(AccountInfo accountInfo) {

    }

    @Override
    public void changeSendSMSButtonState() {

    }

    @Override
    public void checkPhoneCallback() {

    }

    @Override
    public void onLoginSuccess() {

    }

    private void showUnCheckedTips() {
        // Shakes the agreement text and the checkbox 50 px right and back. At 150 ms per cycle
        // with 2 repeats, each shake plays three times, about 450 ms in all.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.tv_agreement), "translationX", 0, 50, 50, 0);
        animator.setRepeatCount(2);
        animator.setDuration(150);
        animator.start();

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(findViewById(R.id.iv_msg_login_check), "translationX", 0, 50, 50, 0);
        animator2.setRepeatCount(2);
        animator2.setDuration(150);
        animator2.start();

        addTipsView(iv_msg_login_check);
    }

    private void addTipsView(View view) {

        // A new tip view is built on each call and starts hidden.
        TextView tv = new TextView(mContext);
        tv.setText("请勾选同意后再登录");
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundResource(R.drawable.icon_tips_bg);
        tv.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = R.id.rl_root;
        layoutParams.topToTop = R.id.rl_root;

        /**
         * 获取控件左和上的像素位置
         */
        int arr[] = new int[2];
        // The checkbox's window coordinates place the tip. The left margin is 11 dp less than its
        // x; the top margin subtracts 40 dp and the status-bar height from its y.
        view.getLocationInWindow(arr);

        layoutParams.setMargins(arr[0] - AutoSizeUtils.dp2px(this, 11), arr[1] - AutoSizeUtils.dp2px(this, 40) - CommonUtils.getStatusBarHeight(this), 0, 0);

        rl_root.addView(tv, layoutParams);
        // The tip fades in after 600 ms (60 * 10) and fades out at 2600 ms, 2 s later. Both
        // callbacks run on the looper of the thread that creates this Handler.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimationUtils.getInstance().startShowAlphaAnimation(tv);
            }
        }, 60 * 10);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(tv);
            }
        }, 60 * 10 + 2000);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void loginCallback() {

        if (mFromType == 1) {
            setResult(RESULT_OK);
        } else if (mFromType == 2) {
            Intent intent = new Intent();
            intent.putExtra("intent_user_info", JSON.toJSONString(AccountInfo.getInstance()));
            setResult(RESULT_OK, intent);

        }

        // The login-success event is posted whatever the source type, and this method does not
        // finish the activity itself.
        LiveDataBus.get().with("loginSuccessEvent").setValue(new DefaultLiveDataBusEvent());


    }

    @Override
    public void onLoginError(int errorCode, String errorMsg) {
        // 账号注销中 -> 弹窗
        if (errorCode == 310) {
            // For code 310 the error message is parsed as AccountInfo JSON to get the member id
            // that the cancel-closing request needs. Any other code only shows the message as a
            // toast.
            AccountInfo accountInfo = new Gson().fromJson(errorMsg, new TypeToken<AccountInfo>() {
            }.getType());

            showAccountCloseDialog(accountInfo.getMember_id());

        } else {
            ToastUtils.showToast(errorMsg);
        }
    }

    private void showAccountCloseDialog(String memberId) {
        // Only the right button has an action: it asks the presenter to cancel closing for
        // memberId. The left button gets an empty label.
        new UiLibDialog.Builder(this, 0)
                .setTitle("账号注销申请已提交")
                .setMessage("您的账号已提交注销申请，将于近7日内注销此账号")
                .setLeftButton("")
                .setRightButton("放弃注销", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isLinkClick, String url) {
                        mPresenter.cancelCloseAccount(memberId);
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only RESULT_OK results are forwarded. The QQ request code goes to the Tencent SDK with a
        // listener that does nothing, and the Weibo code goes to the application's Weibo API
        // object when it is non-null.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11101) { // QQ登录
                Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                    @Override
                    public void onComplete(Object response) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (requestCode == 32973) { // 微博授权
                if (TopGameApplication.mWBAPI != null) {
                    TopGameApplication.mWBAPI.authorizeCallback(this, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onClickFinish(View v) {
        // A direct exit finishes through AppManager; otherwise the same finish runs only after the
        // user confirms in the dialog.
        if (isCanDirectLogin) {
            AppManager.getAppManager().finishActivity();
        } else {

            new UiLibDialog.Builder(this, 0)
                    .setTitle("提示")
                    .setMessage("登录后即可与玩家们互动哦~\n是否继续退出？")
                    .setRightButton("退出", new UiLibDialogInterface.NormalOnClickListener() {
                        @Override
                        public void onClick(View view, boolean isLinkClick, String url) {
                            AppManager.getAppManager().finishActivity();
                        }
                    }, true)
                    .setRightButtonTextColor(R.color.dialog_left_button_text)
                    .setLeftButton("取消")
                    .create().show();
        }


    }

    /**
     * Timer finish from CountTimer is forwarded to CountTimerManager, which holds the shared
     * countdown. updateCountTimer, onCountTimerFinish and onTick leave this screen unchanged.
     */
    @Override
    public void onFinish() {
        CountTimerManager.getCountTimerManager().onTimerFinish();
    }
}
