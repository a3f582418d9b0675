/*
 * Connects a SysAssistViewHolder to its item view. The constructor finds the content, date and
 * jump TextViews by id inside the given view and stores them in the holder's fields, and unbind
 * clears those fields again.
 */
package com.renrovan.topgamers.modules.sysmessage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SysAssistAdapter$SysAssistViewHolder_ViewBinding implements Unbinder {
  private SysAssistAdapter.SysAssistViewHolder target;

  public SysAssistAdapter$SysAssistViewHolder_ViewBinding(SysAssistAdapter.SysAssistViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the view
    // or the view is not a TextView.
    target.tv_msg_assist_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_assist_content, "field 'tv_msg_assist_content'", TextView.class);
    target.tv_msg_assist_date = Utils.findRequiredViewAsType(source, R.id.tv_msg_assist_date, "field 'tv_msg_assist_date'", TextView.class);
    target.tv_msg_assist_jump = Utils.findRequiredViewAsType(source, R.id.tv_msg_assist_jump, "field 'tv_msg_assist_jump'", TextView.class);
  }

  @Override
  public void unbind() {
    SysAssistAdapter.SysAssistViewHolder target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg_assist_content = null;
    target.tv_msg_assist_date = null;
    target.tv_msg_assist_jump = null;
  }
}
