/*
 * Moves whichever player JZVideoPlayerManager currently holds into this fragment's container. A
 * player must already be current when initView runs. initView replaces the bound player field with
 * that current player, attaches it to video_container, and registers it as the first-floor player.
 * setAttr and setAttach only store the values given.
 */
package com.renrovan.topgamers.videoplay.view;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayerManager;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.PlayerContainer;
import com.renrovan.topgamers.commen.view.ViewAttr;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

public class VideoDetailFragment extends BaseFragment {
    @BindView(R.id.preview)
    MyVideoPlayer myVideoPlayer;
    @BindView(R.id.video_container)
    PlayerContainer video_container;

    private ViewAttr mAttr;
    private boolean isAttach;

    public void setAttr(ViewAttr attr) {
        mAttr = attr;
    }

    public void setAttach(boolean flag) {
        isAttach = flag;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_video_detail;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Overwrites the player bound from this fragment's layout with the manager's current one.
        myVideoPlayer = (MyVideoPlayer) JZVideoPlayerManager.getCurrentJzvd();
        //把第一个播放器也添加到新的容器里面去
        ((MyVideoPlayer) JZVideoPlayerManager.getCurrentJzvd()).attachToContainer(video_container);
        //设为第一层播放器
        JZVideoPlayerManager.setFirstFloor(myVideoPlayer);
    }

    @Override
    public void initPresenter() {

    }
}
