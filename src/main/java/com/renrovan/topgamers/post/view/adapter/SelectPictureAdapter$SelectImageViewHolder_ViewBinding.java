/*
 * Binds the image, caption and selection-marker views of
 * SelectPictureAdapter.SelectImageViewHolder from an inflated item view and releases them later.
 * Each view is found by id and type, and the lookup fails, naming the field, if it is missing.
 * unbind drops the holder reference first, so a second call throws instead of clearing again.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectPictureAdapter$SelectImageViewHolder_ViewBinding implements Unbinder {
  private SelectPictureAdapter.SelectImageViewHolder target;

  public SelectPictureAdapter$SelectImageViewHolder_ViewBinding(
      SelectPictureAdapter.SelectImageViewHolder target, View source) {
    this.target = target;

    target.iv_select_image_item = Utils.findRequiredViewAsType(source, R.id.iv_select_image_item, "field 'iv_select_image_item'", ImageView.class);
    target.tv_select_image_item = Utils.findRequiredViewAsType(source, R.id.tv_select_image_item, "field 'tv_select_image_item'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectPictureAdapter.SelectImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_image_item = null;
    target.tv_select_image_item = null;
    target.iv_select = null;
  }
}
