/*
 * Resolves the twenty-seven views of a video row into the video holder and clears them again on
 * unbind. Besides plain text and image views, it pulls in the custom MyVideoPlayer, the loading
 * line and two SeekBars that show play and buffer progress. After binding, the holder wires most
 * of these views to one click handler and installs the player's play-state listener, so every
 * lookup here must succeed before either step happens.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.LoadingLineView;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class CommunityListAdapter$CommunityVideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value means the bindings are gone, and a further
   * unbind throws.
   */
  private CommunityListAdapter.CommunityVideoViewHolder target;

  public CommunityListAdapter$CommunityVideoViewHolder_ViewBinding(
      CommunityListAdapter.CommunityVideoViewHolder target, View source) {
    this.target = target;

    target.iv_video_cover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'iv_video_cover'", ImageView.class);
    target.cl_video = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'cl_video'", ConstraintLayout.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    // fl_video_progress, rl_video_circle_avatar and cl_lable are fetched without a type check
    // because the holder declares them as plain View, used only for visibility changes and clicks.
    target.fl_video_progress = Utils.findRequiredView(source, R.id.fl_video_progress, "field 'fl_video_progress'");
    // Two separate SeekBars are bound: this one follows play progress from the player callbacks,
    // and the buffering one receives buffer progress, rounded up to 100 once it passes 95.
    target.video_progress_seekbar = Utils.findRequiredViewAsType(source, R.id.video_progress_seekbar, "field 'video_progress_seekbar'", SeekBar.class);
    target.video_buffering_seekbar = Utils.findRequiredViewAsType(source, R.id.video_buffering_seekbar, "field 'video_buffering_seekbar'", SeekBar.class);
    target.video_loading_view = Utils.findRequiredViewAsType(source, R.id.video_loading_view, "field 'video_loading_view'", LoadingLineView.class);
    target.tv_video_name = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tv_video_name'", TextView.class);
    target.tv_label_name = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tv_label_name'", TextView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.tv_video_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_video_comment_count, "field 'tv_video_comment_count'", TextView.class);
    target.tv_video_praise_count = Utils.findRequiredViewAsType(source, R.id.tv_video_praise_count, "field 'tv_video_praise_count'", TextView.class);
    target.iv_video_praise = Utils.findRequiredViewAsType(source, R.id.iv_video_praise, "field 'iv_video_praise'", ImageView.class);
    target.tv_video_date = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tv_video_date'", TextView.class);
    target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar_weight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_weight, "field 'iv_avatar_weight'", ImageView.class);
    target.iv_comment_count = Utils.findRequiredViewAsType(source, R.id.iv_comment_count, "field 'iv_comment_count'", ImageView.class);
    // The player is typed as MyVideoPlayer so the adapter can call its path setters and register
    // its play-info listener directly.
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", MyVideoPlayer.class);
    target.iv_video_share = Utils.findRequiredViewAsType(source, R.id.iv_video_share, "field 'iv_video_share'", ImageView.class);
    target.rl_video_circle_avatar = Utils.findRequiredView(source, R.id.rl_video_circle_avatar, "field 'rl_video_circle_avatar'");
    target.cl_lable = Utils.findRequiredView(source, R.id.cl_lable, "field 'cl_lable'");
    target.iv_lable = Utils.findRequiredViewAsType(source, R.id.iv_lable, "field 'iv_lable'", ImageView.class);
    target.tv_video_share_count = Utils.findRequiredViewAsType(source, R.id.tv_video_share_count, "field 'tv_video_share_count'", TextView.class);
    // The mute icon is bound here, but its image is chosen from the is_video_mute preference each
    // time a row binds or starts loading.
    target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunityListAdapter.CommunityVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video_cover = null;
    target.cl_video = null;
    target.iv_play = null;
    target.fl_video_progress = null;
    target.video_progress_seekbar = null;
    target.video_buffering_seekbar = null;
    target.video_loading_view = null;
    target.tv_video_name = null;
    target.tv_label_name = null;
    target.tv_video_title = null;
    target.tv_topic = null;
    target.tv_video_comment_count = null;
    target.tv_video_praise_count = null;
    target.iv_video_praise = null;
    target.tv_video_date = null;
    target.tv_attention = null;
    target.iv_attention = null;
    target.iv_avatar = null;
    target.iv_avatar_weight = null;
    target.iv_comment_count = null;
    // unbind only clears this field; it does not remove the play-info listener that the adapter
    // set on the player.
    target.video_player = null;
    target.iv_video_share = null;
    target.rl_video_circle_avatar = null;
    target.cl_lable = null;
    target.iv_lable = null;
    target.tv_video_share_count = null;
    target.iv_mute = null;
  }
}
