/*
 * Binds the fragment's seven view fields from the inflated layout by id and clears them again on
 * unbind. The constructor uses ButterKnife's required-view helpers, which fail when a view is
 * missing or has the wrong type. unbind nulls its target first, so a second call throws
 * IllegalStateException.
 */
package com.renrovan.topgamers.user.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class UserVideosFragment_ViewBinding implements Unbinder {
  private UserVideosFragment target;

  @UiThread
  public UserVideosFragment_ViewBinding(UserVideosFragment target, View source) {
    this.target = target;

    target.rlv_user_video_list = Utils.findRequiredViewAsType(source, R.id.rlv_user_video_list, "field 'rlv_user_video_list'", RecyclerView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.tv_empty_view_make = Utils.findRequiredViewAsType(source, R.id.tv_empty_view_make, "field 'tv_empty_view_make'", TextView.class);
    // empty_view, rl_error_net and cl_error_net are fetched as plain Views, so no type check
    // applies to them.
    target.empty_view = Utils.findRequiredView(source, R.id.rl_nodata, "field 'empty_view'");
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  public void unbind() {
    UserVideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_user_video_list = null;
    target.smart_refresh = null;
    target.tv_empty_view_make = null;
    target.empty_view = null;
    target.text_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
