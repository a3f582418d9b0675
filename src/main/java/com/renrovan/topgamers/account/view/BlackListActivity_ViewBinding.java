/*
 * Looks up the black-list screen's title, refresh layout, list, empty-state and network-error
 * views in a root view and stores them in the activity's fields, and unbind clears those fields
 * again. Binding happens only in the constructors, so it must run after the activity's layout is
 * set, and unbind may run once.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class BlackListActivity_ViewBinding implements Unbinder {
  private BlackListActivity target;

  public BlackListActivity_ViewBinding(BlackListActivity target) {
    // The activity's decor view is the search root, so this works only once the window's content
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.smart_refresh_black_list = Utils.findRequiredViewAsType(source, R.id.smart_refresh_black_list, "field 'smart_refresh_black_list'", SmartRefreshLayout.class);
    target.rlv_black_list = Utils.findRequiredViewAsType(source, R.id.rlv_black_list, "field 'rlv_black_list'", RecyclerView.class);
    // These three views are stored as plain View objects with no cast, so any view type with the
    // id is accepted.
    target.cl_no_data = Utils.findRequiredView(source, R.id.cl_no_data, "field 'cl_no_data'");
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  public void unbind() {
    BlackListActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call leaves the stored
    // target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_top_title = null;
    target.smart_refresh_black_list = null;
    target.rlv_black_list = null;
    target.cl_no_data = null;
    target.text_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
