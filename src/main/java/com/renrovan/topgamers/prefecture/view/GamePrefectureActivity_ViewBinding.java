/*
 * Butter Knife style binding that finds the prefecture activity's views by id, puts them in its
 * fields, and clears them again on unbind. The single-argument constructor uses the window's decor
 * view as the root, so the activity's layout must already be set. Every lookup is required: a
 * missing id or a view of the wrong class throws when the binding is built, and the quoted field
 * text appears in that error message.
 */
package com.renrovan.topgamers.prefecture.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CustomLinearLayout;

public class GamePrefectureActivity_ViewBinding implements Unbinder
{
    /**
     * Activity whose fields are filled; set to null by unbind so a second unbind can be detected.
     */
    private GamePrefectureActivity target;

    public GamePrefectureActivity_ViewBinding(GamePrefectureActivity target)
    {
        // The decor view holds the whole window's content, so every id below is looked up across
        // the full activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public GamePrefectureActivity_ViewBinding(GamePrefectureActivity target, View source)
    {
        this.target = target;
        // Fields such as root_view are bound as plain View, with no class check; only the AsType
        // lookups cast and check the class.
        target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
        target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'",
                FrameLayout.class);
        target.ll_recommend_comment = Utils.findRequiredView(source, R.id.ll_recommend_comment,
                "field 'll_recommend_comment'");
        target.view_hide_recommend_pop = Utils.findRequiredView(source, R.id.view_hide_recommend_pop,
                "field 'view_hide_recommend_pop'");
        target.iv_comment_pop_close = Utils.findRequiredViewAsType(source, R.id.iv_comment_pop_close,
                "field 'iv_comment_pop_close'", ImageView.class);
        target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'",
                LinearLayout.class);
        target.comment_smartRefresh = Utils.findRequiredViewAsType(source, R.id.comment_smartRefresh, "field " +
                "'comment_smartRefresh'", SmartRefreshLayout.class);
        target.comment_recyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field " +
                "'comment_recyclerview'", RecyclerView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'",
                CustomLinearLayout.class);
        target.comment_rl = Utils.findRequiredView(source, R.id.comment_rl, "field 'comment_rl'");
        target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'",
                TextView.class);
        target.title_count = Utils.findRequiredViewAsType(source, R.id.title_count, "field 'title_count'",
                TextView.class);
        target.tv_at_member = Utils.findRequiredViewAsType(source, R.id.tv_at_member, "field 'tv_at_member'",
                TextView.class);
        target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'",
                RelativeLayout.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'",
                ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'",
                TextView.class);
        target.iv_game_avatar = Utils.findRequiredViewAsType(source, R.id.iv_game_avatar, "field 'iv_game_avatar'",
                ImageView.class);
        target.tab_recyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recyclerView, "field " +
                "'tab_recyclerView'", RecyclerView.class);
        target.iv_hot_comment = Utils.findRequiredViewAsType(source, R.id.iv_hot_comment, "field 'iv_hot_comment'",
                ImageView.class);
        // rl_hot_comment is bound and cast as a RecyclerView.
        target.rl_hot_comment = Utils.findRequiredViewAsType(source, R.id.rl_hot_comment, "field 'rl_hot_comment'",
                RecyclerView.class);
        target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'",
                TextView.class);
        target.include_hot_comment = Utils.findRequiredView(source, R.id.include_hot_comment, "field " +
                "'include_hot_comment'");
    }

    @Override
    public void unbind()
    {
        GamePrefectureActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the binding drops its own reference as well.
        this.target = null;
        // Each bound field is set to null so the activity no longer holds its views after
        // unbinding.
        target.root_view = null;
        target.fl_layout = null;
        target.ll_recommend_comment = null;
        target.view_hide_recommend_pop = null;
        target.iv_comment_pop_close = null;
        target.btn_switch = null;
        target.comment_smartRefresh = null;
        target.comment_recyclerview = null;
        target.ll_nodata = null;
        target.comment_rl = null;
        target.tv_input = null;
        target.title_count = null;
        target.tv_at_member = null;
        target.layout_title = null;
        target.iv_collect = null;
        target.tv_name = null;
        target.iv_game_avatar = null;
        target.tab_recyclerView = null;
        target.iv_hot_comment = null;
        target.rl_hot_comment = null;
        target.btn_comment = null;
        target.include_hot_comment = null;
    }
}
