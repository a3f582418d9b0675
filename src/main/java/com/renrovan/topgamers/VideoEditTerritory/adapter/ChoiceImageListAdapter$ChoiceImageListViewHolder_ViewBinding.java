/*
 * Fills a ChoiceImageListViewHolder's image view and selection-marker view from its item view, and
 * clears both on unbind. The holder's constructor triggers this binding with the row's item view
 * as the source.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ChoiceImageListAdapter$ChoiceImageListViewHolder_ViewBinding implements Unbinder {
  private ChoiceImageListAdapter.ChoiceImageListViewHolder target;

  @UiThread
  public ChoiceImageListAdapter$ChoiceImageListViewHolder_ViewBinding(ChoiceImageListAdapter.ChoiceImageListViewHolder target,
      View source) {
    this.target = target;

    target.iv_choice_image_single_item = Utils.findRequiredViewAsType(source, R.id.iv_choice_image_single_item, "field 'iv_choice_image_single_item'", ImageView.class);
    // The marker is looked up as a plain View, because only its visibility is used.
    target.view_image_single_item_select = Utils.findRequiredView(source, R.id.view_image_single_item_select, "field 'view_image_single_item_select'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceImageListAdapter.ChoiceImageListViewHolder target = this.target;
    // A second unbind throws, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_choice_image_single_item = null;
    target.view_image_single_item_select = null;
  }
}
