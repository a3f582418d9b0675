/*
 * Binds the five views of a post search row to the holder's fields and clears them again. The
 * constructor looks up each id inside source and casts it to the field's type, and unbind nulls
 * every field exactly once.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SearchPostAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private SearchPostAdapter.PostViewHolder target;

  public SearchPostAdapter$PostViewHolder_ViewBinding(SearchPostAdapter.PostViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // class; the quoted field name is used in that error message.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchPostAdapter.PostViewHolder target = this.target;
    // The first unbind sets target to null, so a second call reaches this check and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_user_name = null;
    target.tv_count = null;
  }
}
