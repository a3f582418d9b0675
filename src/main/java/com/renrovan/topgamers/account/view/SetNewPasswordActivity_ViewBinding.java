/*
 * Binds the SetNewPasswordActivity's five view fields from its layout and clears them again
 * through Unbinder. The one-argument constructor searches the activity's window decor view, and
 * the two-argument one does the lookups. Each lookup uses ButterKnife's required-view helper,
 * which fails if the id is absent or the view has another type; unbind sets every field back to
 * null.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SetNewPasswordActivity_ViewBinding implements Unbinder {

    private SetNewPasswordActivity target;

    public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target, View source) {
        this.target = target;

        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.iv_eye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
        target.iv_clear =Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
        target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);

    }

    @Override
    public void unbind() {
        SetNewPasswordActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_password = null;
        target.iv_eye = null;
        target.iv_clear = null;
        target.tv_ok = null;
        target.tv_tips = null;


    }


}
