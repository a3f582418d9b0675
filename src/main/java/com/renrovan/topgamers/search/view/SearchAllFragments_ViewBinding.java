/*
 * Fills twelve fields of a SearchAllFragments from a root view supplied by the caller, looking
 * each up by resource id, and nulls them all again on unbind. Every lookup is required, so a
 * missing id or a view of the wrong type throws, naming the field. No listeners are set, so unbind
 * only clears fields, and a second unbind throws because target is already null.
 */
package com.renrovan.topgamers.search.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SearchAllFragments_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there makes a second unbind throw.
   */
  private SearchAllFragments target;

  @UiThread
  public SearchAllFragments_ViewBinding(SearchAllFragments target, View source) {
    this.target = target;

    // view_no_data, cl_error_net, rl_error_net and fl_prefectrure are bound as plain View with no
    // cast.
    target.view_no_data = Utils.findRequiredView(source, R.id.view_no_data, "field 'view_no_data'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    target.rl_error_net = Utils.findRequiredView(source, R.id.rl_error_net, "field 'rl_error_net'");
    target.fl_first_place = Utils.findRequiredViewAsType(source, R.id.fl_first_place, "field 'fl_first_place'", FrameLayout.class);
    target.fl_second_place = Utils.findRequiredViewAsType(source, R.id.fl_second_place, "field 'fl_second_place'", FrameLayout.class);
    target.fl_third_place = Utils.findRequiredViewAsType(source, R.id.fl_third_place, "field 'fl_third_place'", FrameLayout.class);
    target.fl_forth_place = Utils.findRequiredViewAsType(source, R.id.fl_forth_place, "field 'fl_forth_place'", FrameLayout.class);
    target.fl_prefectrure = Utils.findRequiredView(source, R.id.fl_prefectrure, "field 'fl_prefectrure'");
    // Cast to TextView despite its iv_ prefix, so the layout view with this id must be a TextView.
    target.iv_prefecture_entry = Utils.findRequiredViewAsType(source, R.id.iv_prefecture_entry, "field 'iv_prefecture_entry'", TextView.class);
    target.iv_prefecture = Utils.findRequiredViewAsType(source, R.id.iv_prefecture, "field 'iv_prefecture'", ImageView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllFragments target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_no_data = null;
    target.cl_error_net = null;
    target.rl_error_net = null;
    target.fl_first_place = null;
    target.fl_second_place = null;
    target.fl_third_place = null;
    target.fl_forth_place = null;
    target.fl_prefectrure = null;
    target.iv_prefecture_entry = null;
    target.iv_prefecture = null;
    target.iv_avatar = null;
    target.tv_name = null;
  }
}
