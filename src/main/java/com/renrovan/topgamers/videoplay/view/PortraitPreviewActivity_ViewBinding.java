/*
 * Finds each view that the activity marks with BindView in the given root, which defaults to the
 * window's decor view, and assigns it to the matching field. findRequiredViewAsType fails if an id
 * is missing or has the wrong type. unbind nulls all eight fields.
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

public class PortraitPreviewActivity_ViewBinding implements Unbinder {
  private PortraitPreviewActivity target;

  public PortraitPreviewActivity_ViewBinding(PortraitPreviewActivity target) {
    // The decor view as root lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  public PortraitPreviewActivity_ViewBinding(PortraitPreviewActivity target, View source) {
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
    PortraitPreviewActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind throws.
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
