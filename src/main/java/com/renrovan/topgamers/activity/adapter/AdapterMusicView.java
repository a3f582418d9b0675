/*
 * Fills a grid of square music tiles from MusicTypeInfo entries, each showing a name and an
 * animated GIF cover loaded through Glide, and forwards taps to a SecClickListener. Each bind
 * first sizes the tile from the screen width and sets the name. It then starts the GIF load,
 * unless the hosting Activity is already going away. The listener is read from the adapter field
 * when the tap happens.
 */
package com.renrovan.topgamers.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.MusicTypeInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.GlideRoundTransform;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.List;

/**
 * 音乐主页适配器
 */
public class AdapterMusicView extends RecyclerView.Adapter {

    private List<MusicTypeInfo> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;

    public AdapterMusicView(Context context, List<MusicTypeInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_music_view, parent, false);
        return new ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MusicTypeInfo musicInfo = mList.get(position);

        // The tile side is half the screen width, so a 1080 px wide screen gives 540 x 540 px
        // tiles and two of them fit across.
        int width = ScreenUtils.getScreensWidth(mContext) / 2;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, width);
        viewHolder.v.setLayoutParams(lp);
        // The name is set before the lifecycle check, so it still shows when the cover load is
        // skipped and the empty branch leaves the image as it was.
        viewHolder.mTvTrpe.setText(musicInfo.name);
        // 页面已销毁时不再加载图片
        if (mContext instanceof Activity &&
                (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing())) {
        } else {
            // The source is decoded as a GIF, and GlideRoundTransform is applied to every frame.
            // DiskCacheStrategy.SOURCE keeps the original downloaded data on disk rather than the
            // transformed result.
            GlideUtil.contextLoad(mContext, musicInfo.iconAnd).asGif()
                    .transformFrame(new BitmapTransformation[]{new GlideRoundTransform(mContext)})
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.imageCover);
        }
    }

    @Override
    public int getItemCount() {
        // The list has to be non-null here, because this adapter has no empty fallback.
        return mList.size();
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        this.mSecClickListener = secClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View v;
        ImageView imageCover;
        TextView mTvTrpe;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.v = itemView;
            // This writes the outer adapter's field, and onClick reads that same field when the
            // tile is tapped.
            mSecClickListener = secClickListener;

            imageCover = (ImageView) itemView.findViewById(R.id.image_cover);
            mTvTrpe = (TextView) itemView.findViewById(R.id.tv_music);

            // Taps register only on the child view with id click.
            v.findViewById(R.id.click).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mSecClickListener != null) {
                mSecClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }

}
