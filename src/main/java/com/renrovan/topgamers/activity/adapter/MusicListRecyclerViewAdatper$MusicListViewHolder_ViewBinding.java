/*
 * Connects a MusicListViewHolder to the views inside its row layout and later disconnects it, as
 * the ButterKnife Unbinder for that holder. The constructor looks up each of nine row views by id
 * in source and assigns it to the holder's field of the same name, and unbind clears those same
 * fields together with the stored target.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.MusicProgressView;

public class MusicListRecyclerViewAdatper$MusicListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null so that a second unbind call can be detected.
   */
  private MusicListRecyclerViewAdatper.MusicListViewHolder target;

  public MusicListRecyclerViewAdatper$MusicListViewHolder_ViewBinding(
      MusicListRecyclerViewAdatper.MusicListViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails with an exception
    // whose message names the field; the row layout must contain every one of these ids.
    target.player_icon = Utils.findRequiredViewAsType(source, R.id.player_icon, "field 'player_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.collect_ll = Utils.findRequiredView(source, R.id.collect_ll, "field 'collect_ll'");
    target.btn_collect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btn_collect'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.btn_music = Utils.findRequiredViewAsType(source, R.id.btn_music, "field 'btn_music'", TextView.class);
    target.music_progress_view = Utils.findRequiredViewAsType(source, R.id.music_progress_view, "field 'music_progress_view'", MusicProgressView.class);
    target.iv_music_list_music_info = Utils.findRequiredViewAsType(source, R.id.iv_music_list_music_info, "field 'iv_music_list_music_info'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicListRecyclerViewAdatper.MusicListViewHolder target = this.target;
    // A second call finds target null and throws, so unbind must run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_icon = null;
    target.tv_name = null;
    target.tv_author = null;
    target.collect_ll = null;
    target.btn_collect = null;
    target.tv_time = null;
    target.btn_music = null;
    target.music_progress_view = null;
    target.iv_music_list_music_info = null;
  }
}
