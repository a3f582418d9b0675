/*
 * Wires the four views of a Steam game row into a SteamGamesAdapter.ViewHolder and later drops
 * them. The constructor finds each view in source by id and casts it to the field's type, throwing
 * if a view is missing or of another type. unbind clears the same four fields.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SteamGamesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SteamGamesAdapter.ViewHolder target;

  public SteamGamesAdapter$ViewHolder_ViewBinding(SteamGamesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'tvTotalTime'", TextView.class);
    target.twoWeekTime = Utils.findRequiredViewAsType(source, R.id.two_week_time, "field 'twoWeekTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SteamGamesAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws; unbind may run
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvTotalTime = null;
    target.twoWeekTime = null;
  }
}
