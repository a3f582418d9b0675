/*
 * Binds the single title text view of a search scope row to its holder and clears it on unbind.
 * The lookup throws if tv_title is missing or is not a TextView.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SearchSwitchAdapter$SearchLeftMenuViewHolder_ViewBinding implements Unbinder {
  private SearchSwitchAdapter.SearchLeftMenuViewHolder target;

  public SearchSwitchAdapter$SearchLeftMenuViewHolder_ViewBinding(
      SearchSwitchAdapter.SearchLeftMenuViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSwitchAdapter.SearchLeftMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so any later unbind call fails the check above.
    this.target = null;

    target.tv_title = null;
  }
}
