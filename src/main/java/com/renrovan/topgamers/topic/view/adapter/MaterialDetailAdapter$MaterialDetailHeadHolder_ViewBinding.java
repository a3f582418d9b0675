/*
 * Connects the views of the material detail head row to the fields of a MaterialDetailHeadHolder
 * and later releases them. The constructor finds each view by id under source and stores it in the
 * matching holder field. unbind nulls those fields and drops the holder reference, so it can
 * succeed only once per binding.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.MarqueenTextView;
import com.renrovan.topgamers.commen.view.gallery.GalleryRecyclerView;

public class MaterialDetailAdapter$MaterialDetailHeadHolder_ViewBinding implements Unbinder {
  private MaterialDetailAdapter.MaterialDetailHeadHolder target;

  public MaterialDetailAdapter$MaterialDetailHeadHolder_ViewBinding(
      MaterialDetailAdapter.MaterialDetailHeadHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when source has no view with this id or the view is not of the
    // given class, and the quoted field name appears in that error; the title must be a
    // MarqueenTextView.
    target.material_title_text = Utils.findRequiredViewAsType(source, R.id.material_title_text, "field 'material_title_text'", MarqueenTextView.class);
    target.material_fire_count = Utils.findRequiredViewAsType(source, R.id.material_fire_count, "field 'material_fire_count'", TextView.class);
    target.iv_material_name = Utils.findRequiredViewAsType(source, R.id.iv_material_name, "field 'iv_material_name'", TextView.class);
    target.material_count = Utils.findRequiredViewAsType(source, R.id.material_count, "field 'material_count'", TextView.class);
    target.cover_recyclerview = Utils.findRequiredViewAsType(source, R.id.cover_recyclerview, "field 'cover_recyclerview'", GalleryRecyclerView.class);
  }

  @Override
  public void unbind() {
    MaterialDetailAdapter.MaterialDetailHeadHolder target = this.target;
    // A second call finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.material_title_text = null;
    target.material_fire_count = null;
    target.iv_material_name = null;
    target.material_count = null;
    target.cover_recyclerview = null;
  }
}
