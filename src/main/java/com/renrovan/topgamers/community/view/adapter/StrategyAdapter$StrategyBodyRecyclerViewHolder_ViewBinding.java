/*
 * Connects StrategyAdapter.StrategyBodyRecyclerViewHolder to its section layout. The constructor
 * finds the section title, the "see more" text and icon, and the nested RecyclerView by id and
 * assigns them to the holder; unbind nulls them again. The holder's constructor relies on these
 * fields being set, because it adds a layout manager and click listeners right after binding.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class StrategyAdapter$StrategyBodyRecyclerViewHolder_ViewBinding implements Unbinder {
  private StrategyAdapter.StrategyBodyRecyclerViewHolder target;

  @UiThread
  public StrategyAdapter$StrategyBodyRecyclerViewHolder_ViewBinding(
      StrategyAdapter.StrategyBodyRecyclerViewHolder target, View source) {
    this.target = target;

    // Any missing id or mismatched view type throws here, with the quoted field name in the
    // message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_see_more = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tv_see_more'", TextView.class);
    target.iv_see_more = Utils.findRequiredViewAsType(source, R.id.iv_see_more, "field 'iv_see_more'", ImageView.class);
    target.rl_recyclerview = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview, "field 'rl_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyAdapter.StrategyBodyRecyclerViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_see_more = null;
    target.iv_see_more = null;
    target.rl_recyclerview = null;
  }
}
