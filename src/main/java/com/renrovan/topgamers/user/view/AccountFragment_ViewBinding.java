/*
 * Binds AccountFragment's view fields and click handlers to views found under a given root, and
 * undoes this on unbind. The constructor looks up each required view by id and casts it into the
 * fragment's field. For each clickable view it also keeps its own reference, so that unbind can
 * later remove the listener. Clicks go through DebouncingOnClickListener and call a no-argument
 * method on the fragment. unbind nulls the fragment's fields and then clears each listener; it can
 * run only once.
 */
package com.renrovan.topgamers.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * These view references exist only so unbind can detach listeners; most of the views also have a
   * typed field on the fragment.
   */
  private View viewTvFollowNum;

  private View viewTvFansNum;

  /**
   * ll_level_layout, iv_settings, ll_information and ll_mission have no field on the fragment, so
   * these references are the only handles to them here.
   */
  private View viewLlLevelLayout;

  private View viewIvSettings;

  private View viewIvAvatar;

  private View viewTvUserAliveDays;

  private View viewTvUserDescribe;

  private View viewTvUserId;

  private View viewTvUserName;

  private View viewLlInformation;

  private View viewLlMission;


  /**
   * Must run on the UI thread. Every lookup is required, so if the layout lacks any of these ids,
   * Butterknife throws and binding stops partway, with the earlier fields already set.
   */
  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the fragment's field, saved for
    // unbind, and then given a listener.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerSlide.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The lookup description names both the field and the click method, so a failure message
    // points at both.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'clickAvatar'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not this.target. The listener therefore
        // keeps calling the same fragment even after unbind clears this.target; only removing the
        // listener stops the calls.
        target.clickAvatar();
      }
    });
    // The name, id, description and alive-days views all call clickEditInfo, as does
    // ll_information below, so five views share one handler.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'clickEditInfo'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    viewTvUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId' and method 'clickEditInfo'");
    target.mTvUserId = Utils.castView(view, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    viewTvUserId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_describe, "field 'mTvUserDescribe' and method 'clickEditInfo'");
    target.mTvUserDescribe = Utils.castView(view, R.id.tv_user_describe, "field 'mTvUserDescribe'", TextView.class);
    viewTvUserDescribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_alive_days, "field 'mTvUserAliveDays' and method 'clickEditInfo'");
    target.mTvUserAliveDays = Utils.castView(view, R.id.tv_user_alive_days, "field 'mTvUserAliveDays'", TextView.class);
    viewTvUserAliveDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditInfo();
      }
    });
    // Display-only views: found and cast, with no listener and no saved reference.
    target.mIvMaleIcon = Utils.findRequiredViewAsType(source, R.id.iv_male_icon, "field 'mIvMaleIcon'", ImageView.class);
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mTvPraiseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow_num, "field 'mTvFollowNum' and method 'clickFollow'");
    target.mTvFollowNum = Utils.castView(view, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    viewTvFollowNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'mTvFansNum' and method 'clickFans'");
    target.mTvFansNum = Utils.castView(view, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    viewTvFansNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFans();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // ll_top_back is bound as a plain View with no cast, so any view type is accepted for it.
    target.ll_top_back = Utils.findRequiredView(source, R.id.ll_top_back, "field 'll_top_back'");
    target.iv_user_portrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'iv_user_portrait'", ImageView.class);
    target.pb_user_experience = Utils.findRequiredViewAsType(source, R.id.pb_user_experience, "field 'pb_user_experience'", ProgressBar.class);
    target.tv_user_experience = Utils.findRequiredViewAsType(source, R.id.tv_user_experience, "field 'tv_user_experience'", TextView.class);
    target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", TextView.class);
    target.tv_user_authentication = Utils.findRequiredViewAsType(source, R.id.tv_user_authentication, "field 'tv_user_authentication'", TextView.class);
    target.iv_user_authentication = Utils.findRequiredViewAsType(source, R.id.iv_user_authentication, "field 'iv_user_authentication'", ImageView.class);
    target.tv_top_user_name = Utils.findRequiredViewAsType(source, R.id.tv_top_user_name, "field 'tv_top_user_name'", TextView.class);
    // Bound for its click only, so the description names just the method, and no fragment field is
    // set.
    view = Utils.findRequiredView(source, R.id.ll_level_layout, "method 'clickLevelLayout'");
    viewLlLevelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLevelLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'clickSettings'");
    viewIvSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_information, "method 'clickEditInfo'");
    viewLlInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mission, "method 'onClickMission'");
    viewLlMission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMission();
      }
    });
  }

  /**
   * Clears the fragment's fields first, then the listeners. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call fails at the check above instead of
    // running again.
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mTvUserId = null;
    target.mTvUserDescribe = null;
    target.mTvUserAliveDays = null;
    target.mIvMaleIcon = null;
    target.mTvPraiseNum = null;
    target.mTvFollowNum = null;
    target.mTvFansNum = null;
    target.appBarLayout = null;
    target.ll_top_back = null;
    target.iv_user_portrait = null;
    target.pb_user_experience = null;
    target.tv_user_experience = null;
    target.tv_user_level = null;
    target.tv_user_authentication = null;
    target.iv_user_authentication = null;
    target.tv_top_user_name = null;

    // Removing each listener drops the view's reference to a DebouncingOnClickListener that still
    // captures the fragment.
    viewTvFollowNum.setOnClickListener(null);
    viewTvFollowNum = null;
    viewTvFansNum.setOnClickListener(null);
    viewTvFansNum = null;
    viewLlLevelLayout.setOnClickListener(null);
    viewLlLevelLayout = null;
    viewIvSettings.setOnClickListener(null);
    viewIvSettings = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvUserAliveDays.setOnClickListener(null);
    viewTvUserAliveDays = null;
    viewTvUserDescribe.setOnClickListener(null);
    viewTvUserDescribe = null;
    viewTvUserId.setOnClickListener(null);
    viewTvUserId = null;
    viewTvUserName.setOnClickListener(null);
    viewTvUserName = null;
    viewLlInformation.setOnClickListener(null);
    viewLlInformation = null;
    viewLlMission.setOnClickListener(null);
    viewLlMission = null;
  }
}
