/*
 * Lets the user pick one community from a three-column grid and confirm it. Each onResume asks
 * GetGuideSettingsPresenter for the list. The result arrives in getLabelsListSuccess or
 * getLabelsListFailed, which fill the adapter or show the network error view. Taps come back
 * through onSecClick, which tracks the chosen community and restyles the confirm label.
 * onSelectLablesNext then publishes the choice on LiveDataBus, stores its id in shared preferences
 * and closes the screen. The remaining contract callbacks do nothing here.
 */
package com.renrovan.topgamers.community.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.livedatabus.SelectComunityEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.guide.contract.IGetGuideSettingsContract;
import com.renrovan.topgamers.guide.model.GetGuideSettingsModel;
import com.renrovan.topgamers.guide.presenter.GetGuideSettingsPresenter;
import com.renrovan.topgamers.guide.view.adapter.SelectLabelsBaseAdapter;

import java.util.List;

/**
 * 选择社区页
 */
public class SelectCommunityActivity extends BaseActivity<GetGuideSettingsPresenter, GetGuideSettingsModel>
        implements IGetGuideSettingsContract.View, SecClickListener {
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.rl_error_net) View rl_error_net;
    @BindView(R.id.cl_error_net) View cl_error_net;
    @BindView(R.id.rl_nodata) View rl_nodata;
    @BindView(R.id.tv_select_count) TextView tv_select_count;
    private SelectLabelsBaseAdapter mAdapter;
    private List<SelectCommunityBean> mList;
    /**
     * The community currently chosen, or null when the last tap left its item unselected;
     * onSelectLablesNext refuses to continue while it is null.
     */
    private SelectCommunityBean selectedCommunity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_community;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Loading on every resume means each return to this screen refetches the list and replaces the
     * adapter's data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initCommunityData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Because super is not called, the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                initCommunityData();
            }
        });
    }

    @Override
    public void initView() {
        initGuideRecylcerView();
    }

    private void initCommunityData() {
        mPresenter.getLabelsList(this);
    }

    /**
     * 初始化新手引导 RecylcerView
     */
    private void initGuideRecylcerView() {
        mAdapter = new SelectLabelsBaseAdapter(mContext);
        CustomGridLayoutManager manager = new CustomGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSecClickListener(this);
    }

    @Override
    public void getLabelsListSuccess(List<SelectCommunityBean> mList) {
        rl_error_net.setVisibility(View.GONE);
        this.mList = mList;
        // The list is kept in mList even when there is no adapter yet, because onSecClick reads
        // items from it by position.
        if (mAdapter != null) {
            mAdapter.refreshData(this.mList);
        }
        // A null list hides the no-data view; only a non-null empty list counts as no data.
        if (mList != null && mList.isEmpty()) {
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void getLabelsListFailed(String message) {
        rl_nodata.setVisibility(View.GONE);
        rl_error_net.setVisibility(View.VISIBLE);
    }

    @Override
    public void getImeiSuccess(String imekey) {

    }

    @Override
    public void getSettingsSuccess(String val) {

    }

    @Override
    public void getSettingsFailed() {

    }

    @Override
    public void setSelectedLabelsSuccess() {
    }

    @Override
    public void setSelectedLabelsFailed(String message) {

    }

    @Override
    public void getServerImeiError() {

    }

    @Override
    public void onSecClick(View v, int position) {
        // position indexes mList, which must match the adapter's order. The bean's selected flag
        // decides the branch, and this method never sets that flag itself.
        SelectCommunityBean bean = mList.get(position);
        if (bean.isSelect()) {
            selectedCommunity = bean;
            // For a community named A the label reads 进入"A", in the active colour and background.
            tv_select_count.setText("进入\"" + bean.getName() + "\"");
            tv_select_count.setTextColor(Color.parseColor("#0E1821"));
            tv_select_count.setBackgroundResource(R.drawable.shape_bg_policy_agree);
        } else {
            selectedCommunity = null;
            tv_select_count.setText("请选择");
            tv_select_count.setTextColor(Color.parseColor("#9094A6"));
            tv_select_count.setBackgroundResource(R.drawable.shape_select_gray_bg);
        }
    }

    public void onSelectLablesNext(View view) {
        if (selectedCommunity == null) {
            ToastUtils.showToast("请选择你感兴趣的游戏");
        } else {
            // Observers of select_community_event receive the chosen id, and the same id is saved
            // under community_id so it persists in shared preferences.
            LiveDataBus.get().with("select_community_event").setValue(new SelectComunityEvent(selectedCommunity.getId()));
            SharedPreferencesUtil.saveInt("community_id", selectedCommunity.getId());
            onClickFinish(view);
        }
    }
}
