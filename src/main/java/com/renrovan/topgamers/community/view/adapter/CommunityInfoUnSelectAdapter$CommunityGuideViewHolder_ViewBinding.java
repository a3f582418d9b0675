/*
 * Connects a CommunityInfoUnSelectAdapter.CommunityGuideViewHolder to the views of one inflated
 * item and later releases them. The constructor looks up each view by id under the source view and
 * stores it in the holder's fields. unbind drops the held reference first and then nulls those
 * same fields, so a second call throws instead of running twice.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityInfoUnSelectAdapter$CommunityGuideViewHolder_ViewBinding implements Unbinder {
  private CommunityInfoUnSelectAdapter.CommunityGuideViewHolder target;

  @UiThread
  public CommunityInfoUnSelectAdapter$CommunityGuideViewHolder_ViewBinding(
      CommunityInfoUnSelectAdapter.CommunityGuideViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view there has a different type.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // cl_subscribe is fetched as a plain View, so any view class under that id is accepted.
    target.cl_subscribe = Utils.findRequiredView(source, R.id.cl_subscribe, "field 'cl_subscribe'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityInfoUnSelectAdapter.CommunityGuideViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_name = null;
    target.tv_count = null;
    target.cl_subscribe = null;
  }
}
