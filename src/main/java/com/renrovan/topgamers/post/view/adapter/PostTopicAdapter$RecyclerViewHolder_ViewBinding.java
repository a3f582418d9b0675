/*
 * Wires the title, heat and tips text views into the fields of a
 * PostTopicAdapter.RecyclerViewHolder, and clears them again on unbind.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PostTopicAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
  private PostTopicAdapter.RecyclerViewHolder target;

  public PostTopicAdapter$RecyclerViewHolder_ViewBinding(PostTopicAdapter.RecyclerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is not a TextView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_heat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tv_heat'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    PostTopicAdapter.RecyclerViewHolder target = this.target;
    // The target is taken and cleared first, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_heat = null;
    target.tv_tips = null;
  }
}
