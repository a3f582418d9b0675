/*
 * RecyclerView adapter that lists the replies under one parent comment, each row showing avatar,
 * optional avatar frame, nickname, rank image, content with an optional time, and praise icon and
 * count. refreshData hands in the list, a total floor count, a default count and the parent
 * MarqueeBean, then rebinds everything. Binding decides per row whether the text carries a "回复
 * name: " prefix and whether the last row shows load-more or collapse. The view holder routes
 * clicks to OnClickSecondBulletListener, always with parentPosition -1, while collapse edits the
 * shared list and the parent bean directly.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SecondBulletAdapter extends RecyclerView.Adapter<SecondBulletAdapter.SecondBulletViewHolder> {

    /**
     * Parent whose last second-level comment id and filter data are reset when the list is
     * collapsed.
     */
    private MarqueeBean parentMarqueeBean;
    /**
     * Stored by reference from refreshData; collapsing clears and refills this same object, so the
     * caller's list changes too.
     */
    private List<SecondLevelBulletBean> mData;
    /**
     * Total reply count, compared with mData.size() to choose between the load-more and collapse
     * controls on the last row.
     */
    private int mFloors;
    /**
     * The collapse control appears only when the list holds more rows than this.
     */
    private int defultCount = 1;
    private Context mContext;
    /**
     * When false, time stays empty, but the row text still gets five trailing spaces before it.
     */
    private boolean isShowTime;
    /**
     * Rows whose target member equals this id show plain content; all others get the reply prefix.
     * Defaults to 0 until setToMemberId.
     */
    private int mToMemberId;
    /**
     * 二级弹幕显示的
     */
    private int mDefaultSecondLevelBulletNum = 1;

    /**
     * The context is used to inflate rows, load images and start the profile activities.
     */
    public SecondBulletAdapter(Context context) {
        this.mContext = context;
    }

    private OnClickSecondBulletListener onClickSecondBulletListener;

    public void setOnClickSecondBulletListener(OnClickSecondBulletListener onClickSecondBulletListener) {
        this.onClickSecondBulletListener = onClickSecondBulletListener;
    }

    private OnLongClickSecondBulletListener onLongClickSecondBulletListener;

    public void setOnLongClickSecondBulletListener(OnLongClickSecondBulletListener onLongClickSecondBulletListener) {
        this.onLongClickSecondBulletListener = onLongClickSecondBulletListener;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    @Override
    public SecondBulletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the parent supplies layout params and RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_second_bullet_item, parent, false);
        return new SecondBulletViewHolder(view);
    }

    /**
     * Shared by every holder of this adapter, so the one-second load-more throttle applies across
     * all rows.
     */
    private long lastClickTime = 0;

    @Override
    public void onBindViewHolder(SecondBulletViewHolder holder, int position) {

        // Every field of the row is rewritten on each bind, since holders are recycled between
        // positions.
        GlideUtil.loadCircleImageView(mContext, mData.get(position).getMemberAvatar(), holder.iv_second_bullet_user_icon);//小头像
        //头像框
        if (!StringUtil.isEmpt(mData.get(position).getAvatarWidget())) {
            holder.iv_second_bullet_avator_weight.setVisibility(View.VISIBLE);
            GlideUtil.loadImageNoCompress(mContext, mData.get(position).getAvatarWidget(), holder.iv_second_bullet_avator_weight);
        } else {
            // Clears any frame left by a previous row before hiding the view.
            holder.iv_second_bullet_avator_weight.setImageResource(0);
            holder.iv_second_bullet_avator_weight.setVisibility(View.GONE);
        }
        holder.tv_second_bullet_user_nick_name.setText(mData.get(position).getMemberName());//昵称
        //rank
        if (mData.get(position).getLevelBean() != null) {
            GlideUtil.loadImageNoCompress(mContext, mData.get(position).getLevelBean().getLevelImg(), holder.iv_rank);
        } else {
            // Clears a recycled rank image; the view itself stays visible.
            holder.iv_rank.setImageResource(0);
        }
        String time = "";
        if (isShowTime) {
            time = DateUtil.getBulletShowTime(mData.get(position).getCreateDate());//显示弹幕时间
        }

        // Plain branch: content is text, five spaces, then time, with no prefix.
        if (mToMemberId == mData.get(position).getToMemberId()) {
            // Example: text "hi", time "3m" gives "hi     3m"; contentLengh is 2 and the time part
            // spans 2 to 9, since timeAtt has length 7.
            final String content = mData.get(position).getContext() + "     " + time;
            String timeAtt = "     " + time;
            SpannableString spanStr = new SpannableString(content);
            int contentLengh = mData.get(position).getContext().length();
            int timeAstart = contentLengh;
            int timeAend = contentLengh + timeAtt.length();
            // 设置字体大小 （绝对值,单位：像素）
            int toDpi = AutoSizeUtils.sp2px(mContext, 15);
            int toDpi11 = AutoSizeUtils.sp2px(mContext, 11);
            // true表示按照dp来设置字体大小 ,false表示按照像素来设置字体大小
            spanStr.setSpan(new AbsoluteSizeSpan(toDpi, false), 0, contentLengh, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new AbsoluteSizeSpan(toDpi11, false), contentLengh, contentLengh + timeAtt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Semi-transparent white dims only the spaces and time after the content.
            ForegroundColorSpan foreground = new ForegroundColorSpan(Color.parseColor("#66ffffff"));
            spanStr.setSpan(foreground, timeAstart, timeAend, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.tv_second_bullet_content.setText(spanStr);//时间
            List<AtBulletBean> contentsAt = mData.get(position).getAt_contents();
            if (contentsAt != null && !contentsAt.isEmpty()) {
                // Colours @ mentions with offset 0 because nothing precedes the text. Tapping a
                // mention of the signed-in user opens AccountActivity; any other user opens
                // UserCenterActivity with their id as a string extra.
                KeywordUtil.setAtTextColor(content, mData.get(position).getContext(), timeAtt, contentsAt, holder.tv_second_bullet_content, 0, new KeywordUtil.PartOnClickListener() {
                    @Override
                    public void onPartClick(AtBulletBean bullet) {
                        if (UserInfo.getInstance().getId() == bullet.getTo()) {
                            Intent intent = new Intent(mContext, AccountActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, UserCenterActivity.class);
                            intent.putExtra("userId", String.valueOf(bullet.getTo()));
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        } else {
            // Reply branch. Example: target "Bob", text "ok", time "3m" gives tiShi "回复 Bob: "
            // (length 8), content "回复 Bob: ok" (length 10) and contentTime "回复 Bob: ok     3m".
            String tiShi = mData.get(position).getToMemberName();
            String reply = "回复 ";
            tiShi = reply + tiShi + ": ";
            String content = tiShi + mData.get(position).getContext();
            String contentTime = content + "     " + time;
            SpannableString spanString = new SpannableString(contentTime);
            ForegroundColorSpan styleSpan = new ForegroundColorSpan(Color.parseColor("#66ffffff"));
            int foregrondStart = reply.length();
            // With "Bob" the dimmed span runs from 3 to 7 and covers "Bob:": the name plus its
            // colon, leaving the "回复 " label undimmed.
            int foregrondEnd = foregrondStart + 1 + mData.get(position).getToMemberName().length();
            spanString.setSpan(styleSpan, foregrondStart, foregrondEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            String timeAtt = "     " + time;
            // In the example the time part runs from 10 to 17, the full length of contentTime.
            int contentLengh = content.length();
            int timeAstart = contentLengh;
            int timeAend = contentLengh + timeAtt.length();
            // 设置字体大小 （绝对值,单位：像素）
            int toDpi = AutoSizeUtils.sp2px(mContext, 15);
            int toDpi11 = AutoSizeUtils.sp2px(mContext, 11);
            // true表示按照dp来设置字体大小 ,false表示按照像素来设置字体大小
            try {
                spanString.setSpan(new AbsoluteSizeSpan(toDpi, false), 0, contentLengh, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new AbsoluteSizeSpan(toDpi11, false), contentLengh, contentLengh + timeAtt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foreground = new ForegroundColorSpan(Color.parseColor("#66ffffff"));
                spanString.setSpan(foreground, timeAstart, timeAend, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.tv_second_bullet_content.setText(spanString);//时间
            // Rebuilds the same prefix so that its length, 8 in the example, is passed to
            // KeywordUtil where the plain branch passes 0.
            String tiShi2 = mData.get(position).getToMemberName();
            String reply2 = "回复 ";
            tiShi2 = reply2 + tiShi2 + ": ";
            List<AtBulletBean> contentsAt = mData.get(position).getAt_contents();
            if (contentsAt != null && !contentsAt.isEmpty()) {
                KeywordUtil.setAtTextColor(contentTime, content, timeAtt, contentsAt, holder.tv_second_bullet_content, tiShi2.length(), new KeywordUtil.PartOnClickListener() {
                    @Override
                    public void onPartClick(AtBulletBean bullet) {
                        if (UserInfo.getInstance().getId() == bullet.getTo()) {
                            Intent intent = new Intent(mContext, AccountActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, UserCenterActivity.class);
                            intent.putExtra("userId", String.valueOf(bullet.getTo()));
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
        //加载更多
        if (mFloors > mData.size()) {

            holder.ll_second_bullet_load_more.setVisibility(position == mData.size() - 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.ll_second_bullet_load_more.setVisibility(View.GONE);
            //隐藏更多
        }
        // Collapse shows on the last row once every floor is loaded and the list exceeds
        // defultCount. Example: defultCount 1, floors 3 and 3 rows shows it. It never shares a row
        // with load-more, because the floor conditions exclude each other.
        if (mData.size() > defultCount && mData.size() >=
                mFloors && position == mData.size() - 1) {
            holder.ll_second_bullet_hidden_more.setVisibility(View.VISIBLE);
        } else {
            holder.ll_second_bullet_hidden_more.setVisibility(View.GONE);

        }
        // On the last row the vertical line stops at the avatar's bottom; on the others it reaches
        // the parent's bottom and joins the next row. Both cases are reapplied on every bind
        // because holders are recycled. itemView must be a ConstraintLayout for the cast to
        // succeed.
        if (position == mData.size() - 1) {
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout layout = (ConstraintLayout) holder.itemView;
            set.clone(layout);
            set.connect(R.id.view_vertical_line, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.view_vertical_line, ConstraintSet.BOTTOM, R.id.iv_second_bullet_user_icon, ConstraintSet.BOTTOM);
            set.applyTo((ConstraintLayout) holder.itemView);
        } else {
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout layout = (ConstraintLayout) holder.itemView;
            set.clone(layout);
            set.connect(R.id.view_vertical_line, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.view_vertical_line, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo((ConstraintLayout) holder.itemView);
        }

        // isDot picks the filled praise icon at full opacity; otherwise the icon and count are
        // drawn at half opacity.
        int drawableId = mData.get(position).isDot() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n;
        holder.iv_second_bullet_praise_num.setImageResource(drawableId);// 点赞图标
        holder.iv_second_bullet_praise_num.setAlpha(mData.get(position).isDot() ? 1.0f : 0.5f);
        holder.tv_second_bullet_praise_num.setText(String.valueOf(mData.get(position).getSupportCount()));//点赞数量
        holder.tv_second_bullet_praise_num.setAlpha(mData.get(position).isDot() ? 1.0f : 0.5f);

    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first refreshData, so binding never runs on a null list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces all state at once and rebinds every row, because the floor and default counts
     * change which rows show the controls.
     */
    public void refreshData(List<SecondLevelBulletBean> data, int floors, int defultCount,
                            MarqueeBean parentMarqueeBean) {
        this.mFloors = floors;
        this.mData = data;
        this.defultCount = defultCount;
        this.parentMarqueeBean = parentMarqueeBean;
        notifyDataSetChanged();
    }

    /**
     * Calls no notify, so the new id affects only rows bound after this call.
     */
    public void setToMemberId(int toMemberId) {
        mToMemberId = toMemberId;
    }

    /**
     * Binds its views and registers itself as the click listener for the avatar, praise area,
     * praise count, load-more, collapse and the whole row, and as the row's long-click listener.
     */
    class SecondBulletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.iv_second_bullet_user_icon)
        ImageView iv_second_bullet_user_icon;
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
        @BindView(R.id.iv_second_bullet_avator_weight)
        ImageView iv_second_bullet_avator_weight;

        private SecondBulletViewHolder(View itemView) {
            super(itemView);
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
            switch (v.getId()) {
                case R.id.ll_second_bullet_hidden_more:
                    // Collapse keeps only the first row. A pinned first row resets the parent's
                    // last id to 0; otherwise the parent resumes after that row's id. The parent's
                    // filter data is then dropped.
                    SecondLevelBulletBean secondLevelBulletBean = mData.get(0);
                    if (secondLevelBulletBean.isTop()) {
                        parentMarqueeBean.setLastSecondCommentId(0);
                    } else {
                        parentMarqueeBean.setLastSecondCommentId(secondLevelBulletBean.getId());
                    }
                    parentMarqueeBean.setFilterData(null);
                    mData.clear();
                    mData.add(secondLevelBulletBean);
                    notifyDataSetChanged();
                    if (onClickSecondBulletListener != null)
                        onClickSecondBulletListener.onClickPackUpSecondBullet(-1);
                    break;
                case R.id.ll_second_bullet_praise:
                case R.id.tv_second_bullet_praise_num:
                    if (onClickSecondBulletListener != null)
                        onClickSecondBulletListener.onClickPraiseSecondBullet(mContext,
                                -1, getAdapterPosition());
                    break;
                case R.id.iv_second_bullet_user_icon:
                    // Checks for NO_POSITION before indexing mData, since the holder may be
                    // detached while the click is delivered.
                    if (onClickSecondBulletListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onClickSecondBulletListener.onClickUserIcon(mData.get(getAdapterPosition()).getMemberId());
                    break;
                case R.id.ll_second_bullet_load_more:
                    // Drops clicks within 1000 ms of the last accepted one. Example: last accepted
                    // 10000, now 10800 gives a difference of 800, which is ignored.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 1000) {
                        lastClickTime = currentTime;
                        if (onClickSecondBulletListener != null)
                            onClickSecondBulletListener.onClickLoadMoreSecondBullet(-1,
                                    getAdapterPosition());
                    }
                    break;
                // Reached by the row itself: the click is sent as a reply with no mention and
                // isFlasch false.
                default:
                    if (onClickSecondBulletListener != null)
                        onClickSecondBulletListener.onClickReplySecondBullet(null, -1, getAdapterPosition(), false);
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Stores the position in the view's tag before the callback, and consumes the event
            // only when a listener is set; otherwise it returns false.
            if (onLongClickSecondBulletListener != null) {
                v.setTag(R.id.tag_position, getAdapterPosition());
                onLongClickSecondBulletListener.onLongClickSecondBullet(-1, getAdapterPosition());
                return true;
            }
            return false;
        }

    }

    /**
     * This adapter always passes -1 for parentPosition, leaving it to the receiver to know which
     * parent it belongs to.
     */
    public interface OnClickSecondBulletListener {
        void onClickPraiseSecondBullet(Context context, int parentPosition, int secondBulletPosition);

        void onClickReplySecondBullet(AtMemberInfo at, int parentPosition, int secondBulletPosition, boolean isFlasch);

        void onClickLoadMoreSecondBullet(int parentPosition, int secondBulletPosition);

        void onClickPackUpSecondBullet(int parentPosition);

        void onClickUserIcon(int userId);
    }

    /**
     * As with the click listener, parentPosition is always -1 from this adapter.
     */
    public interface OnLongClickSecondBulletListener {
        void onLongClickSecondBullet(int parentPosition, int secondBulletPosition);
    }

}
