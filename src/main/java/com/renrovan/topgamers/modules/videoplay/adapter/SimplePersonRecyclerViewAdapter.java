/*
 * Shows a user's videos as rows with a cover and a praise count, marks one row as selected with a
 * play or pause icon, and asks for more data as the list nears its end. Data comes in through
 * refreshData, which resets or appends, or through bindVideoList, which takes over a given list
 * and selects a default row. The selected index and the playing flag are read in onBindViewHolder.
 * setSelectPosition redraws the old and new rows, but setIsVideoPlaying only stores the flag, so
 * notifySelectItem has to be called afterwards to redraw. A tap on a cover passes the row's
 * position to the click listener.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SimplePersonRecyclerViewAdapter extends RecyclerView.Adapter<SimplePersonRecyclerViewAdapter.SimplePersonRecyclerViewHolder> {

    /**
     * Starts at 0, so the first row draws as selected until a selection is set; -1 means no row is
     * selected.
     */
    private int mSelectPosition;//当前选中的位置

    /**
     * Holds the previous selection only so setSelectPosition can redraw that row.
     */
    private int mLastSelectPosition = -1;//最后一个选中的位置

    private Context mContext;

    private List<VideoInfo> mData;

    private int mImageWidth;

    private long id;

    /**
     * 当前是否正在播放
     */
    private boolean mIsVideoPlaying;

    private SecClickListener onSecClickListener;

    private OnPreLoadMoreListener onPreLoadMoreListener;

    public void setOnSecClickListener(SecClickListener onSecClickListener) {
        this.onSecClickListener = onSecClickListener;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    public SimplePersonRecyclerViewAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public SimplePersonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimplePersonRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_user_video_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SimplePersonRecyclerViewHolder holder, int position) {
        VideoInfo info = mData.get(position);
        String coverUrl = GlideUtil.getMaxHeight200Url(info.getCover());
        GlideUtil.loadImage(mContext, coverUrl, holder.item_challenge_gridview_image_id);
        holder.item_challenge_gridview_textview_id.setText(String.valueOf(info.getPraises()));
        if (position == mSelectPosition) {
            //当前选中状态
            holder.view_selected.setVisibility(View.VISIBLE);
            holder.iv_simple_user_video_list_play_pause.setVisibility(View.VISIBLE);
            // The icon shows pause while playing and play otherwise, as the flag stands at bind
            // time.
            holder.iv_simple_user_video_list_play_pause.setImageResource(mIsVideoPlaying ? R.drawable.icon_home_pause
                    : R.drawable.icon_home_play);
        } else {
            holder.view_selected.setVisibility(View.GONE);
            holder.iv_simple_user_video_list_play_pause.setVisibility(View.GONE);
        }

        if (onPreLoadMoreListener != null) {
            // Fires when the row six before the end is bound, e.g. at position 24 with 30 items.
            // It fires again each time that row is rebound, and never when the list has fewer than
            // six items.
            if (position == mData.size() - 6) {
                onPreLoadMoreListener.onPreLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<VideoInfo> data, boolean isReset) {
        if (isReset) {
            mData.clear();
        }
        // For an append, e.g. 20 existing items plus 10 new, rows 20 to 29 are reported as
        // inserted; a reset redraws everything instead. data must not be null.
        int itemStartPosition = mData.size();
        int refreshSize = data.size();
        mData.addAll(data);
        if (isReset) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(itemStartPosition, refreshSize);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
        // Resets the selection to -1, so no row draws as selected until a new selection is set.
        mSelectPosition = -1;
        mLastSelectPosition = -1;
    }

    class SimplePersonRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_challenge_gridview_image_id)
        ImageView item_challenge_gridview_image_id;
        @BindView(R.id.item_challenge_gridview_textview_id)
        TextView item_challenge_gridview_textview_id;
        @BindView(R.id.view_selected)
        View view_selected;
        @BindView(R.id.iv_simple_user_video_list_play_pause)
        ImageView iv_simple_user_video_list_play_pause;

        public SimplePersonRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the cover image forwards taps, not the whole row. getAdapterPosition is read at
            // tap time, so it follows later insertions.
            item_challenge_gridview_image_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSecClickListener != null) {
                        onSecClickListener.onSecClick(item_challenge_gridview_image_id,
                                getAdapterPosition());
                    }
                }
            });
        }
    }

    public List<VideoInfo> getVideoList() {
        return mData;
    }

    public void bindVideoList(List<VideoInfo> demoVideoBeans, int defaultIndex) {
        // The given list replaces the current one by reference, so later refreshData or clearData
        // calls change the caller's list too.
        this.mData = demoVideoBeans;
        setSelectPosition(defaultIndex);
        notifyDataSetChanged();
    }

    /**
     * 当前选中位置
     */
    public void setSelectPosition(int selectPosition) {
        // Example: moving from 2 to 5 redraws rows 2 and 5, while moving to -1 redraws only the
        // old row.
        mLastSelectPosition = mSelectPosition;
        mSelectPosition = selectPosition;
        if (mLastSelectPosition != -1) {
            notifyItemChanged(mLastSelectPosition);
        }
        if (mSelectPosition != -1) {
            notifyItemChanged(mSelectPosition);
        }
    }

    public int getSelectedPosition() {
        return mSelectPosition;

    }

    public void setIsVideoPlaying(boolean isPlay) {
        mIsVideoPlaying = isPlay;
    }

    public void notifySelectItem() {
        // Skips the redraw when nothing is selected or the index is past the end of the list, e.g.
        // after clearData sets it to -1.
        if (mSelectPosition < 0 || mSelectPosition >= getItemCount()) {
            return;
        }
        notifyItemChanged(mSelectPosition);
    }
}
