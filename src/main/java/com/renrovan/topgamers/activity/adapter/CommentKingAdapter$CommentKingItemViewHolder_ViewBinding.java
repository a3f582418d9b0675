/*
 * Binds the comment-king row holder to its avatar, name, follow button, comment count and
 * avatar-widget views through ButterKnife. The constructor fills the holder's fields from the row
 * by id, and unbind sets them back to null. The holder must declare fields with exactly these
 * names and types.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;

public class CommentKingAdapter$CommentKingItemViewHolder_ViewBinding implements Unbinder {
  private CommentKingAdapter.CommentKingItemViewHolder target;

  public CommentKingAdapter$CommentKingItemViewHolder_ViewBinding(CommentKingAdapter.CommentKingItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so the row layout must hold
    // all five views.
    target.iv_comment_king_item_avator = Utils.findRequiredViewAsType(source, R.id.iv_comment_king_item_avator, "field 'iv_comment_king_item_avator'", ImageView.class);
    target.tv_comment_king_item_user_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_king_item_user_name, "field 'tv_comment_king_item_user_name'", TextView.class);
    target.tv_comment_king_item_attention = Utils.findRequiredViewAsType(source, R.id.tv_comment_king_item_attention, "field 'tv_comment_king_item_attention'", CommonAttentionButton.class);
    target.tv_comment_king_item_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_king_item_comment_num, "field 'tv_comment_king_item_comment_num'", TextView.class);
    target.iv_comment_king_avator_weight = Utils.findRequiredViewAsType(source, R.id.iv_comment_king_avator_weight, "field 'iv_comment_king_avator_weight'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentKingAdapter.CommentKingItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_comment_king_item_avator = null;
    target.tv_comment_king_item_user_name = null;
    target.tv_comment_king_item_attention = null;
    target.tv_comment_king_item_comment_num = null;
    target.iv_comment_king_avator_weight = null;
  }
}
