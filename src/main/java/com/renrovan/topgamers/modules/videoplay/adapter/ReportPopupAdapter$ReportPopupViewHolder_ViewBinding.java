/*
 * Binds the two views of a report popup row into its view holder. The constructor looks up each
 * required view by id in the source view and stores it in the holder's fields, and unbind clears
 * those fields.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ReportPopupAdapter$ReportPopupViewHolder_ViewBinding implements Unbinder {
  private ReportPopupAdapter.ReportPopupViewHolder target;

  public ReportPopupAdapter$ReportPopupViewHolder_ViewBinding(
      ReportPopupAdapter.ReportPopupViewHolder target, View source) {
    this.target = target;

    target.iv_report_icon = Utils.findRequiredViewAsType(source, R.id.iv_report_icon, "field 'iv_report_icon'", ImageView.class);
    target.tv_report_name = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'tv_report_name'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportPopupAdapter.ReportPopupViewHolder target = this.target;
    // A second unbind throws because the first one nulls target, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_report_icon = null;
    target.tv_report_name = null;
  }
}
