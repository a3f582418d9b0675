/*
 * Binds the four views of an activity row to the fields of ActivitysAdapter's row holder, and
 * later releases them. The constructor looks up each view by id in the inflated row and assigns
 * it. A lookup fails if the layout lacks that id. unbind clears the same fields and then drops the
 * holder reference.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class ActivitysAdapter$ActivitysRecyclerViewHolder_ViewBinding implements Unbinder {
  private ActivitysAdapter.ActivitysRecyclerViewHolder target;

  public ActivitysAdapter$ActivitysRecyclerViewHolder_ViewBinding(
      ActivitysAdapter.ActivitysRecyclerViewHolder target, View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // margin_view is looked up without a type because the holder only toggles its visibility,
    // which any View supports.
    target.margin_view = Utils.findRequiredView(source, R.id.margin_view, "field 'margin_view'");
  }

  @Override
  public void unbind() {
    ActivitysAdapter.ActivitysRecyclerViewHolder target = this.target;
    // After the first unbind the target is null, so each binding can be released once; a second
    // call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_title = null;
    target.tv_date = null;
    target.margin_view = null;
  }
}
