/*
 * Drives a RecyclerView whose row 0 is a music header and whose later rows each show one video
 * from mData, so adapter positions run one ahead of list indexes. refreshHeadData and
 * setMusicIsPlaying store state and rebind row 0. That rebind starts or pauses the header's needle
 * and record animations through a posted runnable. refreshData loads pages of videos, and clicks
 * leave through two listener interfaces: one for the record image and one carrying an mData index.
 * A single rotation animator is shared across rebinds and released by onDestroy.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnPreLoadMoreListener onPreLoadMoreListener;
    private OnClickPauseMusicListener onClickPauseMusicListener;
    /**
     * View type of row 0, returned by getItemViewType and tested in onCreateViewHolder; every
     * other row gets MUSIC_BODY.
     */
    private final int MUSIC_HEAD = 0;
    private final int MUSIC_BODY = 1;
    private List<VideoInfo> mData;
    private MusicInfo mMusicInfo;

    private OnClickVideoItemListener onClickVideoItemListener;
    /**
     * Adapter position where the next appended page starts; refreshData sets it to mData.size() +
     * 1 to step past the header.
     */
    private int mLastIndex;

    public MusicDetailAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
    }

    public void setOnClickPauseMusicListener(OnClickPauseMusicListener onClickPauseMusicListener) {
        this.onClickPauseMusicListener = onClickPauseMusicListener;
    }

    public void setOnClickVideoItemListener(OnClickVideoItemListener onClickVideoItemListener) {
        this.onClickVideoItemListener = onClickVideoItemListener;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {

        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MUSIC_HEAD) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_music_detail_head, parent, false);
            return new MusicDetailHeadHolder(itemView);

        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_gridview_item, parent, false);
            return new MusicDetailViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Row 0 is always the header; for other rows the index is shifted down by one, so adapter
        // position 3 binds mData.get(2).
        if (position == 0) {
            bindHeadHolderData((MusicDetailHeadHolder) holder);
        } else {
            bindBodyHolderData((MusicDetailViewHolder) holder, position - 1);
        }

    }

    private void bindBodyHolderData(MusicDetailViewHolder holder, int position) {
        // The cover URL wins when it is non-empty; otherwise the index image is loaded. Both use a
        // corner radius of 3.
        if (StringUtil.isEmpt(mData.get(position).getCover())) {
            GlideUtil.loadRadiusCornerImage(mContext, mData.get(position).getIndexImage(), 3, holder.item_challenge_gridview_image_id);
        } else {
            GlideUtil.loadRadiusCornerImage(mContext, mData.get(position).getCover(), 3, holder.item_challenge_gridview_image_id);
        }
        holder.item_challenge_gridview_textview_id.setText(NumUtils.calculation(mData.get(position).getPraises()));
    }

    private void bindHeadHolderData(MusicDetailHeadHolder holder) {
        // The holder is stored as its own view's tag, so code that holds only itemView can reach
        // the bound header views.
        holder.itemView.setTag(holder);

        // The first layout comes before the music info; refreshHeadData binds the header again.
        if (mMusicInfo == null) {
            return;
        }
        // An empty name shows as an empty string; the use count is shown raw, without NumUtils
        // formatting.
        holder.music_title_text.setText(StringUtil.isEmpt(mMusicInfo.getName()) ? "" : mMusicInfo.getName());
        holder.music_fire_count.setText(String.valueOf(mMusicInfo.getUses()));

        // Posting defers the pivot setup until after layout, when getMeasuredWidth returns the
        // real width instead of zero.
        holder.music_gang.post(new Runnable() {
            @Override
            public void run() {
                // 设置旋转轴心
                holder.music_gang.setPivotX(holder.music_gang.getMeasuredWidth());
                holder.music_gang.setPivotY(0);
                // The playing flag is read when the runnable runs after layout, not at bind time.
                if (mIsMusicPlaying) {
                    startAnim(holder);
                } else {
                    stopAnim(holder);
                }
            }
        });

        GlideUtil.loadImageNoCompress(mContext, mMusicInfo.getCover(), holder.iv_music_desc);
    }

    /**
     * ***************head view holder*****************
     */
    public class MusicDetailHeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.music_title_text)
        TextView music_title_text;
        @BindView(R.id.music_fire_count)
        TextView music_fire_count;
        @BindView(R.id.music_gang)
        public ImageView music_gang;
        @BindView(R.id.main_challenge_image_id)
        public ImageView main_challenge_image_id;
        @BindView(R.id.iv_music_desc)
        ImageView iv_music_desc;


        public MusicDetailHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tapping the record image only notifies the pause listener; the adapter changes no
            // play state or animation here.
            main_challenge_image_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickPauseMusicListener != null) {
                        onClickPauseMusicListener.onClickPauseMusic();
                    }
                }
            });
        }
    }

    /**
     * **********************body view holder********************
     */
    class MusicDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_challenge_gridview_image_id)
        ImageView item_challenge_gridview_image_id;
        @BindView(R.id.item_challenge_gridview_textview_id)
        TextView item_challenge_gridview_textview_id;

        public MusicDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shift back by one for the header, so the listener gets an mData index; a
                    // click while the holder has no adapter position (the list changed before the
                    // click was handled) is dropped, as it would yield -2.
                    int position = getAdapterPosition() - 1;

                    if (onClickVideoItemListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onClickVideoItemListener.onClickVideoItem(position);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // The header row is always counted, so an empty list still yields one row.
        return mData != null ? 1 + mData.size() : 1;
    }

    /**
     * isFirst replaces the list and redraws everything; otherwise the new page is appended and
     * only its range is reported as inserted.
     */
    public void refreshData(List<VideoInfo> videoList, boolean isFirst) {
        if (isFirst) {
            mData.clear();
        }
        mData.addAll(videoList);


        if (isFirst) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mLastIndex, videoList.size());
        }
        // Example: a first page of 10 videos sets this to 11; a next page of 5 is then reported at
        // adapter positions 11 to 15 and leaves it at 16.
        mLastIndex = mData.size() + 1;
    }

    public void refreshHeadData(MusicInfo musicInfo) {
        // Rebinding row 0 lets bindHeadHolderData fill the views it skipped while the info was
        // null.
        this.mMusicInfo = musicInfo;
        notifyItemChanged(0);
    }

    public List<VideoInfo> getVideoList() {
        // Returns the adapter's own list, so changes made through it reach the RecyclerView only
        // after a notify call.
        return mData;
    }

    private boolean mIsMusicPlaying;

    public void setMusicIsPlaying(boolean isPlaying) {
        // An unchanged state returns early, so the header is not rebound and the needle animation
        // is not replayed.
        if (mIsMusicPlaying == isPlaying) {
            return;
        }
        mIsMusicPlaying = isPlaying;
        notifyItemChanged(0);
    }


    /************************* 指针动画********************************/
    private void startAnim(MusicDetailHeadHolder holder) {
        if (holder == null) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_gang);
        anim.setFillAfter(true);
        holder.music_gang.startAnimation(anim);
        // 唱片旋转动画
        if (mRotateAnimator == null) {
            // Example: with 0 to 360 over 5000 ms, linear and repeating forever, both images turn
            // one full circle every five seconds, about 72 degrees a second.
            mRotateAnimator = ValueAnimator.ofInt(0, 360);
            mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mRotateAnimator.setDuration(5 * 1000);
            mRotateAnimator.setInterpolator(new LinearInterpolator());
            mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    holder.main_challenge_image_id.setRotation(value);
                    holder.iv_music_desc.setRotation(value);
                }
            });
            mRotateAnimator.start();
        } else {
            mRotateAnimator.resume();

        }
    }

    private void stopAnim(MusicDetailHeadHolder holder) {
        if (holder == null) {
            return;
        }
        // Clearing first ends the fill-after state held by the start animation before the removal
        // animation plays.
        holder.music_gang.clearAnimation();

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_gang_remove);
        holder.music_gang.startAnimation(anim);

        // Pausing keeps the current angle, so a later resume continues from it. If no animator
        // exists yet, stop only plays the needle animation.
        if (mRotateAnimator != null) {
            mRotateAnimator.pause();
        }
    }

    public void onDestroy() {
        // After cancel and nulling, the next startAnim builds a fresh animator bound to the holder
        // it is given.
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator.removeAllListeners();
            mRotateAnimator = null;
        }
    }

    /**
     * Shared by all start and stop calls; null until the first startAnim and again after
     * onDestroy.
     */
    private ValueAnimator mRotateAnimator;

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return MUSIC_HEAD;
        }
        return MUSIC_BODY;
    }

    /**
     * Called when the header's main_challenge_image_id is tapped.
     */
    public interface OnClickPauseMusicListener {
        void onClickPauseMusic();
    }

    /**
     * Receives an index into mData, already shifted past the header row.
     */
    public interface OnClickVideoItemListener {
        void onClickVideoItem(int position);
    }
}
