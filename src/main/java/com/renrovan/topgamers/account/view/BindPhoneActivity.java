/*
 * Lets the user enter a phone number, request an SMS code, and submit both to bind or change the
 * account's phone. The callbacks changeSendSMSButtonState, updateCountTimer and onCountTimerFinish
 * drive the send button through a countdown that the presenter starts. bindPhone receives the
 * social id and change flag read from the intent.
 */
package com.renrovan.topgamers.account.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.contract.BindPhoneContract;
import com.renrovan.topgamers.account.model.BindPhoneModel;
import com.renrovan.topgamers.account.presenter.BindPhonePresenter;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.titleBar.UiLibTitleBar;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter, BindPhoneModel> implements BindPhoneContract.View {
  @BindView(R.id.et_phone)
  EditText mEtPhone;
  @BindView(R.id.btn_next)
  TextView mBtnNext;
  @BindView(R.id.et_code)
  EditText mEtCode;
  @BindView(R.id.btn_send)
  TextView mBtnSend;
  @BindView(R.id.titleBar)
  UiLibTitleBar mTitleBar;


  /**
   * Read from the change extra; true switches the title and is passed on to bindPhone.
   */
  private boolean isChange = false;//是否是更换手机号的操作
  /**
   * Taken from intent_social_id, 0 when absent, and forwarded unchanged to bindPhone.
   */
  private int mSocialId;

  @Override
  public void initPresenter() {
    mPresenter.setVM(this, mModel);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_bind_phone;
  }

  @Override
  public void initView() {
    isChange = getIntent().getBooleanExtra("change", false);
    mSocialId = getIntent().getIntExtra("intent_social_id", 0);
    if (isChange) mTitleBar.setTitleText("新手机号绑定确认");
    mEtPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Next is enabled only with an 11-character phone and a 4-character code; e.g. 11 and 3
        // characters leaves it unclickable at 0.6 alpha.
        if (mEtPhone.getText().toString().length() == 11 && mEtCode.getText().toString().length() == 4) {
          mBtnNext.setClickable(true);
          mBtnNext.setAlpha(1.0f);
        } else {
          mBtnNext.setClickable(false);
          mBtnNext.setAlpha(0.6f);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // Same check as the phone watcher, so editing either field re-evaluates the pair.
    mEtCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (mEtPhone.getText().toString().length() == 11 && mEtCode.getText().toString().length() == 4) {
          mBtnNext.setClickable(true);
          mBtnNext.setAlpha(1.0f);
        } else {
          mBtnNext.setClickable(false);
          mBtnNext.setAlpha(0.6f);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  public void initData() {

  }

  //获取验证码
  @OnClick(R.id.btn_send)
  public void onClickSend() {
    // Sends whatever phone text is typed; the 11-character rule applies only to Next.
    mPresenter.getVerificationCode(mEtPhone.getText().toString());
  }

  //下一步
  @OnClick(R.id.btn_next)
  public void onClickNext() {
    mPresenter.bindPhone(mSocialId, mEtCode.getText().toString(), mEtPhone.getText().toString(), isChange);
  }

  @Override
  public void getVerificationCodeCallBack() {

  }

  @Override
  public void changeSendSMSButtonState() {
    // The clickable check makes repeated calls start only one countdown until onCountTimerFinish
    // enables the button again.
    if (mBtnSend.isClickable()) {
      mBtnSend.setClickable(false);
      mPresenter.startCountTimer();
    }
  }

  @Override
  public void updateCountTimer(int second) {
    // For example, 42 shows as 42s.
    mBtnSend.setText(second + "s");
  }

  @Override
  public void onCountTimerFinish() {
    mBtnSend.setClickable(true);
    mBtnSend.setText("重新发送");
  }
}
