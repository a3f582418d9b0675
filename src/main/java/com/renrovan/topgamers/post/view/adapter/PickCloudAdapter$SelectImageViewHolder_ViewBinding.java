/*
 * Binds the five views of a media grid cell to its holder and clears them on unbind. The holder
 * attaches its click listener to the image and to the selection overlay right after binding, so
 * these fields must already be set by then.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PickCloudAdapter$SelectImageViewHolder_ViewBinding implements Unbinder {
  private PickCloudAdapter.SelectImageViewHolder target;

  public PickCloudAdapter$SelectImageViewHolder_ViewBinding(PickCloudAdapter.SelectImageViewHolder target,
      View source) {
    this.target = target;

    // Throws with the quoted description when an ID is missing from the cell layout.
    target.iv_select_image_item = Utils.findRequiredViewAsType(source, R.id.iv_select_image_item, "field 'iv_select_image_item'", ImageView.class);
    target.iv_image_bg = Utils.findRequiredViewAsType(source, R.id.iv_image_bg, "field 'iv_image_bg'", ImageView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.tv_video_duration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tv_video_duration'", TextView.class);
    target.view_select = Utils.findRequiredView(source, R.id.view_select, "field 'view_select'");
  }

  @Override
  public void unbind() {
    PickCloudAdapter.SelectImageViewHolder target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_image_item = null;
    target.iv_image_bg = null;
    target.tv_select = null;
    target.tv_video_duration = null;
    target.view_select = null;
  }
}
