/*
 * Looks up each bound view of SystemNotifyActivity by ID and stores it in the matching field, and
 * unbind nulls those fields again. The one-argument constructor uses the window's decor view as
 * the search root. Every lookup fails with the quoted field name when the ID is absent or the view
 * has another type. A second unbind call throws, because target is already null by then.
 */
package com.renrovan.topgamers.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class SystemNotifyActivity_ViewBinding implements Unbinder {
  private SystemNotifyActivity target;

  public SystemNotifyActivity_ViewBinding(SystemNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemNotifyActivity_ViewBinding(SystemNotifyActivity target, View source) {
    this.target = target;

    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    // The field name and the ID differ here: tv_nodata is bound to R.id.text_nodata.
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'tv_nodata'", TextView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  public void unbind() {
    SystemNotifyActivity target = this.target;
    // target is nulled before the fields are cleared, so it serves as the already-unbound marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.smart_refresh = null;
    target.rlv_list = null;
    target.tv_nodata = null;
    target.rl_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
