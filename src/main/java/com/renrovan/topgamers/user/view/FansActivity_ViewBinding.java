/*
 * Fills FansActivity's seven view fields from a root view and nulls them again on unbind. It binds
 * fields only and attaches no listeners, so it keeps no extra view references to clean up.
 * rlv_fans_list is looked up by R.id.rlv_follow_list, the id from the shared follow layout.
 */
package com.renrovan.topgamers.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  public FansActivity_ViewBinding(FansActivity target) {
    // With no root given, the window decor view is used, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so if the layout lacks any of these ids, Butterknife throws and the
   * earlier fields stay set.
   */
  public FansActivity_ViewBinding(FansActivity target, View source) {
    this.target = target;

    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.rlv_fans_list = Utils.findRequiredViewAsType(source, R.id.rlv_follow_list, "field 'rlv_fans_list'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hotsmartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    // These three are bound as plain Views with no cast, so any view type is accepted for them.
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  /**
   * Nulls the bound fields so the activity no longer holds its views. A second call throws,
   * because target is cleared on the first.
   */
  @Override
  public void unbind() {
    FansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.rlv_fans_list = null;
    target.smartRefreshLayout = null;
    target.text_nodata = null;
    target.rl_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
