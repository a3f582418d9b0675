/*
 * Binds the cover image of StrategyBannerAdapter.StrategyBannerRecyclerViewHolder. The constructor
 * looks up iv_cover by id in the item view and throws, naming the field, if the view is missing or
 * not an ImageView. unbind clears the field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class StrategyBannerAdapter$StrategyBannerRecyclerViewHolder_ViewBinding implements Unbinder {
  private StrategyBannerAdapter.StrategyBannerRecyclerViewHolder target;

  @UiThread
  public StrategyBannerAdapter$StrategyBannerRecyclerViewHolder_ViewBinding(
      StrategyBannerAdapter.StrategyBannerRecyclerViewHolder target, View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyBannerAdapter.StrategyBannerRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
  }
}
