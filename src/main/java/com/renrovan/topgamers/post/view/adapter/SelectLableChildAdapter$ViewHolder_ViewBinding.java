/*
 * Binds the four view fields of SelectLableChildAdapter.ViewHolder from an inflated item view and
 * clears them again later. The constructor finds each view by id and fails, naming the field, if
 * one is absent. unbind nulls the same fields and works only once, because it drops the holder
 * reference first.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectLableChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectLableChildAdapter.ViewHolder target;

  public SelectLableChildAdapter$ViewHolder_ViewBinding(SelectLableChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    // cl_avatar and iv_add are held as plain View, so no type is checked for them.
    target.cl_avatar = Utils.findRequiredView(source, R.id.cl_avatar, "field 'cl_avatar'");
    target.iv_add = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
  }

  @Override
  public void unbind() {
    SelectLableChildAdapter.ViewHolder target = this.target;
    // Clearing target before the fields is what makes a second unbind reach this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_avatar = null;
    target.cl_avatar = null;
    target.iv_add = null;
  }
}
