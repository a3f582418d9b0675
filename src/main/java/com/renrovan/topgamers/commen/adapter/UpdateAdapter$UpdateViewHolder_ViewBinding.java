/*
 * Wires the number and description TextViews of an UpdateViewHolder by id and nulls them on
 * unbind.
 */
package com.renrovan.topgamers.commen.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class UpdateAdapter$UpdateViewHolder_ViewBinding implements Unbinder {
  private UpdateAdapter.UpdateViewHolder target;

  @UiThread
  public UpdateAdapter$UpdateViewHolder_ViewBinding(UpdateAdapter.UpdateViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist as TextViews in the item view inflated from layout_update_item, or the
    // lookup throws.
    target.tv_update_item_num = Utils.findRequiredViewAsType(source, R.id.tv_update_item_num, "field 'tv_update_item_num'", TextView.class);
    target.tv_update_item_desc = Utils.findRequiredViewAsType(source, R.id.tv_update_item_desc, "field 'tv_update_item_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAdapter.UpdateViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_update_item_num = null;
    target.tv_update_item_desc = null;
  }
}
