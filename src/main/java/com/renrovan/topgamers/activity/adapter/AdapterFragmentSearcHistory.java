/*
 * Shows the names of at most the first four search-history entries, one TextView per row. Each row
 * is tagged "SearchHistory". The SecClickListener passed in when the row is created receives the
 * tapped view and its adapter position.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.SerachHistory;
import com.renrovan.topgamers.commen.listener.SecClickListener;

import java.util.List;

public class AdapterFragmentSearcHistory extends RecyclerView.Adapter {
    private Context mContext;
    private List<SerachHistory> mList;

    private SecClickListener mSecClickListener;

    public AdapterFragmentSearcHistory(Context context, List<SerachHistory> timelineInfos) {
        this.mContext = context;
        this.mList = timelineInfos;
    }

    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_search_history, parent, false);

        return new ViewHolder(v, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Positions are only requested below getItemCount, so this check only matters when the
        // list is empty.
        if (mList.size() > 0) {
            viewHolder.colligate_name_id.setText(mList.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at four: a list of 7 shows 4 rows, and a list of 2 shows 2.
        return mList.size() <= 4 ? mList.size() : 4;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private TextView colligate_name_id;
        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            colligate_name_id = (TextView) itemView.findViewById(R.id.colligate_name_id);
            this.itemView.setOnClickListener(this);
            // The tag marks the tap as coming from history, so a listener shared with other lists
            // can route it.
            this.itemView.setTag("SearchHistory");
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped row view and its current adapter position to the listener.
            secClickListener.onSecClick(v, getAdapterPosition());
        }
    }
}
