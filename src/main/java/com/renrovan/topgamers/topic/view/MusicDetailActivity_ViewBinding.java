/*
 * Binds MusicDetailActivity's view fields to views found by id and wires the making button's click
 * to the activity; unbind undoes both. The single-argument constructor searches the window's decor
 * view, so the activity's content view must already be set. Each required lookup throws if its id
 * is missing or the view has the wrong class. unbind nulls the activity's fields and detaches the
 * click listener. It may run only once, because a second call finds target null and throws.
 */
package com.renrovan.topgamers.topic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;

public class MusicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a repeat unbind is detected.
     */
    private MusicDetailActivity target;

    /**
     * Held only so unbind can remove the click listener set in the constructor.
     */
    private View tvMusicDetailMakingView;

    public MusicDetailActivity_ViewBinding(MusicDetailActivity target) {
        // Uses the decor view as the search root, which covers every view in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public MusicDetailActivity_ViewBinding(final MusicDetailActivity target, View source) {
        this.target = target;

        View view;
        target.rlv_music_detail_video_list = Utils.findRequiredViewAsType(source, R.id.rlv_music_detail_video_list, "field 'rlv_music_detail_video_list'", RecyclerView.class);
        // Field names don't follow their ids here: ll_right gets the view with id
        // ll_challenge_share, and iv_music_collect gets challenge_add.
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_challenge_share, "field 'll_right'", RelativeLayout.class);
        target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
        target.iv_music_collect = Utils.findRequiredViewAsType(source, R.id.challenge_add, "field 'iv_music_collect'", ImageView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
        target.report_view = Utils.findRequiredView(source, R.id.report_view, "field 'report_view'");
        target.root_report = Utils.findRequiredView(source, R.id.root_report, "field 'root_report'");
        target.rc_report = Utils.findRequiredViewAsType(source, R.id.rc_report, "field 'rc_report'", RecyclerView.class);
        target.cl_bottom_view = Utils.findRequiredView(source, R.id.cl_bottom_view, "field 'cl_bottom_view'");
        target.report_view_bg = Utils.findRequiredView(source, R.id.report_view_bg, "field 'report_view_bg'");
        target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_music_detail_making, "method 'onClickMakingButton'");
        tvMusicDetailMakingView = view;
        // The debouncing listener swallows a rapid repeat tap, so a quick double tap calls
        // onClickMakingButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMakingButton(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MusicDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.rlv_music_detail_video_list = null;
        target.ll_right = null;
        target.iv_right_icon = null;
        target.iv_music_collect = null;
        target.tv_top_title = null;
        target.smart_refresh = null;
        target.report_view = null;
        target.root_report = null;
        target.rc_report = null;
        target.cl_bottom_view = null;
        target.report_view_bg = null;
        target.tv_commit = null;

        // The anonymous listener captures target, so removing it drops the view's reference to the
        // activity.
        tvMusicDetailMakingView.setOnClickListener(null);
        tvMusicDetailMakingView = null;
    }
}
