/*
 * Connects PostDetailActivity's bound view fields to the views in its layout and releases them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor searches the given view and assigns each required view by id, checking its type
 * where the field needs a specific view class. unbind refuses a second call and then sets every
 * bound field back to null, so the activity holds no view references afterwards.
 */
package com.renrovan.topgamers.post.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CircleImageView;

public class PostDetailActivity_ViewBinding implements Unbinder {
  private PostDetailActivity target;

  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    // This means the content view must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so the first absent
   * view stops binding. The quoted field name is used in that error message.
   */
  public PostDetailActivity_ViewBinding(PostDetailActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // Views assigned with findRequiredView only need to exist; they are kept as plain View with no
    // type check.
    target.cl_post_deleted = Utils.findRequiredView(source, R.id.cl_post_deleted, "field 'cl_post_deleted'");
    target.comment_rl = Utils.findRequiredView(source, R.id.comment_rl, "field 'comment_rl'");
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.cl_share = Utils.findRequiredView(source, R.id.cl_share, "field 'cl_share'");
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.cl_collect = Utils.findRequiredView(source, R.id.cl_collect, "field 'cl_collect'");
    target.cl_praise = Utils.findRequiredView(source, R.id.cl_praise, "field 'cl_praise'");
    target.cl_comment = Utils.findRequiredView(source, R.id.cl_comment, "field 'cl_comment'");
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_share_count = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.tv_praise_count = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tv_praise_count'", TextView.class);
    target.report_view = Utils.findRequiredView(source, R.id.report_view, "field 'report_view'");
    target.cl_bottom_view = Utils.findRequiredView(source, R.id.cl_bottom_view, "field 'cl_bottom_view'");
    target.report_view_bg = Utils.findRequiredView(source, R.id.report_view_bg, "field 'report_view_bg'");
    target.root_report = Utils.findRequiredView(source, R.id.root_report, "field 'root_report'");
    target.rc_report = Utils.findRequiredViewAsType(source, R.id.rc_report, "field 'rc_report'", RecyclerView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    // The author avatar must be a CircleImageView, the app's own image view class.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.iv_avatar_weight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_weight, "field 'iv_avatar_weight'", ImageView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.cl_attention = Utils.findRequiredView(source, R.id.cl_attention, "field 'cl_attention'");
  }

  /**
   * Every field assigned in the constructor is cleared here; a field added to one method must also
   * be added to the other.
   */
  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    // Guards against unbinding twice, because target is cleared below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.btn_comment = null;
    target.smartRefresh = null;
    target.cl_post_deleted = null;
    target.comment_rl = null;
    target.mRootView = null;
    target.cl_share = null;
    target.iv_praise = null;
    target.iv_collect = null;
    target.cl_collect = null;
    target.cl_praise = null;
    target.cl_comment = null;
    target.iv_share = null;
    target.tv_comment_count = null;
    target.tv_share_count = null;
    target.iv_comment = null;
    target.tv_praise_count = null;
    target.report_view = null;
    target.cl_bottom_view = null;
    target.report_view_bg = null;
    target.root_report = null;
    target.rc_report = null;
    target.tv_commit = null;
    target.avatar = null;
    target.iv_avatar_weight = null;
    target.tv_author = null;
    target.cl_attention = null;
  }
}
