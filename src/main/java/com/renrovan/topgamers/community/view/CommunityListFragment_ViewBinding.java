/*
 * Binds thirteen view fields of a CommunityListFragment to views found by id under a root view.
 * They are a refresh layout, two recycler views, a recommended-users refresh layout and several
 * empty, error, margin and not-logged-in views. unbind nulls every field it set and drops the link
 * to the fragment, so the fragment must not use these fields afterwards.
 */
package com.renrovan.topgamers.community.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CustomSmartRefreshLayout;

public class CommunityListFragment_ViewBinding implements Unbinder {
  private CommunityListFragment target;

  @UiThread
  public CommunityListFragment_ViewBinding(CommunityListFragment target, View source) {
    this.target = target;

    // The view with id smartRefresh is cast to CustomSmartRefreshLayout, so a view of another
    // class fails here at bind time rather than later when the field is used.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", CustomSmartRefreshLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    target.include_attention_no_login = Utils.findRequiredView(source, R.id.include_attention_no_login, "field 'include_attention_no_login'");
    target.iv_home_no_login_go_login = Utils.findRequiredView(source, R.id.iv_home_no_login_go_login, "field 'iv_home_no_login_go_login'");
    // The view under cl_recommend_user must be a SmartRefreshLayout, because this lookup casts it
    // to that class.
    target.cl_recommend_user = Utils.findRequiredViewAsType(source, R.id.cl_recommend_user, "field 'cl_recommend_user'", SmartRefreshLayout.class);
    target.rc_recommend_user = Utils.findRequiredViewAsType(source, R.id.rc_recommend_user, "field 'rc_recommend_user'", RecyclerView.class);
    target.topic_empty_view = Utils.findRequiredView(source, R.id.topic_empty_view, "field 'topic_empty_view'");
    target.topic_error_view = Utils.findRequiredView(source, R.id.topic_error_view, "field 'topic_error_view'");
    target.topic_error_net = Utils.findRequiredView(source, R.id.topic_error_net, "field 'topic_error_net'");
    target.top_margin_view = Utils.findRequiredView(source, R.id.top_margin_view, "field 'top_margin_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityListFragment target = this.target;
    // A second unbind finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rl_content = null;
    target.rl_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
    target.include_attention_no_login = null;
    target.iv_home_no_login_go_login = null;
    target.cl_recommend_user = null;
    target.rc_recommend_user = null;
    target.topic_empty_view = null;
    target.topic_error_view = null;
    target.topic_error_net = null;
    target.top_margin_view = null;
  }
}
