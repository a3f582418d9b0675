/*
 * Adapter for a row of child tabs in which one position, mLastPosition, is drawn as selected. The
 * starting selection comes from the constructor and the tab list from refreshData. The selection
 * changes either on a tab tap or through setSelectPositon. Each change notifies only the old and
 * the new rows, so just those two rebind with their new look.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.prefecture.bean.PrefectureTabData;

import java.util.List;

public class PrefectureChildTabAdapter extends RecyclerView.Adapter<PrefectureChildTabAdapter.ImageTabRecyclerViewHolder>{

    private Context mContext;
    /**
     * Index of the selected tab. It may lie outside the list, for example before data arrives, and
     * then no row is highlighted.
     */
    private int mLastPosition;
    /**
     * Null until refreshData is called, during which time getItemCount reports 0. The adapter
     * holds the caller's list itself, so later edits to that list show only after a notify.
     */
    private List<PrefectureTabData> mData;

    public PrefectureChildTabAdapter(Context context, int position) {
        super();
        mContext = context;
        mLastPosition = position;
    }

    @NonNull
    @Override
    public ImageTabRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageTabRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_prefecture_child_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTabRecyclerViewHolder holder, int position) {
        holder.tv_choice_tab_name.setText(mData.get(position).getName());
        // The selected tab is drawn at full opacity in challenge_color, every other tab in white
        // at 0.64 opacity.
        if(mLastPosition == position) {
            holder.tv_choice_tab_name.setAlpha(1.0f);
            holder.tv_choice_tab_name.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
        } else {
            holder.tv_choice_tab_name.setAlpha(0.64f);
            holder.tv_choice_tab_name.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ImageTabRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_choice_tab_name)
        TextView tv_choice_tab_name;
        @BindView(R.id.rl_name)
        View rl_name;
        @BindView(R.id.ll_tab_item)
        View ll_tab_item;

        public ImageTabRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Taps on a holder with no position, or beyond the current list, are ignored.
                    if(position < 0 || position >= mData.size())
                        return;
                    int lastPosition = mLastPosition;
                    mLastPosition = position;
                    // The old row is notified only if it is still in range, because the list may
                    // have shrunk after refreshData.
                    if(lastPosition >= 0 && lastPosition < mData.size())
                        notifyItemChanged(lastPosition);
                    notifyItemChanged(mLastPosition);
                }
            });
        }
    }

    /**
     * With isClear true, position becomes the selection and both the old and new rows are redrawn;
     * moving from 2 to 5 notifies 2, then 5. With isClear false, position is not used: only the
     * current selection's row is redrawn, and it stays selected.
     */
    public void setSelectPositon(int position, boolean isClear) {
        if(isClear) {
            int lastPosition = mLastPosition;
            mLastPosition = position;
            if(lastPosition >= 0 && lastPosition < getItemCount())
                notifyItemChanged(lastPosition);
        }
        notifyItemChanged(mLastPosition);
    }

    public void refreshData(List<PrefectureTabData> data) {
        // The selection index is kept across a refresh, so the same index stays highlighted in the
        // new list.
        mData = data;
        notifyDataSetChanged();
    }
}
