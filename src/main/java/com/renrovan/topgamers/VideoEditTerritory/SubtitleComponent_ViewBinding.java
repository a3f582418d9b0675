/*
 * Connects a SubtitleComponent to sixteen views inside a supplied view tree, then disconnects
 * them. The constructor looks up each view by resource ID and stores it in a field of the target.
 * unbind drops the stored target and nulls those same fields. Binding happens once, at
 * construction, and unbind may run only once.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.media.player.PreviewPlayerView;

public class SubtitleComponent_ViewBinding implements Unbinder {
  /**
   * Holds the bound component until unbind. It is null afterwards, which is how a second unbind is
   * detected.
   */
  private SubtitleComponent target;

  /**
   * No constructor takes only the target, so the caller must pass the view tree that holds the
   * subtitle layout; every lookup searches within source.
   */
  public SubtitleComponent_ViewBinding(SubtitleComponent target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the ID is absent from source or the view is not
    // of the requested class, naming the quoted field in the message. A failure partway leaves the
    // earlier fields already assigned.
    target.cl_subtitle = Utils.findRequiredViewAsType(source, R.id.cl_subtitle, "field 'cl_subtitle'", ConstraintLayout.class);
    target.cl_preview_next = Utils.findRequiredViewAsType(source, R.id.cl_preview_next, "field 'cl_preview_next'", ConstraintLayout.class);
    target.tv_subtitle_preview_next_time = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_preview_next_time, "field 'tv_subtitle_preview_next_time'", TextView.class);
    target.tv_subtitle_preview_next = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_preview_next, "field 'tv_subtitle_preview_next'", TextView.class);
    target.tv_subtitle_preview_number = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_preview_number, "field 'tv_subtitle_preview_number'", TextView.class);
    target.rlv_subtitle_menu = Utils.findRequiredViewAsType(source, R.id.rlv_subtitle_menu, "field 'rlv_subtitle_menu'", RecyclerView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    // btn_next is fetched without a class check, so any View type satisfies it. The activity
    // binding requires a TextView for the same ID.
    target.btn_next = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.mFrameListView = Utils.findRequiredViewAsType(source, R.id.frame_view, "field 'mFrameListView'", CopyFrameListView.class);
    target.fl_effect_function_area = Utils.findRequiredViewAsType(source, R.id.fl_effect_function_area, "field 'fl_effect_function_area'", FrameLayout.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", PreviewPlayerView.class);
    target.cl_record_view = Utils.findRequiredViewAsType(source, R.id.cl_record_view, "field 'cl_record_view'", ConstraintLayout.class);
    target.iv_subtitle_record = Utils.findRequiredViewAsType(source, R.id.iv_subtitle_record, "field 'iv_subtitle_record'", ImageView.class);
    target.view_subtitle_anim = Utils.findRequiredViewAsType(source, R.id.view_subtitle_anim, "field 'view_subtitle_anim'", LottieAnimationView.class);
    target.tv_subtitle_record_tip = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_record_tip, "field 'tv_subtitle_record_tip'", TextView.class);
    target.ll_subtitle_reset_duration = Utils.findRequiredViewAsType(source, R.id.ll_subtitle_reset_duration, "field 'll_subtitle_reset_duration'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the stored reference can be cleared before the component's fields are
    // released.
    SubtitleComponent target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The constructor's assignments are mirrored one to one, so a view added there must also be
    // nulled here.
    target.cl_subtitle = null;
    target.cl_preview_next = null;
    target.tv_subtitle_preview_next_time = null;
    target.tv_subtitle_preview_next = null;
    target.tv_subtitle_preview_number = null;
    target.rlv_subtitle_menu = null;
    target.back_btn = null;
    target.btn_next = null;
    target.mFrameListView = null;
    target.fl_effect_function_area = null;
    target.mPreview = null;
    target.cl_record_view = null;
    target.iv_subtitle_record = null;
    target.view_subtitle_anim = null;
    target.tv_subtitle_record_tip = null;
    target.ll_subtitle_reset_duration = null;
  }
}
