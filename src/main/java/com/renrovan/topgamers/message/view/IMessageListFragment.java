/*
 * Abstract base fragment for a paged message list; subclasses supply the adapter and the data
 * loading. initView gets an AccountApi, calls initAdapter so the subclass fills mAdapter, attaches
 * that adapter under a vertical layout manager, then wires the listeners. Pull-to-refresh and
 * load-more both go to the subclass's initData, with true for a first-page reload and false for
 * the next page. While the list scrolls, a running vertical offset decides whether to post a show
 * or hide event on the "alphaHomeTabEvent" LiveDataBus channel. The base refreshData only stops
 * the refresh indicators.
 */
package com.renrovan.topgamers.message.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.activity.livedatabus.AlphaHomeTabEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.presenter.interfaces.IMessageListView;

import java.util.List;

public abstract class IMessageListFragment<T extends BasePresenter,E extends BaseModel,M extends RecyclerView.Adapter> extends BaseFragment<T,E> implements IMessageListView {


    @BindView(R.id.rlv_msg_list)
    RecyclerView rlv_msg_list;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.icon_nodata)
    ImageView icon_nodata;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    protected M mAdapter;
    /**
     * Running sum of every vertical scroll delta. It returns to 0 once the list is scrolled back
     * to where it started.
     */
    private int mDy;
    protected AccountApi mAccountApi;

    @Override
    protected void initView() {
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        // This must run before initRecyclerView, because setAdapter reads mAdapter and would get
        // null if the subclass had not set it yet.
        initAdapter();
        initRecyclerView();
        initListener();
    }

    protected abstract void initAdapter();

    @Override
    public void initListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(true);
            }
        });

        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData(false);

            }
        });
        rlv_msg_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView nestedScrollView, int scrollX, int scrollY) {
                // The third onScrolled argument is the vertical delta for this frame. For example,
                // 12 px down then 8 px up leaves mDy at 4.
                mDy += scrollY;
                //滑动距离大于5时  通知首页tab
                if (scrollY > 5) {
                    // A downward step of 6 px or more posts true on every such frame. Repeated
                    // posts are harmless, since setValue only replaces the current value.
                    LiveDataBus.get().with("alphaHomeTabEvent").setValue(new AlphaHomeTabEvent(true));
                } else {
                    //如果在回到顶部的区域  再下拉一下  隐藏回来
                    if (scrollY < -5 || mDy == 0) {
                        // Posts false after an upward step of 6 px or more, or after any small
                        // step that brings the total back to 0. A 3 px move while mDy is 20 posts
                        // nothing.
                        LiveDataBus.get().with("alphaHomeTabEvent").setValue(new AlphaHomeTabEvent(false));
                    }

                }
            }
        });
    }

    private void initRecyclerView() {
        rlv_msg_list.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlv_msg_list.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_fragment_message_list;
    }

    public abstract void initData(boolean isFirstRefresh);

    @Override
    public void refreshData(List list, boolean isFirstRefresh) {
        // Both calls are made because the same callback answers a refresh and a load-more, so
        // whichever indicator is running gets stopped.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again through a fragment transaction, it reloads from the
        // first page rather than keeping the stale list.
        if (!hidden) {
            initData(true);
        }
    }
}
