/*
 * Connects a top post row holder's single name text field to the view found by id in the row's
 * root, and clears it in unbind. A second unbind throws IllegalStateException.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class TopPostAdapter$TopPostHolder_ViewBinding implements Unbinder {
  private TopPostAdapter.TopPostHolder target;

  @UiThread
  public TopPostAdapter$TopPostHolder_ViewBinding(TopPostAdapter.TopPostHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing under source or the view found is not a TextView.
    target.tv_post_name = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field 'tv_post_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopPostAdapter.TopPostHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_post_name = null;
  }
}
