/*
 * Binds SelectPostCommunityActivity's three view fields to their views. The one-argument
 * constructor uses the activity window's decor view as the search root. Each lookup fails, naming
 * the quoted field, if the id is absent or has another type. unbind sets the fields back to null
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SelectPostCommunityActivity_ViewBinding implements Unbinder {
  private SelectPostCommunityActivity target;

  public SelectPostCommunityActivity_ViewBinding(SelectPostCommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectPostCommunityActivity_ViewBinding(SelectPostCommunityActivity target, View source) {
    this.target = target;

    target.rl_select_community = Utils.findRequiredViewAsType(source, R.id.rl_select_community, "field 'rl_select_community'", RecyclerView.class);
    target.tv_release = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tv_release'", TextView.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPostCommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_select_community = null;
    target.tv_release = null;
    target.tv_top_title = null;
  }
}
