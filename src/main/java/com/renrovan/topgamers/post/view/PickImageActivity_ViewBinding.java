/*
 * Binds PickImageActivity's annotated view fields by looking up each id under a root view, and
 * sets them back to null on unbind.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PickImageActivity_ViewBinding implements Unbinder {
  private PickImageActivity target;

  public PickImageActivity_ViewBinding(PickImageActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public PickImageActivity_ViewBinding(PickImageActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is absent. The AsType variants
    // also throw when the view has the wrong class.
    target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
    target.rlv_local_image = Utils.findRequiredViewAsType(source, R.id.rlv_local_image, "field 'rlv_local_image'", RecyclerView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    // This view and cl_bottom_menu are bound as plain View, so no type check is made for them.
    target.title_bar_select_image = Utils.findRequiredView(source, R.id.title_bar_select_image, "field 'title_bar_select_image'");
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.cl_bottom_menu = Utils.findRequiredView(source, R.id.cl_bottom_menu, "field 'cl_bottom_menu'");
    target.tv_select_count = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);
    target.tv_select_ok = Utils.findRequiredViewAsType(source, R.id.tv_select_ok, "field 'tv_select_ok'", TextView.class);
    target.rl_select_image = Utils.findRequiredViewAsType(source, R.id.rl_select_image, "field 'rl_select_image'", RecyclerView.class);
    target.rl_menu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rl_menu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PickImageActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_top_back = null;
    target.rlv_local_image = null;
    target.tv_item_title = null;
    target.title_bar_select_image = null;
    target.iv_arrow = null;
    target.cl_bottom_menu = null;
    target.tv_select_count = null;
    target.tv_select_ok = null;
    target.rl_select_image = null;
    target.rl_menu = null;
  }
}
