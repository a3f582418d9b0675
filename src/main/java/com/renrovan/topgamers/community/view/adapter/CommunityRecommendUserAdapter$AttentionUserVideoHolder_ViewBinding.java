/*
 * Binds the holder's rl_player field to the RecyclerView with id rl_player inside the item view;
 * Utils.findRequiredViewAsType fails there if that view is missing or has another type. unbind()
 * releases the field again.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityRecommendUserAdapter$AttentionUserVideoHolder_ViewBinding implements Unbinder {
  private CommunityRecommendUserAdapter.AttentionUserVideoHolder target;

  @UiThread
  public CommunityRecommendUserAdapter$AttentionUserVideoHolder_ViewBinding(
      CommunityRecommendUserAdapter.AttentionUserVideoHolder target, View source) {
    this.target = target;

    target.rl_player = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rl_player'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityRecommendUserAdapter.AttentionUserVideoHolder target = this.target;
    // The target doubles as the bound flag: it is nulled below, so a second unbind() call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_player = null;
  }
}
