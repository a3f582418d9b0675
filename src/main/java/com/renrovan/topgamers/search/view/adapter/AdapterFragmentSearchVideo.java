/*
 * Lists video search results, binding each VideoInfo's cover, keyword-highlighted title, author
 * nickname and praise count into one row layout. Data enters through bindDataWithRefresh, which
 * either replaces the list with a full refresh or appends with a ranged insert tracked by
 * mLastCount. setKeyWord must be called before rows are bound, because binding splits the stored
 * keyword. Binding the fifth-from-last row asks the preload listener for more data, and clicks and
 * long presses are reported to the video item listener as list indexes.
 */
package com.renrovan.topgamers.search.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnClickVideoItemListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索类型：视频
 */

public class AdapterFragmentSearchVideo extends RecyclerView.Adapter {
    private Context mContext;
    private List<VideoInfo> mList;
    private OnClickVideoItemListener onClickVideoItemListener;
    private OnPreLoadMoreListener onPreLoadMoreListener;

    private int mLastCount;
    private int mImageWidth;
    private View mHeadView;

    private String mLastSearchWord;
    private int mCenterType;
    private byte mChannelType;

    //定义常量
    private final int TYPE_HEADER = 0; //头布局

    private final int TYPE_BODY = 1; //列表布局


    public AdapterFragmentSearchVideo(Context mContext) {
        this.mContext = mContext;
        this.mList = new ArrayList<>();
    }

    /**
     * RecyclerView的点击事件
     */
    public void setOnClickVideoItemListener(OnClickVideoItemListener listener) {
        this.onClickVideoItemListener = listener;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener listener) {
        this.onPreLoadMoreListener = listener;
    }

    /**
     * 前端显示标题的高亮颜色所需要的参数
     */
    public void setKeyWord(String keyWord) {
        this.mLastSearchWord = keyWord;
    }

    /**
     * RecyclerView的头部
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read, so every row, whatever its type, gets the same layout and
        // ViewHolder.
        View item = LayoutInflater.from(mContext).inflate(R.layout.layout_search_post, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class, such as HeadViewHolder, are left unbound.
        if (holder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) holder;
            VideoInfo info = mList.get(position);
            GlideUtil.loadImage(mContext, info.getCover(), mHolder.iv_cover);
            // split("") breaks the keyword into one-character strings, so "ab" is passed as the
            // array a, b together with the highlight colour.
            mHolder.tv_title.setText(KeywordUtil.matcherSearchTitle("#00FFDF", info.getTitle(), mLastSearchWord.split("")));
            mHolder.tv_user_name.setText(info.getMember().getNickName());
            mHolder.tv_count.setText(info.getPraises() + "");
            mHolder.iv_icon.setImageResource(R.drawable.icon_strategy_video);
            // Triggers loading before the end is reached. With 20 items it fires when position 15
            // is bound. With fewer than 5 items the target is negative, so it never fires. It
            // fires again whenever that row is rebound.
            if (position == getItemCount() - 5 && onPreLoadMoreListener != null) {
                onPreLoadMoreListener.onPreLoadMore();
            }
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_count)
        TextView tv_count;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Subtracts one from the adapter position only when a header view is set, so the
            // listener receives an index into the video list.
            if (onClickVideoItemListener != null)
                onClickVideoItemListener.onClickVideoItem(mHeadView == null ? getAdapterPosition() : getAdapterPosition() - 1);
        }

        @Override
        public boolean onLongClick(View v) {
            if (onClickVideoItemListener != null)
                onClickVideoItemListener.onLongClickVideoItem(mHeadView == null ? getAdapterPosition() : getAdapterPosition() - 1);
            // Returning false reports the long press as not consumed.
            return false;
        }
    }

    /**
     * Returns the live backing list, not a copy; edits made through it are not notified and do not
     * update mLastCount.
     */
    public List<VideoInfo> getVideoList() {
        return this.mList;
    }

    public void bindDataWithRefresh(List<VideoInfo> list, boolean refresh) {
        // A null list changes nothing, including mLastCount.
        if (null == list)
            return;
        if (refresh) {//刷新数据
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else { //加载数据
            mList.addAll(list);
            // Reports the appended rows as inserted from the old size. With 20 items and 10
            // appended, the range starts at 20 with a count of 10.
            notifyItemRangeInserted(mLastCount, list.size());
        }
        // Recorded after either branch, so the next append's inserted range starts at the current
        // end.
        mLastCount = mList.size();
    }

    public List<VideoInfo> getList() {
        return mList;
    }

    public void setChannelType(byte channelType) {
        this.mChannelType = channelType;
    }

    public int getItemWidth(){
        return  mImageWidth;
    }

}
