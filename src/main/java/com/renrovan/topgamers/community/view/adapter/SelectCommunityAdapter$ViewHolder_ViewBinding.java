/*
 * Binds a community-group holder to its heading text and nested list. The constructor looks up the
 * required tv_text and rl_recyclerview views in the row and stores them on the holder, and
 * unbind() nulls both fields and the held reference.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectCommunityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCommunityAdapter.ViewHolder target;

  @UiThread
  public SelectCommunityAdapter$ViewHolder_ViewBinding(SelectCommunityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    // The nested list is cast to RecyclerView so the holder can set its layout manager and adapter
    // directly.
    target.rl_recyclerview = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview, "field 'rl_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCommunityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
    target.rl_recyclerview = null;
  }
}
