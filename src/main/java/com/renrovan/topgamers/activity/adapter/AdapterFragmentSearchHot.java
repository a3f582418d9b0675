/*
 * Lists up to twelve hot search keywords. Each row shows the keyword's name and the same fixed
 * drawable icon. Each ViewHolder receives the SecClickListener when it is created. Tapping a row
 * reports the view and its adapter position, with no tag to identify the source.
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
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.search.bean.SearchHotKeywordsBean;

import java.util.List;

public class AdapterFragmentSearchHot extends RecyclerView.Adapter {
    private Context mContext;
    private List<SearchHotKeywordsBean> mList;

    private SecClickListener mSecClickListener;

    public AdapterFragmentSearchHot(Context context, List<SearchHotKeywordsBean> timelineInfos) {
        this.mContext = context;
        this.mList = timelineInfos;
    }

    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_search_hot, parent, false);

        return new ViewHolder(v, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The name and the icon are both set only when the list has entries.
        if (mList.size() > 0) {
            viewHolder.colligate_name_id.setText(mList.get(position).getName());
            // The icon is a fixed drawable for every row rather than a value taken from the
            // keyword bean.
            viewHolder.colligate_icon_id.setImageResource(R.drawable.icon_home_jing);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at twelve: a list of 30 shows 12 rows, and a list of 8 shows 8.
        return mList.size() <= 12 ? mList.size() : 12;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private ImageView colligate_icon_id;
        private TextView colligate_name_id;

        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            colligate_icon_id = (ImageView) itemView.findViewById(R.id.colligate_icon_id);
            colligate_name_id = (TextView) itemView.findViewById(R.id.colligate_name_id);
            // The whole row is the click target; the icon and the name have no listeners of their
            // own.
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (secClickListener != null) {
                // A missing listener makes the tap a no-op instead of a call on null.
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
