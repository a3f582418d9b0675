/*
 * Connects each view field of VideoPreviewActivity to the layout view with the matching id, and
 * clears them again. The one-argument constructor searches the activity window's decor view, and
 * the two-argument one searches a given root. Each lookup goes through butterknife's Utils with a
 * description of the field for its error message. unbind nulls every field and the stored target,
 * so a second call throws.
 */
package com.renrovan.topgamers.selectvideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.LoadingLineView;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null here means the bindings were already cleared.
     */
    private VideoPreviewActivity target;

    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
        this.target = target;

        // The AsType lookups also check the view's class, while the plain lookups return a View
        // for fields declared as View.
        target.mPreView = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreView'", MyVideoPlayer.class);
        target.tv_tips = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
        target.view_select = Utils.findRequiredView(source, R.id.view_select, "field 'view_select'");
        target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
        target.mCurTime = Utils.findRequiredViewAsType(source, R.id.cur_time, "field 'mCurTime'", TextView.class);
        target.mDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_durations, "field 'mDurationTime'", TextView.class);
        target.iv_select_ok = Utils.findRequiredViewAsType(source, R.id.iv_select_ok, "field 'iv_select_ok'", ImageView.class);
        target.cl_top = Utils.findRequiredView(source, R.id.cl_top, "field 'cl_top'");
        target.cl_bottom_select = Utils.findRequiredView(source, R.id.cl_bottom_select, "field 'cl_bottom_select'");
        target.download_progress = Utils.findRequiredView(source, R.id.download_progress, "field 'download_progress'");
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ImageView.class);
        target.iv_right_pause_play = Utils.findRequiredViewAsType(source, R.id.iv_right_pause_play, "field 'iv_right_pause_play'", ImageView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", LoadingLineView.class);
    }

    @Override
    public void unbind() {
        VideoPreviewActivity target = this.target;
        // Clearing twice is rejected instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreView = null;
        target.tv_tips = null;
        target.view_select = null;
        target.mSeekbar = null;
        target.mCurTime = null;
        target.mDurationTime = null;
        target.iv_select_ok = null;
        target.cl_top = null;
        target.cl_bottom_select = null;
        target.download_progress = null;
        target.tv_progress = null;
        target.mImgProgress = null;
        target.iv_right_pause_play = null;
        target.loading_view = null;
    }
}
