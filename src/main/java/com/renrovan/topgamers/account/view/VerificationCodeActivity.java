/*
 * Runs one sign-in step for a phone number, collecting either a four-digit SMS code or, when the
 * launching intent's loginType is 1, a password, and passes the input to the LoginPresenter. The
 * intent supplies the phone number, loginType and social id. loginType then picks the code-request
 * type in sendCode, the presenter call in onCodeInputFinished, and the next screen in
 * checkPhoneCallback and onLoginSuccess. Presenter results come back through the
 * LoginContract.View callbacks. A countdown shared through CountTimerManager locks the resend
 * button and relabels it through onTick until onFinish. Page-load statistics are reported once
 * from initView and again on each resume after a pause.
 */
package com.renrovan.topgamers.account.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.CheckLoginInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.CountTimer;
import com.renrovan.topgamers.account.contract.LoginContract;
import com.renrovan.topgamers.account.model.LoginModel;
import com.renrovan.topgamers.account.presenter.LoginPresenter;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.CountTimerManager;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.AndroidBug5497Workaround;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;

/**
 * Serves as the presenter's view and as the countdown listener, so both server results and timer
 * ticks update the widgets bound below.
 */
public class VerificationCodeActivity extends BaseActivity<LoginPresenter, LoginModel> implements View.OnClickListener, LoginContract.View, CountTimer.MyCountDownTimer.CountDownTimerListener {
    @BindView(R.id.et_code1)
    EditText et_code1;
    @BindView(R.id.et_code2)
    EditText et_code2;
    @BindView(R.id.et_code3)
    EditText et_code3;
    @BindView(R.id.et_code4)
    EditText et_code4;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_login_error)
    TextView tv_login_error;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_find_password)
    TextView tv_find_password;
    @BindView(R.id.cl_password)
    View cl_password;
    /**
     * Read from the "phone" extra, shown in the tips line, sent with every presenter request and
     * forwarded to the follow-up screens.
     */
    private String phoneNumber;
    /**
     * From the "loginType" extra, defaulting to 0; going by the branch comments, 0 is code login,
     * 1 password, 2 one-key bind, 3 register, 4 bind phone and 5 forgot password.
     */
    private int loginType;
    /**
     * 密码是否显示
     **/
    private boolean mDisplay;
    /**
     * Counts failed password logins; the dialog fires only when this reaches exactly 3, and only
     * its cancel button resets it to 0.
     */
    private int count;
    @BindView(R.id.tv_resend)
    TextView tv_resend;
    @BindView(R.id.tv_phone_tips)
    TextView tv_phone_tips;
    /**
     * Set once in initView and reused by onResume, so both reports use the same page name.
     */
    private String pageName;
    /**
     * Stays false until the first onPause, so the resume that follows creation does not report the
     * page a second time.
     */
    private boolean isBack;
    /**
     * From "intent_social_id", defaulting to 0; used only by the bindPhone calls for types 2 and
     * 4.
     */
    private int socailId;
    @BindView(R.id.cl_code)
    View cl_code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_code;
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The listener does nothing, so keyboard changes need no reaction here beyond what
        // assistActivity does itself.
        AndroidBug5497Workaround.assistActivity(this, true, new AndroidBug5497Workaround.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
            }
        });

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phone");
        loginType = intent.getIntExtra("loginType", 0);
        socailId = getIntent().getIntExtra("intent_social_id", 0);
        tv_phone_tips.setText("已发送验证码至" + phoneNumber);

        // Only password mode swaps the code panel for the password panel; every other type leaves
        // both panels as the layout sets them.
        if (loginType == 1) {
            pageName = "输入密码";
            cl_code.setVisibility(View.GONE);
            cl_password.setVisibility(View.VISIBLE);
        } else {
            pageName = "输入验证码";
        }
        // Passes 0 on the first load, while onResume passes 1 when the page is shown again.
        StatisticsManager.getInstance().onPageLoaded(pageName, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isBack is set by onPause, so this fires only when returning to the page.
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded(pageName, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }


    @Override
    public void initData() {
        // A countdown still running from an earlier screen (the static mCountTimer is non-null)
        // keeps resend locked, and this activity is attached as its listener with false, where
        // fresh sends pass true.
        if (CountTimerManager.mCountTimer != null) {
            tv_resend.setClickable(false);
            CountTimerManager.getCountTimerManager().startCountTimer(this, false, loginType);
        }

    }

    /**
     * Maps loginType to the code-type string the presenter sends: 0→"1", 2→"6", 3→"4", 4→"5",
     * 5→"3". Type 1 requests nothing, and "2" is used only by the find-password path.
     */
    private void sendCode() {
        if (loginType == 0) {//验证码登录
            mPresenter.getVerificationCode(phoneNumber, "1");
        } else if (loginType == 2) {//1key绑定 登录
            mPresenter.getVerificationCode(phoneNumber, "6");
        } else if (loginType == 3) {//注册
            mPresenter.getVerificationCode(phoneNumber, "4");
        } else if (loginType == 4) {//绑定手机号
            mPresenter.getVerificationCode(phoneNumber, "5");
        } else if (loginType == 5) {//忘记密码
            mPresenter.getVerificationCode(phoneNumber, "3");
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        tv_resend.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_find_password.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        // Each code box moves focus to the next box once it holds text, then submits when all four
        // are filled. For example, typing 7 into box 1 while boxes 2 to 4 are full moves focus to
        // box 2 and submits.
        et_code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(s.toString())) {
                    et_code2.requestFocus();
                    if (isAllInput()) {
                        onCodeInputFinished();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_code2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(s.toString())) {
                    et_code3.requestFocus();
                    if (isAllInput()) {
                        onCodeInputFinished();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Delete pressed on an empty box 2 clears box 1 and focuses it. Returning false leaves the
        // key event to the default handling.
        et_code2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ("".equals(et_code2.getText().toString())) {
                        et_code1.setText("");
                        et_code1.requestFocus();
                    }
                }
                return false;
            }
        });

        et_code3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(s.toString())) {
                    et_code4.requestFocus();
                    if (isAllInput()) {
                        onCodeInputFinished();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_code3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ("".equals(et_code3.getText().toString())) {
                        et_code2.setText("");
                        et_code2.requestFocus();
                    }
                }
                return false;
            }
        });

        // The last box has no next box to focus, so it only checks whether the code is complete.
        et_code4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(s.toString())) {
                    if (isAllInput()) {
                        onCodeInputFinished();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_code4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ("".equals(et_code4.getText().toString())) {
                        et_code3.setText("");
                        et_code3.requestFocus();
                    }
                }
                return false;
            }
        });

        // Shows the clear icon for any non-empty password, and gives the login button its active
        // style at 8 or more characters, the same limit onClick enforces. At 7 characters it stays
        // inactive; at 8 it turns active.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int passwordLength = et_password.getText().toString().length();
                if (passwordLength > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
                if (passwordLength >= 8) {
                    tv_login.setTextColor(Color.parseColor("#0E1821"));
                    tv_login.setBackgroundResource(R.drawable.drawable_shape_rectangle_c);
                } else {
                    tv_login.setTextColor(Color.parseColor("#9094A6"));
                    tv_login.setBackgroundResource(R.drawable.shape_phone_login_bg);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Each box must hold exactly one character after trimming, so a box holding only a space
     * counts as empty.
     */
    private boolean isAllInput() {
        if (et_code1.getText().toString().trim().length() == 1 &&
                et_code2.getText().toString().trim().length() == 1 &&
                et_code3.getText().toString().trim().length() == 1 &&
                et_code4.getText().toString().trim().length() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取输入的验证码
     */
    private String getInputCode() {
        // Joins boxes 1 to 4 in order; for example "1", "2", "3", "4" gives "1234".
        return et_code1.getText().toString().trim() + et_code2.getText().toString().trim() +
                et_code3.getText().toString().trim() + et_code4.getText().toString().trim();

    }


    @Override
    public void getMobileResult(AccountInfo accountInfo) {

    }

    @Override
    public void loginCallback() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity's own teardown.
        mPresenter.onDestroy();
    }

    /**
     * Types 0, 2 and 4 submit the code directly, with bindPhone given type 6 or 5 and a false or
     * true last flag. Types 3 and 5 only verify the code and continue in checkPhoneCallback. Type
     * 1 submits nothing.
     */
    private void onCodeInputFinished() {
        if (loginType == 0) {//验证登录
            mPresenter.loginByVerification(phoneNumber, getInputCode());
        } else if (loginType == 2) {//1key绑定手机号 登陆
            mPresenter.bindPhone(6, socailId, getInputCode(), phoneNumber, false);
        } else if (loginType == 3) {//注册
            mPresenter.checkVerificationCode(4, getInputCode(), phoneNumber);
        }  else if (loginType == 4) {//绑定手机号
            mPresenter.bindPhone(5, socailId, getInputCode(), phoneNumber, true);
        } else if (loginType == 5) {//忘记密码
            mPresenter.checkVerificationCode(3, getInputCode(), phoneNumber);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                et_password.setText("");
                break;
            // mDisplay records whether the password is visible. Each tap switches the
            // transformation and the icon, puts the cursor back at the end of the text, then flips
            // the flag.
            case R.id.iv_eye://显示 or 隐藏 密码密码
                if (mDisplay) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.drawable.icon_eye_close);
                    et_password.setSelection(et_password.getText().length());
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.drawable.icon_eye_open);
                    et_password.setSelection(et_password.getText().length());
                }
                mDisplay = !mDisplay;
                break;
            case R.id.tv_find_password:
                onClickFindPassword();
                break;
            case R.id.tv_login:
                // Repeats the 8-character minimum that the watcher uses for the button style.
                if (et_password.getText().toString().length() < 8) {
                    ToastUtils.showToast("密码不能少于8位");
                    return;
                }
                mPresenter.loginByPassword(phoneNumber, et_password.getText().toString());
                break;
            case R.id.tv_resend:
                // Checks the network before requesting a code. The button is greyed at once, but
                // it becomes unclickable only in changeSendSMSButtonState or initData, and
                // clickable again in onFinish.
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    ToastUtils.showToast("网络连接错误");
                    return;
                }
                sendCode();
                tv_resend.setBackgroundResource(R.drawable.shape_phone_login_bg);
                tv_resend.setTextColor(Color.parseColor("#9094A6"));
                break;

            default:
                break;
        }
    }

    private void onClickFindPassword() {

        // A running countdown started under this same loginType means a code was already sent, so
        // the user goes straight to the reset screen. Otherwise a type "2" code is requested and
        // navigation waits for getVerificationCodeCallBack.
        if (CountTimerManager.mCountTimer != null && loginType == CountTimerManager.getCountTimerManager().getCurType()) {
            Intent intent = new Intent(this, ResetPasswordVerificationActivity.class);
            intent.putExtra("phone", phoneNumber);
            startActivity(intent);
        } else {
            //发送验证码
            mPresenter.getVerificationCode(phoneNumber, "2");
        }
    }

    @Override
    public void getVerificationCodeCallBack(String type) {
        // Only type "2" needs handling here. It starts the countdown under the current loginType,
        // the value onClickFindPassword later compares with getCurType, then opens the reset
        // screen.
        if ("2".equals(type)) {//忘记密码：获取成功-》跳转
            CountTimerManager.getCountTimerManager().startCountTimer(this, true, loginType);
            Intent intent = new Intent(this, ResetPasswordVerificationActivity.class);
            intent.putExtra("phone", phoneNumber);
            startActivity(intent);
        }

    }

    @Override
    public void changeSendSMSButtonState() {
        // Starts a fresh countdown and locks resend until onFinish unlocks it.
        CountTimerManager.getCountTimerManager().startCountTimer(this, true, loginType);
        tv_resend.setClickable(false);
    }

    @Override
    public void checkPhoneCallback() {
        // Called after checkVerificationCode succeeds. Register continues to
        // BindPhoneNumberActivity as loginType 4; forgot-password passes the phone number and the
        // verified code to SetNewPasswordActivity with isReset false.
        if (loginType == 3) {//注册
            Intent intent = new Intent(mContext, BindPhoneNumberActivity.class);
            intent.putExtra("loginType", 4);
            jumpActivity(intent);
        }  else if (loginType == 5) {//忘记密码
            Intent intent = new Intent(this, SetNewPasswordActivity.class);
            intent.putExtra("phone", phoneNumber);
            intent.putExtra("code", getInputCode());
            intent.putExtra("isReset", false);
            startActivity(intent);
        }
    }

    @Override
    public void onLoginError(int errorCode, String errMsg) {
        // For error 310 in login types 0 and 1, errMsg is parsed as AccountInfo JSON to get the
        // member id for the dialog; other types show a toast instead.
        if (errorCode == 310) {
            if (loginType == 0 || loginType == 1) {
                AccountInfo info = new Gson().fromJson(errMsg, new TypeToken<AccountInfo>() {
                }.getType());
                showAccountCloseDialog(info.getMember_id());
            } else {
                ToastUtils.showToast("账户正在等待注销");
            }

        } else {
            // In password mode each error other than 310 raises the count, and the third one
            // offers find-password in a dialog. The error toast is shown in every case.
            if (loginType == 1) {
                count = count + 1;
                if (count == 3) {
                    new UiLibDialog.Builder(this, 0)
                            .setTitle("提示")
                            .setMessage("密码错误,是否找回密码？")
                            .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                                @Override
                                public void onClick(View view, boolean isCheck, String editText) {
                                    onClickFindPassword();
                                }
                            }, true)
                            .setRightButtonTextColor(R.color.dialog_left_button_text)
                            .setLeftButton("取消", new UiLibDialogInterface.NormalOnClickListener() {
                                @Override
                                public void onClick(View view, boolean isCheck, String editText) {
                                    count = 0;
                                }
                            }, true)
                            .create()
                            .show();
                }

            }
            ToastUtils.showToast(errMsg, true);
        }
    }

    @Override
    public void onLoginSuccess() {
        // For type 4, posts an intent on the "weixinLogin" LiveDataBus channel. Its bind flag is
        // true when UserInfo holds a mobile number. This branch calls finishActivity twice, on top
        // of the two shared calls below, four calls in all.
        if (loginType == 4) {//微信登录绑定手机号，跳转账户中心
            Intent intent = new Intent("AccountActivity");
            intent.putExtra("bind", !TextUtils.isEmpty(UserInfo.getInstance().getMobile()));
            LiveDataBus.get().with("weixinLogin").setValue(intent);
            AppManager.getAppManager().finishActivity();
            AppManager.getAppManager().finishActivity();

        }
        AppManager.getAppManager().finishActivity();
        AppManager.getAppManager().finishActivity();


        // Type 2 also calls closeDirectLogin after the activities are finished.
        if (loginType == 2) {
            CheckLoginInfo.getInstance().closeDirectLogin();
        }
    }

    /**
     * The dialog's only action asks the presenter to cancel the closure for memberId; the left
     * button is given empty text.
     */
    private void showAccountCloseDialog(final String memberId) {
        new UiLibDialog.Builder(this, 0)
                .setTitle("账号注销申请已提交")
                .setMessage("您的账号已提交注销申请，将于近7日内注销此账号")
                .setLeftButton("")
                .setRightButton("放弃注销", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isCheck, String editText) {
                        mPresenter.cancelCloseAccount(memberId);
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .create()
                .show();
    }

    /**
     * 获取验证码倒计时相关
     *
     * @param millisUntilFinished
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 4500 ms gives 4 and the label "(4s)", while 900 ms gives 0
        // and the plain label.
        int countdown = (int) (millisUntilFinished / 1000);
        if (countdown <= 0) {
            tv_resend.setText("重新发送");
        } else {
            tv_resend.setText("重新发送(" + countdown + "s)");
        }
    }

    @Override
    public void updateCountTimer(int countdown) {

    }

    @Override
    public void onFinish() {
        // Tells the manager the timer is done, then makes resend clickable again with the active
        // style.
        CountTimerManager.getCountTimerManager().onTimerFinish();
        tv_resend.setClickable(true);
        tv_resend.setBackgroundResource(R.drawable.drawable_shape_rectangle_c);
        tv_resend.setTextColor(Color.parseColor("#0E1821"));
    }

    @Override
    public void onCountTimerFinish() {

    }
}
