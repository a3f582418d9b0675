/*
 * Shows one tab of selectable images as a two-row grid that scrolls sideways, and leaves loading
 * to a presenter. The tab id and name come from the fragment arguments. The presenter either reads
 * local images or fetches network results for that id, and the results return through
 * getImageListSuccess into the adapter. The local tab (CHOICE_IMAGE_TYPE_LOCAL) loads once and
 * gets no refresh header. Other tabs use the horizontal refresh layout: a left pull reloads with
 * isRefresh true, a right pull loads more with isRefresh false. The host reads the choice with
 * getSelectImageUrl and clears it with resetPosition.
 */
package com.renrovan.topgamers.VideoEditTerritory.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.ChoiceImageListAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.IChoiceImageListContract;
import com.renrovan.topgamers.VideoEditTerritory.model.ChoiceImageListModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.ChoiceImageListPresenter;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.refresh.HorizontalRefreshLayout;
import com.renrovan.topgamers.commen.view.refresh.LoadingRefreshHeader;
import com.renrovan.topgamers.commen.view.refresh.RefreshCallBack;
import com.renrovan.topgamers.framework.base.BaseFragment;

import java.util.List;

public class ChoiceImageListFragment extends BaseFragment<ChoiceImageListPresenter, ChoiceImageListModel> implements IChoiceImageListContract.View {


    /**
     * Tab id meaning images on the device rather than a network category; compared against the id
     * read from the arguments.
     */
    public static final int CHOICE_IMAGE_TYPE_LOCAL = -100;

    public static final String CHOICE_IMAGE_TAB_TYPE = "choice_image_tab_type";//选择图片Tab的类型
    public static final String CHOICE_IMAGE_TAB_NAME = "choice_image_tab_name";//选择图片Tab的名称
    @BindView(R.id.rlv_choice_image_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    HorizontalRefreshLayout refresh_layout;

    private ChoiceImageListAdapter mAdapter;

    /**
     * Kept here because the host may set it before the view exists; initRecyclerView hands it to
     * the adapter once the adapter is built.
     */
    private ChoiceImageListAdapter.OnSelectImageListener onSelectImageListener;

    private boolean mIsLazyLoad = true;
    private int mImageTabId;
    private String mImageTabName;


    public ChoiceImageListFragment() {
    }
    /**
     * Works before or after view creation: the listener is stored for initRecyclerView, and it is
     * also applied at once if the adapter already exists.
     */
    public void setOnSelectImageListener(ChoiceImageListAdapter.OnSelectImageListener listener){

        this.onSelectImageListener = listener;

        if(mAdapter != null){
            mAdapter.setOnSelectImageListener(listener);
        }
    }

    public static ChoiceImageListFragment newInstance(Bundle bundle) {
        ChoiceImageListFragment fragment = new ChoiceImageListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initView() {
        if(getArguments() != null) {
            // A missing tab type reads as -1, and with no arguments at all the id stays 0. Neither
            // equals the local id, so both cases are handled as network tabs.
            mImageTabId = getArguments().getInt(CHOICE_IMAGE_TAB_TYPE, -1);
            mImageTabName = getArguments().getString(CHOICE_IMAGE_TAB_NAME);

            // Only network tabs get the refresh header and pull callbacks; the local tab has
            // nothing to page.
            if (mImageTabId != CHOICE_IMAGE_TYPE_LOCAL) {

                refresh_layout.setRefreshHeader(new LoadingRefreshHeader(mContext), 1);

                refresh_layout.setRefreshCallback(new RefreshCallBack() {
                    @Override
                    public void onLeftRefreshing() {
                        initData(true);
                    }

                    @Override
                    public void onRightRefreshing() {
                        // A right pull passes false, so the presenter fetches further items
                        // instead of restarting.
                        initData(false);

                    }
                });
            }
        }

        // Runs even when there are no arguments, so the grid and adapter always exist after
        // initView.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // A span count of 2 with horizontal orientation gives two rows that scroll sideways.
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext,2, RecyclerView.HORIZONTAL,false));
        // Change animations are off so that updating an item, such as its selection, redraws it in
        // place without the default cross-fade.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        mAdapter = new ChoiceImageListAdapter(mContext);

        // May pass null if the host has not set a listener yet; setOnSelectImageListener supplies
        // it later.
        mAdapter.setOnSelectImageListener(onSelectImageListener);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        initData(true);
    }

    private void initData(boolean isRefresh) {
        // For the local tab a load-more request (isRefresh false) is dropped, because local images
        // arrive in one call.
        if (mImageTabId == CHOICE_IMAGE_TYPE_LOCAL){
            if (isRefresh) {
                mPresenter.getLocalImageList();
            }
        }else {
            mPresenter.getImageListFromNet(mImageTabId, isRefresh);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_choice_image_list;
    }

    @Override
    public void getImageListSuccess(List<LocalResourceData> imageList, boolean isRefesh) {
        // Guards against results that arrive before initRecyclerView has created the adapter.
        if (mAdapter != null) {
            mAdapter.refreshData(imageList, isRefesh);
        }
    }

    @Override
    public void getImageListEmpty() {

    }

    @Override
    public void finishRefreshing() {
        // refresh_layout is null after the binding's unbind(), so a late reply does not touch a
        // released view.
        if(refresh_layout != null) {
            refresh_layout.onRefreshComplete();
        }
    }

    /**
     * Returns null until the adapter exists; after that, whatever the adapter reports as selected.
     */
    public String getSelectImageUrl(){
       if(mAdapter != null){
          return  mAdapter.getSelectImageUrl();
       }
       return null;
    }

    public void resetPosition(){
        if(mAdapter != null){
            mAdapter.resetPosition();
        }
    }
}
