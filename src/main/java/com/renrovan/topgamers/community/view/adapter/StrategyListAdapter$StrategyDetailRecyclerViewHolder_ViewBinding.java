/*
 * Connects the five views of a StrategyListAdapter row holder to that holder's fields by looking
 * each one up by id in the row view. It also clears those fields again when unbind is called.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class StrategyListAdapter$StrategyDetailRecyclerViewHolder_ViewBinding implements Unbinder {
  private StrategyListAdapter.StrategyDetailRecyclerViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, and the
   * quoted field name goes into the error, so the row layout must hold all five ids.
   */
  public StrategyListAdapter$StrategyDetailRecyclerViewHolder_ViewBinding(
      StrategyListAdapter.StrategyDetailRecyclerViewHolder target, View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind fails here because the first one set target to null; the local copy keeps
    // the holder reachable while its view fields are nulled.
    StrategyListAdapter.StrategyDetailRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_user_name = null;
    target.tv_count = null;
  }
}
