/*
 * Collects a new password and sends it through the presenter, either as a reset after the SMS code
 * step or as a change, depending on the isReset extra. Intent extras carry the phone and code, and
 * a text watcher restyles the confirm and clear controls as the user types. The confirm click
 * checks the password with LoginUtils, hashes it with MD5 and calls the presenter. Page-load
 * statistics log the first display with 0 and later returns with 1. The login callbacks post
 * loginSuccessEvent and then close activities through AppManager.
 */
package com.renrovan.topgamers.account.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.contract.ResetPasswordContract;
import com.renrovan.topgamers.account.model.ResetPasswordModel;
import com.renrovan.topgamers.account.presenter.ResetPasswordPresenter;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.LoginUtils;
import com.renrovan.topgamers.commen.utils.MD5Utils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.AndroidBug5497Workaround;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;

public class SetNewPasswordActivity extends BaseActivity<ResetPasswordPresenter, ResetPasswordModel> implements ResetPasswordContract.View, View.OnClickListener {
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * False means the password is masked; each tap on iv_eye flips it.
     */
    private boolean mDisplay;
    /**
     * Set on the first pause, so only resumes after leaving the screen are logged as returns.
     */
    private boolean isBack;
    private String phone;
    private String code;
    private boolean isReset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_new_password;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("设置新密码", 0);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AndroidBug5497Workaround.assistActivity(this, true, new AndroidBug5497Workaround.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {

            }
        });
        // Filled by ResetPasswordVerificationActivity. isReset defaults to false, which selects
        // changePassword on confirm.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        isReset = getIntent().getBooleanExtra("isReset", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView already logs the first load with 0, and the first onResume comes while isBack
        // is still false, so the first display is not counted twice.
        if (isBack)
            StatisticsManager.getInstance().onPageLoaded("设置新密码", 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_eye.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 0 hides the clear button and puts the tips back in their normal colour,
                // undoing the red set by a rejected confirm.
                int length = et_password.getText().toString().length();
                if (length == 0) {
                    iv_clear.setVisibility(View.GONE);
                    tv_tips.setTextColor(Color.parseColor("#00FFDF"));
                } else
                    iv_clear.setVisibility(View.VISIBLE);
                // At 8 characters or more the confirm button takes the active style. This only
                // changes its look: clicks are still accepted, and LoginUtils.ispsd decides.
                if (length >= 8) {
                    tv_ok.setBackgroundResource(R.drawable.drawable_shape_rectangle_c);
                    tv_ok.setTextColor(Color.parseColor("#0E1821"));

                } else {
                    tv_ok.setTextColor(Color.parseColor("#9094A6"));
                    tv_ok.setBackgroundResource(R.drawable.shape_phone_login_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void changeSendSMSButtonState() {

    }

    @Override
    public void getVerificationCodeCallBack() {

    }

    @Override
    public void loginCallback() {
        // Posts loginSuccessEvent, then calls AppManager's finishActivity twice; onLoginSuccess
        // does the same with four calls.
        LiveDataBus.get().with("loginSuccessEvent").setValue(new DefaultLiveDataBusEvent());
        AppManager.getAppManager().finishActivity();
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onLoginSuccess() {
        LiveDataBus.get().with("loginSuccessEvent").setValue(new DefaultLiveDataBusEvent());
        AppManager.getAppManager().finishActivity();
        AppManager.getAppManager().finishActivity();
        AppManager.getAppManager().finishActivity();
        AppManager.getAppManager().finishActivity();
    }


    @Override
    public void onLoginError(int errorCode, String message) {
        // Same handling as the verification screen: code 310 gets a fixed message, and any other
        // code shows the given one.
        if (errorCode == 310) {
            ToastUtils.showToast("账户正在等待注销");
        } else {
            ToastUtils.showToast(message, true);
        }
    }

    @Override
    public void updateCountTimer(int resendTime) {

    }

    @Override
    public void onCountTimerFinish() {

    }

    @Override
    public void resetPasswordCallBack() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                String psd = et_password.getText().toString();
                // A rejected password turns the tips red and stops here; only a password that
                // passes is hashed.
                if (!LoginUtils.ispsd(psd)) {
                    tv_tips.setTextColor(Color.parseColor("#DA4040"));
                    return;
                }
                psd = MD5Utils.getMD5(psd);
                // The reset path sends the phone, the MD5 hash, the plain text read again from the
                // box, the code and the fixed "3". The change path sends only the hash and the
                // code.
                if (isReset)
                    mPresenter.resetPassword(phone, psd, et_password.getText().toString(), code, "3");
                else
                    mPresenter.changePassword(psd, code);

                break;
            case R.id.iv_eye:
                if (mDisplay) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.drawable.icon_eye_close);
                    // Both branches move the cursor to the end of the text after the mask changes.
                    et_password.setSelection(et_password.getText().length());
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setImageResource(R.drawable.icon_eye_open);
                    et_password.setSelection(et_password.getText().length());
                }
                mDisplay = !mDisplay;
                break;
            case R.id.iv_clear:
                // Clearing fires the text watcher, which hides this button and resets the tips
                // colour.
                et_password.setText("");
                break;
        }
    }

}
