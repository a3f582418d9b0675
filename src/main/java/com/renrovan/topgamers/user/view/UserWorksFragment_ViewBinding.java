/*
 * Binds eight views from a UserWorksFragment layout to the fragment's fields, and clears those
 * fields again on unbind. The constructor looks up each id under the given root view. A missing
 * view makes the ButterKnife lookup throw, so the layout must contain every id. unbind is meant to
 * be called once, after the constructor; a second call throws.
 */
package com.renrovan.topgamers.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class UserWorksFragment_ViewBinding implements Unbinder {
  private UserWorksFragment target;

  public UserWorksFragment_ViewBinding(UserWorksFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view, and it fails with a message naming the
    // field if the view has a different type.
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rlv_user_works_list = Utils.findRequiredViewAsType(source, R.id.rlv_user_works_list, "field 'rlv_user_works_list'", RecyclerView.class);
    // rl_nodata and the other plain findRequiredView fields are bound as bare View, so no cast is
    // checked.
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    target.tv_empty_view_make = Utils.findRequiredView(source, R.id.tv_empty_view_make, "field 'tv_empty_view_make'");
    target.not_data_icon = Utils.findRequiredView(source, R.id.not_data_icon, "field 'not_data_icon'");
  }

  @Override
  public void unbind() {
    UserWorksFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later unbind hits the check
    // above.
    this.target = null;

    // Nulling every field stops the fragment from keeping references to views of a layout that is
    // no longer in use.
    target.smart_refresh = null;
    target.rlv_user_works_list = null;
    target.rl_nodata = null;
    target.text_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
    target.tv_empty_view_make = null;
    target.not_data_icon = null;
  }
}
