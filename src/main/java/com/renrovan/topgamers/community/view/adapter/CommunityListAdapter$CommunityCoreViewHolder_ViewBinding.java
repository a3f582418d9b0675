/*
 * Fills the core holder's cl_core_column field with the RecyclerView found by id in the row, and
 * unbind nulls that field. The holder's constructor depends on this lookup, because it sets a
 * layout manager on the field right after ButterKnife.bind returns.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityListAdapter$CommunityCoreViewHolder_ViewBinding implements Unbinder {
  private CommunityListAdapter.CommunityCoreViewHolder target;

  public CommunityListAdapter$CommunityCoreViewHolder_ViewBinding(
      CommunityListAdapter.CommunityCoreViewHolder target, View source) {
    this.target = target;

    target.cl_core_column = Utils.findRequiredViewAsType(source, R.id.cl_core_column, "field 'cl_core_column'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityListAdapter.CommunityCoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_core_column = null;
  }
}
