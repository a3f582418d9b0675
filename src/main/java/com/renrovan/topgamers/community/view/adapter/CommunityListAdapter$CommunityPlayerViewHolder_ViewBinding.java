/*
 * Resolves the rl_player RecyclerView from the row view into the player holder and clears it on
 * unbind. findRequiredViewAsType throws when the id is missing or the view has another type, so a
 * layout without a matching RecyclerView fails when the holder is created, not at its first bind.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityListAdapter$CommunityPlayerViewHolder_ViewBinding implements Unbinder {
  private CommunityListAdapter.CommunityPlayerViewHolder target;

  public CommunityListAdapter$CommunityPlayerViewHolder_ViewBinding(
      CommunityListAdapter.CommunityPlayerViewHolder target, View source) {
    this.target = target;

    target.rl_player = Utils.findRequiredViewAsType(source, R.id.rl_player, "field 'rl_player'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityListAdapter.CommunityPlayerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_player = null;
  }
}
