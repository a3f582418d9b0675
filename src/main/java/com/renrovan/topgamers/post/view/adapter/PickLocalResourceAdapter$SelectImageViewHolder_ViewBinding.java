/*
 * Looks up each required child view of a media-picker grid row by resource id and stores it in the
 * matching field of the given view holder. unbind nulls those fields again. ButterKnife's required
 * lookups throw during construction if a view is missing or has the wrong type.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

/**
 * Holds the view holder until unbind runs, so that a second unbind call can be detected.
 */
public class PickLocalResourceAdapter$SelectImageViewHolder_ViewBinding implements Unbinder {
  private PickLocalResourceAdapter.SelectImageViewHolder target;

  public PickLocalResourceAdapter$SelectImageViewHolder_ViewBinding(PickLocalResourceAdapter.SelectImageViewHolder target,
      View source) {
    this.target = target;

    target.iv_select_image_item = Utils.findRequiredViewAsType(source, R.id.iv_select_image_item, "field 'iv_select_image_item'", ImageView.class);
    target.iv_image_bg = Utils.findRequiredViewAsType(source, R.id.iv_image_bg, "field 'iv_image_bg'", ImageView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.tv_video_duration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tv_video_duration'", TextView.class);
    // view_select is stored as a plain View, so no type check or cast is done for it.
    target.view_select = Utils.findRequiredView(source, R.id.view_select, "field 'view_select'");
  }

  @Override
  public void unbind() {
    PickLocalResourceAdapter.SelectImageViewHolder target = this.target;
    // unbind can run once per binding. After this.target is cleared, any further call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_image_item = null;
    target.iv_image_bg = null;
    target.tv_select = null;
    target.tv_video_duration = null;
    target.view_select = null;
  }
}
