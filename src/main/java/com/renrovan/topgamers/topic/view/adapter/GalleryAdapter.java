/*
 * Shows a row of recommended music banners from MusicMenuBean.RecommendMusicBean items, each sized
 * to a share of the screen width, and passes the tapped item to a registered listener. refreshData
 * hands the adapter its list and rebinds everything. The holder's onClick looks the item up by
 * adapter position and forwards it.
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
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.music.bean.MusicMenuBean;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private Context mContext;

    /**
     * Null until refreshData is called. In that state getItemCount reports 0, so no row is bound
     * or clicked before data arrives.
     */
    private List<MusicMenuBean.RecommendMusicBean> mData;

    private OnClickMusicGalleryItemListener onClickMusicGalleryItemListener;

    public interface OnClickMusicGalleryItemListener {
        void onClickMusicGallery(MusicMenuBean.RecommendMusicBean bean);
    }

    public void setOnClickMusicGalleryItemListener(OnClickMusicGalleryItemListener onClickMusicGalleryItemListener) {
        this.onClickMusicGalleryItemListener = onClickMusicGalleryItemListener;
    }

    public GalleryAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_music_gallery_item, parent, false);
        // Inflating with the parent but without attaching gives the view RecyclerView layout
        // params, which makes this cast hold.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Each item is 40% of the screen width; a screen 1080 px wide gives (int)(1080 * 0.4) =
        // 432 px. The width is set once here, so recycled holders keep it.
        layoutParams.width = (int) (ScreenUtils.getScreensWidth(mContext) * 0.4);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        GlideUtil.loadImage(mContext, mData.get(position).getBanner(), holder.iv_music_gallery_cover);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<MusicMenuBean.RecommendMusicBean> data) {
        // The caller's list itself is kept, not a copy, so later changes to it show after the next
        // notify.
        this.mData = data;
        notifyDataSetChanged();
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_music_gallery_cover;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_music_gallery_cover = itemView.findViewById(R.id.iv_music_gallery_cover);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= mData.size())
                return;
            if (onClickMusicGalleryItemListener != null)
                onClickMusicGalleryItemListener.onClickMusicGallery(mData.get(position));
        }
    }
}
