/*
 * Shows a horizontal strip of at most five comment-king users, each as an avatar loaded through
 * GlideUtil plus a nickname. refreshData replaces the contents by copying into the adapter's own
 * list. A click opens that member's user center through a UserApi obtained from ModuleFactory when
 * the adapter is built.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.search.bean.CommentKingBean;
import com.renrovan.topgamers.user.api.UserApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索评论王
 */
public class SearchCommentKingAdapter extends RecyclerView.Adapter<SearchCommentKingAdapter.SearchCommentKingHolder> {
    private Context mContext;
    List<CommentKingBean> mData;
    private UserApi mUserApi;

    public SearchCommentKingAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
    }

    @NonNull
    @Override
    public SearchCommentKingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchCommentKingHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_search_comment_king_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchCommentKingHolder holder, int position) {
        holder.tv_search_comment_king.setText(mData.get(position).getNick());
        GlideUtil.loadImage(mContext, mData.get(position).getAvata(), holder.iv_search_comment_king);
    }

    /**
     * 横向RecycleView，评论王
     * @return 最多5个
     */
    @Override
    public int getItemCount() {
        if (null == mData)
            return 0;
        // Caps the strip at five: 8 users give 5 rows and 3 users give 3; extra entries stay in
        // mData but are never shown.
        return mData.size() <= 5 ? mData.size() : 5;
    }

    /**
     * 评论王横向的刷新条目
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshData(List<CommentKingBean> commentKingBeans) {
        // Copies the elements instead of keeping the caller's list, so later changes to that list
        // are not seen; a null argument makes addAll throw NullPointerException.
        this.mData.clear();
        this.mData.addAll(commentKingBeans);
        notifyDataSetChanged();
    }

    class SearchCommentKingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_search_comment_king;
        private TextView tv_search_comment_king;

        public SearchCommentKingHolder(@NonNull View itemView) {
            super(itemView);
            iv_search_comment_king = itemView.findViewById(R.id.iv_search_comment_king);
            tv_search_comment_king = itemView.findViewById(R.id.tv_search_comment_king);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            // getAdapterPosition returns -1 (NO_POSITION) while a layout is pending, and a refresh
            // can shrink the list, so out-of-range positions are dropped before indexing mData.
            if (position < 0 || position >= mData.size())
                return;
            // Opens the user page for the tapped entry's member id, using the adapter's context.
            mUserApi.startUserCenterView(mContext, mData.get(position).getMember_id());
        }
    }


}
