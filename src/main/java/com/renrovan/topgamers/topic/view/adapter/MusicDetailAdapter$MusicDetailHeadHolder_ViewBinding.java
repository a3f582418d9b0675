/*
 * Fills the view fields of a MusicDetailAdapter.MusicDetailHeadHolder from its inflated header
 * layout, and nulls them again on unbind. The constructor looks up each view by id and type.
 * unbind clears the stored holder before the fields, so a second call finds it null and throws.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MusicDetailAdapter$MusicDetailHeadHolder_ViewBinding implements Unbinder {
  private MusicDetailAdapter.MusicDetailHeadHolder target;

  @UiThread
  public MusicDetailAdapter$MusicDetailHeadHolder_ViewBinding(
      MusicDetailAdapter.MusicDetailHeadHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted field name is used only in that error message.
    target.music_title_text = Utils.findRequiredViewAsType(source, R.id.music_title_text, "field 'music_title_text'", TextView.class);
    target.music_fire_count = Utils.findRequiredViewAsType(source, R.id.music_fire_count, "field 'music_fire_count'", TextView.class);
    target.music_gang = Utils.findRequiredViewAsType(source, R.id.music_gang, "field 'music_gang'", ImageView.class);
    target.main_challenge_image_id = Utils.findRequiredViewAsType(source, R.id.main_challenge_image_id, "field 'main_challenge_image_id'", ImageView.class);
    target.iv_music_desc = Utils.findRequiredViewAsType(source, R.id.iv_music_desc, "field 'iv_music_desc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDetailAdapter.MusicDetailHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.music_title_text = null;
    target.music_fire_count = null;
    target.music_gang = null;
    target.main_challenge_image_id = null;
    target.iv_music_desc = null;
  }
}
