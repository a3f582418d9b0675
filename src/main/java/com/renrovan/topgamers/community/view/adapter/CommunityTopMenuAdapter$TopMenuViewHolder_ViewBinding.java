/*
 * Wires a top-menu row holder to its title view and releases it: the constructor finds the
 * required tv_title view inside the row and stores it on the holder, and unbind() clears that
 * field along with the held reference.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityTopMenuAdapter$TopMenuViewHolder_ViewBinding implements Unbinder {
  private CommunityTopMenuAdapter.TopMenuViewHolder target;

  @UiThread
  public CommunityTopMenuAdapter$TopMenuViewHolder_ViewBinding(
      CommunityTopMenuAdapter.TopMenuViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityTopMenuAdapter.TopMenuViewHolder target = this.target;
    // A second call finds the reference already cleared and throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
