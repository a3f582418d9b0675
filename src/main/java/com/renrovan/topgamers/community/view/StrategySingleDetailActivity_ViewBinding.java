/*
 * Connects StrategySingleDetailActivity's annotated view fields to the views in its layout, using
 * the same ids as StrategyActivity's binding. The one-argument constructor starts from the
 * activity window's decor view; the two-argument one looks up each id under the given root with
 * Butter Knife's Utils, failing when a required view is missing or, for the three typed fields, of
 * another class. unbind clears all six fields and the stored target, and a second call throws
 * IllegalStateException.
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

public class StrategySingleDetailActivity_ViewBinding implements Unbinder {
  private StrategySingleDetailActivity target;

  @UiThread
  public StrategySingleDetailActivity_ViewBinding(StrategySingleDetailActivity target) {
    // Delegates with the decor view as root so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategySingleDetailActivity_ViewBinding(StrategySingleDetailActivity target,
                                                  View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlv_recyclerview = Utils.findRequiredViewAsType(source, R.id.rlv_recyclerview, "field 'rlv_recyclerview'", RecyclerView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    // Fetched without a type check because the activity only toggles their visibility and sets a
    // click listener.
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategySingleDetailActivity target = this.target;
    // A null target means unbind already ran, so the fields are not cleared a second time.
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
