/*
 * Binds the trim screen's view fields on RecordVideoTrimActivity to views found by id under a root
 * view, and later clears them. The constructor does every lookup at once, and each one is
 * required, so the activity's fields are ready as soon as it returns. unbind then nulls every
 * field the constructor set, in the same order, and drops the link to the activity. The two calls
 * must be paired: one construction, then at most one unbind, because a second unbind throws. The
 * activity's field names and the layout ids are tied together only here, through the id passed to
 * each lookup.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.commen.view.ImageView3DItemView;
import com.renrovan.topgamers.commen.view.MusicMarkView;
import com.renrovan.topgamers.commen.view.MusicTimeMarkView;
import com.renrovan.topgamers.commen.view.VolumeSettingView;
import com.renrovan.topgamers.media.player.PreviewPlayerView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the view references
 * through that interface without knowing the activity type.
 */
public class RecordVideoTrimActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. It is non-null from construction until the first
     * unbind, and unbind tests it to detect a repeat call.
     */
    private RecordVideoTrimActivity target;

    /**
     * Searches the whole window by using the decor view as the root, so it must run after the
     * activity has set its content layout. Before that the ids are absent, and the first required
     * lookup throws.
     */
    public RecordVideoTrimActivity_ViewBinding(RecordVideoTrimActivity recordVideoTrimActivity) {
        this(recordVideoTrimActivity, recordVideoTrimActivity.getWindow().getDecorView());
    }

    /**
     * Fills each field in order from views under the given root. A lookup throws at once if it
     * finds no view with its id, or finds one of the wrong class, so a missing or changed layout
     * view shows up as an error at bind time. The quoted field string is used only in that error
     * message.
     */
    public RecordVideoTrimActivity_ViewBinding(RecordVideoTrimActivity recordVideoTrimActivity, View view) {
        this.target = recordVideoTrimActivity;
        recordVideoTrimActivity.nav_top = Utils.findRequiredViewAsType(view, R.id.nav_top, "field 'nav_top'", ConstraintLayout.class);
        // Field names and ids differ in several places: mPlayerView uses the preview id, btnNext
        // uses tv_save and mBtnCut uses ballfloat. Renaming either side means editing the matching
        // line here, because nothing pairs them by name.
        recordVideoTrimActivity.mPlayerView = Utils.findRequiredViewAsType(view, R.id.preview, "field 'mPlayerView'", PreviewPlayerView.class);
        recordVideoTrimActivity.btnNext = Utils.findRequiredViewAsType(view, R.id.tv_save, "field 'btnNext'", TextView.class);
        // Looked up without a type, so the view is assigned as a plain View with no class check.
        // The same holds for backBtn below.
        recordVideoTrimActivity.mBtnCut = Utils.findRequiredView(view, R.id.ballfloat, "field 'mBtnCut'");
        recordVideoTrimActivity.mFreeCircle = Utils.findRequiredViewAsType(view, R.id.free_circle, "field 'mFreeCircle'", LottieAnimationView.class);
        recordVideoTrimActivity.guodu_json = Utils.findRequiredViewAsType(view, R.id.guodu_json, "field 'guodu_json'", LottieAnimationView.class);
        recordVideoTrimActivity.end_json = Utils.findRequiredViewAsType(view, R.id.end_json, "field 'end_json'", LottieAnimationView.class);
        recordVideoTrimActivity.seekbar = Utils.findRequiredViewAsType(view, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        // mProgressRecyclerView and rl_music are both checked as RecyclerView. If a layout change
        // swaps either for another class, it fails here at bind time rather than later when the
        // field is used.
        recordVideoTrimActivity.mProgressRecyclerView = Utils.findRequiredViewAsType(view, R.id.progressView_recyclerView, "field 'mProgressRecyclerView'", RecyclerView.class);
        recordVideoTrimActivity.rl_amount_preview = Utils.findRequiredViewAsType(view, R.id.rl_amount_preview, "field 'rl_amount_preview'", RelativeLayout.class);
        recordVideoTrimActivity.mark_progress = Utils.findRequiredViewAsType(view, R.id.mark_progress, "field 'mark_progress'", LinearLayout.class);
        recordVideoTrimActivity.backBtn = Utils.findRequiredView(view, R.id.ll_top_back, "field 'backBtn'");
        recordVideoTrimActivity.img_top_back = Utils.findRequiredViewAsType(view, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
        recordVideoTrimActivity.mTimeText = Utils.findRequiredViewAsType(view, R.id.time_text, "field 'mTimeText'", TextView.class);
        // frameListView and frame_view_preview share the class CopyFrameListView but come from two
        // different ids, so each must exist separately in the layout.
        recordVideoTrimActivity.frameListView = Utils.findRequiredViewAsType(view, R.id.frame_view, "field 'frameListView'", CopyFrameListView.class);
        recordVideoTrimActivity.frame_view_preview = Utils.findRequiredViewAsType(view, R.id.frame_view_preview, "field 'frame_view_preview'", CopyFrameListView.class);
        recordVideoTrimActivity.mDelete = Utils.findRequiredViewAsType(view, R.id.tv_delete, "field 'mDelete'", TextView.class);
        recordVideoTrimActivity.mTvPreview = Utils.findRequiredViewAsType(view, R.id.tv_preview, "field 'mTvPreview'", TextView.class);
        recordVideoTrimActivity.mIcondelete = Utils.findRequiredViewAsType(view, R.id.icon_delete, "field 'mIcondelete'", ImageView.class);
        // ll_delete takes the view with id rl_return, and that view must be a LinearLayout. The
        // field name does not follow the id here.
        recordVideoTrimActivity.ll_delete = Utils.findRequiredViewAsType(view, R.id.rl_return, "field 'll_delete'", LinearLayout.class);
        recordVideoTrimActivity.tv_cur_time = Utils.findRequiredViewAsType(view, R.id.tv_cur_time, "field 'tv_cur_time'", TextView.class);
        recordVideoTrimActivity.tv_cur_time_preview = Utils.findRequiredViewAsType(view, R.id.tv_cur_time_preview, "field 'tv_cur_time_preview'", TextView.class);
        recordVideoTrimActivity.time_total = Utils.findRequiredViewAsType(view, R.id.time_total, "field 'time_total'", TextView.class);
        // press_tips is bound from the anzhu_tips id, so the name differs between code and layout.
        recordVideoTrimActivity.press_tips = Utils.findRequiredViewAsType(view, R.id.anzhu_tips, "field 'press_tips'", TextView.class);
        recordVideoTrimActivity.source_entry = Utils.findRequiredViewAsType(view, R.id.source_entry, "field 'source_entry'", LinearLayout.class);
        recordVideoTrimActivity.ll_help = Utils.findRequiredViewAsType(view, R.id.ll_help, "field 'll_help'", LinearLayout.class);
        recordVideoTrimActivity.right_menu = Utils.findRequiredViewAsType(view, R.id.right_menu, "field 'right_menu'", LinearLayout.class);
        recordVideoTrimActivity.root_view = Utils.findRequiredViewAsType(view, R.id.root_view, "field 'root_view'", ConstraintLayout.class);
        recordVideoTrimActivity.rl_preview = Utils.findRequiredViewAsType(view, R.id.rl_preview, "field 'rl_preview'", ConstraintLayout.class);
        recordVideoTrimActivity.music_icon = Utils.findRequiredViewAsType(view, R.id.music_icon, "field 'music_icon'", ImageView.class);
        // mAudioMixSettingPop comes from the id VolumeSettingView, which is also the class it is
        // checked against.
        recordVideoTrimActivity.mAudioMixSettingPop = Utils.findRequiredViewAsType(view, R.id.VolumeSettingView, "field 'mAudioMixSettingPop'", VolumeSettingView.class);
        recordVideoTrimActivity.musicTimeMarkView = Utils.findRequiredViewAsType(view, R.id.music_mark_view, "field 'musicTimeMarkView'", MusicTimeMarkView.class);
        recordVideoTrimActivity.rl_thumb = Utils.findRequiredViewAsType(view, R.id.rl_thumb, "field 'rl_thumb'", RelativeLayout.class);
        recordVideoTrimActivity.left_menu = Utils.findRequiredViewAsType(view, R.id.left_menu, "field 'left_menu'", RelativeLayout.class);
        recordVideoTrimActivity.record_menu = Utils.findRequiredViewAsType(view, R.id.record_menu, "field 'record_menu'", LinearLayout.class);
        recordVideoTrimActivity.rl_cut = Utils.findRequiredViewAsType(view, R.id.rl_cut, "field 'rl_cut'", RelativeLayout.class);
        recordVideoTrimActivity.rl_music = Utils.findRequiredViewAsType(view, R.id.rl_music, "field 'rl_music'", RecyclerView.class);
        recordVideoTrimActivity.music_ll = Utils.findRequiredViewAsType(view, R.id.music_ll, "field 'music_ll'", LinearLayout.class);
        recordVideoTrimActivity.material_ll = Utils.findRequiredViewAsType(view, R.id.material_ll, "field 'material_ll'", RelativeLayout.class);
        recordVideoTrimActivity.music_track_view = Utils.findRequiredViewAsType(view, R.id.music_track_view, "field 'music_track_view'", MusicMarkView.class);
        recordVideoTrimActivity.track_parent = Utils.findRequiredViewAsType(view, R.id.track_parent, "field 'track_parent'", RelativeLayout.class);
        recordVideoTrimActivity.icon_material_new = Utils.findRequiredViewAsType(view, R.id.icon_material_new, "field 'icon_material_new'", ImageView.class);
        recordVideoTrimActivity.title_time = Utils.findRequiredViewAsType(view, R.id.title_time, "field 'title_time'", RelativeLayout.class);
        // amount_view uses the plain amount id. rl_amount_preview above is a separate view.
        recordVideoTrimActivity.amount_view = Utils.findRequiredViewAsType(view, R.id.amount, "field 'amount_view'", RelativeLayout.class);
        recordVideoTrimActivity.imageview_3d_item = Utils.findRequiredViewAsType(view, R.id.imageview_3d_item, "field 'imageview_3d_item'", ImageView3DItemView.class);
        recordVideoTrimActivity.fl_frame_view_preview = Utils.findRequiredViewAsType(view, R.id.fl_frame_view_preview, "field 'fl_frame_view_preview'", FrameLayout.class);
        recordVideoTrimActivity.tv_status_tips = Utils.findRequiredViewAsType(view, R.id.tv_status_tips, "field 'tv_status_tips'", TextView.class);
        recordVideoTrimActivity.rl_thumb_preview = Utils.findRequiredViewAsType(view, R.id.rl_thumb_preview, "field 'rl_thumb_preview'", RelativeLayout.class);
        recordVideoTrimActivity.add_video = Utils.findRequiredViewAsType(view, R.id.add_video, "field 'add_video'", ImageView.class);
        recordVideoTrimActivity.progress_view = Utils.findRequiredViewAsType(view, R.id.progress_view, "field 'progress_view'", FrameLayout.class);
        recordVideoTrimActivity.progress_seekbar = Utils.findRequiredViewAsType(view, R.id.progress_seekbar, "field 'progress_seekbar'", SeekBar.class);
        recordVideoTrimActivity.iv_progress = Utils.findRequiredViewAsType(view, R.id.iv_progress, "field 'iv_progress'", TextView.class);
        recordVideoTrimActivity.iv_progress_tips = Utils.findRequiredViewAsType(view, R.id.iv_progress_tips, "field 'iv_progress_tips'", TextView.class);
        // This is the last lookup. Any field added to this constructor needs a matching null
        // assignment in unbind, or the view stays referenced after unbinding.
        recordVideoTrimActivity.iv_progress_seekbar = Utils.findRequiredViewAsType(view, R.id.iv_progress_seekbar, "field 'iv_progress_seekbar'", ImageView.class);
    }

    /**
     * Releases all view references so the views can be collected once the activity's views are
     * torn down. It works once per binding: target is cleared before the fields, so a second call
     * sees null and throws.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        // Copied to a local first because target is set to null before the fields are cleared.
        RecordVideoTrimActivity recordVideoTrimActivity = this.target;
        if (recordVideoTrimActivity != null) {
            // Cleared first, which is what sends any later unbind to the exception.
            this.target = null;
            recordVideoTrimActivity.nav_top = null;
            recordVideoTrimActivity.mPlayerView = null;
            recordVideoTrimActivity.btnNext = null;
            recordVideoTrimActivity.mBtnCut = null;
            recordVideoTrimActivity.mFreeCircle = null;
            recordVideoTrimActivity.guodu_json = null;
            recordVideoTrimActivity.end_json = null;
            recordVideoTrimActivity.seekbar = null;
            recordVideoTrimActivity.mProgressRecyclerView = null;
            recordVideoTrimActivity.rl_amount_preview = null;
            recordVideoTrimActivity.mark_progress = null;
            recordVideoTrimActivity.backBtn = null;
            recordVideoTrimActivity.img_top_back = null;
            recordVideoTrimActivity.mTimeText = null;
            recordVideoTrimActivity.frameListView = null;
            recordVideoTrimActivity.frame_view_preview = null;
            recordVideoTrimActivity.mDelete = null;
            recordVideoTrimActivity.mTvPreview = null;
            recordVideoTrimActivity.mIcondelete = null;
            recordVideoTrimActivity.ll_delete = null;
            recordVideoTrimActivity.tv_cur_time = null;
            recordVideoTrimActivity.tv_cur_time_preview = null;
            recordVideoTrimActivity.time_total = null;
            recordVideoTrimActivity.press_tips = null;
            recordVideoTrimActivity.source_entry = null;
            recordVideoTrimActivity.ll_help = null;
            recordVideoTrimActivity.right_menu = null;
            recordVideoTrimActivity.root_view = null;
            recordVideoTrimActivity.rl_preview = null;
            recordVideoTrimActivity.music_icon = null;
            recordVideoTrimActivity.mAudioMixSettingPop = null;
            recordVideoTrimActivity.musicTimeMarkView = null;
            recordVideoTrimActivity.rl_thumb = null;
            recordVideoTrimActivity.left_menu = null;
            recordVideoTrimActivity.record_menu = null;
            recordVideoTrimActivity.rl_cut = null;
            recordVideoTrimActivity.rl_music = null;
            recordVideoTrimActivity.music_ll = null;
            recordVideoTrimActivity.material_ll = null;
            recordVideoTrimActivity.music_track_view = null;
            recordVideoTrimActivity.track_parent = null;
            recordVideoTrimActivity.icon_material_new = null;
            recordVideoTrimActivity.title_time = null;
            recordVideoTrimActivity.amount_view = null;
            recordVideoTrimActivity.imageview_3d_item = null;
            recordVideoTrimActivity.fl_frame_view_preview = null;
            recordVideoTrimActivity.tv_status_tips = null;
            recordVideoTrimActivity.rl_thumb_preview = null;
            recordVideoTrimActivity.add_video = null;
            recordVideoTrimActivity.progress_view = null;
            recordVideoTrimActivity.progress_seekbar = null;
            recordVideoTrimActivity.iv_progress = null;
            recordVideoTrimActivity.iv_progress_tips = null;
            recordVideoTrimActivity.iv_progress_seekbar = null;
            // Returns early so that only the repeat-call path reaches the throw.
            return;
        }
        // Reached only when target is already null, which means unbind has already run on this
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
