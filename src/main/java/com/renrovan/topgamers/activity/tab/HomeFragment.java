/*
 * Runs the home screen: a two-page ViewPagerSlide holds two VideoPlayFragment feeds, the follow
 * feed at position 0 and the recommend feed at position 1, and opens on the recommend feed. The
 * tab buttons either switch pages or, when tapped on the page already shown, refresh that feed at
 * most once per second. A record panel slides in over the screen and pauses the current feed's
 * video until it is dismissed. A one-time guide overlay can also be drawn over the screen. The
 * fragments report back through the listener interfaces, and those reports turn pager swiping on
 * or off. initAllMembersView must run first, because every other method reads the views it binds
 * and the fragments it creates.
 */
package com.renrovan.topgamers.activity.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.activity.CloudManagerActivity;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.adapter.HomeFragmentAdapter;
import com.renrovan.topgamers.activity.livedatabus.HomeTabEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.base.BaseFragment;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.TranslateAnimationUtils;
import com.renrovan.topgamers.commen.view.GuideDialog;
import com.renrovan.topgamers.commen.view.IReLayoutListener;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.commen.view.ViewpagerDialog;
import com.renrovan.topgamers.floatserver.FloatServerUtil;
import com.renrovan.topgamers.floatserver.listener.OnFloatServerListener;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.FullScreenUtils;
import com.renrovan.topgamers.search.api.SearchApi;
import com.renrovan.topgamers.videoplay.view.VideoPlayFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Implements the VideoPlayFragment listener interfaces so that both feeds can report first play,
 * user-list and comment-list toggles, play counts and full-screen switches to this fragment.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        IReLayoutListener, VideoPlayFragment.OnFirstPlayVideoListener,
        VideoPlayFragment.OnSimpleUserVideoListToggleListener,
        VideoPlayFragment.OnCommentListToggleListener, VideoPlayFragment.OnUpdatePlayVideoCountListener,
        VideoPlayFragment.OnSwitchFullScreenModeListener {
  /**
   * Root container of the layout. The record panel and the guide overlay views are added to it as
   * children, and its measured size sets their size and position.
   */
  @BindView(R.id.bg_ll)
  ConstraintLayout bg_ll;
  /**
   * Together with mBtnAttention this is a tab label; the selected tab is shown by full alpha and
   * the other by roughly half alpha.
   */
  @BindView(R.id.btn_recommend) TextView mBtnRecomment;
  @BindView(R.id.btn_follow) TextView mBtnAttention;
  /**
   * The position decides which feed is current: 0 is mAttentionFragment and 1 is
   * mRecommendFragment, following the order of frags.
   */
  @BindView(R.id.viewpager) ViewPagerSlide mViewPager;
  @BindView(R.id.iv_home_refresh_loading) ImageView iv_home_refresh_loading;
  @BindView(R.id.title_rl)
  LinearLayout title_rl;
  @BindView(R.id.fl_search)
  View fl_search;
  @BindView(R.id.iv_user_dot)
  View iv_user_dot;
  @BindView(R.id.tv_attention_dot)
  TextView tv_attention_dot;
  @BindView(R.id.cl_make_video)
  View cl_make_video;
  @BindView(R.id.cl_msg)
  View cl_msg;
  @BindView(R.id.cl_personal)
  View cl_personal;
  @BindView(R.id.cl_community)
  View cl_community;
  @BindView(R.id.iv_home_community_bg)
  View iv_home_community_bg;
  @BindView(R.id.iv_msg_bg)
  View iv_msg_bg;
  @BindView(R.id.iv_home_personal_bg)
  View iv_home_personal_bg;
  @BindView(R.id.iv_make_video_bg)
  View iv_make_video_bg;
  @BindView(R.id.iv_dot)
  View iv_dot;
  @BindView(R.id.iv_home_search)
  ImageView iv_home_search;
  @BindView(R.id.iv_home_record)
  ImageView iv_home_record;
  @BindView(R.id.tv_flutter_test)
  TextView tv_flutter_test;
  /**
   * Inflated the first time the record button is tapped and kept attached to bg_ll afterwards;
   * later taps only replay its show animations.
   */
  private View mRecordView;
  /**
   * Time of the last tap on a tab button while its own page was showing. Both buttons share it, so
   * the one-second refresh throttle applies across them.
   */
  private long clickedTime;
  /**
   * Left menu inside mRecordView; it slides in when the panel opens and slides out when the panel
   * is dismissed.
   */
  private View cl_home_record_left_menu;
  /**
   * True while the home guide overlay is on screen. The overlay's own tap handler clears it, and
   * so does hiddenHomeGuide.
   */
  private boolean mIsShowingChangeTabGuide;
  /**
   * Read only in initFragments, so setVideoPlayFragmentResumed must be called before
   * initAllMembersView for the feeds to receive setResumed.
   */
  private boolean mIsResumed;
  /**
   * Last value passed to onHiddenChanged. While it is true, onResume skips its reload and
   * showGuideDialog shows nothing.
   */
  private boolean isThisHidden;
  /**
   * True from the moment the record panel opens until dismissRecordView runs; hiddenRecordView
   * reads it.
   */
  private boolean mIsShowingRecordPage;

  public static HomeFragment newInstance(Intent intent) {
    HomeFragment homeFragment = new HomeFragment();
    Bundle bundle = new Bundle();
    homeFragment.setArguments(bundle);
    return homeFragment;
  }

  /**
   * Both feed fields stay null until initFragments runs, which is why many methods below check
   * them for null.
   */
  public VideoPlayFragment mRecommendFragment;
  public VideoPlayFragment mAttentionFragment;

  /**
   * List order becomes pager order, so the follow feed is added first to take position 0.
   */
  private List<Fragment> frags = new ArrayList<>();

  private AccountApi mAccountApi;

  private SearchApi mSearchApi;

  @Override public int getContentViewId() {
    return R.layout.fragment_home;
  }

  /**
   * The order matters: views are bound before anything touches them, and the fragments are created
   * before initView and initListener, which dereference them. mSearchApi is only read later, from
   * a click.
   */
  @Override protected void initAllMembersView(Bundle savedInstanceState) {
    ButterKnife.bind(this, mRootView);

    mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);

    initFragments();

    initView();

    initListener();

    mSearchApi = ModuleFactory.getInstance().createMoudleApi(SearchApi.class);
  }

  /**
   * Both feeds come from the same factory and differ by the argument. Only the recommend feed gets
   * the first-play listener.
   */
  private void initFragments() {
    mRecommendFragment = VideoPlayFragment.newInstance(0);
    mRecommendFragment.setOnFirstPlayVideoListener(this);

    mAttentionFragment = VideoPlayFragment.newInstance(1);

    // Passes on a resumed flag that the host set before the fragments existed.
    if (mIsResumed) {
      mRecommendFragment.setResumed();
      mAttentionFragment.setResumed();
    }
  }

  /**
   * Only the recommend feed registers the user-video-list listener; the other listeners go on both
   * feeds.
   */
  private void initListener() {
    fl_search.setOnClickListener(this);
    mRecommendFragment.setOnSimpleUserVideoListToggleListener(this);
    mRecommendFragment.setOnCommentListToggleListener(this);
    mAttentionFragment.setOnCommentListToggleListener(this);

    mRecommendFragment.setOnUpdatePlayVideoCountListener(this);
    mAttentionFragment.setOnUpdatePlayVideoCountListener(this);

    mRecommendFragment.setOnSwitchFullScreenModeListener(this);
    mAttentionFragment.setOnSwitchFullScreenModeListener(this);
    tv_flutter_test.setOnClickListener(this);
  }

  /**
   * Stores the hidden state, moves the host activity in or out of full screen, and forwards the
   * state to both feeds. mContext is cast to Activity here, so it must be one.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    isThisHidden = hidden;
    if (hidden) {
      FullScreenUtils.cancelFullScreen((Activity) mContext);
    } else {
      FullScreenUtils.setFullScreen((Activity) mContext);
    }
    if (mRecommendFragment != null) {
      mRecommendFragment.setHomeFragmentHidden(hidden);
    }
    if (mAttentionFragment != null) {
      mAttentionFragment.setHomeFragmentHidden(hidden);
    }
  }

  private void initView() {
    ConstraintLayout.LayoutParams layoutParams =
            (ConstraintLayout.LayoutParams) title_rl.getLayoutParams();
    // Keeps the existing left margin, sets the top margin to 21dp, and resets the right and bottom
    // margins to 0.
    layoutParams.setMargins(
            layoutParams.leftMargin, AutoSizeUtils.dp2px(mContext, 21), 0, 0);
    mBtnRecomment.setOnClickListener(this);
    mBtnAttention.setOnClickListener(this);

    frags.add(mAttentionFragment);
    frags.add(mRecommendFragment);

    mViewPager.setSlide(true);
    mViewPager.setForbiddenScrollLeftIndex(1);
    HomeFragmentAdapter adapter = new HomeFragmentAdapter(getFragmentManager(), frags);
    mViewPager.setAdapter(adapter);
    // Opens on the recommend feed at position 1.
    mViewPager.setCurrentItem(1);

    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(
              int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Opening the follow page clears its badge and reports a count of 0 to HomeActivity when
        // that is the host.
        if (position == 0) {
          setShowAttentDot(0);
          if (mContext instanceof HomeActivity) {
            ((HomeActivity) mContext).getAttentionNumber(0);
          }
          updateCheckAttentionView();
          // These alphas override the 1 and 0.5 values that updateCheckAttentionView has just set.
          mBtnAttention.setAlpha(1);
          mBtnRecomment.setAlpha(0.51f);
          // A logged-out user gets an emptied follow feed, with the title row shown and the
          // search, record and shortcut views hidden.
          if (!isLogin()) {
            mAttentionFragment.clearData();
            title_rl.setVisibility(View.VISIBLE);
            iv_home_record.setVisibility(View.GONE);
            fl_search.setVisibility(View.GONE);
            cl_make_video.setVisibility(View.GONE);
            cl_community.setVisibility(View.GONE);
            cl_msg.setVisibility(View.GONE);
            cl_personal.setVisibility(View.GONE);
          } else {
            // A logged-in user whose follow list is empty triggers a load; a non-empty list is
            // kept as it is.
            if (mAttentionFragment.getVideoList().size() == 0) {
              mAttentionFragment.refreshDatalist();
            }
          }
        } else {
          // Any other position is treated as the recommend page.
          updateCheckRecommendView();
          mBtnRecomment.setAlpha(1);
          mBtnAttention.setAlpha(0.51f);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void updateCheckRecommendView() {
    checkTextView(mBtnRecomment);
    unCheckTextView(mBtnAttention);
  }

  private void updateCheckAttentionView() {
    checkTextView(mBtnAttention);
    unCheckTextView(mBtnRecomment);
  }

  public void setUserDotShow(boolean s) {
    if (s) {
      iv_user_dot.setVisibility(View.VISIBLE);
    } else {
      iv_user_dot.setVisibility(View.GONE);
    }
  }

  private void checkTextView(TextView tv) {
    tv.setAlpha(1);
  }

  private void unCheckTextView(TextView tv) {
    tv.setAlpha(0.5f);
  }

  /**
   * True only when position 1, the recommend feed, is showing.
   */
  public boolean isRecommend() {
    return mViewPager.getCurrentItem() == 1;
  }

  public void showClickRefreshLoading() {
  }

  public void hiddenClickRefreshLoading() {
  }

  /**
   * Shows the count on the follow badge and hides the badge when the count is 0 or less. For
   * example, 5 shows "5", while 150 shows "150+" because any count above 99 gets a plus appended.
   */
  public void setShowAttentDot(int count) {
    String num = String.valueOf(count);
    if (count > 99) {
      num = count + "+";
    }
    tv_attention_dot.setText(num);
    tv_attention_dot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
  }

  /**
   * When this fragment is visible, on the follow page and logged in, an empty follow list is
   * reloaded when the fragment comes back to the foreground.
   */
  @Override public void onResume() {
    super.onResume();
    mIsOnPause = false;
    if (!isThisHidden) {
      if (!isRecommend()) {
        if (mAccountApi.isLogin()) {
          if (mAttentionFragment != null && mAttentionFragment.getVideoList().isEmpty()) {
            mAttentionFragment.isFullScreen();
            mAttentionFragment.refreshDatalist();
          }
        }
      }
    }
  }

  /**
   * Set in onPause and cleared in onResume; while it is true, showGuideDialog does nothing.
   */
  private boolean mIsOnPause;

  @Override public void onPause() {
    super.onPause();
    mIsOnPause = true;
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Handles taps on the tab buttons, search and the test label. Tapping the current tab refreshes
   * only if more than 1000 ms have passed, and every tap resets clickedTime. So with taps 600 ms
   * apart, only the first tap refreshes.
   */
  @Override public void onClick(View v) {
    // ignore clicks while the video list is still scrolling
    if (isVideoScrolling()) return;

    switch (v.getId()) {
      case R.id.btn_recommend:
        if (!isRecommend()) {
          mViewPager.setCurrentItem(1);
        } else {
          if (System.currentTimeMillis() - clickedTime > 1000) {
            showClickRefreshLoading();
            mRecommendFragment.refreshDatalist();
          }
          clickedTime = System.currentTimeMillis();
        }
        break;
      // Tapping follow always clears the badge first, then refreshes when already on follow or
      // switches to position 0 otherwise.
      case R.id.btn_follow:
        setShowAttentDot(0);
        if (mContext instanceof HomeActivity) {
          ((HomeActivity) mContext).getAttentionNumber(0);
        }
        if (!isRecommend()) {
          if (System.currentTimeMillis() - clickedTime > 1000) {
            showClickRefreshLoading();
            mAttentionFragment.refreshDatalist();
          }
          clickedTime = System.currentTimeMillis();
        } else {
          mViewPager.setCurrentItem(0);
        }
        break;
      // Opens the search screen through the search module, passing 0.
      case R.id.fl_search:
        mSearchApi.startSearchView(mContext, 0);
        break;
      case R.id.tv_flutter_test:
        HashMap<String,Object> hashMap = new HashMap<>();
      default:
        break;
    }
  }

  /**
   * The four shortcut handlers each post a HomeTabEvent on the "clickHomeMakeEvent" key, with 3,
   * 2, 1 or 4; this fragment does not act on them itself.
   */
  @OnClick(R.id.cl_community) void onClickCommunity() {
    LiveDataBus.get().with("clickHomeMakeEvent").setValue(new HomeTabEvent(3));
  }

  @OnClick(R.id.cl_msg) void onClickNews() {
    LiveDataBus.get().with("clickHomeMakeEvent").setValue(new HomeTabEvent(2));
  }

  @OnClick(R.id.cl_personal) void onClickPersonal() {
    LiveDataBus.get().with("clickHomeMakeEvent").setValue(new HomeTabEvent(1));
  }

  @OnClick(R.id.cl_make_video) void onClickMakeVideo() {
    LiveDataBus.get().with("clickHomeMakeEvent").setValue(new HomeTabEvent(4));
  }

  /**
   * On the first tap, inflates the record panel, adds it to bg_ll, wires its buttons and registers
   * the recording-service listener. Later taps only replay the animations. Either way, the button
   * image and splash are then synced with whether the service is alive.
   */
  @OnClick(R.id.iv_home_record) void onClickRecordButton() {
    // ignore clicks while the video list is still scrolling
    if (isVideoScrolling()) return;

    mIsShowingRecordPage = true;
    if (mRecordView == null) {
      mRecordView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_record, null);
      // The panel takes bg_ll's measured size so it covers the whole container; this depends on
      // bg_ll having been laid out already.
      ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(bg_ll.getMeasuredWidth(), bg_ll.getMeasuredHeight());
      mRecordView.setLayoutParams(layoutParams);
      bg_ll.addView(mRecordView);
      cl_home_record_left_menu = mRecordView.findViewById(R.id.cl_home_record_left_menu);
      ImageView iv_home_record_close = mRecordView.findViewById(R.id.iv_home_record_close);
      ImageView iv_home_record_button = mRecordView.findViewById(R.id.iv_home_record_button);
      LottieAnimationView lav_home_record_splash = mRecordView.findViewById(R.id.lav_home_record_splash);
      TextView tv_home_record_cloud_manage = mRecordView.findViewById(R.id.tv_home_record_cloud_manage);
      TextView tv_home_record_phone_game_help = mRecordView.findViewById(R.id.tv_home_record_phone_game_help);
      TextView tv_home_record_pc_game_help = mRecordView.findViewById(R.id.tv_home_record_pc_game_help);
      View view_home_record_bg = mRecordView.findViewById(R.id.view_home_record_bg);

      AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mRecordView);

      TranslateAnimationUtils.getInstance().startTranslateFromLeft2Right(cl_home_record_left_menu);

      // A single listener branches on the view id. Registering it on mRecordView as well makes the
      // panel consume taps instead of passing them to the feed underneath.
      View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The close icon and the dimmed background both dismiss the panel.
          if (v.getId() == R.id.iv_home_record_close || v.getId() == R.id.view_home_record_bg) {
            dismissRecordView();
          } else if (v.getId() == R.id.iv_home_record_button) {
          } else if (v.getId() == R.id.tv_home_record_cloud_manage) {
            // Cloud management opens CloudManagerActivity only for a logged-in user; otherwise the
            // branch only makes sure mAccountApi exists.
            if (isLogin()) {
              skipToActivity(new Intent(mContext, CloudManagerActivity.class));
            } else {
              if (mAccountApi == null) {
                mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
              }
            }
          } else if (v.getId() == R.id.tv_home_record_phone_game_help) {
            // The third argument differs between the phone-game help (0) and the PC-game help (1).
            new ViewpagerDialog(mContext, null, 0).show();
          } else if (v.getId() == R.id.tv_home_record_pc_game_help) {
            new ViewpagerDialog(mContext, null, 1).show();
          }
        }
      };
      //click event
      iv_home_record_close.setOnClickListener(listener);
      iv_home_record_button.setOnClickListener(listener);
      tv_home_record_cloud_manage.setOnClickListener(listener);
      tv_home_record_phone_game_help.setOnClickListener(listener);
      tv_home_record_pc_game_help.setOnClickListener(listener);
      view_home_record_bg.setOnClickListener(listener);
      mRecordView.setOnClickListener(listener);
      // Registered once, inside the first-inflation branch, so it keeps the views from that
      // inflation, which are reused afterwards. Posting through the views runs the UI updates on
      // the UI thread.
      FloatServerUtil.getInstance().setOnFloatServerListener(new OnFloatServerListener() {
        @Override
        public void show() {
          //home_record_stop
          iv_home_record_button.post(new Runnable() {
            @Override
            public void run() {
              iv_home_record_button.setImageResource(R.drawable.home_record_stop);
            }
          });
          lav_home_record_splash.post(new Runnable() {
            @Override
            public void run() {
              lav_home_record_splash.setVisibility(View.INVISIBLE);
            }
          });
        }

        @Override
        public void hidden() {
          iv_home_record_button.post(new Runnable() {
            @Override
            public void run() {
              iv_home_record_button.setImageResource(R.drawable.icon_home_record_big_record);
            }
          });
          lav_home_record_splash.post(new Runnable() {
            @Override
            public void run() {
              lav_home_record_splash.setVisibility(View.VISIBLE);
            }
          });
          // When recording ends, the button and splash are restored and the record service is
          // released.
          FloatServerUtil.getInstance().releaseRecordService();
        }
      });
    } else {
      AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mRecordView);

      TranslateAnimationUtils.getInstance().startTranslateFromLeft2Right(cl_home_record_left_menu);
    }
    // reflect the current recording state
    boolean serviceAlive = FloatServerUtil.getInstance().isServiceAlive();
    ((ImageView)mRecordView.findViewById(R.id.iv_home_record_button)).setImageResource(serviceAlive ? R.drawable.home_record_stop : R.drawable.icon_home_record_big_record);
    ((LottieAnimationView) mRootView.findViewById(R.id.lav_home_record_splash)).setVisibility(serviceAlive ? View.INVISIBLE : View.VISIBLE);
    // While the panel is open, the current feed's video is paused; dismissRecordView resumes it.
    pauseWithRecord();
  }

  /**
   * Hides the panel by animation only; the view stays attached to bg_ll so it can be shown again.
   */
  private void dismissRecordView() {
    mIsShowingRecordPage = false;
    AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(mRecordView);

    TranslateAnimationUtils.getInstance().startTranslateFromRight2Left(cl_home_record_left_menu);
    resumeWithRecord();
  }

  /**
   * Whether the video list of the current page is scrolling; true if the page is missing.
   */
  private boolean isVideoScrolling() {
    if (mViewPager.getCurrentItem() == 0) {
      if (mAttentionFragment != null) {
        return mAttentionFragment.isVideoScrolling();
      }
    } else {
      if (mRecommendFragment != null) {
        return mRecommendFragment.isVideoScrolling();
      }
    }
    // Returning true when the current feed is null makes onClick and onClickRecordButton ignore
    // the tap.
    return true;
  }

  /**
   * Acts only on the feed that is currently showing, so a page change while the panel is open
   * leaves the other feed untouched.
   */
  private void pauseWithRecord() {
    if (mViewPager.getCurrentItem() == 0) {
      if (mAttentionFragment != null) {
        mAttentionFragment.pausePlayVideoWithRecord();
      }
    } else {
      if (mRecommendFragment != null) {
        mRecommendFragment.pausePlayVideoWithRecord();
      }
    }
  }

  /**
   * Mirror of pauseWithRecord for the same current page; it is called from dismissRecordView.
   */
  private void resumeWithRecord() {
    if (mViewPager.getCurrentItem() == 0) {
      if (mAttentionFragment != null) {
        mAttentionFragment.resumePlayVideoWithRecord();
      }
    } else {
      if (mRecommendFragment != null) {
        mRecommendFragment.resumePlayVideoWithRecord();
      }
    }
  }

  /**
   * Sets the view's height to twice the status bar height plus 18dp. For example, a 72px status
   * bar and 18dp as 54px give (72+54)*2 = 252px. The view's params must be
   * RelativeLayout.LayoutParams or the cast throws.
   */
  @Override public void onReLayout(View view) {
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) view.getLayoutParams();
    int dpHeight = ScreenUtils.getStatusBarHeight(mContext) + DensityUtil.dp2px(18.0f);
    layoutParams.height = dpHeight * 2;
  }

  @Override public void onFirstPlayVideo() {

  }

  @Override public void onFirstLoadingVideo() {

  }

  public void showViewPagerTab() {
    if (mViewPager.getCurrentItem() == 1) {
      if (mRecommendFragment.isFullScreen()) {
      }
    } else {
      if (mAttentionFragment.isFullScreen()) {
      }
    }
  }

  public void hiddenViewPagerTab() {

  }

  /**
   * Swiping is allowed only when the user list is hidden and neither feed is in full screen; if
   * either feed is in full screen, closing the list still leaves swiping off.
   */
  @Override public void onSimpleUserVideoListChanged(boolean isShow) {
    if (mViewPager != null) {
      mViewPager.setSlide(!isShow && !mRecommendFragment.isFullScreen() && !mAttentionFragment.isFullScreen());
    }
  }

  /**
   * Opening the comment list turns swiping off and closing it turns swiping back on. The right
   * bound is set to Integer.MAX_VALUE in both cases.
   */
  @Override
  public void onCommentListChanged(boolean isShow, int commentCount) {
    if (isShow) {
      mViewPager.setSlide(false);
      mViewPager.setForbiddenScrollRightBound(Integer.MAX_VALUE);
    } else {
      mViewPager.setSlide(true);
      mViewPager.setForbiddenScrollRightBound(Integer.MAX_VALUE);
    }
  }

  /**
   * Full screen turns pager swiping off, and leaving full screen turns it back on.
   */
  @Override public void onClickEnterFullScreen() {
    mViewPager.setSlide(false);
  }

  @Override public void onClickExitFullScreen() {
    mViewPager.setSlide(true);
  }

  /**
   * Forwards to both feeds whether or not each is on screen; showPraiseView does the same.
   */
  public void hiddenPraiseView() {
    if (mRecommendFragment != null) {
      mRecommendFragment.hiddenPraiseView();
    }
    if (mAttentionFragment != null) {
      mAttentionFragment.hiddenPraiseView();
    }
  }

  public void showPraiseView() {
    if (mRecommendFragment != null) {
      mRecommendFragment.showPraiseView();
    }
    if (mAttentionFragment != null) {
      mAttentionFragment.showPraiseView();
    }
  }

  public void setViewPagerSlide(boolean slide) {
  }

  /**
   * Switches only when the request differs from the current page; positions other than 0 and 1 are
   * ignored.
   */
  public void selectViewPagerItem(int position) {
    if (mViewPager != null) {
      if (position == 1 && !isRecommend()) {
        mViewPager.setCurrentItem(1);
      } else if (position == 0 && isRecommend()) {
        mViewPager.setCurrentItem(0);
      }
    }
  }

  /**
   * Increments mPlayVideoCount each time a feed reports a play.
   */
  @Override public void onUpdatePlayVideoCount() {
    mPlayVideoCount++;
  }


  private int mPlayVideoCount;

  /**
   * Returns early while this fragment is hidden or paused. Only type 1 shows a dialog, and the
   * preference is set to false before showing, so the overlay's check later in this file will not
   * show it again.
   */
  public void showGuideDialog(int type) {
    if (isThisHidden) {
      return;
    }

    if (mIsOnPause) {
      return;
    }

    if (type == 1) {
      SharedPreferencesUtil.saveBoolean("type_guide_guide_videoplay_slide",
          false);
      GuideDialog guideDialog = new GuideDialog(mContext, type, null);
      guideDialog.show();
    }
  }

  /**
   * Shows once: the preference defaults to true, returns early once it is false, and is set to
   * false as soon as the overlay is built. The shortcut backgrounds are highlighted and three
   * images are placed relative to bg_ll's right edge.
   */
  private void showHomeGuideTips() {
    boolean hasClickedHomeTips =
        SharedPreferencesUtil.getBoolean("sp_key_guide_home_tips", true);
    if (hasClickedHomeTips == false) {
      return;
    }
    SharedPreferencesUtil.saveBoolean("sp_key_guide_home_tips", false);
    cl_personal.setBackgroundResource(R.drawable.shape_home_guide_tips_bg);
    cl_msg.setBackgroundResource(R.drawable.shape_home_guide_tips_bg);
    cl_make_video.setBackgroundResource(R.drawable.shape_home_guide_tips_bg);
    cl_community.setBackgroundResource(R.drawable.shape_home_guide_tips_bg);
    iv_make_video_bg.setVisibility(View.VISIBLE);
    iv_msg_bg.setVisibility(View.VISIBLE);
    iv_home_community_bg.setVisibility(View.VISIBLE);
    iv_home_personal_bg.setVisibility(View.VISIBLE);
    mIsShowingChangeTabGuide = true;

    ImageView imageView = new ImageView(mContext);
    imageView.setLayoutParams(new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Bitmap icon_home_arrow = BitmapFactory.decodeResource(mContext.getResources(),
        R.drawable.icon_home_arrow);
    imageView.setImageBitmap(icon_home_arrow);
    // The arrow's right edge lines up with the tips image's left edge. For example, with a 1080px
    // width and 235dp as 705px, the tips image starts at x = 375 and the arrow ends there.
    imageView.setX(bg_ll.getMeasuredWidth() - AutoSizeUtils.dp2px(mContext, 235) -
        icon_home_arrow.getWidth());
    imageView.setY(AutoSizeUtils.dp2px(mContext, 30));

    ImageView imageView2 = new ImageView(mContext);
    imageView2.setLayoutParams(new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Bitmap icon_home_tips = BitmapFactory.decodeResource(mContext.getResources(),
        R.drawable.icon_home_tips);
    imageView2.setImageBitmap(icon_home_tips);
    imageView2.setX(bg_ll.getMeasuredWidth() - AutoSizeUtils.dp2px(mContext, 235));
    imageView2.setY(AutoSizeUtils.dp2px(mContext, 63));

    ImageView imageView3 = new ImageView(mContext);
    imageView3.setLayoutParams(new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Bitmap icon_home_get = BitmapFactory.decodeResource(mContext.getResources(),
        R.drawable.icon_home_get);
    imageView3.setImageBitmap(icon_home_get);
    imageView3.setX(bg_ll.getMeasuredWidth() - AutoSizeUtils.dp2px(mContext, 170));
    imageView3.setY(AutoSizeUtils.dp2px(mContext, 110));

    View view = new View(mContext);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    // Tapping the dimmed overlay restores the shortcuts, removes all four added views, and then
    // shows the slide guide if its preference is still true.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mIsShowingChangeTabGuide = false;
        cl_personal.setBackground(null);
        cl_msg.setBackground(null);
        cl_make_video.setBackground(null);
        cl_community.setBackground(null);
        iv_make_video_bg.setVisibility(View.GONE);
        iv_msg_bg.setVisibility(View.GONE);
        iv_home_community_bg.setVisibility(View.GONE);
        iv_home_personal_bg.setVisibility(View.GONE);
        bg_ll.removeView(imageView);
        bg_ll.removeView(view);
        bg_ll.removeView(imageView2);
        bg_ll.removeView(imageView3);
        boolean hasFinished = SharedPreferencesUtil.getBoolean(
            "type_guide_guide_videoplay_slide", true);
        if (hasFinished) {
          showGuideDialog(1);
        }
      }
    });
    // The translucent black overlay fills bg_ll and is added before the images, so the images draw
    // above it.
    view.setBackgroundColor(Color.parseColor("#99000000"));
    view.setLayoutParams(new FrameLayout.LayoutParams(bg_ll.getMeasuredWidth(), bg_ll.getMeasuredHeight()));
    bg_ll.addView(view);
    bg_ll.addView(imageView);
    bg_ll.addView(imageView2);
    bg_ll.addView(imageView3);
  }

  /**
   * Reports the full-screen state of whichever feed is showing, not only the recommend feed; a
   * null feed counts as not full screen.
   */
  public boolean isRecommendFullScreen() {
    if (isRecommend()) {
      return mRecommendFragment != null && mRecommendFragment.isFullScreen();
    } else {
      return mAttentionFragment != null && mAttentionFragment.isFullScreen();
    }
  }

  /**
   * Has an effect only if called before initFragments, which reads mIsResumed.
   */
  public void setVideoPlayFragmentResumed() {
    mIsResumed = true;
  }

  public void setIsNews(boolean isNews) {
    if (isNews) {
      iv_dot.setVisibility(View.VISIBLE);
    } else {
      iv_dot.setVisibility(View.GONE);
    }
  }

  public void clearAttentionVideoList() {
    if (mAttentionFragment != null) {
      mAttentionFragment.clearVideoList();
    }
  }

  /**
   * Acts only while the recommend page is showing.
   */
  public void releaseSelectVideoInfo() {
    if (isRecommend()) {
      if (mRecommendFragment != null) {
        mRecommendFragment.releaseSelectVideoInfo();
      }
    }
  }

  /**
   * If the guide is flagged as showing, removes any children of bg_ll with the two guide ids,
   * clears the flag and returns true; otherwise it returns false and changes nothing.
   */
  public boolean hiddenHomeGuide() {
    if (mIsShowingChangeTabGuide) {
      View guideBGView = bg_ll.findViewById(R.id.view_guide_bg_view);
      View tipImageView = bg_ll.findViewById(R.id.view_guide_tip_imageview);
      if (guideBGView != null) {
        bg_ll.removeView(guideBGView);
      }
      if (tipImageView != null) {
        bg_ll.removeView(tipImageView);
      }
      mIsShowingChangeTabGuide = false;
      return true;
    }
    return false;
  }

  public boolean isShowingRecordPage() {
    return mIsShowingRecordPage;
  }

  /**
   * Returns true when the record panel was open and has now been dismissed, so the caller knows a
   * panel was closed.
   */
  public boolean hiddenRecordView() {
    if (mIsShowingRecordPage) {
      dismissRecordView();
      return true;
    } else {
      return false;
    }
  }

  /**
   * Calls onPause directly on both feeds, whichever page is showing.
   */
  public void pausePlayVideo() {
    if (mRecommendFragment != null) {
      mRecommendFragment.onPause();
    }
    if (mAttentionFragment != null) {
      mAttentionFragment.onPause();
    }
  }
}
