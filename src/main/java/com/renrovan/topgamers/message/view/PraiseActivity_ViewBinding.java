/*
 * Connects PraiseActivity's annotated view fields to views by id. The constructor assigns all
 * seven fields from a root view, and unbind sets them back to null. A required lookup throws when
 * its id is missing or has the wrong type, so the layout must hold every one of these views.
 */
package com.renrovan.topgamers.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class PraiseActivity_ViewBinding implements Unbinder {
  private PraiseActivity target;

  /**
   * Without an explicit root, the lookups search the activity window's whole decor view.
   */
  @UiThread
  public PraiseActivity_ViewBinding(PraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraiseActivity_ViewBinding(PraiseActivity target, View source) {
    this.target = target;

    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rlv_praise_list = Utils.findRequiredViewAsType(source, R.id.rlv_praise_list, "field 'rlv_praise_list'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes unbind one-shot, so a second call throws.
    PraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.smart_refresh = null;
    target.rlv_praise_list = null;
    target.rl_nodata = null;
    target.text_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
