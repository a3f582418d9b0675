/*
 * Copies twenty-two views of a post row, found by id in the inflated layout, into the post
 * holder's fields, and unbind nulls the same fields. The holder's constructor attaches click
 * listeners to most of these views right after binding, so every lookup here has to succeed first.
 * unbind reads target into a local and clears this.target before touching the fields, which makes
 * a repeated unbind throw.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityListAdapter$CommunityPostViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null is the marker that the bindings were already
   * cleared.
   */
  private CommunityListAdapter.CommunityPostViewHolder target;

  public CommunityListAdapter$CommunityPostViewHolder_ViewBinding(
      CommunityListAdapter.CommunityPostViewHolder target, View source) {
    this.target = target;

    target.tv_post_date = Utils.findRequiredViewAsType(source, R.id.tv_post_date, "field 'tv_post_date'", TextView.class);
    target.tv_post_name = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'tv_post_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // cl_parent_post is fetched with findRequiredView, without a type check, because the holder
    // declares it as a plain View; its visibility is what hides the whole image strip when a post
    // has no pictures.
    target.cl_parent_post = Utils.findRequiredView(source, R.id.cl_parent_post, "field 'cl_parent_post'");
    target.tv_post_title = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field 'tv_post_title'", TextView.class);
    target.tv_post_attention = Utils.findRequiredViewAsType(source, R.id.tv_post_attention, "field 'tv_post_attention'", TextView.class);
    target.iv_post_attention = Utils.findRequiredViewAsType(source, R.id.iv_post_attention, "field 'iv_post_attention'", ImageView.class);
    target.tv_post_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_post_comment_count, "field 'tv_post_comment_count'", TextView.class);
    target.tv_post_praise_count = Utils.findRequiredViewAsType(source, R.id.tv_post_praise_count, "field 'tv_post_praise_count'", TextView.class);
    target.iv_post_praise = Utils.findRequiredViewAsType(source, R.id.iv_post_praise, "field 'iv_post_praise'", ImageView.class);
    target.iv_post_avatar = Utils.findRequiredViewAsType(source, R.id.iv_post_avatar, "field 'iv_post_avatar'", ImageView.class);
    target.iv_post_avatar_weight = Utils.findRequiredViewAsType(source, R.id.iv_post_avatar_weight, "field 'iv_post_avatar_weight'", ImageView.class);
    target.iv_post_share = Utils.findRequiredViewAsType(source, R.id.iv_post_share, "field 'iv_post_share'", ImageView.class);
    target.iv_post_comment_count = Utils.findRequiredViewAsType(source, R.id.iv_post_comment_count, "field 'iv_post_comment_count'", ImageView.class);
    target.rl_post_circle_avatar = Utils.findRequiredViewAsType(source, R.id.rl_post_circle_avatar, "field 'rl_post_circle_avatar'", RelativeLayout.class);
    target.tv_post_share_count = Utils.findRequiredViewAsType(source, R.id.tv_post_share_count, "field 'tv_post_share_count'", TextView.class);
    // All three cover slots are bound even for posts with fewer images; the adapter hides the
    // unused ones with INVISIBLE rather than dropping them.
    target.iv_post_cover1 = Utils.findRequiredViewAsType(source, R.id.iv_post_cover1, "field 'iv_post_cover1'", ImageView.class);
    target.iv_post_cover2 = Utils.findRequiredViewAsType(source, R.id.iv_post_cover2, "field 'iv_post_cover2'", ImageView.class);
    target.iv_post_cover3 = Utils.findRequiredViewAsType(source, R.id.iv_post_cover3, "field 'iv_post_cover3'", ImageView.class);
    target.tv_post_imgs_count = Utils.findRequiredViewAsType(source, R.id.tv_post_imgs_count, "field 'tv_post_imgs_count'", TextView.class);
    target.tv_post_topic = Utils.findRequiredViewAsType(source, R.id.tv_post_topic, "field 'tv_post_topic'", TextView.class);
    target.tv_post_content = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'tv_post_content'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityListAdapter.CommunityPostViewHolder target = this.target;
    // Nothing is changed before this check, so a second unbind fails without clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the row's views; this list mirrors
    // the constructor's assignments one for one, so a field added above must also be cleared here.
    target.tv_post_date = null;
    target.tv_post_name = null;
    target.tv_date = null;
    target.cl_parent_post = null;
    target.tv_post_title = null;
    target.tv_post_attention = null;
    target.iv_post_attention = null;
    target.tv_post_comment_count = null;
    target.tv_post_praise_count = null;
    target.iv_post_praise = null;
    target.iv_post_avatar = null;
    target.iv_post_avatar_weight = null;
    target.iv_post_share = null;
    target.iv_post_comment_count = null;
    target.rl_post_circle_avatar = null;
    target.tv_post_share_count = null;
    target.iv_post_cover1 = null;
    target.iv_post_cover2 = null;
    target.iv_post_cover3 = null;
    target.tv_post_imgs_count = null;
    target.tv_post_topic = null;
    target.tv_post_content = null;
  }
}
