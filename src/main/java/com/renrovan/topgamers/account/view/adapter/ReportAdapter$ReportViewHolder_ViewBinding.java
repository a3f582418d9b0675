/*
 * Finds the report row's name TextView and checked ImageView inside the source view and stores
 * them in the holder's fields; unbind clears both fields, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.renrovan.topgamers.account.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ReportAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ReportViewHolder target;

  public ReportAdapter$ReportViewHolder_ViewBinding(ReportAdapter.ReportViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another class; the
    // quoted field name goes into that error message.
    target.tv_report_name = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'tv_report_name'", TextView.class);
    target.iv_report_checked = Utils.findRequiredViewAsType(source, R.id.iv_report_checked, "field 'iv_report_checked'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportAdapter.ReportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_report_name = null;
    target.iv_report_checked = null;
  }
}
