/*
 * Finds the five views that MusicCollectFragment declares by id in the given root and stores them
 * in its fields: two typed as SmartRefreshLayout and RecyclerView, and three as plain Views. A
 * missing id or a view of the wrong type makes the lookup fail. unbind sets every field back to
 * null so the fragment no longer holds the views.
 */
package com.renrovan.topgamers.music.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class MusicCollectFragment_ViewBinding implements Unbinder {
  private MusicCollectFragment target;

  public MusicCollectFragment_ViewBinding(MusicCollectFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hotsmartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerCollect = Utils.findRequiredViewAsType(source, R.id.collect_recycler, "field 'mRecyclerCollect'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  public void unbind() {
    MusicCollectFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRecyclerCollect = null;
    target.rl_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
