/*
 * Static help screen with no presenter and no data. initView wires a back button that finishes the
 * activity, and two help links that each show a ViewpagerDialog with index 0 or 1.
 */
package com.renrovan.topgamers.selectvideo.view;

import android.view.View;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.ViewpagerDialog;
import com.renrovan.topgamers.framework.base.BaseActivity;

/**
 * 无视频提示页：模板页点"没有视频"进入，说明怎样得到游戏视频（手游录屏、PC游戏录制），
 * 两个帮助入口与录屏面板里的一样，打开 ViewpagerDialog 的图示。
 */
public class NoVideoTipsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_video_tips;
    }

    /**
     * Nothing to create, since the screen holds no presenter; initData is empty for the same
     * reason.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 0 为手游录屏图示，1 为PC游戏图示
        findViewById(R.id.tv_phone_game_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built and shown on every tap; none is kept in a field.
                new ViewpagerDialog(mContext, null, 0).show();
            }
        });
        findViewById(R.id.tv_pc_game_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ViewpagerDialog(mContext, null, 1).show();
            }
        });
    }

    @Override
    public void initData() {
    }
}
