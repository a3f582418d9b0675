/*
 * Connects the views of a SystemPrivateMsgAdapter view holder to its fields by resource id, and
 * releases them again. The constructor looks up each id in the source view and assigns the
 * matching field, and ButterKnife's helpers fail if a required view is missing or has the wrong
 * type. unbind nulls every field and the stored target. ButterKnife.bind in the holder's
 * constructor creates this binding.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SystemPrivateMsgAdapter$SystemPrivateMsgViewHolder_ViewBinding implements Unbinder {
  private SystemPrivateMsgAdapter.SystemPrivateMsgViewHolder target;

  public SystemPrivateMsgAdapter$SystemPrivateMsgViewHolder_ViewBinding(
      SystemPrivateMsgAdapter.SystemPrivateMsgViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the id is not found in source.
    target.tv_msg_time = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tv_msg_time'", TextView.class);
    // These two fields are plain Views, so only their presence is checked, not their type.
    target.ll_official_msg = Utils.findRequiredView(source, R.id.ll_official_msg, "field 'll_official_msg'");
    target.ll_player_view = Utils.findRequiredView(source, R.id.ll_player_view, "field 'll_player_view'");
    target.iv_sys_icon = Utils.findRequiredViewAsType(source, R.id.iv_sys_icon, "field 'iv_sys_icon'", ImageView.class);
    target.tv_official_msg = Utils.findRequiredViewAsType(source, R.id.tv_official_msg, "field 'tv_official_msg'", TextView.class);
    target.tv_player_msg = Utils.findRequiredViewAsType(source, R.id.tv_player_msg, "field 'tv_player_msg'", TextView.class);
    target.iv_system_msg_user = Utils.findRequiredViewAsType(source, R.id.iv_system_msg_user, "field 'iv_system_msg_user'", ImageView.class);
  }

  @Override
  public void unbind() {
    final SystemPrivateMsgAdapter.SystemPrivateMsgViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg_time = null;
    target.ll_official_msg = null;
    target.ll_player_view = null;
    target.iv_sys_icon = null;
    target.tv_official_msg = null;
    target.tv_player_msg = null;
    target.iv_system_msg_user = null;
  }
}
