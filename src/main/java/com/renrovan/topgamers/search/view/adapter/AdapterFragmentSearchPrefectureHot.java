/*
 * Shows up to nine hot-search section names as text rows, each filled from the matching bean's
 * name. Row clicks go to a SecClickListener along with the adapter position. Each ViewHolder
 * receives the listener when it is created. So setSecClickListener has to run before the
 * RecyclerView creates its rows, or those rows keep the earlier, possibly null, listener.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.search.bean.SearchHotPrefectureBean;

import java.util.List;

/**
 * 搜索热点，分区Fragment
 */
public class AdapterFragmentSearchPrefectureHot extends RecyclerView.Adapter {

    private Context mContext;
    private List<SearchHotPrefectureBean> mList;
    private SecClickListener mSecClickListener;

    public AdapterFragmentSearchPrefectureHot(Context mContext, List<SearchHotPrefectureBean> mList) {
        this.mContext = mContext;
        // Keeps the caller's list itself, not a copy, so later changes to that list show up on the
        // next bind or notify.
        this.mList = mList;
    }

    public void setSecClickListener(SecClickListener mSecClickListener) {
        this.mSecClickListener = mSecClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_search_hot, parent, false);
        return new ViewHolder(itemView, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Guards the lookup against an empty list; with no items getItemCount is zero anyway, so
        // binding only sees positions 0 to 8.
        if (mList.size() > 0) {
            String colligateString = mList.get(position).getName();
            viewHolder.colligate_name_id.setText(colligateString);
        }
    }


    /**
     * 搜索热点，分区的条目
     * @return 返回9条最多
     */
    @Override
    public int getItemCount() {
        // Caps the row count at nine: a list of 12 beans yields 9 rows (positions 0 to 8), while a
        // list of 4 yields 4.
        return mList.size() <= 9 ? mList.size() : 9;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View itemView;
        private TextView colligate_name_id;
        private SecClickListener secClickListener;

        public ViewHolder(@NonNull View itemView,SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;
            this.colligate_name_id = itemView.findViewById(R.id.colligate_name_id);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener turns the click into a no-op.
            if (secClickListener != null) {
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }

    }

}
