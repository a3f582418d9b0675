/*
 * Binds the six views of the verification screen into the activity's fields and clears them on
 * unbind: the four code boxes, the resend button and the tips text. Lookups go through
 * Butterknife's findRequiredViewAsType, which fails at once when an id is missing or has the wrong
 * view type. The one-argument constructor searches the whole window.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ResetPasswordVerificationActivity_ViewBinding implements Unbinder {
  private ResetPasswordVerificationActivity target;

  @UiThread
  public ResetPasswordVerificationActivity_ViewBinding(ResetPasswordVerificationActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordVerificationActivity_ViewBinding(ResetPasswordVerificationActivity target,
          View source) {
    this.target = target;

    target.et_code1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'et_code1'", EditText.class);
    target.et_code2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'et_code2'", EditText.class);
    target.et_code3 = Utils.findRequiredViewAsType(source, R.id.et_code3, "field 'et_code3'", EditText.class);
    target.et_code4 = Utils.findRequiredViewAsType(source, R.id.et_code4, "field 'et_code4'", EditText.class);
    target.tv_resend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    target.tv_phone_tips = Utils.findRequiredViewAsType(source, R.id.tv_phone_tips, "field 'tv_phone_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordVerificationActivity target = this.target;
    // target doubles as the bound flag: unbind nulls it first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code1 = null;
    target.et_code2 = null;
    target.et_code3 = null;
    target.et_code4 = null;
    target.tv_resend = null;
    target.tv_phone_tips = null;
  }
}
