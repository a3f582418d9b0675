/*
 * Shows a list of community tabs and tracks which one is selected. refreshTopMenuList swaps in the
 * data, and onBindViewHolder styles each title by comparing its position with mLastSelectPosition.
 * A row click or selectTab moves that index and rebinds every row. Only a user click reports the
 * tab's id and position through OnClickTopTabListener; selectTab changes the highlight without
 * reporting it.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.community.bean.CommunityInfo;

import java.util.ArrayList;
import java.util.List;

public class CommunityTopMenuAdapter extends RecyclerView.Adapter<CommunityTopMenuAdapter.TopMenuViewHolder> {
    private List<CommunityInfo> mList;
    private Context mContext;
    /**
     * Starts at 0, so the first tab is drawn as selected before any click.
     */
    private int mLastSelectPosition;
    private long lastClickTime = 0l;

    public CommunityTopMenuAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void setOnClickTopTabListener(OnClickTopTabListener onClickTopTabListener) {
        this.onClickTopTabListener = onClickTopTabListener;
    }

    private OnClickTopTabListener onClickTopTabListener;

    /**
     * Keeps the caller's list itself rather than a copy; a null list shows no rows because
     * getItemCount returns 0.
     */
    public void refreshTopMenuList(List<CommunityInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public TopMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_top_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TopMenuViewHolder holder, int position) {
        holder.tv_title.setText(mList.get(position).getName());
        // The selected row gets the highlight colour, a bold face and 20sp text; every other row
        // gets the dim colour, the default typeface and 16sp.
        holder.tv_title.setTextColor(Color.parseColor(mLastSelectPosition == position ? "#00ffdf" : "#80ffffff"));
        holder.tv_title.setTypeface(mLastSelectPosition == position ? Typeface.defaultFromStyle(Typeface.BOLD) : null);
        holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mLastSelectPosition == position ? 20 : 16);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class TopMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tv_title;

        public TopMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Drops clicks from a holder that has no valid adapter position, such as one being
            // removed.
            if (position < 0 || position >= mList.size()) {
                return;
            }
            if (mLastSelectPosition == position) {
                return;
            }
            // Ignores a click within 300 ms of the last accepted one; for example, after a click
            // accepted at 1000 ms, a click at 1200 ms is dropped and one at 1300 ms passes.
            if (System.currentTimeMillis() - lastClickTime < 300) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            mLastSelectPosition = position;
            if (onClickTopTabListener != null) {
                onClickTopTabListener.onClickTab(mList.get(position).getId(), position);
            }
            // A whole-list refresh restyles both the previously selected row and the new one.
            notifyDataSetChanged();
        }
    }

    public interface OnClickTopTabListener {
        void onClickTab(int id, int position);
    }

    /**
     * Moves the highlight without notifying the listener or updating lastClickTime.
     */
    public void selectTab(int position) {
        if (mLastSelectPosition == position) {
            return;
        }
        mLastSelectPosition = position;
        notifyDataSetChanged();
    }
}
