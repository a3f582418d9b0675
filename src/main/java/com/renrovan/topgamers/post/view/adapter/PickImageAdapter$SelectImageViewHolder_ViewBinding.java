/*
 * Binds the four views of one picker grid cell to the fields of
 * PickImageAdapter.SelectImageViewHolder from the cell's root view, and nulls them on unbind. Each
 * lookup is required, so a cell layout missing one of these ids, or holding the wrong view type,
 * fails when the holder is created. Unbind may run only once; a second call throws.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PickImageAdapter$SelectImageViewHolder_ViewBinding implements Unbinder {
  private PickImageAdapter.SelectImageViewHolder target;

  public PickImageAdapter$SelectImageViewHolder_ViewBinding(PickImageAdapter.SelectImageViewHolder target,
      View source) {
    this.target = target;

    target.iv_select_image_item = Utils.findRequiredViewAsType(source, R.id.iv_select_image_item, "field 'iv_select_image_item'", ImageView.class);
    target.iv_image_bg = Utils.findRequiredViewAsType(source, R.id.iv_image_bg, "field 'iv_image_bg'", ImageView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.view_select = Utils.findRequiredView(source, R.id.view_select, "field 'view_select'");
  }

  @Override
  public void unbind() {
    PickImageAdapter.SelectImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_image_item = null;
    target.iv_image_bg = null;
    target.tv_select = null;
    target.view_select = null;
  }
}
