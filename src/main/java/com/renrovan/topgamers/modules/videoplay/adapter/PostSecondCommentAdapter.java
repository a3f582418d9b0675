/*
 * Shows the second-level replies under one parent comment in a RecyclerView, one row per
 * SecondLevelBulletBean. The owner hands over the list, the parent's total floor count, the
 * collapse threshold and the parent MarqueeBean through refreshData. The setters change how rows
 * look on their next bind. onBindViewHolder fills each row from mData and uses mData.size(),
 * mFloors and defultCount to decide whether the last row shows a load-more control or a collapse
 * control. Taps and long presses go through the inner holder, which forwards them to the two
 * listener interfaces. Only the collapse tap changes mData and the parent bean itself.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.MyLinkedMovementMethod;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class PostSecondCommentAdapter extends RecyclerView.Adapter<PostSecondCommentAdapter.SecondBulletViewHolder> {

    private Context mContext;
    /**
     * This is the caller's own list as passed to refreshData, not a copy, so changes made here are
     * seen by the caller too.
     */
    private List<SecondLevelBulletBean> mData;
    private OnClickSecondBulletListener onClickSecondBulletListener;
    private OnLongClickSecondBulletListener onLongClickSecondBulletListener;
    private boolean isShowTime;
    /**
     * The collapse control stays hidden while the row count is at or below this number.
     * refreshData replaces it each time.
     */
    private int defultCount = 1;
    /**
     * The parent's total number of replies. It is compared with mData.size() to choose between the
     * load-more and collapse controls.
     */
    private int mFloors;
    private int mDefaultSecondLevelBulletNum = 1;
    /**
     * Rows whose toMemberId equals this value are shown without the reply prefix. The value is 0
     * until setToMemberId is called.
     */
    private int mToMemberId = 0;
    private MarqueeBean parentMarqueeBean;
    /**
     * Time of the last accepted load-more tap, in milliseconds. It is used to drop repeat taps
     * that come within one second.
     */
    private long lastClickTime = 0L;
    /**
     * Adapter position to flash once when it is next bound. A value of -1 means no row is flashed.
     */
    private int mHighLightSonPosition = -1;

    public PostSecondCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnClickSecondBulletListener(OnClickSecondBulletListener onClickSecondBulletListener) {
        this.onClickSecondBulletListener = onClickSecondBulletListener;
    }

    public void setOnLongClickSecondBulletListener(OnLongClickSecondBulletListener onLongClickSecondBulletListener) {
        this.onLongClickSecondBulletListener = onLongClickSecondBulletListener;
    }

    public void setShowTime(boolean showTime) {
        this.isShowTime = showTime;
    }

    /**
     * This takes effect only when that position is next bound.
     */
    public void setHighLightSonPosition(int position) {
        this.mHighLightSonPosition = position;
    }

    @Override
    public SecondBulletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row root must be a ConstraintLayout, because onBindViewHolder casts itemView to one
        // when it sets the divider constraints.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_second_bullet_item,
                parent, false);
        return new SecondBulletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SecondBulletViewHolder holder, int position) {
        // 加载用户头像
        GlideUtil.loadCircleImageView(mContext, mData.get(position).getMemberAvatar(),
                holder.iv_second_bullet_user_icon);

        if (!StringUtil.isEmpt(mData.get(position).getAvatarWidget())) {
            holder.iv_second_bullet_avator_weight.setVisibility(View.VISIBLE);
            GlideUtil.loadImageNoCompress(mContext, mData.get(position).getAvatarWidget(),
                    holder.iv_second_bullet_avator_weight);
        } else {
            // Clearing the image keeps a recycled row from showing the previous member's widget.
            holder.iv_second_bullet_avator_weight.setImageResource(0);
            holder.iv_second_bullet_avator_weight.setVisibility(View.VISIBLE);
        }

        // 加载用户昵称
        holder.tv_second_bullet_user_nick_name.setText(mData.get(position).getMemberName());
        if (mData.get(position).getLevelBean() != null) {
            GlideUtil.loadImageNoCompress(mContext, mData.get(position).getLevelBean().getLevelImg(), holder.iv_rank);

        } else {
            // Clearing here likewise keeps a recycled row from keeping another member's rank
            // image.
            holder.iv_rank.setImageResource(0);
        }


        // 加载弹幕发送时间
        if (isShowTime) {
            // The formatted result replaces the send-time text of this row.
            holder.tv_second_bullet_send_time.setText(DateUtil.getBulletShowTime(mData.get(position).getCreateDate()));
        }

        // 加载弹幕内容
        if (mToMemberId == mData.get(position).getToMemberId()) {
            // Replies addressed to mToMemberId get no reply prefix. The content is built alone,
            // with its @ mentions made clickable when the bean lists any.
            List<SpannableStringBuilder> spList = new ArrayList<>();
            List<AtBulletBean> atBulletList = mData.get(position).getAt_contents();
            if (atBulletList != null && !atBulletList.isEmpty()) {
                SpannableStringBuilder ssb = KeywordUtil.getAtTextSpanString(mData.get(position).getContext(),
                        atBulletList, new KeywordUtil.PartOnClickListener() {
                            @Override
                            public void onPartClick(AtBulletBean atBulletBean) {
                                // Tapping a mention of the signed-in user opens AccountActivity.
                                // Any other mention opens UserCenterActivity with that member id
                                // passed as the string extra "userId".
                                if (UserInfo.getInstance().getId() == atBulletBean.getTo()) {
                                    //this is mine ,to my page
                                    Intent intent = new Intent(mContext, AccountActivity.class);
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                                    intent.putExtra("userId", String.valueOf(atBulletBean.getTo()));
                                    mContext.startActivity(intent);
                                }

                            }
                        });
                // This movement method lets the TextView send taps on to the clickable spans in
                // the text.
                holder.tv_second_bullet_content.setMovementMethod(MyLinkedMovementMethod.getInstance());
                spList.add(ssb);

            } else {
                spList.add(new SpannableStringBuilder(mData.get(position).getContext()));
            }
            SpannableStringBuilder spssb = new SpannableStringBuilder();
            for (SpannableStringBuilder item : spList) {
                spssb.append(item);
            }
            holder.tv_second_bullet_content.setText(spssb);

        } else {
            // Other replies start with a three-character prefix, then the target's name, a colon
            // and a space.
            String replyNameStr = "回复 " + mData.get(position).getToMemberName() + ": ";
            List<SpannableStringBuilder> spList = new ArrayList<>();
            SpannableStringBuilder replyNameSsb = new SpannableStringBuilder(replyNameStr);
            int startPosition = 3;
            // The span covers the name and its colon. For example, with a name of length 3 the
            // text is prefix, name, ": ", so the start is 3 and the end is 3 + 3 + 1 = 7, which
            // covers the indices 3 to 6.
            int endPosition = (startPosition + mData.get(position).getToMemberName().length() + 1);
            ForegroundColorSpan foregroundColorSpan =
                    new ForegroundColorSpan(Color.parseColor("#66ffffff"));
            // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the span takes the colour
            // and text inserted at its end does not.
            replyNameSsb.setSpan(foregroundColorSpan, startPosition, endPosition,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spList.add(replyNameSsb);

            // From here the content is built as in the branch above and appended after the prefix.
            List<AtBulletBean> atBulletList = mData.get(position).getAt_contents();
            if (atBulletList != null && !atBulletList.isEmpty()) {
                SpannableStringBuilder ssb = KeywordUtil.getAtTextSpanString(mData.get(position).getContext(),
                        atBulletList, new KeywordUtil.PartOnClickListener() {
                            @Override
                            public void onPartClick(AtBulletBean atBulletBean) {
                                if (UserInfo.getInstance().getId() == atBulletBean.getTo()) {
                                    //this is mine ,to my page
                                    Intent intent = new Intent(mContext, AccountActivity.class);
                                    mContext.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                                    intent.putExtra("userId", String.valueOf(atBulletBean.getTo()));
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                // 设置弹幕文案可以点击
                holder.tv_second_bullet_content.setMovementMethod(MyLinkedMovementMethod.getInstance());
                spList.add(ssb);

            } else {
                spList.add(new SpannableStringBuilder(mData.get(position).getContext()));
            }
            SpannableStringBuilder spssb = new SpannableStringBuilder();
            for (SpannableStringBuilder item : spList) {
                spssb.append(item);
            }
            holder.tv_second_bullet_content.setText(spssb);

        }

        // 加载更多
        if (mFloors > mData.size()) {
            // The load-more control appears only on the last row, and only while more replies
            // exist than are loaded. For example, with floors 5 and 2 loaded rows, row 1 shows it.
            holder.ll_second_bullet_load_more.setVisibility(position == mData.size() - 1 ?
                    View.VISIBLE : View.GONE);
        } else {
            holder.ll_second_bullet_load_more.setVisibility(View.GONE);
        }

        // 收起按钮
        if (mData.size() > defultCount && mData.size() >= mFloors) {
            // The collapse control needs more rows than defultCount and every floor loaded. It can
            // never appear together with load-more, which needs floors greater than the row count.
            // For example, with defultCount 1, floors 3 and 3 rows, row 2 shows collapse.
            if (position == mData.size() - 1) {
                holder.ll_second_bullet_hidden_more.setVisibility(View.VISIBLE);
            } else {
                holder.ll_second_bullet_hidden_more.setVisibility(View.GONE);
            }
        } else {
            holder.ll_second_bullet_hidden_more.setVisibility(View.GONE);
        }

        // 刷新虚线的长度
        if (position == mData.size() - 1) {
            // On the last row the vertical line ends at the bottom of the avatar, and on other
            // rows it runs to the bottom of the row. Both branches reapply the constraints,
            // because a recycled row keeps whatever was applied to it before.
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout container = (ConstraintLayout) holder.itemView;
            set.clone(container);
            set.connect(R.id.view_vertical_line, ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.view_vertical_line, ConstraintSet.BOTTOM,
                    R.id.iv_second_bullet_user_icon, ConstraintSet.BOTTOM);
            set.applyTo(container);
        } else {
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout container = (ConstraintLayout) holder.itemView;
            set.clone(container);
            set.connect(R.id.view_vertical_line, ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.view_vertical_line, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(container);
        }

        // The praise icon and its count are fully opaque when isDot is true and at half alpha
        // otherwise.
        holder.iv_second_bullet_praise_num.setImageResource(mData.get(position).isDot() ? R.drawable.icon_community_new_praise_c
                : R.drawable.icon_community_new_praise_n);
        holder.iv_second_bullet_praise_num.setAlpha(mData.get(position).isDot() ? 1f : 0.5f);
        holder.tv_second_bullet_praise_num.setText(String.valueOf(mData.get(position).getSupportCount()));
        holder.tv_second_bullet_praise_num.setAlpha(mData.get(position).isDot() ? 1f : 0.5f);

        if (position == mHighLightSonPosition) {
            // The position is reset before the animation starts, so later binds of the same
            // position do not replay the flash.
            mHighLightSonPosition = -1;
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_comment_high_light);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is hidden again once the flash ends.
                    holder.view_anim_bg2.setVisibility(View.GONE);
                    holder.view_anim_bg2.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            holder.view_anim_bg2.setVisibility(View.VISIBLE);
            holder.view_anim_bg2.startAnimation(anim);
        } else {
            // Rows that are not highlighted hide the overlay, so a recycled holder does not keep
            // showing it.
            holder.view_anim_bg2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Until refreshData supplies a list, the adapter reports zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Stores the list by reference together with the counts and the parent bean, then rebinds
     * every row.
     */
    public void refreshData(List<SecondLevelBulletBean> data, int floors, int defultCount,
                            MarqueeBean parentMarqueeBean) {
        this.mFloors = floors;
        this.mData = data;
        this.defultCount = defultCount;
        this.parentMarqueeBean = parentMarqueeBean;
        notifyDataSetChanged();
    }

    public void setToMemberId(int toMemberId) {
        mToMemberId = toMemberId;
    }

    /**
     * This is an inner, non-static class, so its handlers read the adapter's mData, listeners,
     * lastClickTime and parentMarqueeBean directly.
     */
    class SecondBulletViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.iv_second_bullet_user_icon)
        ImageView iv_second_bullet_user_icon;
        @BindView(R.id.iv_second_bullet_avator_weight)
        ImageView iv_second_bullet_avator_weight;
        @BindView(R.id.tv_second_bullet_user_nick_name)
        TextView tv_second_bullet_user_nick_name;
        @BindView(R.id.tv_second_bullet_send_time)
        TextView tv_second_bullet_send_time;
        @BindView(R.id.tv_second_bullet_content)
        TextView tv_second_bullet_content;
        @BindView(R.id.ll_second_bullet_load_more)
        LinearLayout ll_second_bullet_load_more;
        @BindView(R.id.iv_second_bullet_praise_num)
        ImageView iv_second_bullet_praise_num;
        @BindView(R.id.tv_second_bullet_praise_num)
        TextView tv_second_bullet_praise_num;
        @BindView(R.id.ll_second_bullet_praise)
        RelativeLayout ll_second_bullet_praise;
        @BindView(R.id.ll_second_bullet_hidden_more)
        LinearLayout ll_second_bullet_hidden_more;
        @BindView(R.id.view_vertical_line)
        View view_vertical_line;
        @BindView(R.id.iv_rank)
        ImageView iv_rank;
        @BindView(R.id.view_anim_bg2)
        View view_anim_bg2;

        private SecondBulletViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before the listener calls below, which use the bound fields.
            ButterKnife.bind(this, itemView);
            iv_second_bullet_user_icon.setOnClickListener(this);
            ll_second_bullet_praise.setOnClickListener(this);
            tv_second_bullet_praise_num.setOnClickListener(this);
            itemView.setOnClickListener(this);
            ll_second_bullet_load_more.setOnClickListener(this);
            ll_second_bullet_hidden_more.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on itemView match no case and fall to default, which asks to reply to the row.
            switch (v.getId()) {
                case R.id.iv_second_bullet_user_icon:
                    int iconPosition = getAdapterPosition();
                    if (onClickSecondBulletListener != null && iconPosition != RecyclerView.NO_POSITION) {
                        // getAdapterPosition can be -1 (NO_POSITION) during a layout change; such
                        // taps are ignored.
                        onClickSecondBulletListener.onClickUserIcon(mData.get(iconPosition).getMemberId());
                    }
                    break;
                case R.id.ll_second_bullet_praise:
                case R.id.tv_second_bullet_praise_num:
                    // Here the adapter position is passed on without a NO_POSITION check.
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickPraiseSecondBullet(mContext,
                                -1, getAdapterPosition());
                    }
                    break;
                case R.id.ll_second_bullet_hidden_more: {
                    // Collapsing keeps every pinned row (isTop) and resets the parent's last
                    // second-comment id to 0.
                    List<SecondLevelBulletBean> mlist = new ArrayList<>();
                    for (SecondLevelBulletBean temp :
                            mData) {
                        if (temp.isTop()) {
                            parentMarqueeBean.setLastSecondCommentId(0);
                            mlist.add(temp);
                        }
                    }
                    // When no row is pinned, only the first row is kept, and its id becomes the
                    // parent's last second-comment id.
                    if (mlist.isEmpty()) {
                        SecondLevelBulletBean temp = mData.get(0);
                        parentMarqueeBean.setLastSecondCommentId(temp.getId());
                        mlist.add(temp);
                    }
                    // The parent's filter data is cleared, and mData is then refilled in place.
                    // Because mData is shared, this also changes the caller's list.
                    parentMarqueeBean.setFilterData(null);
                    mData.clear();
                    mData.addAll(mlist);
                    notifyDataSetChanged();
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickPackUpSecondBullet(-1);
                    }

                }
                break;
                case R.id.ll_second_bullet_load_more:
                    long nowTime = System.currentTimeMillis();
                    // Taps less than one second after the last accepted one are dropped. For
                    // example, a second tap 600 ms later is ignored, and one 1200 ms later goes
                    // through.
                    if (nowTime - lastClickTime > 1000) {
                        lastClickTime = nowTime;
                        if (onClickSecondBulletListener != null) {
                            onClickSecondBulletListener.onClickLoadMoreSecondBullet(-1,
                                    getAdapterPosition());
                        }
                    }
                    break;
                default:
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickReplySecondBullet(null,
                                -1, getAdapterPosition(), false);
                    }

                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onLongClickSecondBulletListener != null) {
                // The position is stored as a tag on the pressed view (itemView), so the listener
                // can read it from that view.
                v.setTag(R.id.tag_position, getAdapterPosition());
                onLongClickSecondBulletListener.onLongClickSecondBullet(
                        -1, getAdapterPosition());
                // Returning true consumes the long press. When no listener is set, false is
                // returned and the press is not consumed.
                return true;
            }
            return false;
        }
    }

    /**
     * In every call this adapter makes that takes a parent position, it passes -1.
     */
    public interface OnClickSecondBulletListener {
        void onClickUserIcon(int memberId);

        void onClickReplySecondBullet(AtMemberInfo atMember, int parentPosition, int position,
                                      boolean isAt);

        void onClickLoadMoreSecondBullet(int parentPosition, int position);

        void onClickPraiseSecondBullet(Context context, int parentPosition, int position);

        void onClickPackUpSecondBullet(int parentPosition);
    }

    public interface OnLongClickSecondBulletListener {
        void onLongClickSecondBullet(int parentPosition, int position);
    }
}
