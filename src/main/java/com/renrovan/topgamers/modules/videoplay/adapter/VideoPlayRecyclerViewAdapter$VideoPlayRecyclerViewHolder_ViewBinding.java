/*
 * Connects a VideoPlayRecyclerViewHolder's public view fields to the views of one inflated item
 * layout, and later releases them. The constructor stores the holder as target and looks up each
 * view by resource id under the source view through butterknife's Utils. Where a class is named,
 * the lookup casts the view to that class before assigning it. unbind must come after the
 * constructor and at most once: it drops the target, then nulls every field it had set. A second
 * unbind call throws.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CustomLineFeedTextView;
import com.renrovan.topgamers.commen.view.CustomSeekBar;
import com.renrovan.topgamers.commen.view.LoadingLineView;
import com.renrovan.topgamers.commen.view.LoveView;

/**
 * Implements butterknife's Unbinder, so whoever keeps the object returned by ButterKnife.bind can
 * call unbind to drop the holder's view references once the item view is no longer used.
 */
public class VideoPlayRecyclerViewAdapter$VideoPlayRecyclerViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields the constructor fills. It stays set until unbind, which nulls it and
     * relies on that null to detect a second call.
     */
    private VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder target;

    /**
     * Runs every lookup eagerly under source, the inflated item root, so a layout missing any of
     * these ids fails here, when the holder is created, not later at first use. Each quoted string
     * names the field in the IllegalStateException that butterknife raises for a missing view or a
     * view of the wrong class.
     */
    public VideoPlayRecyclerViewAdapter$VideoPlayRecyclerViewHolder_ViewBinding(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder target, View source) {
        this.target = target;

        // Typed lookups cast to the class passed last, which must match the field's declared type
        // in the holder. For example, love_rl has to be a LoveView in the layout, or binding
        // fails.
        target.love_rl = Utils.findRequiredViewAsType(source, R.id.love_rl, "field 'love_rl'", LoveView.class);
        // danmu_recycler is bound as a plain RecyclerView. The holder constructor then gives it
        // its own layout manager, adapter and decoration, so this binding must run before that
        // code.
        target.danmu_recycler = Utils.findRequiredViewAsType(source, R.id.danmu_recycler, "field 'danmu_recycler'", RecyclerView.class);
        target.img_amount = Utils.findRequiredViewAsType(source, R.id.img_amount, "field 'img_amount'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", CustomLineFeedTextView.class);
        target.btn_praise = Utils.findRequiredViewAsType(source, R.id.btn_praise, "field 'btn_praise'", ImageView.class);
        target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
        target.btn_bullet = Utils.findRequiredViewAsType(source, R.id.btn_bullet, "field 'btn_bullet'", ImageView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.iv_thumbImageView = Utils.findRequiredViewAsType(source, R.id.iv_thumbImageView, "field 'iv_thumbImageView'", ImageView.class);
        // Untyped lookups return a plain View and are used for fields the holder declares as View,
        // such as containers whose visibility is toggled or that act only as click targets.
        target.include_layout_home_menu = Utils.findRequiredView(source, R.id.include_layout_home_menu, "field 'include_layout_home_menu'");
        target.include_layout_bottom_menu = Utils.findRequiredView(source, R.id.include_layout_bottom_menu, "field 'include_layout_bottom_menu'");
        target.cl_avatar = Utils.findRequiredView(source, R.id.cl_avatar, "field 'cl_avatar'");
        target.cl_seek = Utils.findRequiredView(source, R.id.cl_seek, "field 'cl_seek'");
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", LoadingLineView.class);
        target.iv_right_pause_play = Utils.findRequiredViewAsType(source, R.id.iv_right_pause_play, "field 'iv_right_pause_play'", ImageView.class);
        target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
        target.iv_avator_widget = Utils.findRequiredViewAsType(source, R.id.iv_avator_widget, "field 'iv_avator_widget'", ImageView.class);
        // progress_seekbar needs the CustomSeekBar subclass, while buffer_seekbar is a plain
        // SeekBar. Swapping the two classes in the layout would make the first of these casts
        // fail.
        target.progress_seekbar = Utils.findRequiredViewAsType(source, R.id.progress_seekbar, "field 'progress_seekbar'", CustomSeekBar.class);
        target.buffer_seekbar = Utils.findRequiredViewAsType(source, R.id.buffer_seekbar, "field 'buffer_seekbar'", SeekBar.class);
        // The fullscreen_ group has its own progress, loading and buffering views, separate from
        // the portrait ones bound just above.
        target.fullscreen_progress = Utils.findRequiredView(source, R.id.fullscreen_progress, "field 'fullscreen_progress'");
        target.fullscreen_progress_seekbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_progress_seekbar, "field 'fullscreen_progress_seekbar'", SeekBar.class);
        target.fullscreen_loading_view = Utils.findRequiredViewAsType(source, R.id.fullscreen_loading_view, "field 'fullscreen_loading_view'", LoadingLineView.class);
        target.fullscreen_buffering_seekbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_buffering_seekbar, "field 'fullscreen_buffering_seekbar'", SeekBar.class);
        target.ll_time = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time'");
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        target.tv_duration_time = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'tv_duration_time'", TextView.class);
        // For the share, collect, praise, comment, label and attention controls, each container is
        // bound untyped and its icon or text child typed. The adapter sets click listeners on the
        // containers and content on the children.
        target.cl_share = Utils.findRequiredView(source, R.id.cl_share, "field 'cl_share'");
        target.tv_share_count = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
        target.cl_collect = Utils.findRequiredView(source, R.id.cl_collect, "field 'cl_collect'");
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.tv_collect_status = Utils.findRequiredViewAsType(source, R.id.tv_collect_status, "field 'tv_collect_status'", TextView.class);
        target.cl_praise = Utils.findRequiredView(source, R.id.cl_praise, "field 'cl_praise'");
        target.cl_comment = Utils.findRequiredView(source, R.id.cl_comment, "field 'cl_comment'");
        target.cl_lable = Utils.findRequiredView(source, R.id.cl_lable, "field 'cl_lable'");
        target.iv_lable = Utils.findRequiredViewAsType(source, R.id.iv_lable, "field 'iv_lable'", ImageView.class);
        target.tv_label_name = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tv_label_name'", TextView.class);
        target.cl_attention = Utils.findRequiredView(source, R.id.cl_attention, "field 'cl_attention'");
        target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tv_attention'", TextView.class);
        target.tv_attention_tips = Utils.findRequiredViewAsType(source, R.id.tv_attention_tips, "field 'tv_attention_tips'", TextView.class);
        target.iv_add = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
        // From here on, the _land ids bind the landscape copy of the controls. Because every
        // lookup is required, the one item layout must hold both the portrait and the landscape
        // sets.
        target.cl_landscape_view = Utils.findRequiredView(source, R.id.cl_landscape_view, "field 'cl_landscape_view'");
        target.img_amount_land = Utils.findRequiredViewAsType(source, R.id.img_amount_land, "field 'img_amount_land'", ImageView.class);
        target.iv_avator_widget_land = Utils.findRequiredViewAsType(source, R.id.iv_avator_widget_land, "field 'iv_avator_widget_land'", ImageView.class);
        target.tv_name_land = Utils.findRequiredViewAsType(source, R.id.tv_name_land, "field 'tv_name_land'", TextView.class);
        target.cl_attention_land = Utils.findRequiredView(source, R.id.cl_attention_land, "field 'cl_attention_land'");
        target.iv_add_land = Utils.findRequiredView(source, R.id.iv_add_land, "field 'iv_add_land'");
        target.tv_attention_land = Utils.findRequiredViewAsType(source, R.id.tv_attention_land, "field 'tv_attention_land'", TextView.class);
        target.cl_share_land = Utils.findRequiredView(source, R.id.cl_share_land, "field 'cl_share_land'");
        target.tv_share_count_land = Utils.findRequiredViewAsType(source, R.id.tv_share_count_land, "field 'tv_share_count_land'", TextView.class);
        target.cl_comment_land = Utils.findRequiredView(source, R.id.cl_comment_land, "field 'cl_comment_land'");
        target.tv_comment_count_land = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_land, "field 'tv_comment_count_land'", TextView.class);
        target.cl_collect_land = Utils.findRequiredView(source, R.id.cl_collect_land, "field 'cl_collect_land'");
        target.tv_collect_land = Utils.findRequiredViewAsType(source, R.id.tv_collect_land, "field 'tv_collect_land'", TextView.class);
        target.iv_collect_land = Utils.findRequiredViewAsType(source, R.id.iv_collect_land, "field 'iv_collect_land'", ImageView.class);
        target.cl_praise_land = Utils.findRequiredView(source, R.id.cl_praise_land, "field 'cl_praise_land'");
        target.iv_praise_land = Utils.findRequiredViewAsType(source, R.id.iv_praise_land, "field 'iv_praise_land'", ImageView.class);
        target.tv_praise_land = Utils.findRequiredViewAsType(source, R.id.tv_praise_land, "field 'tv_praise_land'", TextView.class);
        target.tv_content_land = Utils.findRequiredViewAsType(source, R.id.tv_content_land, "field 'tv_content_land'", CustomLineFeedTextView.class);
        target.cl_lable_land = Utils.findRequiredView(source, R.id.cl_lable_land, "field 'cl_lable_land'");
        target.tv_topic_land = Utils.findRequiredViewAsType(source, R.id.tv_topic_land, "field 'tv_topic_land'", TextView.class);
        target.tv_label_name_land = Utils.findRequiredViewAsType(source, R.id.tv_label_name_land, "field 'tv_label_name_land'", TextView.class);
        target.iv_lable_land = Utils.findRequiredViewAsType(source, R.id.iv_lable_land, "field 'iv_lable_land'", ImageView.class);
        target.iv_right_pause_play_land = Utils.findRequiredViewAsType(source, R.id.iv_right_pause_play_land, "field 'iv_right_pause_play_land'", ImageView.class);
        target.buffer_seekbar_land = Utils.findRequiredViewAsType(source, R.id.buffer_seekbar_land, "field 'buffer_seekbar_land'", SeekBar.class);
        // As in portrait, the landscape progress bar must be a CustomSeekBar and its buffer bar a
        // plain SeekBar, matching the holder's declared field types.
        target.progress_seekbar_land = Utils.findRequiredViewAsType(source, R.id.progress_seekbar_land, "field 'progress_seekbar_land'", CustomSeekBar.class);
        target.loading_view_land = Utils.findRequiredViewAsType(source, R.id.loading_view_land, "field 'loading_view_land'", LoadingLineView.class);
        target.tv_current_time_land = Utils.findRequiredViewAsType(source, R.id.tv_current_time_land, "field 'tv_current_time_land'", TextView.class);
        target.tv_duration_time_land = Utils.findRequiredViewAsType(source, R.id.tv_duration_time_land, "field 'tv_duration_time_land'", TextView.class);
    }

    /**
     * Reads target into a local, fails if it is already null, then clears the field before nulling
     * each view reference on the holder.
     */
    @Override
    public void unbind() {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder target = this.target;
        // A second unbind finds target null and throws IllegalStateException instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released and any later unbind call hits the
        // check above.
        this.target = null;

        // Nulls every field the constructor set, in the same order, so the holder no longer keeps
        // the inflated views reachable through them. Code that reads these fields after unbind
        // gets null.
        target.love_rl = null;
        target.danmu_recycler = null;
        target.img_amount = null;
        target.tv_name = null;
        target.tv_topic = null;
        target.tv_content = null;
        target.btn_praise = null;
        target.tv_like = null;
        target.btn_bullet = null;
        target.tv_comment = null;
        target.iv_thumbImageView = null;
        target.include_layout_home_menu = null;
        target.include_layout_bottom_menu = null;
        target.cl_avatar = null;
        target.cl_seek = null;
        target.loading_view = null;
        target.iv_right_pause_play = null;
        target.iv_switch = null;
        target.iv_avator_widget = null;
        target.progress_seekbar = null;
        target.buffer_seekbar = null;
        target.fullscreen_progress = null;
        target.fullscreen_progress_seekbar = null;
        target.fullscreen_loading_view = null;
        target.fullscreen_buffering_seekbar = null;
        target.ll_time = null;
        target.tv_current_time = null;
        target.tv_duration_time = null;
        target.cl_share = null;
        target.tv_share_count = null;
        target.cl_collect = null;
        target.iv_collect = null;
        target.tv_collect_status = null;
        target.cl_praise = null;
        target.cl_comment = null;
        target.cl_lable = null;
        target.iv_lable = null;
        target.tv_label_name = null;
        target.cl_attention = null;
        target.tv_attention = null;
        target.tv_attention_tips = null;
        target.iv_add = null;
        // The landscape set is cleared just like the portrait set. A field added to the
        // constructor needs a matching null assignment here, or its view stays referenced.
        target.cl_landscape_view = null;
        target.img_amount_land = null;
        target.iv_avator_widget_land = null;
        target.tv_name_land = null;
        target.cl_attention_land = null;
        target.iv_add_land = null;
        target.tv_attention_land = null;
        target.cl_share_land = null;
        target.tv_share_count_land = null;
        target.cl_comment_land = null;
        target.tv_comment_count_land = null;
        target.cl_collect_land = null;
        target.tv_collect_land = null;
        target.iv_collect_land = null;
        target.cl_praise_land = null;
        target.iv_praise_land = null;
        target.tv_praise_land = null;
        target.tv_content_land = null;
        target.cl_lable_land = null;
        target.tv_topic_land = null;
        target.tv_label_name_land = null;
        target.iv_lable_land = null;
        target.iv_right_pause_play_land = null;
        target.buffer_seekbar_land = null;
        target.progress_seekbar_land = null;
        target.loading_view_land = null;
        target.tv_current_time_land = null;
        target.tv_duration_time_land = null;
    }
}
