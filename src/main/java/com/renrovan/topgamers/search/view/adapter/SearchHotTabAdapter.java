/*
 * Renders the hot-search tabs as text rows and highlights one selected position with stronger
 * alpha and a visible background view. The selected index lives in mLastPosition, which starts at
 * 0, so the first tab is highlighted by default. setSelectPositon and resetPosition move the
 * selection and rebind only the old and new rows rather than the whole list. Tab data arrives
 * through refreshData.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.annotation.SuppressLint;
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
import com.renrovan.topgamers.search.bean.SearchHotTabBean;

import java.util.List;

/**
 * 搜索热点的Tab适配器
 */
public class SearchHotTabAdapter extends RecyclerView.Adapter<SearchHotTabAdapter.ImageTabRecyclerViewHolder> {

    private Context mContext;
    private List<SearchHotTabBean> mData;
    private OnClickChoiceTabListener onClickChoiceTabListener;
    private int mLastPosition;
    private long lastClickTime = 0;

    public SearchHotTabAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClickChoiceTabListener(OnClickChoiceTabListener onClickChoiceTabListener) {
        this.onClickChoiceTabListener = onClickChoiceTabListener;
    }

    @NonNull
    @Override
    public ImageTabRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageTabRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_choice_search_hot_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTabRecyclerViewHolder holder, int position) {
        holder.tv_tab_name.setText(mData.get(position).getName());
        holder.tv_tab_name.setAlpha(mLastPosition == position ? 0.87f : 0.6f);
        if (mLastPosition == position) {
            holder.iv_tab_bg.setVisibility(View.VISIBLE);
        } else {
            holder.iv_tab_bg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // mData stays null until refreshData is called, so the list shows no rows before then.
        return mData == null ? 0 : mData.size();
    }

    class ImageTabRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tab_name)
        TextView tv_tab_name;

        @BindView(R.id.iv_tab_bg)
        View iv_tab_bg;


        public ImageTabRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void resetPosition() {
        int mTempLastPosition = mLastPosition;
        mLastPosition = 0;
        // The old row is rebound only if it is still in range. Row 0 is always rebound, so
        // resetting from 0 notifies row 0 twice.
        if (mTempLastPosition >= 0 && mTempLastPosition < getItemCount()) {
            notifyItemChanged(mTempLastPosition);
        }
        notifyItemChanged(0);
    }

    public void setSelectPositon(int position) {
        int mTempLastPosition = mLastPosition;
        this.mLastPosition = position;
        // The previously selected row is notified too, so it drops its highlight.
        if (mTempLastPosition >= 0 && mTempLastPosition < getItemCount()) {
            notifyItemChanged(mTempLastPosition);
        }
        // The new position is notified without a range check. For example, moving from 3 to 5
        // rebinds rows 3 and 5, so row 3 hides its background and row 5 shows it.
        notifyItemChanged(mLastPosition);
    }

    /**
     * 刷新热点Tab条目
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshData(List<SearchHotTabBean> data) {
        // Keeps the caller's list itself rather than copying it, then rebinds every row.
        this.mData = data;
        notifyDataSetChanged();
    }

    public interface OnClickChoiceTabListener {
        void onClickChoiceTab(int index);
    }


}
