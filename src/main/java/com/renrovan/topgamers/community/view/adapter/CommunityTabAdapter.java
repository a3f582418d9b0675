/*
 * Shows a strip of tabs with TagBean names and highlights the selected index, mLastPosition. A tap
 * that passes a 300 ms debounce and picks a different tab moves the highlight and rebinds only the
 * old and new rows. The listener is told afterwards. setSelectPositon moves the highlight the same
 * way from code, without the debounce or the listener. refreshData replaces the tags and redraws
 * the whole strip.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.community.bean.TagBean;

import java.util.List;

public class CommunityTabAdapter extends RecyclerView.Adapter<CommunityTabAdapter.ImageTabRecyclerViewHolder> {
    private Context mContext;
    private List<TagBean> mData;
    private OnClickChoiceTabListener onClickChoiceTabListener;
    /**
     * Selected tab index. It can be set from outside to any value, so the old index is
     * range-checked before it is notified.
     */
    private int mLastPosition;
    /**
     * Shared by every holder, so the debounce covers the whole strip, not each tab.
     */
    private long lastClickTime = 0;


    public int getmLastPosition() {
        return mLastPosition;
    }

    public void setmLastPosition(int mLastPosition) {
        this.mLastPosition = mLastPosition;
    }


    public void setOnClickChoiceTabListener(OnClickChoiceTabListener l) {
        onClickChoiceTabListener = l;
    }

    public CommunityTabAdapter(Context mContext, int lastPosition) {
        this.mContext = mContext;
        mLastPosition = lastPosition;
    }

    @NonNull
    @Override
    public ImageTabRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageTabRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTabRecyclerViewHolder holder, int position) {
        holder.tv_choice_tab_name.setText(mData.get(position).getName());
        // Only the row at mLastPosition gets the first color; every other row gets the second.
        if (mLastPosition == position) {
            holder.tv_choice_tab_name.setTextColor(Color.parseColor("#DCDDE7"));
        } else {
            holder.tv_choice_tab_name.setTextColor(Color.parseColor("#474A59"));
        }

        // The last tab hides view_dot; every other tab shows it.
        if (position == mData.size() - 1) {
            holder.view_dot.setVisibility(View.GONE);
        } else {
            holder.view_dot.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The previous and the new position are both refreshed.
     */
    public void setSelectPositon(int position) {
        int lastPosition = mLastPosition;
        mLastPosition = position;
        if (lastPosition >= 0 && lastPosition < getItemCount()) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(mLastPosition);
    }

    class ImageTabRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_choice_tab_name)
        TextView tv_choice_tab_name;
        @BindView(R.id.view_dot)
        View view_dot;
        @BindView(R.id.rl_name)
        View rl_name;


        public ImageTabRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap less than 300 ms after the last accepted tap is dropped, and dropped
                    // taps do not move the timestamp. Example: taps at 1000, 1200 and 1350 ms
                    // accept 1000, drop 1200 and accept 1350, which is 350 ms after 1000.
                    if ((System.currentTimeMillis() - lastClickTime) < 300) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    int tempPositon = getAdapterPosition();
                    // Tapping the tab that is already selected does nothing more, but it still
                    // counts for the debounce.
                    if (mLastPosition == tempPositon) {
                        return;
                    }
                    if (tempPositon >= 0 && tempPositon < mData.size()) {
                        // With no listener set, the tap does not change the selection either.
                        if (onClickChoiceTabListener != null) {
                            int lastPosition = mLastPosition;
                            mLastPosition = tempPositon;
                            if (lastPosition >= 0 && lastPosition < mData.size()) {
                                notifyItemChanged(lastPosition);
                            }
                            notifyItemChanged(mLastPosition);
                            onClickChoiceTabListener.onClickChoiceTab(itemView, tempPositon);

                        }
                    }

                }
            });

        }
    }

    /**
     * Keeps the given list reference; null is allowed and counts as 0 tabs.
     */
    public void refreshData(List<TagBean> tagBeanList) {
        mData = tagBeanList;
        notifyDataSetChanged();
    }

    public interface OnClickChoiceTabListener {
        void onClickChoiceTab(View v, int position);
    }

}
