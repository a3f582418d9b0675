/*
 * Finds the six views of the UserCenterPostFragment layout in a given root and assigns them to the
 * fragment's fields, and unbind nulls them again. Only the two-argument constructor exists, so the
 * caller must pass the fragment's inflated view as the root. Each lookup fails if its id is
 * missing or the view has the wrong type.
 */
package com.renrovan.topgamers.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class UserCenterPostFragment_ViewBinding implements Unbinder {
  private UserCenterPostFragment target;

  @UiThread
  public UserCenterPostFragment_ViewBinding(UserCenterPostFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hotsmartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerCollect = Utils.findRequiredViewAsType(source, R.id.collect_recycler, "field 'mRecyclerCollect'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterPostFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be freed while the fragment instance survives.
    target.smartRefreshLayout = null;
    target.mRecyclerCollect = null;
    target.rl_nodata = null;
    target.text_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
