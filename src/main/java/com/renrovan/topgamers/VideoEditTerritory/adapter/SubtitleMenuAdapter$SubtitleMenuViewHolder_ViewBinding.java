/*
 * Binds a SubtitleMenuViewHolder's icon and label fields to views found in one inflated menu row,
 * then releases them on unbind. The constructor fills both fields at once, and unbind clears the
 * stored target before nulling the fields, so it works once per binding.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class SubtitleMenuAdapter$SubtitleMenuViewHolder_ViewBinding implements Unbinder {
  private SubtitleMenuAdapter.SubtitleMenuViewHolder target;

  public SubtitleMenuAdapter$SubtitleMenuViewHolder_ViewBinding(
      SubtitleMenuAdapter.SubtitleMenuViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks this id or it is not of the given
    // type, so a layout without both views cannot be bound.
    target.iv_subtitle_menu_item = Utils.findRequiredViewAsType(source, R.id.iv_subtitle_menu_item, "field 'iv_subtitle_menu_item'", ImageView.class);
    target.tv_subtitle_menu_name = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_menu_name, "field 'tv_subtitle_menu_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SubtitleMenuAdapter.SubtitleMenuViewHolder target = this.target;
    // A second unbind finds the target already null and throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_subtitle_menu_item = null;
    target.tv_subtitle_menu_name = null;
  }
}
