/*
 * Lays out collected videos as thumbnails with a count and, in edit mode, a selection mark on each
 * item. refreshData replaces or appends to mData, and mLastCount keeps the size after each call so
 * the next append knows where to start. enterEditMode and exitEditMode switch mMode, redraw every
 * row and flip mIsEnableLoadMore. Clicks and long clicks on a thumbnail go to listeners the host
 * sets, as adapter positions. The first bind measures one thumbnail and caches a row width that
 * later binds reuse.
 */
package com.renrovan.topgamers.account.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.listener.OnLongClickItemListener;
import com.renrovan.topgamers.activity.listener.OnRecyclerViewItemClickListener;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectVideoAdapter extends RecyclerView.Adapter<CollectVideoAdapter.CollectVideoViewHolder> {
    private Context mContext;

    /**
     * getVideoList hands out this same list, so changes made through it send no notifications and
     * leave mLastCount stale.
     */
    private List<VideoInfo> mData;
    /**
     * Zero means not yet measured. The first bind's posted measurement sets it, and every row then
     * shares it.
     */
    private int mImageWidth;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    private int mMode;
    private OnLongClickItemListener onLongClickItemListener;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnPreLoadMoreListener onPreLoadMoreListener;
    private boolean mIsEnableLoadMore = true;
    /**
     * Size of mData after the last refreshData call, used as the first inserted index on the next
     * append.
     */
    private int mLastCount;

    public CollectVideoAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setOnLongClickItemListener(OnLongClickItemListener onLongClickItemListener) {
        this.onLongClickItemListener = onLongClickItemListener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    @NonNull
    @Override
    public CollectVideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CollectVideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_collect_video_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CollectVideoViewHolder holder, int i) {
        VideoInfo info = mData.get(i);
        GlideUtil.loadRadiusCornerImage(mContext, info.getCover(), 3, holder.thumb);
        holder.tv_play_counts.setText(String.valueOf(info.getPraises()));
        if (mMode == MODE_EDIT) {
            holder.img_select.setVisibility(View.VISIBLE);
            // The mark shows checked or unchecked from the video's own flag, so after toggling the
            // flag and notifying the row, the mark updates.
            holder.img_select.setImageResource(info.isChecked() ? R.drawable.icloud_icon_click_d : R.drawable.icloud_icon_click_n);
        } else {
            holder.img_select.setVisibility(View.GONE);
        }
        // Item width follows a 16:9 ratio of the measured thumbnail height
        if (mImageWidth == 0)
            holder.thumb.post(new Runnable() {
                @Override
                public void run() {
                    // A measured height of 90 px gives 90 * 16 / 9 = 160 px of width.
                    mImageWidth = (int) ((float) holder.thumb.getMeasuredHeight() * 16f / 9f);
                    holder.itemView.getLayoutParams().width = mImageWidth;
                }
            });
        else holder.itemView.getLayoutParams().width = mImageWidth;

    }


    @Override
    public int getItemCount() {
        if (mData == null) return 0;
        return mData.size();
    }

    public void refreshData(List<VideoInfo> data, boolean isRefresh) {
        // A null list is ignored, which leaves both the rows and mLastCount as they were.
        if (data == null) {
            return;
        }
        if (isRefresh) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        } else {
            mData.addAll(data);
            // With 20 rows cached and 10 appended, rows 20 to 29 are announced and mLastCount
            // becomes 30.
            notifyItemRangeInserted(mLastCount, data.size());
        }
        mLastCount = mData.size();

    }

    class CollectVideoViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.img_select)
        ImageView img_select;
        @BindView(R.id.tv_play_counts)
        TextView tv_play_counts;

        public CollectVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            thumb.setOnLongClickListener(this);
            thumb.setOnClickListener(this);

        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (onLongClickItemListener != null) {
                onLongClickItemListener.onLongClickItem(v, position);
            }
            // Returning true consumes the long press, so the thumbnail's click listener does not
            // also fire for it.
            return true;
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewItemClickListener != null) {
                onRecyclerViewItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public List<VideoInfo> getVideoList() {
        return mData;
    }

    /**
     * Returns whether the mode changed, so the caller can tell whether there was an edit mode to
     * leave.
     */
    public boolean exitEditMode() {
        if (mMode == MODE_NORMAL) {
            return false;
        }
        mMode = MODE_NORMAL;
        notifyDataSetChanged();
        mIsEnableLoadMore = true;
        return true;
    }

    public void enterEditMode() {
        mMode = MODE_EDIT;
        // Load more is switched off while editing and switched back on in exitEditMode.
        mIsEnableLoadMore = false;
        notifyDataSetChanged();
    }

    public int getEditMode() {
        return mMode;
    }

    public void setIsEnableLoadMore(boolean mIsEnableLoadMore) {
        this.mIsEnableLoadMore = mIsEnableLoadMore;
    }
}
