/*
 * Connects the cover image and praise text of one video grid cell to a MaterialDetailViewHolder,
 * and nulls both fields again in unbind, which may run only once.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MaterialDetailAdapter$MaterialDetailViewHolder_ViewBinding implements Unbinder {
  private MaterialDetailAdapter.MaterialDetailViewHolder target;

  public MaterialDetailAdapter$MaterialDetailViewHolder_ViewBinding(
      MaterialDetailAdapter.MaterialDetailViewHolder target, View source) {
    this.target = target;

    // The lookup fails rather than returning null if the inflated cell lacks either id or holds a
    // different view type.
    target.item_challenge_gridview_image_id = Utils.findRequiredViewAsType(source, R.id.item_challenge_gridview_image_id, "field 'item_challenge_gridview_image_id'", ImageView.class);
    target.item_challenge_gridview_textview_id = Utils.findRequiredViewAsType(source, R.id.item_challenge_gridview_textview_id, "field 'item_challenge_gridview_textview_id'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialDetailAdapter.MaterialDetailViewHolder target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_challenge_gridview_image_id = null;
    target.item_challenge_gridview_textview_id = null;
  }
}
