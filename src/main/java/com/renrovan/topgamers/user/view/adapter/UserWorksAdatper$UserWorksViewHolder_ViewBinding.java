/*
 * Binds the view holder's fields to the child views of an inflated item layout and later clears
 * them. The constructor looks up each id in source and stores the view on the holder, and unbind
 * nulls every field and the holder reference. unbind may be called only once.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class UserWorksAdatper$UserWorksViewHolder_ViewBinding implements Unbinder {
  private UserWorksAdatper.UserWorksViewHolder target;

  /**
   * Every lookup is required: Butter Knife's Utils throws if source has no view with that id and
   * names the field in the message, so a layout missing any of these ids fails here.
   */
  public UserWorksAdatper$UserWorksViewHolder_ViewBinding(UserWorksAdatper.UserWorksViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    // Fields typed as plain View use findRequiredView, which needs no cast. The others are cast to
    // TextView or ImageView.
    target.iv_more = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_status_tips, "field 'tv_status_tips'", TextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_play_count = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tv_play_count'", TextView.class);
    target.cl_play_count = Utils.findRequiredView(source, R.id.cl_play_count, "field 'cl_play_count'");
    target.iv_post_default = Utils.findRequiredView(source, R.id.iv_post_default, "field 'iv_post_default'");
    target.cl_praise = Utils.findRequiredView(source, R.id.cl_praise, "field 'cl_praise'");
    target.cl_comments = Utils.findRequiredView(source, R.id.cl_comments, "field 'cl_comments'");
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.error_boder = Utils.findRequiredView(source, R.id.error_boder, "field 'error_boder'");
  }

  @Override
  public void unbind() {
    UserWorksAdatper.UserWorksViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above and throw,
    // instead of nulling the fields again.
    this.target = null;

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
    target.error_boder = null;
  }
}
