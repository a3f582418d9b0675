/*
 * Fills SelectImageActivity's three view fields by looking up their ids under a root view, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * that root, so the layout must already be set. Each lookup throws if the id is missing or the
 * view has another type.
 */
package com.renrovan.topgamers.VideoEditTerritory.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.lib.uilib.titleBar.UiLibTitleBar;

public class SelectImageActivity_ViewBinding implements Unbinder {
  private SelectImageActivity target;

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageActivity_ViewBinding(SelectImageActivity target, View source) {
    this.target = target;

    target.title_bar_select_image = Utils.findRequiredViewAsType(source, R.id.title_bar_select_image, "field 'title_bar_select_image'", UiLibTitleBar.class);
    target.rlv_select_image = Utils.findRequiredViewAsType(source, R.id.rlv_select_image, "field 'rlv_select_image'", RecyclerView.class);
    target.iv_ok = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'iv_ok'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageActivity target = this.target;
    // Unbinding works only once; because target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar_select_image = null;
    target.rlv_select_image = null;
    target.iv_ok = null;
  }
}
