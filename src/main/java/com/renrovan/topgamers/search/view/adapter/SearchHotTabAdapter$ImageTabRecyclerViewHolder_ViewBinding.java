/*
 * Binds the tab-name text and the tab background view of a hot-search tab holder to their fields,
 * and clears both on unbind; a second unbind throws because the target is already dropped.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SearchHotTabAdapter$ImageTabRecyclerViewHolder_ViewBinding implements Unbinder {
  private SearchHotTabAdapter.ImageTabRecyclerViewHolder target;

  @UiThread
  public SearchHotTabAdapter$ImageTabRecyclerViewHolder_ViewBinding(
      SearchHotTabAdapter.ImageTabRecyclerViewHolder target, View source) {
    this.target = target;

    target.tv_tab_name = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tv_tab_name'", TextView.class);
    // findRequiredView returns a plain View, matching the field's declared type, and throws if the
    // id is absent from the layout.
    target.iv_tab_bg = Utils.findRequiredView(source, R.id.iv_tab_bg, "field 'iv_tab_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotTabAdapter.ImageTabRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab_name = null;
    target.iv_tab_bg = null;
  }
}
