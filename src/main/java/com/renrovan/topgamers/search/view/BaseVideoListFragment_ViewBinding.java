/*
 * Connects BaseVideoListFragment's five view fields to the views of an inflated layout and
 * disconnects them again. The constructor looks up each view by id in source and assigns it.
 * unbind clears the fields, so later code must null-check them, as hiddenEmptyView and
 * showEmptyView do.
 */
package com.renrovan.topgamers.search.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class BaseVideoListFragment_ViewBinding implements Unbinder {
  private BaseVideoListFragment target;

  public BaseVideoListFragment_ViewBinding(BaseVideoListFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is absent; the typed form
    // also fails when the view has another class.
    target.hr_refresh = Utils.findRequiredViewAsType(source, R.id.hr_refresh, "field 'hr_refresh'", SmartRefreshLayout.class);
    target.rlv_video_list = Utils.findRequiredViewAsType(source, R.id.rlv_video_list, "field 'rlv_video_list'", RecyclerView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
  }

  @Override
  public void unbind() {
    BaseVideoListFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hr_refresh = null;
    target.rlv_video_list = null;
    target.empty_view = null;
    target.cl_error_net = null;
    target.rl_error_net = null;
  }
}
