/*
 * Binds the avatar, name text and edit icon of a community guide row to CommunityGuideAdapter's
 * holder, and clears them later. Each lookup fails when the layout lacks its id. unbind nulls the
 * three fields and forgets the holder, so a binding can be released once.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class CommunityGuideAdapter$CommunityGuideViewHolder_ViewBinding implements Unbinder {
  private CommunityGuideAdapter.CommunityGuideViewHolder target;

  public CommunityGuideAdapter$CommunityGuideViewHolder_ViewBinding(
      CommunityGuideAdapter.CommunityGuideViewHolder target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_edite = Utils.findRequiredViewAsType(source, R.id.iv_edite, "field 'iv_edite'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommunityGuideAdapter.CommunityGuideViewHolder target = this.target;
    // Guards against a second unbind on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.iv_edite = null;
  }
}
