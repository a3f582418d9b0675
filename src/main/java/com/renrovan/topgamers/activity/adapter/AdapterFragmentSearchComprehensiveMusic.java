/*
 * Shows the first three music search results. Each row has three lines. The first is the name,
 * passed to KeywordUtil with the keyword split into characters. The second is the author. The
 * third is the number of users. Each ViewHolder stores the SecClickListener it receives at
 * creation. An anonymous click listener on the row reports the row view, tagged "music", together
 * with its position.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.SearchMusicBean;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;

import java.util.List;

public class AdapterFragmentSearchComprehensiveMusic extends RecyclerView.Adapter {
    private Context mContext;
    private List<SearchMusicBean> mList;

    private SecClickListener mSecClickListener;
    private String[] keyword;


    public AdapterFragmentSearchComprehensiveMusic(Context context, List<SearchMusicBean> timelineInfos) {
        this.mContext = context;
        this.mList = timelineInfos;
    }

    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }

    public void setKyeWord(String kw) {

        // Splits the keyword into single characters, for example "ab" becomes ["a", "b"]. These
        // characters are what KeywordUtil receives on each bind.
        keyword = kw.split("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_colligate_music, parent, false);

        return new ViewHolder(v, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.item_music_name_id.setText(KeywordUtil.matcherSearchTitle("#00FFDF", mList.get(position).getName(), keyword));
        viewHolder.item_music_summary_id.setText(mList.get(position).getAuthor());
        // The uses count is followed by a space and the suffix "people using".
        viewHolder.item_music_total_id.setText(mList.get(position).getUses() + " 人使用");

    }

    @Override
    public int getItemCount() {
        // Caps the row count at three, matching the combined challenge preview.
        return mList.size() < 3 ? mList.size() : 3;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView item_music_name_id;
        private TextView item_music_summary_id;
        private TextView item_music_total_id;
        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            item_music_name_id = (TextView) itemView.findViewById(R.id.item_music_name_id);
            item_music_summary_id = (TextView) itemView.findViewById(R.id.item_music_summary_id);
            item_music_total_id = (TextView) itemView.findViewById(R.id.item_music_total_id);
            // The "music" tag lets a shared listener route this tap apart from challenge or
            // history rows.
            this.itemView.setTag("music");

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (null != secClickListener) {
                        // Reports the holder's itemView, which is the same view the click listener
                        // is attached to, together with the holder's position.
                        secClickListener.onSecClick(itemView, getPosition());
                    }
                }
            });
        }
    }
}
