/*
 * Binds the fragment's list, refresh layout, empty view, error container and retry view from the
 * inflated layout into its fields, and unbind sets all five back to null. unbind throws
 * IllegalStateException if it is called again after the bindings were cleared.
 */
package com.renrovan.topgamers.account.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class TopicCollectFragment_ViewBinding implements Unbinder {
  private TopicCollectFragment target;

  public TopicCollectFragment_ViewBinding(TopicCollectFragment target, View source) {
    this.target = target;

    target.rlv_collect_topic = Utils.findRequiredViewAsType(source, R.id.rlv_collect_topic, "field 'rlv_collect_topic'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    // The three state views are looked up without a type check and stored as plain View, so any
    // view class works for these ids.
    target.empty_view = Utils.findRequiredView(source, R.id.rl_nodata, "field 'empty_view'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  public void unbind() {
    TopicCollectFragment target = this.target;
    // A cleared target marks a finished unbind, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_collect_topic = null;
    target.smart_refresh = null;
    target.empty_view = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
