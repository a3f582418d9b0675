/*
 * Fills the four views of a list row's holder from the row view and clears them on unbind. The
 * holder's constructor calls ButterKnife.bind, so these fields are set before any row is bound to
 * data.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ImageItemListAdapter$ListRecyclerViewHolder_ViewBinding implements Unbinder {
  private ImageItemListAdapter.ListRecyclerViewHolder target;

  public ImageItemListAdapter$ListRecyclerViewHolder_ViewBinding(ImageItemListAdapter.ListRecyclerViewHolder target,
      View source) {
    this.target = target;

    // A missing ID throws with the quoted field description instead of leaving the field null.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageItemListAdapter.ListRecyclerViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.iv_check = null;
    target.tv_name = null;
    target.tv_count = null;
  }
}
