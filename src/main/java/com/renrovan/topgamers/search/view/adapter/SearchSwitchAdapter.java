/*
 * Shows a fixed menu of two search scope labels, one text row per entry, from a list built in the
 * constructor. No click handling is set up here. Row position 0 shows the first label and position
 * 1 the second.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSwitchAdapter extends RecyclerView.Adapter<SearchSwitchAdapter.SearchLeftMenuViewHolder>{
    private List<String> mList;
    private Context mContext;

    public SearchSwitchAdapter(Context context){
        mContext = context;
        mList = new ArrayList<>();
        // The order of these adds fixes each label's row position, so reordering them swaps what
        // rows 0 and 1 mean to callers.
        mList.add("社区内");
        mList.add("全站");
    }

    @Override
    public SearchLeftMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SearchLeftMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_search_switch_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SearchLeftMenuViewHolder leftMenuViewHolder, int i) {
        leftMenuViewHolder.tv_title.setText(mList.get(i));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class SearchLeftMenuViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView tv_title;

        public SearchLeftMenuViewHolder(View itemView) {
            super(itemView);
            // Fills tv_title through the generated binding class; the Unbinder it returns is
            // dropped.
            ButterKnife.bind(this,itemView);
        }
    }

}
