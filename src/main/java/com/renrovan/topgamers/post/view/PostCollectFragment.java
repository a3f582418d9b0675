/*
 * Shows the user's collected posts in a pull-to-refresh list and lets each one be opened or
 * removed from the collection. Every data request goes through the presenter, and the presenter
 * answers through the contract callbacks: getPostCollectListSuccess, getDataFailed,
 * finishRefreshing and cancelCollectSuccess. Pull-down, initData, the retry tap and the
 * refresh_post_Event bus event request the first page with isRefresh true. Load-more and pre-load
 * request the next page with false. mList is kept in the same order as the adapter's rows, so one
 * position indexes both. The popup's cancel action ends in cancelCollectSuccess, which removes
 * that row from both lists.
 */
package com.renrovan.topgamers.post.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.UpdateAttentionStatusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.view.CustomPopWindow;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.contract.IPostCollectContract;
import com.renrovan.topgamers.post.model.PostCollectModel;
import com.renrovan.topgamers.post.presenter.PostCollectPresenter;
import com.renrovan.topgamers.user.view.adapter.UserCenterMenuAdapter;
import com.renrovan.topgamers.user.view.adapter.UserPostCollectAdatper;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 帖子收藏
 */
public class PostCollectFragment extends BaseFragment<PostCollectPresenter, PostCollectModel> implements OnPreLoadMoreListener, IPostCollectContract.View,
        UserPostCollectAdatper.OnClickItemListener {

    @BindView(R.id.hotsmartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.collect_recycler)
    RecyclerView mRecyclerCollect;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    /**
     * Error overlay; getDataFailed shows it and the next successful load hides it.
     */
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    /**
     * Tapping this view inside the error overlay retries the load (see initListener).
     */
    @BindView(R.id.cl_error_net)
    View cl_error_net;

    /**
     * The adapter keeps its own row list, and the cancel popup and cancelCollectSuccess index into
     * it by row position.
     */
    private UserPostCollectAdatper mAdapter;
    /**
     * Holds the menu popup only while it is shown; its dismiss listener resets it to null, so
     * onSecClick only dismisses a live popup.
     */
    private CustomPopWindow mListPopupWindow;

    public static PostCollectFragment newInstance(Bundle bundle) {
        PostCollectFragment fragment = new PostCollectFragment();
        // A null bundle is replaced with an empty one, so the fragment's arguments are never null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copy of the loaded posts: cleared on refresh and appended on each page, so it matches the
     * adapter's rows position for position. Detail clicks and follow-status updates read from it.
     */
    private List<PostInfo> mList = new ArrayList<>();

    @Override
    public void initData() {
        // Passing true asks for the first page and makes the success callback replace the list
        // instead of appending to it.
        mPresenter.getPostCollectList(true);
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; this must happen before initData,
        // because the presenter reports back through this view.
        mPresenter.setVM(PostCollectFragment.this, mModel);
    }

    @Override
    public void initView() {

        mRecyclerCollect.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator) mRecyclerCollect.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new UserPostCollectAdatper(mContext);
        mAdapter.setOnItemClickListener(PostCollectFragment.this);
        mRecyclerCollect.setAdapter(mAdapter);

        // Load-more passes false so the next page is appended; refresh passes true so the list
        // restarts from the first page.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getPostCollectList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getPostCollectList(true);
            }
        });

        // The observers are tied to this fragment's lifecycle through observe(this), so they stop
        // receiving events once the fragment is destroyed.
        registLiveDataBus();
    }

    private void registLiveDataBus() {
        LiveDataBus.get().with("updateAttentionStatusEvent", UpdateAttentionStatusEvent.class).observe(this, new Observer<UpdateAttentionStatusEvent>() {
            @Override
            public void onChanged(UpdateAttentionStatusEvent event) {
                // Carries the new follow status and the member id it applies to.
                updateUserStatus(event.getIsMutualFollow(), event.getId());
            }
        });

        LiveDataBus.get().with("refresh_post_Event", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent event) {
                // Any post refresh event reloads the first page.
                initData();
            }
        });

    }

    /**
     * Sets the follow status on every cached post whose author matches. For example, with memberId
     * 42 and two posts by member 42, both posts get isFollow. Only the PostInfo objects are
     * changed here.
     */
    private void updateUserStatus(String isFollow, long memberId) {
        if (mList.size() > 0) {
            for (PostInfo postInfo : mList) {
                if (postInfo.getMember().getId() == memberId) {
                    postInfo.setFollowStatus(isFollow);
                }
            }
        }

    }


    /**
     * 没有更多
     */
    @Override
    public void finishLoadMoreWithNoData() {
        // Null check because the binding sets this field to null on unbind, and a presenter reply
        // can arrive after that.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getDataFailed() {
        // The error overlay appears only when no rows are shown; if rows are already on screen, a
        // failed page leaves them visible.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            rl_error_net.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void cancelCollectSuccess(int position) {
        // position is the row chosen in the popup. Example: with 3 rows and position 1, both lists
        // drop that entry, the adapter animates the removal and 2 rows remain. Once the last row
        // is removed, the empty view replaces the list.
        if (mList.size() > position) {
            mList.remove(position);
        }

        mAdapter.getList().remove(position);
        mAdapter.notifyItemRemoved(position);
        if (mAdapter.getItemCount() == 0) {
            showEmptyView();
        }
    }

    /**
     * Public entry point for reloading the first page from outside this fragment.
     */
    public void refreshList() {
        initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading state before the retry request starts.
                showLoading();
                initData();
            }
        });
    }

    private void showEmptyView() {
        text_nodata.setText("暂无收藏");
        rl_nodata.setVisibility(View.VISIBLE);
        mRecyclerCollect.setVisibility(View.GONE);
        // Load-more is switched off while there is nothing to page through; hiddenEmptyView turns
        // it back on.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    private void hiddenEmptyView() {
        rl_nodata.setVisibility(View.GONE);
        mRecyclerCollect.setVisibility(View.VISIBLE);
        smartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onPreLoadMore() {
        // Asks for the next page ahead of the user reaching the end; the null check covers a
        // callback that arrives before the presenter is set.
        if (mPresenter != null) {
            mPresenter.getPostCollectList(false);
        }
    }

    @Override
    public void finishRefreshing() {
        // Both indicators are ended, because either one may be running when a request completes.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onClickItem(View view, int position) {
        // The more icon opens the cancel menu for that row. Any other click opens the post detail,
        // passing the post id and the whole PostInfo from mList at the same position.
        if (view.getId() == R.id.iv_more) {
            showPopWindow(view, position);
        } else {
            PostInfo postInfo = mList.get(position);
            Intent intent = new Intent(mContext, PostDetailActivity.class);
            intent.putExtra("postId", postInfo.getId());
            intent.putExtra("postDetailData", postInfo);
            jumpActivity(intent);
        }
    }


    private void showPopWindow(View anchorView, final int itemPosition) {

        Activity activity = this.getActivity();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A transparent full-screen view is laid over the activity content while the menu is open.
        // Tapping it removes it, and the popup's dismiss listener removes it as well.
        final View empty_view = new View(mContext);
        empty_view.setLayoutParams(params);
        empty_view.setBackgroundColor(Color.TRANSPARENT);
        empty_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击全屏遮罩时移除遮罩
                ((ViewGroup) empty_view.getParent()).removeView(empty_view);
            }
        });
        activity.addContentView(empty_view, params);


        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_usercenter_menu_layout, null);
        RecyclerView recyMenu = view.findViewById(R.id.recy);
        recyMenu.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        List<String> list = new ArrayList<>();
        // The menu holds a single entry, and its label is also the value onSecClick compares the
        // clicked view's tag against.
        list.add("取消收藏");
        UserCenterMenuAdapter postMenuAdapter = new UserCenterMenuAdapter(mContext, list);

        recyMenu.setAdapter(postMenuAdapter);

        postMenuAdapter.setOnSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View v, int position) {

                if (mListPopupWindow != null) {
                    // The popup is dismissed before acting, so its dismiss listener clears the
                    // field and removes the mask.
                    mListPopupWindow.dissmiss();
                }

                if ("取消收藏".equals(v.getTag())) {
                    // Uses itemPosition captured when the popup opened. The post id identifies
                    // what to cancel, and the position is passed back to cancelCollectSuccess so
                    // it can remove that row.
                    mPresenter.cancelPostCollect(mAdapter.getList().get(itemPosition).getId(), itemPosition);
                }


            }


        });

        // The popup is 110dp wide with wrap-content height, dims the background and takes focus.
        // It is shown below the more icon, shifted 23dp left and 25dp up, with right gravity.
        mListPopupWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(view).size(AutoSizeUtils.dp2px(mContext, 110), ViewGroup.LayoutParams.WRAP_CONTENT).enableBackgroundDark(true)
                .setFocusable(true).setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mListPopupWindow = null;
                        //弹窗关闭时移除全屏遮罩
                        ((ViewGroup) empty_view.getParent()).removeView(empty_view);
                    }
                }).create()
                .showAsDropDown(anchorView, -AutoSizeUtils.dp2px(mContext, 23), -AutoSizeUtils.dp2px(mContext, 25), Gravity.RIGHT);

    }


    @Override
    public void getPostCollectListSuccess(List<PostInfo> list, boolean isRefresh) {
        // An empty page marks the list as having no more data. For example, a refresh that returns
        // 0 posts also leaves the adapter empty, so the empty view is shown with load-more
        // disabled.
        if (list != null && list.size() == 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        rl_error_net.setVisibility(View.GONE);
        // A refresh replaces the cached posts; otherwise the page is appended, mirroring what
        // refreshData does with isRefresh.
        if (isRefresh)
            mList.clear();
        mList.addAll(list);

        if (mAdapter != null) {

            mAdapter.refreshData(list, isRefresh);

            // The view state follows the adapter's total row count, not the size of this page.
            if (mAdapter.getItemCount() == 0) {
                showEmptyView();
            } else {
                hiddenEmptyView();
            }


        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_prefecture_collect;
    }
}
