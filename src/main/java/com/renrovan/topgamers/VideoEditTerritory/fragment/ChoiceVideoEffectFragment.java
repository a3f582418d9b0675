/*
 * Shows a horizontal list of video effects for one effect tab and passes the user's choices to a
 * host listener. initView reads the tab id from the arguments and builds the list, initData asks
 * the presenter for that tab's effects, and getVideoEffectListSuccess fills the adapter with them.
 * Tapping an item only asks the host to preview it. The host confirms the choice by calling
 * addSelectVideoEffect, which reports the adapter's current selection.
 */
package com.renrovan.topgamers.VideoEditTerritory.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.ChoiceVideoEffectFragmentAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IChoiceVideoEffectContract;
import com.renrovan.topgamers.VideoEditTerritory.model.ChoiceVideoEffectModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.ChoiceVideoEffectPresenter;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;

import java.util.List;

public class ChoiceVideoEffectFragment extends BaseFragment<ChoiceVideoEffectPresenter, ChoiceVideoEffectModel> implements IChoiceVideoEffectContract.View, ChoiceVideoEffectFragmentAdapter.OnSelectVideoEffectItemListener, OnPreLoadMoreListener {
    private RecyclerView rlv_choice_video_effect_fragment;
    private ChoiceVideoEffectFragmentAdapter mChoiceEffectAdapter;
    private OnSelectVideoEffectListener onSelectVideoEffectListener;
    /**
     * Stays 0 when the "id" argument is absent, because getLong returns 0 then, so the presenter
     * is asked for tab 0.
     */
    private long mEffectTabId;

    public static ChoiceVideoEffectFragment newInstance(Bundle args) {
        ChoiceVideoEffectFragment choiceVideoEffectFragment = new ChoiceVideoEffectFragment();
        // A null argument becomes an empty Bundle, so initView never sees null arguments on
        // instances made here.
        choiceVideoEffectFragment.setArguments(args == null ? new Bundle() : args);
        return choiceVideoEffectFragment;
    }

    public void setOnSelectVideoEffectListener(OnSelectVideoEffectListener onSelectVideoEffectListener) {
        this.onSelectVideoEffectListener = onSelectVideoEffectListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers a hide or show before initView has built the adapter.
        if (this.mChoiceEffectAdapter != null) {
            this.mChoiceEffectAdapter.resetTempSelectPosition();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void initPresenter() {
        // Must run before initData, which calls the presenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_fragment_choice_video_effect;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            mEffectTabId = getArguments().getLong("id");
        }
        rlv_choice_video_effect_fragment = (RecyclerView) mRootView.findViewById(R.id.rlv_choice_video_effect_fragment);
        initRecyclerView();
    }


    private void initRecyclerView() {
        LinearLayoutManager mEffectLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rlv_choice_video_effect_fragment.setLayoutManager(mEffectLayoutManager);
        mChoiceEffectAdapter = new ChoiceVideoEffectFragmentAdapter(mContext);
        mChoiceEffectAdapter.setOnSelectVideoEffectListener(this);
        mChoiceEffectAdapter.setOnLoadMoreListener(this);
        rlv_choice_video_effect_fragment.setAdapter(mChoiceEffectAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.getVideoEffectList(mEffectTabId);
    }

    /**
     * Order matters: the temporary selection is cleared, then the selection is reported, then the
     * last selection is cleared. Nothing happens without both a listener and an adapter.
     */
    public void addSelectVideoEffect() {
        if (onSelectVideoEffectListener != null) {
            if (mChoiceEffectAdapter != null) {
                mChoiceEffectAdapter.resetTempSelectPosition();
                onSelectVideoEffectListener.onSelectVideoEffect(mChoiceEffectAdapter.getSelectVideoEffect());
                mChoiceEffectAdapter.resetLastSelectPosition();
            }
        }
    }

    public void resetSelectVideoEffect() {
        if (mChoiceEffectAdapter != null) {
            mChoiceEffectAdapter.resetTempSelectPosition();
            mChoiceEffectAdapter.resetLastSelectPosition();
        }
    }

    @Override
    public void getVideoEffectListSuccess(List<VideoEffectBean> videoEffectBeans) {
        if (mChoiceEffectAdapter != null) {
            // Replaces the list shown; if the view was never built, the result is dropped.
            mChoiceEffectAdapter.refreshData(videoEffectBeans, false);
        }
    }

    @Override
    public void onSelectVideoEfffectItem(VideoEffectBean videoEffectBean) {
        if (onSelectVideoEffectListener != null) {
            // A tap only previews the effect; it is added only through addSelectVideoEffect.
            onSelectVideoEffectListener.onPreviewVideoEffect(videoEffectBean);
        }
    }

    @Override
    public void finishRefreshing() {

    }

    @Override
    public void onPreLoadMore() {
        // Requests the same tab again, because initData passes no page or offset.
        initData();
    }

    /**
     * onPreviewVideoEffect fires on each item tap, and onSelectVideoEffect fires when
     * addSelectVideoEffect confirms.
     */
    public interface OnSelectVideoEffectListener {

        void onSelectVideoEffect(VideoEffectBean addEffectVideoBean);

        void onPreviewVideoEffect(VideoEffectBean addEffectVideoBean);
    }
}
