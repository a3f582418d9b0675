/*
 * Lists text labels as RecyclerView rows and reports each row tap, with its position, to a
 * SecClickListener. The adapter keeps the caller's list by reference rather than a copy, and
 * refreshData clears and refills that same list before redrawing. Every row but the last shows a
 * divider.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;

import java.util.List;

/**
 * 我的作品-列表
 */

public class UserCenterMenuAdapter extends RecyclerView.Adapter<UserCenterMenuAdapter.UserCenterHolder> {

    private Context mContext;
    private List<String> mData;
    private SecClickListener onSecClickListener;

    public UserCenterMenuAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnSecClickListener(SecClickListener onSecClickListener) {
        this.onSecClickListener = onSecClickListener;
    }

    @Override
    public UserCenterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_user_center_works_item, parent, false);
        return new UserCenterHolder(rootView);
    }

    @Override
    public void onBindViewHolder(UserCenterHolder holder, int position) {
        holder.tv_menu.setText(mData.get(position));
        // The label is also kept as the row view's tag, which the view passed to onSecClick
        // carries.
        holder.itemView.setTag(mData.get(position));
        // Both branches set visibility because holders are recycled: a holder that was the last
        // row must show its divider again at another position.
        if(position == mData.size() - 1){
            holder.view_divide.setVisibility(View.GONE);
        }else{
            holder.view_divide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class UserCenterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_menu;
        private View view_divide;

        public UserCenterHolder(View itemView) {
            super(itemView);
            tv_menu = itemView.findViewById(R.id.tv_menu);
            view_divide = itemView.findViewById(R.id.view_divide);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
            // tied to data, so such taps are dropped. Taps are also dropped when no listener is
            // set.
            if (pos >= 0 && pos < mData.size() && onSecClickListener != null) {
                onSecClickListener.onSecClick(v, pos);
            }

        }
    }

    /**
     * data must be a different list object from the held one; clearing first would empty both, and
     * addAll would then add nothing.
     */
    public void refreshData(List<String> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
