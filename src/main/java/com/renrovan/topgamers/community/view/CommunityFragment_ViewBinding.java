/*
 * Binds the view fields of a CommunityFragment to views found by id under a root view, and clears
 * them again on unbind. The constructor fills all eight fields in one pass, and unbind nulls the
 * same eight fields; each binding can be unbound only once.
 */
package com.renrovan.topgamers.community.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when its id is missing under source, so a
    // layout lacking any of these ids cannot be bound; the AsType lookups also cast the view to
    // the stated class.
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.icon_search = Utils.findRequiredView(source, R.id.icon_search, "field 'icon_search'");
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.cl_top_tab = Utils.findRequiredView(source, R.id.cl_top_tab, "field 'cl_top_tab'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
    target.mRootView = null;
    target.icon_search = null;
    target.tab_layout = null;
    target.cl_top_tab = null;
    target.viewpager = null;
  }
}
