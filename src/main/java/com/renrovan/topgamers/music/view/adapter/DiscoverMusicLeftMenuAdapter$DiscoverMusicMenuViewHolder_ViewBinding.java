/*
 * Binds the single menu-name TextView of a DiscoverMusicLeftMenuAdapter row into its view holder's
 * field, and clears that field again on unbind.
 */
package com.renrovan.topgamers.music.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class DiscoverMusicLeftMenuAdapter$DiscoverMusicMenuViewHolder_ViewBinding implements Unbinder {
  private DiscoverMusicLeftMenuAdapter.DiscoverMusicMenuViewHolder target;

  @UiThread
  public DiscoverMusicLeftMenuAdapter$DiscoverMusicMenuViewHolder_ViewBinding(
      DiscoverMusicLeftMenuAdapter.DiscoverMusicMenuViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no TextView with this id.
    target.tv_music_menu_name = Utils.findRequiredViewAsType(source, R.id.tv_music_menu_name, "field 'tv_music_menu_name'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoverMusicLeftMenuAdapter.DiscoverMusicMenuViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_music_menu_name = null;
  }
}
