/*
 * Shows the first three challenge results in a combined search view. Each row has a title, which
 * is passed to KeywordUtil with the keyword split into characters, and a participant count. The
 * ViewHolder is a non-static inner class. Its constructor writes the listener back into the
 * adapter's own mSecClickListener field, and onClick reads that field. As a result, a tap uses
 * whatever listener the adapter holds at the moment of the tap, including one set after the rows
 * were created.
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
import com.renrovan.topgamers.commen.entity.SearchChallengesBean;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;

import java.util.List;

public class AdapterFragmentSearchComprehensiveChallenge extends RecyclerView.Adapter {

    private SecClickListener mSecClickListener;

    private Context mContext;
    private List<SearchChallengesBean> mList;
    private String[] keyword;

    public AdapterFragmentSearchComprehensiveChallenge(Context context, List<SearchChallengesBean> timelineInfos) {
        this.mContext = context;
        this.mList = timelineInfos;
    }

    public void setKyeWord(String kw) {

        // Splits the keyword into single characters, for example "ab" becomes ["a", "b"]. Each
        // bind then hands these characters to KeywordUtil.
        keyword = kw.split("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the adapter's stored context rather than the parent's
        // context.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_colligate_challenge, parent, false);
        return new ViewHolder(v,mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.colligate_name_id.setText(KeywordUtil.matcherSearchTitle("#00FFDF", mList.get(position).getTitle(), keyword));
        // The opus value is shown raw, followed by the suffix "people participating", with no
        // shortening.
        viewHolder.colligate_total_id.setText(mList.get(position).getOpus() + "人参与");
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: a list of 5 shows 3 rows, and a list of 1 shows 1.
        return mList.size() < 3 ? mList.size() : 3;
    }

    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView colligate_name_id;
        public TextView colligate_total_id;
        public ImageView colligate_icon_id;
        private View v;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            v = itemView;
            // Assigns the outer adapter field, not a holder field, because this inner class reads
            // the adapter's listener directly.
            mSecClickListener = secClickListener;
            colligate_icon_id = (ImageView) itemView.findViewById(R.id.colligate_icon_id);
            colligate_name_id = (TextView) itemView.findViewById(R.id.colligate_name_id);
            colligate_total_id = (TextView) itemView.findViewById(R.id.colligate_total_id);

            // The "challenge" tag identifies the source for a listener that also handles other
            // result types.
            v.setTag("challenge");
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's current listener, so a listener set later is still used for rows
            // that already exist.
            if (mSecClickListener != null) {
                mSecClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }

}
