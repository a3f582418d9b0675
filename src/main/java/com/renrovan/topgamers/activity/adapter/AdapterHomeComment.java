/*
 * Shows first-level video comments (MarqueeBean) in a RecyclerView; each row hosts a nested
 * RecyclerView with a VideoSecondCommentAdapter for its second-level replies. refreshData hands in
 * the list. A full bind fills avatar, widget, name, rank, text and like state and pushes the
 * replies into the nested adapter, while a payload bind only updates the like count and icon.
 * showHignLightItem sets a highlight pair that the next bind of that row consumes, either flashing
 * the row or passing a reply index down. Clicks from the row and from the nested adapter are
 * forwarded to the outer listeners with the row's adapter position.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.FoldTextView;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;

import java.util.List;

public class AdapterHomeComment extends RecyclerView.Adapter<AdapterHomeComment.ViewHolder> {

    private Context mContext;
    private List<MarqueeBean> mList;
    private SecClickListener mSecClickListener;
    private VideoSecondCommentAdapter.OnClickSecondBulletListener onClickSecondBulletListener;
    /**
     * Row to highlight; -1 means none. Set by showHignLightItem, reset to -1 once a parent-row
     * flash starts, and reset again when it ends.
     */
    private int mHighLightPosition = -1;
    /**
     * Index inside the highlighted row's reply list; -1 means the row itself is flashed instead of
     * a reply.
     */
    private int mHighLightSonPosition = -1;
    private OnLongClickBulletItemListener onLongClickBulletItemListener;    // 长按一级评论监听
    private VideoSecondCommentAdapter.OnLongClickSecondBulletListener onLongClickSecondBulletListener;    // 长按二级评论监听


    public AdapterHomeComment(Context context) {
        this.mContext = context;
    }

    public void setOnClickSecondBulletListener(VideoSecondCommentAdapter.OnClickSecondBulletListener onClickSecondBulletListener) {
        this.onClickSecondBulletListener = onClickSecondBulletListener;
    }

    public void setOnLongClickBulletItemListener(OnLongClickBulletItemListener onLongClickBulletItemListener) {
        this.onLongClickBulletItemListener = onLongClickBulletItemListener;
    }

    public void setOnLongClickSecondBulletListener(VideoSecondCommentAdapter.OnLongClickSecondBulletListener onLongClickSecondBulletListener) {
        this.onLongClickSecondBulletListener = onLongClickSecondBulletListener;
    }

    /**
     * Must be set before rows are created, because each ViewHolder copies this listener in its
     * constructor. Existing holders keep the old one.
     */
    public void setSecClickListener(SecClickListener mSecClickListener) {
        this.mSecClickListener = mSecClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_home_comment, parent, false);
        return new ViewHolder(view, mSecClickListener);
    }

    /**
     * In the payload path, the first payload must be a MarqueeBean; anything else throws
     * ClassCastException. It replaces the list entry, and only the like count, icon and alpha are
     * refreshed: isDot gives the _c icon at alpha 1, otherwise the _n icon at 0.5. Further
     * payloads are ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Set on both paths, so code holding the item view can get this holder back from its tag.
        holder.itemView.setTag(holder);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            mList.set(position, (MarqueeBean) payloads.get(0));
            MarqueeBean marqueeBean = mList.get(position);
            holder.tv_count.setText(marqueeBean.getSupportCount() + "");
            holder.img_zan.setImageResource(marqueeBean.isDot() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
            holder.img_zan.setAlpha(marqueeBean.isDot() ? 1f : 0.5f);
            holder.tv_count.setAlpha(marqueeBean.isDot() ? 1f : 0.5f);
        }
    }

    /**
     * 视频1级评论item显示
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MarqueeBean data = mList.get(position);
        GlideUtil.loadCircleImageView(mContext, data.getMemberAvatar(), holder.img_ava);
        if (!StringUtil.isEmpt(data.getAvatarWidget())) {
            holder.iv_one_comment_avator_weight.setVisibility(View.VISIBLE);
            GlideUtil.loadImageNoCompress(mContext, data.getAvatarWidget(), holder.iv_one_comment_avator_weight);
        } else {   //如果没有配置挂件，那么清空之前设置的挂件图片。
            holder.iv_one_comment_avator_weight.setImageResource(0);
        }

        holder.tv_name.setText(data.getMemberName());//昵称
        // Without a level bean the image is cleared, so a recycled row does not keep another
        // commenter's rank.
        if (data.getLevelBean() != null) {
            GlideUtil.loadImageNoCompress(mContext, data.getLevelBean().getLevelImg(), holder.iv_rank);
        } else {
            holder.iv_rank.setImageResource(0);
        }

        String sourceStr = data.getContext();
        List<AtBulletBean> ats = data.getAt_contents(); //1级评论，被At的List
        // The at-list is kept as the comment view's tag. Null and empty lists both store null, so
        // a recycled row never keeps the previous comment's list.
        if (ats != null && !ats.isEmpty()) {
            holder.tv_comment.setTag(ats);
        } else {
            holder.tv_comment.setTag(null);
        }
        // Reset on every bind, so a holder recycled from an expanded comment does not start
        // expanded.
        holder.tv_comment.setExpand(false);
        holder.tv_comment.setText(sourceStr);
        holder.tv_count.setText(data.getSupportCount() + "");  //赞数量，
        holder.img_zan.setImageResource(data.isDot() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        holder.img_zan.setAlpha(data.isDot() ? 1f : 0.5f);
        holder.tv_count.setAlpha(data.isDot() ? 1f : 0.5f);
        //初始化二级评论列表
        VideoSecondCommentAdapter adapter = (VideoSecondCommentAdapter) holder.rlv_second_bullet.getAdapter();
        List<SecondLevelBulletBean> viceReplys = mList.get(position).getViceReplys();
        //只有高亮的一级评论才传递要高亮的二级评论位置
        adapter.setHighLightSonPosition(mHighLightSonPosition != -1 && position == mHighLightPosition ? mHighLightSonPosition : -1);
        adapter.refreshData(viceReplys, mList.get(position).getFloor(), 1, mList.get(position));
        adapter.setToMemberId(mList.get(position).getToMemberId());
        // For a parent-row flash, mHighLightPosition is cleared before the animation, so later
        // rebinds of this row, such as after scrolling, do not replay it. showHignLightItem(4, -1)
        // rebinds row 4 and flashes it once.
        if (position == mHighLightPosition && mHighLightSonPosition == -1) {
            mHighLightPosition = -1;
            //高亮显示该条一级评论
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_comment_high_light);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the background and drops the finished animation, so the row returns to
                    // its normal look.
                    holder.view_anim_bg.setVisibility(View.GONE);
                    holder.view_anim_bg.clearAnimation();
                    mHighLightPosition = -1;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            holder.view_anim_bg.setVisibility(View.VISIBLE);
            holder.view_anim_bg.startAnimation(anim);
        } else {
            // Rows that are not flashed hide the background, which a recycled holder may still
            // show from an earlier flash.
            holder.view_anim_bg.setVisibility(View.GONE);  
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before refreshData.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 刷新数据
     *
     * @param marqueeBeans 数据源
     */
    public void refreshData(List<MarqueeBean> marqueeBeans) {
        // Stores the caller's list reference, not a copy. Later changes by the caller, clearData
        // and the payload path all act on that same list.
        this.mList = marqueeBeans;
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Empties the list in place, which is the caller's list given to refreshData. A null list
        // just notifies.
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 高亮指定的评论
     */
    public void showHignLightItem(int position, int sonPosition) {
        mHighLightPosition = position;
        mHighLightSonPosition = sonPosition;
        // Rebinds only that one row without a payload, so the full onBindViewHolder runs and
        // applies the highlight.
        notifyItemRangeChanged(mHighLightPosition, 1);
    }

    public List<MarqueeBean> getMarqueeBeanData() {
        return mList;
    }

    /**
     * An inner class, so the nested-adapter and long-click callbacks read the outer listener
     * fields when the event happens. The SecClickListener, by contrast, is copied at construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView img_ava;
        @BindView(R.id.iv_one_comment_avator_weight)
        ImageView iv_one_comment_avator_weight;
        public TextView tv_name;
        private FoldTextView tv_comment;
        private TextView tv_expand; //展开布局按钮
        private ImageView img_zan;
        public TextView tv_count;
        private SecClickListener mSecClickListener;
        View view_anim_bg;
        View view_anim_bg2;
        @BindView(R.id.rlv_second_bullet)
        public RecyclerView rlv_second_bullet;
        private ImageView iv_rank;

        public ViewHolder(View view, SecClickListener listener) {
            super(view);
            // ButterKnife must bind before initSecondBulletRecyclerView, which uses
            // rlv_second_bullet; otherwise that field is still null.
            ButterKnife.bind(this, itemView);
            this.mSecClickListener = listener;
            tv_name = view.findViewById(R.id.tv_name);
            tv_comment = view.findViewById(R.id.tv_comment);
            tv_count = view.findViewById(R.id.tv_count);
            img_ava = view.findViewById(R.id.img_ava);
            img_zan = view.findViewById(R.id.img_zan);
            iv_rank = view.findViewById(R.id.iv_rank);
            view_anim_bg = view.findViewById(R.id.view_anim_bg);
            view_anim_bg2 = view.findViewById(R.id.view_anim_bg2);
            // The like button, like count, avatar and comment button all report to the same
            // SecClickListener. The receiver tells them apart by the view it gets.
            view.findViewById(R.id.btn_zan).setOnClickListener(this);
            tv_count.setOnClickListener(this);
            img_ava.setOnClickListener(this);
            view.findViewById(R.id.btn_comment).setOnClickListener(this);
            view.findViewById(R.id.btn_comment).setOnLongClickListener(this); // 长按评论
            initSecondBulletRecyclerView();

        }

        private void initSecondBulletRecyclerView() {
            rlv_second_bullet.setNestedScrollingEnabled(false);
            rlv_second_bullet.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter adapter = new com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter(mContext);
            rlv_second_bullet.setAdapter(adapter);
            // Each callback replaces the position with this row's adapter position as the parent
            // index and keeps the reply's sonPosition. Only onClickUserIcon forwards the nested
            // adapter's position unchanged. Every call is dropped while the outer listener is
            // null.
            adapter.setOnClickSecondBulletListener(new VideoSecondCommentAdapter.OnClickSecondBulletListener() {
                @Override
                public void onClickUserIcon(int position) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickUserIcon(position);
                    }
                }

                @Override
                public void onClickPraiseSecondBullet(Context mContext, int position, int sonPosition) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickPraiseSecondBullet(mContext, getAdapterPosition(), sonPosition);
                    }
                }

                @Override
                public void onClickLoadMoreSecondBullet(int position, int sonPosition) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickLoadMoreSecondBullet(getAdapterPosition(), sonPosition);
                    }
                }

                @Override
                public void onClickReplySecondBullet(AtMemberInfo atMemberInfo, int position, int sonPosition, boolean isMoreClick) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickReplySecondBullet(atMemberInfo, getAdapterPosition(), sonPosition, isMoreClick);
                    }
                }

                @Override
                public void onClickPackUpSecondBullet(int position) {
                    if (onClickSecondBulletListener != null) {
                        onClickSecondBulletListener.onClickPackUpSecondBullet(getAdapterPosition());
                    }
                }
            });

            adapter.setOnLongClickSecondBulletListener(new VideoSecondCommentAdapter.OnLongClickSecondBulletListener() {
                @Override
                public void onLongClickSecondBullet(int position, int sonPosition) {
                    if (onLongClickSecondBulletListener != null) {
                        onLongClickSecondBulletListener.onLongClickSecondBullet(getAdapterPosition(), sonPosition);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (mSecClickListener != null) {
                mSecClickListener.onSecClick(v, getAdapterPosition());
            }
        }

        /**
         * Puts the row's adapter position into the view's R.id.tag_position tag before calling the
         * listener, since the interface passes only the view. Returns true to consume the long
         * click only when a listener is set.
         */
        @Override
        public boolean onLongClick(View v) {
            if (onLongClickBulletItemListener != null) {
                v.setTag(R.id.tag_position, getAdapterPosition());
                onLongClickBulletItemListener.onLongClickBulletItem(v);
                return true;
            }
            return false;
        }
    }

    /**
     * Receives the long-clicked comment button; the row position is in its R.id.tag_position tag.
     */
    public interface OnLongClickBulletItemListener {
        /**
         * 长按item
         */
        void onLongClickBulletItem(View view);
    }
}
