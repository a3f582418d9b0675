/*
 * Shows the user's collected topics in a pull-to-refresh list filled through
 * TopicCollectPresenter. Pull-to-refresh, the network-error retry button and any
 * "refresh_topic_Event" bus event reload from the start with isRefresh true, while load-more
 * passes false. The presenter replies through getTopicDataSuccess, getTopicDataEmpty or
 * getTopicDataError, which each end the refresh and load-more animations and switch between the
 * list, the empty view and the error view. Tapping collect on a row reaches the presenter only
 * when the user is logged in, otherwise the login screen opens; a successful change is written
 * back into the adapter.
 */
package com.renrovan.topgamers.account.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.CollectTopicBean;
import com.renrovan.topgamers.account.contract.ITopicCollectContract;
import com.renrovan.topgamers.account.model.TopicCollectModel;
import com.renrovan.topgamers.account.presenter.TopicCollectPresenter;
import com.renrovan.topgamers.account.view.adapter.CollectTopicAdapter;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;

import java.util.List;

public class TopicCollectFragment extends BaseFragment<TopicCollectPresenter, TopicCollectModel> implements ITopicCollectContract.View {


    @BindView(R.id.rlv_collect_topic)
    RecyclerView rlv_collect_topic;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.rl_nodata)
    View empty_view;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;

    private CollectTopicAdapter mTopicAdapter;
    private AccountApi mAccountApi;

    /**
     * A null Bundle is replaced by an empty one, so the fragment always has arguments set.
     */
    public static TopicCollectFragment newInstance(Bundle extras) {
        TopicCollectFragment fragment = new TopicCollectFragment();
        fragment.setArguments(extras == null ? new Bundle() : extras);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // mPresenter and mModel are inherited fields; the presenter needs both this view and the
        // model before any data request.
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void initView() {
        // mAccountApi is used by the collect click to check login state and to open the login
        // screen.
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        initRecyclerView();
        registLiveDataBus();
    }


    private void registLiveDataBus() {
        // Whatever the event carries is ignored; each event reloads the list from the start.
        LiveDataBus.get().with("refresh_topic_Event", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                initData(true);
            }
        });
    }

    private void initRecyclerView() {
        ((SimpleItemAnimator) rlv_collect_topic.getItemAnimator()).setSupportsChangeAnimations(false);
        mTopicAdapter = new CollectTopicAdapter(mContext);
        rlv_collect_topic.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlv_collect_topic.setAdapter(mTopicAdapter);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collect_topic;
    }


    @Override
    protected void initData() {
        initData(true);
    }

    /**
     * isRefresh returns in the result callbacks; getTopicDataEmpty clears the adapter only when it
     * is true, and it is passed to refreshData.
     */
    private void initData(boolean isRefresh) {
        mPresenter.getTopicDataFromNet(isRefresh);
    }

    @Override
    protected void initListener() {
        // mTopicAdapter must already exist here; it is created in initRecyclerView during
        // initView.
        mTopicAdapter.setOnClickCollectListener(new CollectTopicAdapter.OnClickCollectListener() {
            @Override
            public void onClickCollect(CollectTopicBean collectTopicBean) {
                if (mAccountApi.isLogin()) {
                    mPresenter.collectTopic(collectTopicBean);
                } else {
                    mAccountApi.startLoginView(mContext, "10,01", "collect", "");
                }
            }
        });
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(true);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData(false);
            }
        });
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads from the start, since initData() calls initData(true).
                showLoading();
                initData();
            }
        });
    }


    /**
     * A non-null empty page first calls finishLoadMoreWithNoMoreData, but setNoMoreData(false)
     * further down clears that state again, so load-more stays enabled while the adapter still
     * holds items. Only an adapter left with zero items switches to the empty view, which also
     * disables load-more.
     */
    @Override
    public void getTopicDataSuccess(List<CollectTopicBean> dataList, boolean isRefresh) {
        finishRefreshing();
        if (dataList != null && dataList.size() == 0) {
            smart_refresh.finishLoadMoreWithNoMoreData();
        }
        rl_error_net.setVisibility(View.GONE);
        mTopicAdapter.refreshData(dataList, isRefresh);
        hiddenEmptyView();
        smart_refresh.setNoMoreData(false);
        if (mTopicAdapter.getItemCount() == 0 ) {
            showEmptyView();
        }
    }
    /**
     * Counterpart of showEmptyView: it undoes all three of that method's changes.
     */
    private void hiddenEmptyView(){
        empty_view.setVisibility(View.GONE);
        rlv_collect_topic.setVisibility(View.VISIBLE);
        smart_refresh.setEnableLoadMore(true);
    }

    /**
     * Both animations are ended because the callbacks do not know which gesture started the
     * request.
     */
    private void finishRefreshing() {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    /**
     * On refresh, the old items are cleared first. If nothing remains, the empty view shows;
     * otherwise earlier pages are still listed, for example 20 items followed by an empty
     * load-more page, and the footer is set to no more data.
     */
    @Override
    public void getTopicDataEmpty(boolean isRefresh) {
        finishRefreshing();
        rl_error_net.setVisibility(View.GONE);
        if (isRefresh) {
            mTopicAdapter.clearData();
        }
        if (mTopicAdapter.getItemCount() == 0) {
            showEmptyView();
        }else{
            smart_refresh.setNoMoreData(true);
        }
    }
    /**
     * Public entry point for reloading from the start.
     */
    public void refreshList(){
        initData();
    }


    private void showEmptyView(){
        empty_view.setVisibility(View.VISIBLE);
        rlv_collect_topic.setVisibility(View.GONE);
        smart_refresh.setEnableLoadMore(false);
    }

    /**
     * The error view appears only when nothing is listed; with items on screen the failure leaves
     * the list unchanged and shows no message. The null check covers a callback that arrives
     * before initView has created the adapter.
     */
    @Override
    public void getTopicDataError(String message, boolean isRefresh) {
        finishRefreshing();
        if (mTopicAdapter == null || mTopicAdapter.getItemCount() == 0) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCollectStatusSuccess(CollectTopicBean collectTopicBean) {
        mTopicAdapter.refreshCollectStatus(collectTopicBean);
    }

    @Override
    public void updateCollectStatusError(String message) {

    }
}
