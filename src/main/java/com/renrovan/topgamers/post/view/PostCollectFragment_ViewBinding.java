/*
 * Connects PostCollectFragment's bound view fields to the views in its layout and releases them
 * again. The constructor looks up each required view by id in source and assigns it to the
 * matching field. unbind sets those fields back to null.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class PostCollectFragment_ViewBinding implements Unbinder {
  private PostCollectFragment target;

  public PostCollectFragment_ViewBinding(PostCollectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type; the quoted field name appears in that error message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hotsmartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerCollect = Utils.findRequiredViewAsType(source, R.id.collect_recycler, "field 'mRecyclerCollect'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  public void unbind() {
    PostCollectFragment target = this.target;
    // A second unbind call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRecyclerCollect = null;
    target.rl_nodata = null;
    target.text_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
