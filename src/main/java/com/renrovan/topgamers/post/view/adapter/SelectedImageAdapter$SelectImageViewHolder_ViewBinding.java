/*
 * Binds the image, delete button and duration label of SelectedImageAdapter.SelectImageViewHolder
 * from an inflated item view, failing with the field name if any id is absent. unbind clears them
 * again. It releases the holder reference before clearing the fields, so it works once and throws
 * on any later call.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectedImageAdapter$SelectImageViewHolder_ViewBinding implements Unbinder {
  private SelectedImageAdapter.SelectImageViewHolder target;

  public SelectedImageAdapter$SelectImageViewHolder_ViewBinding(
      SelectedImageAdapter.SelectImageViewHolder target, View source) {
    this.target = target;

    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.tv_video_duration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tv_video_duration'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectedImageAdapter.SelectImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.iv_delete = null;
    target.tv_video_duration = null;
  }
}
