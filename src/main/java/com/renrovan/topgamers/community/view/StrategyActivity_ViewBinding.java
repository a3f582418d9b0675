/*
 * Connects StrategyActivity's annotated view fields to the views in its layout and later releases
 * them. The one-argument constructor searches the activity window's decor view; the two-argument
 * one looks up each id under the given root with Butter Knife's Utils, which fails when a view is
 * missing or, for typed fields, of the wrong class. unbind clears the six fields and the stored
 * target, so calling it twice throws.
 */
package com.renrovan.topgamers.community.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class StrategyActivity_ViewBinding implements Unbinder {
  private StrategyActivity target;

  @UiThread
  public StrategyActivity_ViewBinding(StrategyActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyActivity_ViewBinding(StrategyActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlv_recyclerview = Utils.findRequiredViewAsType(source, R.id.rlv_recyclerview, "field 'rlv_recyclerview'", RecyclerView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    // These three are fetched untyped because the activity uses them only as plain Views for
    // visibility and click handling.
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyActivity target = this.target;
    // The stored target doubles as the bound-state flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlv_recyclerview = null;
    target.tv_top_title = null;
    target.rl_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
