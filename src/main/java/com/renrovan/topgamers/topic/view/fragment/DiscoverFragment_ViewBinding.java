/*
 * Binds DiscoverFragment's four view fields from the inflated layout and clears them again. The
 * constructor looks up each id under the source view and casts it to the field's type;
 * ButterKnife's Utils throws if a view is missing or of the wrong type. unbind nulls every field
 * and the fragment reference.
 */
package com.renrovan.topgamers.topic.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.refresh.HorizontalRefreshLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.rlv_fragment_discover = Utils.findRequiredViewAsType(source, R.id.rlv_fragment_discover, "field 'rlv_fragment_discover'", RecyclerView.class);
    target.rlv_fragment_discover_game_tab = Utils.findRequiredViewAsType(source, R.id.rlv_fragment_discover_game_tab, "field 'rlv_fragment_discover_game_tab'", RecyclerView.class);
    target.iv_discover_back = Utils.findRequiredViewAsType(source, R.id.iv_discover_back, "field 'iv_discover_back'", ImageView.class);
    target.hr_refresh_discover = Utils.findRequiredViewAsType(source, R.id.hr_refresh_discover, "field 'hr_refresh_discover'", HorizontalRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // Calling unbind twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_fragment_discover = null;
    target.rlv_fragment_discover_game_tab = null;
    target.iv_discover_back = null;
    target.hr_refresh_discover = null;
  }
}
