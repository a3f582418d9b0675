/*
 * Feeds a RecyclerView with a mixed list of posts and videos. A row may also show a grid of top
 * posts and a grid of topics, and it ends with an optional best comment. The owner replaces or
 * appends pages through refreshData. Binding calls onPreLoadMore a few rows before the end, so the
 * next page can be requested early. Every row inflates one layout that holds both a post block and
 * a video block, and bindBodyHolderData shows or hides each section on every bind because holders
 * are reused across rows of either type. All row controls send their clicks through the holder's
 * onClick to one OnItemClickListener, together with the adapter position.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.CommonUtils;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.CustomLineFeedTextView;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.prefecture.bean.PrefectureContentData;
import com.renrovan.topgamers.prefecture.bean.TopicDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GamePrefectureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Backing list. It starts empty and is only cleared, appended to or updated in place, never
     * reassigned.
     */
    private List<PrefectureContentData> mList = new ArrayList<PrefectureContentData>();
    /**
     * Size of mList after the last refreshData. It is the start position for the next appended
     * range.
     */
    private int mLastIndex;
    /**
     * Single receiver for every click the holders forward. While it is null, clicks are ignored.
     */
    private OnItemClickListener mListener;

    /**
     * Called when the sixth row from the end is bound. While it is null, no preload request is
     * made.
     */
    private OnPreLoadMoreListener onPreLoadMoreListener;


    public GamePrefectureAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the root's layout params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_game_prefecture_item, parent, false);
        // viewType is ignored, so every row gets the same holder type. That is what makes the cast
        // in onBindViewHolder hold.
        return new GamePrefectureViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GamePrefectureViewHolder holder = (GamePrefectureViewHolder) viewHolder;
        bindBodyHolderData(holder, position);
    }

    /**
     * Each optional view is set in both branches of its condition because a recycled holder keeps
     * whatever a previous row left on it.
     */
    private void bindBodyHolderData(final GamePrefectureViewHolder holder, int position) {
        // The position is stored on the row view so code that holds only the view can find its
        // row. It is rewritten on every bind because the holder moves between positions.
        holder.itemView.setTag(R.id.tag_item_position, position);

        PrefectureContentData data = mList.get(position);
        // A non-null list shows the top-post grid, even when the list is empty. A new
        // TopPostAdapter is created on every bind rather than reusing the previous one.
        if (data.getTopPostList() != null) {
            holder.rl_top_list.setVisibility(View.VISIBLE);
            TopPostAdapter postAdapter = new TopPostAdapter(mContext, data.getTopPostList());
            holder.top_post_recyclerview.setAdapter(postAdapter);
        } else {
            holder.rl_top_list.setVisibility(View.GONE);
        }


        // Same rule for topics: a non-null topic bean shows the three-column grid with its list,
        // again with a fresh adapter per bind.
        if (data.getTopicBean() != null) {
            holder.rl_topic.setVisibility(View.VISIBLE);
            List<TopicDetailBean> list = data.getTopicBean().getList();
            PrefectureTopicAdapter adapter = new PrefectureTopicAdapter(mContext, list);
            holder.topic_recyclerview.setAdapter(adapter);
        } else {
            holder.rl_topic.setVisibility(View.GONE);
        }

        // Whichever branch runs fills this, and the best-comment section below displays it, so
        // posts and videos share one display path.
        MarqueeBean bestComment = null;

        // The post branch reads getMember() with no null check, so every post needs a member
        // object. A video without a member shows no name part and the default avatar.
        if (data.getType() == 1) {
            holder.cl_post.setVisibility(View.VISIBLE);
            holder.cl_video.setVisibility(View.GONE);
            final PostInfo postInfo = mList.get(position).getPost();
            holder.tv_post_name.setText(postInfo.getMember().getNickName());
            holder.tv_post_title.setText(postInfo.getTitle());
            String postContent = StringUitls.filterHtmlStr(postInfo.getContent());
            holder.tv_post_content.setText(postContent);

            // The sizing is queued with post so it runs after this bind instead of during it, when
            // a freshly inflated view may still report a width of 0.
            holder.cl_post.post(new Runnable() {
                @Override
                public void run() {
                    // three images per row
                    int itemWidth = (holder.cl_post.getWidth() - CommonUtils.dip2px(mContext, 40)) / 3;
                    int itemHeight = itemWidth * 9 / 16;


                    //设置宽高比例16:9
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_post1.getLayoutParams();
                    lp.width = itemWidth;
                    lp.height = itemHeight;
                    holder.iv_post1.setLayoutParams(lp);
                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.iv_post2.getLayoutParams();
                    lp2.width = itemWidth;
                    lp2.height = itemHeight;
                    holder.iv_post2.setLayoutParams(lp2);
                    RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) holder.iv_post3.getLayoutParams();
                    lp3.width = itemWidth;
                    lp3.height = itemHeight;
                    holder.iv_post3.setLayoutParams(lp3);

                    // A null or empty image list hides the picture strip. With one or two images
                    // the unused slots are hidden, and with three or more only the first three are
                    // shown.
                    if (postInfo.getImages() != null && postInfo.getImages().size() > 0) {
                        holder.cl_post_pic.setVisibility(View.VISIBLE);
                        if (postInfo.getImages().size() == 1) {
                            holder.iv_post1.setVisibility(View.VISIBLE);
                            holder.iv_post2.setVisibility(View.GONE);
                            holder.iv_post3.setVisibility(View.GONE);
                            GlideUtil.loadCommentBitmap(mContext, postInfo.getImages().get(0), holder.iv_post1);
                        } else if (postInfo.getImages().size() == 2) {
                            holder.iv_post1.setVisibility(View.VISIBLE);
                            holder.iv_post2.setVisibility(View.VISIBLE);
                            holder.iv_post3.setVisibility(View.GONE);
                            GlideUtil.loadCommentBitmap(mContext, postInfo.getImages().get(0), holder.iv_post1);
                            GlideUtil.loadCommentBitmap(mContext, postInfo.getImages().get(1), holder.iv_post2);
                        } else {
                            holder.iv_post1.setVisibility(View.VISIBLE);
                            holder.iv_post2.setVisibility(View.VISIBLE);
                            holder.iv_post3.setVisibility(View.VISIBLE);
                            GlideUtil.loadCommentBitmap(mContext, postInfo.getImages().get(0), holder.iv_post1);
                            GlideUtil.loadCommentBitmap(mContext, postInfo.getImages().get(1), holder.iv_post2);
                            GlideUtil.loadCommentBitmap(mContext, postInfo.getImages().get(2), holder.iv_post3);
                        }
                    } else {
                        holder.cl_post_pic.setVisibility(View.GONE);
                    }
                }
            });


            bestComment = postInfo.getBestComment();

            GlideUtil.loadCircleImageView(mContext, postInfo.getMember().getAvatar(), holder.iv_avatar2);
            // The avatar widget overlay is shown only when a widget URL exists. Otherwise resource
            // 0 clears the image, so a recycled holder does not keep the previous row's overlay.
            if (!TextUtil.isEmpty(postInfo.getMember().getAvatarWidget())) {
                holder.iv_avatar_weight2.setVisibility(View.VISIBLE);
                GlideUtil.loadImageNoCompress(mContext, postInfo.getMember().getAvatarWidget(), holder.iv_avatar_weight2);
            } else {
                holder.iv_avatar_weight2.setImageResource(0);
                holder.iv_avatar_weight2.setVisibility(View.GONE);
            }

            // The praise button is shared by post and video rows, so each branch must set its
            // icon.
            holder.tv_praise.setImageResource(postInfo.isLiked() ? R.drawable.icon_prefecture_priase_click : R.drawable.icon_prefecture_praise);

            //是否关注
            if (!"0".equals(postInfo.getIsFollowed())
                    && !"1".equals(postInfo.getIsFollowed())
                    && UserInfo.getInstance().getId() != postInfo.getMember().getId()) {
                holder.tv_attention2.setVisibility(View.VISIBLE);
                holder.rl_avatar2.setBackgroundResource(R.drawable.shape_prefecture_attention_bg);
            } else {
                holder.tv_attention2.setVisibility(View.GONE);
                holder.rl_avatar2.setBackground(null);
            }

            // Counts go through String.valueOf because TextView.setText(int) would treat the
            // number as a string resource id.
            holder.tv_comment_count.setText(String.valueOf(postInfo.getComments()));
            holder.tv_praise_count.setText(String.valueOf(postInfo.getLikes()));

        } else {
            holder.cl_post.setVisibility(View.GONE);
            holder.cl_video.setVisibility(View.VISIBLE);
            // Unlike the post branch, the member may be null here, and each later use checks for
            // that.
            VideoInfo videoInfo = mList.get(position).getVideo();
            bestComment = videoInfo.getBestComment();
            holder.video_player.setVideoPath(videoInfo.getVideo());
            // The thumbnail is shown again only when the player's tag is null or empty. The
            // holder's onPlaying callback hides it once playback starts.
            if (TextUtils.isEmpty((String) holder.video_player.getTag())) {
                holder.iv_thumbImageView.setVisibility(View.VISIBLE);
            }
            GlideUtil.loadImage(mContext, videoInfo.getCover(), holder.iv_thumbImageView);
            holder.iv_thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            //是否关注
            if (!"0".equals(videoInfo.getFollowStatus())
                    && !"1".equals(videoInfo.getFollowStatus())) {
                holder.tv_attention.setVisibility(View.VISIBLE);
                holder.rl_avatar.setBackgroundResource(R.drawable.shape_prefecture_attention_bg);
            } else {
                holder.tv_attention.setVisibility(View.GONE);
                holder.rl_avatar.setBackground(null);
            }

            holder.tv_praise.setImageResource(videoInfo.isPraise() ? R.drawable.icon_prefecture_priase_click : R.drawable.icon_prefecture_praise);

            // The caption is passed as a list of up to two parts, name then title. For example,
            // nickname "abc" with title "xyz" gives ["abc: ", "xyz"], and an empty nickname gives
            // " : ".
            List<SpannableStringBuilder> list = new ArrayList<>();
            if (videoInfo.getMember() != null) {
                String memberName = "";
                if (TextUtils.isEmpty(videoInfo.getMember().getNickName())) {
                    memberName = " : ";
                } else {
                    memberName = videoInfo.getMember().getNickName() + ": ";
                }

                SpannableStringBuilder nameBuffer = new SpannableStringBuilder(memberName);
                ForegroundColorSpan namespan = new ForegroundColorSpan(Color.parseColor("#00ffdf"));
                // onClick is empty, so a tap on the name starts no action from this adapter.
                ClickableSpan clickNameable = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        //去掉下划线
                        ds.setUnderlineText(false);
                    }
                };
                // Both spans cover the whole name segment, separator included. INCLUSIVE_EXCLUSIVE
                // means text inserted at the start of the segment takes the spans, but text
                // inserted at its end does not.
                nameBuffer.setSpan(namespan, 0, memberName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                nameBuffer.setSpan(clickNameable, 0, memberName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                list.add(nameBuffer);
            }

            String title = videoInfo.getTitle();
            // A null or empty title adds no part, so a video with neither member nor title passes
            // an empty list.
            if (!TextUtils.isEmpty(title)) {
                list.add(new SpannableStringBuilder(title));
            }

            holder.tv_name_content.setText(list);
            holder.tv_comment_count.setText(String.valueOf(videoInfo.getComments()));
            holder.tv_praise_count.setText(String.valueOf(videoInfo.getPraises()));

            GlideUtil.loadCircleImageView(mContext, videoInfo.getMember() == null ? null : videoInfo.getMember().getAvatar(), holder.iv_avatar);
            if (videoInfo.getMember() != null && !TextUtil.isEmpty(videoInfo.getMember().getAvatarWidget())) {
                holder.iv_avatar_weight.setVisibility(View.VISIBLE);
                GlideUtil.loadImageNoCompress(mContext, videoInfo.getMember().getAvatarWidget(), holder.iv_avatar_weight);
            } else {
                holder.iv_avatar_weight.setImageResource(0);
                holder.iv_avatar_weight.setVisibility(View.GONE);
            }
        }


        // The comment object is stored as a tag on its praise button, so a click listener given
        // that view can read back the comment bound to this row.
        if (bestComment != null) {
            holder.divinecomment_praise.setTag(R.id.tag_item_bestcomment, bestComment);
            holder.divinecomment_praise.setVisibility(View.VISIBLE);
            holder.divinecomment_tips.setVisibility(View.VISIBLE);
            holder.divinecomment_avatar_name.setVisibility(View.VISIBLE);
            holder.divinecomment_content.setVisibility(View.VISIBLE);
            holder.divinecomment_praise_count.setVisibility(View.VISIBLE);
            holder.divinecomment_praise.setVisibility(View.VISIBLE);
            holder.divinecomment_rank.setVisibility(View.VISIBLE);
            holder.divinecomment_avatar.setVisibility(View.VISIBLE);
            GlideUtil.loadCircleImageView(mContext, bestComment.getMemberAvatar(), holder.divinecomment_avatar);
            if (!TextUtil.isEmpty(bestComment.getAvatarWidget())) {
                holder.divinecomment_avatar_weight.setVisibility(View.VISIBLE);
                GlideUtil.loadImageNoCompress(mContext, bestComment.getAvatarWidget(), holder.divinecomment_avatar_weight);
            } else {
                holder.divinecomment_avatar_weight.setImageResource(0);
                holder.divinecomment_avatar_weight.setVisibility(View.GONE);
            }
            holder.divinecomment_avatar_name.setText(bestComment.getMemberName());
            String content = bestComment.getContext();
            holder.divinecomment_content.setText(content);
            holder.divinecomment_praise_count.setText(String.valueOf(bestComment.getSupportCount()));
            // isDot chooses between the two praise icons for the comment.
            holder.divinecomment_praise.setImageResource(bestComment.isDot() ? R.drawable.icon_bullet_add_d : R.drawable.icon_bullet_add_n);
            if (bestComment.getLevelBean() != null) {
                GlideUtil.loadImageNoCompress(mContext, bestComment.getLevelBean().getLevelImg(), holder.divinecomment_rank);
            }

        } else {
            // The widget overlay is hidden here as well, since the visible branch may have shown
            // it for an earlier row.
            holder.divinecomment_praise.setVisibility(View.GONE);
            holder.divinecomment_tips.setVisibility(View.GONE);
            holder.divinecomment_avatar_name.setVisibility(View.GONE);
            holder.divinecomment_content.setVisibility(View.GONE);
            holder.divinecomment_praise_count.setVisibility(View.GONE);
            holder.divinecomment_praise.setVisibility(View.GONE);
            holder.divinecomment_rank.setVisibility(View.GONE);
            holder.divinecomment_avatar.setVisibility(View.GONE);
            holder.divinecomment_avatar_weight.setVisibility(View.GONE);
        }



        // This fires when the row six from the end is bound; with 20 rows, binding position 14
        // triggers it. With fewer than 6 rows it never fires, and binding that row again, for
        // example after scrolling back, fires it again.
        if (position == mList.size() - 6) {
            if (onPreLoadMoreListener != null) {
                onPreLoadMoreListener.onPreLoadMore();
            }
        }
    }


    /**
     * Either replaces everything or appends a page. list must be non-null, since addAll throws on
     * null. For example, with 10 rows, appending 5 reports an insertion at 10 of count 5, and
     * mLastIndex becomes 15.
     */
    public void refreshData(List<PrefectureContentData> list, boolean isForRefresh) {
        if (isForRefresh) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            mList.addAll(list);
            // The new range is reported as inserted, since those positions did not exist before.
            notifyItemRangeInserted(mLastIndex, list.size());
        }
        mLastIndex = mList.size();
    }



    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * The video is replaced in place without notifying the RecyclerView, so the row shows it only
     * at its next bind unless the caller notifies.
     */
    public void resetItemData(VideoInfo videoInfo, int position) {
        mList.get(position).setVideo(videoInfo);
    }

    /**
     * Post counterpart of resetItemData, with the same need for the caller to notify.
     */
    public void resetPostData(PostInfo postInfo, int position) {
        mList.get(position).setPost(postInfo);
    }


    /**
     * position comes from getAdapterPosition and can be RecyclerView.NO_POSITION (-1) if the row
     * is clicked while a layout change is pending.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }


    public class GamePrefectureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.video_player)
        MyVideoPlayer video_player;
        @BindView(R.id.iv_thumbImageView)
        ImageView iv_thumbImageView;
        @BindView(R.id.iv_avatar)
        CircleImageView iv_avatar;
        @BindView(R.id.cl_post)
        View cl_post;
        @BindView(R.id.cl_video)
        View cl_video;
        @BindView(R.id.tv_post_name)
        TextView tv_post_name;
        @BindView(R.id.tv_post_title)
        TextView tv_post_title;
        @BindView(R.id.tv_post_content)
        TextView tv_post_content;
        @BindView(R.id.iv_avatar_weight2)
        ImageView iv_avatar_weight2;
        @BindView(R.id.iv_avatar2)
        CircleImageView iv_avatar2;
        @BindView(R.id.iv_post1)
        ImageView iv_post1;
        @BindView(R.id.iv_post2)
        ImageView iv_post2;
        @BindView(R.id.iv_post3)
        ImageView iv_post3;
        @BindView(R.id.cl_post_pic)
        View cl_post_pic;
        @BindView(R.id.rl_circle_avatar2)
        View rl_circle_avatar2;
        @BindView(R.id.tv_attention2)
        TextView tv_attention2;
        @BindView(R.id.divinecomment_avatar)
        CircleImageView divinecomment_avatar;
        @BindView(R.id.divinecomment_avatar_weight)
        ImageView divinecomment_avatar_weight;
        @BindView(R.id.divinecomment_avatar_name)
        TextView divinecomment_avatar_name;
        @BindView(R.id.divinecomment_rank)
        ImageView divinecomment_rank;
        @BindView(R.id.divinecomment_tips)
        ImageView divinecomment_tips;
        @BindView(R.id.divinecomment_content)
        TextView divinecomment_content;
        @BindView(R.id.divinecomment_praise)
        ImageView divinecomment_praise;
        @BindView(R.id.divinecomment_praise_count)
        TextView divinecomment_praise_count;
        @BindView(R.id.iv_avatar_weight)
        ImageView iv_avatar_weight;
        @BindView(R.id.tv_name_content)
        CustomLineFeedTextView tv_name_content;
        @BindView(R.id.tv_praise_count)
        TextView tv_praise_count;
        @BindView(R.id.tv_comment_count)
        TextView tv_comment_count;
        @BindView(R.id.tv_attention)
        TextView tv_attention;
        @BindView(R.id.rl_avatar)
        RelativeLayout rl_avatar;
        @BindView(R.id.rl_avatar2)
        RelativeLayout rl_avatar2;
        @BindView(R.id.tv_share)
        ImageView tv_share;
        @BindView(R.id.tv_comment)
        ImageView tv_comment;
        @BindView(R.id.tv_praise)
        ImageView tv_praise;
        @BindView(R.id.rl_topic)
        RelativeLayout rl_topic;
        @BindView(R.id.topic_recyclerview)
        RecyclerView topic_recyclerview;
        @BindView(R.id.rl_top_list)
        RelativeLayout rl_top_list;
        @BindView(R.id.top_post_recyclerview)
        RecyclerView top_post_recyclerview;
        @BindView(R.id.cl_rootview)
        View cl_rootview;
        /**
         * Same view as the inherited itemView. holder.itemView inside the adapter resolves to this
         * field, so it must be assigned before any bind.
         */
        private View itemView;

        public GamePrefectureViewHolder(View itemView) {
            super(itemView);
            // This must run first, because the lines below dereference the fields it fills.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // Layout managers are attached once per holder, while adapters are replaced on every
            // bind. The topic grid has three columns and the top-post grid two.
            topic_recyclerview.setLayoutManager(new CustomGridLayoutManager(mContext, 3));
            top_post_recyclerview.setLayoutManager(new CustomGridLayoutManager(mContext, 2));
            // Every listed control routes to this holder's onClick, so the item listener must tell
            // the sources apart by the view it receives.
            tv_share.setOnClickListener(this);
            tv_comment.setOnClickListener(this);
            tv_praise.setOnClickListener(this);
            iv_avatar.setOnClickListener(this);
            tv_attention.setOnClickListener(this);
            divinecomment_praise.setOnClickListener(this);
            divinecomment_avatar.setOnClickListener(this);
            divinecomment_avatar_name.setOnClickListener(this);

            rl_circle_avatar2.setOnClickListener(this);
            tv_attention2.setOnClickListener(this);
            iv_post1.setOnClickListener(this);
            iv_post2.setOnClickListener(this);
            iv_post3.setOnClickListener(this);
            cl_post.setOnClickListener(this);
            video_player.setOnClickListener(this);

            // Of these callbacks, only onPlaying acts; it hides the thumbnail cover that the bind
            // may have shown.
            video_player.setOnPlayInfoListener(new MyVideoPlayer.OnPlayInfoListener() {
                @Override
                public void onBufferingProgressChanged(int arg0) {

                }

                @Override
                public void onBufferingEnd() {

                }

                @Override
                public void onBufferingStart() {

                }

                @Override
                public void onAutoCompletion() {

                }

                @Override
                public void onCompletion() {

                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onPauseing() {

                }

                @Override
                public void onPlayProgressChanged(int position) {

                }

                @Override
                public void onPlaying() {
                    iv_thumbImageView.setVisibility(View.GONE);
                }
            });

        }

        @Override
        public void onClick(View v) {
            // Forwards the clicked view and the current adapter position rather than the position
            // captured at bind, so moves after binding are reflected.
            if (mListener != null) {
                mListener.OnItemClick(v, getAdapterPosition());
            }
        }

    }
}
