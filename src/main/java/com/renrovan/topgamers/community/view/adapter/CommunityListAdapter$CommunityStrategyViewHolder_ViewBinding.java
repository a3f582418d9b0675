/*
 * Looks up the strategy section's title text, the two "see more" views and the nested RecyclerView
 * by id and stores them in the strategy holder; unbind clears all four. The two "see more" views
 * get the holder as click listener, and the RecyclerView receives a two-column grid and a new
 * adapter on each bind.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityListAdapter$CommunityStrategyViewHolder_ViewBinding implements Unbinder {
  private CommunityListAdapter.CommunityStrategyViewHolder target;

  public CommunityListAdapter$CommunityStrategyViewHolder_ViewBinding(
      CommunityListAdapter.CommunityStrategyViewHolder target, View source) {
    this.target = target;

    target.tv_strategy_name = Utils.findRequiredViewAsType(source, R.id.tv_strategy_name, "field 'tv_strategy_name'", TextView.class);
    // Both the text and the arrow image are bound so that a tap on either one is forwarded through
    // the holder's onClick to the adapter's item listener.
    target.tv_strategy_see_more = Utils.findRequiredViewAsType(source, R.id.tv_strategy_see_more, "field 'tv_strategy_see_more'", TextView.class);
    target.iv_strategy_see_more = Utils.findRequiredViewAsType(source, R.id.iv_strategy_see_more, "field 'iv_strategy_see_more'", ImageView.class);
    target.rl_strategy_recyclerview = Utils.findRequiredViewAsType(source, R.id.rl_strategy_recyclerview, "field 'rl_strategy_recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityListAdapter.CommunityStrategyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_strategy_name = null;
    target.tv_strategy_see_more = null;
    target.iv_strategy_see_more = null;
    target.rl_strategy_recyclerview = null;
  }
}
