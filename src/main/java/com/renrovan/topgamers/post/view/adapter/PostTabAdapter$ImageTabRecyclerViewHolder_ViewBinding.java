/*
 * Wires the tab name text and its container view into the fields of a
 * PostTabAdapter.ImageTabRecyclerViewHolder, and clears them on unbind. Each lookup throws if its
 * id is absent or, for the text, if the view has another type. A second unbind throws because the
 * target reference is cleared first.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PostTabAdapter$ImageTabRecyclerViewHolder_ViewBinding implements Unbinder {
  private PostTabAdapter.ImageTabRecyclerViewHolder target;

  public PostTabAdapter$ImageTabRecyclerViewHolder_ViewBinding(
      PostTabAdapter.ImageTabRecyclerViewHolder target, View source) {
    this.target = target;

    target.tv_choice_tab_name = Utils.findRequiredViewAsType(source, R.id.tv_choice_tab_name, "field 'tv_choice_tab_name'", TextView.class);
    target.rl_name = Utils.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
  }

  @Override
  public void unbind() {
    PostTabAdapter.ImageTabRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_choice_tab_name = null;
    target.rl_name = null;
  }
}
