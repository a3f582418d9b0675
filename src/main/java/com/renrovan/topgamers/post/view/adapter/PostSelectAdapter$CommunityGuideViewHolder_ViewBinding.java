/*
 * Wires the seven views of a community selection row into the fields of its
 * PostSelectAdapter.CommunityGuideViewHolder, and clears them again on unbind. The constructor
 * looks each view up by id inside the row's root view. unbind releases the holder and every field,
 * and it may run only once.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class PostSelectAdapter$CommunityGuideViewHolder_ViewBinding implements Unbinder {
  private PostSelectAdapter.CommunityGuideViewHolder target;

  public PostSelectAdapter$CommunityGuideViewHolder_ViewBinding(
      PostSelectAdapter.CommunityGuideViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated row or, for the typed lookups, if
    // the view has another type. The quoted field name goes into that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_little_title = Utils.findRequiredViewAsType(source, R.id.tv_little_title, "field 'tv_little_title'", TextView.class);
    target.tv_edite = Utils.findRequiredViewAsType(source, R.id.tv_edite, "field 'tv_edite'", TextView.class);
    target.cl_nologin = Utils.findRequiredView(source, R.id.cl_nologin, "field 'cl_nologin'");
    target.tv_login = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.rc_select_item = Utils.findRequiredViewAsType(source, R.id.rc_select_item, "field 'rc_select_item'", RecyclerView.class);
    target.cl_empty_view = Utils.findRequiredView(source, R.id.cl_empty_view, "field 'cl_empty_view'");
  }

  @Override
  public void unbind() {
    PostSelectAdapter.CommunityGuideViewHolder target = this.target;
    // Reading and clearing the target first makes a second unbind fail fast rather than null the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_little_title = null;
    target.tv_edite = null;
    target.cl_nologin = null;
    target.tv_login = null;
    target.rc_select_item = null;
    target.cl_empty_view = null;
  }
}
