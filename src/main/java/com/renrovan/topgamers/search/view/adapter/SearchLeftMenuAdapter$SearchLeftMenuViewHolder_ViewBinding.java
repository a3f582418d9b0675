/*
 * Attaches the title text and the check-status view of a left-menu holder to their fields by
 * resource id, and clears them on unbind. Lookups throw if a required id is missing from the
 * inflated layout. A second unbind throws IllegalStateException because the target has already
 * been dropped.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SearchLeftMenuAdapter$SearchLeftMenuViewHolder_ViewBinding implements Unbinder {
  private SearchLeftMenuAdapter.SearchLeftMenuViewHolder target;

  @UiThread
  public SearchLeftMenuAdapter$SearchLeftMenuViewHolder_ViewBinding(
      SearchLeftMenuAdapter.SearchLeftMenuViewHolder target, View source) {
    this.target = target;

    target.tv_search_item_left_menu_title = Utils.findRequiredViewAsType(source, R.id.tv_search_item_left_menu_title, "field 'tv_search_item_left_menu_title'", TextView.class);
    // The check-status view is bound as a plain View, as its field is declared.
    target.view_search_item_left_menu_check_status = Utils.findRequiredView(source, R.id.view_search_item_left_menu_check_status, "field 'view_search_item_left_menu_check_status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLeftMenuAdapter.SearchLeftMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_item_left_menu_title = null;
    target.view_search_item_left_menu_check_status = null;
  }
}
