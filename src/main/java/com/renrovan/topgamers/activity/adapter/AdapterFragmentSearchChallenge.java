/*
 * Renders challenge search results. Each row shows a title and an energy total. The title is
 * passed to KeywordUtil together with the current keyword split into single characters and the
 * colour string "#00FFDF". The total is shortened with a "w" suffix once it passes ten thousand.
 * setKyeWord stores the keyword array that every later bind uses, so it should be called before
 * the rows bind, followed by a refresh. Row taps go to the listener that was captured when each
 * holder was created.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.SearchChallengesBean;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class AdapterFragmentSearchChallenge extends RecyclerView.Adapter {
    private Context mContext;
    private List<SearchChallengesBean> mList;
    private SecClickListener mSecClickListener;
    /**
     * The keyword split into one string per character, handed to KeywordUtil on every bind.
     */
    private String[] keyword;

    public AdapterFragmentSearchChallenge(Context context, List<SearchChallengesBean> timelineInfos) {
        this.mContext = context;
        this.mList = timelineInfos;
    }

    public void setKyeWord(String kw) {
        // Splitting on the empty pattern gives one element per character, so "ab" becomes ["a",
        // "b"].
        keyword = kw.split("");
    }

    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_challenge, parent, false);
        return new ViewHolder(v, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.colligate_name_id.setText(KeywordUtil.matcherSearchTitle("#00FFDF", mList.get(position).getTitle(),
                keyword));

        int opus = mList.get(position).getOpus();
        // A total of exactly 10000 is not greater than 10000, so it is shown in full as
        // "10000能量值".
        if (opus > 10000) {
            // The pattern "#.0" always prints one fractional digit; the integer part has no
            // minimum number of digits.
            DecimalFormat df = new DecimalFormat("#.0");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // The decimal separator is fixed to '.', so locales that use a comma still produce
            // "1.6" rather than "1,6".
            symbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            // Worked example: 15678 becomes 15678.0 / 10000 = 1.5678, which formats to "1.6",
            // giving "1.6w".
            String result = df.format(1.0 * opus / 10000) + "w";
            viewHolder.colligate_total_id.setText(result + "能量值");
        } else {
            viewHolder.colligate_total_id.setText(opus + "能量值");
        }
    }

    @Override
    public int getItemCount() {
        // No cap here, unlike the search preview lists; every result gets a row.
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private TextView colligate_name_id;
        private TextView colligate_total_id;
        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            itemView.setOnClickListener(this);

            colligate_name_id = itemView.findViewById(R.id.colligate_name_id);
            colligate_total_id = itemView.findViewById(R.id.colligate_total_id);
        }

        @Override
        public void onClick(View v) {
            // Forwards the tapped row and its adapter position to the listener captured at
            // creation.
            secClickListener.onSecClick(v, getAdapterPosition());
        }
    }
}
