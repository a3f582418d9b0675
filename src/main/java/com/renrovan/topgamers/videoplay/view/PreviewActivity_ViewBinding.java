/*
 * Connects PreviewActivity's view fields to views in its layout by id, and clears them again. The
 * one-argument constructor looks views up from the activity window's decor view; the two-argument
 * one uses any given root. Each lookup goes through findRequiredViewAsType, which fails with the
 * quoted field description when a view is missing or of the wrong type.
 */
package com.renrovan.topgamers.videoplay.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    target.mPreView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreView'", MyVideoPlayer.class);
    target.fl_icon = Utils.findRequiredViewAsType(source, R.id.fl_icon, "field 'fl_icon'", FrameLayout.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.fl_seekbar = Utils.findRequiredViewAsType(source, R.id.fl_seekbar, "field 'fl_seekbar'", FrameLayout.class);
    target.icon_play = Utils.findRequiredViewAsType(source, R.id.icon_play, "field 'icon_play'", ImageView.class);
    target.mCurTime = Utils.findRequiredViewAsType(source, R.id.cur_time, "field 'mCurTime'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_durations, "field 'mDurationTime'", TextView.class);
    target.mAddMaterial = Utils.findRequiredViewAsType(source, R.id.iv_material_add, "field 'mAddMaterial'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreView = null;
    target.fl_icon = null;
    target.mSeekbar = null;
    target.fl_seekbar = null;
    target.icon_play = null;
    target.mCurTime = null;
    target.mDurationTime = null;
    target.mAddMaterial = null;
  }
}
