/*
 * Shows VideoInfo items as a grid of rounded cover images, each with a praise count and an
 * optional corner label. bindDataWithRefresh supplies the list, and mLastCount keeps its size so
 * that growth can be reported as inserts. Binding the row five from the end asks
 * onPreLoadMoreListener for the next page. A tap on a cover passes the row position to
 * onClickItmeListener. Both listeners are read at the moment they fire, so they can be set at any
 * time.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnClickVideoItemListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.List;

/**
 * 挑战赛适配器
 **/

public class AdapterChallengeGridView extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Size of the list after the last bindDataWithRefresh call; it is compared with the next
     * list's size.
     */
    private int mLastCount;
    private List<VideoInfo> listData;
    private int mItemHeight;
    private View mHeadView;
    private OnClickVideoItemListener onClickItmeListener;
    private OnPreLoadMoreListener onPreLoadMoreListener;

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    public void setOnClickVideoItemListener(OnClickVideoItemListener onClickItmeListener) {
        this.onClickItmeListener = onClickItmeListener;
    }

    public AdapterChallengeGridView(Context context, boolean isHeader) {
        mContext = context;
    }

    /**
     * The list is replaced by reference. A longer list is taken as grown: with 30 rows already
     * bound and a new list of 40, rows 30 to 39 are reported as inserted. A list no longer than
     * the last one is reported as changed as a whole.
     */
    public void bindDataWithRefresh(List<VideoInfo> dataList) {

        // The list must not be null, since its size is read right away.
        listData = dataList;
        if (listData.size() > mLastCount) {
            notifyItemRangeInserted(mLastCount, listData.size() - mLastCount);
        } else {
            notifyDataSetChanged();
        }
        mLastCount = listData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_gridview_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        VideoInfo videoInfo = listData.get(position);
        // The praise count is formatted by NumUtils.calculation, and the icon beside it is always
        // the praise drawable.
        viewHolder.textView.setText(NumUtils.calculation(videoInfo.getPraises()));
        viewHolder.img_desc.setBackgroundResource(R.drawable.icon_common_praise);
        // The cover URL goes through GlideUtil.getMaxHeight200Url before it is loaded with a
        // corner radius of 3.
        String picPath = GlideUtil.getMaxHeight200Url(videoInfo.getCover());

        GlideUtil.loadRadiusCornerImage(mContext, picPath, 3, viewHolder.imageView);

        // 是否是示例或是否是置顶
        viewHolder.tv_example.setVisibility(View.GONE);
        // The label is hidden first because holders are reused. At most one label is then shown,
        // in order of priority: an isExample of "1" gives the example label; otherwise an isTop of
        // "1" gives the pinned label; otherwise a non-empty rank is shown as its own text. For
        // example, a video that is both an example and pinned shows only the example label.
        if (!TextUtils.isEmpty(videoInfo.getIsExample()) && "1".equals(videoInfo.getIsExample())) {
            viewHolder.tv_example.setVisibility(View.VISIBLE);
            viewHolder.tv_example.setBackgroundResource(R.drawable.shape_video_example_bg);
            viewHolder.tv_example.setText("示例");
        } else if (!TextUtils.isEmpty(videoInfo.getIsTop()) && "1".equals(videoInfo.getIsTop())) {
            viewHolder.tv_example.setVisibility(View.VISIBLE);
            viewHolder.tv_example.setBackgroundResource(R.drawable.shape_video_top_bg);
            viewHolder.tv_example.setText("置顶");
        } else if (!TextUtils.isEmpty(videoInfo.getRank())) {
            viewHolder.tv_example.setVisibility(View.VISIBLE);
            viewHolder.tv_example.setText(videoInfo.getRank());
        }

        // With 30 rows, binding position 25 triggers the preload. It fires each time that row is
        // bound, including rebinds. With fewer than 5 rows, size minus 5 is negative, so it never
        // fires.
        if (null != onPreLoadMoreListener && listData.size() - 5 == position) {
            onPreLoadMoreListener.onPreLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public List<VideoInfo> getVideoInfos() {
        return listData;
    }

    /**
     * The holder is an inner class so onClick can read the adapter's current onClickItmeListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View view;

        ImageView imageView;
        ImageView img_desc;
        TextView textView;
        TextView tv_example;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.item_challenge_gridview_image_id);
            img_desc = (ImageView) itemView.findViewById(R.id.img_desc);
            textView = (TextView) itemView.findViewById(R.id.item_challenge_gridview_textview_id);
            tv_example = itemView.findViewById(R.id.tv_example);
            // Only the cover image is clickable; the praise text and the label do not forward
            // taps.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != onClickItmeListener) {
                onClickItmeListener.onClickVideoItem(getAdapterPosition());
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so the id attached to an item changes when rows are
        // inserted before it.
        return position;
    }
}
