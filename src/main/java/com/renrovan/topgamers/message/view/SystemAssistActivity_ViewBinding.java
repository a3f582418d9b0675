/*
 * Wires SystemAssistActivity's seven view fields to their layout IDs and clears them again in
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root it is given. Each lookup fails with the quoted field name if
 * the view is missing or has the wrong type. unbind may run only once, because a second call finds
 * target already null and throws.
 */
package com.renrovan.topgamers.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class SystemAssistActivity_ViewBinding implements Unbinder {
  private SystemAssistActivity target;

  public SystemAssistActivity_ViewBinding(SystemAssistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemAssistActivity_ViewBinding(SystemAssistActivity target, View source) {
    this.target = target;

    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  public void unbind() {
    SystemAssistActivity target = this.target;
    // target acts as the bound flag and is nulled before the fields, so a repeated unbind is
    // caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.smart_refresh = null;
    target.rlv_list = null;
    target.rl_nodata = null;
    target.text_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
