/*
 * Looks up the banner view by id in the inflated row and stores it in the holder's banner field,
 * then clears that field again on unbind. The target reference is dropped first, so a second
 * unbind call throws instead of running twice.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.banner.Banner;

public class CommunityListAdapter$CommunityBannerViewHolder_ViewBinding implements Unbinder {
  private CommunityListAdapter.CommunityBannerViewHolder target;

  public CommunityListAdapter$CommunityBannerViewHolder_ViewBinding(
      CommunityListAdapter.CommunityBannerViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    CommunityListAdapter.CommunityBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
