/*
 * Connects a tab row holder's two view fields to views found by id in the row's root view, and
 * clears them again in unbind. The binder keeps the holder until unbind runs. A second unbind
 * finds target already null and throws IllegalStateException.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PrefectureTabAdapter$ImageTabRecyclerViewHolder_ViewBinding implements Unbinder {
  private PrefectureTabAdapter.ImageTabRecyclerViewHolder target;

  @UiThread
  public PrefectureTabAdapter$ImageTabRecyclerViewHolder_ViewBinding(
      PrefectureTabAdapter.ImageTabRecyclerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view found is not a
    // TextView; the quoted text names the field in that error.
    target.tv_choice_tab_name = Utils.findRequiredViewAsType(source, R.id.tv_choice_tab_name, "field 'tv_choice_tab_name'", TextView.class);
    // rl_name is taken as a plain View, so no class check is made for it.
    target.rl_name = Utils.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrefectureTabAdapter.ImageTabRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_choice_tab_name = null;
    target.rl_name = null;
  }
}
