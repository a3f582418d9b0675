/*
 * Wires the section holder's fields to views in the item layout. The title, subtitle and edit
 * label are TextViews and the inner list is a RecyclerView, each cast and type-checked by
 * findRequiredViewAsType. The not-logged-in panel, login button and empty panel are found as plain
 * Views. unbind() nulls every field in the same order, so the holder no longer holds the layout.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunitySelectAdapter$CommunityGuideViewHolder_ViewBinding implements Unbinder {
  private CommunitySelectAdapter.CommunityGuideViewHolder target;

  @UiThread
  public CommunitySelectAdapter$CommunityGuideViewHolder_ViewBinding(
      CommunitySelectAdapter.CommunityGuideViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_little_title = Utils.findRequiredViewAsType(source, R.id.tv_little_title, "field 'tv_little_title'", TextView.class);
    target.tv_edite = Utils.findRequiredViewAsType(source, R.id.tv_edite, "field 'tv_edite'", TextView.class);
    // findRequiredView does no cast: these three fields are declared as View, and the adapter only
    // changes their visibility or listens for clicks.
    target.cl_nologin = Utils.findRequiredView(source, R.id.cl_nologin, "field 'cl_nologin'");
    target.tv_login = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.rc_select_item = Utils.findRequiredViewAsType(source, R.id.rc_select_item, "field 'rc_select_item'", RecyclerView.class);
    target.cl_empty_view = Utils.findRequiredView(source, R.id.cl_empty_view, "field 'cl_empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySelectAdapter.CommunityGuideViewHolder target = this.target;
    // The target acts as the bound flag and is nulled just below, so unbind() works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_little_title = null;
    target.tv_edite = null;
    target.cl_nologin = null;
    target.tv_login = null;
    target.rc_select_item = null;
    target.cl_empty_view = null;
  }
}
