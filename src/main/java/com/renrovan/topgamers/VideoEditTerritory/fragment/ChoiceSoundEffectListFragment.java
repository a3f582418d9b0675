/*
 * Shows one tab of sound effects as a horizontal list that loads page by page through a presenter.
 * A tab type of 0 means the user's collected effects and any other value is a category id;
 * initListData picks the matching presenter call. The adapter asks for the next page through
 * onPreLoadMore, and both success callbacks pass the list, page and total count on to the adapter.
 * Being shown again, or a login detected on resume, reloads from the start. onPause pauses the
 * adapter and onDestroy forwards to it. The host reads the chosen effect with
 * getSelectSoundEffectBean.
 */
package com.renrovan.topgamers.VideoEditTerritory.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.SoundEffectRecyclerViewAdatper;
import com.renrovan.topgamers.VideoEditTerritory.bean.SoundEffectListBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISoundEffectListContract;
import com.renrovan.topgamers.VideoEditTerritory.model.SoundEffectListModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.SoundEffectListPresenter;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;

import java.util.List;

public class ChoiceSoundEffectListFragment extends BaseFragment<SoundEffectListPresenter, SoundEffectListModel>
        implements ISoundEffectListContract.View, OnPreLoadMoreListener {


    public static final int CHOICE_IMAGE_TYPE_LOCAL = -100;

    public static final String CHOICE_SOUND_EFFECT_TAB_TYPE = "choice_sound_effect_tab_type";//选择音效Tab的类型
    public static final String CHOICE_SOUND_EFFECT_TAB_NAME = "choice_sound_effect_tab_name";//选择音效Tab的名称
    @BindView(R.id.rlv_choice_sound_effect_list)
    RecyclerView mRecyclerView;
    private int mSoundEffectTabId;
    private String mImageTabName;
    private SoundEffectRecyclerViewAdatper mAdapter;
    private AccountApi mAccountApi;
    /**
     * Login state taken once in initView; onResume compares it with the current state to detect a
     * login made while this screen was away.
     */
    private boolean firstIsLogin;
    /**
     * Mirrors the last onHiddenChanged value; it starts false, so a fragment never hidden counts
     * as visible.
     */
    private boolean isHidden;

    public ChoiceSoundEffectListFragment() {
    }


    private boolean mIsCollect;

    public static ChoiceSoundEffectListFragment newInstance(Bundle bundle) {
        ChoiceSoundEffectListFragment fragment = new ChoiceSoundEffectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Each time the fragment is shown again after being hidden, the list reloads from the
        // first page.
        if(!isHidden){

            initListData(true);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads only if the user was logged out when initView ran and is logged in now.
        // firstIsLogin is not updated here, so the same holds on each later visible resume.
        if (!firstIsLogin && mAccountApi.isLogin()){
            if(!isHidden){
                initListData(true);
            }
        }
    }
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {

        if (getArguments() != null) {
            // A missing key, or no arguments at all, leaves the tab id at 0, which selects the
            // collection list.
            mSoundEffectTabId = getArguments().getInt(CHOICE_SOUND_EFFECT_TAB_TYPE, 0);
            mImageTabName = getArguments().getString(CHOICE_SOUND_EFFECT_TAB_NAME);
            if (mSoundEffectTabId == 0) {
                mIsCollect = true;
            } else {
                mIsCollect = false;
            }

        }

        // mAccountApi is assigned only here, so onResume depends on initView having already run.
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        firstIsLogin = mAccountApi.isLogin();
        initRecyclerView();

    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // Change animations are off and the change duration is zero, so an updated item is swapped
        // in at once with no fade.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        mAdapter = new SoundEffectRecyclerViewAdatper(getActivity());
        // The adapter calls onPreLoadMore, which requests the next page with isRefresh false.
        mAdapter.setOnPreLoadmoreListener(this);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        initListData(true);
    }

    private void initListData(boolean isRefresh){

        // mIsCollect is fixed in initView from the tab type, so one fragment always pages through
        // the same source.
        if (mIsCollect) {
            mPresenter.getSoundEffectCollectListData(isRefresh);
        }else {
            mPresenter.getSoundEffectListData(mSoundEffectTabId, isRefresh);
        }
    }

    /**
     * Returns null until the adapter exists; after that, the adapter's current selection.
     */
    public SoundEffectListBean getSelectSoundEffectBean(){
                if (mAdapter != null){
                    return mAdapter.getSelectInfo();
                }
                return null;
    }

    @Override
    public void onPreLoadMore() {
        initListData(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment also pauses playback in the adapter, through stopMedia.
        stopMedia();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView built the adapter.
        if (mAdapter != null){
            mAdapter.onDestroy();
        }
    }

    /**
     * Public, so the host can stop playback without waiting for onPause; it does nothing before
     * the adapter exists.
     */
    public void stopMedia() {
        if (mAdapter != null)
            mAdapter.onPause();

    }


    @Override
    public void getSoundEffectListDataSuccess(List<SoundEffectListBean> list, int page, int totalCount) {

        // Collection and category results go through the same adapter call, with page and
        // totalCount passed on unchanged.
        mAdapter.refreshData(list, page, totalCount);
    }

    @Override
    public void getSoundEffectListDataCollectSuccess(List<SoundEffectListBean> list, int page, int totalCount) {

        mAdapter.refreshData(list, page, totalCount);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_choice_sound_effect_list;
    }


}
