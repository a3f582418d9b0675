/*
 * Lists up to twelve CommentKingBean users, each as a nickname beside a circular avatar loaded
 * through GlideUtil. Each ViewHolder receives the SecClickListener when it is created. Tapping a
 * row reports the view and its adapter position. Unlike the history and challenge rows, these rows
 * set no tag, so a listener identifies them only by the view it receives.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CircleImageView;
import com.renrovan.topgamers.search.bean.CommentKingBean;

import java.util.List;

public class AdapterFragmentSearchAuthorHot extends RecyclerView.Adapter {
    private Context mContext;
    private List<CommentKingBean> mList;

    private SecClickListener mSecClickListener;

    public AdapterFragmentSearchAuthorHot(Context context, List<CommentKingBean> timelineInfos) {
        this.mContext = context;
        this.mList = timelineInfos;
    }

    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_search_author_hot, parent, false);

        return new ViewHolder(v, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The avatar and the nickname come from the same list entry, so both are skipped together
        // when the list is empty.
        if (mList.size() > 0) {
            viewHolder.colligate_name_id.setText(mList.get(position).getNick());
            GlideUtil.loadCircleImageView(mContext, mList.get(position).getAvata(), viewHolder.user_avatar);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at twelve: a list of 20 shows 12 rows, and a list of 5 shows 5.
        return mList.size() <= 12 ? mList.size() : 12;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private TextView colligate_name_id;
        private CircleImageView user_avatar;
        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            user_avatar = (CircleImageView) itemView.findViewById(R.id.user_avatar);
            colligate_name_id = (TextView) itemView.findViewById(R.id.colligate_name_id);
            // Only the whole row is clickable; the avatar has no listener of its own.
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The null check lets the list be shown before any listener has been set.
            if (secClickListener != null) {
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
