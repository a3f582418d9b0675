/*
 * Connects GuideActivity's bound fields to views in the activity's layout, and releases them again
 * when unbind is called. Construction looks up each id once and assigns the view straight into the
 * activity's package-visible fields, and unbind clears them in the same set.
 */
package com.renrovan.topgamers.guide.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent, and the typed lookups also throw when the view has
    // the wrong class; the quoted field name appears in the error.
    target.rl_guide = Utils.findRequiredView(source, R.id.rl_guide, "field 'rl_guide'");
    target.include_guide_no_permission = Utils.findRequiredView(source, R.id.include_guide_no_permission, "field 'include_guide_no_permission'");
    target.iv_guide_permission_write_external_status = Utils.findRequiredViewAsType(source, R.id.iv_guide_permission_write_external_status, "field 'iv_guide_permission_write_external_status'", ImageView.class);
    target.iv_guide_permission_request = Utils.findRequiredViewAsType(source, R.id.iv_guide_permission_request, "field 'iv_guide_permission_request'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_select_count = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);
    target.view_select_lables = Utils.findRequiredView(source, R.id.view_select_lables, "field 'view_select_lables'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A binding can be released once: the target reference is cleared first, so a second call
    // throws, and then each field is nulled so the activity stops holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_guide = null;
    target.include_guide_no_permission = null;
    target.iv_guide_permission_write_external_status = null;
    target.iv_guide_permission_request = null;
    target.mRecyclerView = null;
    target.tv_select_count = null;
    target.view_select_lables = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
    target.rl_nodata = null;
  }
}
