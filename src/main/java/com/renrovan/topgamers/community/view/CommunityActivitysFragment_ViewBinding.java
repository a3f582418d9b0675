/*
 * Binds the recycler_view and smartRefreshLayout fields of CommunityActivitysFragment to views
 * under the given root, and sets them back to null in unbind.
 */
package com.renrovan.topgamers.community.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class CommunityActivitysFragment_ViewBinding implements Unbinder {
  private CommunityActivitysFragment target;

  /**
   * source is the root view to search, and each lookup throws an exception naming the field if the
   * id is missing or the view is of a different type.
   */
  public CommunityActivitysFragment_ViewBinding(CommunityActivitysFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommunityActivitysFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.smartRefreshLayout = null;
  }
}
