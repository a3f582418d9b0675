/*
 * Binds LocalVideoPreviewActivity's eight view fields by ButterKnife's required-view lookup and
 * clears them again in unbind. Each field is found by id under the root view and checked against
 * the declared type, so a layout without one of those ids, or with a different view type, throws
 * IllegalStateException at bind time. The binder keeps its target until unbind, and unbind is
 * allowed once.
 */
package com.renrovan.topgamers.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;

public class LocalVideoPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private LocalVideoPreviewActivity target;

  @UiThread
  public LocalVideoPreviewActivity_ViewBinding(LocalVideoPreviewActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoPreviewActivity_ViewBinding(LocalVideoPreviewActivity target, View source) {
    this.target = target;

    // SurfaceView lookup by the preview id; the activity relies on this being bound before it asks
    // for the surface holder.
    target.mPreView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreView'", SurfaceView.class);
    target.fl_icon = Utils.findRequiredViewAsType(source, R.id.fl_icon, "field 'fl_icon'", FrameLayout.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.icon_play = Utils.findRequiredViewAsType(source, R.id.icon_play, "field 'icon_play'", ImageView.class);
    target.mCurTime = Utils.findRequiredViewAsType(source, R.id.cur_time, "field 'mCurTime'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_durations, "field 'mDurationTime'", TextView.class);
    target.img_top_back = Utils.findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
    target.nav_top = Utils.findRequiredViewAsType(source, R.id.nav_top, "field 'nav_top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoPreviewActivity target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.mPreView = null;
    target.fl_icon = null;
    target.mSeekbar = null;
    target.icon_play = null;
    target.mCurTime = null;
    target.mDurationTime = null;
    target.img_top_back = null;
    target.nav_top = null;
  }
}
