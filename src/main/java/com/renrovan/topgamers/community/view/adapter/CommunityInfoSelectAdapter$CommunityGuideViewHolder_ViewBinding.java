/*
 * Binds the cover image, name text and edit icon of a row to CommunityInfoSelectAdapter's holder,
 * and clears them again. Each view is looked up by id in the row and assigned, failing if the id
 * is missing. unbind nulls the three fields and the holder reference, so one binding is released
 * once.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityInfoSelectAdapter$CommunityGuideViewHolder_ViewBinding implements Unbinder {
  private CommunityInfoSelectAdapter.CommunityGuideViewHolder target;

  public CommunityInfoSelectAdapter$CommunityGuideViewHolder_ViewBinding(
      CommunityInfoSelectAdapter.CommunityGuideViewHolder target, View source) {
    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_edite = Utils.findRequiredViewAsType(source, R.id.iv_edite, "field 'iv_edite'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunityInfoSelectAdapter.CommunityGuideViewHolder target = this.target;
    // Throws if unbind runs again after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.tv_name = null;
    target.iv_edite = null;
  }
}
