/*
 * Hosts the message tab: a RecyclerView fed by PrivateMessageAdapter shows a menu of message
 * categories, header data about new messages and a paged list of private conversations, inside a
 * SmartRefreshLayout for pull-to-refresh and load-more. initView sets up the list, the menu and a
 * bus observer, and initData then asks MessagePresenter for the header data and the first page.
 * The presenter answers through the IMessageContract.View callbacks here. Adapter rows sit one
 * position after list indices, and both the in-place update and the removal account for that.
 * Long-pressing a conversation opens a delete dialog.
 */
package com.renrovan.topgamers.message.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.RefreshMsgEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.NewsInfo;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.message.bean.MessageMenuBean;
import com.renrovan.topgamers.message.contract.IMessageContract;
import com.renrovan.topgamers.message.model.MessageModel;
import com.renrovan.topgamers.message.presenter.MessagePresenter;
import com.renrovan.topgamers.message.view.adapter.PrivateMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MessageFragment extends BaseFragment<MessagePresenter,
        MessageModel> implements View.OnClickListener,
        IMessageContract.View, PrivateMessageAdapter.OnLongClickItemListener {

    @BindView(R.id.img_top_back)
    ImageView img_top_back;

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    @BindView(R.id.ll_top_back)
    View ll_top_back;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    @BindView(R.id.rl_error_net)
    View rl_error_net;

    @BindView(R.id.cl_error_net)
    View cl_error_net;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private PrivateMessageAdapter mAdapter;

    //默认加载的界面
    private int mDefaultSelect;

    private List<MessageMenuBean> mMenuList;
    private NewsInfo mNewsInfo;

    private AccountApi mAccountApi;

    /**
     * Names the menu types 0 to 6, the same values initMenuList assigns in order through its
     * selectes array, so type i belongs to the i-th menu entry.
     */
    class MessageSelectTab {
        //作品获粉通知
        static final int MESSAGE_TAB_FANS = 0;
        //作品点赞通知
        static final int MESSAGE_TAB_PRAISE = 1;
        //作品收到评论的通知
        static final int MESSAGE_TAB_COMMENT = 2;
        //私信
        static final int MESSAGE_TAB_PRIVATE_MSG = 3;
        //官方助手
        static final int MESSAGE_TAB_SYS_ASSIST = 4;
        //系统消息
        static final int MESSAGE_TAB_SYS_MSG = 5;
        static final int MESSAGE_TAB_FROM_SYSTEM = 6;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_message;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Takes the launching Intent's bundle extra as arguments, or an empty Bundle when there is
     * none. initView reads INTENT_KEY_DEFAULT_SELECT_POSITION from it and falls back to 0.
     */
    public static MessageFragment newInstance(Intent intent) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = intent.getBundleExtra("intent_key_bundle");
        if (bundle == null) {
            bundle = new Bundle();
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        // The cast requires the root view's layout params to be FrameLayout params. The margins
        // keep the content below the status bar and leave 47dp, converted to pixels, free at the
        // bottom.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        int tabLayoutHeight = AutoSizeUtils.dp2px(mContext, 47);
        int statusH = ScreenUtils.getStatusBarHeight(mContext);
        params.setMargins(0, statusH, 0, tabLayoutHeight);

        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        tv_top_title.setText("消息");
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        tv_top_title.setTypeface(typeface);
        tv_top_title.setTextSize(17);
        ll_top_back.setVisibility(View.GONE);
        // mDefaultSelect must be read before initRecyclerView, because initMenuList uses it to
        // mark the selected menu entry.
        if (getArguments() != null) {
            mDefaultSelect = getArguments().getInt("INTENT_KEY_DEFAULT_SELECT_POSITION", 0);
        }

        initRecyclerView();
        initClickListener();
        registLiveDataBus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each switch from hidden to visible reloads the header data and the first page of
        // conversations.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void initData() {
        // Requests the header data and the first page (true means a fresh load), then posts an
        // on_message_refresh_event on the bus so that any observer of that key is notified.
        mPresenter.getNewMessageFromNet();
        mPresenter.getListDataFromNet(true);
        LiveDataBus.get().with("on_message_refresh_event")
                .setValue(new DefaultLiveDataBusEvent());
    }

    private void initClickListener() {
        // Tapping the network-error view is the retry path. It matters because
        // getMessageListFailed turns off pull-to-refresh while that view is showing.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                initData();
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    private void initRecyclerView() {
        smart_refresh.setEnableRefresh(true);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getListDataFromNet(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state left by an earlier empty page, so load-more works
                // again after the refresh.
                smart_refresh.setNoMoreData(false);
                initData();
            }
        });
        mAdapter = new PrivateMessageAdapter(mContext);
        mAdapter.setOnLongClickItemListener(this);
        initMenuList();
        mAdapter.setMenuList(mMenuList);
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
        recycler_view.setLayoutManager(new CustomLinearLayoutManager(mContext,
                CustomLinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(mAdapter);
    }

    private void registLiveDataBus() {
        LiveDataBus.get()
                .with("refresh_last_msg_event", RefreshMsgEvent.class)
                .observe(this, new Observer<RefreshMsgEvent>() {
                    @Override
                    public void onChanged(RefreshMsgEvent refreshMsgEvent) {
                        // Updates one conversation's last message in place. With msgPosition 2,
                        // list entry 2 gets the new message and date, and adapter row 3 is
                        // redrawn. A null bean is ignored, and a position past the end of the list
                        // only shows a toast.
                        PrivateMsgUserBean privateMsgUserBean = refreshMsgEvent.getPrivateMsgUserBean();
                        int position = refreshMsgEvent.getMsgPosition();
                        if (privateMsgUserBean != null) {
                            List<PrivateMsgUserBean> beanList = mAdapter.getMessageListData();
                            if (!beanList.isEmpty() && beanList.size() > position) {
                                beanList.get(position).setMessage(privateMsgUserBean.getMessage());
                                beanList.get(position).setCreateDate(privateMsgUserBean.getCreateDate());
                                mAdapter.notifyItemChanged(position + 1);
                                return;
                            }
                            ToastUtils.showToast("no....");
                        }
                    }
                });
    }

    private void initMenuList() {
        mMenuList = new ArrayList<>();
        int[] ids = new int[]{
                R.drawable.icon_news_fans,
                R.drawable.icon_news_good,
                R.drawable.icon_news_comment,
                R.drawable.icon_message_private_msg,
                R.drawable.icon_official_assist,
                R.drawable.icon_official_message,
                R.drawable.icon_pri_msg};
        String[] titles = mContext.getResources().getStringArray(R.array.array_string_msg_menu_title);
        int[] selectes = new int[]{0, 1, 2, 3, 4, 5, 6};
        // Builds one entry per title string: entry i takes the i-th icon and type i. Only the
        // entry whose index equals mDefaultSelect is marked selected, so mDefaultSelect 3 selects
        // the fourth entry and a value outside the range selects none.
        for (int i = 0; i < titles.length; i++) {
            MessageMenuBean bean = new MessageMenuBean();
            if (i == mDefaultSelect) {
                bean.setSelected(true);
            }
            bean.setAvator(ids[i]);
            bean.setTitle(titles[i]);
            bean.setType(selectes[i]);
            bean.setVisible(true);
            mMenuList.add(bean);
        }
    }

    @Override
    public void loadNewMessageData(NewsInfo newsInfo) {
        if (mAdapter != null) {
            mAdapter.setHeadData(newsInfo);
        }
        mNewsInfo = newsInfo;
    }

    @Override
    public void loadNewMessageDataFailed() {
        // A failed header request still requests the first page, so the conversation list does not
        // depend on the header data.
        mPresenter.getListDataFromNet(true);
    }

    @Override
    public void getMessageListSuccess(boolean isFresh, List<PrivateMsgUserBean> bean) {
        // Re-enables refresh and load-more, which a failure on an empty list turns off, and hides
        // the error view. An empty page marks the end of the data. A null list skips that check
        // and goes to the adapter as it is.
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setEnableRefresh(true);
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        rl_error_net.setVisibility(View.GONE);
        if (bean != null && bean.size() == 0) {
            smart_refresh.finishLoadMoreWithNoMoreData();
        }
        mAdapter.refreshData(bean, isFresh);
    }

    @Override
    public void getMessageListFailed(boolean isFresh, String errorMsg) {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        // The error view appears only when no conversations are listed. Otherwise the earlier rows
        // stay on screen and only the indicators stop. While the error view shows, refresh and
        // load-more are disabled, so retrying goes through the error view.
        if (mAdapter == null || mAdapter.getMessageListData().isEmpty()) {
            smart_refresh.setEnableLoadMore(false);
            smart_refresh.setEnableRefresh(false);
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteChatSuccess(int position) {
        // Removes list index position and notifies adapter row position + 1. A position at or past
        // the end of the list is ignored.
        List<PrivateMsgUserBean> beanList = mAdapter.getMessageListData();
        if (beanList.size() > position) {
            beanList.remove(position);
            mAdapter.notifyItemRemoved(position + 1);
        }
    }

    @Override
    public void onLongClickItem(int itemPosition, int from) {
        // The choice is matched on the item text, so the labels in items and the case strings must
        // stay identical. Only delete calls the presenter, and it passes the long-pressed position
        // and the from value through unchanged.
        String[] items = {"删除", "取消"};
        UiLibDialog dialog = new UiLibDialog.Builder(mContext, 1)
                .setItems(items, new UiLibDialogInterface.ListOnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position, String text) {
                        switch (text) {
                            case "删除":
                                mPresenter.deleteChatByPosition(itemPosition, from);
                                break;
                            case "取消":
                                break;
                        }
                    }
                }).create();
        dialog.show();
    }


}
