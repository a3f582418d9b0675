/*
 * Shows music search results in a RecyclerView, one row per SearchMusicBean with its name, author
 * and usage count. The name is passed through KeywordUtil.matcherSearchTitle along with a colour
 * string and the single characters of the last keyword set. Binding the fifth row from the end
 * asks the pre-load listener for more data. Row clicks go to the SecClickListener with the row's
 * adapter position.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.SearchMusicBean;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;

import java.util.List;

public class AdapterFragmentSearchMusic extends RecyclerView.Adapter {

    private Context mContext;
    private List<SearchMusicBean> mList;
    private SecClickListener mSecClickListener;
    private String[] keyword;

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    private OnPreLoadMoreListener onPreLoadMoreListener;


    public AdapterFragmentSearchMusic(Context context, List<SearchMusicBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * Splits the keyword into single characters, so "ab" gives {"a", "b"}. Until this is called
     * the array stays null and is passed to matcherSearchTitle as null. A null key throws
     * NullPointerException.
     */
    public void setKyeWord(String key) {
        keyword = key.split("");
    }

    /**
     * Must be set before rows are created, because each ViewHolder copies the listener in its
     * constructor. A later change does not reach holders that already exist.
     */
    public void setSecClickListener(SecClickListener mSecClickListener) {
        this.mSecClickListener = mSecClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_fragment_colligate_music, parent, false);
        return new ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        mHolder.item_music_name_id.setText(KeywordUtil.matcherSearchTitle("#00FFDF", mList.get(position).getName(), keyword));
        mHolder.item_music_summary_id.setText(mList.get(position).getAuthor());
        mHolder.item_music_total_id.setText(mList.get(position).getUses() + " 人使用");
        //滑到倒数第5条时预加载更多数据
        if (onPreLoadMoreListener != null) {
            // With 20 items this fires when position 15 is bound. With fewer than 5 items, size -
            // 5 is negative and it never fires. A row that is bound again after scrolling back
            // fires it again.
            if (position == mList.size() - 5) {
                onPreLoadMoreListener.onPreLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private SecClickListener secClickListener;

        private TextView item_music_name_id;
        private TextView item_music_summary_id;
        private TextView item_music_total_id;


        public ViewHolder(@NonNull View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            this.item_music_name_id = itemView.findViewById(R.id.item_music_name_id);
            this.item_music_summary_id = itemView.findViewById(R.id.item_music_summary_id);
            this.item_music_total_id = itemView.findViewById(R.id.item_music_total_id);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the position reflects inserts and
            // removals made since the row was bound.
            secClickListener.onSecClick(v, getAdapterPosition());
        }
    }
}
