/*
 * Wires the nine views of a user-center post row into a
 * UserCenterPostAdatper.PostUserCenterViewHolder and later releases them. The constructor looks up
 * each id in source and casts it to the field's type, throwing if a view is missing or of another
 * type. unbind nulls the same nine fields.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class UserCenterPostAdatper$PostUserCenterViewHolder_ViewBinding implements Unbinder {
  private UserCenterPostAdatper.PostUserCenterViewHolder target;

  public UserCenterPostAdatper$PostUserCenterViewHolder_ViewBinding(UserCenterPostAdatper.PostUserCenterViewHolder target,
      View source) {
    // The target is kept only so unbind can clear its fields later.
    this.target = target;

    // Lookups run in field order, and the first missing id stops the rest.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_thumb1 = Utils.findRequiredViewAsType(source, R.id.iv_thumb1, "field 'iv_thumb1'", ImageView.class);
    target.iv_thumb2 = Utils.findRequiredViewAsType(source, R.id.iv_thumb2, "field 'iv_thumb2'", ImageView.class);
    target.iv_thumb3 = Utils.findRequiredViewAsType(source, R.id.iv_thumb3, "field 'iv_thumb3'", ImageView.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_imgs_count = Utils.findRequiredViewAsType(source, R.id.tv_imgs_count, "field 'tv_imgs_count'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCenterPostAdatper.PostUserCenterViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_thumb1 = null;
    target.iv_thumb2 = null;
    target.iv_thumb3 = null;
    target.tv_praise = null;
    target.tv_comment = null;
    target.tv_content = null;
    target.tv_tips = null;
    target.tv_imgs_count = null;
  }
}
