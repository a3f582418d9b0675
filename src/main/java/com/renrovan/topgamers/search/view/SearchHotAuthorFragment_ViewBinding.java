/*
 * Fills SearchHotAuthorFragment's one RecyclerView field from a given root view by resource id,
 * throwing if the view is missing or is not a RecyclerView, and clears it on unbind. A second
 * unbind throws, since the first sets target to null.
 */
package com.renrovan.topgamers.search.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SearchHotAuthorFragment_ViewBinding implements Unbinder {
  private SearchHotAuthorFragment target;

  @UiThread
  public SearchHotAuthorFragment_ViewBinding(SearchHotAuthorFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_search_hot_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotAuthorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
