/*
 * Shows a list of local images in which at most one is marked as selected, and reports each tap
 * with the image's url and id. mLastSelectPosition is the only selection state. A click moves it
 * and redraws the old and new rows, binding shows the marker where the row position matches,
 * getSelectImageUrl reads it, and resetPosition clears it. refreshData either replaces the list or
 * appends to it.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceImageListAdapter extends RecyclerView.Adapter<ChoiceImageListAdapter.ChoiceImageListViewHolder> {
    private Context mContext;
    private List<LocalResourceData> mData = new ArrayList<>();
    /**
     * Index into mData of the selected row; -1 means nothing is selected.
     */
    private int mLastSelectPosition = -1;
    private OnSelectImageListener onSelectImageListener;

    public ChoiceImageListAdapter(Context context) {
        mContext = context;
    }

    public void setOnSelectImageListener(OnSelectImageListener onSelectImageListener) {
        this.onSelectImageListener = onSelectImageListener;
    }

    @NonNull
    @Override
    public ChoiceImageListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ChoiceImageListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_choice_image_single_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceImageListViewHolder holder, int position) {
        // Recycled rows must hide the marker explicitly, because only the row equal to the
        // selection shows it.
        holder.view_image_single_item_select.setVisibility(mLastSelectPosition == position ? View.VISIBLE : View.GONE);
        GlideUtil.loadImage(mContext, mData.get(position).getUrl(), holder.iv_choice_image_single_item);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * With isRefresh true the list is replaced and fully redrawn; with false the new items are
     * appended. The old size is read before any clear, so an append of 10 to 20 items notifies
     * inserts at 20 through 29.
     */
    public void refreshData(List<LocalResourceData> data, boolean isRefresh) {
        int dataSize = mData.size();
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(dataSize, data.size());
        }
    }

    public String getSelectImageUrl() {
        // Returns null when nothing is selected, when the index no longer fits the list, or when
        // the entry is null.
        if (mLastSelectPosition >= 0 && mLastSelectPosition < getItemCount()) {
            if (mData.get(mLastSelectPosition) != null) {
                return mData.get(mLastSelectPosition).getUrl();
            }
        }
        return null;
    }

    /**
     * A full redraw hides the marker on whichever row last showed it.
     */
    public void resetPosition() {
        mLastSelectPosition = -1;
        notifyDataSetChanged();
    }

    class ChoiceImageListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_choice_image_single_item)
        ImageView iv_choice_image_single_item;
        @BindView(R.id.view_image_single_item_select)
        View view_image_single_item_select;

        public ChoiceImageListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(ChoiceImageListViewHolder.this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives -1 while the holder is not laid out; the range
                    // check ignores those taps.
                    int clickPosition = getAdapterPosition();
                    if (clickPosition >= 0 && clickPosition < getItemCount()) {
                        // The old index is kept so both rows redraw. Moving from 2 to 5 notifies 2
                        // and then 5, and re-tapping 5 notifies 5 twice.
                        int lastPosition = mLastSelectPosition;
                        mLastSelectPosition = clickPosition;
                        if (lastPosition >= 0 && lastPosition < getItemCount()) {
                            notifyItemChanged(lastPosition);
                        }
                        notifyItemChanged(mLastSelectPosition);
                        if (onSelectImageListener != null) {
                            onSelectImageListener.onSelectImage(mData.get(clickPosition).getUrl(), mData.get(clickPosition).getId());
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the url and id of the tapped image after the selection has moved to it.
     */
    public interface OnSelectImageListener {
        void onSelectImage(String path, long imgId);
    }
}
