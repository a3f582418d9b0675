/*
 * Looks up every view the fragment uses in its inflated layout and stores each one in a matching
 * fragment field, then clears those fields again on unbind. The constructor must run after the
 * layout passed as source has been inflated. Every id must be present, because each lookup is a
 * required one. Paired fields such as title_count and title_count_land are both looked up in the
 * same source, so that layout has to hold both. The binding keeps the fragment only until unbind,
 * which may be called once.
 */
package com.renrovan.topgamers.videoplay.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CustomLinearLayout;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class VideoPlayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. It becomes null after unbind, which is how a
   * second unbind call is detected.
   */
  private VideoPlayFragment target;

  /**
   * Binds in declaration order. The first id that is missing from source, or whose view is not of
   * the requested class, throws. Fields bound before that point stay assigned and the rest stay
   * unset. The quoted text passed to each lookup only names the field in that error message.
   */
  public VideoPlayFragment_ViewBinding(VideoPlayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts. The class given here has to match the view
    // actually declared in the layout, so this id must really be a HandDriggerRelativeLayout.
    target.rl_video_play_root = Utils
        .findRequiredViewAsType(source, R.id.rl_video_play_root, "field 'rl_video_play_root'", HandDriggerRelativeLayout.class);
    target.rl_nonet = Utils
        .findRequiredViewAsType(source, R.id.rl_nonet, "field 'rl_nonet'", RelativeLayout.class);
    target.recyclerview = Utils
        .findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.btn_refresh = Utils
        .findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", TextView.class);
    // Plain findRequiredView returns the view as a View only. Code using these fields must cast
    // them before it can call anything more specific.
    target.ll_recommend_comment = Utils
        .findRequiredView(source, R.id.ll_recommend_comment, "field 'll_recommend_comment'");
    target.ll_recommend_comment_land = Utils
        .findRequiredView(source, R.id.ll_recommend_comment_land, "field 'll_recommend_comment_land'");
    target.view_hide_recommend_pop_land = Utils
        .findRequiredView(source, R.id.view_hide_recommend_pop_land, "field 'view_hide_recommend_pop_land'");
    target.include_comment_list = Utils
        .findRequiredView(source, R.id.include_comment_list, "field 'include_comment_list'");
    target.title_count = Utils
        .findRequiredViewAsType(source, R.id.title_count, "field 'title_count'", TextView.class);
    target.title_count_land = Utils
        .findRequiredViewAsType(source, R.id.title_count_land, "field 'title_count_land'", TextView.class);
    target.iv_comment_pop_close = Utils
        .findRequiredViewAsType(source, R.id.iv_comment_pop_close, "field 'iv_comment_pop_close'", ImageView.class);
    target.iv_comment_pop_close_land = Utils
        .findRequiredViewAsType(source, R.id.iv_comment_pop_close_land, "field 'iv_comment_pop_close_land'", ImageView.class);
    target.btn_switch = Utils
        .findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", LinearLayout.class);
    target.switch_bullet_is_show = Utils
        .findRequiredViewAsType(source, R.id.switch_bullet_is_show, "field 'switch_bullet_is_show'", Switch.class);
    target.comment_smartRefresh = Utils
        .findRequiredViewAsType(source, R.id.comment_smartRefresh, "field 'comment_smartRefresh'", SmartRefreshLayout.class);
    target.comment_smartRefresh_land = Utils
        .findRequiredViewAsType(source, R.id.comment_smartRefresh_land, "field 'comment_smartRefresh_land'", SmartRefreshLayout.class);
    target.comment_recyclerview = Utils
        .findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'comment_recyclerview'", RecyclerView.class);
    target.comment_recyclerview_land = Utils
        .findRequiredViewAsType(source, R.id.comment_recyclerview_land, "field 'comment_recyclerview_land'", RecyclerView.class);
    target.ll_nodata = Utils
        .findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", CustomLinearLayout.class);
    target.ll_nodata_land = Utils
        .findRequiredViewAsType(source, R.id.ll_nodata_land, "field 'll_nodata_land'", CustomLinearLayout.class);
    target.error_view = Utils.findRequiredView(source, R.id.error_view, "field 'error_view'");
    target.error_view_land = Utils.findRequiredView(source, R.id.error_view_land, "field 'error_view_land'");
    target.cl_error_net = Utils.findRequiredView(source, R.id.cl_error_net, "field 'cl_error_net'");
    target.cl_error_net_land = Utils.findRequiredView(source, R.id.cl_error_net_land, "field 'cl_error_net_land'");
    target.comment_rl = Utils.findRequiredView(source, R.id.comment_rl, "field 'comment_rl'");
    target.comment_rl_land = Utils.findRequiredView(source, R.id.comment_rl_land, "field 'comment_rl_land'");
    target.smart_refresh_home = Utils
        .findRequiredViewAsType(source, R.id.smart_refresh_home, "field 'smart_refresh_home'", SmartRefreshLayout.class);
    target.report_view = Utils.findRequiredView(source, R.id.report_view, "field 'report_view'");
    target.cl_bottom_view = Utils
        .findRequiredView(source, R.id.cl_bottom_view, "field 'cl_bottom_view'");
    // img_top_back, and ll_top_back further down, are required in the fragment's layout as well.
    // VideoPlaylistActivity binds the same two ids through its own @BindView fields.
    target.img_top_back = Utils
        .findRequiredViewAsType(source, R.id.img_top_back, "field 'img_top_back'", ImageView.class);
    target.report_view_land = Utils.findRequiredView(source, R.id.report_view_land, "field 'report_view_land'");
    target.cl_bottom_view_land = Utils
        .findRequiredView(source, R.id.cl_bottom_view_land, "field 'cl_bottom_view_land'");
    target.rc_report_land = Utils
        .findRequiredViewAsType(source, R.id.rc_report_land, "field 'rc_report_land'", RecyclerView.class);
    target.tv_commit_land = Utils
        .findRequiredViewAsType(source, R.id.tv_commit_land, "field 'tv_commit_land'", TextView.class);
    target.report_view_bg = Utils.findRequiredView(source, R.id.report_view_bg, "field 'report_view_bg'");
    target.root_report = Utils.findRequiredView(source, R.id.root_report, "field 'root_report'");
    target.root_report_land = Utils.findRequiredView(source, R.id.root_report_land, "field 'root_report_land'");
    target.rc_report = Utils
        .findRequiredViewAsType(source, R.id.rc_report, "field 'rc_report'", RecyclerView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'", TextView.class);
    target.tv_input_land = Utils
        .findRequiredViewAsType(source, R.id.tv_input_land, "field 'tv_input_land'", TextView.class);
    target.btn_comment = Utils
        .findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    target.btn_comment_land = Utils
        .findRequiredViewAsType(source, R.id.btn_comment_land, "field 'btn_comment_land'", TextView.class);
    target.iv_screen_lock = Utils
        .findRequiredViewAsType(source, R.id.iv_screen_lock, "field 'iv_screen_lock'", ImageView.class);
    target.ll_top_back = Utils.findRequiredView(source, R.id.ll_top_back, "field 'll_top_back'");
    // The field name mPreview differs from its id, preview. Renaming either one means changing
    // this lookup and its line in unbind together.
    target.mPreview = Utils
        .findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", MyVideoPlayer.class);
    target.video_container = Utils
        .findRequiredViewAsType(source, R.id.video_container, "field 'video_container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is copied locally and this.target is cleared before the fields are nulled. A
    // repeated call therefore finds null and throws instead of running twice.
    VideoPlayFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Each field set in the constructor is reset to null here, so the fragment no longer
    // references the views after unbinding. A field added to the constructor needs a matching line
    // in this list.
    target.rl_video_play_root = null;
    target.rl_nonet = null;
    target.recyclerview = null;
    target.btn_refresh = null;
    target.ll_recommend_comment = null;
    target.ll_recommend_comment_land = null;
    target.view_hide_recommend_pop_land = null;
    target.include_comment_list = null;
    target.title_count = null;
    target.title_count_land = null;
    target.iv_comment_pop_close = null;
    target.iv_comment_pop_close_land = null;
    target.btn_switch = null;
    target.switch_bullet_is_show = null;
    target.comment_smartRefresh = null;
    target.comment_smartRefresh_land = null;
    target.comment_recyclerview = null;
    target.comment_recyclerview_land = null;
    target.ll_nodata = null;
    target.ll_nodata_land = null;
    target.error_view = null;
    target.error_view_land = null;
    target.cl_error_net = null;
    target.cl_error_net_land = null;
    target.comment_rl = null;
    target.comment_rl_land = null;
    target.smart_refresh_home = null;
    target.report_view = null;
    target.cl_bottom_view = null;
    target.img_top_back = null;
    target.report_view_land = null;
    target.cl_bottom_view_land = null;
    target.rc_report_land = null;
    target.tv_commit_land = null;
    target.report_view_bg = null;
    target.root_report = null;
    target.root_report_land = null;
    target.rc_report = null;
    target.tv_commit = null;
    target.tv_input = null;
    target.tv_input_land = null;
    target.btn_comment = null;
    target.btn_comment_land = null;
    target.iv_screen_lock = null;
    target.ll_top_back = null;
    target.mPreview = null;
    target.video_container = null;
  }
}
