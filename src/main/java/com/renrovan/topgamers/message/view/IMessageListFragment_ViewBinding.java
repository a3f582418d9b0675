/*
 * Binds the five view fields of IMessageListFragment by id from a given root view, and clears them
 * again in unbind. findRequiredView and findRequiredViewAsType throw if an id is missing from the
 * layout or has the wrong view type, and name the field in the message. unbind may be called once
 * per binding.
 */
package com.renrovan.topgamers.message.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class IMessageListFragment_ViewBinding implements Unbinder {
  private IMessageListFragment target;

  @UiThread
  public IMessageListFragment_ViewBinding(IMessageListFragment target, View source) {
    this.target = target;

    target.rlv_msg_list = Utils.findRequiredViewAsType(source, R.id.rlv_msg_list, "field 'rlv_msg_list'", RecyclerView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.icon_nodata = Utils.findRequiredViewAsType(source, R.id.icon_nodata, "field 'icon_nodata'", ImageView.class);
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the null check instead
    // of touching the fragment again.
    this.target = null;

    target.rlv_msg_list = null;
    target.rl_nodata = null;
    target.icon_nodata = null;
    target.text_nodata = null;
    target.smart_refresh = null;
  }
}
