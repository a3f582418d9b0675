/*
 * Binds the title, back-button and menu views of the material library layout onto a
 * MaterialFragment's fields. unbind clears the same four fields and forgets the target.
 */
package com.renrovan.topgamers.material.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
    this.target = target;

    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    // The back container is bound as a plain View, since it is only used for visibility and
    // clicks.
    target.ll_top_back = Utils.findRequiredView(source, R.id.ll_top_back, "field 'll_top_back'");
    target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
    target.rlv_material_menu = Utils.findRequiredViewAsType(source, R.id.rlv_material_menu, "field 'rlv_material_menu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaterialFragment target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.ll_top_back = null;
    target.img_top_back = null;
    target.rlv_material_menu = null;
  }
}
