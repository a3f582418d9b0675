/*
 * Connects a SysMessageViewHolder to its item view. The constructor finds the icon ImageView and
 * the name, content and date TextViews by id and stores them in the holder, and unbind sets those
 * four fields back to null.
 */
package com.renrovan.topgamers.modules.sysmessage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SysMessageAdapter$SysMessageViewHolder_ViewBinding implements Unbinder {
  private SysMessageAdapter.SysMessageViewHolder target;

  public SysMessageAdapter$SysMessageViewHolder_ViewBinding(SysMessageAdapter.SysMessageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type.
    target.iv_sys_msg_icon = Utils.findRequiredViewAsType(source, R.id.iv_sys_msg_icon, "field 'iv_sys_msg_icon'", ImageView.class);
    target.tv_msg_name = Utils.findRequiredViewAsType(source, R.id.tv_msg_name, "field 'tv_msg_name'", TextView.class);
    target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", TextView.class);
    target.tv_msg_date = Utils.findRequiredViewAsType(source, R.id.tv_msg_date, "field 'tv_msg_date'", TextView.class);
  }

  @Override
  public void unbind() {
    SysMessageAdapter.SysMessageViewHolder target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_sys_msg_icon = null;
    target.tv_msg_name = null;
    target.tv_msg_content = null;
    target.tv_msg_date = null;
  }
}
