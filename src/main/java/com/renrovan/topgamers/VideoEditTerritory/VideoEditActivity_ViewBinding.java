/*
 * Connects a VideoEditActivity to forty views of its layout, then disconnects them. The
 * one-argument constructor searches the activity window's decor view, and the two-argument form
 * searches any supplied tree. Each found view is written into an activity field in declaration
 * order, and the first missing or mistyped view stops the process. unbind clears the stored target
 * and then nulls all forty fields, so it can succeed only once.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ActualVolumeView;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.commen.view.VolumeSettingView;
import com.renrovan.topgamers.media.player.PreviewPlayerView;

public class VideoEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private VideoEditActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs, or the required lookups fail.
   */
  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Used when the views live in a tree other than the window, such as an inflated root passed in
   * by the caller.
   */
  public VideoEditActivity_ViewBinding(VideoEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the ID is
    // missing or the view cannot be cast to the given class.
    target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", ConstraintLayout.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", PreviewPlayerView.class);
    // Plain findRequiredView only checks that the view is present, so these fields accept whatever
    // View subclass the layout declares.
    target.cl_music = Utils.findRequiredView(source, R.id.cl_music, "field 'cl_music'");
    target.ll_add_music = Utils.findRequiredView(source, R.id.ll_add_music, "field 'll_add_music'");
    target.ll_music_volume = Utils.findRequiredView(source, R.id.ll_music_volume, "field 'll_music_volume'");
    target.ll_cut_music = Utils.findRequiredView(source, R.id.ll_cut_music, "field 'll_cut_music'");
    target.ll_delete_music = Utils.findRequiredView(source, R.id.ll_delete_music, "field 'll_delete_music'");
    target.ll_change_music = Utils.findRequiredView(source, R.id.ll_change_music, "field 'll_change_music'");
    target.fl_frame_view = Utils.findRequiredView(source, R.id.fl_frame_view, "field 'fl_frame_view'");
    target.mFrameListView = Utils.findRequiredViewAsType(source, R.id.frame_view, "field 'mFrameListView'", CopyFrameListView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    // Here btn_next must be a TextView, while SubtitleComponent_ViewBinding looks up the same ID
    // with no type requirement.
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.rlv_bottom_menu = Utils.findRequiredViewAsType(source, R.id.rlv_bottom_menu, "field 'rlv_bottom_menu'", RecyclerView.class);
    // Two separate VolumeSettingView instances are bound, and they differ only by resource ID.
    target.mVolumeSettingView = Utils.findRequiredViewAsType(source, R.id.VolumeSettingView, "field 'mVolumeSettingView'", VolumeSettingView.class);
    target.volumeSoundEffectView = Utils.findRequiredViewAsType(source, R.id.volumeSoundEffectView, "field 'volumeSoundEffectView'", VolumeSettingView.class);
    target.top_v = Utils.findRequiredView(source, R.id.top_v, "field 'top_v'");
    target.iv_add_music = Utils.findRequiredView(source, R.id.iv_add_music, "field 'iv_add_music'");
    target.tv_add_music = Utils.findRequiredView(source, R.id.tv_add_music, "field 'tv_add_music'");
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.ll_return_del = Utils.findRequiredView(source, R.id.ll_return_del, "field 'll_return_del'");
    target.iv_return_del_icon = Utils.findRequiredViewAsType(source, R.id.iv_return_del_icon, "field 'iv_return_del_icon'", ImageView.class);
    target.tv_return_del_icon = Utils.findRequiredViewAsType(source, R.id.tv_return_del_icon, "field 'tv_return_del_icon'", TextView.class);
    target.ll_subtitle_reset_duration = Utils.findRequiredView(source, R.id.ll_subtitle_reset_duration, "field 'll_subtitle_reset_duration'");
    target.ll_help = Utils.findRequiredView(source, R.id.ll_help, "field 'll_help'");
    target.ll_dubbing_first = Utils.findRequiredView(source, R.id.ll_dubbing_first, "field 'll_dubbing_first'");
    target.fl_menu_view = Utils.findRequiredView(source, R.id.fl_menu_view, "field 'fl_menu_view'");
    target.iv_subtitle_record = Utils.findRequiredViewAsType(source, R.id.iv_subtitle_record, "field 'iv_subtitle_record'", ImageView.class);
    // The subtitle and record views from here on share IDs with those
    // SubtitleComponent_ViewBinding resolves. Given overlapping trees, both bindings can hold the
    // same view.
    target.cl_subtitle = Utils.findRequiredViewAsType(source, R.id.cl_subtitle, "field 'cl_subtitle'", ConstraintLayout.class);
    target.cl_sound_effect = Utils.findRequiredViewAsType(source, R.id.cl_sound_effect, "field 'cl_sound_effect'", ConstraintLayout.class);
    target.fl_effect_function_area = Utils.findRequiredViewAsType(source, R.id.fl_effect_function_area, "field 'fl_effect_function_area'", FrameLayout.class);
    target.cl_preview_next = Utils.findRequiredView(source, R.id.cl_preview_next, "field 'cl_preview_next'");
    target.tv_subtitle_preview_next_time = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_preview_next_time, "field 'tv_subtitle_preview_next_time'", TextView.class);
    target.tv_subtitle_preview_number = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_preview_number, "field 'tv_subtitle_preview_number'", TextView.class);
    target.tv_subtitle_preview_next = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_preview_next, "field 'tv_subtitle_preview_next'", TextView.class);
    target.ll_start_dubbing = Utils.findRequiredView(source, R.id.ll_start_dubbing, "field 'll_start_dubbing'");
    target.ll_dubbing_volume = Utils.findRequiredView(source, R.id.ll_dubbing_volume, "field 'll_dubbing_volume'");
    target.view_actual_volume = Utils.findRequiredViewAsType(source, R.id.view_actual_volume, "field 'view_actual_volume'", ActualVolumeView.class);
    target.view_subtitle_anim = Utils.findRequiredViewAsType(source, R.id.view_subtitle_anim, "field 'view_subtitle_anim'", LottieAnimationView.class);
    target.tv_subtitle_record_tip = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_record_tip, "field 'tv_subtitle_record_tip'", TextView.class);
    // cl_record_view is bound as a plain View here, while the subtitle component requires a
    // ConstraintLayout for the same ID.
    target.cl_record_view = Utils.findRequiredView(source, R.id.cl_record_view, "field 'cl_record_view'");
  }

  @Override
  public void unbind() {
    VideoEditActivity target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer keeps the activity reachable.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order. Adding a binding there
    // needs a matching line here, or that view outlives the unbind.
    target.cl_root = null;
    target.mPreview = null;
    target.cl_music = null;
    target.ll_add_music = null;
    target.ll_music_volume = null;
    target.ll_cut_music = null;
    target.ll_delete_music = null;
    target.ll_change_music = null;
    target.fl_frame_view = null;
    target.mFrameListView = null;
    target.back_btn = null;
    target.btn_next = null;
    target.rlv_bottom_menu = null;
    target.mVolumeSettingView = null;
    target.volumeSoundEffectView = null;
    target.top_v = null;
    target.iv_add_music = null;
    target.tv_add_music = null;
    target.tv_current_time = null;
    target.ll_return_del = null;
    target.iv_return_del_icon = null;
    target.tv_return_del_icon = null;
    target.ll_subtitle_reset_duration = null;
    target.ll_help = null;
    target.ll_dubbing_first = null;
    target.fl_menu_view = null;
    target.iv_subtitle_record = null;
    target.cl_subtitle = null;
    target.cl_sound_effect = null;
    target.fl_effect_function_area = null;
    target.cl_preview_next = null;
    target.tv_subtitle_preview_next_time = null;
    target.tv_subtitle_preview_number = null;
    target.tv_subtitle_preview_next = null;
    target.ll_start_dubbing = null;
    target.ll_dubbing_volume = null;
    target.view_actual_volume = null;
    target.view_subtitle_anim = null;
    target.tv_subtitle_record_tip = null;
    target.cl_record_view = null;
  }
}
