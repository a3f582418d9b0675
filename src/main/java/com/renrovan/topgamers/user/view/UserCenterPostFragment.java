/*
 * Shows a paged, pull-to-refresh list of PostInfo items in a fragment; the presenter fetches pages
 * and reports back through the view methods here. initView reads the fragment arguments into mType
 * and mId and sets up the RecyclerView, adapter and refresh layout, and initData requests the
 * first page for that mId. Results come back through getPostListSuccess, getPostDataFailed and
 * finishRefreshing, which switch the empty and network-error panels. Edits posted on the
 * LiveDataBus under "postUpdateEvent" replace matching rows in place, and a long press (unless
 * mType is 1) offers a delete that the presenter confirms through deletePostSuccess.
 */
package com.renrovan.topgamers.user.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.livedatabus.PostUpdateEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.view.CustomClassicFooter;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.user.contract.IUserCenterPostContract;
import com.renrovan.topgamers.user.model.UserCenterPostModel;
import com.renrovan.topgamers.user.presenter.UserCenterPostPresenter;
import com.renrovan.topgamers.user.view.adapter.UserCenterPostAdatper;

import java.util.Iterator;
import java.util.List;

public class UserCenterPostFragment extends BaseFragment<UserCenterPostPresenter, UserCenterPostModel> implements IUserCenterPostContract.View, UserCenterPostAdatper.OnClickItemListener, UserCenterPostAdatper.OnLongClickItemListener, OnPreLoadMoreListener {

    @BindView(R.id.hotsmartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.collect_recycler)
    RecyclerView mRecyclerCollect;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.text_nodata)
    TextView text_nodata;//无数据展示
    @BindView(R.id.rl_error_net)
    View rl_error_net; //网络错误空
    @BindView(R.id.cl_error_net)
    View cl_error_net; //网络错误

    /**
     * Created in initView; the null checks in the callbacks below cover calls that arrive before
     * that.
     */
    private UserCenterPostAdatper mAdapter;
    private OnPostItemClickListener mOnPostItemClickListener;
    private OnPostNumberChangeListener onPostNumberChangeListener;
    /**
     * Read from the "model" argument: 0 means no channel and sets mId to 0, and 1 turns off the
     * long-press delete menu.
     */
    private byte mType;
    /**
     * Channel id passed to every getPostList call; updateChannelID can change it later.
     */
    private int mId;
    private int useId;

    /**
     * A null bundle is replaced by an empty one, so getArguments() is non-null in initView; with
     * no "model" key getByte returns 0 and mId stays 0.
     */
    public static UserCenterPostFragment newInstance(Bundle bundle) {
        UserCenterPostFragment fragment = new UserCenterPostFragment();
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_usercenter_post;
    }


    @Override
    public void initData() {
        mPresenter.getPostList(true, mId);
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView() {
        mRecyclerCollect.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // 关闭item变更动画
        ((DefaultItemAnimator) mRecyclerCollect.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new UserCenterPostAdatper(mContext);
        mAdapter.setOnItemClickListner(this);
        mAdapter.setOnLongClickItemListener(this);
        mAdapter.setOnPreLoadmoreListener(this);

        //getArgument
        mType = getArguments().getByte("model");
        // Only parsed when mType is non-zero; it must then be a decimal string, e.g. "12" gives
        // mId 12, since parseInt throws NumberFormatException on null or non-digits.
        String channelId = getArguments().getString("channelId");
        if (mType == 0) {
            mId = 0;
        } else {
            mId = Integer.parseInt(channelId);
        }
        mRecyclerCollect.setAdapter(mAdapter);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from the first page (isRefresh true) for the
                // current mId.
                mPresenter.getPostList(true, mId);
            }
        });

        registLiveDataBase();
    }

    private void registLiveDataBase() {
        // Observing with the fragment as lifecycle owner stops the updates once the fragment is
        // destroyed.
        LiveDataBus.get().with("postUpdateEvent", PostUpdateEvent.class).observe(this, new Observer<PostUpdateEvent>() {
            @Override
            public void onChanged(PostUpdateEvent event) {
                if (mAdapter == null || mAdapter.getList() == null) {
                    return;
                }
                List<PostInfo> totalList = mAdapter.getList();
                PostInfo needUpdatePost = event.getDetailBean();
                // Linear scan by id that skips null rows and replaces only the first match, e.g.
                // an edit of post 42 at index 3 rebinds only row 3.
                for (int i = 0; i < totalList.size(); i++) {
                    if (totalList.get(i) == null) {
                        continue;
                    }
                    if (totalList.get(i).getId() == needUpdatePost.getId()) {
                        mAdapter.resetPostData(needUpdatePost, i);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tapping the network-error panel shows loading and repeats the first-page request.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                initData();
            }
        });
    }

    /**
     * Only stores the new id; nothing reloads until refresh() or another request is made, and a
     * non-numeric id throws here.
     */
    public void updateChannelID(String channelId) {
        this.mId = Integer.parseInt(channelId);
    }

    /**
     * 外部调用,刷新
     */
    public void refresh() {
        // Returns quietly when the presenter has not been set up yet.
        if (mPresenter == null) {
            return;
        }
        mPresenter.getPostList(true, mId);
    }

    @Override
    public void finishLoadMoreWithNoData() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void deletePostSuccess(int postId) {
        if (mAdapter == null || mAdapter.getList() == null) {
            return;
        }
        // Removing through the iterator avoids modifying the list during iteration; only the first
        // post with this id is removed and the count listener is told once.
        Iterator it = mAdapter.getList().iterator();
        while (it.hasNext()) {
            PostInfo o = (PostInfo) it.next();
            if (o != null && o.getId() == postId) {
                it.remove();
                if (onPostNumberChangeListener != null) {
                    onPostNumberChangeListener.onPostRemove();
                }
                break;
            }
        }
        // The whole list is redrawn even when no post matched, and a list left empty switches to
        // the empty panel.
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getList().isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void getPostDataFailed() {
        // The error panel appears only when nothing is shown yet; if posts are already listed, a
        // failed request leaves them in place.
        if (mAdapter == null || mAdapter.getList().isEmpty()) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    public void setOnPostNumberChangeListener(OnPostNumberChangeListener onPostNumberChangeListener) {
        this.onPostNumberChangeListener = onPostNumberChangeListener;
    }

    public interface OnPostNumberChangeListener {
        void onPostRemove();
    }

    private void showEmptyView() {
        text_nodata.setText("暂无发帖");
        rl_nodata.setVisibility(View.VISIBLE);
    }

    private void hiddenEmptyView() {
        rl_nodata.setVisibility(View.GONE);
    }

    @Override
    public void getPostListSuccess(List<PostInfo> changeLsit, boolean isRefresh) {
        // A page shorter than the presenter's page size passes true to the footer's setFooterText,
        // e.g. 7 items with a page size of 10; a full page or a null list passes false.
        if (changeLsit != null && changeLsit.size() < mPresenter.getPageSize()) {
            ((CustomClassicFooter) smartRefreshLayout.getRefreshFooter()).setFooterText(true);
        } else {
            ((CustomClassicFooter) smartRefreshLayout.getRefreshFooter()).setFooterText(false);
        }
        // The footer is updated even if the adapter is missing; only the list and the panels are
        // skipped.
        if (mAdapter == null) {
            return;
        }
        mAdapter.refreshData(changeLsit, isRefresh);
        rl_error_net.setVisibility(View.GONE);
        // Emptiness is judged on the adapter's total count after refreshData, not on the size of
        // the page just received.
        if (mAdapter.getItemCount() == 0) {
            showEmptyView();
        } else {
            hiddenEmptyView();
        }
    }

    @Override
    public void finishRefreshing() {
        // Both are finished because either a refresh or a load-more may be in progress when the
        // request ends.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    public void setOnPostItemClickListener(OnPostItemClickListener onPostItemClickListener) {
        mOnPostItemClickListener = onPostItemClickListener;
    }

    public interface OnPostItemClickListener {
        void OnPostItemClick(PostInfo item);
    }

    @Override
    public void onClickItem(View v, int position) {
        // The item at the clicked position is handed to the host's listener, if one is set.
        PostInfo item = mAdapter.getList().get(position);
        if (mOnPostItemClickListener != null) {
            mOnPostItemClickListener.OnPostItemClick(item);
        }
    }


    @Override
    public void onLongClickItem(View v, int position) {
        // Lists of type 1 show no delete menu on long press.
        if(mType == 1) return;
        if (position < 0 || mAdapter.getList().size() <= position) {
            return;
        }
        showBottomHandleMenu(position);
    }

    private void showBottomHandleMenu(int position) {

        // A null row gets no menu.
        PostInfo data = mAdapter.getList().get(position);
        if (data == null) {
            return;
        }
        String[] titleNames = {"删除", "取消"};
        UiLibDialog.Builder builder =
                new UiLibDialog.Builder(mContext, 1);
        // Only the delete entry acts: the post is identified by the id of data captured from the
        // outer scope, and cancel just closes the dialog.
        builder.setItems(titleNames, new UiLibDialogInterface.ListOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String text) {
                if ("删除".equals(text)) {
                    mPresenter.deletePost(data.getId(), position);
                } else if ("取消".equals(text)) {

                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onPreLoadMore() {
        // The adapter's pre-load callback asks for the next page (isRefresh false) for the current
        // mId.
        mPresenter.getPostList(false, mId);
    }
}
