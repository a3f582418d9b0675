/*
 * Shows a list of VideoInfo items in one item layout that holds a portrait copy and a landscape
 * "_land" copy of every control. onBindViewHolder fills both copies with the same title spans,
 * topic, counts, collect and praise icons, avatar and follow state. It tags the clickable views
 * with their position and sends their clicks through the adapter's onClick to the one listener
 * given to setMenuClickListener. Each holder wires a bullet list and two progress seekbars that
 * mirror each other; they report drags with positions derived from the attached MyVideoPlayer's
 * duration. attachPreview must run before any holder is created.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.CommonUtils;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.CustomLineFeedTextView;
import com.renrovan.topgamers.commen.view.CustomSeekBar;
import com.renrovan.topgamers.commen.view.LoadingLineView;
import com.renrovan.topgamers.commen.view.LoveView;
import com.renrovan.topgamers.commen.widget.SpaceItemDecoration;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.user.api.UserApi;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VideoPlayRecyclerViewAdapter extends RecyclerView.Adapter<VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Player used by every holder, both for its orientation at creation and for its duration while
     * the user drags. The holder constructor dereferences it, so it must be set before
     * onCreateViewHolder runs.
     */
    private MyVideoPlayer mPreview;

    /**
     * Created once in the constructor from ModuleFactory. It is used only to open a user's page
     * when a mention in a title is clicked, and that call is skipped if the field is null.
     */
    private UserApi mUserApi;

    /**
     * The adapter's own list. getVideoList hands out this same instance, so changes made through
     * it bypass the notify calls in refreshData.
     */
    private List<VideoInfo> mData = new ArrayList<>();//data list
    /**
     * Written only by setPreviewPlayType, where every branch assigns 0, and read back through
     * getVideoScaleType.
     */
    private int mVideoPlayType = 0;//video scaleType
    private boolean mIsFullScreen;
    /**
     * One-shot position whose thumbnail is hidden on its next bind. A value of -1 means no
     * position, and the bind resets it to -1 after use.
     */
    private int mNoVisibleThumbImageViewPosition = -1;
    private OnLongClickPreviewListener onLongClickPreviewListener;
    private OnDragProgressSeekBarListener onDragProgressSeekBarListener;
    private OnClickScreenListener onClickScreenListener;
    private OnUpdateIsUserFollow onUpdateIsUserFollow;
    private OnUpdateIsPraiseLisetener onUpdateIsPraiseLisetener;
    private BulletAdapter.OnClickBulletItemListener onClickBulletItemListener;

    private int mType;
    /**
     * 0 selects the landscape overlay in showOrHiddenViewByIsHorizontal and landscape mode on the
     * player in the holder constructor. Any other value is treated as portrait.
     */
    private int orientationType = 1;// 1竖屏
    /**
     * Counts created holders; its only use is in the log line of onCreateViewHolder.
     */
    private int count;
    private OnPreLoadMoreListener onPreLoadMoreListener;
    /**
     * Single receiver for every click that onClick forwards.
     */
    private View.OnClickListener onClickListener;

    /**
     * Keeps the context for inflating layouts, loading images and converting dp, and fetches the
     * user API used for mention clicks.
     */
    public VideoPlayRecyclerViewAdapter(Context context) {
        this.mContext = context;
        mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
    }

    /**
     * Must be called before the RecyclerView creates holders, because VideoPlayRecyclerViewHolder
     * calls mPreview in its constructor.
     */
    public void attachPreview(MyVideoPlayer preview) {
        this.mPreview = preview;
    }

    public void setOnLongClickPreviewListener(OnLongClickPreviewListener onLongClickPreviewListener) {
        this.onLongClickPreviewListener = onLongClickPreviewListener;
    }

    public void setOnDragProgressSeekBarListener(OnDragProgressSeekBarListener onDragProgressSeekBarListener) {
        this.onDragProgressSeekBarListener = onDragProgressSeekBarListener;
    }

    public void setOnClickScreenListener(OnClickScreenListener onClickScreenListener) {
        this.onClickScreenListener = onClickScreenListener;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    /**
     * This listener receives clicks on all views registered in onBindViewHolder. The praise,
     * label, comment, name, share, collect and avatar views carry R.id.tag_position. The
     * attention, pause/play and topic views are registered without that tag, so the listener must
     * not read a position from them.
     */
    public void setMenuClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public void setOnUpdateIsUserFollow(OnUpdateIsUserFollow onUpdateIsUserFollow) {
        this.onUpdateIsUserFollow = onUpdateIsUserFollow;
    }

    public void setOnUpdateIsPraiseLisetener(OnUpdateIsPraiseLisetener onUpdateIsPraiseLisetener) {
        this.onUpdateIsPraiseLisetener = onUpdateIsPraiseLisetener;
    }

    /*弹幕item点击回调*/
    public void setOnClickBulletItemListener(BulletAdapter.OnClickBulletItemListener onClickBulletItemListener) {
        this.onClickBulletItemListener = onClickBulletItemListener;
    }

    /*旋转屏幕*/
    public void setScreenOritation(int orientationType) {
        this.orientationType = orientationType;
    }

    @Override
    public VideoPlayRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.i(TAG, "onCreateViewHolder" + count++);
        return new VideoPlayRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_video_play_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoPlayRecyclerViewHolder holder, int position) {
        // Stores the holder on its root view so code that only has itemView can get the holder
        // back.
        holder.itemView.setTag(holder);
        VideoInfo item = mData.get(position);
        // A null entry returns before any view is touched, so the recycled holder keeps whatever
        // it showed for its previous item.
        if (item == null) return;
        // Labels start hidden. showOrHiddenViewByIsHorizontal shows them again only when the
        // screen is not full and the item has an advertisement.
        holder.cl_lable.setVisibility(View.GONE);
        holder.cl_lable_land.setVisibility(View.GONE);
        showOrHiddenViewByIsHorizontal(holder, item);
        // member may be null; the nickname and avatar code below both check it before use.
        VideoInfo.MemberBean member = item.getMember();
        setPreviewPlayType(holder, item);
        String indexImage = item.getIndexImage();
        Log.i(TAG, "IndexImage: " + indexImage);
        // Consumes the one-shot position. For example, after
        // setNoVisibltThumbImageViewPosition(4), binding position 4 hides the thumbnail and resets
        // the field to -1, so a later bind of 4 shows it again.
        if (position == mNoVisibleThumbImageViewPosition) {
            holder.iv_thumbImageView.setVisibility(View.GONE);
            mNoVisibleThumbImageViewPosition = -1;
        } else {
            holder.iv_thumbImageView.setVisibility(View.VISIBLE);
        }
        // The thumbnail image is requested only when VideoInfoStatusUtils accepts the item;
        // otherwise no load is started here.
        if (VideoInfoStatusUtils.getInstance().isVideoOk(item, true, false, false)) {
            GlideUtil.loadImage(mContext, indexImage, holder.iv_thumbImageView);
        }
        // Replaced on every bind. A single or double tap on the video area is forwarded to the
        // screen listener if one is set.
        holder.love_rl.setDoubleClickCallback(new LoveView.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                if (onClickScreenListener != null) {
                    onClickScreenListener.onDoubleClickScreen();
                }
            }

            @Override
            public void onSingClick() {
                if (onClickScreenListener != null) {
                    onClickScreenListener.onSingleClickScreen();
                }
            }
        });
        // Holds at most one entry, the title. An empty or null title leaves the list empty, and
        // both content views still receive it.
        List<SpannableStringBuilder> builders = new ArrayList<>();
        String string = item.getTitle();
        if (!TextUtils.isEmpty(string)) {
            List<AtBulletBean> ats = item.getAts();
            // When the title has mentions, KeywordUtil builds spans whose clicks open the
            // mentioned user's page via atpart.getTo(). Those spans react only because
            // LinkMovementMethod is installed on both text views below.
            if (ats != null && !ats.isEmpty())
                builders.add(KeywordUtil.getAtTextSpanString(string, ats, new KeywordUtil.PartOnClickListener() {
                    @Override
                    public void onPartClick(AtBulletBean atpart) {
                        if (mUserApi != null) {
                            mUserApi.startUserCenterView(mContext, atpart.getTo());
                        }
                    }
                }));
            else builders.add(new SpannableStringBuilder(string));
        }

        if (item.getTopics() != null && !item.getTopics().isEmpty()) {
            // Only the first topic is shown, wrapped in '#'. A topic titled "Speedrun" becomes
            // "#Speedrun#". An empty title hides both topic views, the same as having no topics.
            final VideoInfo.TopicBean bean = item.getTopics().get(0);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.tv_topic.setVisibility(View.VISIBLE);
                holder.tv_topic.setText("#" + bean.getTitle() + "#");

                holder.tv_topic_land.setVisibility(View.VISIBLE);
                holder.tv_topic_land.setText("#" + bean.getTitle() + "#");
            } else {
                holder.tv_topic.setVisibility(View.GONE);
                holder.tv_topic_land.setVisibility(View.GONE);
            }

        } else {
            holder.tv_topic.setVisibility(View.GONE);
            holder.tv_topic_land.setVisibility(View.GONE);
        }

        // Falls back to an empty string when member is null or has no nickname, so a recycled
        // holder does not keep the previous item's name.
        holder.tv_name.setText(member == null || TextUtils.isEmpty(member.getNickName()) ? "" : member.getNickName());
        holder.tv_name.setTag(R.id.tag_position, position);
        holder.tv_name_land.setText(member != null && !TextUtils.isEmpty(member.getNickName()) ? member.getNickName() : "");
        holder.tv_name_land.setTag(R.id.tag_position, position);
        holder.tv_content.setText(builders);
        holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());


        holder.tv_content_land.setText(builders);
        holder.tv_content_land.setMovementMethod(LinkMovementMethod.getInstance());

        // Negative counts are shown as "0". The same clamp applies to praises and shares below,
        // and each value is written to both the portrait and the landscape view.
        holder.tv_comment.setText(String.valueOf(item.getComments() > 0 ? item.getComments() : 0)); // 评论
        holder.tv_comment_count_land.setText(String.valueOf(item.getComments() > 0 ? item.getComments() : 0)); // 评论

        holder.tv_like.setText(String.valueOf(item.getPraises() > 0 ? item.getPraises() : 0)); // 点赞
        holder.tv_praise_land.setText(String.valueOf(item.getPraises() > 0 ? item.getPraises() : 0)); // 点赞

        holder.tv_share_count.setText(String.valueOf(item.getShares() > 0 ? item.getShares() : 0)); // 分享数量
        holder.tv_share_count_land.setText(String.valueOf(item.getShares() > 0 ? item.getShares() : 0)); // 分享数量

        // The collect icon and label are set in both orientations from the item's collect status,
        // choosing between the collected and uncollected drawables and texts.
        if (item.getCollectStatus()) {
            holder.iv_collect.setImageResource(R.drawable.icon_collect_c);
            holder.tv_collect_status.setText("已收藏");

            holder.iv_collect_land.setImageResource(R.drawable.icon_collect_c);
            holder.tv_collect_land.setText("已收藏");
        } else {
            holder.iv_collect.setImageResource(R.drawable.icon_collect_n);
            holder.tv_collect_status.setText("收藏");

            holder.iv_collect_land.setImageResource(R.drawable.icon_collect_n);
            holder.tv_collect_land.setText("收藏");
        }

        // Initial praise icons come from item.isPraise(). When the user is logged in, the
        // isUserPraise callback below receives the same two ImageViews and may change them.
        holder.btn_praise.setImageResource(item.isPraise() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        holder.iv_praise_land.setImageResource(!item.isPraise() ? R.drawable.icon_community_new_praise_n : R.drawable.icon_community_new_praise_c);

        if (member != null) {
            GlideUtil.loadCircleImageView(mContext, member.getAvatar(), holder.img_amount);
            GlideUtil.loadCircleImageView(mContext, member.getAvatar(), holder.img_amount_land);
        }
        // With an avatar widget, the widget image is loaded and the avatar padding removed.
        // Without one, the widget image is cleared with resource 0 and a 1dp padding is applied,
        // so recycled holders do not keep the previous frame or padding.
        if (member != null && !TextUtil.isEmpty(member.getAvatarWidget())) {
            GlideUtil.loadImageNoCompress(mContext, member.getAvatarWidget(), holder.iv_avator_widget);
            GlideUtil.loadImageNoCompress(mContext, member.getAvatarWidget(), holder.iv_avator_widget_land);
            holder.img_amount.setPadding(0, 0, 0, 0);
            holder.img_amount_land.setPadding(0, 0, 0, 0);
        } else {
            holder.iv_avator_widget.setImageResource(0);
            holder.iv_avator_widget_land.setImageResource(0);

            int paddingSize = AutoSizeUtils.dp2px(mContext, 1);
            holder.img_amount.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            holder.img_amount_land.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        }

        // When not logged in, the follow button is always shown. When logged in, it is hidden for
        // the user's own video or a null member. For anyone else's video, it is shown only while
        // getFollowStatus is empty, and the callback gets the position and both views to resolve
        // the status.
        if (isLogin()) {
            if (member != null && member.getId() != UserInfo.getInstance().getId()) {
                //如果login;video 没有关注
                holder.cl_attention.setVisibility(TextUtils.isEmpty(item.getFollowStatus()) ? View.VISIBLE : View.GONE);
                holder.cl_attention_land.setVisibility(TextUtils.isEmpty(item.getFollowStatus()) ? View.VISIBLE : View.GONE);
                if (TextUtils.isEmpty(item.getFollowStatus())) {
                    if (onUpdateIsUserFollow != null) {
                        onUpdateIsUserFollow.isUserFollow(position, holder.cl_attention, holder.cl_attention_land);
                    }
                }
            } else {
                holder.cl_attention.setVisibility(View.GONE);
                holder.cl_attention_land.setVisibility(View.GONE);
            }
            // Called on every logged-in bind, with the item and both praise icons.
            if (onUpdateIsPraiseLisetener != null) {
                onUpdateIsPraiseLisetener.isUserPraise(mData.get(position), holder.btn_praise, holder.iv_praise_land);
            }
        } else {
            holder.cl_attention.setVisibility(View.VISIBLE);
            holder.cl_attention_land.setVisibility(View.VISIBLE);
        }
        // Every click below goes to this adapter's onClick, which only forwards to the menu
        // listener. The position tag lets that listener find the item in getVideoList.
        holder.cl_praise.setOnClickListener(this);
        holder.cl_praise.setTag(R.id.tag_position, position);

        holder.cl_praise_land.setOnClickListener(this);
        holder.cl_praise_land.setTag(R.id.tag_position, position);
        holder.cl_lable.setOnClickListener(this);
        holder.cl_lable.setTag(R.id.tag_position, position);
        holder.cl_lable_land.setOnClickListener(this);
        holder.cl_lable_land.setTag(R.id.tag_position, position);
        holder.cl_comment.setOnClickListener(this);
        holder.cl_comment.setTag(R.id.tag_position, position);

        holder.cl_comment_land.setOnClickListener(this);
        holder.cl_comment_land.setTag(R.id.tag_position, position);
        holder.tv_name.setOnClickListener(this);
        holder.tv_name.setTag(R.id.tag_position, position);

        holder.tv_name_land.setOnClickListener(this);
        holder.tv_name_land.setTag(R.id.tag_position, position);

        holder.cl_share.setOnClickListener(this);
        holder.cl_share.setTag(R.id.tag_position, position);
        holder.cl_share_land.setOnClickListener(this);
        holder.cl_share_land.setTag(R.id.tag_position, position);
        holder.cl_collect.setOnClickListener(this);
        holder.cl_collect.setTag(R.id.tag_position, position);
        holder.cl_collect_land.setOnClickListener(this);
        holder.cl_collect_land.setTag(R.id.tag_position, position);
        holder.img_amount.setOnClickListener(this);
        holder.img_amount.setTag(R.id.tag_position, position);
        holder.img_amount_land.setOnClickListener(this);
        holder.img_amount_land.setTag(R.id.tag_position, position);

        // These views are registered without a position tag on this bind.
        holder.cl_attention.setOnClickListener(this);
        holder.cl_attention_land.setOnClickListener(this);

        holder.iv_right_pause_play.setOnClickListener(this);
        holder.iv_right_pause_play_land.setOnClickListener(this);
        holder.tv_topic.setOnClickListener(this);
        holder.tv_topic_land.setOnClickListener(this);


        // Asks for more data when the third-from-last item is bound; with 20 items, that happens
        // at position 17. The check is an exact match, so with fewer than 3 items the target index
        // is negative and no preload fires.
        if (position == mData.size() - 3) { //预加载
            if (onPreLoadMoreListener != null) {
                onPreLoadMoreListener.onPreLoadMore();
            }
        }

    }

    /**
     * Sets the thumbnail scale type and mVideoPlayType. Full screen, wide videos and tall videos
     * (width less than height) all end with FIT_CENTER and 0. A null holder returns without
     * changes.
     */
    public void setPreviewPlayType(VideoPlayRecyclerViewHolder holder, VideoInfo item) {
        if (holder == null) return;
        if (mIsFullScreen) {
            mVideoPlayType = 0;
            holder.iv_thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            boolean isHengping = true;
            // Exceptions thrown by the size getters are printed, and the video is then treated as
            // wide.
            try {
                if (item != null) {
                    if (item.getWidth() < item.getHeight()) {//说明：当前是竖屏视频
                        isHengping = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isHengping) {
                mVideoPlayType = 0;
                holder.iv_thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                mVideoPlayType = 0;
                holder.iv_thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }


    /**
     * 按全屏和横竖屏显示或隐藏菜单
     *
     * @param holder
     * @param item
     */
    private void showOrHiddenViewByIsHorizontal(VideoPlayRecyclerViewHolder holder, VideoInfo item) {
        // In full screen, hides both portrait menus and the landscape overlay and leaves the
        // labels as the caller set them, which is hidden. Otherwise, orientationType decides which
        // menu set shows, and the label appears in both copies only for items with an
        // advertisement, showing its title.
        if (mIsFullScreen) {
            holder.include_layout_home_menu.setVisibility(View.GONE);
            holder.include_layout_bottom_menu.setVisibility(View.GONE);
            holder.cl_landscape_view.setVisibility(View.GONE);

        } else {
            if (orientationType == 0) {
                holder.include_layout_home_menu.setVisibility(View.GONE);
                holder.include_layout_bottom_menu.setVisibility(View.GONE);
                holder.cl_landscape_view.setVisibility(View.VISIBLE);
            } else {
                holder.include_layout_home_menu.setVisibility(View.VISIBLE);
                holder.include_layout_bottom_menu.setVisibility(View.VISIBLE);
                holder.cl_landscape_view.setVisibility(View.GONE);
            }
            //显示标签
            if (item.getAdvertisement() != null) {
                holder.cl_lable.setVisibility(View.VISIBLE);
                holder.tv_label_name.setText(item.getAdvertisement().getTitle());

                holder.cl_lable_land.setVisibility(View.VISIBLE);
                holder.tv_label_name_land.setText(item.getAdvertisement().getTitle());
            } else {
                holder.cl_lable.setVisibility(View.GONE);
                holder.cl_lable_land.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // mData is set at construction and never reassigned in this class, but a null list would
        // still count as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Size of the list just before the last append in refreshData.
     */
    private int mLastVideoCount;

    /**
     * true replaces the whole list and rebinds everything; false appends the new items after the
     * existing ones. data must not be null, because List.addAll throws NullPointerException on a
     * null argument.
     */
    public void refreshData(List<VideoInfo> data, boolean isPullDownToRefreshed) {
        if (isPullDownToRefreshed) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        } else {// 加载更多
            // The old size is the index of the first appended item. For example, 10 existing items
            // make the appended range start at 10.
            mLastVideoCount = mData.size();
            mData.addAll(data);
            notifyItemRangeChanged(mLastVideoCount, mData.size());
        }
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Only stores the flag. Visible rows change on their next bind, through
     * showOrHiddenViewByIsHorizontal and setPreviewPlayType.
     */
    public void setFullScreen(boolean fullScreen) {
        mIsFullScreen = fullScreen;
    }

    /**
     * Logged in means an AccountInfo instance exists and its user id is not 0.
     */
    protected boolean isLogin() {
        return AccountInfo.getInstance() != null && AccountInfo.getInstance().getUserId() != 0;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onLongClickPreviewListener != null) {
            int position = (int) v.getTag(R.id.tag_position);
            onLongClickPreviewListener.onLongClickPreview(position);
            return true;
        }
        return false;
    }

    /**
     * Viewholder
     */
    public class VideoPlayRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.love_rl)
        public LoveView love_rl;
        @BindView(R.id.danmu_recycler)
        public RecyclerView danmu_recycler;

        @BindView(R.id.img_amount)
        public ImageView img_amount;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_topic)
        public TextView tv_topic;
        @BindView(R.id.tv_content)
        public CustomLineFeedTextView tv_content;
        @BindView(R.id.btn_praise)
        public ImageView btn_praise;
        @BindView(R.id.tv_like)
        public TextView tv_like;
        @BindView(R.id.btn_bullet)
        public ImageView btn_bullet;
        @BindView(R.id.tv_comment)
        public TextView tv_comment;
        @BindView(R.id.iv_thumbImageView)
        public ImageView iv_thumbImageView;
        @BindView(R.id.include_layout_home_menu)
        public View include_layout_home_menu;
        @BindView(R.id.include_layout_bottom_menu)
        public View include_layout_bottom_menu;
        @BindView(R.id.cl_avatar)
        public View cl_avatar;
        @BindView(R.id.cl_seek)
        public View cl_seek;
        //以上竖屏

        @BindView(R.id.loading_view)
        public LoadingLineView loading_view;
        @BindView(R.id.iv_right_pause_play)
        public ImageView iv_right_pause_play;
        @BindView(R.id.iv_switch)
        public ImageView iv_switch;
        @BindView(R.id.iv_avator_widget)
        public ImageView iv_avator_widget;

        @BindView(R.id.progress_seekbar)
        public CustomSeekBar progress_seekbar;
        @BindView(R.id.buffer_seekbar)
        public SeekBar buffer_seekbar;

        @BindView(R.id.fullscreen_progress)
        public View fullscreen_progress;
        @BindView(R.id.fullscreen_progress_seekbar)
        public SeekBar fullscreen_progress_seekbar;
        @BindView(R.id.fullscreen_loading_view)
        public LoadingLineView fullscreen_loading_view;
        @BindView(R.id.fullscreen_buffering_seekbar)
        public SeekBar fullscreen_buffering_seekbar;
        @BindView(R.id.ll_time)
        public View ll_time;
        @BindView(R.id.tv_current_time)
        public TextView tv_current_time;
        @BindView(R.id.tv_duration_time)
        public TextView tv_duration_time;

        @BindView(R.id.cl_share)
        public View cl_share;
        @BindView(R.id.tv_share_count)
        public TextView tv_share_count;
        @BindView(R.id.cl_collect)
        public View cl_collect;
        @BindView(R.id.iv_collect)
        public ImageView iv_collect;
        @BindView(R.id.tv_collect_status)
        public TextView tv_collect_status;
        @BindView(R.id.cl_praise)
        public View cl_praise;
        @BindView(R.id.cl_comment)
        public View cl_comment;

        @BindView(R.id.cl_lable)
        public View cl_lable;
        @BindView(R.id.iv_lable)
        public ImageView iv_lable;
        @BindView(R.id.tv_label_name)
        public TextView tv_label_name;

        @BindView(R.id.cl_attention)
        public View cl_attention;
        @BindView(R.id.tv_attention)
        public TextView tv_attention;
        @BindView(R.id.tv_attention_tips)
        public TextView tv_attention_tips;
        @BindView(R.id.iv_add)
        public View iv_add;


        @BindView(R.id.cl_landscape_view)
        public View cl_landscape_view;// 横屏状态
        @BindView(R.id.img_amount_land)
        public ImageView img_amount_land;
        @BindView(R.id.iv_avator_widget_land)
        public ImageView iv_avator_widget_land;
        @BindView(R.id.tv_name_land)
        public TextView tv_name_land;
        @BindView(R.id.cl_attention_land)
        public View cl_attention_land;
        @BindView(R.id.iv_add_land)
        public View iv_add_land;
        @BindView(R.id.tv_attention_land)
        public TextView tv_attention_land;

        @BindView(R.id.cl_share_land)
        public View cl_share_land;
        @BindView(R.id.tv_share_count_land)
        public TextView tv_share_count_land;
        @BindView(R.id.cl_comment_land)
        public View cl_comment_land; // 评论横屏
        @BindView(R.id.tv_comment_count_land)
        public TextView tv_comment_count_land;
        @BindView(R.id.cl_collect_land)
        public View cl_collect_land;// 收藏 横屏
        @BindView(R.id.tv_collect_land)
        public TextView tv_collect_land;
        @BindView(R.id.iv_collect_land)
        public ImageView iv_collect_land;

        @BindView(R.id.cl_praise_land)
        public View cl_praise_land;// 点赞 横屏
        @BindView(R.id.iv_praise_land)
        public ImageView iv_praise_land;
        @BindView(R.id.tv_praise_land)
        public TextView tv_praise_land;

        @BindView(R.id.tv_content_land)
        public CustomLineFeedTextView tv_content_land;

        @BindView(R.id.cl_lable_land)
        public View cl_lable_land;
        @BindView(R.id.tv_topic_land)
        public TextView tv_topic_land;
        @BindView(R.id.tv_label_name_land)
        public TextView tv_label_name_land;
        @BindView(R.id.iv_lable_land)
        public ImageView iv_lable_land;

        @BindView(R.id.iv_right_pause_play_land)
        public ImageView iv_right_pause_play_land;


        @BindView(R.id.buffer_seekbar_land)
        public SeekBar buffer_seekbar_land;
        @BindView(R.id.progress_seekbar_land)
        public CustomSeekBar progress_seekbar_land;
        @BindView(R.id.loading_view_land)
        public LoadingLineView loading_view_land;
        @BindView(R.id.tv_current_time_land)
        public TextView tv_current_time_land;
        @BindView(R.id.tv_duration_time_land)
        public TextView tv_duration_time_land;
        /**
         * Last seek target computed from a user drag on either progress bar. Both bars write it
         * and both report it when the drag stops.
         */
        private long seekPostion;

        public VideoPlayRecyclerViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields; everything below relies on them being non-null.
            ButterKnife.bind(this, itemView);
            // Uses the adapter's orientation at creation time: 0 stays 0, and any other value
            // becomes 1.
            mPreview.setScreenOritation(orientationType == 0 ? 0 : 1);

            //danmuRecycler;
            danmu_recycler.setLayoutManager(new CustomGridLayoutManager(mContext, 3, GridLayoutManager.HORIZONTAL, false));
            BulletAdapter bulletAdapter = new BulletAdapter(mContext);
            danmu_recycler.setAdapter(bulletAdapter);
            danmu_recycler.addItemDecoration(new SpaceItemDecoration(0, CommonUtils.dip2px(mContext, 3)));
            danmu_recycler.setNestedScrollingEnabled(false);
            bulletAdapter.setOnClickBulletItemListener(onClickBulletItemListener);

            iv_switch.setOnClickListener(this);
            ((SimpleItemAnimator) danmu_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
            // Returning false leaves touch handling to the seekbar itself, so dragging still
            // works.
            progress_seekbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });

            progress_seekbar_land.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });

            progress_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags with non-zero progress are handled, and progress is used as
                    // a percentage of the player's duration. Example: duration 200000 at progress
                    // 25 gives 200000 * 25 / 100 = 50000.
                    if (fromUser) {
                        if (progress != 0) {
                            seekPostion = (long) (mPreview.getDuration() * progress * 1.0f / 100);
                            seekBar.setProgress(progress);
                            // Mirrors the value to the landscape bar and updates both time labels,
                            // so both orientations show the same position.
                            progress_seekbar_land.setProgress(progress);
                            tv_current_time.setText(DateUtil.stampToDate(String.valueOf(seekPostion)));
                            tv_current_time_land.setText(DateUtil.stampToDate(String.valueOf(seekPostion)));
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Tells the listener a drag began, before any seek is reported.
                    if (onDragProgressSeekBarListener != null)
                        onDragProgressSeekBarListener.onDragStart();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Reports the position computed during the drag, once, when the finger lifts.
                    if (onDragProgressSeekBarListener != null)
                        onDragProgressSeekBarListener.onDragProgressSeekBar(seekBar, seekPostion);
                }
            });

            // Landscape twin of the listener above; it writes the same seekPostion and mirrors the
            // value to the portrait bar.
            progress_seekbar_land.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        if (progress != 0) {
                            seekPostion = (long) (mPreview.getDuration() * progress * 1.0f / 100);
                            seekBar.setProgress(progress);
                            progress_seekbar.setProgress(progress);
                            tv_current_time.setText(DateUtil.stampToDate(String.valueOf(seekPostion)));
                            tv_current_time_land.setText(DateUtil.stampToDate(String.valueOf(seekPostion)));
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (onDragProgressSeekBarListener != null)
                        onDragProgressSeekBarListener.onDragStart();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (onDragProgressSeekBarListener != null)
                        onDragProgressSeekBarListener.onDragProgressSeekBar(seekBar, seekPostion);
                }
            });

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 (NO_POSITION) while the holder is detached or pending
            // layout, so the range check drops such clicks.
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size()) return;
            VideoInfo item = mData.get(position);
            if (item == null) return;
            // Only iv_switch is registered to this holder listener. It asks the screen listener to
            // rotate.
            if (view.getId() == R.id.iv_switch) {
                if (onClickScreenListener != null) {
                    onClickScreenListener.onSwitchScreen();
                }
            }
        }
    }

    /**
     * Drag events from either progress bar: onDragStart fires when a drag begins, then
     * onDragProgressSeekBar fires when it ends, carrying the computed seek position.
     */
    public interface OnDragProgressSeekBarListener {
        void onDragStart();

        void onDragProgressSeekBar(SeekBar seekBar, long seekPostion);
    }

    public interface OnClickScreenListener {
        void onSwitchScreen();  // 旋转屏幕

        void onSingleClickScreen();

        void onDoubleClickScreen();
    }

    /**
     * Receives the item position and both attention views, so the implementation can update their
     * visibility once the follow status is known.
     */
    public interface OnUpdateIsUserFollow {
        void isUserFollow(int index, View clAttention, View clAttentionLand);
    }

    /**
     * Receives the bound item and both praise icons, which the implementation may update.
     */
    public interface OnUpdateIsPraiseLisetener {
        void isUserPraise(VideoInfo videoInfo, ImageView iv_praise, ImageView iv_praise_land);
    }

    /**
     * Called with the value of R.id.tag_position read from the long-pressed view.
     */
    public interface OnLongClickPreviewListener {
        void onLongClickPreview(int position);
    }


    /**
     * Returns the value last set by setPreviewPlayType.
     */
    public int getVideoScaleType() {
        return mVideoPlayType;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<VideoInfo> getVideoList() {
        return mData;
    }

    /**
     * Does not trigger a rebind; the position is consumed the next time it is bound.
     */
    public void setNoVisibltThumbImageViewPosition(int position) {
        this.mNoVisibleThumbImageViewPosition = position;
    }

    /**
     * Stores the page type in mType.
     */
    public void setPageType(int mType) {
        this.mType = mType;
    }
}
