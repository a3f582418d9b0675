/*
 * Wires a SelectImageAdapter.SelectImageViewHolder's three view fields to the children of its item
 * view and clears them again. The constructor does the lookups, and unbind undoes them; unbind may
 * run only once per binding.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

/**
 * <p> 选择素材列表item的视图绑定 </p>
 */
public class SelectImageAdapter$SelectImageViewHolder_ViewBinding implements Unbinder {
  private SelectImageAdapter.SelectImageViewHolder target;

  public SelectImageAdapter$SelectImageViewHolder_ViewBinding(
      SelectImageAdapter.SelectImageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class. The
    // quoted string names the field in the error raised when the view is missing.
    target.iv_select_image_item = Utils.findRequiredViewAsType(source, R.id.iv_select_image_item, "field 'iv_select_image_item'", ImageView.class);
    target.tv_select_image_item = Utils.findRequiredViewAsType(source, R.id.tv_select_image_item, "field 'tv_select_image_item'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectImageAdapter.SelectImageViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_image_item = null;
    target.tv_select_image_item = null;
    target.tv_select = null;
  }
}
