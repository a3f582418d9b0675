/*
 * Binds the change-phone screen's views into the activity's fields and wires the send and confirm
 * buttons to onClickSend and onClickTrue. Each button's view is kept in this object, so unbind can
 * detach its click listener after the activity's fields are cleared. Binding happens once, in the
 * constructor, and unbind may run once.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.lib.uilib.titleBar.UiLibTitleBar;

public class ChangeBindActivity_ViewBinding implements Unbinder {
  private ChangeBindActivity target;

  /**
   * These references outlive the nulled target fields, so unbind can still reach the buttons to
   * remove their listeners.
   */
  private View mBtnSendView;
  private View mBtnTrueView;

  public ChangeBindActivity_ViewBinding(ChangeBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public ChangeBindActivity_ViewBinding(final ChangeBindActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click wiring, and castView throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClickSend'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    mBtnSendView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not request
    // two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_true, "field 'mBtnTrue' and method 'onClickTrue'");
    target.mBtnTrue = Utils.castView(view, R.id.btn_true, "field 'mBtnTrue'", TextView.class);
    mBtnTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTrue();
      }
    });
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.passwordShowIcon = Utils.findRequiredViewAsType(source, R.id.btn_pasword_close, "field 'passwordShowIcon'", ImageView.class);
    target.ll_etpass = Utils.findRequiredViewAsType(source, R.id.ll_etpass, "field 'll_etpass'", LinearLayout.class);
    target.old_phone = Utils.findRequiredViewAsType(source, R.id.old_phone, "field 'old_phone'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'tvTips'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", UiLibTitleBar.class);
  }

  @Override
  public void unbind() {
    ChangeBindActivity target = this.target;
    // A second unbind throws, because the first call set the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSend = null;
    target.mBtnTrue = null;
    target.mEtPass = null;
    target.mEtCode = null;
    target.passwordShowIcon = null;
    target.ll_etpass = null;
    target.old_phone = null;
    target.line = null;
    target.tvTips = null;
    target.mTitleBar = null;

    // Removing the listeners stops the buttons from keeping references, through the anonymous
    // listeners, to the unbound activity.
    mBtnSendView.setOnClickListener(null);
    mBtnSendView = null;
    mBtnTrueView.setOnClickListener(null);
    mBtnTrueView = null;
  }
}
