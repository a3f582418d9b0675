/*
 * Binds the fragment's views by id. The constructor looks up each required view in source, casts
 * it to its declared type where one is given, and assigns it to the fragment's package-private
 * fields. unbind nulls those fields and drops the fragment reference.
 */
package com.renrovan.topgamers.account.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class VideoCollectFragment_ViewBinding implements Unbinder {
  private VideoCollectFragment target;

  public VideoCollectFragment_ViewBinding(VideoCollectFragment target, View source) {
    this.target = target;

    target.hr_refresh = Utils.findRequiredViewAsType(source, R.id.hr_refresh, "field 'hr_refresh'", SmartRefreshLayout.class);
    target.rlv_video_list = Utils.findRequiredViewAsType(source, R.id.rlv_video_list, "field 'rlv_video_list'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.rl_nodata, "field 'emptyView'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoCollectFragment target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hr_refresh = null;
    target.rlv_video_list = null;
    target.emptyView = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
    target.text_nodata = null;
  }
}
