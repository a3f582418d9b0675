/*
 * Finds the icon image and the name label of a menu row by id in source and stores them in the
 * holder. unbind nulls both fields and drops the holder, so calling it a second time throws.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MusicMenuAdapter$EffectMenuViewHolder_ViewBinding implements Unbinder {
  private MusicMenuAdapter.EffectMenuViewHolder target;

  public MusicMenuAdapter$EffectMenuViewHolder_ViewBinding(
      MusicMenuAdapter.EffectMenuViewHolder target, View source) {
    this.target = target;

    target.iv_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'iv_item_icon'", ImageView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicMenuAdapter.EffectMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_icon = null;
    target.tv_item_name = null;
  }
}
