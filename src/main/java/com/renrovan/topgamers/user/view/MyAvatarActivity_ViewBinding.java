/*
 * Connects MyAvatarActivity's four view fields to their views by resource id and clears them
 * again, implementing butterknife's Unbinder. Lookups start from the window's decor view or from
 * the given source view. Missing or wrongly typed views throw while binding, and a second unbind
 * throws because target is cleared first.
 */
package com.renrovan.topgamers.user.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MyAvatarActivity_ViewBinding implements Unbinder {
  private MyAvatarActivity target;

  public MyAvatarActivity_ViewBinding(MyAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAvatarActivity_ViewBinding(MyAvatarActivity target, View source) {
    this.target = target;

    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.tv_change_avatar = Utils.findRequiredView(source, R.id.tv_change_avatar, "field 'tv_change_avatar'");
    target.tv_change_avatar_boder = Utils.findRequiredView(source, R.id.tv_change_avatar_boder, "field 'tv_change_avatar_boder'");
    target.tv_save_pic = Utils.findRequiredView(source, R.id.tv_save_pic, "field 'tv_save_pic'");
  }

  @Override
  public void unbind() {
    MyAvatarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumb = null;
    target.tv_change_avatar = null;
    target.tv_change_avatar_boder = null;
    target.tv_save_pic = null;
  }
}
