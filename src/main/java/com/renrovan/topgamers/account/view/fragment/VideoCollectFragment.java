/*
 * Shows the current user's collected videos in a pull-to-refresh list. Pages come from the
 * presenter and are kept in mVideoList, while the adapter holds its own list. Network callbacks
 * fill these lists and toggle the empty and error views. A refresh replaces the list and a
 * load-more appends to it. Videos leave the list in two ways: a "cancelCollectEvent" bus event
 * removes the ids in its set, and each row's popup menu asks the presenter to cancel one
 * collection, whose success callback removes that row. The presenter holds the select-all status,
 * and each change is reported to an optional listener. The callbacks rely on the list, adapter and
 * observer that initView creates.
 */
package com.renrovan.topgamers.account.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.contract.IVideoCollectContract;
import com.renrovan.topgamers.account.model.VideoCollectModel;
import com.renrovan.topgamers.account.presenter.CollectVideoPresenter;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.listener.OnLongClickItemListener;
import com.renrovan.topgamers.activity.listener.OnRecyclerViewItemClickListener;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.CustomPopWindow;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.user.view.adapter.UserCenterMenuAdapter;
import com.renrovan.topgamers.user.view.adapter.UserVideoCollectAdatper;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VideoCollectFragment extends BaseFragment<CollectVideoPresenter, VideoCollectModel>
        implements OnLongClickItemListener, OnRecyclerViewItemClickListener, OnPreLoadMoreListener,
        IVideoCollectContract.View {


    public interface OnCollectVideoNumChangeListener {
        void onCollectVideoNumChange(int num);
    }


    public interface OnEditModeChangeListener {
        void onEditModeChange(int status);
    }

    /**
     * Receives the presenter's select-all status after a page loads, a row is toggled or
     * select-all is flipped.
     */
    public interface OnCheckAllStatusChangeListener {
        void onCheckAllStatusChange(int status);
    }

    private OnCollectVideoNumChangeListener onCollectVideoNumChangeListener;

    public void setOnCollectVideoNumChangeListener(OnCollectVideoNumChangeListener onCollectVideoNumChangeListener) {
        this.onCollectVideoNumChangeListener = onCollectVideoNumChangeListener;
    }

    private OnCheckAllStatusChangeListener onCheckAllStatusChangeListener;

    public void setOnCheckAllStatusChangeListener(OnCheckAllStatusChangeListener l) {
        this.onCheckAllStatusChangeListener = l;
    }

    /**
     * These views are filled in by the generated binding class and set to null again when it
     * unbinds.
     */
    @BindView(R.id.hr_refresh)
    SmartRefreshLayout hr_refresh;
    @BindView(R.id.rlv_video_list)
    RecyclerView rlv_video_list;
    @BindView(R.id.rl_nodata)
    View emptyView;
    /**
     * rl_error_net is the error panel; cl_error_net is the area that retries when tapped.
     */
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.text_nodata)
    TextView text_nodata;

    /**
     * The adapter keeps its own list, apart from mVideoList, so each removal updates both lists.
     */
    private UserVideoCollectAdatper mAdapter;
    /**
     * Every page loaded since the last refresh; this whole list is serialized for the player
     * screen.
     */
    private List<VideoInfo> mVideoList;

    public static VideoCollectFragment newInstance() {
        VideoCollectFragment fragment = new VideoCollectFragment();
        return fragment;
    }

    /**
     * 注册观察者
     */
    private void registLiveDataBus() {
        // Observing with this fragment as lifecycle owner means events arrive only while it is
        // active, and the observer is dropped when it is destroyed.
        LiveDataBus.get().with("cancelCollectEvent", CancelCollectEvent.class).observe(this,
                new Observer<CancelCollectEvent>() {
                    @Override
                    public void onChanged(CancelCollectEvent cancelCollectEvent) {
                        if (mVideoList == null) {
                            return;
                        }
                        // Removing through the iterator avoids a ConcurrentModificationException;
                        // the same object is then removed from the adapter's list by equality.
                        Iterator<VideoInfo> itr = mVideoList.iterator();
                        while (itr.hasNext()) {
                            VideoInfo item = itr.next();
                            if (item != null) {
                                if (cancelCollectEvent.getSet().contains(item.getId())) {
                                    itr.remove();
                                    mAdapter.getList().remove(item);
                                }
                            }
                        }
                        // A full redraw is used because the removed rows may be scattered.
                        mAdapter.notifyDataSetChanged();
                        // If every loaded video was removed, the first page is fetched again, so
                        // items not loaded yet can appear.
                        if (mVideoList.size() == 0) {
                            initData(true);
                        }
                    }
                });
    }


    //网络请求结果回调 获取收藏回调
    @Override
    public void getVideoListSuccess(List<VideoInfo> list, boolean isRefresh) {

        // Both spinners are stopped because either a refresh or a load-more may have sent this
        // request.
        hr_refresh.finishRefresh();
        hr_refresh.finishLoadMore();
        // An empty page marks the end, so load-more switches to its no-more-data state.
        if (list != null && list.size() == 0) {
            hr_refresh.finishLoadMoreWithNoMoreData();
        }

        // A refresh replaces the list and a load-more appends to it. For example, with 20 items
        // loaded, a 10-item refresh leaves 10, while a 10-item load-more leaves 30.
        if (isRefresh) {
            mVideoList.clear();
        }

        rl_error_net.setVisibility(View.GONE);

        mVideoList.addAll(list);


        // The empty state is judged on everything loaded so far, not only on this page.
        emptyView.setVisibility(mVideoList.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.refreshData(list, isRefresh);
        // New rows can change whether all items count as checked, so the status is recomputed
        // before it is reported.
        mPresenter.updateVideoListCheckStatus(mVideoList);
        if (onCheckAllStatusChangeListener != null) {
            onCheckAllStatusChangeListener.onCheckAllStatusChange(mPresenter.getVideoListCheckStatus());
        }
    }

    @Override
    public void getVideoListFailed(String errorMsg) {
        // The error panel is hidden first and shown again only when the adapter is empty, so a
        // failed load-more leaves the loaded rows visible.
        hr_refresh.finishRefresh();
        hr_refresh.finishLoadMore();
        rl_error_net.setVisibility(View.GONE);

        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void cancelCollectVideoSuccess(VideoInfo position, int i) {
        // The VideoInfo parameter is the item to drop, and i is its adapter index, used for the
        // removal animation.
        if (mVideoList.contains(position)) {
            mVideoList.remove(position);
        }
        mAdapter.getList().remove(position);
        mAdapter.notifyItemRemoved(i);
        // Only shows the empty view; it is hidden again by the next successful load.
        if (mAdapter.getList().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void clearVideoList() {
        // The null check covers calls made before initView has created the list.
        if (mVideoList != null) {
            mVideoList.clear();
            mAdapter.getList().clear();
            mAdapter.notifyDataSetChanged();
        }

    }

    public void refreshList() {
        initData(true);
    }

    /**
     * Always loads for the signed-in user's id; isRefresh tells the presenter whether to start
     * again from the first page.
     */
    private void initData(boolean isRefresh) {
        mPresenter.getVideoListDataFromNet(mContext, UserInfo.getInstance().getId(), isRefresh);
    }

    @Override
    public void initListener() {
        // Tapping the error panel shows the loading state and reloads from the first page.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                initData(true);
            }
        });

        hr_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData(false);
            }
        });

    }

    /**
     * The popup now on screen; it is cleared on dismiss so a dismissed window is not dismissed
     * again.
     */
    private CustomPopWindow mListPopupWindow;

    /**
     * recyclerview adapter创建 和 数据源 适配器
     */
    private void initRecyclerView() {
        mAdapter = new UserVideoCollectAdatper(mContext);
        mAdapter.setOnItemClickListener(new UserVideoCollectAdatper.OnClickItemListener() {
            @Override
            public void onClickItem(View view, final int itemPosition) {

                // The more button opens the menu, and a tap anywhere else in the row opens the
                // player.
                if (view.getId() == R.id.iv_more) {
                    showPopWindow(view, itemPosition);
                } else {
                    // The whole loaded list is stored as JSON under "datajson". The player gets
                    // the tapped index, list type code 8, and the presenter's current page number
                    // and size.
                    VideoPlayListInfo.getInstance().saveData("datajson", new Gson().toJson(mVideoList));
                    Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
                    intent.putExtra("position", itemPosition);
                    intent.putExtra("intent_video_list_type", 8);
                    intent.putExtra("pageNum", mPresenter.getPageNum());
                    intent.putExtra("pageSize", mPresenter.getPageSize());
                    mContext.startActivity(intent);
                }
            }
        });
        rlv_video_list.setLayoutManager(new CustomLinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        rlv_video_list.setAdapter(mAdapter);
        // The cast assumes the RecyclerView's default animator; turning off change animations
        // keeps rows from flashing when their check state is redrawn.
        RecyclerView.ItemAnimator itemAnimator = rlv_video_list.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }

    private void showPopWindow(View view, final int itemPosition) {

        Activity activity = getActivity();
        final FrameLayout.LayoutParams parma = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent full-screen overlay is added over the activity. Tapping it removes it, and
        // dismissing the popup removes it as well.
        final View empty_view = new View(mContext);
        empty_view.setLayoutParams(parma);
        empty_view.setBackgroundColor(Color.TRANSPARENT);
        empty_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ViewGroup) empty_view.getParent()).removeView(empty_view);
            }
        });
        activity.addContentView(empty_view, parma);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_usercenter_menu_layout, null);
        RecyclerView recy = (RecyclerView) contentView.findViewById(R.id.recy);
        recy.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        // The click handler compares the clicked view's tag with this label, so the two strings
        // must stay identical.
        List<String> menu = new ArrayList<>();
        menu.add("取消收藏");
        UserCenterMenuAdapter popAdapter = new UserCenterMenuAdapter(mContext, menu);
        recy.setAdapter(popAdapter);
        popAdapter.setOnSecClickListener(new SecClickListener() {

            @Override
            public void onSecClick(View view, int position) {
                if (mListPopupWindow != null) {
                    mListPopupWindow.dissmiss();
                }
                Object tag = view.getTag();
                if ("取消收藏".equals(tag)) {
                    // Uses the row index captured when the menu opened; the result comes back
                    // through cancelCollectVideoSuccess.
                    mPresenter.cancelCheckedVideoInfoCollect(mContext, mAdapter.getList().get(itemPosition), itemPosition);
                }
            }
        });

        // The popup is 110dp wide, dims the background, and is anchored right-aligned at 23dp left
        // and 25dp above the more button.
        mListPopupWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(AutoSizeUtils.dp2px(mContext, 110), ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // Clears the field and removes the overlay added when the menu opened.
                        mListPopupWindow = null;
                        ((ViewGroup) empty_view.getParent()).removeView(empty_view);
                    }
                })
                .create()
                .showAsDropDown(view, -AutoSizeUtils.dp2px(mContext, 23),
                        -AutoSizeUtils.dp2px(mContext, 25), Gravity.RIGHT);
    }


    @Override
    public void initView() {
        // The list is created before the adapter, listeners and bus observer, because their
        // callbacks read it.
        mVideoList = new ArrayList<>();
        hr_refresh.setEnableRefresh(true);
        hr_refresh.setEnableLoadMore(true);
        initRecyclerView();
        initListener();
        registLiveDataBus();
        text_nodata.setText(getResources().getString(R.string.string_collect_empty));
    }

    @Override
    protected void initData() {
        // The first load always starts from page one.
        initData(true);
    }

    /**
     * RecyclerView点击
     */
    @Override
    public void onItemClick(View view, int position) {
        // Launches the player the same way as a row tap handled by the adapter listener.
        VideoPlayListInfo.getInstance().saveData("datajson", new Gson().toJson(mVideoList));
        Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("intent_video_list_type", 8);
        intent.putExtra("pageNum", mPresenter.getPageNum());
        intent.putExtra("pageSize", mPresenter.getPageSize());
        mContext.startActivity(intent);
    }

    @Override
    public void onLongClickItem(View view, int position) {

    }

    /**
     * Out-of-range positions are ignored. Otherwise one item's checked flag is flipped, the
     * overall status is recomputed, only that row is redrawn, and the new status is reported.
     */
    private void updateItemCheckStatusByPosition(int position) {
        if (mVideoList == null || mVideoList.size() <= position) {
            return;
        }
        VideoInfo item = mVideoList.get(position);
        item.setChecked(!item.isChecked());
        mPresenter.updateVideoListCheckStatus(mVideoList);
        mAdapter.notifyItemChanged(position);
        if (onCheckAllStatusChangeListener != null) {
            onCheckAllStatusChangeListener.onCheckAllStatusChange(mPresenter.getVideoListCheckStatus());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishing the loading state also stops both pull spinners.
     */
    @Override
    public void dismissLoading() {
        hr_refresh.finishRefresh();
        hr_refresh.finishLoadMore();
        super.dismissLoading();
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; every request goes through this
        // presenter.
        mPresenter.setVM(this, mModel);
    }

    /**
     * A pre-load near the list end fetches the next page, just as a manual load-more does.
     */
    @Override
    public void onPreLoadMore() {
        initData(false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_collect_video;
    }

    public void selectOrUnSelectVideoList() {
        int videListCheckStatus = mPresenter.getVideoListCheckStatus();
        // Only an all-checked list is cleared, so the call toggles between selecting
        // everything and clearing everything.
        if (videListCheckStatus != CollectVideoPresenter.STATUS_CHECK_ALL) {
            mPresenter.checkAllVideoInfo(mVideoList);
        } else {
            mPresenter.unCheckAllVideoInfo(mVideoList);
        }
        // Every row may have changed, so the whole list is redrawn before the new status is
        // reported.
        mAdapter.notifyDataSetChanged();
        if (onCheckAllStatusChangeListener != null) {
            onCheckAllStatusChangeListener.onCheckAllStatusChange(getCheckAllStatus());
        }
    }


    /**
     * Reads the status the presenter last computed; it is not recomputed here.
     */
    public int getCheckAllStatus() {
        return mPresenter.getVideoListCheckStatus();
    }

    public void cancelCheckedVideoInfoCollect() {
        // When nothing is checked the user only gets a prompt,
        // and nothing is cancelled here.
        if (mPresenter.getVideoListCheckStatus() == CollectVideoPresenter.STATUS_UNCHECK_ALL) {
            ToastUtils.showToast("请至少选择一项");
        }
    }


}
