/*
 * Finds the three views that DiscoverMusicFragment declares by id in the given root and assigns
 * them to its fields. A missing id or a view of the wrong type makes the lookup fail. unbind sets
 * those fields back to null so the fragment no longer holds the views.
 */
package com.renrovan.topgamers.music.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class DiscoverMusicFragment_ViewBinding implements Unbinder {
  private DiscoverMusicFragment target;

  public DiscoverMusicFragment_ViewBinding(DiscoverMusicFragment target, View source) {
    this.target = target;

    target.rlv_discover_music_left_menu = Utils.findRequiredViewAsType(source, R.id.rlv_discover_music_left_menu, "field 'rlv_discover_music_left_menu'", RecyclerView.class);
    target.rlv_discover_music_list = Utils.findRequiredViewAsType(source, R.id.rlv_discover_music_list, "field 'rlv_discover_music_list'", RecyclerView.class);
    target.smart_refresh_music_list = Utils.findRequiredViewAsType(source, R.id.smart_refresh_music_list, "field 'smart_refresh_music_list'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverMusicFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_discover_music_left_menu = null;
    target.rlv_discover_music_list = null;
    target.smart_refresh_music_list = null;
  }
}
