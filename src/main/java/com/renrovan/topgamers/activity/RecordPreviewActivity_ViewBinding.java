/*
 * Fills the preview activity's view fields by looking up each view id in the layout, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * goes through findRequiredViewAsType, so a missing view or a view of the wrong type fails at bind
 * time, not on later use.
 */
package com.renrovan.topgamers.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class RecordPreviewActivity_ViewBinding implements Unbinder {
  private RecordPreviewActivity target;

  public RecordPreviewActivity_ViewBinding(RecordPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordPreviewActivity_ViewBinding(RecordPreviewActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is missing or has another
    // type.
    target.mPreView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreView'", MyVideoPlayer.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.fl_seekbar = Utils.findRequiredViewAsType(source, R.id.fl_seekbar, "field 'fl_seekbar'", FrameLayout.class);
    target.fl_icon = Utils.findRequiredViewAsType(source, R.id.fl_icon, "field 'fl_icon'", FrameLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.icon_play = Utils.findRequiredViewAsType(source, R.id.icon_play, "field 'icon_play'", ImageView.class);
    target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
    target.hor_rl = Utils.findRequiredViewAsType(source, R.id.hor_rl, "field 'hor_rl'", RelativeLayout.class);
    target.nav_top = Utils.findRequiredViewAsType(source, R.id.nav_top, "field 'nav_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecordPreviewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the activity is not held after
    // unbinding.
    this.target = null;

    target.mPreView = null;
    target.mSeekbar = null;
    target.fl_seekbar = null;
    target.fl_icon = null;
    target.tv_time = null;
    target.icon_play = null;
    target.img_top_back = null;
    target.hor_rl = null;
    target.nav_top = null;
  }
}
