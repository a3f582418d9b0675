/*
 * Copies references to the item layout's child views into the fields of a
 * GamePrefectureAdapter.GamePrefectureViewHolder, and clears them again in unbind. The constructor
 * runs when the holder calls ButterKnife.bind with its item view. Butter Knife finds this class by
 * the holder's class name plus "_ViewBinding" and passes it the holder and that view. Each lookup
 * throws if its id is absent or the view has the wrong type, so a layout that lacks any of these
 * ids fails when the holder is created, not later during a bind.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.commen.view.CustomLineFeedTextView;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

/**
 * Butter Knife binder for the nested holder class; the '$' in its name matches that class's binary
 * name, which is how the lookup finds it.
 */
public class GamePrefectureAdapter$GamePrefectureViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is kept so unbind can null the holder's fields, and unbind sets it
     * to null to mark the bindings as cleared.
     */
    private GamePrefectureAdapter.GamePrefectureViewHolder target;

    /**
     * Every lookup runs here, so once this returns each bound field of the holder is non-null. The
     * holder's constructor relies on that, because it calls setLayoutManager and
     * setOnClickListener on these fields right after binding.
     */
    public GamePrefectureAdapter$GamePrefectureViewHolder_ViewBinding(final GamePrefectureAdapter.GamePrefectureViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the id up under source and casts the result to the given
        // class. The quoted field name is used only in the exception message when the id is
        // missing or the cast fails.
        target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field \'video_player\'", MyVideoPlayer.class);
        target.iv_thumbImageView = Utils.findRequiredViewAsType(source, R.id.iv_thumbImageView, "field \'iv_thumbImageView\'", ImageView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field \'iv_avatar\'", CircleImageView.class);
        // Fields declared as plain View use findRequiredView, which checks that the view exists
        // but does no cast, so the layout may use any view class for these ids.
        target.cl_post = Utils.findRequiredView(source, R.id.cl_post, "field \'cl_post\'");
        target.cl_video = Utils.findRequiredView(source, R.id.cl_video, "field \'cl_video\'");
        target.tv_post_name = Utils.findRequiredViewAsType(source, R.id.tv_post_name, "field \'tv_post_name\'", TextView.class);
        target.tv_post_title = Utils.findRequiredViewAsType(source, R.id.tv_post_title, "field \'tv_post_title\'", TextView.class);
        target.tv_post_content = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field \'tv_post_content\'", TextView.class);
        target.iv_avatar_weight2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_weight2, "field \'iv_avatar_weight2\'", ImageView.class);
        target.iv_avatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field \'iv_avatar2\'", CircleImageView.class);
        target.iv_post1 = Utils.findRequiredViewAsType(source, R.id.iv_post1, "field \'iv_post1\'", ImageView.class);
        target.iv_post2 = Utils.findRequiredViewAsType(source, R.id.iv_post2, "field \'iv_post2\'", ImageView.class);
        target.iv_post3 = Utils.findRequiredViewAsType(source, R.id.iv_post3, "field \'iv_post3\'", ImageView.class);
        target.cl_post_pic = Utils.findRequiredView(source, R.id.cl_post_pic, "field \'cl_post_pic\'");
        target.rl_circle_avatar2 = Utils.findRequiredView(source, R.id.rl_circle_avatar2, "field \'rl_circle_avatar2\'");
        target.tv_attention2 = Utils.findRequiredViewAsType(source, R.id.tv_attention2, "field \'tv_attention2\'", TextView.class);
        target.divinecomment_avatar = Utils.findRequiredViewAsType(source, R.id.divinecomment_avatar, "field \'divinecomment_avatar\'", CircleImageView.class);
        target.divinecomment_avatar_weight = Utils.findRequiredViewAsType(source, R.id.divinecomment_avatar_weight, "field \'divinecomment_avatar_weight\'", ImageView.class);
        target.divinecomment_avatar_name = Utils.findRequiredViewAsType(source, R.id.divinecomment_avatar_name, "field \'divinecomment_avatar_name\'", TextView.class);
        target.divinecomment_rank = Utils.findRequiredViewAsType(source, R.id.divinecomment_rank, "field \'divinecomment_rank\'", ImageView.class);
        target.divinecomment_tips = Utils.findRequiredViewAsType(source, R.id.divinecomment_tips, "field \'divinecomment_tips\'", ImageView.class);
        target.divinecomment_content = Utils.findRequiredViewAsType(source, R.id.divinecomment_content, "field \'divinecomment_content\'", TextView.class);
        target.divinecomment_praise = Utils.findRequiredViewAsType(source, R.id.divinecomment_praise, "field \'divinecomment_praise\'", ImageView.class);
        target.divinecomment_praise_count = Utils.findRequiredViewAsType(source, R.id.divinecomment_praise_count, "field \'divinecomment_praise_count\'", TextView.class);
        target.iv_avatar_weight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_weight, "field \'iv_avatar_weight\'", ImageView.class);
        // The adapter calls a setText that takes a list of SpannableStringBuilder on this field,
        // so the view at this id must be a CustomLineFeedTextView, or the cast fails here.
        target.tv_name_content = Utils.findRequiredViewAsType(source, R.id.tv_name_content, "field \'tv_name_content\'", CustomLineFeedTextView.class);
        target.tv_praise_count = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field \'tv_praise_count\'", TextView.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field \'tv_comment_count\'", TextView.class);
        target.tv_attention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field \'tv_attention\'", TextView.class);
        target.rl_avatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field \'rl_avatar\'", RelativeLayout.class);
        target.rl_avatar2 = Utils.findRequiredViewAsType(source, R.id.rl_avatar2, "field \'rl_avatar2\'", RelativeLayout.class);
        // tv_share, tv_comment and tv_praise are bound as ImageView, and the adapter sets
        // drawables on tv_praise, so these ids must be image views in the layout.
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field \'tv_share\'", ImageView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field \'tv_comment\'", ImageView.class);
        target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field \'tv_praise\'", ImageView.class);
        target.rl_topic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field \'rl_topic\'", RelativeLayout.class);
        // The two nested lists are only bound here. The holder's constructor attaches their layout
        // managers, and every bind sets new adapters on them.
        target.topic_recyclerview = Utils.findRequiredViewAsType(source, R.id.topic_recyclerview, "field \'topic_recyclerview\'", RecyclerView.class);
        target.rl_top_list = Utils.findRequiredViewAsType(source, R.id.rl_top_list, "field \'rl_top_list\'", RelativeLayout.class);
        target.top_post_recyclerview = Utils.findRequiredViewAsType(source, R.id.top_post_recyclerview, "field \'top_post_recyclerview\'", RecyclerView.class);
        target.cl_rootview = Utils.findRequiredView(source, R.id.cl_rootview, "field \'cl_rootview\'");
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared first while the holder's fields below are still
        // reached through it.
        GamePrefectureAdapter.GamePrefectureViewHolder target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the views. Any adapter code that
        // reads a field after this would throw NullPointerException.
        target.video_player = null;
        target.iv_thumbImageView = null;
        target.iv_avatar = null;
        target.cl_post = null;
        target.cl_video = null;
        target.tv_post_name = null;
        target.tv_post_title = null;
        target.tv_post_content = null;
        target.iv_avatar_weight2 = null;
        target.iv_avatar2 = null;
        target.iv_post1 = null;
        target.iv_post2 = null;
        target.iv_post3 = null;
        target.cl_post_pic = null;
        target.rl_circle_avatar2 = null;
        target.tv_attention2 = null;
        target.divinecomment_avatar = null;
        target.divinecomment_avatar_weight = null;
        target.divinecomment_avatar_name = null;
        target.divinecomment_rank = null;
        target.divinecomment_tips = null;
        target.divinecomment_content = null;
        target.divinecomment_praise = null;
        target.divinecomment_praise_count = null;
        target.iv_avatar_weight = null;
        target.tv_name_content = null;
        target.tv_praise_count = null;
        target.tv_comment_count = null;
        target.tv_attention = null;
        target.rl_avatar = null;
        target.rl_avatar2 = null;
        target.tv_share = null;
        target.tv_comment = null;
        target.tv_praise = null;
        target.rl_topic = null;
        target.topic_recyclerview = null;
        target.rl_top_list = null;
        target.top_post_recyclerview = null;
        target.cl_rootview = null;
    }
}
