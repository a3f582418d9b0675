/*
 * Binds the image and title views of a category row in MusicSelectRecyclerViewAdapter into that
 * holder's fields, and nulls them on unbind. Each lookup throws if its id is missing from the row
 * layout or has the wrong type. unbind may run only once.
 */
package com.renrovan.topgamers.music.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class MusicSelectRecyclerViewAdapter$MusicSelectTypeViewHolder_ViewBinding implements Unbinder {
  private MusicSelectRecyclerViewAdapter.MusicSelectTypeViewHolder target;

  @UiThread
  public MusicSelectRecyclerViewAdapter$MusicSelectTypeViewHolder_ViewBinding(
      MusicSelectRecyclerViewAdapter.MusicSelectTypeViewHolder target, View source) {
    this.target = target;

    target.iv_select_music_type_item = Utils.findRequiredViewAsType(source, R.id.iv_select_music_type_item, "field 'iv_select_music_type_item'", ImageView.class);
    target.tv_select_music_type_item = Utils.findRequiredViewAsType(source, R.id.tv_select_music_type_item, "field 'tv_select_music_type_item'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicSelectRecyclerViewAdapter.MusicSelectTypeViewHolder target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_music_type_item = null;
    target.tv_select_music_type_item = null;
  }
}
