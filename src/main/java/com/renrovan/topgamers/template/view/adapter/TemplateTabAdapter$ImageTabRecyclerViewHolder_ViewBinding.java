/*
 * Looks up the tab row's name text view, name container and new-badge view by id in the inflated
 * row and stores them on the holder, then clears them again on unbind. The lookup throws if an id
 * is missing, so the row layout must contain all three.
 */
package com.renrovan.topgamers.template.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class TemplateTabAdapter$ImageTabRecyclerViewHolder_ViewBinding implements Unbinder {
  private TemplateTabAdapter.ImageTabRecyclerViewHolder target;

  public TemplateTabAdapter$ImageTabRecyclerViewHolder_ViewBinding(
      TemplateTabAdapter.ImageTabRecyclerViewHolder target, View source) {
    this.target = target;

    target.tv_choice_tab_name = Utils.findRequiredViewAsType(source, R.id.tv_choice_tab_name, "field 'tv_choice_tab_name'", TextView.class);
    target.rl_name = Utils.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
    target.iv_new = Utils.findRequiredView(source, R.id.iv_new, "field 'iv_new'");
  }

  @Override
  public void unbind() {
    TemplateTabAdapter.ImageTabRecyclerViewHolder target = this.target;
    // Clearing target here makes a second unbind fail fast instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_choice_tab_name = null;
    target.rl_name = null;
    target.iv_new = null;
  }
}
