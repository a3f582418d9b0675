/*
 * Finds the RecyclerView with id rc_head in the source view and stores it in the holder's rc_head
 * field. unbind clears that field and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class StrategyAdapter$StrategyHeadRecyclerViewHolder_ViewBinding implements Unbinder {
  private StrategyAdapter.StrategyHeadRecyclerViewHolder target;

  @UiThread
  public StrategyAdapter$StrategyHeadRecyclerViewHolder_ViewBinding(
      StrategyAdapter.StrategyHeadRecyclerViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView, quoting the field name.
    target.rc_head = Utils.findRequiredViewAsType(source, R.id.rc_head, "field 'rc_head'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyAdapter.StrategyHeadRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_head = null;
  }
}
