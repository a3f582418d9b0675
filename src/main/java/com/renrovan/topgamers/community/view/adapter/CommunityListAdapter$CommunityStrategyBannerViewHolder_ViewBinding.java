/*
 * Binds the rc_strategy_banner RecyclerView into the strategy-banner holder and nulls it on
 * unbind. The holder gives that list a two-column grid layout manager right after binding, and the
 * adapter replaces the list's adapter on every bind.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityListAdapter$CommunityStrategyBannerViewHolder_ViewBinding implements Unbinder {
  private CommunityListAdapter.CommunityStrategyBannerViewHolder target;

  public CommunityListAdapter$CommunityStrategyBannerViewHolder_ViewBinding(
      CommunityListAdapter.CommunityStrategyBannerViewHolder target, View source) {
    this.target = target;

    target.rc_strategy_banner = Utils.findRequiredViewAsType(source, R.id.rc_strategy_banner, "field 'rc_strategy_banner'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityListAdapter.CommunityStrategyBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_strategy_banner = null;
  }
}
