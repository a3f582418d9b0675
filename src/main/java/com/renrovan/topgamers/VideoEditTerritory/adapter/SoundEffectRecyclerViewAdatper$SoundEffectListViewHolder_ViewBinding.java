/*
 * Binds the sound-effect row holder's view fields by looking up each required child of the row
 * view by id, with a checked cast to its type, and clears them again on unbind. The constructor
 * must run once per holder before any field is read, and unbind may run only once after it.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SoundEffectRecyclerViewAdatper$SoundEffectListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null so a second unbind can be detected.
   */
  private SoundEffectRecyclerViewAdatper.SoundEffectListViewHolder target;

  public SoundEffectRecyclerViewAdatper$SoundEffectListViewHolder_ViewBinding(
      SoundEffectRecyclerViewAdatper.SoundEffectListViewHolder target, View source) {
    this.target = target;

    target.player_icon = Utils.findRequiredViewAsType(source, R.id.player_icon, "field 'player_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.btn_collect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btn_collect'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_sound_effect_new = Utils.findRequiredViewAsType(source, R.id.iv_sound_effect_new, "field 'iv_sound_effect_new'", ImageView.class);
    target.iv_sound_effect = Utils.findRequiredViewAsType(source, R.id.iv_sound_effect, "field 'iv_sound_effect'", ImageView.class);
    // select_line is bound as a plain View, so no type cast is checked for it.
    target.select_line = Utils.findRequiredView(source, R.id.select_line, "field 'select_line'");
  }

  @Override
  public void unbind() {
    SoundEffectRecyclerViewAdatper.SoundEffectListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_icon = null;
    target.tv_name = null;
    target.btn_collect = null;
    target.tv_time = null;
    target.iv_sound_effect_new = null;
    target.iv_sound_effect = null;
    target.select_line = null;
  }
}
