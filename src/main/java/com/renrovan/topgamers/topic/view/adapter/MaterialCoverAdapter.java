/*
 * Shows material covers from MaterialInfo items as images loaded through
 * GlideUtil.loadCircleImageView, and hands the tapped item to a registered listener. refreshData
 * sets the list and rebinds every row. Each holder's onClick finds its item by adapter position.
 * The listener is registered through setOnClickMusicGalleryItemListener.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.material.bean.MaterialInfo;

import java.util.List;

public class MaterialCoverAdapter extends RecyclerView.Adapter<MaterialCoverAdapter.GalleryViewHolder> {

    private Context mContext;

    /**
     * Null until refreshData runs, so getItemCount returns 0 and nothing is bound or tapped before
     * then. refreshData keeps the caller's list, not a copy.
     */
    private List<MaterialInfo> mData;

    public interface OnClickMaterialGalleryItemListener {
        void onClickMaterialGallery(MaterialInfo bean);
    }

    private OnClickMaterialGalleryItemListener onClickMaterialGalleryItemListener;

    public void setOnClickMusicGalleryItemListener(OnClickMaterialGalleryItemListener onClickMaterialGalleryItemListener) {
        this.onClickMaterialGalleryItemListener = onClickMaterialGalleryItemListener;
    }

    public MaterialCoverAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_material_cover_item, parent, false);
        return new MaterialCoverAdapter.GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        GlideUtil.loadCircleImageView(mContext, mData.get(position).getCover(), holder.iv_material_cover);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<MaterialInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_material_cover;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_material_cover = itemView.findViewById(R.id.iv_material_cover);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Ignores taps when the holder has no adapter position (-1) or its position is past
            // the end of the list, as can happen during a rebind.
            if (position < 0 || position >= mData.size())
                return;
            // Without a registered listener, a tap does nothing.
            if (onClickMaterialGalleryItemListener != null)
                onClickMaterialGalleryItemListener.onClickMaterialGallery(mData.get(position));
        }
    }
}
