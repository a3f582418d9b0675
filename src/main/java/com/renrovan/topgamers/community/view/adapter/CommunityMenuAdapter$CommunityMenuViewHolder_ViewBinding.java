/*
 * Connects a CommunityMenuAdapter.CommunityMenuViewHolder to its icon and selection-background
 * image views. The constructor resolves both ids under the source view into the holder's fields,
 * throwing if either is missing or not an ImageView. unbind clears the held reference and then
 * nulls both fields; a repeated call throws IllegalStateException.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityMenuAdapter$CommunityMenuViewHolder_ViewBinding implements Unbinder {
  private CommunityMenuAdapter.CommunityMenuViewHolder target;

  @UiThread
  public CommunityMenuAdapter$CommunityMenuViewHolder_ViewBinding(
      CommunityMenuAdapter.CommunityMenuViewHolder target, View source) {
    this.target = target;

    target.iv_item_icon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'iv_item_icon'", ImageView.class);
    target.iv_menu_bg = Utils.findRequiredViewAsType(source, R.id.iv_menu_bg, "field 'iv_menu_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMenuAdapter.CommunityMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_icon = null;
    target.iv_menu_bg = null;
  }
}
