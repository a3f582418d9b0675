/*
 * Shows a list of hot comments, one text row per item, and passes row taps to a SecClickListener
 * along with the tapped adapter position. The caller sets the listener, then supplies a list
 * through refreshData, which replaces the shown data wholesale and redraws every row. Each
 * ViewHolder keeps the listener it was given when it was created.
 */
package com.renrovan.topgamers.videoplay.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;

import java.util.List;

public class AdapterHotComment extends RecyclerView.Adapter {
    private List<HotCommentBean> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;

    public AdapterHotComment(Context context) {
        mContext = context;
    }

    /**
     * Holders copy the listener when they are created, so set it before the list is first shown;
     * holders made earlier keep the old value, and a null listener makes taps do nothing.
     */
    public void setSecClickListener(SecClickListener secClickListener){
        mSecClickListener = secClickListener;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show on screen only
     * after another notify call.
     */
    public void refreshData(List<HotCommentBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_comment, parent, false);
        return new AdapterHotComment.ViewHolder(view,mSecClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // getItemCount returns 0 for a null list, so binding starts only once a list has been set,
        // and position always indexes that same list.
        if (mList.size()>0){
            String content = mList.get(position).getContent();
            viewHolder.comment_name.setText(content);
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private SecClickListener secClickListener;
        private TextView comment_name;

        public ViewHolder(@NonNull View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;
            comment_name = itemView.findViewById(R.id.comment_name);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (secClickListener != null) {
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
