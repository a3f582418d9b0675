/*
 * Screen listing comment and @ messages, backed by CommentMessageListPresenter. The presenter
 * loads pages and calls refreshData or getDataFailed, which update the AdapterBullet list, the
 * refresh indicators and the empty or network-error views. Tapping an avatar opens either the
 * user's own account or another user's page. Tapping elsewhere asks the presenter for reply info,
 * and jump2ReplyDetailPage then opens a post detail or a video playlist. A long press offers
 * delete; showDeleteCommentSuccess removes the row only if it still holds the same id. Page-load
 * statistics are sent with 0 on first display and 1 on each return.
 */
package com.renrovan.topgamers.message.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.adapter.AdapterBullet;
import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.commen.entity.BulletInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.message.contract.ICommentMessageListContract;
import com.renrovan.topgamers.message.model.CommentMessageListModel;
import com.renrovan.topgamers.message.presenter.CommentMessageListPresenter;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.List;

public class MessageCommentActivity extends BaseActivity<CommentMessageListPresenter, CommentMessageListModel>
        implements ICommentMessageListContract.View {

    @BindView(R.id.rlv_comment_list)
    RecyclerView rlv_comment_list;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    private AdapterBullet mAdapter;
    /**
     * Stays false until the first onPause, so the onResume that follows creation sends no return
     * event.
     */
    private boolean isBack;
    /**
     * Item from the last tap. jump2ReplyDetailPage reads it later to copy its extendId, so it must
     * be set before a reply-info request is made.
     */
    private BulletInfo clickInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_comment;
    }

    @Override
    public void initPresenter() {
        // Links this view and the model to the presenter; the presenter's later calls reach this
        // activity through that link.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("评论列表", 0);
        tv_top_title.setText("评论和@");
        initRecyclerView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("评论列表", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isBack = true;
    }

    private void initRecyclerView() {
        mAdapter = new AdapterBullet(mContext);
        rlv_comment_list.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rlv_comment_list.setAdapter(mAdapter);
        // One listener serves both gestures. Load-more asks for the next page with false, and
        // refresh asks for the first page with true.
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getListDataFromNet(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state that refreshData sets on an empty page, so
                // load-more works again after a pull-to-refresh.
                smart_refresh.setNoMoreData(false);
                mPresenter.getListDataFromNet(true);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View childView, int position) {
                List<BulletInfo> bullets = mAdapter.getBullets();
                // Set before the branch, so avatar taps also overwrite the remembered item.
                clickInfo = bullets.get(position);
                if (childView.getId() == R.id.img_ava) {
                    // Compares the logged-in user's id with the sender's id. On a match the own
                    // account screen opens; otherwise the user center opens with the sender id
                    // passed as a string.
                    if (UserInfo.getInstance().getId() == bullets.get(position).getFrom().getId()) {
                        Intent intent = new Intent(mContext, AccountActivity.class);
                        jumpActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserCenterActivity.class);
                        intent.putExtra("userId", String.valueOf(bullets.get(position).getFrom().getId()));
                        jumpActivity(intent);
                    }
                } else {
                    if (bullets != null && bullets.size() > position) {
                        // Items on channel 2 send true as the last argument of getReplyInfo; items
                        // on any other channel send false.
                        if (bullets.get(position).getChannel() == 2) {
                            mPresenter.getReplyInfo(bullets.get(position).getId(),
                                    bullets.get(position).getType(),
                                    String.valueOf(bullets.get(position).getVideoId()),
                                    true);
                        } else {
                            mPresenter.getReplyInfo(bullets.get(position).getId(),
                                    bullets.get(position).getType(),
                                    String.valueOf(bullets.get(position).getVideoId()),
                                    false);
                        }
                    }
                }
            }
        });
        mAdapter.setOnLongClickItemListener(new AdapterBullet.OnLongClickItemListener() {
            @Override
            public void onLongClickItem(int itemPosition) {
                final String[] strarray = new String[]{"删除", "取消"};
                new UiLibDialog.Builder(mContext, 1)
                        .setItems(strarray, new UiLibDialogInterface.ListOnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position, String name) {
                                // Only the delete entry does anything; choosing cancel falls
                                // through to default.
                                switch (name) {
                                    case "删除":
                                        List<BulletInfo> bullets = mAdapter.getBullets();
                                        // Both the id and the position are sent, so the success
                                        // callback can check that the row has not changed in the
                                        // meantime.
                                        mPresenter.deleteCommentMessage(bullets.get(itemPosition).getId(), itemPosition);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .create().show();
            }
        });

        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network-error view is tappable: it shows loading and reloads the first page.
                showLoading();
                initData();
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getListDataFromNet(true);
    }

    @Override
    public void onGetVideoInfoFailed(String msg) {
    }

    @Override
    public void jump2ReplyDetailPage(String targetId, ReplyInfoDetail replyInfoDetail, boolean isPost) {
        // The detail is tagged with the extendId of the tapped item before it is forwarded to
        // either screen.
        replyInfoDetail.setExtendId(clickInfo.getExtendId());
        if (isPost) {
            Intent intent = new Intent(mContext, PostDetailActivity.class);
            intent.putExtra("intent_reply_info_detail_2_video_play", replyInfoDetail);
            // In this branch, targetId is parsed as the post id, and a non-numeric value throws
            // NumberFormatException.
            intent.putExtra("postId", Integer.parseInt(targetId));
            jumpActivity(intent);
        } else {
            Intent itPlayRequest = new Intent(mContext, VideoPlaylistActivity.class);
            // The playlist opens with list type 2 and the reply detail. jump2VideoDetailPage
            // instead uses type 3 with only a video id.
            itPlayRequest.putExtra("intent_video_list_type", 2);
            itPlayRequest.putExtra("intent_reply_info_detail_2_video_play", replyInfoDetail);
            startActivity(itPlayRequest);
        }
    }

    @Override
    public void jump2VideoDetailPage(String videoId) {
        Intent itPlayRequest = new Intent(mContext, VideoPlaylistActivity.class);
        itPlayRequest.putExtra("intent_video_list_type", 3);
        itPlayRequest.putExtra("video_id", videoId);
        jumpActivity(itPlayRequest);
    }

    @Override
    public void showDeleteCommentSuccess(long id, int position) {
        List<BulletInfo> bullets = mAdapter.getBullets();
        // Guards against a list that has changed since the long press. If delete was requested for
        // id 42 at position 3, but a refresh has put id 57 there, nothing is removed.
        if (position >= 0 && position < bullets.size()) {
            //相同才进行移除
            if (id == bullets.get(position).getId()) {
                bullets.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        }
        //判断如果是空的  那么直接显示空数据
        showEmptyView();
    }

    @Override
    public void refreshData(List list, boolean isFirstRefresh) {
        smart_refresh.finishLoadMore();
        smart_refresh.finishRefresh();
        // Any successful load hides the network-error view, even one that brings an empty page.
        rl_error_net.setVisibility(View.GONE);
        if (list != null) {
            if (list.size() == 0) {
                // An empty page turns off further load-more until the next refresh. A null list
                // skips this check but is still handed to the adapter.
                smart_refresh.finishLoadMoreWithNoMoreData();
            }
        }
        mAdapter.refreshData(isFirstRefresh, list);
        showEmptyView();
    }

    /**
     * Decides from the adapter's current list rather than the last page, so it is correct after
     * both loads and deletes.
     */
    private void showEmptyView() {
        //进行空数据的判断
        if (mAdapter.getBullets().size() == 0) {
            text_nodata.setText("你的视频略显寂静,或许自己抢个沙发也不错。");
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDataFailed() {
        smart_refresh.finishLoadMore();
        smart_refresh.finishRefresh();
        // The error view appears only when nothing is listed; a failed load-more keeps the rows
        // already shown.
        if (mAdapter == null || mAdapter.getBullets().isEmpty()) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }
}
