/*
 * Shows one game prefecture: it loads the prefecture's detail, builds a horizontal tab bar with a
 * fragment for each tab that is not a web link, and hosts a comment panel that slides in for
 * whichever video or post a video fragment asks to show. Comment lists live in the presenter's
 * getBullets() map, keyed by the current video or post id; this activity reads and changes those
 * lists by position and then notifies the adapters. mPrefectureData picks the video branch (type
 * 0) or the post branch everywhere. initView must store prefectureId before initData requests the
 * detail, and onShowCommentView must set mPrefectureData before any comment callback dereferences
 * it.
 */
package com.renrovan.topgamers.prefecture.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.PostInfoEvent;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CustomLinearLayout;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.post.view.PostActivity;
import com.renrovan.topgamers.prefecture.bean.PrefectureContentData;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.prefecture.bean.PrefectureTabData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureDetailContract;
import com.renrovan.topgamers.prefecture.model.GamePrefectureDetailModel;
import com.renrovan.topgamers.prefecture.presenter.GamePrefectureDetailPresenter;
import com.renrovan.topgamers.prefecture.view.adapter.PrefectureTabAdapter;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;
import com.renrovan.topgamers.videoplay.view.adapter.AdapterHotComment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the fragment, tab, comment adapter and click listener interfaces, so every tap, long
 * press and presenter result for this screen is handled in this class.
 */
public class GamePrefectureActivity extends BaseActivity<GamePrefectureDetailPresenter, GamePrefectureDetailModel>
        implements IGamePrefectureDetailContract.View, GamePrefectureVideoFragment.OnFragmentViewClickListener,
        android.view.View.OnClickListener, AdapterHomeComment.OnLongClickBulletItemListener,
        VideoSecondCommentAdapter.OnLongClickSecondBulletListener, VideoSecondCommentAdapter.OnClickSecondBulletListener, SecClickListener,
        PrefectureTabAdapter.OnClickChoiceTabListener {
    /**
     * Read from the "intent_prefecture_id" extra and defaulting to 0 when the extra is absent;
     * used for the detail request and as the community id handed to PostActivity.
     */
    private int prefectureId;
    /**
     * Null until getGamePrefectureDetailSuccess runs; the collect click and the H5 tab request
     * read it, and each fragment's bundle receives it.
     */
    private PrefectureDetailData mDetailData;
    /**
     * Tabs in server order with each position set to its index; onClickChoiceTab indexes this
     * list, so it must be filled before any tab selection.
     */
    private List<PrefectureTabData> mTabList;
    /**
     * Holds fragments only for tabs that are not type 1, in tab order, so a tab's fragmentPosition
     * is its index here rather than its index in mTabList.
     */
    private List<Fragment> mListFragments;
    /**
     * The video or post whose comments the panel shows, set by onShowCommentView; type 0 means
     * getVideo() is used, any other type means getPost() is used.
     */
    private PrefectureContentData mPrefectureData;
    @BindView(R.id.root_view)
    View root_view;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.btn_switch)
    LinearLayout btn_switch;
    @BindView(R.id.iv_game_avatar)
    ImageView iv_game_avatar;
    @BindView(R.id.tab_recyclerView)
    RecyclerView tab_recyclerView;
    private PrefectureTabAdapter tabAdapter;
    /**
     * Updated only when the chosen tab holds a video fragment, so it keeps the last video fragment
     * even while a template tab is showing; comment count and like changes are pushed to it.
     */
    private GamePrefectureVideoFragment selectFragment;
    private FragmentManager mFragmentManager;
    /**
     * Mirrors the server's collect state; the collect click sends its negation, and the field
     * changes only when the presenter reports success.
     */
    private boolean isPrefectureCollected;
    //评论
    @BindView(R.id.comment_smartRefresh)
    SmartRefreshLayout comment_smartRefresh;
    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.title_count)
    TextView title_count;
    @BindView(R.id.view_hide_recommend_pop)
    View view_hide_recommend_pop;
    @BindView(R.id.ll_recommend_comment)
    View ll_recommend_comment;
    @BindView(R.id.comment_rl)
    View comment_rl;
    @BindView(R.id.tv_input)
    TextView tv_input;
    @BindView(R.id.btn_comment)
    TextView btn_comment;
    @BindView(R.id.tv_at_member)
    TextView tv_at_member;//@好友
    @BindView(R.id.iv_hot_comment)
    ImageView iv_hot_comment;//热评
    @BindView(R.id.iv_comment_pop_close)
    ImageView iv_comment_pop_close;//关闭评论弹窗
    @BindView(R.id.ll_nodata)
    CustomLinearLayout ll_nodata;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;//收藏
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    private AdapterHomeComment mCommentAdapter;
    private List<HotCommentBean> mHotCommentList;
    /**
     * The "发送" branch of the tv_input click reads this value to choose which send call to make. It
     * is set to 0 by onClickOneLevelSendComment, to 1 by onClickSecondSendComment and to 2 by
     * onClickReplySecondBullet.
     */
    private int commentType;//0点击评论框发表评论，1回复一级评论，2回复二级评论
    private int clickedCommentPosition;//评论点击一级评论的位置
    private int clickedCommentSecondPosition;//评论点击二级评论的位置
    //热评
    @BindView(R.id.rl_hot_comment)
    RecyclerView rl_hot_comment;
    @BindView(R.id.include_hot_comment)
    View include_hot_comment;
    private AdapterHotComment mHotCommentAdapter;
    private AccountApi mAccountApi;
    /**
     * The request code passed to the presenter's atSomeone and matched in onActivityResult, so the
     * chosen member comes back to the editor that asked for it.
     */
    public final int CHOOSE_AT_MEMBER = 200;//@好友

    @Override
    public void initPresenter() {
        // Links the presenter to this view and to mModel, which must already exist when this runs,
        // since every later data call goes through mPresenter.
        mPresenter = new GamePrefectureDetailPresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The three lists are set up before any data arrives, so the detail and comment callbacks
        // always find their adapters in place.
        initTabRecyclerView();
        initCommentRecylerView();
        initHotCommentView();
        btn_switch.setVisibility(View.GONE);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        // Read here rather than in initData, so the id is ready when initData issues the detail
        // request.
        prefectureId = getIntent().getIntExtra("intent_prefecture_id", 0);
    }

    @Override
    public void initData() {
        // The detail result arrives in getGamePrefectureDetailSuccess, which builds the tabs and
        // fragments.
        mPresenter.getGamePrefectureDetail(prefectureId);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both the dimmed area and the close icon route to hiddenCommentView through onClick.
        view_hide_recommend_pop.setOnClickListener(this);
        iv_comment_pop_close.setOnClickListener(this);
        comment_rl.setOnClickListener(this);
        tv_at_member.setOnClickListener(this);
        iv_hot_comment.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        include_hot_comment.setOnClickListener(this);
    }

    private void initTabRecyclerView() {
        // Horizontal tab strip; its adapter reports taps to onClickChoiceTab through the listener
        // set below.
        tab_recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new PrefectureTabAdapter(mContext, 0);
        // With change animations turned off, notifyItemChanged redraws a tab in place when the
        // selection moves instead of cross-fading it.
        tabAdapter.setOnClickChoiceTabListener(this);
        ((SimpleItemAnimator) tab_recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        tab_recyclerView.setAdapter(tabAdapter);
    }

    private void initCommentRecylerView() {
        // Change animations are turned off here as well, so like, reply and delete updates that
        // call notifyItemChanged redraw the row in place.
        comment_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) comment_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mCommentAdapter = new AdapterHomeComment(mContext);
        comment_recyclerview.setAdapter(mCommentAdapter);
        // The adapter's short clicks, reply taps, like taps and long presses all come back to this
        // activity through these four listeners.
        mCommentAdapter.setSecClickListener(this);
        mCommentAdapter.setOnClickSecondBulletListener(this);
        mCommentAdapter.setOnLongClickSecondBulletListener(this);
        mCommentAdapter.setOnLongClickBulletItemListener(this);
        iv_collect.setOnClickListener(this);
        // Pull-to-refresh is off; only load-more is enabled, and it requests the next page for the
        // content that is already shown.
        comment_smartRefresh.setEnableRefresh(false);
        comment_smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Passing false continues paging instead of restarting; this reads
                // mPrefectureData, so it depends on a comment panel having been opened first.
                updateBulletInfo(false, mPrefectureData);
            }
        });
    }

    private void initHotCommentView() {
        // Taps on hot comment rows go to onSecClick with the rl_hot_comment_item id, where the
        // text is appended to the draft.
        mHotCommentAdapter = new AdapterHotComment(mContext);
        rl_hot_comment.setAdapter(mHotCommentAdapter);
        rl_hot_comment.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mHotCommentAdapter.setSecClickListener(this);
    }

    @Override
    public void onClickFinish(View v) {
        super.onClickFinish(v);
        // Applies the top-to-bottom exit transition after the base class has handled the finish.
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }

    /**
     * Hides every added fragment in one transaction so that onClickChoiceTab can then show only
     * the chosen one; fragments that were never added are skipped because hide needs an attached
     * fragment. commitAllowingStateLoss avoids the exception a plain commit raises once state has
     * been saved.
     */
    private void hiddenAllFragments() {
        if (mListFragments == null || mListFragments.isEmpty()) return;
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mListFragments) {
            if (fragment.isAdded()) {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void getGamePrefectureDetailSuccess(PrefectureDetailData mDetailData) {
        this.mDetailData = mDetailData;
        mTabList = mDetailData.getTags();
        // A null tag list becomes empty, so the later size checks work; with no tabs, the tab 0
        // selection at the end of initPrefectureFragments returns at its bounds check.
        if (mTabList == null) mTabList = new ArrayList<>();
        for (int i = 0; i < mTabList.size(); i++) {
            PrefectureTabData tabData = mTabList.get(i);
            // Each tab stores its index in mTabList; the video fragment's bundle carries it as
            // "intent_prefecture_position".
            tabData.setPosition(i);
        }
        tabAdapter.refreshData(mTabList);
        // Fragments are built before the images load, and their creation ends by selecting tab 0.
        initPrefectureFragments();
        GlideUtil.setViewBackgroud(this, mDetailData.getBackground(), root_view);
        GlideUtil.loadImageNoCompress(mContext, mDetailData.getLogo(), iv_game_avatar);
        tv_name.setText(mDetailData.getName());
        // The icon shows the server state here; later changes come only through
        // setPrefectureCollectSuccess.
        isPrefectureCollected = this.mDetailData.isCollected();
        iv_collect.setImageResource(isPrefectureCollected ? R.drawable.icon_center_collect_selected : R.drawable.icon_center_collect_unselected);
    }

    @Override
    public void updateBulletView(boolean isNoMoreData) {
        if (isNoMoreData) {
            if (comment_smartRefresh != null)
                comment_smartRefresh.finishLoadMoreWithNoMoreData();
        } else {
            if (comment_smartRefresh != null)
                comment_smartRefresh.finishLoadMore();
        }
        refreshBulletAdapter();
    }

    @Override
    public void updateBulletNumber(int pk, int number) {
        if (mPrefectureData != null) {
            if (mPrefectureData.getType() == 0 && mPrefectureData.getVideo() != null && mPrefectureData.getVideo().getId() == pk) {
                mPrefectureData.getVideo().setComments(number);
                title_count.setText("评论  " + mPrefectureData.getVideo().getComments());
            } else {
                title_count.setText("评论  " + number);
            }
        }
    }

    @Override
    public void showEmptyBulletView(List<MarqueeBean> bullets) {
        if (comment_smartRefresh != null) {
            comment_smartRefresh.finishLoadMore();
            comment_recyclerview.setVisibility(View.GONE);
        }
        if (ll_nodata != null)
            ll_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void releaseOldBulletData() {
        if (mPrefectureData.getType() == 0)
            title_count.setText("评论列表  " + String.valueOf(mPrefectureData.getVideo().getComments()));
        else
            title_count.setText("评论列表  " + String.valueOf(mPrefectureData.getPost().getComments()));
        if (comment_recyclerview != null) comment_recyclerview.scrollToPosition(0);
        mCommentAdapter.clearData();
        comment_smartRefresh.setNoMoreData(false);
    }

    @Override
    public void updateBulletListItemView(int adapterPosition, MarqueeBean marqueeBean) {
        // Redraws the row, and the selected video fragment receives the same MarqueeBean so it can
        // mirror the change.
        mCommentAdapter.notifyItemChanged(adapterPosition);
        if (null != selectFragment) {
            selectFragment.updateMarqueeBeanStatus(marqueeBean);
        }
    }

    @Override
    public void replyOneLevelBulletSuccess(int parentPosition, SecondLevelBulletBean seLevelBullet) {
        ToastUtils.showToast("评论成功");
        List<MarqueeBean> bullets;
        if (mPrefectureData.getType() == 0) {
            bullets = mPresenter.getBullets().get(mPrefectureData.getVideo().getId());
        } else {
            bullets = mPresenter.getBullets().get(mPrefectureData.getPost().getId());
            //评论数+1
            mPrefectureData.getPost().setComments(mPrefectureData.getPost().getComments() + 1);
            LiveDataBus.get().with("praisePostEvent").setValue(new PostInfoEvent(mPrefectureData.getPost()));
        }
        // Guards against a stale index when the list has shrunk since the reply was sent, such as
        // when a comment was deleted meanwhile.
        if (null != bullets && parentPosition < bullets.size()) {
            MarqueeBean parentBullet = bullets.get(parentPosition);
            if (parentBullet == null) return;
            List<SecondLevelBulletBean> bulletBeanList = parentBullet.getViceReplys();
            // A parent with no reply list gets a new one, attached through the map; the list
            // lookup returns the same parentBullet object, so both references see it.
            if (bulletBeanList == null) {
                bulletBeanList = new ArrayList<>();
                if (mPrefectureData.getType() == 0)
                    mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).setViceReplys(bulletBeanList);
                else
                    mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition).setViceReplys(bulletBeanList);
            }
            // A single shown reply is replaced, and otherwise the new reply goes first: [A]
            // becomes [new], [A, B] becomes [new, A, B], and [] becomes [new].
            if (bulletBeanList.size() == 1) {
                bulletBeanList.set(0, seLevelBullet);
            } else {
                bulletBeanList.add(0, seLevelBullet);
            }
            parentBullet.setFloor((parentBullet.getFloor() + 1));
            mCommentAdapter.notifyItemChanged(parentPosition);
        }
    }

    @Override
    public void replyBulletFaild(final String msg) {
        // The failure toast appears 400 ms after the callback, on the looper of the thread that
        // created this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(msg);
            }
        }, 400);
    }

    @Override
    public void replySecondLevelBulletSuccess(int parentPosition, SecondLevelBulletBean bulletBean) {
        // Same local update as a reply to a first-level comment, since both insert under the
        // parent at parentPosition.
        replyOneLevelBulletSuccess(parentPosition, bulletBean);
    }

    @Override
    public void loadMoreSecondBulletSuccess(List<SecondLevelBulletBean> bulletBeans, int parentPosition) {
        if (mPrefectureData.getType() == 0) {
            if (mPrefectureData.getVideo() == null) return;
            mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).setViceReplys(bulletBeans);
        } else {
            if (mPrefectureData.getPost() == null) return;
            mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition).setViceReplys(bulletBeans);
        }
        mCommentAdapter.notifyItemChanged(parentPosition);
    }

    @Override
    public void praiseSecondBulletSuccess(int parentPosition, int position) {
        SecondLevelBulletBean bulletBean;
        if (mPrefectureData.getType() == 0) {
            if (mPrefectureData.getVideo() == null) return;
            bulletBean = mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getViceReplys().get(position);
        } else {
            if (mPrefectureData.getPost() == null) return;
            bulletBean = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition).getViceReplys().get(position);
        }
        bulletBean.setDot(!bulletBean.isDot());
        if (bulletBean.isDot()) {
            bulletBean.setSupportCount(bulletBean.getSupportCount() + 1);
        } else {
            bulletBean.setSupportCount(bulletBean.getSupportCount() - 1);
        }
        AdapterHomeComment.ViewHolder viewHolder = getCommentHolderByPosition(parentPosition);
        if (viewHolder != null && viewHolder.rlv_second_bullet != null && viewHolder.rlv_second_bullet.getAdapter() != null) {
            viewHolder.rlv_second_bullet.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void showDeletSecondLevelBulletSuccess(int parentPosition, int position) {
        if (mPrefectureData.getType() == 0) {
            if (mPrefectureData.getVideo() == null) return;
            int floor = mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getFloor();
            mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).setFloor(floor - 1);
            mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getViceReplys().remove(position);
        } else {
            if (mPrefectureData.getPost() == null) return;
            int floor = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition).getFloor();
            mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition).setFloor(floor - 1);
            mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition).getViceReplys().remove(position);
            mPrefectureData.getPost().setComments(mPrefectureData.getPost().getComments() - 1);
            LiveDataBus.get().with("praisePostEvent").setValue(new PostInfoEvent(mPrefectureData.getPost()));
        }
        mCommentAdapter.notifyItemChanged(parentPosition);
    }

    @Override
    public void showDeleteOneLevelBulletSuccessView(int videoId, int position) {
        if (mPrefectureData.getType() == 0) {
            if (mPrefectureData.getVideo() == null || mPrefectureData.getVideo().getId() != videoId) return;
            mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).remove(position);
            mPrefectureData.getVideo().setComments(mPrefectureData.getVideo().getComments() - 1);
            title_count.setText("评论列表  " + mPrefectureData.getVideo().getComments());
            mCommentAdapter.notifyItemRemoved(position);
            if (null != selectFragment)
                selectFragment.updateCommentCounts(mPrefectureData.getVideo());
        } else {
            if (mPrefectureData.getPost() == null) return;
            mPresenter.getBullets().get(mPrefectureData.getPost().getId()).remove(position);
            mPrefectureData.getPost().setComments(mPrefectureData.getPost().getComments() - 1);
            title_count.setText("评论列表  " + mPrefectureData.getPost().getComments());
            mCommentAdapter.notifyItemRemoved(position);
            LiveDataBus.get().with("praisePostEvent").setValue(new PostInfoEvent(mPrefectureData.getPost()));
        }
    }

    @Override
    public void sendBulletSuccess(MarqueeBean marqueeBean) {
        ToastUtils.showToast("评论成功");
        if (mPrefectureData.getType() == 0) {
            if (mPrefectureData.getVideo() == null) return;
            List<MarqueeBean> bullets = mPresenter.getBullets().get(mPrefectureData.getVideo().getId());
            if (bullets == null) {
                bullets = new ArrayList<>();
                mPresenter.getBullets().put(mPrefectureData.getVideo().getId(), bullets);
            }
            bullets.add(0, marqueeBean);
            mPrefectureData.getVideo().setComments(mPrefectureData.getVideo().getComments() + 1);
            refreshBulletAdapter();
            title_count.setText("评论列表  " + mPrefectureData.getVideo().getComments());
            if (null != selectFragment)
                selectFragment.updateCommentCounts(mPrefectureData.getVideo());
        } else {
            if (mPrefectureData.getPost() == null) return;
            List<MarqueeBean> bullets = mPresenter.getBullets().get(mPrefectureData.getPost().getId());
            if (bullets == null) {
                bullets = new ArrayList<>();
                mPresenter.getBullets().put(mPrefectureData.getPost().getId(), bullets);
            }
            bullets.add(0, marqueeBean);
            mPrefectureData.getPost().setComments(mPrefectureData.getPost().getComments() + 1);
            refreshBulletAdapter();
            title_count.setText("评论列表  " + mPrefectureData.getPost().getComments());
            LiveDataBus.get().with("praisePostEvent").setValue(new PostInfoEvent(mPrefectureData.getPost()));
        }
    }

    @Override
    public void sendBulletFailed(final String msg) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(msg);
            }
        }, 400);
    }


    @Override
    public int getLayoutId() {
        // The layout that supplies every @BindView id in this class.
        return R.layout.activity_game_prefecture;
    }

    @Override
    public void setPrefectureCollectSuccess(boolean state) {
        isPrefectureCollected = state;
        iv_collect.setImageResource(isPrefectureCollected ? R.drawable.icon_center_collect_selected : R.drawable.icon_center_collect_unselected);
        if (isPrefectureCollected) ToastUtils.showToast("收藏成功");
        else ToastUtils.showToast("取消收藏成功");
    }

    @Override
    public void getHotCommentSuccess(List<HotCommentBean> mHotCommentList) {
        if (mHotCommentList != null && mHotCommentList.size() > 0) {
            this.mHotCommentList = mHotCommentList;
            Collections.reverse(mHotCommentList);
            mHotCommentAdapter.refreshData(this.mHotCommentList);
            rl_hot_comment.scrollToPosition(this.mHotCommentList.size() - 1);
        }
    }

    private void initPrefectureFragments() {
        // Builds one fragment per non-link tab. The fragment manager is fetched once, and the list
        // is cleared on a second detail load so that indexes restart at 0.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (mListFragments == null) {
            mListFragments = new ArrayList<>();
        } else {
            mListFragments.clear();
        }
        if (mTabList != null && !mTabList.isEmpty()) {
            int fragmentPosition = 0;
            // fragmentPosition counts only tabs that get a fragment: types [0, 1, 2, 0] give
            // positions 0, none, 1 and 2, and the list [video, template, video].
            for (int i = 0; i < mTabList.size(); i++) {
                PrefectureTabData tabData = mTabList.get(i);
                //类型1的标签跳转网页，不创建Fragment
                if (tabData.getType() == 1) continue;
                tabData.setFragmentPosition(fragmentPosition);
                if (tabData.getType() == 0) {
                    initVideoFragment(tabData);
                } else if (tabData.getType() == 2) {
                    initTemplateFragment(tabData);
                }
                fragmentPosition++;
            }
        }
        // Selects the first tab once the fragments exist; if that tab is type 1, an H5 link
        // request is sent instead of a fragment being shown.
        onClickChoiceTab(null, 0);
    }

    private void initVideoFragment(PrefectureTabData tabData) {
        // The video fragment receives its tab index, its tab id and the whole detail object, which
        // must therefore be Serializable. The click listener is set on the instance, and
        // onShowCommentView and onClickMaking arrive through it.
        Bundle bundle = new Bundle();
        bundle.putInt("intent_prefecture_position", tabData.getPosition());
        bundle.putInt("intent_prefecture_tab_id", tabData.getId());
        bundle.putSerializable("intent_prefecture_data", mDetailData);
        bundle.putInt("intent_prefecture_type", 0);
        GamePrefectureVideoFragment fragment = GamePrefectureVideoFragment.newInstance(bundle);
        fragment.setOnFragmentClickListener(this);
        mListFragments.add(fragment);
    }

    private void initWebViewFragment(PrefectureTabData tabData) {
        // Same keys as the other builders, with type 1 and no tab index.
        Bundle bundle = new Bundle();
        bundle.putInt("intent_prefecture_tab_id", tabData.getId());
        bundle.putSerializable("intent_prefecture_data", mDetailData);
        bundle.putInt("intent_prefecture_type", 1);
        GamePrefectureWebViewFragment fragment = GamePrefectureWebViewFragment.newInstance(bundle);
        mListFragments.add(fragment);
    }

    private void initTemplateFragment(PrefectureTabData tabData) {
        // Template tabs get the tab id, the detail object and type 2; no click listener is
        // attached.
        Bundle bundle = new Bundle();
        bundle.putInt("intent_prefecture_tab_id", tabData.getId());
        bundle.putSerializable("intent_prefecture_data", mDetailData);
        bundle.putInt("intent_prefecture_type", 2);
        GamePrefectureTemplateFragment fragment = GamePrefectureTemplateFragment.newInstance(bundle);
        mListFragments.add(fragment);
    }

    private void showCommentView(PrefectureContentData video) {
        // Requests hot comments, then slides the panel in from the right edge while fading it from
        // 0 to 1 over 500 ms, and finally asks for the first page of comments. The dimmed area
        // stays invisible until the animation ends, so it cannot be tapped to close the panel
        // mid-slide.
        mPresenter.getHotComment();
        AnimationSet animationSet = new AnimationSet(true);
        view_hide_recommend_pop.setVisibility(View.INVISIBLE);
        // Starting at an x offset equal to the root width places the panel fully off-screen to the
        // right; it moves to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(mRootView.getMeasuredWidth(), 0, 0, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view_hide_recommend_pop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_recommend_comment.startAnimation(animationSet);
        // The panel is made visible right after the animation starts, so it appears at the
        // animation's first frame.
        ll_recommend_comment.setVisibility(View.VISIBLE);
        // true restarts paging for this content, whose old rows releaseOldBulletData has already
        // cleared.
        updateBulletInfo(true, video);
    }

    /***
     * 隐藏评论列表
     */
    public boolean hiddenCommentView() {
        //视图未初始化时直接返回失败
        if (ll_recommend_comment == null) return false;
        // Always resets the input to its placeholder state and empties the shared draft held in
        // the static DialogUtils.defaultText, even when the panel is already hidden. Returns true
        // only when the panel was visible and has now been hidden.
        include_hot_comment.setVisibility(View.GONE);
        tv_input.setText("输入");
        tv_input.setTextColor(Color.parseColor("#8f8f8f"));
        btn_comment.setText("少年,不来一发吗?");
        DialogUtils.defaultText = "";
        final boolean isVisible = ll_recommend_comment.getVisibility() == View.VISIBLE;
        if (isVisible) {
            ll_recommend_comment.setVisibility(View.GONE);
        }
        return isVisible;
    }

    @Override
    public void onShowCommentView(PrefectureContentData video) {
        this.mPrefectureData = video;
        //1.初始化
        releaseOldBulletData();
        //2.展示评论列表
        showCommentView(video);
    }

    @Override
    public void onClickMaking(int systemTabId) {
        if (systemTabId == 0) {
            if (mTabList == null || mDetailData == null) return;
        } else if (systemTabId == 1) {//打开发帖页面
            Intent intent = new Intent(this, PostActivity.class);
            intent.putExtra("communityId", prefectureId);
            intent.putExtra("gameName", mDetailData.getName());
            jumpActivity(intent);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        }
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                // Collecting needs a loaded detail and a logged-in user; the request sends the
                // opposite of the current state, and the UI waits for setPrefectureCollectSuccess.
                if (mDetailData == null) return;
                if (mAccountApi.isLogin()) {
                    mPresenter.setPrefectureCollect(mDetailData.getId(), !isPrefectureCollected);
                } else {
                    startLogin("18,20");
                }
                break;
            // A tap on the dimmed area or on the close icon closes the panel and resets the draft.
            case R.id.view_hide_recommend_pop:
            case R.id.iv_comment_pop_close:
                hiddenCommentView();
                break;
            case R.id.include_hot_comment:
                include_hot_comment.setVisibility(View.GONE);
                break;
            case R.id.comment_rl:
                onClickOneLevelSendComment(null, false);
                break;
            case R.id.tv_at_member://@好友
                // atSomeone's type 0 means the picked member returns to a new top-level comment,
                // as handled in onActivityResult.
                mPresenter.atSomeone(this, 0, 0, 0, false, CHOOSE_AT_MEMBER);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                break;
            case R.id.iv_hot_comment://展开热评
                // Toggles the hot comment list; tapping the list's own container, handled above,
                // only hides it.
                if (include_hot_comment.getVisibility() == View.GONE)
                    include_hot_comment.setVisibility(View.VISIBLE);
                else include_hot_comment.setVisibility(View.GONE);
                break;
            // tv_input works in two modes. When it reads "发送", a draft from hot comments is
            // waiting in btn_comment and is sent straight away, with commentType choosing the
            // call; otherwise the editor opens for a new top-level comment. Logged-out users are
            // sent to login.
            case R.id.tv_input:
                if (mAccountApi.isLogin()) {
                    if (mPrefectureData == null) return;
                    if ("发送".equals(tv_input.getText().toString())) {
                        if (mPrefectureData.getType() == 0) {
                            // Video sends use the presenter's bullet calls, with
                            // clickedCommentPosition and clickedCommentSecondPosition marking the
                            // target comment.
                            if (commentType == 0) {
                                mPresenter.sendBullet(mContext, mPrefectureData.getVideo().getTitle(), mPrefectureData.getVideo().getId(), btn_comment.getText().toString(), null);
                            } else if (commentType == 1) {//回复一级评论
                                mPresenter.sendSecondLevelBullet(mContext, mPrefectureData.getVideo().getId(), mPrefectureData.getVideo().getTitle(), btn_comment.getText().toString(), clickedCommentPosition, null);
                            } else if (commentType == 2) {//回复二级评论
                                mPresenter.replySecondLevelBullet(mContext, mPrefectureData.getVideo(), clickedCommentPosition, clickedCommentSecondPosition, btn_comment.getText().toString(), null);
                            }
                        } else {
                            if (commentType == 0) {//发表一级评论
                                sendPostComment(btn_comment.getText().toString(), null, 0, 0, 0, 0);
                            } else if (commentType == 1) {//回复一级评论
                                // A reply to a first-level post comment uses the parent comment's
                                // id and its author's id, with reply type 1.
                                MarqueeBean marqueeBean = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(clickedCommentPosition);
                                sendPostComment(btn_comment.getText().toString(), null, marqueeBean.getId(), marqueeBean.getMemberId(), 1, clickedCommentPosition);// 评论，评论ID，评论用户ID，回复类型（0：评论帖子，1：评论一级评论，2：回复评论）source位置
                            } else if (commentType == 2) {//回复二级评论
                                MarqueeBean marqueeBean = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(clickedCommentPosition);
                                // A reply to a second-level post comment keeps the parent
                                // comment's id but targets the reply author's id, with type 2.
                                SecondLevelBulletBean bulletBean = marqueeBean.getViceReplys().get(clickedCommentSecondPosition);
                                sendPostComment(btn_comment.getText().toString(), null, marqueeBean.getId(), bulletBean.getMemberId(), 2, clickedCommentPosition);// 评论，评论ID，评论用户ID，回复类型（0：评论帖子，1：评论一级评论，2：回复评论）source位置
                            }
                        }
                        // The reset runs after any send branch, so the input goes back to "输入" and
                        // the draft is emptied.
                        tv_input.setText("输入");
                        tv_input.setTextColor(Color.parseColor("#8f8f8f"));
                        btn_comment.setText("少年,不来一发吗?");
                        DialogUtils.defaultText = "";
                    } else {
                        onClickOneLevelSendComment(null, false);
                    }
                } else {
                    startLogin("01,08");
                }
                break;
        }
    }

    /***
     * 发表一级评论
     */
    public void onClickOneLevelSendComment(AtMemberInfo atFriendInfo, final boolean isAt) {
        //点评论框回复也是一级评论
        commentType = 0;
        // mPrefectureData must be non-null here. Videos marked private are refused with a toast,
        // and isVideoOk must pass before the editor opens. Posts open the editor directly and
        // refuse blank text at send time.
        if (mPrefectureData.getType() == 0) {
            if (VideoInfoStatusUtils.getInstance().isVideoPrivate(mPrefectureData.getVideo())) {//私密
                ToastUtils.showToast("该视频不支持评论");
                return;
            }
            if (VideoInfoStatusUtils.getInstance().isVideoOk(mPrefectureData.getVideo(), false, true, true)) {
                showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
                    @Override
                    public void onSendBulletClick(String content, List<AtMemberInfo> atMemberInfos) {
                        // The video may have been cleared between opening the editor and pressing
                        // send.
                        if (mPrefectureData.getVideo() == null) return;
                        mPresenter.sendBullet(mContext, mPrefectureData.getVideo().getTitle(), mPrefectureData.getVideo().getId(), content, atMemberInfos);
                        tv_input.setText("输入");
                        tv_input.setTextColor(Color.parseColor("#8f8f8f"));
                        btn_comment.setText("少年,不来一发吗?");
                        DialogUtils.defaultText = "";
                    }

                    @Override
                    public void onAtMemberClick(boolean isKeyboardAt) {
                        mPresenter.atSomeone(GamePrefectureActivity.this, 0, 0, 0, isKeyboardAt, CHOOSE_AT_MEMBER);
                        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    }
                }, null, atFriendInfo, isAt);
            }
        } else {
            // Both @-member callbacks reopen the member picker with type 0, so the picked member
            // returns to this same kind of editor.
            showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
                @Override
                public void onSendBulletClick(String content, List<AtMemberInfo> atMemberInfos) {
                    // trim makes text of only spaces count as empty, so "   " is refused with a
                    // toast and nothing is sent.
                    if (TextUtils.isEmpty(content.trim())) {
                        ToastUtils.showToast("少年，你TND打歪了!");
                        return;
                    }
                    sendPostComment(content, atMemberInfos, 0, 0, 0, 0);
                    tv_input.setText("输入");
                    tv_input.setTextColor(Color.parseColor("#8f8f8f"));
                    btn_comment.setText("少年,不来一发吗?");
                    DialogUtils.defaultText = "";
                }

                @Override
                public void onAtMemberClick(boolean isKeyboardAt) {
                    mPresenter.atSomeone(GamePrefectureActivity.this, 0, 0, 0, isKeyboardAt, CHOOSE_AT_MEMBER);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                }
            }, null, atFriendInfo, isAt);
        }
    }

    /**
     * 获取评论列表
     */
    private void updateBulletInfo(boolean isStart, PrefectureContentData video) {
        // Videos load through updateBulletInfo with the video id; posts load through
        // getPostCommentList with the post id. isStart chooses between starting a new list and
        // taking the next page.
        if (video.getType() == 0)
            mPresenter.updateBulletInfo(video.getVideo().getId(), isStart);
        else
            mPresenter.getPostCommentList(video.getPost().getId(), 0, isStart);
    }

    /**
     * The adapter always shows the presenter's list for the current content, which may be null
     * before any page has loaded; a null or empty list shows the no-data view instead of the
     * RecyclerView.
     */
    private void refreshBulletAdapter() {
        List<MarqueeBean> bullets;
        if (mPrefectureData.getType() == 0) {
            bullets = mPresenter.getBullets().get(mPrefectureData.getVideo().getId());
        } else {
            bullets = mPresenter.getBullets().get(mPrefectureData.getPost().getId());
        }
        mCommentAdapter.refreshData(bullets);
        if (null != bullets && !bullets.isEmpty()) {
            ll_nodata.setVisibility(View.GONE);
            comment_recyclerview.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.VISIBLE);
            comment_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLongClickBulletItem(View bulletItemView) {
        // A long press on a first-level row reads its index from the R.id.tag_position tag; -1 as
        // the second position marks that no reply was chosen.
        showSecondLevelBulletReportView((int) bulletItemView.getTag(R.id.tag_position), -1);
    }

    @Override
    public void onLongClickSecondBullet(int parentPosition, int position) {
        // Long presses on replies carry both the parent index and the reply index.
        showSecondLevelBulletReportView(parentPosition, position);
    }

    @Override
    public void onClickUserIcon(int userId) {
        // The user id goes to UserCenterActivity as a String extra, not an int.
        Intent mIntent = new Intent(mContext, UserCenterActivity.class);
        mIntent.putExtra("userId", String.valueOf(userId));
        jumpActivity(mIntent);
    }

    @Override
    public void onClickPraiseSecondBullet(Context context, int parentPosition, int position) {
        if (mPrefectureData.getType() == 0)
            mPresenter.praiseSecondBulletItem(context, mPrefectureData.getVideo(), parentPosition, position);
        else {
            MarqueeBean bean = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition);
            mPresenter.praiseComment(bean, parentPosition, position, 1);
        }
    }

    @Override
    public void onClickLoadMoreSecondBullet(int parentPosition, int position) {
        if (mPrefectureData.getType() == 0) {
            if (mPrefectureData.getVideo() == null) return;
            mPresenter.loadMoreSecondBullet(mContext, mPrefectureData.getVideo().getId(), parentPosition);
        } else {
            if (mPrefectureData.getPost() == null) return;
            mPresenter.loadMoreSecondComment(mPrefectureData.getPost().getId(), parentPosition);
        }
    }

    @Override
    public void onClickReplySecondBullet(AtMemberInfo atFriendInfo, final int parentPosition, final int position, final boolean isAt) {
        commentType = 2;
        clickedCommentPosition = parentPosition;
        clickedCommentSecondPosition = position;
        if (mPrefectureData.getType() == 0) {
            if (mPrefectureData.getVideo() == null) return;
            // The self-check compares the logged-in user's id with the reply author's id taken
            // from the presenter's list.
            if (mAccountApi.isLogin() && UserInfo.getInstance().getId() == mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getViceReplys().get(position).getMemberId()) {
                ToastUtils.showToast("不能回复自己的评论！");
                return;
            }
            comment_recyclerview.scrollToPosition(parentPosition);
            showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
                @Override
                public void onSendBulletClick(String content, List<AtMemberInfo> atMemberInfos) {
                    mPresenter.replySecondLevelBullet(mContext, mPrefectureData.getVideo(), parentPosition, position, content, atMemberInfos);
                }

                @Override
                public void onAtMemberClick(boolean isKeyboardAt) {
                    mPresenter.atSomeone(GamePrefectureActivity.this, 2, parentPosition, position, isKeyboardAt, CHOOSE_AT_MEMBER);
                }
            }, mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getViceReplys().get(position).getMemberName(), atFriendInfo, isAt);
        } else {
            if (mPrefectureData.getPost() == null) return;
            if (mAccountApi.isLogin() && UserInfo.getInstance().getId() == mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition).getViceReplys().get(position).getMemberId()) {
                ToastUtils.showToast("不能回复自己的评论！");
                return;
            }
            // Parent and reply are captured when the editor opens, so the send uses those objects
            // even if the list changes before the user presses send.
            final MarqueeBean parentData = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition);
            final SecondLevelBulletBean replyData = parentData.getViceReplys().get(position);
            comment_recyclerview.scrollToPosition(parentPosition);
            showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
                @Override
                public void onSendBulletClick(String content, List<AtMemberInfo> atMemberInfos) {
                    sendPostComment(content, atMemberInfos, parentData.getId(), replyData.getMemberId(), 2, parentPosition);// 评论，评论ID，评论用户ID，回复类型（0：评论帖子，1：评论一级评论，2：回复评论）
                }

                @Override
                public void onAtMemberClick(boolean isKeyboardAt) {
                    mPresenter.atSomeone(GamePrefectureActivity.this, 2, parentPosition, position, isKeyboardAt, CHOOSE_AT_MEMBER);
                }
            }, replyData.getMemberName(), atFriendInfo, isAt);
        }
    }

    /**
     * 评论
     *
     * @param content
     * @param atMemberInfos
     * @param mCommentId
     * @param userId
     * @param type
     * @param position
     */
    private void sendPostComment(String content, List<AtMemberInfo> atMemberInfos, int mCommentId, int userId, int type, int position) {
        // Turns @ mentions into a JSON array: member id 7, shown as "abc" and starting at 3, gives
        // {"to":7,"text":"@abc","placeholder":"3"}. A null or empty mention list sends null. An
        // entry that fails to build is skipped, and the others are still sent.
        JSONArray atFriendJson = null;
        if (atMemberInfos != null && !atMemberInfos.isEmpty()) {
            atFriendJson = new JSONArray();
            for (int i = 0; i < atMemberInfos.size(); i++) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("to", atMemberInfos.get(i).getId());
                    json.put("text", "@" + atMemberInfos.get(i).getName());
                    json.put("placeholder", "" + atMemberInfos.get(i).getStart());
                    atFriendJson.put(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String atFriendStr = null;
        if (atFriendJson != null) atFriendStr = atFriendJson.toString();
        // Type 0 posts a top-level comment; types 1 and 2 go to sendSecondComment with the parent
        // comment id, the target user id and the parent position.
        if (type == 0) {
            mPresenter.sendComment(mPrefectureData.getPost().getId(), content, mCommentId, atFriendStr, userId, type, position);
        } else {
            mPresenter.sendSecondComment(mPrefectureData.getPost().getId(), content, mCommentId, atFriendStr, userId, type, position);
        }
    }

    @Override
    public void onClickPackUpSecondBullet(int parentPosition) {
        // Folding replies scrolls smoothly back to the parent row.
        comment_recyclerview.smoothScrollToPosition(parentPosition);
    }

    @Override
    public void onSecClick(View view, final int position) {
        if (position < 0) return;
        switch (view.getId()) {
            case R.id.rl_hot_comment_item://导入热评
                // A hot comment is appended to the draft unless the combined text would exceed the
                // limit of 50 that StringUitls.isBeyondLimit applies. A draft "gg" plus "nice"
                // becomes "ggnice". tv_input then changes to "发送", so the next tap sends the draft
                // directly.
                if (mHotCommentList != null && position >= 0 && position <= mHotCommentList.size()) {
                    if (StringUitls.isBeyondLimit(DialogUtils.defaultText + mHotCommentList.get(position).getContent(), 50)) {
                        ToastUtils.showToast("已超出最大字数限制", false);
                        return;
                    }
                    DialogUtils.defaultText = DialogUtils.defaultText + mHotCommentList.get(position).getContent();
                    btn_comment.setText(DialogUtils.defaultText);
                    tv_input.setText("发送");
                    tv_input.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
                    include_hot_comment.setVisibility(View.GONE);
                }
                break;
            case R.id.img_ava:
                // Opens the profile of the first-level comment's author at this position, looked
                // up in the current content's list.
                Intent mIntent = new Intent(mContext, UserCenterActivity.class);
                if (mPrefectureData.getType() == 0)
                    mIntent.putExtra("userId", String.valueOf(mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(position).getMemberId()));
                else
                    mIntent.putExtra("userId", String.valueOf(mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(position).getMemberId()));
                jumpActivity(mIntent);
                break;
            case R.id.btn_comment:
                // A row's reply button opens a reply to that first-level comment without a preset
                // mention.
                onClickSecondSendComment(null, position, false);
                break;
            case R.id.btn_zan:
                // Likes need login; logged-out users are sent to the login screen.
                if (mAccountApi.isLogin()) {
                    onClickBulletItem(position);
                } else {
                    startLogin("04,01");
                }
                break;
        }
    }

    /**
     * 点赞一级评论事件
     */
    public void onClickBulletItem(int position) {
        // Video likes are rate-limited with Utils.isFastClick(500) and refused for private videos.
        // Post likes pass -1 as the reply index and 0 as the level flag.
        if (mPrefectureData.getType() == 0) {
            if (Utils.isFastClick(500)) return;
            if (VideoInfoStatusUtils.getInstance().isVideoPrivate(mPrefectureData.getVideo())) {//私密
                ToastUtils.showToast("私密视频评论不支持点赞");
                return;
            }
            MarqueeBean marqueeBean = mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(position);
            praiseBulletItem(position, marqueeBean);
        } else {
            MarqueeBean bean = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(position);
            mPresenter.praiseComment(bean, position, -1, 0);
        }
    }

    private void praiseBulletItem(final int position, final MarqueeBean bullet) {
        // The presenter receives the row position with the bean, which lets it redraw that row
        // afterwards.
        mPresenter.praiseBulletItem(mContext, position, bullet);
    }

    /***
     * 回复一级评论
     */
    public void onClickSecondSendComment(AtMemberInfo atFriendInfo, final int position, final boolean isAt) {
        // commentType 1 and the position are stored first. The nickname is read before the
        // private-video check, so a valid position is required even when the reply is then
        // refused. vid is the video id or the post id, whichever keys the current list.
        commentType = 1;
        clickedCommentPosition = position;
        int vid;
        String nickname;
        if (mPrefectureData.getType() == 0) {
            vid = mPrefectureData.getVideo().getId();
            nickname = mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(position).getMemberName();
            if (VideoInfoStatusUtils.getInstance().isVideoPrivate(mPrefectureData.getVideo())) {//私密
                ToastUtils.showToast("该视频不支持评论");
                return;
            }
        } else {
            vid = mPrefectureData.getPost().getId();
            nickname = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(position).getMemberName();
        }
        // The logged-in user cannot reply to their own first-level comment.
        if (mAccountApi.isLogin() && UserInfo.getInstance().getId() == mPresenter.getBullets().get(vid).get(position).getMemberId()) {
            ToastUtils.showToast("不能回复自己的评论！");
            return;
        }
        comment_recyclerview.scrollToPosition(position);
        showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
            @Override
            public void onSendBulletClick(String content, List<AtMemberInfo> atMemberInfos) {
                if (mPrefectureData.getType() == 0) {
                    mPresenter.sendSecondLevelBullet(mContext, mPrefectureData.getVideo().getId(), mPrefectureData.getVideo().getTitle(), content, position, atMemberInfos);
                } else {
                    MarqueeBean marqueeBean = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(position);
                    sendPostComment(content, atMemberInfos, marqueeBean.getId(), marqueeBean.getMemberId(), 1, position);// 评论，评论ID，评论用户ID，回复类型（0：评论帖子，1：评论一级评论，2：回复评论）
                }
            }

            @Override
            public void onAtMemberClick(boolean isKeyboardAt) {
                // atSomeone with type 1, parent 0 and this position lets onActivityResult reopen
                // this reply editor for the same comment.
                mPresenter.atSomeone(GamePrefectureActivity.this, 1, 0, position, isKeyboardAt, CHOOSE_AT_MEMBER);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
            }
        }, nickname, atFriendInfo, isAt);
    }

    private void showEditPopupWindow(DialogUtils.OnSendBulletClickLisetener onSendBulletClickLisetener, String hintText, AtMemberInfo atFriendInfo, boolean isAt) {
        // Checks run in order: a video must pass isVideoOk, the user must be logged in, and the
        // account must have a mobile number, or else a dialog offers to bind one. Only when all
        // pass is the editor shown.
        if (mPrefectureData.getType() == 0) {
            if (!VideoInfoStatusUtils.getInstance().isVideoOk(mPrefectureData.getVideo(), false, true, true))
                return;
        }
        if (mAccountApi.isLogin()) {
            if (!TextUtils.isEmpty(UserInfo.getInstance().getMobile())) {
                // The keyboard toggle is posted 100 ms ahead, so it runs after the editor popup
                // below has been shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 100);
                // The editor receives btn_comment and tv_input along with the hint and the preset
                // mention, and the send listener gets the final text.
                DialogUtils.getInstance().showEditPopupWindow(mContext, mRootView, hintText, onSendBulletClickLisetener, atFriendInfo, isAt, btn_comment, tv_input, null, null);
            } else {
                // With no mobile number, the right button starts phone binding and the left button
                // only closes the dialog.
                new UiLibDialog.Builder(this, 0)
                        .setTitle("提示")
                        .setMessage("发言评论需先绑定手机号")
                        .setRightButton("去绑定", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(View v, boolean isRight, String text) {
                                mAccountApi.startBindPhoneView(GamePrefectureActivity.this);
                            }
                        }, true)
                        .setRightButtonTextColor(R.color.dialog_left_button_text)
                        .setLeftButton("暂不绑定")
                        .create().show();
            }
        } else {
            // Not logged in: the login screen opens and no editor is shown.
            startLogin("04,03");
        }
    }

    /**
     * 根据位置获取评论的ViewHolder
     *
     * @param position
     */
    public AdapterHomeComment.ViewHolder getCommentHolderByPosition(int position) {
        // Returns null when the list or its layout manager is missing, or when the row is not laid
        // out, such as an off-screen row. The holder is read from the row view's tag, which the
        // adapter must have set.
        if (comment_recyclerview == null || comment_recyclerview.getLayoutManager() == null)
            return null;
        View view = comment_recyclerview.getLayoutManager().findViewByPosition(position);
        if (view == null) return null;
        return (AdapterHomeComment.ViewHolder) view.getTag();
    }

    /***
     * 评论长按操作弹窗（复制、删除、举报）
     * @param parentPosition
     * @param position
     */
    private void showSecondLevelBulletReportView(final int parentPosition, final int position) {
        // Video comments build a menu from their texts: a comment's author sees [复制, 删除, 取消], a
        // video owner who did not write it sees [复制, 删除, 举报, 取消], and anyone else sees [复制, 举报,
        // 取消]. Private videos show no menu. Post comments use showPostDeleteDialog.
        if (mPrefectureData.getType() == 0) {
            if (mPrefectureData.getVideo() == null) return;
            if (VideoInfoStatusUtils.getInstance().isVideoPrivate(mPrefectureData.getVideo())) {//私密视频不支持举报
                return;
            }
            int userId;
            // position -1 means a first-level comment; otherwise the reply at position under
            // parentPosition is meant.
            if (position == -1) {
                userId = mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getMemberId();
            } else {
                userId = mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getViceReplys().get(position).getMemberId();
            }
            // Slot 0 always holds 复制, so optional items start at slot 1.
            int itemIndex = 1;
            String[] itemStr = new String[4];
            itemStr[0] = "复制";
            if (UserInfo.getInstance().getId() == userId || UserInfo.getInstance().getId() == mPrefectureData.getVideo().getMember().getId()) {
                itemStr[itemIndex++] = "删除";
            }
            if (UserInfo.getInstance().getId() != userId) {
                itemStr[itemIndex++] = "举报";
            }
            itemStr[itemIndex] = "取消";
            // Cuts off the unused slots: with three items, itemIndex is 2, and copyOf keeps 3
            // entries.
            itemStr = Arrays.copyOf(itemStr, itemIndex + 1);
            new UiLibDialog.Builder(mContext, 1)
                    .setItems(itemStr, new UiLibDialogInterface.ListOnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int index, String text) {
                            // Actions are matched on the item text, not on its index, because the
                            // menu's length and order change with the user.
                            switch (text) {
                                case "复制":
                                    if (position == -1) {
                                        CopyText.copyText(mContext, mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getContext());
                                    } else {
                                        CopyText.copyText(mContext, mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getViceReplys().get(position).getContext());
                                    }
                                    ToastUtils.showToast("复制成功");
                                    break;
                                case "删除":
                                    // The presenter receives the video and both indexes, with
                                    // position -1 for a first-level comment.
                                    mPresenter.deleteBullet(GamePrefectureActivity.this, mPrefectureData.getVideo(), parentPosition, position);
                                    break;
                                case "举报":
                                    if (mAccountApi.isLogin()) {
                                        if (position == -1) {
                                            // A report sends the id of the comment or reply; a
                                            // logged-out user is sent to login instead.
                                            mAccountApi.startReportView(mContext, 3, mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getId(), 0);
                                        } else {
                                            mAccountApi.startReportView(mContext, 3, mPresenter.getBullets().get(mPrefectureData.getVideo().getId()).get(parentPosition).getViceReplys().get(position).getId(), 0);
                                        }
                                    } else {
                                        startLogin("04,04");
                                    }
                                    break;
                                case "取消":
                                    break;
                            }
                        }
                    }).create().show();
        } else {
            showPostDeleteDialog(parentPosition, position);
        }
    }

    /**
     * Post comments offer delete only to their author, with no owner check. The menu always fills
     * all three slots: the author sees [复制, 删除, 取消] and others see [复制, 举报, 取消].
     */
    private void showPostDeleteDialog(final int parentPosition, final int position) {
        MarqueeBean bullet = mPresenter.getBullets().get(mPrefectureData.getPost().getId()).get(parentPosition);
        int userId;
        String context;
        final int commentId;
        if (position == -1) {
            userId = bullet.getMemberId();
            context = bullet.getContext();
            commentId = bullet.getId();
        } else {
            SecondLevelBulletBean seLevelBullet = bullet.getViceReplys().get(position);
            userId = seLevelBullet.getMemberId();
            context = seLevelBullet.getContext();
            commentId = seLevelBullet.getId();
        }
        // The text, the author and the comment id are fixed when the menu opens, so the actions
        // use them even if the list changes.
        final String copyText = context;
        int itemIndex = 1;
        String[] itemStr = new String[3];
        if (UserInfo.getInstance().getId() == userId) {
            itemStr[itemIndex++] = "删除";
        }
        itemStr[0] = "复制";
        if (UserInfo.getInstance().getId() != userId) {
            itemStr[itemIndex++] = "举报";
        }
        itemStr[itemIndex] = "取消";
        new UiLibDialog.Builder(mContext, 1)
                .setItems(itemStr, new UiLibDialogInterface.ListOnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index, String text) {
                        switch (text) {
                            case "复制":
                                CopyText.copyText(mContext, copyText);
                                ToastUtils.showToast("复制成功");
                                break;
                            case "删除":
                                // Deletes by comment id, with the positions passed along so the
                                // list can be updated locally.
                                mPresenter.deleteComment(GamePrefectureActivity.this, commentId, parentPosition, position);
                                break;
                            case "举报":
                                if (mAccountApi.isLogin()) {
                                    if (position == -1) {
                                        // Post comment reports also send the post id with the
                                        // comment id.
                                        mAccountApi.startReportView(mContext, 6, commentId, mPrefectureData.getPost().getId());
                                    } else {
                                        mAccountApi.startReportView(mContext, 6, commentId, mPrefectureData.getPost().getId());
                                    }
                                } else {
                                    startLogin("04，05");
                                }
                                break;
                            case "取消":
                                break;
                        }
                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_AT_MEMBER) {
                final AtMemberInfo memberInfo = (AtMemberInfo) data.getSerializableExtra("intent_atMember_member_info");
                final int atType = data.getIntExtra("intent_atMember_at_type", 0);
                final boolean isKeybordAt = data.getBooleanExtra("intent_atMember_is_at", false);
                // The editor reopens 200 ms after the result arrives. atType 0, 1 and 2 match the
                // first int argument passed to atSomeone, and missing positions default to 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (atType == 0) {//评论
                            onClickOneLevelSendComment(memberInfo, isKeybordAt);
                        } else if (atType == 1) {//回复一级评论
                            int position = data.getIntExtra("intent_atMember_at_position", 0);
                            onClickSecondSendComment(memberInfo, position, isKeybordAt);
                        } else if (atType == 2) {//回复二级评论
                            int parentPosition = data.getIntExtra("intent_atMember_parent_position", 0);
                            int position = data.getIntExtra("intent_atMember_at_position", 0);
                            onClickReplySecondBullet(memberInfo, parentPosition, position, isKeybordAt);
                        }
                    }
                }, 200);
            } else if (requestCode == 2) {//刷新专区网页
                LiveDataBus.get().with("reloadGameZoneWebViewEvent").setValue(new DefaultLiveDataBusEvent());
            }
        }
    }

    @Override
    public void onClickChoiceTab(View v, int position) {
        if (position < 0 || position >= mTabList.size()) return;
        PrefectureTabData tabData = mTabList.get(position);
        // Link tabs (type 1) ask for an H5 address and leave the current selection and fragment
        // unchanged.
        if (tabData.getType() == 1) {
            mPresenter.getH5Url(tabData.getType(), mDetailData.getId(), tabData.getId());
            return;
        }
        // A fragmentPosition outside the fragment list shows a toast instead of throwing.
        if (tabData.getFragmentPosition() >= mListFragments.size()) {
            ToastUtils.showToast("数据异常");
            return;
        }
        //修改选中Tab
        tabAdapter.setSelectPositon(position);
        hiddenAllFragments();
        Fragment fragment = mListFragments.get(tabData.getFragmentPosition());
        // Only video fragments become selectFragment; a template tab leaves the previous video
        // fragment in the field.
        if (fragment instanceof GamePrefectureVideoFragment) {
            selectFragment = (GamePrefectureVideoFragment) fragment;
        }
        if (mFragmentManager != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // A fragment is added to fl_layout the first time it is shown and only shown
            // afterwards, so the state of an already added fragment is kept.
            if (!fragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_layout, fragment);
            }
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void getH5UrlSuccess(PrefectureListData prefectureListData) {
        String intent_type = prefectureListData.getH5().getRedirect_type();
        String intent_params = prefectureListData.getH5().getRedirect_params();
        //跳转到 H5
        PageJumpUtils.getInstance().jump2OtherPage(mContext, intent_type, intent_params, "none");
    }

    @Override
    public void getH5UrlFaild(String msg) {
        // Shows the error message from the failed H5 request.
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {//不保存实例状态
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {//不保存实例状态
    }

    private void startLogin(String methodAndFrom) {
        // The login screen receives the caller's code, as given, along with two empty strings.
        mAccountApi.startLoginView(this, methodAndFrom, "", "");
    }
}
