/*
 * Shows subtitle image search results as square images built in code rather than from a layout,
 * each loaded from its item's url. A tap on a row passes that row's data to the listener set by
 * setOnClickAddSubtitleImageListener. The data list starts empty and is replaced as a whole by
 * refreshData.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SearchSubtitleImageAdapter extends RecyclerView.Adapter<SearchSubtitleImageAdapter.SearchSubtitleViewHolder> {

    /**
     * Side length of each image in pixels, from 51dp, also used to derive the left margin.
     */
    private int mImageWidth;
    private Context mContext;
    private List<LocalResourceData> mData;

    /**
     * May stay null; taps are then ignored.
     */
    private OnClickAddSubtitleImageListener onClickAddSubtitleImageListener;

    public SearchSubtitleImageAdapter(Context context) {
        mContext = context;
        mImageWidth = AutoSizeUtils.dp2px(context, 51);
        mData = new ArrayList<>();
    }

    public void setOnClickAddSubtitleImageListener(OnClickAddSubtitleImageListener listener) {
        onClickAddSubtitleImageListener = listener;
    }

    @NonNull
    @Override
    public SearchSubtitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mImageWidth, mImageWidth);
        // The margin is one tenth of the side with integer division; if dp2px gives 102, the
        // margin is 10.
        params.leftMargin = mImageWidth / 10;
        imageView.setLayoutParams(params);
        return new SearchSubtitleViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchSubtitleViewHolder holder, int position) {
        // The holder's item view is the ImageView itself, so the cast always holds.
        GlideUtil.loadImage(mContext, mData.get(position).getUrl(), (ImageView) holder.itemView);
    }

    public interface OnClickAddSubtitleImageListener {
        void onClickAddSubtitleImage(LocalResourceData localResourceData);
    }

    /**
     * The list is held by reference; passing null leaves the adapter with zero items.
     */
    public void refreshData(List<LocalResourceData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public int getItemWidth() {
        // Computed from its own 56dp value, not from mImageWidth, so changing one does not change
        // the other.
        return AutoSizeUtils.dp2px(mContext, 56);
    }

    class SearchSubtitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SearchSubtitleViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Clicks whose position is -1 or outside the current list are dropped, as are all
            // clicks while no listener is set.
            if (position >= 0 && position < getItemCount()) {
                if (onClickAddSubtitleImageListener != null) {
                    onClickAddSubtitleImageListener.onClickAddSubtitleImage(mData.get(position));
                }
            }
        }
    }
}
