/*
 * Hosts a CommunityFragment in fl_main and, when that fragment reports a tapped video, lays a
 * VideoPlayFragment over it under the tag "acg". The videoPlayFragment field records whether the
 * player is open: OnClickVideo returns early while it is set, back presses go to
 * closeVideoPlayFramgment while it is set, and onResume restarts list playback only while it is
 * null. Closing happens in stages: a landscape comment view is hidden first, then the screen goes
 * back to portrait, and only from portrait is the player removed, the transparent status bar
 * restored and the last video id handed back to the list fragment.
 */
package com.renrovan.topgamers.community.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZVideoPlayer;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.view.ViewAttr;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlayFragment;

import java.util.List;

/**
 * <p>
 * 社区列表界面
 */
public class CommunityActivity extends BaseActivity implements CommunityListFragment.OnClickVideoItemListener {

    public VideoPlayFragment videoPlayFragment;
    private CommunityFragment communityFragment;

    @Override
    public int getLayoutId() {
        // The status bar is set up on each call here and again when the player closes.
        setStatusBarFull();
        return R.layout.activity_fragment_main;
    }

    private void setStatusBarFull() {
        Window window = this.getWindow();

        // On KitKat alone the translucent-status flag makes the bar see-through; from Lollipop
        // that flag is cleared and a transparent bar colour is used instead, while the
        // layout-fullscreen flags let content draw under the bar on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the last fragment in the manager's list is checked, and the static showing flag is
        // set to true only when that fragment is an added, visible VideoPlayFragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            if (fragment != null) {
                if (fragment.isAdded() && !fragment.isHidden()) {
                    if (fragment instanceof VideoPlayFragment) {
                        VideoPlayFragment.isVideoPlayFragmentShowing = true;
                    }
                }
            }
        }
        // With no player open, the list fragment starts its own playback again.
        if (videoPlayFragment == null && communityFragment != null) {
            communityFragment.startPlayVideo();

        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // A missing intent or missing extras are replaced with empty ones, so the intent given to
        // CommunityFragment.newInstance always carries a bundle under intent_key_bundle.
        Intent mIntent = getIntent();
        if (mIntent == null) {
            mIntent = new Intent();
        }
        Bundle extras = mIntent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        mIntent.putExtra("intent_key_bundle", extras);
        communityFragment = CommunityFragment.newInstance(mIntent);
        communityFragment.setOnClickVideoItemListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, communityFragment).commit();

    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // While the player is open, back moves its close sequence on by one stage instead of
        // leaving; otherwise all JZVideoPlayer videos are released before the screen finishes.
        if (videoPlayFragment != null) {
            closeVideoPlayFramgment(videoPlayFragment.getCurVideoId());
        } else {
            JZVideoPlayer.releaseAllVideos();
            super.onBackPressed();
        }
    }

    @Override
    public void OnClickVideo(int position, VideoInfo mAdapterInfo, ViewAttr mViewAttr, Bundle bundle) {
        // Another tap while the player exists is ignored.
        if (videoPlayFragment != null) return;
        videoPlayFragment = VideoPlayFragment.newInstance(2, bundle);
        videoPlayFragment.setOnClickBackListener(new VideoPlayFragment.OnClickBackListener() {
            @Override
            public void onClickBack(int curVideoId) {
                closeVideoPlayFramgment(curVideoId);
            }
        });
        // A fragment still registered under "acg" stops a second player from being added.
        if (videoPlayFragment.isAdded() || getSupportFragmentManager().findFragmentByTag("acg") != null)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_main, videoPlayFragment, "acg");
        // commitAllowingStateLoss lets the add run even after state was saved, but the change is
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayFragment = null;
    }

    /**
     * Each call does one stage. For example, in landscape with the comment view shown, the first
     * call hides that view, the second sets the portrait lock flag and asks for portrait, and the
     * third removes the player.
     */
    private void closeVideoPlayFramgment(int lastVideoId) {
        if (videoPlayFragment.isLandCommentViewShowing()) {
            videoPlayFragment.hiddenCommentView();
        } else {
            //判断当前横竖屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                VideoPlayFragment.mIsVerticalLock = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // Whether the player was playing is read before the field is set to null, and it
                // is passed with lastVideoId to the list fragment once the removal has been
                // committed.
                videoPlayFragment.destroyLoadingView();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(videoPlayFragment);
                transaction.commitAllowingStateLoss();
                setStatusBarFull();
                communityFragment.startPlayWhenVideoPlayFragmentDismiss(lastVideoId, videoPlayFragment.isCurVideoPlay());
                videoPlayFragment = null;
            }
        }
    }
}
