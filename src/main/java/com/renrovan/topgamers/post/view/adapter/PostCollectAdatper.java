/*
 * Shows a list of collected posts. Each row has a title, the post text with HTML stripped, like
 * and comment counts, and up to three image thumbnails. Data arrives through refreshData, which
 * either replaces the list or appends a page and notifies only the newly inserted range.
 * mLastIndex carries the list size from one call to the next. Row taps are checked by
 * Utils.isFastClick and a valid-position check, then passed with the adapter position to an
 * OnClickItemListener.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.post.api.PostInfo;

import java.util.ArrayList;
import java.util.List;

public class PostCollectAdatper extends RecyclerView.Adapter<PostCollectAdatper.PostCollectViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private List<PostInfo> mData;
    private Context mContext;
    private OnPreLoadMoreListener onPreLoadmoreListener;
    /**
     * List size after the last refreshData call. The next append inserts from this index.
     */
    private int mLastIndex;
    private OnClickItemListener onClickItemListener;

    public PostCollectAdatper(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setOnPreLoadmoreListener(OnPreLoadMoreListener onPreLoadmoreListener) {
        this.onPreLoadmoreListener = onPreLoadmoreListener;
    }

    public void setOnItemClickListner(OnClickItemListener onItemClickListner) {
        this.onClickItemListener = onItemClickListner;
    }

    @Override
    public PostCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostCollectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_post_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(PostCollectViewHolder holder, int position) {
        PostInfo postInfo = mData.get(position);
        holder.tv_title.setText(postInfo.getTitle());
        // Strips HTML from the content, removes every newline and trims the result before it is
        // shown.
        String content = StringUitls.filterHtmlStr(postInfo.getContent()).replaceAll("\n", "").trim();
        holder.tv_content.setText(content);
        holder.tv_praise.setText(String.valueOf(postInfo.getLikes()));
        holder.tv_comment.setText(String.valueOf(postInfo.getComments()));
        List<String> images = postInfo.getImages();
        // The count label is hidden first because a recycled row may still show it from an earlier
        // post. Only rows with three or more images turn it back on.
        holder.tv_imgs_count.setVisibility(View.GONE);
        // One image shows only the first thumbnail. Two images show two. Three or more show three
        // plus a total-count label, so five images show the first three and "共5张". The unused
        // thumbnails are INVISIBLE and keep their space. With no images or a null list, all three
        // are GONE and collapse.
        if (images != null && images.size() > 0) {
            if (images.size() == 1) {
                holder.iv_thumb1.setVisibility(View.VISIBLE);
                holder.iv_thumb2.setVisibility(View.INVISIBLE);
                holder.iv_thumb3.setVisibility(View.INVISIBLE);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(0), 3, holder.iv_thumb1);
            } else if (images.size() == 2) {
                holder.iv_thumb1.setVisibility(View.VISIBLE);
                holder.iv_thumb2.setVisibility(View.VISIBLE);
                holder.iv_thumb3.setVisibility(View.INVISIBLE);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(0), 3, holder.iv_thumb1);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(1), 3, holder.iv_thumb2);
            } else {
                holder.iv_thumb1.setVisibility(View.VISIBLE);
                holder.iv_thumb2.setVisibility(View.VISIBLE);
                holder.iv_thumb3.setVisibility(View.VISIBLE);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(0), 3, holder.iv_thumb1);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(1), 3, holder.iv_thumb2);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(2), 3, holder.iv_thumb3);
                holder.tv_imgs_count.setVisibility(View.VISIBLE);
                holder.tv_imgs_count.setText("共" + images.size() + "张");
            }
        } else {
            holder.iv_thumb1.setVisibility(View.GONE);
            holder.iv_thumb2.setVisibility(View.GONE);
            holder.iv_thumb3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * isRefresh=true replaces everything; false appends and reports only the inserted range,
     * starting at the old size saved in mLastIndex.
     */
    public void refreshData(List<PostInfo> list, boolean isRefresh) {
        // A refresh replaces everything and redraws the whole list. An append reports only the new
        // range, which keeps the existing rows in place.
        if (isRefresh) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        } else {
            mData.addAll(list);
            // For example, with 20 rows, appending 10 reports an insert at 20 of 10 items, and
            // mLastIndex then becomes 30. This stays correct because mData is private and is
            // changed only here.
            notifyItemRangeInserted(mLastIndex, list.size());
        }
        mLastIndex = mData.size();
    }


    public class PostCollectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_thumb1)
        ImageView iv_thumb1;
        @BindView(R.id.iv_thumb2)
        ImageView iv_thumb2;
        @BindView(R.id.iv_thumb3)
        ImageView iv_thumb3;
        @BindView(R.id.tv_praise)
        TextView tv_praise;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.tv_imgs_count)
        TextView tv_imgs_count;

        public PostCollectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Drops the tap when Utils.isFastClick(500L) returns true, before the position is
            // read.
            if (Utils.isFastClick(500L)) {
                return;
            }
            // A negative adapter position means the row is not tied to an item, for example while
            // it is being removed, so no click is reported.
            if (getAdapterPosition() < 0) {
                return;
            }
            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(v, getAdapterPosition());
            }

        }
    }

    /**
     * Receives the tapped row view and its adapter position. It is the only route by which a row
     * tap leaves this adapter.
     */
    public interface OnClickItemListener {
        void onClickItem(View v, int position);
    }
}
