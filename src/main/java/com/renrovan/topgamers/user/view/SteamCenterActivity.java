/*
 * Shows one user's Steam summary, namely avatar, name, game count and total play time, along with
 * a game list. The user id comes from the INTENT_USERID extra. initData asks the presenter for the
 * data, and the presenter calls back updateSteamInfo and updateGameList. The last entity received
 * is kept so the open-data button can read its Steam id later. For the user's own profile, a
 * refresh icon is shown, and non-public data swaps the summary panel for the open-data prompt.
 */
package com.renrovan.topgamers.user.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.user.bean.SteamEntity;
import com.renrovan.topgamers.user.bean.SteamGame;
import com.renrovan.topgamers.user.bean.SteamInfo;
import com.renrovan.topgamers.user.contract.SteamCenterContract;
import com.renrovan.topgamers.user.model.SteamCenterModel;
import com.renrovan.topgamers.user.presenter.SteamCenterPresenter;
import com.renrovan.topgamers.user.view.adapter.SteamGamesAdapter;

import java.util.List;

public class SteamCenterActivity extends BaseActivity<SteamCenterPresenter, SteamCenterModel> implements SteamCenterContract.View, View.OnClickListener {

    /**
     * Extra key for the long user id; a missing or zero value leaves mUserId at 0.
     */
    public static final String INTENT_USERID = "intent_userId";

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_game_count_num)
    TextView mTvGameCountNum;
    @BindView(R.id.tv_game_time_num)
    TextView mTvGameTimeNum;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.include_steam_open_data)
    View include_steam_open_data;
    @BindView(R.id.btn_steam_open_data_open)
    Button btn_steam_open_data_open;
    @BindView(R.id.cl_left)
    View cl_left;
    @BindView(R.id.cl_right)
    View cl_right;
    @BindView(R.id.iv_steam_center_refresh)
    ImageView iv_steam_center_refresh;

    private long mUserId;

    private SteamGamesAdapter mAdapter;

    private SteamEntity mSteamEntity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_steam;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mUserId = intent.getLongExtra(INTENT_USERID, 0);
        }
        // The refresh icon shows only when the id matches the signed-in user, the same test
        // updateSteamInfo uses for the open-data prompt.
        iv_steam_center_refresh.setVisibility(mUserId == UserInfo.getInstance().getId() ? View.VISIBLE : View.GONE);
        // A staggered grid with one vertical span lays the games out as a single column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new SteamGamesAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        btn_steam_open_data_open.setOnClickListener(this);
        iv_steam_center_refresh.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.getSteamInfo(mUserId);
    }

    @Override
    public void updateSteamInfo(SteamEntity entity) {
        // The entity is stored before any check, even when it is null or the open-data prompt is
        // shown.
        this.mSteamEntity = entity;
        // Own profile with non-public Steam data: ask the user to open it
        if (entity != null && entity.getSummaries() != null && entity.getSummaries().getCommunityvisibilitystate() != 3 && mUserId == UserInfo.getInstance().getId()) {
            showOpenDataView();
            return;
        }
        hiddenOpenDataView();
        // A null entity fails the check above and yields no summaries here.
        SteamInfo summaries = entity != null ? entity.getSummaries() : null;
        if (summaries == null) {
            return;
        }
        GlideUtil.loadCircleImageView(this, summaries.getAvatarfull(), mIvAvatar);
        List<SteamGame> games = entity.getGames();
        // A null game list counts as zero games and zero play time.
        int gameCount = games != null ? games.size() : 0;
        int time = 0;
        int size = games != null ? games.size() : 0;
        for (int i = 0; i < size; i++) {
            time += games.get(i).getPlaytime_forever();
        }
        // Integer division truncates the total: play times of 150 and 45 add up to 195, which
        // shows as "3".
        mTvGameTimeNum.setText(String.valueOf(time / 60));
        mTvGameCountNum.setText(String.valueOf(gameCount));
        mTvName.setText(summaries.getPersonaname());
    }

    private void hiddenOpenDataView() {
        cl_right.setVisibility(View.VISIBLE);
        include_steam_open_data.setVisibility(View.GONE);
    }

    private void showOpenDataView() {
        cl_right.setVisibility(View.GONE);
        include_steam_open_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateGameList(List<SteamGame> games) {
        updateList(games);
    }

    private void updateList(List<SteamGame> games) {
        // Recreates the adapter if it is not there yet, so game data that arrives is still bound.
        if (mAdapter == null) {
            mAdapter = new SteamGamesAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.bindData(games);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_steam_center_refresh:
                // Reachable only on the user's own profile, since the icon is hidden otherwise.
                mPresenter.updateSteamInfo(mUserId);
                break;
            case R.id.btn_steam_open_data_open:
                // Reads the Steam id from the entity stored by updateSteamInfo.
                mPresenter.openSteamData(this, mSteamEntity.getSummaries().getSteamid());
                break;
        }
    }
}
