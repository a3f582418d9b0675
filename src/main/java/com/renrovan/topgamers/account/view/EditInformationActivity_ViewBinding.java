/*
 * Binds the activity's annotated view fields by id and clears them again. The one-argument
 * constructor looks views up under the activity window's decor view. Every lookup is required, and
 * unbind sets each bound field back to null and rejects a second call.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class EditInformationActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, after which null marks the bindings as cleared.
   */
  private EditInformationActivity target;

  @UiThread
  public EditInformationActivity_ViewBinding(EditInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInformationActivity_ViewBinding(EditInformationActivity target, View source) {
    this.target = target;

    // The message string names the field in the error raised when the view is absent or has
    // another type.
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.edit_info_editview_name = Utils.findRequiredViewAsType(source, R.id.edit_info_editview_name, "field 'edit_info_editview_name'", EditText.class);
    target.tv_edit_info_user_id = Utils.findRequiredViewAsType(source, R.id.tv_edit_info_user_id, "field 'tv_edit_info_user_id'", TextView.class);
    target.mTvPlcae = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlcae'", TextView.class);
    target.tv_edit_info_gender = Utils.findRequiredViewAsType(source, R.id.tv_edit_info_gender, "field 'tv_edit_info_gender'", TextView.class);
    target.edit_info_birthday_textview = Utils.findRequiredViewAsType(source, R.id.edit_info_birthday_textview, "field 'edit_info_birthday_textview'", TextView.class);
    target.edit_info__textview = Utils.findRequiredViewAsType(source, R.id.edit_info__textview, "field 'edit_info__textview'", EditText.class);
    // Bound as a plain View with no type check, matching the field's declared View type.
    target.ll_challenge_share = Utils.findRequiredView(source, R.id.ll_challenge_share, "field 'll_challenge_share'");
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    target.tv_text_num = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tv_text_num'", TextView.class);
    target.iv_clear_nick_name = Utils.findRequiredViewAsType(source, R.id.iv_clear_nick_name, "field 'iv_clear_nick_name'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInformationActivity target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.edit_info_editview_name = null;
    target.tv_edit_info_user_id = null;
    target.mTvPlcae = null;
    target.tv_edit_info_gender = null;
    target.edit_info_birthday_textview = null;
    target.edit_info__textview = null;
    target.ll_challenge_share = null;
    target.iv_right_icon = null;
    target.tv_text_num = null;
    target.iv_clear_nick_name = null;
  }
}
