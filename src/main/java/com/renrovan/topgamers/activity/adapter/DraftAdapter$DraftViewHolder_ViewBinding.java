/*
 * Binds the four views of a draft list row into a DraftAdapter.DraftViewHolder by resource id, and
 * clears them again on unbind. The constructor fills the holder's fields from the given row view.
 * unbind nulls those fields and works only once: a second call throws IllegalStateException
 * because target was already cleared.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class DraftAdapter$DraftViewHolder_ViewBinding implements Unbinder {
  private DraftAdapter.DraftViewHolder target;

  public DraftAdapter$DraftViewHolder_ViewBinding(DraftAdapter.DraftViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row or the view has another
    // type; the quoted text names the field in that error.
    target.iv_draft_cover = Utils.findRequiredViewAsType(source, R.id.iv_draft_cover, "field 'iv_draft_cover'", ImageView.class);
    target.tv_video_duration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tv_video_duration'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.cb_video = Utils.findRequiredViewAsType(source, R.id.cb_video, "field 'cb_video'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DraftAdapter.DraftViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_draft_cover = null;
    target.tv_video_duration = null;
    target.tv_create_time = null;
    target.cb_video = null;
  }
}
