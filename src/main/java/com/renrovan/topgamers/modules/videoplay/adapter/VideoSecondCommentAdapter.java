/*
 * Shows the second-level replies under one comment in a RecyclerView and turns taps on them into
 * listener callbacks. refreshData stores the caller's list by reference, along with a floor count
 * and the parent MarqueeBean. onBindViewHolder then fills each row from that list: it adds a reply
 * prefix when needed, shows the load-more or collapse control on the last row, sets the vertical
 * line length, shows the praise state and plays a one-shot highlight. setShowTime, setToMemberId
 * and setHighLightSonPosition only take effect on later binds. The holder sends every click
 * through one onClick keyed by view id. The collapse case rewrites the shared list and the parent
 * bean in place.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.FoldTextView;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;

import java.util.ArrayList;
import java.util.List;

public class VideoSecondCommentAdapter extends RecyclerView.Adapter<VideoSecondCommentAdapter.SecondBulletViewHolder> {
    private Context mContext;
    private int defultCount = 1;
    private List<SecondLevelBulletBean> mData;
    private OnClickSecondBulletListener onClickSecondBulletListener;
    private OnLongClickSecondBulletListener onLongClickSecondBulletListener;
    /**
     * Compared with mData.size(); a value larger than the loaded count means more replies can be
     * loaded.
     */
    private int mFloors;
    private boolean isShowTime;
    private MarqueeBean parentMarqueeBean;
    private int mToMemberId;
    private int mDefaultSecondLevelBulletNum = 1;
    /**
     * Shared by all rows, so the one-second load-more debounce applies across the whole list, not
     * per row.
     */
    private long lastClickTime = 0;
    /**
     * Row to flash once on its next bind; -1 means none.
     */
    private int mHighLightSonPosition = -1;

    public void setOnClickSecondBulletListener(OnClickSecondBulletListener onClickSecondBulletListener) {
        this.onClickSecondBulletListener = onClickSecondBulletListener;
    }

    public void setOnLongClickSecondBulletListener(OnLongClickSecondBulletListener onLongClickSecondBulletListener) {
        this.onLongClickSecondBulletListener = onLongClickSecondBulletListener;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public VideoSecondCommentAdapter(Context context) {
        mContext = context;
    }

    public void setHighLightSonPosition(int highLightSonPosition) {
        mHighLightSonPosition = highLightSonPosition;
    }

    @Override
    public SecondBulletViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the layout gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_video_second_comment_item, viewGroup, false);
        return new SecondBulletViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(SecondBulletViewHolder holder, int i) {
        GlideUtil.loadCircleImageView(mContext, mData.get(i).getMemberAvatar(), holder.iv_second_bullet_user_icon);

        if (!StringUtil.isEmpt(mData.get(i).getAvatarWidget())) {
            holder.iv_second_bullet_avator_weight.setVisibility(View.VISIBLE);
            GlideUtil.loadImageNoCompress(mContext, mData.get(i).getAvatarWidget(),holder.iv_second_bullet_avator_weight);
        } else {
            // Clears the avatar widget that a recycled row may still show when this item has none.
            holder.iv_second_bullet_avator_weight.setImageResource(0);
        }
        holder.tv_second_bullet_user_nick_name.setText(mData.get(i).getMemberName());
        if (mData.get(i).getLevelBean()!=null){
            GlideUtil.loadImageNoCompress(mContext,mData.get(i).getLevelBean().getLevelImg(),holder.iv_rank);
        } else {
            // Same as above for the rank image when the item has no level.
            holder.iv_rank.setImageResource(0);
        }
        // The send time is written only when setShowTime(true) was called.
        if (isShowTime)
            holder.tv_second_bullet_send_time.setText(DateUtil.getBulletShowTime(mData.get(i).getCreateDate()));
        // Resets the fold state on each bind, because a recycled holder may have been expanded for
        // another item.
        holder.tv_second_bullet_content.setExpand(false);
        // A reply whose target member equals the id given to setToMemberId is shown as plain
        // content with no reply prefix.
        if (mToMemberId == mData.get(i).getToMemberId()) {
            String context = mData.get(i).getContext();
            List<AtBulletBean> mAtList = mData.get(i).getAt_contents();
            if (mAtList == null || mAtList.isEmpty()) {
                // The at-list is kept as the view's plain tag. It is set to null when absent or
                // empty so a recycled row doesn't carry the previous item's list.
                holder.tv_second_bullet_content.setTag(null);
            } else {
                holder.tv_second_bullet_content.setTag(mAtList);
            }
            holder.tv_second_bullet_content.setText(context);

        } else {

            //处理要回复的人处于特殊颜色
            String nickName = mData.get(i).getToMemberName();
            // Worked example: nickName "Tom" gives "回复 Tom: ". start 3 skips the two characters
            // plus the space, and end = 3 + 3 + 1 = 7, which colours "Tom:".
            String defContext = "回复 " + nickName + ": ";
            SpannableStringBuilder ssb = new SpannableStringBuilder(defContext);
            int start = 3;
            int end = start + nickName.length() + 1;//包含冒号,所以截取长度加1
            String highLightColor = "#66ffffff";
            // "#66ffffff" is parsed as ARGB, which gives white with alpha 0x66.
            ForegroundColorSpan highLightSpan = new ForegroundColorSpan(Color.parseColor(highLightColor));
            ssb.setSpan(highLightSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The prefixed span is stored under tag_origin. The text set below is still the plain
            // content.
            holder.tv_second_bullet_content.setTag(R.id.tag_origin, ssb);

            List<AtBulletBean> mAtList = mData.get(i).getAt_contents();
            if (mAtList == null || mAtList.isEmpty()) {
                holder.tv_second_bullet_content.setTag(null);
            } else {
                holder.tv_second_bullet_content.setTag(mAtList);
            }
            holder.tv_second_bullet_content.setText(mData.get(i).getContext());
        }
        //控制加载更多按钮是否显示
        if (mFloors > mData.size()) {
            holder.ll_second_bullet_load_more.setVisibility(i == mData.size() - 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.ll_second_bullet_load_more.setVisibility(View.GONE);
        }
        // The collapse control appears only on the last row, once at least two rows are shown and
        // all mFloors are loaded. So 3 of 3 shows it on row 2, and a single row never shows it.
        if (mData.size() > 1 && mData.size() >= mFloors && i == mData.size() - 1){
            holder.ll_second_bullet_hidden_more.setVisibility(View.VISIBLE);
        } else {
            holder.ll_second_bullet_hidden_more.setVisibility(View.GONE);
        }
        //最后一个条目对应显示短竖线
        if (i == mData.size() - 1) {
            ConstraintSet set = new ConstraintSet();
            set.clone((ConstraintLayout) holder.itemView);
            //竖线
            set.connect(R.id.view_vertical_line, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            // On the last row the line stops at the avatar's bottom edge instead of running to the
            // bottom of the row.
            set.connect(R.id.view_vertical_line, ConstraintSet.BOTTOM, R.id.iv_second_bullet_user_icon, ConstraintSet.BOTTOM);
            set.applyTo((ConstraintLayout) holder.itemView);
        } else {
            //竖线
            ConstraintSet set = new ConstraintSet();
            set.clone((ConstraintLayout) holder.itemView);
            //竖线
            set.connect(R.id.view_vertical_line, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.view_vertical_line, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo((ConstraintLayout) holder.itemView);
        }
        //处理二级评论点赞按钮状态
        holder.iv_second_bullet_praise_num.setImageResource(mData.get(i).isDot() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        holder.iv_second_bullet_praise_num.setAlpha(mData.get(i).isDot() ? 1.0f : 0.5f);
        holder.tv_second_bullet_praise_num.setText(String.valueOf(mData.get(i).getSupportCount()));
        holder.tv_second_bullet_praise_num.setAlpha(mData.get(i).isDot() ? 1.0f : 0.5f);

        if (i == mHighLightSonPosition) {
            // The position is cleared before the animation starts, so a later rebind of this row
            // doesn't replay it. onAnimationEnd clears it again.
            mHighLightSonPosition = -1;
            Animation highLightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_comment_high_light);
            highLightAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The highlight background is hidden once the animation ends. Other rows hide
                    // it directly in the else branch.
                    holder.view_anim_bg2.setVisibility(View.GONE);
                    holder.view_anim_bg2.clearAnimation();
                    mHighLightSonPosition = -1;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            holder.view_anim_bg2.setVisibility(View.VISIBLE);
            holder.view_anim_bg2.startAnimation(highLightAnimation);
        } else {
            holder.view_anim_bg2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until refreshData has supplied a list.
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<SecondLevelBulletBean> data, int floors, int per_page, MarqueeBean marqueeBean) {
        this.mFloors = floors;
        // The list is kept by reference, not copied. The collapse click later clears and refills
        // this same list, so the caller sees that change.
        this.mData = data;
        this.defultCount = per_page;
        this.parentMarqueeBean = marqueeBean;
        notifyDataSetChanged();
    }

    public void setToMemberId(int toMemberId) {
        mToMemberId = toMemberId;
    }

    class SecondBulletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        @BindView(R.id.iv_second_bullet_user_icon)
        ImageView iv_second_bullet_user_icon;
        @BindView(R.id.iv_second_bullet_avator_weight)
        ImageView iv_second_bullet_avator_weight;
        @BindView(R.id.tv_second_bullet_user_nick_name)
        TextView tv_second_bullet_user_nick_name;
        @BindView(R.id.tv_second_bullet_send_time)
        TextView tv_second_bullet_send_time;
        @BindView(R.id.tv_second_bullet_content)
        FoldTextView tv_second_bullet_content;
        @BindView(R.id.ll_second_bullet_load_more)
        LinearLayout ll_second_bullet_load_more;
        @BindView(R.id.iv_second_bullet_praise_num)
        ImageView iv_second_bullet_praise_num;
        @BindView(R.id.tv_second_bullet_praise_num)
        TextView tv_second_bullet_praise_num;
        @BindView(R.id.ll_second_bullet_praise)
        RelativeLayout ll_second_bullet_praise;
        @BindView(R.id.ll_second_bullet_hidden_more)
        LinearLayout ll_second_bullet_hidden_more; //收起更多
        @BindView(R.id.view_vertical_line)
        View view_vertical_line;
        @BindView(R.id.iv_rank)
        ImageView iv_rank;
        @BindView(R.id.view_anim_bg2)
        View view_anim_bg2;

        private SecondBulletViewHolder(View itemView) {
            super(itemView);
            // bind must run before the listener calls below; until then the annotated fields are
            // null.
            ButterKnife.bind(this, itemView);
            iv_second_bullet_user_icon.setOnClickListener(this);
            ll_second_bullet_praise.setOnClickListener(this);
            tv_second_bullet_praise_num.setOnClickListener(this);
            // A tap on the row itself falls to the default branch of onClick and counts as a
            // reply.
            itemView.setOnClickListener(this);
            ll_second_bullet_load_more.setOnClickListener(this);
            ll_second_bullet_hidden_more.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Every listener call passes -1 as parentPosition; this adapter does not know its
            // parent row. getAdapterPosition can be NO_POSITION during layout changes; an avatar
            // tap is then ignored, as mData.get would throw with it.
            switch (view.getId()) {
                case R.id.iv_second_bullet_user_icon:
                    //点击头像
                    if (onClickSecondBulletListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onClickSecondBulletListener.onClickUserIcon(mData.get(getAdapterPosition()).getMemberId());
                    break;
                case R.id.tv_second_bullet_praise_num:
                case R.id.ll_second_bullet_praise:
                    if (onClickSecondBulletListener != null)
                        onClickSecondBulletListener.onClickPraiseSecondBullet(mContext, -1, getAdapterPosition());
                    break;
                case R.id.ll_second_bullet_load_more:
                    long currentTimeMillis=System.currentTimeMillis();
                    // Worked example: lastClickTime starts at 0, so the first tap passes. A second
                    // tap 600 ms later is dropped, and a tap 1200 ms after the first passes.
                    if (currentTimeMillis-lastClickTime>1000){
                        lastClickTime=currentTimeMillis;
                    if (onClickSecondBulletListener != null)
                        onClickSecondBulletListener.onClickLoadMoreSecondBullet(-1, getAdapterPosition());
                    }
                    break;
                case R.id.ll_second_bullet_hidden_more:
                    //点击收起更多
                    List<SecondLevelBulletBean> defData = new ArrayList<>();
                    //先遍历出所有置顶的评论
                    for (SecondLevelBulletBean bean : mData) {
                        if (bean.isTop()) {//是置顶的的添加到集合中
                            parentMarqueeBean.setLastSecondCommentId(0);
                            defData.add(bean);
                        }
                    }
                    //如果没有置顶评论，那么就取第一条评论
                    if (defData.isEmpty()) {
                        // The collapse control is visible only when more than one row exists, so
                        // index 0 is present here. Its id becomes the parent's last second comment
                        // id.
                        SecondLevelBulletBean newSecondLevelBulletBean = mData.get(0);
                        parentMarqueeBean.setLastSecondCommentId(newSecondLevelBulletBean.getId());
                        defData.add(newSecondLevelBulletBean);
                    }

                    // The parent's filter data is reset, and the list is replaced in place before
                    // the full refresh.
                    parentMarqueeBean.setFilterData(null);
                    mData.clear();
                    mData.addAll(defData);
                    notifyDataSetChanged();
                    if (onClickSecondBulletListener != null)
                        onClickSecondBulletListener.onClickPackUpSecondBullet(-1);
                    break;
                default:
                    //点击其他地方，都视为点击回复按钮
                    if (onClickSecondBulletListener != null)
                        onClickSecondBulletListener.onClickReplySecondBullet(null, -1, getAdapterPosition(), false);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onLongClickSecondBulletListener != null) {
                // The position is stored under tag_position on the long-pressed view before the
                // listener runs, so the listener can read it from the view.
                v.setTag(R.id.tag_position, getAdapterPosition());
                onLongClickSecondBulletListener.onLongClickSecondBullet(-1, getAdapterPosition());
                // Returning true consumes the long press. With no listener set, false lets the
                // press go on to normal handling.
                return true;
            }
            return false;
        }
    }

    public interface OnClickSecondBulletListener {
        void onClickLoadMoreSecondBullet(int parentPosition, int position);

        void onClickReplySecondBullet(AtMemberInfo atMemberInfo, int parentPosition, int position, boolean isSubReply);

        void onClickPraiseSecondBullet(Context context, int parentPosition, int position);

        void onClickUserIcon(int userId);

        void onClickPackUpSecondBullet(int parentPosition);
    }

    public interface OnLongClickSecondBulletListener {
        void onLongClickSecondBullet(int parentPosition, int position);
    }
}
