/*
 * Shows one community post with its threaded comments, a bottom bar for like, collect, comment and
 * share, and a report panel that slides up. The activity is the view half of a presenter and model
 * pair. User actions call methods on mPresenter, and results come back through the
 * IPostDetailContract.View callbacks in this class. Those callbacks update mPostDetailData, the
 * adapter's comment list and the bottom-bar widgets. Comment list index i is drawn at adapter
 * position i + 1, because position 0 holds the post header. LiveDataBus events under keys such as
 * "praisePostEvent" keep other screens in step after likes, collects, comments, shares and
 * follows.
 */
package com.renrovan.topgamers.post.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.ZoomImageActivity;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.PostChangeInfoEvent;
import com.renrovan.topgamers.activity.livedatabus.PostInfoEvent;
import com.renrovan.topgamers.activity.livedatabus.PostUpdateEvent;
import com.renrovan.topgamers.activity.livedatabus.UpdateAttentionStatusEvent;
import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.HandDriggerConstrainLayout;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.BaseApplication;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.NetWorkUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.modules.videoplay.adapter.PostSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.contract.IPostDetailContract;
import com.renrovan.topgamers.post.model.PostDetailModel;
import com.renrovan.topgamers.post.presenter.PostDetailPresenter;
import com.renrovan.topgamers.post.view.adapter.PostDetailAdapter;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * One activity acts as listener for the comment adapters, the share and more-menu dialogs, the
 * report adapter and plain view clicks, so every interaction funnels into the presenter calls made
 * from these overrides.
 */
public class PostDetailActivity extends BaseActivity<PostDetailPresenter, PostDetailModel> implements SecClickListener
        , PostDetailAdapter.OnLongClickBulletItemListener
        , PostSecondCommentAdapter.OnClickSecondBulletListener
        , View.OnClickListener, IPostDetailContract.View
        , PostSecondCommentAdapter.OnLongClickSecondBulletListener
        , DialogUtils.OnClickBottomMoreMenuListener
        , DialogUtils.OnClickShareMenuListener
        , PostDetailAdapter.OnContenItemClickListener
        , HandDriggerConstrainLayout.OnHandScrollListener
        , ReportAdapter.OnReportItemClickListener, PostDetailAdapter.OnLoadFinishedListener {
    /**
     * Used by scroolToPosition to place a row at the top of the screen with zero offset.
     */
    public         CustomLinearLayoutManager       layoutManager;
    PostDetailAdapter mAdapter;
    /**
     * Request code for the at-member picker started through mPresenter.atSomeone; onActivityResult
     * matches it to reopen the comment editor with the chosen member.
     */
    public final    int      CHOOSE_AT_MEMBER                = 200;
    /**
     * Comment levels: 0 comments on the post itself, 1 replies to a first-level comment, 2 replies
     * to a second-level reply. sendComment routes level 0 to mPresenter.sendComment and the others
     * to sendSecondComment, and the same value travels to the picker and back as the at type.
     */
    public final    int      COMMENT_ONE_LEVEL               = 0;
    public final    int      COMMENT_REPLY_ONE_LEVEL         = 1;
    public final    int      COMMENT_REPLY_TWO_LEVEL         = 2;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.btn_comment)
    TextView     btn_comment;
    @BindView(R.id.comment_rl)
    View         comment_rl;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_praise_count)
    TextView tv_praise_count;
    @BindView(R.id.tv_share_count)
    TextView tv_share_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.iv_praise)
    ImageView       iv_praise;
    @BindView(R.id.iv_collect)
    ImageView       iv_collect;
    @BindView(R.id.iv_share)
    ImageView       iv_share;
    @BindView(R.id.iv_comment)
    ImageView       iv_comment;
    @BindView(R.id.cl_bottom_view)
    View            cl_bottom_view;
    @BindView(R.id.cl_praise)
    View            cl_praise;
    @BindView(R.id.cl_collect)
    View            cl_collect;
    @BindView(R.id.cl_comment)
    View            cl_comment;
    @BindView(R.id.cl_share)
    View            cl_share;
    @BindView(R.id.root_view)
    View            mRootView;
    @BindView(R.id.report_view)
    View            report_view;
    @BindView(R.id.report_view_bg)
    View            report_view_bg;
    @BindView(R.id.root_report)
    View            root_report;
    @BindView(R.id.rc_report)
    RecyclerView    rc_report;
    @BindView(R.id.tv_commit)
    TextView        tv_commit;
    @BindView(R.id.tv_author)
    TextView        tv_author;
    @BindView(R.id.cl_attention)
    View            cl_attention;
    @BindView(R.id.iv_avatar_weight)
    ImageView       iv_avatar_weight;
    @BindView(R.id.cl_post_deleted)
    View            cl_post_deleted;

    /**
     * Seeded from the intent (or from replyInfoDetail) and later replaced by the getPostDetail
     * result. Most handlers return early while it is null. Success callbacks such as
     * setCollectSuccess read it directly, because their requests are only started from a loaded
     * post.
     */
    private PostInfo mPostDetailData;
    /**
     * Starts as the "postId" extra (0 when absent) and is overwritten with the loaded post's id by
     * initPostData, so later comment and report requests use the server id.
     */
    private int        mPostId;
    private int        sortType         = 0;//默认为热度排序，0-热度排序，1-时间排序
    /**
     * Local mirrors of the post's collect and like state; they flip only in setCollectSuccess and
     * setPraiseSuccess, after the server accepts the change.
     */
    private boolean    isPostCollect;      //当前帖子是否被收藏
    private boolean    isPostLiked;        //当前帖子是否被点赞
    private ShareUtils mShareUtils;
    /**
     * Set on the first onPause, so onResume reports a return visit with 1, while the first showing
     * is reported with 0 from initView.
     */
    private boolean    isBack;
    private AccountApi mAccountApi;

    /**
     * Total comment count shown by the adapter; set from each comment page response and adjusted
     * by one locally on each send or delete.
     */
    private int mTotalCount;

    /**
     * Present when the screen is opened from a reply; its comment is pinned at the top of the
     * first comment page and highlighted, and its post replaces the postDetailData extra.
     */
    private ReplyInfoDetail replyInfoDetail;
    /**
     * Set in onSecClick before any branch runs; setCommentPraiseSuccess (first-level case) and the
     * level-one reply send read it later.
     */
    private MarqueeBean     mOnClickCommentData;  //点击的评论数据，用于更新点赞和回复
    private ReportAdapter        mReportAdatper;
    /**
     * Report reasons cached once per type by updateReportList: type 5 for the post, type 6 for a
     * comment; the report panel shows one of them.
     */
    private List<ReportItemBean> postReportList        = new ArrayList<>();
    private List<ReportItemBean> commentReportList     = new ArrayList<>();
    private String               pageName              = "帖子详情";
    /**
     * Cleared on the first successful comment page, so the pinned reply is inserted once and not
     * again on load-more pages.
     */
    private boolean              mIsFirstShowBulletView= true;     // 传入了二级神评的数据，是否是第一次展示

    private boolean isShowComment;//是否需要直接跳转到评论区
    /**
     * Forwarded unchanged to the like statistics in onClick.
     */
    private int indexInCommunity;//在社区详情里面的位置, 默认为0

    @Override
    public void initPresenter() {
        // The presenter receives this view and mModel before any request is made.
        mPresenter = new PostDetailPresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Reports the first showing with 0; onResume reports later returns with 1.
        StatisticsManager.getInstance().onPageLoaded(pageName, 0);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        Intent intent = getIntent();
        // Missing extras fall back to 0, null and false.
        mPostId = intent.getIntExtra("postId", 0);
        mPostDetailData = (PostInfo) intent.getSerializableExtra("postDetailData");
        isShowComment = intent.getBooleanExtra("isShowComment", false);
        indexInCommunity = intent.getIntExtra("indexInCommunity", 0);

        // A reply detail overrides the post extra and forces the jump to the comment section once
        // the header has loaded.
        replyInfoDetail = (ReplyInfoDetail) intent.getSerializableExtra("intent_reply_info_detail_2_video_play");
        if (replyInfoDetail != null) {
            isShowComment = true;
            mPostDetailData = replyInfoDetail.getPost();
        }
        // Fills the author bar and counters from the passed data, so they show before
        // getPostDetail returns, and seeds the local like and collect flags.
        if (mPostDetailData != null) {
            initPostData();
            isPostCollect = mPostDetailData.isCollected();
            isPostLiked = mPostDetailData.isLiked();
        }

        // initRecyclerView must run before initListener and the bus observers, because both of
        // those use mAdapter.
        initRecyclerView();
        initReportView();
        initListener();
        registLiveDataBase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, which initView already reported.
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded(pageName, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    private void initReportView () {
        // Starts with no items; resetReportData and refreshData fill it with post or comment
        // reasons just before the panel is shown.
        mReportAdatper = new ReportAdapter(mContext, null);
        rc_report.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rc_report.setAdapter(mReportAdatper);
        mReportAdatper.setOnReportItemClickListener(this);
    }

    private void registLiveDataBase () {
        // A full post update replaces the bean and marks the header web view for reload before the
        // header is redrawn.
        LiveDataBus.get().with("postUpdateEvent", PostUpdateEvent.class).observe(this, new Observer<PostUpdateEvent>() {
            @Override
            public void onChanged(PostUpdateEvent event) {
                mPostDetailData = event.getDetailBean();
                mAdapter.setWebViewNeedRefresh();
                mAdapter.refreshHeadData(mPostDetailData);
            }
        });
        //局部刷新
        LiveDataBus.get().with("postChangeEvent", PostChangeInfoEvent.class).observe(this, new Observer<PostChangeInfoEvent>() {
            @Override
            public void onChanged(PostChangeInfoEvent event) {
                // Type 0 sets the like state and type 1 sets the collect state, both to the
                // event's flag; type 2 opens the share menu 300 ms later instead of inside the
                // observer callback. Other types are ignored.
                int type = event.getType();
                boolean flag = event.isFlag();
                if (type == 0) {// 点赞
                    praisePost(flag);
                } else if (type == 1) {//收藏
                    setPostCollect(flag);
                } else if (type == 2) {//分享
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onClickShare();
                        }
                    }, 300);
                }
            }
        });

        LiveDataBus.get().with("updateAttentionStatusEvent", UpdateAttentionStatusEvent.class).observe(this, new Observer<UpdateAttentionStatusEvent>() {
            @Override
            public void onChanged(UpdateAttentionStatusEvent event) {
                // Ignored until a post is loaded; only a follow change for this post's author
                // updates the follow button.
                if (mPostDetailData == null) {
                    return;
                }
                if (mPostDetailData.getMember().getId() == event.getId()) {
                    mPostDetailData.setFollowStatus(event.getIsMutualFollow());
                    updateAttentionTextStatus();
                }
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        mAdapter = new PostDetailAdapter(mContext);
        recycler_view.setAdapter(mAdapter);
        // setHasFixedSize tells RecyclerView that adapter content changes do not change its own
        // size, which lets it skip some layout passes.
        recycler_view.setHasFixedSize(true);
        if (mPostDetailData != null) {
            mAdapter.refreshHeadData(mPostDetailData);
        }
        //设置局部刷新
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Pull-to-refresh is off and only paging is on; each page request reuses the current
        // sortType and passes false for both flags, unlike the sort buttons which pass true.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getPostCommentList(mPostId, sortType, false, false);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setSecClickListener(this);
        mAdapter.setOnLongClickBulletItemListener(this);
        mAdapter.setOnClickSecondBulletListener(this);
        mAdapter.setOnLongClickSecondBulletListener(this);
        btn_comment.setOnClickListener(this);
        mAdapter.setOnContenItemClickListener(this);
        iv_praise.setOnClickListener(this);
        cl_praise.setOnClickListener(this);
        cl_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        cl_comment.setOnClickListener(this);
        cl_share.setOnClickListener(this);
        root_report.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        mAdapter.setOnLoadFinishedListener(this);
        avatar.setOnClickListener(this);
        tv_author.setOnClickListener(this);
        cl_attention.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Starts four independent requests: the post detail, the first comment page in the current
        // sort, and the report reasons for posts (5) and comments (6). The results arrive in
        // getPostDetailSuccess, getPostCommentListSuccess and updateReportList.
        mPresenter.getPostDetail(mPostId, false);
        mPresenter.getPostCommentList(mPostId, sortType, true, false);
        mPresenter.getReportListData(5);
        mPresenter.getReportListData(6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_detail;
    }


    @Override
    public void onSecClick(View v, int position) {
        if (position < 0) {
            return;
        }
        if (mAdapter.getCommentList() == null || mAdapter.getCommentList().size() <= position) {
            return;
        }
        mOnClickCommentData = mAdapter.getCommentList().get(position);
        switch (v.getId()) {
            case R.id.img_ava: //点击用户头像
                if (mOnClickCommentData == null) {
                    return;
                }
                // A click on your own avatar opens the account screen; any other user opens the
                // user center, with the id passed as a string.
                if (UserInfo.getInstance().getId() == mOnClickCommentData.getMemberId()) {
                    jumpActivity(new Intent(mContext, AccountActivity.class));
                } else {
                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                    intent.putExtra("userId", String.valueOf(mOnClickCommentData.getMemberId()));
                    jumpActivity(intent);
                }
                break;
            case R.id.btn_zan:
                if (mOnClickCommentData == null) {
                    return;
                }
                if (isPostError()) {
                    return;
                }

                // Liking a comment needs a login; logged-out users are sent to the login screen
                // and nothing is sent.
                if (!mAccountApi.isLogin()) {
                    mAccountApi.startLoginView(this, "10,01",
                            "thumbs_up", pageName);
                    return;
                }

                // Requests the opposite of the current state with child index -1; the comment's
                // count changes only when setCommentPraiseSuccess reports success.
                boolean isLiked = mOnClickCommentData.isDot();

                mPresenter.praiseComment(mOnClickCommentData.getId(), !isLiked, position, -1);
                break;
            // Both sort buttons store sortType before reloading, so later load-more pages keep the
            // same order; 0 is hot order and 1 is time order.
            case R.id.tv_sort_hot:
                sortType = 0;
                mPresenter.getPostCommentList(mPostId, sortType, true, true);
                break;
            case R.id.tv_sort_date:
                sortType = 1;
                mPresenter.getPostCommentList(mPostId, sortType, true, true);
                break;
            case R.id.btn_comment:
                if (isPostError()) {
                    return;
                }
                // Opens a level-one reply to the comment at this index.
                onClickSecondSendComment(null, position, false);
                break;
            // Only the first topic is opened; its id is sent under the "videoId" extra together
            // with a source tag.
            case R.id.cl_topic:
                if(mPostDetailData == null){
                    return;
                }
                List<TopicBean> topicBeanList = mPostDetailData.getTopics();
                if(topicBeanList==null||topicBeanList.isEmpty()){
                    return;
                }
                TopicBean topicBean = topicBeanList.get(0);
                Intent topicIntent = new Intent(this, TopicDetailActivity.class);
                topicIntent.putExtra("source", "content_detail");
                topicIntent.putExtra("videoId", topicBean.getId());
                startActivity(topicIntent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLongClickBulletItem(View view, int position) {
        // -1 as the child index marks a first-level comment for showPostDeleteDialog.
        showPostDeleteDialog(position, -1);
    }

    @Override
    public void onClickUserIcon(int memberId) {
        if (UserInfo.getInstance().getId() == memberId) {
            jumpActivity(new Intent(mContext, AccountActivity.class));
        } else {
            Intent intent = new Intent(mContext, UserCenterActivity.class);
            intent.putExtra("userId", String.valueOf(memberId));
            jumpActivity(intent);
        }
    }

    @Override
    public void onClickPraiseSecondBullet(Context context, int parentPosition, int position) {
        SecondLevelBulletBean secondLevelBulletBean = mAdapter.getCommentList().get(parentPosition).getViceReplys().get(position);
        boolean isDot = secondLevelBulletBean.isDot();
        mPresenter.praiseComment(secondLevelBulletBean.getId(), !isDot, parentPosition, position);
    }

    @Override
    public void onClickLoadMoreSecondBullet(int parentPosition, int position) {
        MarqueeBean marqueeBean = mAdapter.getCommentList().get(parentPosition);
        mPresenter.loadMoreSecondComment(marqueeBean.getId(), parentPosition, marqueeBean);
    }

    @Override
    public void onClickReplySecondBullet(AtMemberInfo defualtAtData, int parentPosition,
                                         int position, boolean isShowAtPopupWindow) {
        if (isPostError()) {
            return;
        }

        final MarqueeBean parentData = mAdapter.getCommentList().get(parentPosition);
        final SecondLevelBulletBean replyData = parentData.getViceReplys().get(position);
        // The self-reply check runs only for logged-in users; others reach showEditPopupWindow,
        // which sends them to login.
        if (mAccountApi.isLogin() && UserInfo.getInstance().getId() == replyData.getMemberId()) {
            ToastUtils.showToast("不能回复自己的评论！");
            return;
        }
        showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
            @Override
            public void onSendBulletClick(String editString, List<AtMemberInfo> atMemberInfos) {
                // toId is the parent comment id, toUserId the author of the reply being answered,
                // and replyId that reply's id; parentPosition lets sendSecondCommentSuccess append
                // to the right comment.
                sendComment(editString, atMemberInfos,
                        parentData.getId(), replyData.getMemberId(), COMMENT_REPLY_TWO_LEVEL,
                        parentPosition, replyData.getId());
            }

            @Override
            public void onAtMemberClick(boolean isContentAt) {
                // Both positions go to the picker so onActivityResult can reopen this same
                // level-two editor.
                mPresenter.atSomeone(PostDetailActivity.this, COMMENT_REPLY_TWO_LEVEL,
                        parentPosition, position, isContentAt, CHOOSE_AT_MEMBER);
            }
        }, replyData.getMemberName(), defualtAtData, isShowAtPopupWindow);
    }

    @Override
    public void onClickPackUpSecondBullet(int parentPosition) {
        // 收起二级评论后滑动回到一级评论的位置
        scroolToPosition(parentPosition);
    }

    @Override
    public void onLongClickSecondBullet(int parent1Position, int child2Psoition) {
        // Forwards both indexes; a child index of 0 or more selects a reply inside the parent
        // comment.
        showPostDeleteDialog(parent1Position, child2Psoition);
    }

    private void showPostDeleteDialog(int parent1Position, int child2Psoition) {
        // This local variable shadows the field, so opening this menu does not change the comment
        // stored by onSecClick.
        MarqueeBean mOnClickCommentData = mAdapter.getCommentList().get(parent1Position);
        int memberId;
        String context;
        int curCommentId;
        if (child2Psoition == -1) {
            memberId = mOnClickCommentData.getMemberId();
            context = mOnClickCommentData.getContext();
            curCommentId = mOnClickCommentData.getId();
        } else {
            SecondLevelBulletBean secondLevelBulletBean = mOnClickCommentData.getViceReplys().get(child2Psoition);
            memberId = secondLevelBulletBean.getMemberId();
            context = secondLevelBulletBean.getContext();
            curCommentId = secondLevelBulletBean.getId();
        }
        final String copyText = context;
        String[] dialogStr;
        // Your own comment offers copy, delete and cancel; anyone else's offers copy, report and
        // cancel.
        if (UserInfo.getInstance().getId() == memberId) {
            dialogStr = new String[]{"复制", "删除", "取消"};
        } else {
            dialogStr = new String[]{"复制", "举报", "取消"};
        }
        new UiLibDialog.Builder(mContext, 1)
                .setItems(dialogStr, (UiLibDialogInterface.ListOnItemClickListener) (dialogView, pos, text) -> {
                    // The switch matches the item text, so the labels in dialogStr and the case
                    // strings must stay identical.
                    switch (text) {
                        case "复制":
                            CopyText.copyText(mContext, copyText);
                            ToastUtils.showToast("复制成功");
                            break;
                        case "删除":
                            // Both indexes are passed along so deleteCommentSuccess can remove
                            // either the comment or just the reply.
                            mPresenter.deleteComment(this, curCommentId, parent1Position, child2Psoition);
                            break;
                        case "举报":
                            if (isPostError()) {
                                return ;
                            }
                            if (!mAccountApi.isLogin()) {
                                mAccountApi.startLoginView(this, "10,05",
                                        "report", pageName);
                                return ;
                            }
                            if (mReportAdatper != null) {
                                // Loads the panel as a comment report (type 6) for this post and
                                // keeps the comment id on the adapter for the later submit.
                                mReportAdatper.resetReportData(6, mPostId);
                                mReportAdatper.setPostCommentId(curCommentId);
                                mReportAdatper.refreshData(commentReportList);
                            }
                            showReportView();
                            break;
                        case "取消":
                            break;
                        default:
                            break;
                    }
                })
                .create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment://点击TextView 回复帖子
                if (isPostError()) {
                    return;
                }
                onClickOneLevelSendComment(null, false);
                break;
            case R.id.cl_collect:
                if (isPostError()) {
                    return;
                }
                // Requests the opposite of the local flag; the flag itself flips in
                // setCollectSuccess.
                setPostCollect(!isPostCollect);
                break;
            case R.id.iv_share:
            case R.id.cl_share:
                if (isPostError()) {
                    return;
                }
                onClickShare();
                break;
            case R.id.iv_praise:
            case R.id.cl_praise:
                if (mPostDetailData == null) {
                    return;
                }
                if (isPostError()) {
                    return;
                }
                // The statistic is chosen from the flag before the request returns: with
                // isPostLiked false, praisePost(true) runs and "like" is logged; with it true,
                // "unlike" is logged.
                praisePost(!isPostLiked);
                if (isPostLiked) {
                    StatisticsManager.getInstance().onHandleLikeVideo(mContext, "article",
                            "unlike", mPostDetailData.getId(), TAG, indexInCommunity);
                } else {
                    StatisticsManager.getInstance().onHandleLikeVideo(mContext, "article",
                            "like", mPostDetailData.getId(), TAG, indexInCommunity);
                }
                break;
            case R.id.iv_comment:
            case R.id.cl_comment:
                // Position 1 is the first row after the post header, that is, the start of the
                // comments.
                scroolToPosition(1);
                break;
            case R.id.root_report:
                if (isPostError()) {
                    return;
                }
                hideReportView();
                break;
            case R.id.tv_commit:
                // A selection of -1 means no reason is chosen, and then nothing is submitted.
                if (mReportAdatper.getSelectPosition() == -1) {
                    ToastUtils.showToast("请至少选择一项");
                    return;
                }
                hideReportView();
                // Type 5 reports the post with comment id 0; any other type is sent as 6 with the
                // comment id stored when the panel was opened from a comment.
                if (mReportAdatper.getType() == 5) {
                    mPresenter.submitReport(5, mPostId, 0
                            , mReportAdatper.getList().get(mReportAdatper.getSelectPosition()));
                } else {
                    mPresenter.submitReport(6, mPostId, mReportAdatper.getPostCommentId()
                            , mReportAdatper.getList().get(mReportAdatper.getSelectPosition()));
                }
                break;
            case R.id.tv_input: //点击输入框评论帖子
                if (isPostError()) {
                    return;
                }
                if (!mAccountApi.isLogin()) {
                    mAccountApi.startLoginView(this, "10,02",
                            "comment", pageName);
                    return;
                }
                onClickOneLevelSendComment(null, false);
                break;
            case R.id.avatar:
            case R.id.tv_author:
                if (mPostDetailData == null) {
                    return;
                }
                // Same routing as the comment avatars, using the post author's id.
                if (UserInfo.getInstance().getId() == mPostDetailData.getMember().getId()) {
                    jumpActivity(new Intent(mContext, AccountActivity.class));
                } else {
                    Intent intent2 = new Intent(mContext, UserCenterActivity.class);
                    intent2.putExtra("userId", String.valueOf(mPostDetailData.getMember().getId()));
                    jumpActivity(intent2);
                }
                break;
            case R.id.cl_attention:
                if (mPostDetailData == null) {
                    return;
                }
                if (!mAccountApi.isLogin()) {
                    mAccountApi.startLoginView(this, "11,15",
                            "follow", pageName);
                    return;
                }
                // Sends the author id, the current follow flag and the clicked view; the result
                // comes back in updateAttentionUser.
                mPresenter.attentionUser(mPostDetailData.getMember().getId(), mPostDetailData.getIsFollowed(),
                        "post", v);
                break;
            default:
                break;
        }
    }

    public void resetCommitStatus () {
        // The greyed style for the submit button, the same one onItemClick uses when no reason is
        // selected.
        tv_commit.setTextColor(Color.parseColor("#9094A6"));
        tv_commit.setBackgroundResource(R.drawable.shape_video_report_uncheck);
    }

    /**
     * Fades in the backdrop and slides the panel from an offset equal to the bottom bar's measured
     * height up to 0 in 250 ms. fillAfter is false, so the final state comes from clearing the
     * animation and setting VISIBLE at the end.
     */
    private void showReportView () {
        resetCommitStatus();
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(report_view_bg);
        TranslateAnimation translateAnimation =  new TranslateAnimation(0,0
                ,cl_bottom_view.getMeasuredHeight(),0);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                report_view.clearAnimation();
                report_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        report_view.startAnimation(translateAnimation);
    }

    private void hideReportView () {
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(report_view_bg);
        // The reverse slide: from 0 down by the bottom bar's height, then GONE once the animation
        // ends.
        TranslateAnimation translateAnimation =  new TranslateAnimation(0,0
                ,0,cl_bottom_view.getMeasuredHeight());
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                report_view.clearAnimation();
                report_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        report_view.startAnimation(translateAnimation);
    }

    /**
     * The network check only warns; the menu still opens when a post is loaded. ShareUtils is
     * created here on first use, and shareAppByType relies on it because the share menu is only
     * opened from this method.
     */
    private void onClickShare () {
        if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext())) {
            ToastUtils.showToast("网络不可用,请检查你的网络");
        }
        if (mPostDetailData == null) {
            return;
        }
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(this);
        }
        showShareMenu();
    }

    /**
     * Shared by the bottom-bar button and the "postChangeEvent" type 0; the outcome arrives in
     * setPraiseSuccess or setPraiseFailed.
     */
    private void praisePost(boolean isPraise) {
        if (mPostDetailData == null) {
            return ;
        }
        if (isPostError()) {
            return ;
        }
        if (mAccountApi.isLogin()) {
            mPresenter.setPraise(mPostDetailData.getId(), isPraise);
        } else {
            mAccountApi.startLoginView(this, "10,05",
                    "thumbs_up", pageName);
        }
    }

    /**
     * Needs a login; otherwise the login screen opens and no request is made. Success arrives in
     * setCollectSuccess.
     */
    private void setPostCollect(boolean isCollect) {
        if (mPostDetailData == null) {
            return ;
        }
        if (mAccountApi.isLogin()) {
            mPresenter.setCollect(mPostDetailData.getId(), isCollect);
        } else {
            mAccountApi.startLoginView(this, "10,04",
                    "collect", pageName);
        }
    }

    /**
     * Returns true with no message when no post is loaded, and true with a message when audit
     * status is 0 or 2; any other status lets the action go on.
     */
    private boolean isPostError () {
        if (mPostDetailData == null) {
            return true;
        }
        boolean isError = false;
        //0待审核,2已失效
        if (mPostDetailData.getAudit_status() == 0) {
            isError = true;
            ToastUtils.showToast("帖子审核中");
        }
        if (mPostDetailData.getAudit_status() == 2) {
            isError = true;
            ToastUtils.showToast("内容已失效");
        }
        return isError;
    }

    //点击评论帖子
    public void onClickOneLevelSendComment(AtMemberInfo defualtAtData, boolean isContentAt) {
        // Whitespace-only input is rejected with a prompt; otherwise a level-0 comment is sent
        // with zero target ids and position.
        showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
            @Override
            public void onSendBulletClick(String editString, List<AtMemberInfo> atMemberInfos) {
                if (TextUtils.isEmpty(editString.trim())) {
                    ToastUtils.showToast("请输入内容");
                } else {
                    sendComment(editString, atMemberInfos,
                            0, 0, COMMENT_ONE_LEVEL, 0, 0);
                }
            }

            @Override
            public void onAtMemberClick(boolean isContentAt) {
                mPresenter.atSomeone(PostDetailActivity.this, COMMENT_ONE_LEVEL,
                        0, 0, isContentAt, CHOOSE_AT_MEMBER);
            }
        }, null, defualtAtData, isContentAt);
    }

    //点击回复评论
    public void onClickSecondSendComment(AtMemberInfo defualtAtData, int parentPosition, boolean isContentAt) {
        // parentPosition is an index into the comment list; toId in the send comes from
        // mOnClickCommentData, which onSecClick sets to the clicked comment.
        if (mAccountApi.isLogin() && UserInfo.getInstance().getId() == mAdapter.getCommentList().get(parentPosition).getMemberId()) {
            ToastUtils.showToast("不能回复自己的评论！");
            return;
        }
        showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
            @Override
            public void onSendBulletClick(String editString, List<AtMemberInfo> atMemberInfos) {
                sendComment(editString, atMemberInfos,
                        mOnClickCommentData.getId(), 0, COMMENT_REPLY_ONE_LEVEL,
                        parentPosition, 0);
            }

            @Override
            public void onAtMemberClick(boolean isContentAt) {
                mPresenter.atSomeone(PostDetailActivity.this, COMMENT_REPLY_ONE_LEVEL,
                        0, parentPosition, isContentAt, CHOOSE_AT_MEMBER);
            }
        }, mAdapter.getCommentList().get(parentPosition).getMemberName(),
                defualtAtData, isContentAt);
    }

    /**
     * 发布或回复发布评论
     */
    private void sendComment(String editString, List<AtMemberInfo> atMemberInfos,
                             int toId, int toUserId, int commentLevel,
                             int parentPosition, int replyId) {
        // Mentions are sent as a JSON array string. For example, member id 7 named Ann starting at
        // offset 3 gives [{"to":7,"text":"@Ann","placeholder":"3"}]. A null or empty list sends
        // null, and an entry whose put throws is skipped.
        String atUsersJson = null;
        JSONArray data_json = null;
        if (atMemberInfos != null) {
            if (atMemberInfos.isEmpty()) {
            } else {
                data_json = new JSONArray();
                for (int ii = 0; ii < atMemberInfos.size(); ii++) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("to", atMemberInfos.get(ii).getId());
                        obj.put("text", "@" + atMemberInfos.get(ii).getName());
                        obj.put("placeholder", "" + atMemberInfos.get(ii).getStart());
                        data_json.put(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (data_json != null) {
            atUsersJson = data_json.toString();
        }
        // Level 0 goes through sendComment; levels 1 and 2 go through sendSecondComment, which
        // also takes replyId.
        if (commentLevel == COMMENT_ONE_LEVEL) {
            mPresenter.sendComment(mPostId, editString, toId, atUsersJson, toUserId, commentLevel, parentPosition);
        } else {
            mPresenter.sendSecondComment(mPostId, editString, toId, atUsersJson, toUserId, commentLevel, parentPosition, replyId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through onClickFinish, so back and the on-screen close button share one
        // exit path.
        onClickFinish(null);
    }

    @Override
    public void onClickFinish(View view) {
        super.onClickFinish(view);
    }

    /**
     * 编辑弹幕弹窗
     */
    private void showEditPopupWindow(DialogUtils.OnSendBulletClickLisetener listener, String atUseName, AtMemberInfo defaultAtData, boolean isContentAt) {
        if (mAccountApi.isLogin()) {
            if (TextUtils.isEmpty(UserInfo.getInstance().getMobile())) {
                new UiLibDialog.Builder(this, 0).setTitle("提示").setMessage("发言评论需先绑定手机号").setRightButton("去绑定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean checked, String inputText) {
                        mAccountApi.startBindPhoneView(PostDetailActivity.this);
                    }
                }, true)
                        .setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("暂不绑定")
                        .create().show();
                return;
            }

        } else {
            mAccountApi.startLoginView(this, "10,03",
                    "comment", pageName);
            return;
        }

        //延时弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);

        DialogUtils.getInstance().showPostPopupWindow(defaultAtData, this, mRootView, atUseName,
                listener, btn_comment, isContentAt);
    }

    @Override
    public void setCollectSuccess() {
        // Flips the local flag instead of reading the server's value, writes it into the post,
        // redraws the bar, and publishes the updated post plus a generic refresh event for other
        // screens.
        isPostCollect = !isPostCollect;
        mPostDetailData.setCollected(isPostCollect);
        refreshPostData();
        LiveDataBus.get().with("praisePostEvent").setValue(new PostInfoEvent(mPostDetailData));
        LiveDataBus.get().with("refresh_post_Event").setValue(new DefaultLiveDataBusEvent());
    }

    @Override
    public void setCollectFailed(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void setPraiseSuccess() {
        // Flips the flag and moves the count by one, so 10 likes become 11 on a like and 9 on an
        // unlike; the refreshed bean is then published and the statistics call logs its liked
        // state.
        isPostLiked = !isPostLiked;
        mPostDetailData.setLiked(isPostLiked);
        if (isPostLiked) {
            mPostDetailData.setLikes(mPostDetailData.getLikes() + 1);
        } else {
            mPostDetailData.setLikes(mPostDetailData.getLikes() - 1);
        }
        refreshPostData();
        LiveDataBus.get().with("praisePostEvent").setValue(new PostInfoEvent(mPostDetailData));

        // The statistics use the first topic's title, or an empty string when the post has no
        // topics.
        String topicName = "";
        if(mPostDetailData.getTopics() != null && mPostDetailData.getTopics().size() > 0) {
            TopicBean topicBean = mPostDetailData.getTopics().get(0);
            topicName = topicBean.getTitle();
        }
        StatisticsManager.getInstance().onlikeSuc(pageName, "article", mPostDetailData.isLiked()?1:0, mPostDetailData.getId(), null,
                mPostDetailData.getGame_community()== null? "":mPostDetailData.getGame_community().getName(), topicName, mPostDetailData.getMember().getUserId(),0);
    }

    @Override
    public void setPraiseFailed(String update_fail) {
        ToastUtils.showToast(update_fail);
    }

    @Override
    public void sendCommentSuccess(final MarqueeBean dataBean, int commentLevel, final int parentPosition) {
        ToastUtils.showToast("评论成功");
        smartRefresh.setEnableLoadMore(true);
        List<MarqueeBean> oldCommList = mAdapter.getCommentList();
        if (oldCommList.size() > 0 && oldCommList.get(0).isOnlyShowNumbers()) {
            oldCommList.remove(0);
        }
        oldCommList.add(0, dataBean);
        mTotalCount++;
        mAdapter.refreshData(oldCommList, mTotalCount);

        mPostDetailData.setComments(mPostDetailData.getComments() + 1);
        refreshPostData();
        LiveDataBus.get().with("praisePostEvent")
                .setValue(new PostInfoEvent(mPostDetailData));

        scroolToPosition(1);
        reportSendComentData();
    }

    private void reportSendComentData () {
        String topicName = "";
        if(mPostDetailData.getTopics() != null && mPostDetailData.getTopics().size() > 0) {
            TopicBean topicBean = mPostDetailData.getTopics().get(0);
            topicName = topicBean.getTitle();
        }
        StatisticsManager.getInstance().onSendComment(pageName, "article",null,
                mPostDetailData.getGame_community()== null ? "":mPostDetailData.getGame_community().getName(),
                topicName,mPostDetailData.getId(), mPostDetailData.getMember().getUserId(), 0);
    }

    @Override
    public void sendSecondCommentSuccess(SecondLevelBulletBean dataBean, int commentLevel, int parentPosition) {
        reportSendComentData();
        ToastUtils.showToast("评论成功");
        dataBean.setTop(false);
        smartRefresh.setEnableLoadMore(true);
        MarqueeBean parenData = mAdapter.getCommentList().get(parentPosition);
        List<SecondLevelBulletBean> bulletBeanList = parenData.getViceReplys();
        if (bulletBeanList == null) {
            bulletBeanList = new ArrayList<>();
            parenData.setViceReplys(bulletBeanList);
        }
        if (bulletBeanList.size() == 1) {
            bulletBeanList.add(dataBean);
            if (replyInfoDetail != null && replyInfoDetail.getReply() != null) {
                mPresenter.setFilterSecondBullet(replyInfoDetail.getReply().getId(), replyInfoDetail.getViceReply());
            }
        } else {
            bulletBeanList.add(dataBean);
        }
        parenData.setFilterData(dataBean);
        parenData.setFloor(parenData.getFloor() + 1);

        // The parent's row is at its index plus 1; position 1 is redrawn as well so the changed
        // total shows.
        mAdapter.notifyItemChanged(parentPosition + 1);

        mTotalCount++;
        mAdapter.refreshCount(mTotalCount);
        mAdapter.notifyItemChanged(1);

        mPostDetailData.setComments(mPostDetailData.getComments() + 1);
        LiveDataBus.get().with("praisePostEvent")
                .setValue(new PostInfoEvent(mPostDetailData));

        refreshPostData();
    }

    @Override
    public void sendCommentFailed(String msg) {
        // The failure message is shown 500 ms later rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(msg);
            }
        }, 500);
    }

    @Override
    public void getPostCommentListSuccess(List<MarqueeBean> list, boolean isRefresh,
                                          boolean isShowLoadEmpty, int totalCount,
                                          boolean isScroolTop) {
        // After a sort change, the no-more-data state is cleared so paging works again in the new
        // order.
        if (isScroolTop) {
            smartRefresh.setNoMoreData(false);
        }
        smartRefresh.setEnableLoadMore(true);
        mTotalCount = totalCount;

        boolean isFindEndId = false;
        // The first page only: the opened reply is inserted at index 0 and its preloaded replies
        // are copied into it and marked as top, with the last reply id reset to 0.
        if (replyInfoDetail != null) {
            if (mIsFirstShowBulletView) {
                mIsFirstShowBulletView = false;
                List<SecondLevelBulletBean> secondLevelBulletBeans = replyInfoDetail.getViceReply();
                if (secondLevelBulletBeans != null && !secondLevelBulletBeans.isEmpty()) {
                    for (SecondLevelBulletBean secondLevelBulletBean : secondLevelBulletBeans) {
                        secondLevelBulletBean.setTop(true);
                    }

                    List<SecondLevelBulletBean> replyBeans = new ArrayList<>();
                    replyBeans.addAll(secondLevelBulletBeans);
                    replyInfoDetail.getReply().setViceReplys(replyBeans);
                    replyInfoDetail.getReply().setLastSecondCommentId(0);
                }

                list.add(0, replyInfoDetail.getReply());
                if (replyInfoDetail.getReply() != null) {
                    mPresenter.setFilterSecondBullet(replyInfoDetail.getReply().getId(), replyInfoDetail.getViceReply());
                }
                isFindEndId = true;
            }
        }

        // Scans from index 1 so the pinned copy at 0 stays; only the first later entry with the
        // same id is removed, on this and each later page.
        if (replyInfoDetail != null && replyInfoDetail.getReply() != null) {
            for (int ii = 1; ii < list.size(); ii++) {
                if (list.get(ii) != null && list.get(ii).getId() == replyInfoDetail.getReply().getId()) {
                    list.remove(ii);
                    break;
                }
            }
        }

        mAdapter.refreshData(list, mTotalCount);

        // isShowLoadEmpty ends paging with the no-more-data footer; otherwise only the current
        // load finishes.
        if (isShowLoadEmpty) {
            smartRefresh.finishLoadMoreWithNoMoreData();
        } else {
            smartRefresh.finishLoadMore();
        }

        if (isFindEndId){
            // One second later, the pinned comment at index 0 is highlighted. With click type 6,
            // the child index is the position of extendId in the reply list: ids 31, 45, 52 and
            // extendId 45 give 1. Otherwise, or with no match, it stays -1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int secondCommentId = -1;
                    List<SecondLevelBulletBean> secondLevelBulletBeans = replyInfoDetail.getViceReply();
                    if (replyInfoDetail.getClickType() == 6 && secondLevelBulletBeans != null && !secondLevelBulletBeans.isEmpty()) {
                        for (int ii = 0; ii < secondLevelBulletBeans.size(); ii++) {
                            if (replyInfoDetail.getExtendId() == secondLevelBulletBeans.get(ii).getId()) {
                                secondCommentId = ii;
                                break;
                            }
                        }
                    }
                    mAdapter.showHignLightItem(0, secondCommentId);
                }
            }, 1000);
        }
    }

    @Override
    public void getPostCommentListFailed(int errorCode, String msg) {
        ToastUtils.showToast(msg);
        smartRefresh.finishLoadMore();
        if (errorCode == 400){
            showPostDeletedView();
        }
    }

    /**
     * 显示帖子内容已失效layout
     */
    private void showPostDeletedView(){
        cl_post_deleted.setVisibility(View.VISIBLE);
    }

    @Override
    public void getPostDetailSuccess(PostInfo postInfo, boolean isOtherPost) {
        int auditStatus = postInfo.getAudit_status();
        if (isOtherPost) {
            if (auditStatus == 0) {
                ToastUtils.showToast("帖子审核中");
                return;
            }
            if (auditStatus == 2) {
                ToastUtils.showToast("帖子审核失败");
                return;
            }
            if (postInfo.getStatus() == 0 || postInfo.getStatus() == 2) {
                ToastUtils.showToast("帖子不存在或被删除");
                return;
            }
            Intent intent = new Intent(this,PostDetailActivity.class);
            intent.putExtra("postId", postInfo.getId());
            intent.putExtra("postDetailData", postInfo);
            startActivity(intent);
        } else {
            mPostDetailData = postInfo;
            if (mPostDetailData != null) {
                isPostCollect = mPostDetailData.isCollected();
                isPostLiked = mPostDetailData.isLiked();
            }
            if (mPostDetailData != null) {
                initPostData();
                mAdapter.refreshHeadData(mPostDetailData);
            }
        }
    }

    @Override
    public void getPostDetailFailed(int code, String msg) {
    }

    private void initPostData () {
        // Needs a loaded post with a member; mPostId takes the post's own id here.
        mPostId = mPostDetailData.getId();
        tv_author.setText(mPostDetailData.getMember().getNickName());

        GlideUtil.loadCircleImageView(mContext, mPostDetailData.getMember().getAvatar(), avatar);

        // The avatar widget shows only when its URL is not empty; otherwise its image is cleared
        // and the view is hidden, so a widget from an earlier post does not remain.
        if (!TextUtil.isEmpty(mPostDetailData.getMember().getAvatarWidget())) {
            iv_avatar_weight.setVisibility(View.VISIBLE);
            GlideUtil.loadImageNoCompress(mContext, mPostDetailData.getMember().getAvatarWidget(), iv_avatar_weight);
        } else {
            iv_avatar_weight.setImageResource(0);
            iv_avatar_weight.setVisibility(View.GONE);
        }

        // The follow button is hidden for your own post and when the follow status is "0" or "1";
        // any other status, null included, shows it.
        if (mPostDetailData.getMember().getId() == UserInfo.getInstance().getId()) {
            cl_attention.setVisibility(View.GONE);
        } else {
            String followStatus = mPostDetailData.getFollowStatus();
            if ("0".equals(followStatus) || "1".equals(followStatus)) {
                cl_attention.setVisibility(View.GONE);
            } else {
                cl_attention.setVisibility(View.VISIBLE);
            }
        }
        refreshPostData();
        tv_share_count.setText(NumUtils.calculation(mPostDetailData.getShares()));
    }

    private void refreshPostData () {
        // Reads the like and collect state from mPostDetailData, not from the local flags, so
        // callers update the bean first; counts are formatted by NumUtils.calculation.
        boolean isCollect = mPostDetailData.isCollected();
        iv_collect.setImageResource(isCollect ? R.drawable.icon_topic_collect_c : R.drawable.icon_topic_collect_n);
        boolean isPraise = mPostDetailData.isLiked();
        iv_praise.setImageResource(isPraise ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        tv_praise_count.setText(NumUtils.calculation(mPostDetailData.getLikes()));
        tv_comment_count.setText(NumUtils.calculation(mPostDetailData.getComments()));
    }

    @Override
    public void finishLoadMoreWithNoData() {
        // An empty list switches the adapter to its empty-count state and stops paging; the footer
        // is always set to no-more-data.
        if (mAdapter.getCommentList().size() == 0) {
            mAdapter.showCommentEmptyNumber();
            smartRefresh.setEnableLoadMore(false);
        }
        smartRefresh.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void deleteCommentSuccess(int parentPosition, int itemPosition) {
        // A child index of -1 removes the whole comment and its row at index plus 1. Otherwise
        // only the reply is removed and the parent row is redrawn. Either way the total and the
        // post's comment count drop by one.
        if (itemPosition == -1) {
            mAdapter.getCommentList().remove(parentPosition);
            mAdapter.notifyItemRemoved(parentPosition + 1);
            if (mAdapter.getCommentList().size() == 0) {
                smartRefresh.setEnableLoadMore(false);
            }
        } else {
            mAdapter.getCommentList().get(parentPosition).getViceReplys().remove(itemPosition);
            mAdapter.notifyItemChanged(parentPosition + 1);
        }
        mTotalCount--;
        mAdapter.refreshCount(mTotalCount);
        mAdapter.notifyItemChanged(1);
        if (mAdapter.getCommentList().size() == 0){
            mAdapter.showCommentEmptyNumber();
        }
        mPostDetailData.setComments(mPostDetailData.getComments() - 1);
        LiveDataBus.get().with("praisePostEvent")
                .setValue(new PostInfoEvent(mPostDetailData));
        refreshPostData();
    }

    @Override
    public void deleteCommentFailed(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 加载更多二级弹幕数据成功，重新刷新对应position item
     */
    @Override
    public void loadMoreSecondCommentSuccess(List<SecondLevelBulletBean> replies, int parentPosition) {
        // Replaces the comment's reply list with the full list returned and redraws that comment's
        // row.
        mAdapter.getCommentList().get(parentPosition).setViceReplys(replies);
        mAdapter.notifyItemChanged(parentPosition + 1);
    }

    @Override
    public void setCommentPraiseSuccess(int parentPosition, int childPosition, boolean isDot) {
        // A child index of -1 updates mOnClickCommentData, the comment last clicked, and redraws
        // its row. For a reply, the bean changes first; its nested list is then notified only when
        // the parent row is on screen.
        if (childPosition == -1) {
            mOnClickCommentData.setDot(isDot);
            mOnClickCommentData.setSupportCount(isDot ? mOnClickCommentData.getSupportCount() + 1 : mOnClickCommentData.getSupportCount() - 1);
            mAdapter.notifyItemChanged(parentPosition + 1);
        } else {
            SecondLevelBulletBean secondLevelBulletBean = mAdapter.getCommentList().get(parentPosition)
                    .getViceReplys().get(childPosition);
            secondLevelBulletBean.setDot(isDot);
            if (isDot) {
                secondLevelBulletBean.setSupportCount(secondLevelBulletBean.getSupportCount() + 1);
            } else {
                secondLevelBulletBean.setSupportCount(secondLevelBulletBean.getSupportCount() - 1);
            }
            PostDetailAdapter.PostDetailBodyHolder commentHolder = getCommentHolderByPosition(parentPosition + 1);
            if (commentHolder == null) {
                return;
            }
            if (commentHolder.rlv_second_bullet != null && commentHolder.rlv_second_bullet.getAdapter() != null) {
                commentHolder.rlv_second_bullet.getAdapter().notifyItemChanged(childPosition);
            }
        }
    }


    @Override
    public void praiseFailed(String msg) {
        ToastUtils.showToast(msg);
    }

    public PostDetailAdapter.PostDetailBodyHolder getCommentHolderByPosition (int position) {
        // Returns null when the list has no layout manager or the row is not laid out; otherwise
        // it expects the adapter to have stored the holder as the item view's tag.
        if (recycler_view == null || recycler_view.getLayoutManager() == null) {
            return null;
        }
        View itemView = recycler_view.getLayoutManager().findViewByPosition(position);
        if (itemView == null) {
            return null;
        }
        return (PostDetailAdapter.PostDetailBodyHolder) itemView.getTag();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CHOOSE_AT_MEMBER:
                final AtMemberInfo memberInfo = (AtMemberInfo) data.getSerializableExtra("intent_atMember_member_info");
                final int atType = data.getIntExtra("intent_atMember_at_type", 0);
                final boolean isKeybordAt = data.getBooleanExtra("intent_atMember_is_at", false);

                // The editor reopens 200 ms later at the level recorded in the result; levels 1
                // and 2 also read their positions from the result extras.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (atType == COMMENT_ONE_LEVEL) {
                            onClickOneLevelSendComment(memberInfo, isKeybordAt);
                        } else if (atType == COMMENT_REPLY_ONE_LEVEL) {
                            int atPosition = data.getIntExtra("intent_atMember_at_position", 0);
                            onClickSecondSendComment(memberInfo, atPosition, isKeybordAt);
                        } else if (atType == COMMENT_REPLY_TWO_LEVEL) {
                            int atParentPosition = data.getIntExtra("intent_atMember_parent_position", 0);
                            int atPosition = data.getIntExtra("intent_atMember_at_position", 0);
                            onClickReplySecondBullet(memberInfo, atParentPosition, atPosition, isKeybordAt);
                        }
                    }
                }, 200);
                break;
            // This request code carries the share result from the Weibo SDK.
            case 10001:
                setSinaCallback(data);
                break;
        }
    }

    /**
     * 设置sina分享回调
     */
    public void setSinaCallback(Intent data) {
        // Does nothing without the shared Weibo API object or result data. On success it
        // broadcasts the "shaer_Success" action with platform "sina" and reports
        // ShareUtils.shareId when that is set.
        if (TopGameApplication.mWBAPI == null) {
            return;
        }
        if (data == null) {
            return;
        }
        TopGameApplication.mWBAPI.doResultIntent(data, new WbShareCallback() {
            @Override
            public void onComplete() {
                Intent intent = new Intent();
                LogUtil.i("分享json：", "分享微博成功");
                ToastUtils.showToast("分享微博成功");
                intent.setAction("shaer_Success");
                intent.putExtra("share_platform", "sina");
                PostDetailActivity.this.sendBroadcast(intent);
                if (!TextUtils.isEmpty(ShareUtils.shareId)) {
                    StatisticsManager.getInstance().shareSuccess(ShareUtils.shareId);
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("分享微博取消");
            }

            @Override
            public void onError(UiError error) {
                ToastUtils.showToast("分享微博失败");
            }
        });
    }

    private void showShareMenu () {
        // The first row holds report (only for someone else's post) and copy link; the second row
        // holds the five share targets handled by the onClick*Share methods.
        List<BasePopShareRecycer> list = new ArrayList<>();
        List<BasePopShareRecycer> list1 = new ArrayList<>();
        List<List<BasePopShareRecycer>> shareList = new ArrayList<>();
        if (UserInfo.getInstance().getId() != mPostDetailData.getMember().getId()) {
            list.add(new BasePopShareRecycer(R.drawable.btn_share_report, "举报"));
        }
        list.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));
        list1.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
        list1.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
        list1.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
        list1.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
        list1.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
        shareList.add(list);
        shareList.add(list1);
        DialogUtils.getInstance().showBottomMorePopupWindow(mContext, mRootView, shareList, this, this, 5.0);
    }

    @Override
    public void onClickReportMenu() {
        // The post reasons (type 5) are loaded before the login check, so a logged-out user only
        // sees the login screen.
        if (mReportAdatper != null) {
            mReportAdatper.resetReportData(5, mPostId);
            mReportAdatper.refreshData(postReportList);
        }
        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(this, "34",
                    "report", pageName);
            return;
        }
        showReportView();
    }

    @Override
    public void onClickNgaShare() {

    }

    @Override
    public void onClickTemplate() {

    }

    @Override
    public void onClickMusic() {

    }

    @Override
    public void onClickCopyUrl() {
        if (mPostDetailData == null) {
            return;
        }
        String shareUrl = mPostDetailData.getShare_url();
        if (shareUrl == null){
            shareUrl = "";
        }
        CopyText.copyText(mContext, shareUrl);
        ToastUtils.showToast("复制成功");
        //埋点
        String topicName = "";
        if(mPostDetailData.getTopics() != null && mPostDetailData.getTopics().size() > 0) {
            TopicBean topicBean = mPostDetailData.getTopics().get(0);
            topicName = topicBean.getTitle();
        }
        StatisticsManager.getInstance().onGlobalShare("","article",
                "copy", mPostDetailData.getId(), null,
                mPostDetailData.getGame_community() == null? "" : mPostDetailData.getGame_community().getName(), topicName,
                mPostDetailData.getMember().getUserId(), 0, shareUrl);
    }

    @Override
    public void onClickDelete() {

    }

    @Override
    public void onClickSave2Local() {

    }

    @Override
    public void onClickCollectVideo() {

    }

    @Override
    public void onNoLikeVideo() {

    }

    @Override
    public void scrollFromLeft2Right() {

    }

    @Override
    public void scrollFromRight2Left() {
    }

    @Override
    public void on2Public() {

    }

    @Override
    public void on2Private() {

    }

    @Override
    public void onClickWXCircleShare() {
        shareAppByType(0);
    }

    @Override
    public void onClickWXShare() {
        shareAppByType(1);
    }

    @Override
    public void onClickQQShare() {
        shareAppByType(2);
    }

    @Override
    public void onClickQQZoneShare() {
        shareAppByType(3);
    }

    @Override
    public void onClickSinaShare() {
        shareAppByType(4);
    }

    /**
     * Types 0 to 4 map to WeChat timeline, WeChat chat, QQ, QQ Zone and Weibo. Any other value
     * sends nothing but is still logged, with an empty platform. mShareUtils must already exist;
     * onClickShare creates it.
     */
    private void shareAppByType(int shareType){
        if (mPostDetailData == null) {
            return;
        }
        String title = mPostDetailData.getTitle();
        // HTML tags are stripped so the share text is plain.
        String content = StringUitls.filterHtmlStr(mPostDetailData.getContent());
        String url = mPostDetailData.getShare_url();
        if (url == null) {
            url = "";
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
        String platform = "";
        switch (shareType) {
            case 0:
                mShareUtils.sendToWeiXin(title, url, content, bitmap, 1);
                platform="wechat_timeline";
                break;
            case 1:
                mShareUtils.sendToWeiXin(title, url, content, bitmap, 0);
                platform="wechat";
                break;
            case 2:
                mShareUtils.shareToQQ(title, content, url, "https://cdn.app.example/icon.png", 2);
                platform="qq";
                break;
            case 3:
                mShareUtils.shareToQQ(title, content, url, "https://cdn.app.example/icon.png", 1);
                platform="qzone";
                break;
            case 4:
                mShareUtils.shareToSina(this, title, content, url, "https://cdn.app.example/icon.png");
                platform="sina";
                break;
        }
        //埋点
        String topicName = "";
        if(mPostDetailData.getTopics() != null && mPostDetailData.getTopics().size() > 0) {
            TopicBean topicBean = mPostDetailData.getTopics().get(0);
            topicName = topicBean.getTitle();
        }
        StatisticsManager.getInstance().onGlobalShare("","article",
                platform, mPostDetailData.getId(), null,
                mPostDetailData.getGame_community() == null? "" : mPostDetailData.getGame_community().getName(), topicName,
                mPostDetailData.getMember().getUserId(), 0, url);
        // Tells the presenter a share was made; this runs after the share was started, not after
        // it finished.
        mPresenter.onPostShare(mPostDetailData.getId());
    }

    @Override
    public void onHtmlContentItemClick(int type, int position, String text) {
        //点击事件监听内容中的图片，视频等内容
        if (type == 0) {
            Intent intent = new Intent(this, ZoomImageActivity.class);
            intent.putExtra("position", position);
            List<String> imageList = mPostDetailData.getImages();
            if (imageList.isEmpty()){
                return ;
            }
            List<String> list = new ArrayList<>();
            list.addAll(imageList);
            // For posts of type 1 the first image is dropped: images a, b, c become b, c, while
            // the position passed stays as given.
            if (mPostDetailData.getType()==1){
                list.remove(0);
            }
            // When no images are left, the img src values are taken from the HTML content instead;
            // empty src values are skipped.
            if (list.size()==0){
                Document document = Jsoup.parse(mPostDetailData.getContent());
                Elements images = document.getElementsByTag("img");
                if (!images.isEmpty()) {
                    for (Element element : images) {
                        String imgUrl = element.attributes().get("src");
                        if (!TextUtils.isEmpty(imgUrl)) {
                            list.add(imgUrl);
                        }
                    }
                }
            }
            intent.putExtra("urlList", (Serializable) list);
            startActivity(intent);
            overridePendingTransition(R.anim.in_zoom_in, R.anim.in_zoom_out);
        } else if (type == 1) {
            mPresenter.getVideoDetail(text);
        } else if (type == 2) {
            mPresenter.getPostDetail(Integer.parseInt(text), true);
        }
    }

    @Override
    public void getVideoDetailSuccess(VideoInfo videoInfo, String videoId) {
        // Only a status of 0 opens the player, as list type 3 with the given id; any other status
        // shows the not-found message.
        int status = VideoInfoStatusUtils.getInstance().getVideoInfoStatus(videoInfo);
        if (status != 0) {
            ToastUtils.showToast("视频不存在或被删除");
            return;
        }
        Intent intent = new Intent(this, VideoPlaylistActivity.class);
        intent.putExtra("intent_video_list_type", 3);
        intent.putExtra("video_id", videoId);
        intent.putExtra("intent_is_from_video", false);
        startActivity(intent);
    }

    @Override
    public void getVideoDetailFailed(String msg) {
        ToastUtils.showToast("视频不存在或被删除");
    }

    @Override
    public void updateAttentionUser(long userId, AttentionInfo attentionInfo) {
        StatisticsManager.getInstance().onFollowUser(pageName, attentionInfo.isFollowed()?1:0,
                "article",
                null, mPostDetailData.getId(), mPostDetailData.getMember().getUserId());
        String followStatus = attentionInfo.getIsMutualFollow();
        mPostDetailData.setFollowStatus(followStatus);
        updateAttentionTextStatus();
        LiveDataBus.get().with("praisePostEvent")
                .setValue(new PostInfoEvent(mPostDetailData));
        LiveDataBus.get().with("updateAttentionStatusEvent")
                .setValue(new UpdateAttentionStatusEvent(userId, followStatus));
    }

    @Override
    public void updateReportList(int type, List<ReportItemBean> list) {
        if (type == 5) {
            postReportList.addAll(list);
        } else {
            commentReportList.addAll(list);
        }
    }

    @Override
    public void showSubmitSuccessView(int type, String check_text) {
        ToastUtils.showToast("提交成功");
        if (type == 5) {
            sendReportData("article", check_text);
        } else {
            sendReportData("article_comment", check_text);
        }
    }

    private void sendReportData (String type, String check_text) {
        String topicName = "";
        if(mPostDetailData.getTopics() != null && mPostDetailData.getTopics().size() > 0) {
            TopicBean topicBean = mPostDetailData.getTopics().get(0);
            topicName = topicBean.getTitle();
        }
        StatisticsManager.getInstance().onSendReport(pageName, type,null,
                mPostDetailData.getGame_community()== null?"":mPostDetailData.getGame_community().getName(),
                topicName,mPostDetailData.getId(), mPostDetailData.getMember().getUserId(),
                check_text);
    }

    private void updateAttentionTextStatus() {
        // Uses the same visibility rule as initPostData; for posts of type 1, header row 0 is
        // redrawn as well.
        if (mPostDetailData.getMember().getId() == UserInfo.getInstance().getId()) {
            cl_attention.setVisibility(View.GONE);
        } else {
            String followStatus = mPostDetailData.getFollowStatus();
            if ("0".equals(followStatus) || "1".equals(followStatus)) {
                cl_attention.setVisibility(View.GONE);
            } else {
                cl_attention.setVisibility(View.VISIBLE);
            }
        }
        if (mPostDetailData.getType() == 1) {
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onItemClick(View view) {
        // The tapped row's index is read from its tag; the submit button turns active once a
        // reason is selected and grey again when the selection is cleared.
        mReportAdatper.setReportItemChecked((Integer) view.getTag(R.id.tag_position));
        if (mReportAdatper.getSelectPosition() == -1) {
            tv_commit.setTextColor(Color.parseColor("#9094A6"));
            tv_commit.setBackgroundResource(R.drawable.shape_video_report_uncheck);
        } else {
            tv_commit.setTextColor(Color.parseColor("#0E1821"));
            tv_commit.setBackgroundResource(R.drawable.shape_bg_no_login);
        }
    }

    private void skipToPostActivty() {
    }

    @Override
    public void onFingerScrollEnd() {
    }

    @Override
    public void onLoadFinished(boolean isHaveContent) {
        if (isShowComment) {
            recycler_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scroolToPosition(1);
                }
            },500);
        }
    }

    /**
     * 将传入的position位置滚动到屏幕的最上面
     */
    private void scroolToPosition(int position) {
        // An offset of 0 puts the row's top edge at the top of the list.
        layoutManager.scrollToPositionWithOffset(position,0);
    }
}
