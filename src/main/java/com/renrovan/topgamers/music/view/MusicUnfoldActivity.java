/*
 * Shows one music category's track list and loads it page by page. The category id and type come
 * from intent extras. initData, the pull-up load-more gesture and the adapter's pre-load callback
 * all send the same presenter request with them, and the presenter answers through
 * refreshTypeList, finishLoadMore, finishLoadMoreWithNoData or showEmptyView. When a track is
 * picked, it is either handed back to the caller as the result or used to open CloudSpaceActivity,
 * depending on the from-video-edit extra. Playback in the adapter is paused in onPause and
 * released in onDestroy.
 */
package com.renrovan.topgamers.music.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.MusicListRecyclerViewAdatper;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.music.contract.IMusicUnfoldContract;
import com.renrovan.topgamers.music.model.MusicUnfoldModel;
import com.renrovan.topgamers.music.presenter.MusicUnfoldPresenter;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;

import java.util.List;

/**
 * 音乐分类展开页面
 */
public class MusicUnfoldActivity extends BaseActivity<MusicUnfoldPresenter, MusicUnfoldModel> implements
    IMusicUnfoldContract.View, OnPreLoadMoreListener {

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    @BindView(R.id.hotsmartRefresh)
    SmartRefreshLayout hotsmartRefresh;

    @BindView(R.id.rl_nodata)
    View rl_nodata;

    @BindView(R.id.text_nodata)
    TextView text_nodata;

    private RecyclerView mRecyclerMusic;
    private MusicListRecyclerViewAdatper mAdapter;
    private String mMusicListType;
    private int mMusicListID;
    /**
     * Starts true and is cleared only by finishLoadMoreWithNoData. Once it is false, onPreLoadMore
     * stops asking for more pages.
     */
    private boolean mHasMoreData = true;
    private boolean mIsFromVideoEdit;// 是否由视频编辑界面跳转而来，如果为false表示由首页入口跳转进来

    // 该方法必须被子类覆盖，用来表示具体的布局Id
    @Override
    public int getLayoutId() {
        return R.layout.activity_music_unfold;
    }

    @Override
    public void initView() {
        String mName = getIntent().getStringExtra("INTENT_KEY_MUSIC_TYPE_NAME");
        // If the id extra is missing, this falls back to 0, and that 0 is still passed to the
        // presenter on every request.
        mMusicListID = getIntent().getIntExtra("id", 0);
        mMusicListType = getIntent().getStringExtra("INTENT_KEY_MUSIC_TYPE");
        // Defaults to false when the extra is absent, so a plain launch takes the
        // CloudSpaceActivity branch in jump2MakeMusic.
        mIsFromVideoEdit = getIntent().getBooleanExtra("INTENT_KEY_FROM_VIDEO_EDIT", false);
        text_nodata.setText("没有更多音乐了~");
        tv_top_title.setText(mName);
        mRecyclerMusic = findViewById(R.id.mail_list_recyclerview_id);
        initMusicRecycler();
        hotsmartRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        mPresenter.getTypeListFromNet(mMusicListID, mMusicListType);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initMusicRecycler() {
        CustomLinearLayoutManager linearLayoutManager =
            new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerMusic.setLayoutManager(linearLayoutManager);
        // The anonymous subclass sends the adapter's track pick to jump2MakeMusic on this
        // activity, so both entry paths share one decision.
        mAdapter = new MusicListRecyclerViewAdatper(this) {
            @Override
            public void jump2MakeMusicPage(MusicInfo mMusicInfo) {
                jump2MakeMusic(mMusicInfo);
            }
        };
        mAdapter.setOnPreLoadmoreListener(this);

        mRecyclerMusic.setAdapter(mAdapter);

        // Pull-to-refresh is turned off, so the layout is used only for its load-more gesture at
        // the bottom of the list.
        hotsmartRefresh.setEnableRefresh(false);
        hotsmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // This request is not gated by mHasMoreData. After finishLoadMoreWithNoData, the
                // layout itself sits in its no-more-data state instead.
                mPresenter.getTypeListFromNet(mMusicListID, mMusicListType);
            }
        });

    }

    public void stopMedia() {
        if (mAdapter != null) {
            mAdapter.onPause();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopMedia();
    }

    public void jump2MakeMusic(MusicInfo mMusicInfo) {
        // Reuses the launching intent as the result carrier, so the extras it arrived with go back
        // to the caller along with "MUSIC". SelectMusicActivity reads that extra when it handles
        // request code 3.
        Intent intent = getIntent();
        if (mIsFromVideoEdit) {// 音乐添加页跳转进来
            intent.putExtra("MUSIC", mMusicInfo);
            setResult(Activity.RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
        } else {
            intent = new Intent(this, CloudSpaceActivity.class);
            intent.putExtra("name", "VideoEditEntryActivity");
            intent.putExtra("selectType", 0);
            intent.putExtra("CUT_TYPE", 1);
            intent.putExtra("MUSIC", mMusicInfo);
            jumpActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter is created in initMusicRecycler, so the check covers a destroy that happens
        // before initView got that far.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }

    }

    @Override
    public void finishLoadMoreWithNoData() {
        hotsmartRefresh.finishLoadMoreWithNoMoreData();
        mHasMoreData = false;
    }

    @Override
    public void finishLoadMore() {
        hotsmartRefresh.finishLoadMore();
    }

    // 空页面显示
    @Override
    public void showEmptyView() {
        rl_nodata.setVisibility(View.VISIBLE);
        hotsmartRefresh.setVisibility(View.GONE);
    }

    public void hiddenEmptyView() {
        rl_nodata.setVisibility(View.GONE);
        hotsmartRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshTypeList(List<MusicInfo> typeListBeans, int page, int totalPage) {
        // The empty view is hidden first, so a list that arrives after showEmptyView becomes
        // visible again.
        hiddenEmptyView();
        mAdapter.refreshData(typeListBeans, page, totalPage);
    }

    @Override
    public void onPreLoadMore() {
        // This is the adapter-driven pre-load. It is skipped once the no-more-data callback has
        // arrived, so scrolling near the end does not keep repeating the request.
        if (mHasMoreData) {
            mPresenter.getTypeListFromNet(mMusicListID, mMusicListType);
        }
    }
}
