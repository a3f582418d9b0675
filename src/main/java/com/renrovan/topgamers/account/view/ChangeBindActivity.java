/*
 * Screen that verifies the account's current phone number with an SMS code. initView takes the
 * number from the "phone" intent extra or the logged-in user's mobile. When it finds one, it hides
 * the number entry row, and that row's visibility later decides which number the send and confirm
 * clicks pass to the presenter. Text watchers enable the confirm button only for valid input.
 * After a code request, changeSendSMSButtonState locks the send button and starts the presenter's
 * countdown, whose ticks and end are shown by updateCountTimer and onCountTimerFinish.
 */
package com.renrovan.topgamers.account.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.contract.ChangeBindContract;
import com.renrovan.topgamers.account.model.ChangeBindModel;
import com.renrovan.topgamers.account.presenter.ChangeBindPresenter;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.titleBar.UiLibTitleBar;

public class ChangeBindActivity extends BaseActivity<ChangeBindPresenter, ChangeBindModel> implements ChangeBindContract.View {

    @BindView(R.id.btn_send)
    TextView mBtnSend;
    @BindView(R.id.btn_true)
    TextView mBtnTrue;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_pasword_close)
    ImageView passwordShowIcon;
    @BindView(R.id.ll_etpass)
    LinearLayout ll_etpass;
    @BindView(R.id.old_phone)
    TextView old_phone;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.text_tips)
    TextView tvTips;
    @BindView(R.id.titleBar)
    UiLibTitleBar mTitleBar;
    private String phone;

    @Override
    public void initPresenter() {
        // The presenter gets this view and the model here, and the click handlers below call it,
        // so this must run before any click.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bind_change;
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("phone");
        // An empty or absent extra falls back to the stored mobile. If both are empty, phone stays
        // empty and the entry row remains visible for typing a number.
        if (TextUtils.isEmpty(phone)) phone = UserInfo.getInstance().getMobile();
        tvTips.setVisibility(View.GONE);
        mTitleBar.setTitleText("当前手机号验证");
        passwordShowIcon.setVisibility(View.GONE);

        // Hiding ll_etpass and the divider switches both click handlers to use phone instead of
        // the typed text.
        if (!TextUtils.isEmpty(phone)) {
            ll_etpass.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            old_phone.setVisibility(View.VISIBLE);
            old_phone.setText("原手机号:" + phone);
            old_phone.setClickable(false);
        }

        mEtPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled only when the code is exactly 4 characters and the typed
                // number exactly 11. For example, a 3-character code or a 10-character number
                // leaves the button at 0.6 alpha and unclickable.
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 4 || mEtPass.getText().toString().length() != 11) {
                    mBtnTrue.setClickable(false);
                    mBtnTrue.setAlpha(0.6f);
                } else {
                    mBtnTrue.setClickable(true);
                    mBtnTrue.setAlpha(1.0f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher checks only the code length. That is the whole rule when the number
                // row is hidden, so typing the fourth character enables confirm.
                if (TextUtils.isEmpty(mEtCode.getText().toString()) || mEtCode.getText().toString().length() != 4) {
                    mBtnTrue.setClickable(false);
                    mBtnTrue.setAlpha(0.6f);
                } else {
                    mBtnTrue.setClickable(true);
                    mBtnTrue.setAlpha(1.0f);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_true)
    public void onClickTrue() {
        // Sends the typed code together with the phone resolved in initView, or the typed number
        // when neither source gave one.
        mPresenter.changePhone(mEtCode.getText().toString(), ll_etpass.getVisibility() == View.VISIBLE ? mEtPass.getText().toString() : phone);
    }

    @OnClick(R.id.btn_send)
    public void onClickSend() {
        // The code is requested for the same number that onClickTrue sends: the typed text while
        // the entry row shows, otherwise phone.
        mPresenter.getVerificationCode(ll_etpass.getVisibility() == View.VISIBLE ? mEtPass.getText().toString() : phone);
    }

    @Override
    public void changeSendSMSButtonState() {
        // The clickable check keeps a repeated call during a running countdown from starting a
        // second timer.
        if (mBtnSend.isClickable()) {
            mBtnSend.setClickable(false);
            mPresenter.startCountTimer();
        }
    }

    @Override
    public void updateCountTimer(final int count) {
        // Each tick shows the remaining count with an "s" suffix, so 60 becomes "60s".
        mBtnSend.setText(count + "s");
    }

    @Override
    public void onCountTimerFinish() {
        // Making the button clickable again is what lets the next changeSendSMSButtonState start a
        // new countdown.
        mBtnSend.setClickable(true);
        mBtnSend.setText("重新发送");
    }

    /**
     * No screen change follows a finished code request or phone change here.
     */
    @Override
    public void getVerificationCodeCallBack() {

    }

    @Override
    public void changePhoneCallBack() {

    }
}
