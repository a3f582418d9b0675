/*
 * Connects SearchHotPrefectureFragment's RecyclerView field to the view with that id inside
 * source, and clears it again. The lookup throws if the view is missing or is of another type.
 */
package com.renrovan.topgamers.search.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SearchHotPrefectureFragment_ViewBinding implements Unbinder {
  private SearchHotPrefectureFragment target;

  @UiThread
  public SearchHotPrefectureFragment_ViewBinding(SearchHotPrefectureFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_search_hot_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotPrefectureFragment target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
