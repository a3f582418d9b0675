/*
 * Binds and releases the six view fields of SystemPriMsgActivity. The one-argument constructor
 * uses the window's decor view as the search root. The two-argument constructor finds each view by
 * id and required type and fails if one is missing or has another type. unbind nulls every field
 * and the target, and it throws if called again.
 */
package com.renrovan.topgamers.modules.privatemessage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class SystemPriMsgActivity_ViewBinding implements Unbinder {
  private SystemPriMsgActivity target;

  @UiThread
  public SystemPriMsgActivity_ViewBinding(SystemPriMsgActivity target) {
    // The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemPriMsgActivity_ViewBinding(SystemPriMsgActivity target, View source) {
    this.target = target;

    // Each field is assigned independently, so the order of these lookups does not matter.
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.rlv_msg_list = Utils.findRequiredViewAsType(source, R.id.rlv_msg_list, "field 'rlv_msg_list'", RecyclerView.class);
    target.et_msg_input = Utils.findRequiredViewAsType(source, R.id.et_msg_input, "field 'et_msg_input'", EditText.class);
    target.tv_msg_send = Utils.findRequiredViewAsType(source, R.id.tv_msg_send, "field 'tv_msg_send'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.iv_send_msg = Utils.findRequiredViewAsType(source, R.id.iv_send_msg, "field 'iv_send_msg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemPriMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.tv_top_title = null;
    target.rlv_msg_list = null;
    target.et_msg_input = null;
    target.tv_msg_send = null;
    target.smart_refresh = null;
    target.iv_send_msg = null;
  }
}
