/*
 * Binds the icon and name views of a SoundEffectMenuAdapter.SoundEffectMenuViewHolder to its item
 * view's children in the constructor, and sets both back to null in unbind.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

/**
 * <p> 音效二级菜单item的视图绑定 </p>
 */
public class SoundEffectMenuAdapter$SoundEffectMenuViewHolder_ViewBinding implements Unbinder {
  private SoundEffectMenuAdapter.SoundEffectMenuViewHolder target;

  public SoundEffectMenuAdapter$SoundEffectMenuViewHolder_ViewBinding(
      SoundEffectMenuAdapter.SoundEffectMenuViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.iv_subtitle_menu_item = Utils.findRequiredViewAsType(source, R.id.iv_subtitle_menu_item, "field 'iv_subtitle_menu_item'", ImageView.class);
    target.tv_subtitle_menu_name = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_menu_name, "field 'tv_subtitle_menu_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundEffectMenuAdapter.SoundEffectMenuViewHolder target = this.target;
    // unbind clears target first, so a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_subtitle_menu_item = null;
    target.tv_subtitle_menu_name = null;
  }
}
