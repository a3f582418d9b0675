/*
 * Shows a column of community icons in which at most one position is marked selected by a visible
 * background image. The selected index lives in mLastPosition. It is set from outside through
 * setSelectPositon, which redraws every row, or by a tap, which redraws only the old and new rows.
 * Icons come from the image loader's memory cache, else its disk cache, else a normal load. Taps
 * are debounced and reported to the listener as a 1-based position.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.BitmapUtil;
import com.renrovan.topgamers.community.bean.CommunityInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommunityMenuAdapter extends RecyclerView.Adapter<CommunityMenuAdapter.CommunityMenuViewHolder> {
    private Context mContext;
    private List<CommunityInfo> mData;
    /**
     * -1 means nothing is selected; onBindViewHolder compares this value with each position to
     * decide whether iv_menu_bg shows.
     */
    private int mLastPosition = -1;
    /**
     * Time of the last accepted tap in milliseconds, shared by all rows, so the debounce spans the
     * whole list.
     */
    private long lastClickTime;
    private OnClickCommunityMenuItemListener onClickCommunityMenuItemListener;

    public CommunityMenuAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
    }

    public void setOnClickCommunityMenuItemListener(OnClickCommunityMenuItemListener onClickCommunityMenuItemListener) {
        this.onClickCommunityMenuItemListener = onClickCommunityMenuItemListener;
    }

    /**
     * No range check: an index outside the list matches no row, so every background stays hidden.
     */
    public void setSelectPositon(int position) {
        mLastPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommunityMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_menu_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityMenuViewHolder holder, int position) {
        holder.iv_item_icon.setVisibility(View.VISIBLE);
        String pathUrl = mData.get(position).getSet_icon();
        // Cancelling the recycled view's pending load keeps an earlier row's icon from replacing
        // the one set below.
        ImageLoader.getInstance().cancelDisplayTask(holder.iv_item_icon);
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(pathUrl);
        if (bitmap != null) {
            holder.iv_item_icon.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(bitmap));
        } else {
            File file = ImageLoader.getInstance().getDiskCache().get(pathUrl);
            if (file != null) {
                holder.iv_item_icon.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(BitmapFactory.decodeFile(file.getAbsolutePath())));
            } else {
                ImageLoader.getInstance().displayImage(pathUrl, holder.iv_item_icon);
            }
        }
        // Both branches set visibility, so a recycled view never keeps the highlight of the row it
        // showed before.
        if (mLastPosition == position) {
            holder.iv_menu_bg.setVisibility(View.VISIBLE);
        } else {
            holder.iv_menu_bg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshMenuList(List<CommunityInfo> mData) {
        // mLastPosition is kept across the swap, so the same index stays highlighted against the
        // new items.
        this.mData = mData;
        notifyDataSetChanged();
    }

    class CommunityMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_item_icon)
        ImageView iv_item_icon;
        @BindView(R.id.iv_menu_bg)
        ImageView iv_menu_bg;
        private View itemView;
        public CommunityMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.itemView = itemView;
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Tapping the already selected row returns before the debounce timestamp is touched.
            if (mLastPosition == position) {
                return;
            }
            // Taps under 300 ms after the last accepted one are dropped: with taps at 1000 ms and
            // 1250 ms, only the first counts.
            if (System.currentTimeMillis() - lastClickTime < 300) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // A negative or out-of-range position, or a missing listener, leaves the selection
            // unchanged.
            if (onClickCommunityMenuItemListener != null && position >= 0 && position < mData.size()) {
                int lastPosition = mLastPosition;
                mLastPosition = position;
                // The old index is redrawn only if it is still in range; it is -1 before any
                // selection, or may lie past a list that has since shrunk.
                if (lastPosition >= 0 && lastPosition < mData.size()) {
                    notifyItemChanged(lastPosition);
                }
                notifyItemChanged(mLastPosition);
                // The listener receives a 1-based position, so tapping the first row reports 1.
                onClickCommunityMenuItemListener.onClickCommunityMenuItem(mLastPosition + 1);
            }
        }


    }

    public interface OnClickCommunityMenuItemListener {
        void onClickCommunityMenuItem(int position);
    }
}
