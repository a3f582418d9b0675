/*
 * Stores the rl_topic RecyclerView found in the topic row into the topic holder and clears it on
 * unbind. The holder gives it a horizontal layout manager after binding, and each bind of the row
 * installs a new topic adapter on it.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityListAdapter$CommunityTopicViewHolder_ViewBinding implements Unbinder {
  private CommunityListAdapter.CommunityTopicViewHolder target;

  public CommunityListAdapter$CommunityTopicViewHolder_ViewBinding(
      CommunityListAdapter.CommunityTopicViewHolder target, View source) {
    this.target = target;

    target.rl_topic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rl_topic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunityListAdapter.CommunityTopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_topic = null;
  }
}
