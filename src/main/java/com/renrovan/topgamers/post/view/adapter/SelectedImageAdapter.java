/*
 * Shows the media already picked as rounded thumbnails. Taps on a thumbnail or its delete button
 * go to one listener, along with the tapped view and the position. selectType is fixed at
 * construction and picks between the video layout and the plain image layout for every row.
 * refreshData replaces the list and redraws all rows. The listener tells the two buttons apart by
 * the view it receives.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.utils.GlideRoundTransform;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.io.File;
import java.util.List;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectImageViewHolder> {

    /**
     * Held by reference from refreshData. It is null until then, which getItemCount counts as zero
     * rows.
     */
    private List<LocalResourceData> mData;
    private Context mContext;
    private int selectType;
    private onClickItemListener itemListener;

    public SelectedImageAdapter(Context mContext, int selectType) {
        this.mContext = mContext;
        this.selectType = selectType;
    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        this.itemListener = onClickItemListener;
    }

    @Override
    public SelectImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SelectImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_selected_image_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SelectImageViewHolder viewHolder, int i) {
        // type 2 shows videos with their duration
        if (selectType == 2) {
            LocalResourceData data = mData.get(i);

            viewHolder.tv_video_duration.setVisibility(View.VISIBLE);
            viewHolder.tv_video_duration.setText(data.getShowDuration());
            // Cloud videos load their cover image through the rounded-corner helper. Local videos
            // load the file itself as a bitmap, cropped to fill the view and rounded with radius
            // 3, which matches the cloud branch.
            if (data.isCloudVideo()) {
                GlideUtil.loadRadiusCornerImage(mContext, mData.get(i).getIndex_img(), 3, viewHolder.iv_image);
            } else {
                GlideUtil.contextLoad(mContext,Uri.fromFile(new File(data.getUrl()))).asBitmap()
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)).into(viewHolder.iv_image);
            }
        } else {
            viewHolder.tv_video_duration.setVisibility(View.GONE);
            // Types other than 2 load the item's url directly with the same corner radius of 3,
            // and the duration label is hidden.
            GlideUtil.loadRadiusCornerImage(mContext, mData.get(i).getUrl(), 3, viewHolder.iv_image);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class SelectImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;
        @BindView(R.id.tv_video_duration)
        TextView tv_video_duration;

        public SelectImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The image and the delete icon share this handler. Passing v lets the listener check
            // which one was tapped.
            iv_image.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            // A negative adapter position means the row is detached from the data, as during
            // removal, so the tap is ignored rather than reported with a bad index.
            if (index < 0) {
                return;
            }
            if (itemListener != null) {
                itemListener.onClickSelectedItem(v, index);
            }
        }
    }

    public void refreshData(List<LocalResourceData> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public interface onClickItemListener {
        void onClickSelectedItem(View view, int index);
    }
}
