/*
 * Feeds a RecyclerView whose row 0 is a post body shown in a rich-text WebView editor, followed by
 * one row per top-level comment in mData. Adapter position n maps to comment index n-1, and
 * holders report getAdapterPosition()-1 through every listener except the head's topic click and
 * the pack-up callback. The head HTML is parsed and loaded once, until setWebViewNeedRefresh
 * clears the flag. refreshHeadData, refreshData and showCommentEmptyNumber supply data and notify.
 * Each comment row owns a nested PostSecondCommentAdapter whose callbacks are forwarded with the
 * parent comment index, and the chosen sort order lives in a static field shared by all instances.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbelix.editor.view.RichEditor;
import com.obbelix.editor.view.RichEditorNew;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.MyLinkedMovementMethod;
import com.renrovan.topgamers.framework.base.BaseApplication;
import com.renrovan.topgamers.framework.utils.NetWorkUtil;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.adapter.PostSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 主贴详情及评论区
 */
public class PostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RichEditor.AfterInitialLoadListener {
    /**
     * View types are chosen purely by position: only position 0 is the head, and every later
     * position is a comment row.
     */
    private final int POST_DETAIL_HEAD = 0;
    private final int POST_DETAIL_BODY = 1;
    /**
     * Holds only comments, never the head, which is why getItemCount adds one. refreshData stores
     * the caller's list itself, so getCommentList hands back that same object.
     */
    private List<MarqueeBean> mData;
    private Context mContext;
    /**
     * Shown in the count text of every comment row. refreshCount changes it without notifying, so
     * visible rows show the new number only when rebound.
     */
    private int mTotalCommentCount;
    private SecClickListener mSecClickListener;
    private OnLongClickBulletItemListener onLongClickBulletItemListener; //子贴长按事件
    private OnLoadFinishedListener onLoadFinishedListener; //WebView加载完毕监听
    private PostInfo mHeadData; //头视图数据
    private PostSecondCommentAdapter.OnClickSecondBulletListener onClickSecondBulletListener; //二级评论的点击事件
    private PostSecondCommentAdapter.OnLongClickSecondBulletListener onLongClickSecondBulletListener;//二级长按事件
    private OnContenItemClickListener onContenItemClickListener; //内容点击事件 (富文本部分)

    /**
     * 0 means sort by hot, 1 means sort by date. Because it is static, every adapter instance
     * shares it, and constructing a new adapter resets it to 0. Holder clicks set it and
     * bindBodyHolderData reads it to colour the sort labels.
     */
    private static int clickType;

    public void setSecClickListener(SecClickListener secClickListener) {
        mSecClickListener = secClickListener;
    }

    public void setOnLongClickBulletItemListener(OnLongClickBulletItemListener onLongClickBulletItemListener) {
        this.onLongClickBulletItemListener = onLongClickBulletItemListener;
    }

    public void setOnLoadFinishedListener(OnLoadFinishedListener onLoadFinishedListener) {
        this.onLoadFinishedListener = onLoadFinishedListener;
    }

    public void setOnClickSecondBulletListener(PostSecondCommentAdapter.OnClickSecondBulletListener onClickSecondBulletListener) {
        this.onClickSecondBulletListener = onClickSecondBulletListener;
    }

    public void setOnLongClickSecondBulletListener(PostSecondCommentAdapter.OnLongClickSecondBulletListener onLongClickSecondBulletListener) {
        this.onLongClickSecondBulletListener = onLongClickSecondBulletListener;
    }

    public void setOnContenItemClickListener(OnContenItemClickListener onContenItemClickListener) {
        this.onContenItemClickListener = onContenItemClickListener;
    }

    /**
     * Starting with an empty list makes getItemCount return 1, so the head row can be shown before
     * any comments arrive.
     */
    public PostDetailAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        clickType = 0;
    }

    /**
     * position is a comment index, and the +1 converts it to the adapter position of that row. A
     * sonPosition of -1 asks for the whole comment to flash; any other value is handed to the
     * row's reply adapter to highlight one reply.
     */
    public void showHignLightItem(int position, int sonPosition) {
        mHighLightPosition = position;
        mHighLightSonPosition = sonPosition;
        notifyItemRangeChanged(position+1, 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return POST_DETAIL_HEAD;
        } else {
            return POST_DETAIL_BODY;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both holders capture mSecClickListener when created, so setSecClickListener must be
        // called before the first holders are made. Otherwise they keep a null listener.
        if (viewType == POST_DETAIL_HEAD) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_post_detail_head, parent, false);
            return new PostDetailHeadHolder(headView, mSecClickListener);
        } else {
            View bodyView = LayoutInflater.from(mContext).inflate(R.layout.layout_post_detail_body, parent, false);
            return new PostDetailBodyHolder(bodyView, mSecClickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Storing the holder as the item view's tag lets code holding only the row view get back
        // to its holder.
        holder.itemView.setTag(holder);
        if (position == 0) {
            bindHeadHolderData((PostDetailHeadHolder) holder);
        } else {
            // Subtracting 1 skips the head row. For example, adapter position 3 binds
            // mData.get(2).
            bindBodyHolderData((PostDetailBodyHolder) holder, position - 1);
        }
    }

    /**
     * True once the head HTML has been handed to the editor. It stops later rebinds of row 0 from
     * reloading the WebView, and only setWebViewNeedRefresh resets it.
     */
    private boolean isWebViewLoaded;
    /**
     * Both values are comment and reply indices, with -1 meaning nothing is highlighted. They are
     * set by showHignLightItem and consumed while binding.
     */
    private int mHighLightPosition = -1; //子贴高亮显示
    private int mHighLightSonPosition = -1;

    /**
     * 头布局数据绑定
     */
    private void bindHeadHolderData(final PostDetailHeadHolder holder) {
        // Without head data the head row keeps its inflated defaults until refreshHeadData
        // supplies a PostInfo.
        if (mHeadData == null) {
            return;
        }
        if (!isWebViewLoaded) { //WebView只加载一次
            //禁止富文本内容编辑
            holder.mEditor.setInputEnabled(false);
            // API 24 and above get 36 px of bottom padding, while API 23 and below get 56 px.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                holder.mEditor.setPadding(0, 0, 0, 36);
            } else {
                holder.mEditor.setPadding(0, 0, 0, 56);//6.0及以下加大底部填充
            }
            holder.mEditor.setBackgroundColor(Color.parseColor("#0A1117"));
            holder.mEditor.setEditorFontColor(Color.parseColor("#B5B8B9"));
            holder.mEditor.setEditorFontSize(16);
            initEditorListener(holder);

            //连续多于三个的空行压缩为三个
            Document content = Jsoup.parse(mHeadData.getContent().replaceAll("(<p><br></p>)\\1{3,}", "$1$1$1"));

            //给没有样式的img增加样式 宽度自适应
            Elements img = content.getElementsByTag("img");//获取到所有img元素
            if (!img.isEmpty()) {
                for (Element element : img) {
                    // jsoup returns an empty string for a missing attribute, so this catches
                    // images with no style or an empty one. Images that already have a style keep
                    // it untouched.
                    if (TextUtils.isEmpty(element.attributes().get("style"))) {
                        element.attr("style", "max-width:100%;display:block;padding-top:20px;margin-bottom:20px;");
                    }
                }
            }
            // toString on the body element gives its outer HTML, so the markup passed to the
            // editor includes the body tag itself.
            String body = content.body().toString();
            holder.mEditor.setHtml(body);
            // Load completion arrives in onAfterInitialLoad, which forwards it to
            // onLoadFinishedListener.
            holder.mEditor.setOnInitialLoadListener(this); //WebView加载完成回调

            isWebViewLoaded = true;
        }

        // The fields below are refreshed on every bind, unlike the editor content, so
        // refreshHeadData updates titles, cover and topic even while the WebView stays loaded.
        holder.tv_title.setText(mHeadData.getTitle());
        holder.tv_article_title.setText(mHeadData.getTitle());
        // Type 1 shows the cover layout and loads the first image, so such a post must carry at
        // least one image. Every other type shows the plain title.
        if (mHeadData.getType() == 1) { //图文
            holder.tv_title.setVisibility(View.GONE);
            holder.iv_cover.setVisibility(View.VISIBLE);
            holder.tv_article_title.setVisibility(View.VISIBLE);
            holder.cover_bg.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(mContext, mHeadData.getImages().get(0), holder.iv_cover);
        } else { //纯文本
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.iv_cover.setVisibility(View.GONE);
            holder.tv_article_title.setVisibility(View.GONE);
            holder.cover_bg.setVisibility(View.GONE);
        }

        // Only the first topic is shown, wrapped in hash marks. For example, a topic titled RPG
        // displays as #RPG#.
        if (mHeadData.getTopics() != null && !mHeadData.getTopics().isEmpty()) {
            holder.cl_topic.setVisibility(View.VISIBLE);
            holder.tv_post_topic.setText("#" + mHeadData.getTopics().get(0).getTitle() + "#");
        } else {
            holder.cl_topic.setVisibility(View.GONE);
        }
    }

    /**
     * Routes taps inside the HTML to onContenItemClickListener with a media code: images send 0,
     * posts 2 and videos 1. Image taps pass null instead of the URL, so the listener must work
     * from the position.
     */
    private void initEditorListener(final PostDetailHeadHolder holder) {
        holder.mEditor.setOnClickImageTagListener(new RichEditor.OnClickImageTagListener() {
            @Override
            public void onClick(String imageUrl, int position) { //网络图片
                if (onContenItemClickListener != null) {
                    onContenItemClickListener.onHtmlContentItemClick(0, position, null);
                }
            }
        });

        holder.mEditor.setOnClickPostTagListener(new RichEditor.OnClickPostTagListener() {
            @Override
            public void onClick(String postId, int position) {
                if (onContenItemClickListener != null) {
                    onContenItemClickListener.onHtmlContentItemClick(2, position, postId);
                }
            }
        });

        holder.mEditor.setOnClickVideoTagListener(new RichEditor.OnClickVideoTagListener() {
            @Override
            public void onClick(String videoId, int position) {
                if (onContenItemClickListener != null) {
                    onContenItemClickListener.onHtmlContentItemClick(1, position, videoId);
                }
            }
        });
    }

    /**
     * 评论项数据绑定
     *
     * @param viewHolder
     * @param position 评论在列表中的位置
     */
    private void bindBodyHolderData(final PostDetailBodyHolder viewHolder, final int position) {
        // A single entry flagged isOnlyShowNumbers is the placeholder added by
        // showCommentEmptyNumber. Its row shows only the count bar and returns before any comment
        // field is read.
        if (mData.size() == 1) {
            if (mData.get(0).isOnlyShowNumbers()) {
                viewHolder.cl_comment.setVisibility(View.GONE);
                viewHolder.cl_comment_bar.setVisibility(View.VISIBLE);
                return;
            } else {
                viewHolder.cl_comment.setVisibility(View.VISIBLE);
                viewHolder.cl_comment_bar.setVisibility(View.GONE);
            }
        } else {
            viewHolder.cl_comment.setVisibility(View.VISIBLE);
            viewHolder.cl_comment_bar.setVisibility(View.GONE);
        }

        // The sort bar appears only on the first comment row. Every other row hides it so recycled
        // holders don't carry it along.
        if(position == 0){
            viewHolder.cl_bar.setVisibility(View.VISIBLE);
        }else {
            viewHolder.cl_bar.setVisibility(View.GONE);
        }

        // The active sort label gets the accent colour and the other label gets translucent white.
        if(clickType==0){
            viewHolder.tv_sort_hot.setTextColor(Color.parseColor("#00FFDF"));
            viewHolder.tv_sort_date.setTextColor(Color.parseColor("#99FFFFFF"));
        }else {
            viewHolder.tv_sort_date.setTextColor(Color.parseColor("#00FFDF"));
            viewHolder.tv_sort_hot.setTextColor(Color.parseColor("#99FFFFFF"));
        }

        final MarqueeBean marqueeBean = mData.get(position);

        viewHolder.tv_comments_num.setText(String.valueOf(mTotalCommentCount));

        GlideUtil.loadCircleImageView(mContext, marqueeBean.getMemberAvatar(), viewHolder.img_ava);

        //头像挂件
        if (!StringUtil.isEmpt(marqueeBean.getAvatarWidget())) {
            GlideUtil.loadImageNoCompress(mContext, marqueeBean.getAvatarWidget(), viewHolder.iv_one_comment_avator_weight);
        } else {
            viewHolder.iv_one_comment_avator_weight.setImageResource(0);
        }
        viewHolder.tv_name.setText(marqueeBean.getMemberName());

        if (marqueeBean.getLevelBean() != null) {
            GlideUtil.loadImageNoCompress(mContext, marqueeBean.getLevelBean().getLevelImg(), viewHolder.iv_rank);
        }

        // The list ends up with exactly one entry: the plain text when there are no mentions,
        // otherwise the text with clickable mention spans from KeywordUtil.
        List<SpannableStringBuilder> ssbs = new ArrayList<>();
        List<AtBulletBean> at_contents = marqueeBean.getAt_contents();

        if (at_contents == null || at_contents.isEmpty()) {
            ssbs.add(new SpannableStringBuilder(marqueeBean.getContext()));
        } else {
            SpannableStringBuilder ssb = KeywordUtil.getAtTextSpanString(marqueeBean.getContext(), at_contents, new KeywordUtil.PartOnClickListener() {
                @Override
                public void onPartClick(AtBulletBean atBulletBean) {
                    // A mention of the logged-in user opens AccountActivity; any other user opens
                    // UserCenterActivity with the id passed as a string extra named userId.
                    if (UserInfo.getInstance().getId() == atBulletBean.getTo()) {
                        Intent intent = new Intent(mContext, AccountActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, UserCenterActivity.class);
                        intent.putExtra("userId", String.valueOf(atBulletBean.getTo()));
                        mContext.startActivity(intent);
                    }
                }
            });

            // The movement method is needed for the clickable mention spans to receive taps. It is
            // only installed when mentions exist.
            viewHolder.tv_comment.setMovementMethod(MyLinkedMovementMethod.getInstance());
            ssbs.add(ssb);
        }

        //text部分内容
        SpannableStringBuilder sp1 = new SpannableStringBuilder();//创建一个空的StringBuilder对象
        //将content的各个部分分别append到sp1中
        for (SpannableStringBuilder ssb : ssbs) {
            sp1.append(ssb);
        }
        viewHolder.tv_comment.setText(sp1);

        viewHolder.tv_count.setText("" + marqueeBean.getSupportCount());

        // isDot selects the filled praise icon at full opacity. Otherwise the outline icon is
        // used, and both icon and count drop to half opacity.
        viewHolder.img_zan.setImageResource(
                marqueeBean.isDot() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        viewHolder.img_zan.setAlpha(marqueeBean.isDot() ? 1f : 0.5f);
        viewHolder.tv_count.setAlpha(marqueeBean.isDot() ? 1f : 0.5f);

        //子贴
        PostSecondCommentAdapter adapter = (PostSecondCommentAdapter) viewHolder.rlv_second_bullet.getAdapter();

        //匹配高亮position
        adapter.setHighLightSonPosition(position!=mHighLightPosition?-1:mHighLightSonPosition);

        // The reply adapter receives this comment's replies, its floor, the value 3 and the
        // comment object itself.
        adapter.refreshData(mData.get(position).getViceReplys(), mData.get(position).getFloor(), 3, mData.get(position));
        adapter.setToMemberId(mData.get(position).getToMemberId());

        // The whole-row flash runs only when no single reply was targeted. mHighLightPosition is
        // reset immediately, before the animation, so later rebinds of this row do not replay it.
        if (position == mHighLightPosition && mHighLightSonPosition == -1) {
            mHighLightPosition = -1; //重置高亮位置
            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_comment_high_light);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewHolder.view_anim_bg.setVisibility(View.GONE);
                    viewHolder.view_anim_bg.clearAnimation();
                    mHighLightPosition = -1;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            viewHolder.view_anim_bg.setVisibility(View.VISIBLE);
            viewHolder.view_anim_bg.startAnimation(animation);
        } else {
            // Rows that are not flashing hide the overlay, so a recycled holder does not show a
            // stale highlight background.
            viewHolder.view_anim_bg.setVisibility(View.GONE);
        }
    }

    /**
     * 评论为空的时候需要展示item
     */
    public void showCommentEmptyNumber() {
        // The placeholder sets only the show-numbers flag. On an empty list it becomes comment
        // index 0, adapter row 1, which bindBodyHolderData renders as just the count bar.
        MarqueeBean marqueeBean = new MarqueeBean();
        marqueeBean.setOnlyShowNumbers(true);
        mData.add(marqueeBean);
        notifyItemChanged(1);
    }

    /**
     * 用于刷新评论数量
     */
    public void refreshCount(int totalCount) {
        mTotalCommentCount = totalCount;
    }

    /**
     * A null or empty list is stored without notifying. With null, getItemCount returns 1, so only
     * the head row remains.
     */
    public void refreshData(List<MarqueeBean> marqueeBeans, int totalCount) {
        mData = marqueeBeans;
        mTotalCommentCount = totalCount;
        if (marqueeBeans != null && marqueeBeans.size() > 0) {
            // The list may have grown or shrunk, often in place, so the old row count is not
            // known here and the whole list is reported changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Does the same as refreshData: it replaces the list by reference and notifies only when the
     * list is non-empty.
     */
    public void refreshFirstData(List<MarqueeBean> marqueeBeans, int mTotalCount) {
        mData = marqueeBeans;
        mTotalCommentCount = mTotalCount;
        if (marqueeBeans != null && marqueeBeans.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public List<MarqueeBean> getCommentList() {
        return mData;
    }

    /**
     * This rebinds row 0 only. The editor HTML is reloaded only if setWebViewNeedRefresh was
     * called first, so the WebView needs that call before this one.
     */
    public void refreshHeadData(PostInfo headData) {
        mHeadData = headData;
        notifyItemChanged(0);
    }

    /**
     * 标记WebView内容需要在下次绑定时重新加载
     */
    public void setWebViewNeedRefresh() {
        isWebViewLoaded = false;
    }

    @Override
    public int getItemCount() {
        // The extra row is the head. With no list at all, only the head is counted.
        if (mData != null) {
            return mData.size() + 1;
        }
        return 1;
    }

    @Override
    public void onAfterInitialLoad(boolean isReady) {
        if (onLoadFinishedListener != null) {
            onLoadFinishedListener.onLoadFinished(isReady);
        }
    }

    /**
     * 主贴详情头 Holder
     */
    public class PostDetailHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.editor)
        RichEditorNew mEditor;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.cover_bg)
        View cover_bg;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_article_title)
        TextView tv_article_title;
        @BindView(R.id.cl_topic)
        View cl_topic;
        @BindView(R.id.tv_post_topic)
        TextView tv_post_topic;

        private SecClickListener mSecClickListener;

        /**
         * Only the topic chip is clickable in the head, and clicks always report position 0
         * through the listener captured here.
         */
        public PostDetailHeadHolder(View itemView, SecClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mSecClickListener = listener;
            cl_topic.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mSecClickListener != null) {
                mSecClickListener.onSecClick(v, 0);
            }
        }
    }

    /**
     * 评论项 Holder
     */
    public class PostDetailBodyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView tv_name, tv_comment, tv_count;
        private ImageView img_ava;
        private ImageView img_zan;
        private ImageView iv_rank;
        @BindView(R.id.rlv_second_bullet)
        public RecyclerView rlv_second_bullet;  //二级评论
        @BindView(R.id.iv_one_comment_avator_weight)
        ImageView iv_one_comment_avator_weight;//头像挂件

        @BindView(R.id.cl_bar)
        View cl_bar;
        @BindView(R.id.tv_sort_date)
        TextView tv_sort_date;//按时间排序
        @BindView(R.id.tv_sort_hot)
        TextView tv_sort_hot;//按热度排序

        /**
         * view_anim_bg is the overlay that plays the highlight animation. bindBodyHolderData shows
         * it only while a whole-comment flash runs.
         */
        View view_anim_bg;
        View view_anim_bg2;

        private SecClickListener mSecClickListener;
        @BindView(R.id.tv_comments_num)
        TextView tv_comments_num;
        @BindView(R.id.cl_comment_bar)
        View cl_comment_bar;
        @BindView(R.id.cl_comment)
        View cl_comment;



        /**
         * ButterKnife.bind must run before initSecondBulletRecyclerView and the sort-label
         * listeners, because both use the bound fields. The praise button, the avatar and the
         * comment button all report clicks through onClick, and the comment button also reports
         * long presses.
         */
        public PostDetailBodyHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mSecClickListener = secClickListener;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_count = itemView.findViewById(R.id.tv_count);
            img_ava = itemView.findViewById(R.id.img_ava);
            img_zan = itemView.findViewById(R.id.img_zan);
            iv_rank = itemView.findViewById(R.id.iv_rank);
            view_anim_bg = itemView.findViewById(R.id.view_anim_bg);
            itemView.findViewById(R.id.btn_zan).setOnClickListener(this);
            img_ava.setOnClickListener(this);
            itemView.findViewById(R.id.btn_comment).setOnClickListener(this);
            itemView.findViewById(R.id.btn_comment).setOnLongClickListener(this);

            initSecondBulletRecyclerView();
            tv_sort_date.setOnClickListener(this);
            tv_sort_hot.setOnClickListener(this);
        }

        /**
         * Nested scrolling is disabled so the reply list scrolls with the outer list. Each
         * forwarded callback drops the reply adapter's sonFloor and substitutes this row's comment
         * index, getAdapterPosition()-1.
         */
        private void initSecondBulletRecyclerView() {
            rlv_second_bullet.setNestedScrollingEnabled(false);
            rlv_second_bullet.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            PostSecondCommentAdapter second_bullet_adapter = new PostSecondCommentAdapter(mContext);
            rlv_second_bullet.setAdapter(second_bullet_adapter);
            second_bullet_adapter.setShowTime(false);
            second_bullet_adapter.setOnClickSecondBulletListener(new PostSecondCommentAdapter.OnClickSecondBulletListener() {
                @Override
                public void onClickUserIcon(int position) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickUserIcon(position);
                    }
                }

                @Override
                public void onClickPraiseSecondBullet(Context context, int sonFloor, int position) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickPraiseSecondBullet(context, getAdapterPosition() - 1, position);
                    }
                }

                @Override
                public void onClickLoadMoreSecondBullet(int sonFloor, int position) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickLoadMoreSecondBullet(getAdapterPosition() - 1, position);
                    }
                }

                @Override
                public void onClickReplySecondBullet(AtMemberInfo to, int sonFloor, int position, boolean isOnlyReply) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickReplySecondBullet(to, getAdapterPosition() - 1, position, isOnlyReply);
                    }
                }

                @Override
                public void onClickPackUpSecondBullet(int position) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickPackUpSecondBullet(getAdapterPosition());
                    }
                }
            });

            second_bullet_adapter.setOnLongClickSecondBulletListener(new PostSecondCommentAdapter.OnLongClickSecondBulletListener() {
                @Override
                public void onLongClickSecondBullet(int sonFloor, int position) {
                    if (onLongClickSecondBulletListener != null) {
                        onLongClickSecondBulletListener.onLongClickSecondBullet(getAdapterPosition() - 1, position);
                    }
                }
            });

        }

        /**
         * The sort labels need a network connection. Offline, a toast is shown and nothing else
         * happens; online, clickType is updated and the tap falls through to the listener. Any
         * other view goes straight to the listener with this row's comment index.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_sort_date) {
                if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext())) {
                    ToastUtils.showToast("网络不可用,请检查你的网络");
                    return;
                } else {
                    clickType = 1;
                }
            }else if (v.getId() == R.id.tv_sort_hot) {
                if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext())) {
                    ToastUtils.showToast("网络不可用,请检查你的网络");
                    return;
                } else {
                    clickType = 0;
                }
            }
            if (mSecClickListener != null) {
                mSecClickListener.onSecClick(v, getAdapterPosition() - 1);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onLongClickBulletItemListener != null) {
                onLongClickBulletItemListener.onLongClickBulletItem(v, getAdapterPosition() - 1);
                return true;
            }
            return false;
        }
    }

    /**
     * 评论长按事件
     */
    public interface OnLongClickBulletItemListener {
        /**
         * position is the comment index, already reduced by one from the adapter position.
         */
        void onLongClickBulletItem(View v, int position);
    }

    /**
     * 主贴Web内容加载完成监听
     */
    public interface OnLoadFinishedListener {
        /**
         * Receives the flag the editor reports when its first HTML load completes.
         */
        void onLoadFinished(boolean isloadSuccess);
    }

    /**
     * position and uriStr come straight from the editor's tag callbacks, except that image taps
     * always pass null for uriStr.
     */
    public interface OnContenItemClickListener {
        /**
         * 富文本中图片/视频/帖子的点击方法
         *
         * @param mediaType 媒体类型：0图片，1视频，2帖子
         * @param position
         * @param uriStr
         */
        void onHtmlContentItemClick(int mediaType, int position, String uriStr);
    }
}
