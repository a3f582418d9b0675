/*
 * Handles the step of a password reset where the user types a four-character SMS code into four
 * single-character boxes. Typing in a box moves focus to the next one, and delete in an empty box
 * clears and focuses the previous one. Once every box holds one character, the joined code is
 * checked through the presenter together with the phone number from the intent. A shared
 * CountTimerManager drives the resend countdown through onTick and onFinish. resetPasswordCallBack
 * opens SetNewPasswordActivity with the phone, the code and isReset set to true.
 */
package com.renrovan.topgamers.account.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.business.CountTimer;
import com.renrovan.topgamers.account.contract.ResetPasswordContract;
import com.renrovan.topgamers.account.model.ResetPasswordModel;
import com.renrovan.topgamers.account.presenter.ResetPasswordPresenter;
import com.renrovan.topgamers.commen.utils.CountTimerManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.AndroidBug5497Workaround;
import com.renrovan.topgamers.framework.base.BaseActivity;

public class ResetPasswordVerificationActivity extends BaseActivity<ResetPasswordPresenter, ResetPasswordModel> implements
        ResetPasswordContract.View, View.OnClickListener, CountTimer.MyCountDownTimer.CountDownTimerListener {
    @BindView(R.id.et_code1)
    EditText et_code1;
    @BindView(R.id.et_code2)
    EditText et_code2;
    @BindView(R.id.et_code3)
    EditText et_code3;
    @BindView(R.id.et_code4)
    EditText et_code4;
    @BindView(R.id.tv_resend)
    TextView tv_resend;
    @BindView(R.id.tv_phone_tips)
    TextView tv_phone_tips;
    /**
     * Read from the phone extra and shown in the tips. It is sent with both the check and the
     * resend request and passed on to the next screen; it stays null if the extra is missing.
     */
    private String phoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.layout_reset_password_verification;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Starts with the keyboard hidden; the listener given to assistActivity ignores every
        // keyboard change.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AndroidBug5497Workaround.assistActivity(this, true, new AndroidBug5497Workaround.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {

            }
        });
        phoneNumber = getIntent().getStringExtra("phone");
        tv_phone_tips.setText("已发送验证码至" + phoneNumber);
    }

    @Override
    public void initData() {
        // When the shared timer exists and its current type is 1, resend is made unclickable and
        // the manager is started with false; otherwise it is started with true. This activity is
        // passed as the listener for onTick and onFinish, and it always uses type 1.
        if (CountTimerManager.mCountTimer != null
                && 1 == CountTimerManager.getCountTimerManager().getCurType()) {
            tv_resend.setClickable(false);
            CountTimerManager.getCountTimerManager().startCountTimer(this, false, 1);
        } else {
            CountTimerManager.getCountTimerManager().startCountTimer(this, true, 1);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_resend.setOnClickListener(this);
        et_code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty text means a deletion, so focus moves forward only when a character was
                // typed. Every filled box runs the full check, so whichever box is filled last
                // sends the request.
                if (!"".equals(s.toString())) {
                    et_code2.requestFocus();
                    if (isAllInput()) {
                        //全部输入字符后自动请求接口
                        mPresenter.checkVerificationCode(getInputCode(), phoneNumber);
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
                        //全部输入字符后自动请求接口
                        mPresenter.checkVerificationCode(getInputCode(), phoneNumber);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_code2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //当前格为空时按下删除键，清空并回到上一格
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only a delete on an already empty box steps back, clearing and focusing the
                    // previous box. Returning false leaves the key to the default handling, so a
                    // delete in a non-empty box still removes its character.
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
                        //全部输入字符后自动请求接口
                        mPresenter.checkVerificationCode(getInputCode(), phoneNumber);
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
                //当前格为空时按下删除键，清空并回到上一格
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ("".equals(et_code3.getText().toString())) {
                        et_code2.setText("");
                        et_code2.requestFocus();
                    }
                }
                return false;
            }
        });
        et_code4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The last box has no next box to focus, so it only checks for a complete code.
                if (!"".equals(s.toString())) {
                    if (isAllInput()) {
                        //全部输入字符后自动请求接口
                        mPresenter.checkVerificationCode(getInputCode(), phoneNumber);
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
                //当前格为空时按下删除键，清空并回到上一格
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ("".equals(et_code4.getText().toString())) {
                        et_code3.setText("");
                        et_code3.requestFocus();
                    }
                }
                return false;
            }
        });
    }

    /**
     * SetNewPasswordActivity reads these same three keys, and isReset true sends it down the reset
     * path instead of the change path.
     */
    private void startNewPasswordView() {
        Intent intent = new Intent(this, SetNewPasswordActivity.class);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("code", getInputCode());
        intent.putExtra("isReset", true);
        startActivity(intent);
    }

    /**
     * 判断是否全部输入字符
     */
    private boolean isAllInput() {
        // Compares trimmed lengths to exactly 1, so a box holding only a space counts as empty.
        return et_code1.getText().toString().trim().length() == 1 &&
                et_code2.getText().toString().trim().length() == 1
                &&
                et_code3.getText().toString().trim().length() == 1
                &&
                et_code4.getText().toString().trim().length() == 1;
    }

    /**
     * 获取验证码
     */
    private String getInputCode() {
        // Joins the boxes in screen order; for example, 1, 2, 3 and 4 give "1234".
        String s1 = et_code1.getText().toString().trim();
        String s2 = et_code2.getText().toString().trim();
        String s3 = et_code3.getText().toString().trim();
        String s4 = et_code4.getText().toString().trim();
        return s1 + s2 + s3 + s4;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for a new code and greys the button at once. The active style and clickability
            // come back only in onFinish.
            case R.id.tv_resend://重新发送验证码
                mPresenter.getVerificationCode(phoneNumber);
                tv_resend.setBackgroundResource(R.drawable.shape_phone_login_bg);
                tv_resend.setTextColor(Color.parseColor("#9094A6"));
                break;
        }
    }

    @Override
    public void resetPasswordCallBack() {
        startNewPasswordView();
    }

    @Override
    public void changeSendSMSButtonState() {
        // Keeps resend unclickable while a new countdown runs; onFinish is the only place that
        // makes it clickable again.
        tv_resend.setClickable(false);
        tv_phone_tips.setText("已发送验证码至" + phoneNumber);
    }

    /**
     * Left empty: this screen acts only on resetPasswordCallBack and the countdown, not on login
     * or code-sent callbacks.
     */
    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void getVerificationCodeCallBack() {

    }

    @Override
    public void loginCallback() {

    }

    @Override
    public void onLoginError(int errorCode, String message) {
        // Error code 310 gets a fixed message; any other error shows the message it came with.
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
    public void onTick(long millisUntilFinished) {
        // Integer division truncates. For example, 59,999 ms shows 59s, and anything under 1,000
        // ms shows the plain label without a count.
        int current_Second = (int) (millisUntilFinished / 1000);
        if (current_Second <= 0) {
            tv_resend.setText("重新发送");
        } else {
            tv_resend.setText("重新发送(" + current_Second + "s)");
        }
    }

    @Override
    public void onFinish() {
        // Tells the shared manager that the countdown ended, then makes resend clickable with its
        // active colours.
        CountTimerManager.getCountTimerManager().onTimerFinish();
        tv_resend.setClickable(true);
        tv_resend.setBackgroundResource(R.drawable.drawable_shape_rectangle_c);
        tv_resend.setTextColor(Color.parseColor("#0E1821"));
    }

    @Override
    public void onCountTimerFinish() {

    }

}
