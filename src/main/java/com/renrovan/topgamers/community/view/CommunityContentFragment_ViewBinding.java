/*
 * Binds the many view fields of CommunityContentFragment to views under a given root and clears
 * every one of them in unbind. These cover its no-data and network-error views, two sliding pagers
 * with their tab layout and indicator row, the community header and join controls, the collapsing
 * app bar and toolbar, and the back and change controls. The constructor needs the fragment's
 * layout to exist already under source, and unbind may run only once.
 */
package com.renrovan.topgamers.community.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class CommunityContentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and being null is how a repeated unbind is detected.
   */
  private CommunityContentFragment target;

  /**
   * All 27 lookups are required: the first missing id or wrong type throws an exception naming the
   * field, and the fields after it are never assigned.
   */
  public CommunityContentFragment_ViewBinding(CommunityContentFragment target, View source) {
    this.target = target;

    // Fields bound with findRequiredView get a plain View with no type check, while the typed
    // lookups also check the class.
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    // Both pagers must be ViewPagerSlide instances, and tab_layout must be a TabLayout, or binding
    // stops here.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.module_viewpager = Utils.findRequiredViewAsType(source, R.id.module_viewpager, "field 'module_viewpager'", ViewPagerSlide.class);
    target.cl_modules = Utils.findRequiredView(source, R.id.cl_modules, "field 'cl_modules'");
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
    target.cl_single_detail = Utils.findRequiredView(source, R.id.cl_single_detail, "field 'cl_single_detail'");
    target.marginSpace = Utils.findRequiredView(source, R.id.marginSpace, "field 'marginSpace'");
    target.tv_community_name = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tv_community_name'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.iv_community_avatar = Utils.findRequiredViewAsType(source, R.id.iv_community_avatar, "field 'iv_community_avatar'", ImageView.class);
    target.iv_backgound = Utils.findRequiredViewAsType(source, R.id.iv_backgound, "field 'iv_backgound'", ImageView.class);
    target.tv_join_count = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'tv_join_count'", TextView.class);
    target.cl_join_detail = Utils.findRequiredView(source, R.id.cl_join_detail, "field 'cl_join_detail'");
    target.cl_join = Utils.findRequiredView(source, R.id.cl_join, "field 'cl_join'");
    // appbar_layout must be an AppBarLayout and toolbar an appcompat Toolbar, whereas
    // collapse_layout only has to exist.
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.collapse_layout = Utils.findRequiredView(source, R.id.collapse_layout, "field 'collapse_layout'");
    target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cl_tool_view = Utils.findRequiredView(source, R.id.cl_tool_view, "field 'cl_tool_view'");
    target.top_alpha_view = Utils.findRequiredView(source, R.id.top_alpha_view, "field 'top_alpha_view'");
    target.iv_community_change_detail = Utils.findRequiredView(source, R.id.iv_community_change_detail, "field 'iv_community_change_detail'");
    target.iv_community_change = Utils.findRequiredView(source, R.id.iv_community_change, "field 'iv_community_change'");
    target.ll_single_info_top_back = Utils.findRequiredView(source, R.id.ll_single_info_top_back, "field 'll_single_info_top_back'");
    target.ll_back = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back'");
  }

  /**
   * Setting each reference to null lets the fragment stop holding its old views once this has run.
   */
  @Override
  public void unbind() {
    CommunityContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // Resets every field the constructor set, in the same order, so a field added to one list must
    // also be added to the other.
    target.rl_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
    target.viewpager = null;
    target.tab_layout = null;
    target.module_viewpager = null;
    target.cl_modules = null;
    target.ll_indicator = null;
    target.cl_single_detail = null;
    target.marginSpace = null;
    target.tv_community_name = null;
    target.tv_top_title = null;
    target.iv_community_avatar = null;
    target.iv_backgound = null;
    target.tv_join_count = null;
    target.cl_join_detail = null;
    target.cl_join = null;
    target.appbar_layout = null;
    target.collapse_layout = null;
    target.parentView = null;
    target.toolbar = null;
    target.cl_tool_view = null;
    target.top_alpha_view = null;
    target.iv_community_change_detail = null;
    target.iv_community_change = null;
    target.ll_single_info_top_back = null;
    target.ll_back = null;
  }
}
