/*
 * Fills the nine view fields of VideoDraftActivity from its layout by id and sets them back to
 * null on unbind. Butter Knife finds this class by name when the activity is bound.
 */
package com.renrovan.topgamers.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class VideoDraftActivity_ViewBinding implements Unbinder {
  private VideoDraftActivity target;

  public VideoDraftActivity_ViewBinding(VideoDraftActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDraftActivity_ViewBinding(VideoDraftActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from the layout; the typed variant also throws when the view is not of the given class.
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
    target.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
    target.view_has_data = Utils.findRequiredView(source, R.id.view_has_data, "field 'view_has_data'");
    target.include_no_data = Utils.findRequiredView(source, R.id.include_no_data, "field 'include_no_data'");
    target.rlv_video_list = Utils.findRequiredViewAsType(source, R.id.rlv_video_list, "field 'rlv_video_list'", RecyclerView.class);
    target.ll_select_item = Utils.findRequiredView(source, R.id.ll_select_item, "field 'll_select_item'");
    target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
    target.iv_delete_draft = Utils.findRequiredViewAsType(source, R.id.iv_delete_draft, "field 'iv_delete_draft'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDraftActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_num = null;
    target.cb_select_all = null;
    target.view_has_data = null;
    target.include_no_data = null;
    target.rlv_video_list = null;
    target.ll_select_item = null;
    target.img_top_back = null;
    target.iv_delete_draft = null;
    target.tv_tip = null;
  }
}
