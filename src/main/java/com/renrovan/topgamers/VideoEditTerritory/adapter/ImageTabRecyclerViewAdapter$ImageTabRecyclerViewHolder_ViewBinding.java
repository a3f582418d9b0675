/*
 * Looks up the tab row's name label, indicator view and dot image by id inside source and stores
 * them in the holder's fields. If an id is missing or has the wrong type, construction fails.
 * unbind nulls the same three fields and releases the holder.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ImageTabRecyclerViewAdapter$ImageTabRecyclerViewHolder_ViewBinding implements Unbinder {
  private ImageTabRecyclerViewAdapter.ImageTabRecyclerViewHolder target;

  public ImageTabRecyclerViewAdapter$ImageTabRecyclerViewHolder_ViewBinding(
      ImageTabRecyclerViewAdapter.ImageTabRecyclerViewHolder target, View source) {
    this.target = target;

    target.tv_choice_image_tab_name = Utils.findRequiredViewAsType(source, R.id.tv_choice_image_tab_name, "field 'tv_choice_image_tab_name'", TextView.class);
    // The indicator is stored as a plain View, so no type check is applied to it.
    target.view_choice_image_tab_view = Utils.findRequiredView(source, R.id.view_choice_image_tab_view, "field 'view_choice_image_tab_view'");
    target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageTabRecyclerViewAdapter.ImageTabRecyclerViewHolder target = this.target;
    // target is cleared on the line below, so a second unbind call always ends here with the
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_choice_image_tab_name = null;
    target.view_choice_image_tab_view = null;
    target.iv_dot = null;
  }
}
