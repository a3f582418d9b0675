/*
 * Adapter for a list of prefectures, where each row shows a logo, a name and a collected or
 * uncollected icon. Data arrives through refreshData, which either replaces the list or appends a
 * page. Binding the row ten from the end asks the preload listener for more. Taps on the row or on
 * its collect area go to one OnClickItemListener with the tapped view, after a fast-click guard
 * and a position check.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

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
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;

import java.util.ArrayList;
import java.util.List;

public class GamePrefectureCollectAdatper extends RecyclerView.Adapter<GamePrefectureCollectAdatper.PrefectureCollectViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private List<PrefectureDetailData> mData;
    private Context mContext;
    /**
     * Size of mData after the last refreshData, used as the start index for the insert notice of
     * the next appended page.
     */
    private int mLastIndex;
    private OnClickItemListener onClickItemListener;
    private OnPreLoadMoreListener onPreLoadmoreListener;

    public GamePrefectureCollectAdatper(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setOnPreLoadmoreListener(OnPreLoadMoreListener onPreLoadmoreListener) {
        this.onPreLoadmoreListener = onPreLoadmoreListener;
    }

    public void setOnItemClickListner(OnClickItemListener onItemClickListner) {
        this.onClickItemListener = onItemClickListner;
    }

    @NonNull
    @Override
    public PrefectureCollectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PrefectureCollectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prefecture_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PrefectureCollectViewHolder holder, int position) {
        holder.btn_collect.setImageResource(mData.get(position).isCollected() ? R.mipmap.icon_makeing_collection_d : R.mipmap.icon_makeing_collection_n);
        holder.tv_name.setText(mData.get(position).getName());
        // Binding the row ten from the end asks for the next page early; with 30 items that is
        // position 20. A list of fewer than 10 items never triggers this. Rebinding that row, for
        // example after scrolling back, triggers it again.
        if(position == mData.size() - 10) {
            if(null != onPreLoadmoreListener)
                onPreLoadmoreListener.onPreLoadMore();
        }
        GlideUtil.loadImageNoCompress(mContext, mData.get(position).getLogo(), holder.iv_prefecture_collect);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * With isRefresh true, the list is replaced and every row redrawn. With false, the page is
     * appended and only the new range is announced, starting at mLastIndex. Example: with 20
     * items, appending 10 announces 10 rows inserted at 20, and mLastIndex becomes 30. This holds
     * only while mData changes solely through this method.
     */
    public void refreshData(List<PrefectureDetailData> list, boolean isRefresh) {
        if(isRefresh) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        } else {
            mData.addAll(list);
            notifyItemRangeInserted(mLastIndex, list.size());
        }
        mLastIndex = mData.size();
    }

    public class PrefectureCollectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.collect_ll)
        View collect_ll;
        @BindView(R.id.btn_collect)
        ImageView btn_collect;
        @BindView(R.id.iv_prefecture_collect)
        ImageView iv_prefecture_collect;
        public PrefectureCollectViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both collect_ll and the whole row go to onClick. Passing the view on lets the
            // listener tell a collect tap from a row tap.
            collect_ll.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click that Utils.isFastClick(500L) flags is dropped before any other check.
            if(Utils.isFastClick(500L))
                return;
            // getAdapterPosition returns -1 once the holder no longer maps to a row, for example
            // during a removal, so such clicks are ignored.
            if(getAdapterPosition() < 0)
                return;
            if(null != onClickItemListener)
                onClickItemListener.onClickItem(v, getAdapterPosition());
        }
    }

    /**
     * Receives the clicked view, either collect_ll or the row, together with its adapter position.
     */
    public interface OnClickItemListener {
        void onClickItem(View v, int position);
    }
}
