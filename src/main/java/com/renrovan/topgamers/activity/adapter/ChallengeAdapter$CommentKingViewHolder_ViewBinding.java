/*
 * Binds the comment-king row's click area, user RecyclerView and background image to
 * ChallengeAdapter.CommentKingViewHolder by layout id. Construction fails if any of those ids is
 * missing from the source view, and unbind nulls the three fields and the stored target.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ChallengeAdapter$CommentKingViewHolder_ViewBinding implements Unbinder {
  private ChallengeAdapter.CommentKingViewHolder target;

  public ChallengeAdapter$CommentKingViewHolder_ViewBinding(
      ChallengeAdapter.CommentKingViewHolder target, View source) {
    this.target = target;

    target.view_comment_king_click = Utils.findRequiredView(source, R.id.view_comment_king_click, "field 'view_comment_king_click'");
    target.rlv_comment_king_user_list = Utils.findRequiredViewAsType(source, R.id.rlv_comment_king_user_list, "field 'rlv_comment_king_user_list'", RecyclerView.class);
    target.iv_comment_king_bg = Utils.findRequiredViewAsType(source, R.id.iv_comment_king_bg, "field 'iv_comment_king_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChallengeAdapter.CommentKingViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_comment_king_click = null;
    target.rlv_comment_king_user_list = null;
    target.iv_comment_king_bg = null;
  }
}
