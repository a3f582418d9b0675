/*
 * Binds the two views of an effect menu row holder by finding their ids in the row view as the
 * required types, and unbind nulls those fields. A second unbind throws IllegalStateException
 * because the target is already cleared.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class EffectMenuAdapter$EffectMenuViewHolder_ViewBinding implements Unbinder {
  private EffectMenuAdapter.EffectMenuViewHolder target;

  public EffectMenuAdapter$EffectMenuViewHolder_ViewBinding(EffectMenuAdapter.EffectMenuViewHolder target,
      View source) {
    this.target = target;

    // A missing id or wrong view type fails here, with the field name in the message.
    target.iv_effect_menu_item = Utils.findRequiredViewAsType(source, R.id.iv_effect_menu_item, "field 'iv_effect_menu_item'", ImageView.class);
    target.tv_effect_menu_name = Utils.findRequiredViewAsType(source, R.id.tv_effect_menu_name, "field 'tv_effect_menu_name'", TextView.class);
  }

  @Override
  public void unbind() {
    EffectMenuAdapter.EffectMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_effect_menu_item = null;
    target.tv_effect_menu_name = null;
  }
}
