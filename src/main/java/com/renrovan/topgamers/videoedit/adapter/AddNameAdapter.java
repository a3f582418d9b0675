/*
 * Shows game-name search results in a RecyclerView and picks one of three row looks for each item.
 * An input item shows tv_nocreat and btn_add_name, a tip item is grey, and an ordinary result has
 * the characters matching the current keyword highlighted. Taps on a row or on its btn_add_name go
 * to a SecClickListener along with the row's adapter position. Each holder gets the listener when
 * it is created, so setSecClickListener must run before rows are built.
 */
package com.renrovan.topgamers.videoedit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.videoedit.bean.SearchGameNameData;

import java.util.List;

public class AddNameAdapter extends RecyclerView.Adapter {

    /**
     * Caller's list, kept by reference rather than copied; a null list yields zero rows.
     */
    private List<SearchGameNameData> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;
    /**
     * Null until setKeyWord is called; while null, ordinary rows show the plain name with no
     * highlighting.
     */
    private String[] keyword;

    public AddNameAdapter(Context context, List<SearchGameNameData> list) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Splits the word character by character so KeywordUtil matches each character on its own. The
     * word must not be null, and no change is notified, so visible rows keep their old text until
     * they are bound again.
     */
    public void setKeyWord(String word) {
        this.keyword = word.split("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_game_name, parent, false);
        return new ViewHolder(view, mSecClickListener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder ViewHolder = (ViewHolder) holder;
        SearchGameNameData searchGameNameData = mList.get(position);
        // A recycled view may still carry the input-row layout from an earlier item, so every bind
        // first restores the default visibility and a branch then overrides it.
        ViewHolder.view_line.setVisibility(View.VISIBLE);
        ViewHolder.tv_nocreat.setVisibility(View.GONE);
        ViewHolder.btn_add_name.setVisibility(View.GONE);

        //显示当前用户输入的内容
        if (searchGameNameData.isInput()) {
            ViewHolder.view_line.setVisibility(View.GONE);
            ViewHolder.tv_nocreat.setVisibility(View.VISIBLE);
            ViewHolder.btn_add_name.setVisibility(View.VISIBLE);
            ViewHolder.mTvName.setText(searchGameNameData.getName());
            ViewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
        } else if (searchGameNameData.isTips()) {
            ViewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.tv_gray));
            ViewHolder.mTvName.setTextSize(14);
            ViewHolder.mTvName.setText(searchGameNameData.getName());
        } else {
            ViewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.text_60));
            ViewHolder.mTvName.setTextSize(13);

            // Only ordinary rows get highlighting; input and tip rows always show the name
            // unchanged.
            if (keyword != null) {    //匹配并获取 插入高亮标签的 title
                final CharSequence matcherTitle = KeywordUtil.matcherSearchTitle("#00FFDF", searchGameNameData.getName(), keyword);
                ViewHolder.mTvName.setText(matcherTitle);
            } else {
                ViewHolder.mTvName.setText(searchGameNameData.getName());
            }
        }

    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTvName;
        private TextView tv_nocreat;
        private View v;
        private View view_line;
        private TextView btn_add_name;
        /**
         * Copy of the adapter's listener taken when the holder is created; a later
         * setSecClickListener call does not reach this holder.
         */
        private SecClickListener mSecClickListener;

        public ViewHolder(View itemView, SecClickListener clickListener) {
            super(itemView);
            v = itemView;
            mSecClickListener = clickListener;
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_nocreat = (TextView) itemView.findViewById(R.id.tv_nocreat);
            view_line = itemView.findViewById(R.id.view_line);
            btn_add_name = (TextView) itemView.findViewById(R.id.btn_add_name);
            v.setOnClickListener(this);
            // The whole row and the add button both report through the same onClick, so the
            // listener tells them apart by the view it receives.
            btn_add_name.setOnClickListener(this);
        }



        @Override
        public void onClick(View view) {
            if(mSecClickListener != null){
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, for example during removal, and that value is passed on
                // unchanged.
                mSecClickListener.onSecClick(view,getAdapterPosition());
            }

        }
    }


}
