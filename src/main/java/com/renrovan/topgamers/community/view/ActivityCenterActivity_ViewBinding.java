/*
 * Binds the six view fields of ActivityCenterActivity to the views with matching ids and clears
 * them again in unbind, which may run only once.
 */
package com.renrovan.topgamers.community.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class ActivityCenterActivity_ViewBinding implements Unbinder {
  private ActivityCenterActivity target;

  /**
   * Looks the views up from the window's decor view, so the activity's content view must already
   * be set when this runs.
   */
  public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has another type.
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityCenterActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.recycler_view = null;
    target.rl_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
    target.smartRefreshLayout = null;
  }
}
