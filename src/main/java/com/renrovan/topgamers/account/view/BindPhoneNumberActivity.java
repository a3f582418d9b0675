/*
 * Collects a phone number to bind, to confirm the current number or to enter a new one, then
 * requests an SMS code and opens VerificationCodeActivity. The "loginType" extra picks the mode (3
 * current number, 4 new number, anything else bind), and the mode sets the tip, the hint, the
 * statistics page name and the code-type string given to the presenter. The send tap first checks
 * the input against the original number when one was passed. It then checks the format and the
 * network. If a countdown is already running for the same loginType, it reuses it and goes
 * straight to the code screen; otherwise it asks the presenter for a code.
 * getVerificationCodeCallBack starts the shared countdown and then navigates. A text watcher keeps
 * the clear icon and the send-button style in step with the input length.
 */
package com.renrovan.topgamers.account.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.business.CountTimer;
import com.renrovan.topgamers.account.contract.LoginContract;
import com.renrovan.topgamers.account.model.LoginModel;
import com.renrovan.topgamers.account.presenter.LoginPresenter;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.CountTimerManager;
import com.renrovan.topgamers.commen.utils.LoginUtils;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.BaseActivity;

/**
 * @Description: 绑定、校验或更换手机号，输入手机号后获取验证码
 */
public class BindPhoneNumberActivity extends BaseActivity<LoginPresenter, LoginModel> implements View.OnClickListener,
        LoginContract.View, CountTimer.MyCountDownTimer.CountDownTimerListener {

    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_error_tips)
    TextView tv_error_tips;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;//清除键


    private String unbindPhoneNumber;//原手机号，非空时输入的号码必须与之一致
    private int loginType;//登录状态
    private int socailId;//第三方登录会用到的key

    /**
     * Name reported to StatisticsManager, with 0 on first load and with 1 on each later resume; it
     * is set once in initView.
     */
    private String pageName;
    /**
     * Set by onPause, so only an onResume that follows a real pause reports a return visit; the
     * first onResume after creation adds no extra report.
     */
    private boolean isBack;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone_number;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Defaults when extras are absent: social id 0 and loginType 2; unbindPhoneNumber stays
        // null, which turns off the must-match check in onClick.
        socailId = getIntent().getIntExtra("intent_social_id", 0);
        unbindPhoneNumber = getIntent().getStringExtra("phone");
        loginType = getIntent().getIntExtra("loginType", 2);
        // Modes 3 and 4 relabel the screen; every other value keeps the layout's own tip and hint
        // and is reported as the bind page.
        if(loginType==3){
            pageName="输入当前手机号";
            tv_tips.setText("输入当前手机号");
            et_phone_number.setHint("请输入原手机号");
        }else if(loginType==4){
            pageName="输入新手机号";
            tv_tips.setText("输入新手机号");
            et_phone_number.setHint("请输入新手机号");
        }else{
            pageName="绑定手机号";
        }
        StatisticsManager.getInstance().onPageLoaded(pageName,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded(pageName,1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_send.setOnClickListener(this);
        iv_clear.setOnClickListener(this);

        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field instead of the callback's arguments; 11 is the same length
                // onClick requires before it sends.
                int length = et_phone_number.getText().toString().length();
                if (length > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
                // Only exactly 11 characters highlights the send button; this is styling only, and
                // onClick validates the number again.
                if (length == 11) {
                    tv_send.setBackgroundResource(R.drawable.drawable_shape_rectangle_c);
                    tv_send.setTextColor(Color.parseColor("#0E1821"));
                } else {
                    tv_send.setTextColor(Color.parseColor("#9094A6"));
                    tv_send.setBackgroundResource(R.drawable.shape_phone_login_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {//发送验证码
            String phone = et_phone_number.getText().toString();
            // Runs before the format checks: when an original number was passed in, any mismatch,
            // including an empty field, is rejected here with its own message.
            if (!TextUtils.isEmpty(unbindPhoneNumber) && !phone.equals(unbindPhoneNumber)) {
                ToastUtils.showToast("请正确输入您的原手机号", true);
                return;
            }
            // Short input is rejected by length before LoginUtils.isMobileNO is called; input of
            // 11 or more characters is judged by isMobileNO alone.
            if (TextUtils.isEmpty(phone) || phone.length() < 11
                    || !LoginUtils.isMobileNO(phone)) {
                ToastUtils.showToast("请输入正确的手机号码", true);
                return;
            } else {
                // Runs before the mCountTimer check below, so that check sees the manager's state
                // after onTimerFinish.
                CountTimerManager.getCountTimerManager().onTimerFinish();

                if (!NetWorkUtils.isNetworkConnected(this)) {
                    ToastUtils.showToast("网络连接错误", true);
                    return;
                }
                //获取验证码
                if (CountTimerManager.mCountTimer != null && loginType == CountTimerManager.getCountTimerManager().getCurType()) {//已经正在发送了,直接跳转界面
                    Intent intent = new Intent(mContext, VerificationCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("loginType", loginType);
                    intent.putExtra("intent_social_id", socailId);
                    startActivity(intent);
                } else {
                    if (!NetWorkUtils.isNetworkConnected(this)) {
                        ToastUtils.showToast("网络连接错误", true);
                        return;
                    } else {
                        // Each mode sends its own code-type string; for a loginType other than 2,
                        // 3 or 4 no request is made and the tap has no effect.
                        if (loginType == 2) {
                            mPresenter.getVerificationCode(phone, "6");
                        } else if (loginType == 3) {
                            mPresenter.getVerificationCode(phone, "4");
                        } else if (loginType == 4) {
                            mPresenter.getVerificationCode(phone, "5");
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.iv_clear) {
            // Emptying the text fires the watcher, which hides the clear icon and resets the send
            // button to its grey style.
            et_phone_number.setText("");
        }
    }


    @Override
    public void changeSendSMSButtonState() {

    }

    @Override
    public void updateCountTimer(int i) {

    }

    @Override
    public void onCountTimerFinish() {

    }

    @Override
    public void onTick(long l) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void checkPhoneCallback() {

    }

    @Override
    public void loginCallback() {

    }

    @Override
    public void getVerificationCodeCallBack(String phone) {
        // Starts the shared countdown tagged with loginType, which lets a later send in the same
        // mode skip the request. The number is read again from the field instead of using the
        // phone argument.
        CountTimerManager.getCountTimerManager().startCountTimer(this, true, loginType);
        String loginPhone = et_phone_number.getText().toString();
        Intent intent = new Intent(mContext, VerificationCodeActivity.class);
        intent.putExtra("phone", loginPhone);
        intent.putExtra("loginType", loginType);
        intent.putExtra("intent_social_id", socailId);
        startActivity(intent);
    }

    @Override
    public void getMobileResult(AccountInfo userInfo) {

    }

    @Override
    public void onLoginError(int statusCode, String error) {
        // Status 310 gets a fixed message saying the account is waiting for cancellation; every
        // other status shows the error text it came with.
        if (statusCode == 310) {
            ToastUtils.showToast("账户正在等待注销");
        } else {
            ToastUtils.showToast(error, true);
        }
    }

    @Override
    public void onLoginSuccess() {


    }

    /**
     * Of the countdown callbacks, only the finish is acted on; it passes the end to the shared
     * manager, and onTick does nothing.
     */
    @Override
    public void onFinish() {
        CountTimerManager.getCountTimerManager().onTimerFinish();
    }
}
