/*
 * Binds a list of MusicTypeInfo entries to item_music_type rows, each showing an icon and a type
 * name, and reports taps through a SecClickListener along with the row's adapter position. The
 * caller builds the adapter with a context and a list, then calls setSecClickListener. Holders
 * read the adapter's listener field at the moment of a tap, so a listener set after rows exist
 * still receives their clicks.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.MusicTypeInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.List;

/**
 * 音乐类型适配器
 */
public class AdapterMusicType extends RecyclerView.Adapter {
    private List<MusicTypeInfo> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;
    private final int SMALL_COUNT = 8;
    private boolean mIsShowAll ;
    public AdapterMusicType(Context context, List<MusicTypeInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_music_type, parent, false);
        return new ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        MusicTypeInfo musicTypeInfo = mList.get(position);
        // Local entries take a drawable resource id from getImageIcon, while the rest load the
        // iconIos URL through GlideUtil into the same ImageView.
        if(musicTypeInfo.isLocal()){
            viewHolder.mImgType.setImageResource(musicTypeInfo.getImageIcon());
        }else {

            GlideUtil.loadImage(mContext,musicTypeInfo.iconIos,viewHolder.mImgType);
        }
        viewHolder.mTvTrpe.setText(musicTypeInfo.name);
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mList == null ? 0 : mList.size();

    }
    public void setSecClickListener(SecClickListener secClickListener) {
        this.mSecClickListener = secClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView  mImgType;
        TextView  mTvTrpe;
        private View v;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.v = itemView;
            // ViewHolder is an inner class, so this writes the adapter's own field, which onClick
            // reads back on every tap.
            mSecClickListener = secClickListener;

            mImgType = (ImageView) itemView.findViewById(R.id.type_img);
            mTvTrpe = (TextView) itemView.findViewById(R.id.text_type);

            // Only the child view with id click takes taps, not the whole row.
            v.findViewById(R.id.click).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mSecClickListener != null) {
                // getAdapterPosition gives the row's current position, or RecyclerView.NO_POSITION
                // (-1) while the row is being removed or its data change is not yet laid out.
                mSecClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }

}
