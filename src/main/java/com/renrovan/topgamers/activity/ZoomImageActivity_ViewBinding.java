/*
 * Fills ZoomImageActivity's pager, page counter and download button by id, and sets those fields
 * back to null on unbind.
 */
package com.renrovan.topgamers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class ZoomImageActivity_ViewBinding implements Unbinder {
  private ZoomImageActivity target;

  public ZoomImageActivity_ViewBinding(ZoomImageActivity target) {
    // Searches from the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ZoomImageActivity_ViewBinding(ZoomImageActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if a view is missing or not of the given type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZoomImageActivity target = this.target;
    // Unbinding twice throws, since the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tv_index = null;
    target.iv_download = null;
  }
}
