/*
 * Binds the eight annotated view fields of a comment-row holder from an inflated comment row and
 * later releases them. The constructor looks each id up in source and stores it on the holder.
 * unbind nulls the same fields and can run only once.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PostDetailAdapter$PostDetailBodyHolder_ViewBinding implements Unbinder {
  private PostDetailAdapter.PostDetailBodyHolder target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or, for
   * typed lookups, if the view has a different class. The holder is therefore never left with one
   * of these fields unset.
   */
  public PostDetailAdapter$PostDetailBodyHolder_ViewBinding(
      PostDetailAdapter.PostDetailBodyHolder target, View source) {
    this.target = target;

    target.rlv_second_bullet = Utils.findRequiredViewAsType(source, R.id.rlv_second_bullet, "field 'rlv_second_bullet'", RecyclerView.class);
    target.iv_one_comment_avator_weight = Utils.findRequiredViewAsType(source, R.id.iv_one_comment_avator_weight, "field 'iv_one_comment_avator_weight'", ImageView.class);
    // cl_bar, cl_comment_bar and cl_comment are only used for visibility changes, so they are
    // looked up as plain View with no type check.
    target.cl_bar = Utils.findRequiredView(source, R.id.cl_bar, "field 'cl_bar'");
    target.tv_sort_date = Utils.findRequiredViewAsType(source, R.id.tv_sort_date, "field 'tv_sort_date'", TextView.class);
    target.tv_sort_hot = Utils.findRequiredViewAsType(source, R.id.tv_sort_hot, "field 'tv_sort_hot'", TextView.class);
    target.tv_comments_num = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tv_comments_num'", TextView.class);
    target.cl_comment_bar = Utils.findRequiredView(source, R.id.cl_comment_bar, "field 'cl_comment_bar'");
    target.cl_comment = Utils.findRequiredView(source, R.id.cl_comment, "field 'cl_comment'");
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields are nulled, so a second unbind call reaches the
    // null check and throws instead of silently doing nothing.
    PostDetailAdapter.PostDetailBodyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_second_bullet = null;
    target.iv_one_comment_avator_weight = null;
    target.cl_bar = null;
    target.tv_sort_date = null;
    target.tv_sort_hot = null;
    target.tv_comments_num = null;
    target.cl_comment_bar = null;
    target.cl_comment = null;
  }
}
