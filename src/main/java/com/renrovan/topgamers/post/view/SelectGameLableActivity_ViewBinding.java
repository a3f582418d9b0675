/*
 * Connects SelectGameLableActivity's view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * looks up each required id in the given source view and stores it in the matching field; the
 * quoted field name goes into the failure message if a view is missing. unbind nulls those fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectGameLableActivity_ViewBinding implements Unbinder {
  private SelectGameLableActivity target;

  public SelectGameLableActivity_ViewBinding(SelectGameLableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectGameLableActivity_ViewBinding(SelectGameLableActivity target, View source) {
    this.target = target;

    target.top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'top_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty_view = Utils.findRequiredView(source, R.id.rl_nodata, "field 'empty_view'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  public void unbind() {
    SelectGameLableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_title = null;
    target.recyclerView = null;
    target.empty_view = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
