/*
 * Connects SelectCommunityChildAdapter.ViewHolder to its item layout. The constructor finds the
 * name text, count text and avatar image by id in the inflated view and stores them in the
 * holder's fields, and unbind clears them again.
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

public class SelectCommunityChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCommunityChildAdapter.ViewHolder target;

  @UiThread
  public SelectCommunityChildAdapter$ViewHolder_ViewBinding(SelectCommunityChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, and the
    // quoted field name appears in that error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCommunityChildAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_count = null;
    target.iv_avatar = null;
  }
}
