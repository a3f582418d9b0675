/*
 * Shows music categories as a selectable vertical menu in which exactly one row index is
 * highlighted. refreshData supplies the list, and onBindViewHolder styles each row by comparing
 * its position with mLastSelectPosition. A row click moves the highlight, asks for only the old
 * and new rows to be redrawn, and passes the chosen category to the registered listener.
 */
package com.renrovan.topgamers.music.view.adapter;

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
import com.renrovan.topgamers.music.bean.MusicMenuBean;

import java.util.List;

public class DiscoverMusicLeftMenuAdapter extends RecyclerView.Adapter<DiscoverMusicLeftMenuAdapter.DiscoverMusicMenuViewHolder> {
    private List<MusicMenuBean.MusicCategoryBean> mData;
    private Context mContext;
    /**
     * Starts at 0, so the first row appears selected before any click. refreshData does not reset
     * it; if a new list is shorter, no row is highlighted.
     */
    private int mLastSelectPosition;
    private OnSelectMusicCategoryListener onSelectMusicCategoryListener;

    public void setOnSelectMusicCategoryListener(OnSelectMusicCategoryListener onSelectMusicCategoryListener) {
        this.onSelectMusicCategoryListener = onSelectMusicCategoryListener;
    }

    public DiscoverMusicLeftMenuAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public DiscoverMusicMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiscoverMusicMenuViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_music_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverMusicMenuViewHolder holder, int position) {
        // The selected row gets a solid dark background and white text. Other rows get a
        // transparent background and text with an "aa" alpha prefix, so it is partly transparent.
        if (position == mLastSelectPosition) {
            holder.itemView.setBackgroundColor(Color.parseColor("#1C2632"));
            holder.tv_music_menu_name.setTextColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.tv_music_menu_name.setTextColor(Color.parseColor("#aaffffff"));
        }
        holder.tv_music_menu_name.setText(mData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Returns 0 until refreshData has supplied a list.
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<MusicMenuBean.MusicCategoryBean> mCatefories,boolean isOpen) {
        // Only the list reference is stored, and the whole list is redrawn.
        this.mData = mCatefories;
        notifyDataSetChanged();
    }

    public class DiscoverMusicMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_music_menu_name)
        TextView tv_music_menu_name;

        public DiscoverMusicMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return -1 while the list is being updated. That value, or any
            // index past the end, is ignored.
            int pos = getAdapterPosition();
            if (pos<0 || pos>=mData.size()) {
                return;
            }
            // A click on the row that is already selected neither redraws nor calls the listener
            // again.
            if (pos == mLastSelectPosition) {
                return;
            }
            // The old index is saved before it is overwritten so both rows can be redrawn. Moving
            // from 2 to 5 redraws rows 2 and 5.
            int lastSelectPosition = mLastSelectPosition;
            mLastSelectPosition = pos;
            notifyItemChanged(lastSelectPosition);
            notifyItemChanged(mLastSelectPosition);
            if (null != onSelectMusicCategoryListener) {
                onSelectMusicCategoryListener.onSelectMusicCategory(mData.get(pos));
            }
        }
    }

    public interface OnSelectMusicCategoryListener {
        void onSelectMusicCategory(MusicMenuBean.MusicCategoryBean categoryBean);
    }
}
