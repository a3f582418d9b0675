/*
 * Binds the layout views of one challenge card to the fields of
 * ChallengeAdapter.ChallengeAdapterBodyHolder, then clears them again. The constructor looks up
 * each field by its layout id inside the given source view and keeps the holder as target. unbind
 * nulls the same fields and the target. One binding can be unbound only once.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class ChallengeAdapter$ChallengeAdapterBodyHolder_ViewBinding implements Unbinder {
  private ChallengeAdapter.ChallengeAdapterBodyHolder target;

  /**
   * Every lookup uses the required variant, so a layout that lacks one of these ids fails here
   * with the quoted field name in the error instead of leaving a null field. The typed lookups
   * also cast the view to the declared class.
   */
  public ChallengeAdapter$ChallengeAdapterBodyHolder_ViewBinding(
      ChallengeAdapter.ChallengeAdapterBodyHolder target, View source) {
    this.target = target;

    target.tv_champion_num = Utils.findRequiredViewAsType(source, R.id.tv_champion_num, "field 'tv_champion_num'", TextView.class);
    target.tv_champion_praise = Utils.findRequiredViewAsType(source, R.id.tv_champion_praise, "field 'tv_champion_praise'", TextView.class);
    target.tv_challenge_title = Utils.findRequiredViewAsType(source, R.id.tv_challenge_title, "field 'tv_challenge_title'", TextView.class);
    target.tv_challenge_desc = Utils.findRequiredViewAsType(source, R.id.tv_challenge_desc, "field 'tv_challenge_desc'", TextView.class);
    target.tv_challenge_heat = Utils.findRequiredViewAsType(source, R.id.tv_challenge_heat, "field 'tv_challenge_heat'", TextView.class);
    target.iv_second_place = Utils.findRequiredViewAsType(source, R.id.iv_second_place, "field 'iv_second_place'", ImageView.class);
    target.tv_second_place_num = Utils.findRequiredViewAsType(source, R.id.tv_second_place_num, "field 'tv_second_place_num'", TextView.class);
    target.tv_second_place_praise = Utils.findRequiredViewAsType(source, R.id.tv_second_place_praise, "field 'tv_second_place_praise'", TextView.class);
    target.iv_third_place = Utils.findRequiredViewAsType(source, R.id.iv_third_place, "field 'iv_third_place'", ImageView.class);
    target.tv_third_place_num = Utils.findRequiredViewAsType(source, R.id.tv_third_place_num, "field 'tv_third_place_num'", TextView.class);
    target.tv_third_place_praise = Utils.findRequiredViewAsType(source, R.id.tv_third_place_praise, "field 'tv_third_place_praise'", TextView.class);
    target.iv_other_place = Utils.findRequiredViewAsType(source, R.id.iv_other_place, "field 'iv_other_place'", ImageView.class);
    target.tv_other_place_praise = Utils.findRequiredViewAsType(source, R.id.tv_other_place_praise, "field 'tv_other_place_praise'", TextView.class);
    // view_challenge and view_first_place are declared as plain View, so they are fetched without
    // a type argument.
    target.view_challenge = Utils.findRequiredView(source, R.id.view_challenge, "field 'view_challenge'");
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", MyVideoPlayer.class);
    target.view_first_place = Utils.findRequiredView(source, R.id.view_first_place, "field 'view_first_place'");
    target.iv_thumbImageView = Utils.findRequiredViewAsType(source, R.id.iv_thumbImageView, "field 'iv_thumbImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChallengeAdapter.ChallengeAdapterBodyHolder target = this.target;
    // A second call throws here, because the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, so they are not held beyond
    // the binding.
    target.tv_champion_num = null;
    target.tv_champion_praise = null;
    target.tv_challenge_title = null;
    target.tv_challenge_desc = null;
    target.tv_challenge_heat = null;
    target.iv_second_place = null;
    target.tv_second_place_num = null;
    target.tv_second_place_praise = null;
    target.iv_third_place = null;
    target.tv_third_place_num = null;
    target.tv_third_place_praise = null;
    target.iv_other_place = null;
    target.tv_other_place_praise = null;
    target.view_challenge = null;
    target.video_player = null;
    target.view_first_place = null;
    target.iv_thumbImageView = null;
  }
}
