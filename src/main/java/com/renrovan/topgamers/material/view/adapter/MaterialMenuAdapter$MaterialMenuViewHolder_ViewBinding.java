/*
 * Binds the title TextView and the new-marker ImageView of a menu-item holder by looking up their
 * ids in the item view, and sets both back to null on unbind. findRequiredViewAsType fails when a
 * view is missing or has the wrong type, and its message names the field.
 */
package com.renrovan.topgamers.material.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MaterialMenuAdapter$MaterialMenuViewHolder_ViewBinding implements Unbinder {
  private MaterialMenuAdapter.MaterialMenuViewHolder target;

  @UiThread
  public MaterialMenuAdapter$MaterialMenuViewHolder_ViewBinding(
      MaterialMenuAdapter.MaterialMenuViewHolder target, View source) {
    this.target = target;

    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.icon_material_new = Utils.findRequiredViewAsType(source, R.id.icon_material_new, "field 'icon_material_new'", ImageView.class);
  }

  @Override
  public void unbind() {
    MaterialMenuAdapter.MaterialMenuViewHolder target = this.target;
    // unbind may run only once; a second call throws because the target reference was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_name = null;
    target.icon_material_new = null;
  }
}
