/*
 * Wires the tab holder's name TextView, view_dot and rl_name to views in the tab layout. The name
 * is type-checked by findRequiredViewAsType, and the other two are found as plain Views. unbind()
 * nulls all three fields so the holder drops the layout.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityTabAdapter$ImageTabRecyclerViewHolder_ViewBinding implements Unbinder {
  private CommunityTabAdapter.ImageTabRecyclerViewHolder target;

  @UiThread
  public CommunityTabAdapter$ImageTabRecyclerViewHolder_ViewBinding(
      CommunityTabAdapter.ImageTabRecyclerViewHolder target, View source) {
    this.target = target;

    target.tv_choice_tab_name = Utils.findRequiredViewAsType(source, R.id.tv_choice_tab_name, "field 'tv_choice_tab_name'", TextView.class);
    target.view_dot = Utils.findRequiredView(source, R.id.view_dot, "field 'view_dot'");
    target.rl_name = Utils.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityTabAdapter.ImageTabRecyclerViewHolder target = this.target;
    // The target is the bound flag, so a second unbind() call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_choice_tab_name = null;
    target.view_dot = null;
    target.rl_name = null;
  }
}
