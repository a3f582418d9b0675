/*
 * Butterknife binding for SelectVideoPreviewActivity. The constructor finds each of the thirteen
 * annotated views by id under a root view and stores it in the activity's matching field, and
 * unbind() clears those fields along with its own target. Utils.findRequiredViewAsType fails when
 * an id is absent or has a different type, so the layout needs every view.
 */
package com.renrovan.topgamers.selectvideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class SelectVideoPreviewActivity_ViewBinding implements Unbinder {
  private SelectVideoPreviewActivity target;

  public SelectVideoPreviewActivity_ViewBinding(SelectVideoPreviewActivity target) {
    // The default root is the window's decor view, so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SelectVideoPreviewActivity_ViewBinding(SelectVideoPreviewActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view cannot be bound.
    target.mPreView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreView'", MyVideoPlayer.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.icon_play = Utils.findRequiredViewAsType(source, R.id.icon_play, "field 'icon_play'", ImageView.class);
    target.mCurTime = Utils.findRequiredViewAsType(source, R.id.cur_time, "field 'mCurTime'", TextView.class);
    target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_durations, "field 'mDurationTime'", TextView.class);
    target.tv_item = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tv_item'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.tv_select_count = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);
    target.progress_rl = Utils.findRequiredViewAsType(source, R.id.progress_rl, "field 'progress_rl'", RelativeLayout.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ImageView.class);
    target.iv_ok = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'iv_ok'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectVideoPreviewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.mPreView = null;
    target.mSeekbar = null;
    target.icon_play = null;
    target.mCurTime = null;
    target.mDurationTime = null;
    target.tv_item = null;
    target.tv_count = null;
    target.tv_select = null;
    target.tv_select_count = null;
    target.progress_rl = null;
    target.tv_progress = null;
    target.mImgProgress = null;
    target.iv_ok = null;
  }
}
