/*
 * Binds the body row's cover image, count text and description image from the inflated row view
 * onto TemplateDetailsBodyViewHolder. Each lookup is required and must match the stated type.
 * unbind clears the target first, so calling it twice throws IllegalStateException, then nulls
 * each field.
 */
package com.renrovan.topgamers.template.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class TemplateDetailsAdapter$TemplateDetailsBodyViewHolder_ViewBinding implements Unbinder {
  private TemplateDetailsAdapter.TemplateDetailsBodyViewHolder target;

  public TemplateDetailsAdapter$TemplateDetailsBodyViewHolder_ViewBinding(TemplateDetailsAdapter.TemplateDetailsBodyViewHolder target,
      View source) {
    this.target = target;

    target.item_challenge_gridview_image_id = Utils.findRequiredViewAsType(source, R.id.item_challenge_gridview_image_id, "field 'item_challenge_gridview_image_id'", ImageView.class);
    target.item_challenge_gridview_textview_id = Utils.findRequiredViewAsType(source, R.id.item_challenge_gridview_textview_id, "field 'item_challenge_gridview_textview_id'", TextView.class);
    target.img_desc = Utils.findRequiredViewAsType(source, R.id.img_desc, "field 'img_desc'", ImageView.class);
  }

  @Override
  public void unbind() {
    TemplateDetailsAdapter.TemplateDetailsBodyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_challenge_gridview_image_id = null;
    target.item_challenge_gridview_textview_id = null;
    target.img_desc = null;
  }
}
