/*
 * Binds the seven view fields of MessageCommentActivity by id, and clears them in unbind. The
 * one-argument constructor uses the activity window's decor view as the root, so it finds views
 * anywhere in the content layout. The two-argument constructor accepts any root. Each lookup
 * throws if the id is missing or has the wrong view type, naming the field in the message. unbind
 * may run once per binding; a second call throws IllegalStateException because the target has
 * already been cleared.
 */
package com.renrovan.topgamers.message.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class MessageCommentActivity_ViewBinding implements Unbinder {
  private MessageCommentActivity target;

  @UiThread
  public MessageCommentActivity_ViewBinding(MessageCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCommentActivity_ViewBinding(MessageCommentActivity target, View source) {
    this.target = target;

    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
    target.rlv_comment_list = Utils.findRequiredViewAsType(source, R.id.rlv_comment_list, "field 'rlv_comment_list'", RecyclerView.class);
    target.text_nodata = Utils.findRequiredViewAsType(source, R.id.text_nodata, "field 'text_nodata'", TextView.class);
    target.rl_nodata = Utils.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so repeated unbinds are caught by the
    // null check above.
    this.target = null;

    target.tv_top_title = null;
    target.smart_refresh = null;
    target.rlv_comment_list = null;
    target.text_nodata = null;
    target.rl_nodata = null;
    target.rl_error_net = null;
    target.cl_error_net = null;
  }
}
