/*
 * Hosts a single video play fragment with the screen kept on and a black status bar, and routes
 * back presses and activity results into that fragment. Back first closes the fragment's comment
 * panel, then leaves landscape, and only then releases all players and finishes. Bandwidth
 * sampling runs from onResume to onPause.
 */
package com.renrovan.topgamers.videoplay.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import cn.jzvd.JZVideoPlayer;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.network.DeviceBandwidthSampler;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

import java.io.File;

public class VideoPlaylistActivity extends BaseActivity {
    /**
     * Set in onPause, so onResume reports the page load with 1 only when returning. The first
     * showing is reported with 0 from initView.
     */
    private boolean isBack;
    public VideoPlayFragment mVideoPlayFragment;
    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.ll_top_back)
    View ll_top_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_playlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceBandwidthSampler.getInstance().startSampling();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("视频详情",1);
        }
        // Every resume rechecks permissions, restores full player volume and deletes the temporary
        // video path at Config.VIDEO_TEMP.
        PermissionUtil.checkPermissionIsAllGranted(this);
        MyVideoPlayer.setVolume(1f);
        FileUtils.deleteFileOrDir(new File(Config.VIDEO_TEMP));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("视频详情",0);
        setBlackStatusBar();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The fragment is built from 2 and the launching intent's extras. Its back listener
        // ignores the position and acts like the back key.
        mVideoPlayFragment=VideoPlayFragment.newInstance(2,getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_video_list, mVideoPlayFragment).commit();
        mVideoPlayFragment.setOnClickBackListener(new VideoPlayFragment.OnClickBackListener() {
            @Override
            public void onClickBack(int position) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is only created in initView, so a result arriving before then is dropped.
        if (mVideoPlayFragment == null) {
            return;
        }
        mVideoPlayFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void setBlackStatusBar() {
        // setStatusBarColor exists only from Lollipop on; older versions keep their default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
        DeviceBandwidthSampler.getInstance().stopSampling();
    }


    @Override
    public void onClickFinish(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mVideoPlayFragment.isLandCommentViewShowing()) {
            mVideoPlayFragment.hiddenCommentView();
            return;
        }

        // This compares the requested orientation, not the current one. The static
        // VideoPlayFragment.mIsVerticalLock flag is set before requesting portrait, and the press
        // ends here without finishing.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            VideoPlayFragment.mIsVerticalLock = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        } else {
            JZVideoPlayer.releaseAllVideos();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on mVideoPlayFragment having been set in initView.
        mVideoPlayFragment.destroyLoadingView();
    }


}
