/*
 * Binds ChallengeVideoListFragment's five view fields from the inflated layout and clears them
 * again. The constructor looks up each id under the source view and stores it in the fragment;
 * ButterKnife's Utils throws if a required view is missing. unbind nulls those fields and drops
 * the fragment reference.
 */
package com.renrovan.topgamers.topic.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class ChallengeVideoListFragment_ViewBinding implements Unbinder {
  private ChallengeVideoListFragment target;

  public ChallengeVideoListFragment_ViewBinding(ChallengeVideoListFragment target, View source) {
    this.target = target;

    target.hr_refresh = Utils.findRequiredViewAsType(source, R.id.hr_refresh, "field 'hr_refresh'", SmartRefreshLayout.class);
    target.rlv_video_list = Utils.findRequiredViewAsType(source, R.id.rlv_video_list, "field 'rlv_video_list'", RecyclerView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  public void unbind() {
    ChallengeVideoListFragment target = this.target;
    // A second unbind call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hr_refresh = null;
    target.rlv_video_list = null;
    target.empty_view = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
