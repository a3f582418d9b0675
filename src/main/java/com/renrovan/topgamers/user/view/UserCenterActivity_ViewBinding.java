/*
 * Binds the views of a UserCenterActivity layout into the activity's fields and wires three
 * clickable views (avatar, follow, fans) to the activity's clickAvatar, clickFollow and clickFans
 * methods. The constructor finds each view by id and fails if it is absent or of the wrong type,
 * and it keeps the three clickable views in fields of its own. unbind reverses both parts: it
 * nulls every field it set on the activity and detaches the listeners from the kept views, after
 * which the binding cannot be used again.
 */
package com.renrovan.topgamers.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on it being null to detect a repeated
   * call.
   */
  private UserCenterActivity target;

  /**
   * Kept so unbind can remove the avatar's listener; the activity's own mIvAvatar field is cleared
   * separately.
   */
  private View avatarClickView;

  /**
   * The follow and fans views have no field on the activity, so these references are the only way
   * unbind can reach them to detach their listeners.
   */
  private View followClickView;

  private View fansClickView;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // Reused for each clickable view: it holds the raw found view, which is then cast, kept and
    // given a listener.
    View view;
    // One lookup serves both the field and the click handler; the description names both uses so a
    // missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'clickAvatar'");
    // castView checks that the found view is a CircleImageView and fails otherwise.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    avatarClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a fast double tap runs clickAvatar only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar();
      }
    });
    target.mIvMaleIcon = Utils.findRequiredViewAsType(source, R.id.iv_male_icon, "field 'mIvMaleIcon'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvUserDescribe = Utils.findRequiredViewAsType(source, R.id.tv_user_describe, "field 'mTvUserDescribe'", TextView.class);
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mTvPraiseNum'", TextView.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerSlide.class);
    target.iv_user_avatar_weight = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar_weight, "field 'iv_user_avatar_weight'", ImageView.class);
    target.rlv_user_center_recommend_user_list = Utils.findRequiredViewAsType(source, R.id.rlv_user_center_recommend_user_list, "field 'rlv_user_center_recommend_user_list'", RecyclerView.class);
    target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", TextView.class);
    target.iv_official = Utils.findRequiredViewAsType(source, R.id.iv_official, "field 'iv_official'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // Typed as the app's CommonAttentionButton, so the view with this id must be that class or a
    // subclass of it.
    target.tv_top_attention = Utils.findRequiredViewAsType(source, R.id.tv_top_attention, "field 'tv_top_attention'", CommonAttentionButton.class);
    // Bound as a plain View, so the activity can use only View methods on it without casting.
    target.edit_info_ok = Utils.findRequiredView(source, R.id.edit_info_ok, "field 'edit_info_ok'");
    target.tv_send_private_msg = Utils.findRequiredView(source, R.id.tv_send_private_msg, "field 'tv_send_private_msg'");
    target.tv_user_authentication = Utils.findRequiredViewAsType(source, R.id.tv_user_authentication, "field 'tv_user_authentication'", TextView.class);
    target.report_view = Utils.findRequiredView(source, R.id.report_view, "field 'report_view'");
    target.root_report = Utils.findRequiredView(source, R.id.root_report, "field 'root_report'");
    target.rc_report = Utils.findRequiredViewAsType(source, R.id.rc_report, "field 'rc_report'", RecyclerView.class);
    target.cl_bottom_view = Utils.findRequiredView(source, R.id.cl_bottom_view, "field 'cl_bottom_view'");
    target.report_view_bg = Utils.findRequiredView(source, R.id.report_view_bg, "field 'report_view_bg'");
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.iv_user_authentication = Utils.findRequiredViewAsType(source, R.id.iv_user_authentication, "field 'iv_user_authentication'", ImageView.class);
    target.tv_top_name = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tv_top_name'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // No activity field is set for this view; only its click is bound, and the same goes for
    // btn_fans below.
    view = Utils.findRequiredView(source, R.id.btn_follow, "method 'clickFollow'");
    followClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fans, "method 'clickFans'");
    fansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFans();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even while the activity object is still
    // referenced.
    target.mRootView = null;
    target.mIvAvatar = null;
    target.mIvMaleIcon = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mTvUserDescribe = null;
    target.mTvPraiseNum = null;
    target.mTvFollowNum = null;
    target.mTvFansNum = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.iv_user_avatar_weight = null;
    target.rlv_user_center_recommend_user_list = null;
    target.tv_user_level = null;
    target.iv_official = null;
    target.iv_more = null;
    target.tv_top_attention = null;
    target.edit_info_ok = null;
    target.tv_send_private_msg = null;
    target.tv_user_authentication = null;
    target.report_view = null;
    target.root_report = null;
    target.rc_report = null;
    target.cl_bottom_view = null;
    target.report_view_bg = null;
    target.tv_commit = null;
    target.iv_user_authentication = null;
    target.tv_top_name = null;
    target.appBarLayout = null;

    // Each anonymous listener holds the activity, so detaching it stops the views from keeping the
    // activity reachable.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    followClickView.setOnClickListener(null);
    followClickView = null;
    fansClickView.setOnClickListener(null);
    fansClickView = null;
  }
}
