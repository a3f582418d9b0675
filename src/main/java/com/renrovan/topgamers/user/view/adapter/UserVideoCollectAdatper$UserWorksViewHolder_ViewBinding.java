/*
 * Connects each view field of a UserVideoCollectAdatper.UserWorksViewHolder to its view inside one
 * row, and later releases those references. The constructor looks up every id under the given
 * source view and stores the result on the holder. unbind clears the same fields and drops the
 * holder, so a second call on the same instance throws. The holder's constructor reaches this
 * class through ButterKnife.bind.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class UserVideoCollectAdatper$UserWorksViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; nulled by unbind to mark the binding as released.
   */
  private UserVideoCollectAdatper.UserWorksViewHolder target;

  public UserVideoCollectAdatper$UserWorksViewHolder_ViewBinding(
      UserVideoCollectAdatper.UserWorksViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id makes Butterknife's Utils throw with the quoted field
    // name in the message, so a layout without one of these ids fails as soon as a holder is
    // created.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    // The View-typed fields, such as iv_more, are stored without a type cast check.
    target.iv_more = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_status_tips, "field 'tv_status_tips'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_play_count = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tv_play_count'", TextView.class);
    target.cl_play_count = Utils.findRequiredView(source, R.id.cl_play_count, "field 'cl_play_count'");
    target.iv_post_default = Utils.findRequiredView(source, R.id.iv_post_default, "field 'iv_post_default'");
    target.cl_praise = Utils.findRequiredView(source, R.id.cl_praise, "field 'cl_praise'");
    target.cl_comments = Utils.findRequiredView(source, R.id.cl_comments, "field 'cl_comments'");
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind() {
    UserVideoCollectAdatper.UserWorksViewHolder target = this.target;
    // Repeated unbind is reported as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views.
    target.tv_title = null;
    target.iv_thumb = null;
    target.iv_icon = null;
    target.tv_praise = null;
    target.tv_comment = null;
    target.iv_more = null;
    target.tv_status_tips = null;
    target.iv_lock = null;
    target.tv_play_count = null;
    target.cl_play_count = null;
    target.iv_post_default = null;
    target.cl_praise = null;
    target.cl_comments = null;
    target.empty_view = null;
  }
}
