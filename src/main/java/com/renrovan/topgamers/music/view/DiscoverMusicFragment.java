/*
 * Shows a two-pane music browser: a category menu in one list and the chosen category's songs in
 * the other, with pull-to-refresh and load-more on the song list. initPresenter wires the
 * presenter to this view and model, initData asks it for the menu, and it reports back through
 * getMusicMemuDataSuccess, updateMusicList and finishLoading. Choosing a category, by a tap or by
 * the first menu result, stores it in mMusicCategoryBean and shows the presenter's cached list for
 * it, or fetches from the network when that list is empty. Click listeners set from outside are
 * kept in fields, so they reach the song adapter whether they arrive before or after initView
 * builds it.
 */
package com.renrovan.topgamers.music.view;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.MusicListRecyclerViewAdatper;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.music.bean.MusicMenuBean;
import com.renrovan.topgamers.music.contract.IDiscoverMusicContract;
import com.renrovan.topgamers.music.listener.OnClickJump2MakeMusicListener;
import com.renrovan.topgamers.music.model.DiscoverMusicModel;
import com.renrovan.topgamers.music.presenter.DiscoverMusicPresenter;
import com.renrovan.topgamers.music.view.adapter.DiscoverMusicLeftMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoverMusicFragment extends BaseFragment<DiscoverMusicPresenter, DiscoverMusicModel> implements IDiscoverMusicContract.View, DiscoverMusicLeftMenuAdapter.OnSelectMusicCategoryListener {
    @BindView(R.id.rlv_discover_music_left_menu)
    RecyclerView rlv_discover_music_left_menu;
    @BindView(R.id.rlv_discover_music_list)
    RecyclerView rlv_discover_music_list;
    @BindView(R.id.smart_refresh_music_list)
    SmartRefreshLayout smart_refresh_music_list;
    private DiscoverMusicLeftMenuAdapter mMenuAdapter;
    private MusicListRecyclerViewAdatper mMusicListAdapter;
    /**
     * Category currently shown. It stays null until the first selection, and while it is null the
     * refresh and load-more handlers do nothing.
     */
    private MusicMenuBean.MusicCategoryBean mMusicCategoryBean;
    private OnClickJump2MakeMusicListener onClickJump2MakeMusicListener;
    private MusicListRecyclerViewAdatper.OnClickMusicListener onClickMusicListener;
    /**
     * Id of the category whose list may still hold items marked playing. It starts at 0 and
     * changes only inside updatePlayingMusic.
     */
    private int mLastPlayedCategoryId;

    /**
     * Stores the listener and hands it to the adapter at once if the adapter exists; otherwise
     * initRecyclerView passes the stored value in, so either call order works.
     */
    public void setOnClickMusicListener(MusicListRecyclerViewAdatper.OnClickMusicListener onClickMusicListener) {
        this.onClickMusicListener = onClickMusicListener;
        if (mMusicListAdapter != null) {
            mMusicListAdapter.setOnClickMusicListener(onClickMusicListener);
        }
    }

    public void setOnClickJump2MakeMusicListener(OnClickJump2MakeMusicListener onClickJump2MakeMusicListener) {
        this.onClickJump2MakeMusicListener = onClickJump2MakeMusicListener;
    }

    public static DiscoverMusicFragment newInstance(Bundle bundle) {
        DiscoverMusicFragment requestRankListFragment = new DiscoverMusicFragment();
        requestRankListFragment.setArguments(bundle);
        return requestRankListFragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_discover_music_layout;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        //左侧菜单
        mMenuAdapter = new DiscoverMusicLeftMenuAdapter(mContext);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlv_discover_music_left_menu.setLayoutManager(linearLayoutManager);
        rlv_discover_music_left_menu.setAdapter(mMenuAdapter);

        //中间音乐列表
        mMusicListAdapter = new MusicListRecyclerViewAdatper(mContext) {
            @Override
            public void jump2MakeMusicPage(MusicInfo musicInfo) {
                if (onClickJump2MakeMusicListener != null) {
                    onClickJump2MakeMusicListener.onClickJump2MakeMusic(musicInfo);
                }
            }
        };
        mMusicListAdapter.setOnClickMusicListener(onClickMusicListener);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlv_discover_music_list.setLayoutManager(customLinearLayoutManager);
        // The cast relies on the list keeping its default animator. Turning off change animations
        // stops item updates, such as a playing flag flip, from cross-fading.
        DefaultItemAnimator animator = (DefaultItemAnimator) rlv_discover_music_list.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        rlv_discover_music_list.setAdapter(mMusicListAdapter);
    }

    @Override
    protected void initListener() {
        // Category taps in the menu come back to this fragment's onSelectMusicCategory.
        mMenuAdapter.setOnSelectMusicCategoryListener(this);
        smart_refresh_music_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (mMusicCategoryBean != null) {
                    // The stop and flag reset run before the request, so the reload never starts
                    // while old items are still marked playing.
                    if (mLastPlayedCategoryId == mMusicCategoryBean.getId()) {//判断在下拉刷新前有没有播放音乐，有的话就停止播放并修改playing字段
                        stopMedia();
                        updatePlayingMusic();
                    }

                    // true asks for the first page and replaces the list; onLoadMore passes false
                    // to append the next page.
                    mPresenter.getCategoryMusicList(mMusicCategoryBean, true);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (mMusicCategoryBean != null) {
                    mPresenter.getCategoryMusicList(mMusicCategoryBean, false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getMusicDataFromNet();
    }

    @Override
    public void getMusicMemuDataSuccess(MusicMenuBean musicMenuBean) {
        if (mMenuAdapter != null) {
            mMenuAdapter.refreshData(musicMenuBean.getCategory(), true);
        }

        // Selects the first category only while nothing is selected yet, so a later menu reload
        // keeps the current choice. An empty category list selects nothing.
        if (mMusicCategoryBean == null && musicMenuBean.getCategory().size() > 0) {
            onSelectMusicCategory(musicMenuBean.getCategory().get(0));
        }
    }

    @Override
    public void updateMusicList(List<MusicInfo> infoList, boolean isRefresh) {
        if (mMusicListAdapter != null) {
            mMusicListAdapter.refreshData(infoList, isRefresh);
        }
    }

    @Override
    public void finishLoading() {
        // The same callback follows both refresh and load-more requests, so both indicators are
        // ended. The null check covers a call that arrives after the views are unbound.
        if (smart_refresh_music_list != null) {
            smart_refresh_music_list.finishRefresh();
            smart_refresh_music_list.finishLoadMore();
        }
    }

    @Override
    public void onSelectMusicCategory(MusicMenuBean.MusicCategoryBean musicCategoryBean) {
        if (musicCategoryBean == null) return;

        // Assigned before loading, so refresh and load-more act on this category even while its
        // first fetch is still running.
        mMusicCategoryBean = musicCategoryBean;
        //优先读取本地缓存
        List<MusicInfo> musicInfoList = mPresenter.getMusicListById(musicCategoryBean.getId());
        // Clearing first stops the previous category's songs from showing during the fetch. For
        // example, switching from a category with 20 cached songs to one with none shows an empty
        // list, not the old 20.
        if (musicInfoList == null || musicInfoList.size() == 0) {
            mMusicListAdapter.refreshData(new ArrayList<MusicInfo>(), true);
            mPresenter.getCategoryMusicList(musicCategoryBean, true);
        } else {
            mMusicListAdapter.refreshData(musicInfoList, true);
        }
    }

    /**
     * Stops playback through the song adapter. It is public so the host can call it, and it does
     * nothing before initView.
     */
    public void stopMedia() {
        if (mMusicListAdapter != null) {
            mMusicListAdapter.stopPlayMusic();
        }
    }

    /*
    更新正在播放的音乐【将对应音乐列表内存中的原来的对象的playing属性修改为false】
     */
    public void updatePlayingMusic() {
        // Returns early because outside callers may reach this before the presenter exists.
        if (mPresenter == null) return;

        //恢复上一个播放的列表，去掉最近更新的item的playing标志
        List<MusicInfo> musicInfoList = mPresenter.getMusicListById(mLastPlayedCategoryId);
        if (musicInfoList != null && musicInfoList.size() > 0) {
            for (MusicInfo musicInfo : musicInfoList) {
                musicInfo.setPlaying(false);
            }
        }

        // Then records the shown category as the last played one. For example, if this runs while
        // category 5 is shown, a later refresh on 5 stops playback and runs this again, while a
        // refresh on 7 does not.
        if (mMusicCategoryBean != null) {
            mLastPlayedCategoryId = mMusicCategoryBean.getId();
        }
    }
}
