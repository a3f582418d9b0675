/*
 * Assigns the activity's view fields from the layout by id and clears them again. The one-argument
 * constructor searches the window's decor view; the two-argument one searches the given root. Each
 * lookup uses ButterKnife's required-view helpers, whose failure message names the field. unbind
 * nulls every field, and a second call throws IllegalStateException.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target, View source) {
    this.target = target;

    target.et_code1 = Utils.findRequiredViewAsType(source, R.id.et_code1, "field 'et_code1'", EditText.class);
    target.et_code2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'et_code2'", EditText.class);
    target.et_code3 = Utils.findRequiredViewAsType(source, R.id.et_code3, "field 'et_code3'", EditText.class);
    target.et_code4 = Utils.findRequiredViewAsType(source, R.id.et_code4, "field 'et_code4'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_login_error = Utils.findRequiredViewAsType(source, R.id.tv_login_error, "field 'tv_login_error'", TextView.class);
    target.iv_eye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_find_password = Utils.findRequiredViewAsType(source, R.id.tv_find_password, "field 'tv_find_password'", TextView.class);
    // cl_password and cl_code are declared as plain View, so they are looked up without a type
    // cast, unlike the other fields.
    target.cl_password = Utils.findRequiredView(source, R.id.cl_password, "field 'cl_password'");
    target.tv_resend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    target.tv_phone_tips = Utils.findRequiredViewAsType(source, R.id.tv_phone_tips, "field 'tv_phone_tips'", TextView.class);
    target.cl_code = Utils.findRequiredView(source, R.id.cl_code, "field 'cl_code'");
  }

  @Override
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // The target is nulled before the fields, so any later unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code1 = null;
    target.et_code2 = null;
    target.et_code3 = null;
    target.et_code4 = null;
    target.et_password = null;
    target.tv_login_error = null;
    target.iv_eye = null;
    target.iv_clear = null;
    target.tv_login = null;
    target.tv_find_password = null;
    target.cl_password = null;
    target.tv_resend = null;
    target.tv_phone_tips = null;
    target.cl_code = null;
  }
}
