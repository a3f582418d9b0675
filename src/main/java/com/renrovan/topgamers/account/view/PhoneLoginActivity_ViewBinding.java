/*
 * Looks up each view the phone login screen uses by id in a given root and stores it in the
 * matching activity field, then clears those fields on unbind. The one-argument constructor uses
 * the window's decor view as that root. The binding holds the activity until unbind, and a second
 * unbind throws.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {

    private PhoneLoginActivity target;

    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the id is missing or holds another view type,
        // so the layout and these fields must stay in step.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.tv_send_code = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
        target.iv_msg_login_check = Utils.findRequiredViewAsType(source, R.id.iv_msg_login_check, "field 'iv_msg_login_check'", ImageView.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        target.iv_login_weixin = Utils.findRequiredViewAsType(source, R.id.iv_login_weixin, "field 'iv_login_weixin'", ImageView.class);
        target.iv_login_qq = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'iv_login_qq'", ImageView.class);
        target.iv_login_wb = Utils.findRequiredViewAsType(source, R.id.iv_login_wb, "field 'iv_login_wb'", ImageView.class);
        target.tv_login_password = Utils.findRequiredViewAsType(source, R.id.tv_login_password, "field 'tv_login_password'", TextView.class);
        target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
        // cl_phone is only checked for presence, since its field is a plain View.
        target.cl_phone = Utils.findRequiredView(source, R.id.cl_phone, "field 'cl_phone'");
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", ConstraintLayout.class);
        target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back,"field 'img_top_back'",ImageView.class);

    }

    @Override
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // Nulling target before clearing means any later unbind call throws, and clearing the
        // fields drops the activity's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.et_phone = null;
        target.tv_send_code = null;
        target.iv_msg_login_check = null;
        target.tv_agreement = null;
        target.iv_login_weixin = null;
        target.iv_login_qq = null;
        target.iv_login_wb = null;
        target.tv_login_password = null;
        target.iv_clear = null;
        target.cl_phone = null;
        target.rl_root = null;
        target.img_top_back = null ;
    }
}
