/*
 * Shows a paged list of community maps, each with a background image, name, description and entry
 * button image. refreshData either replaces the list or appends a page and notifies only the
 * inserted range, using mLastIndex as the insert start. Binding loads the images through GlideUtil
 * and attaches a click handler that logs the map name and jumps to the map's redirect target.
 */
package com.renrovan.topgamers.community.view.adapter;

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
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.CommunityMapListBean;

import java.util.ArrayList;
import java.util.List;

public class MapListAdapter extends RecyclerView.Adapter<MapListAdapter.MapListRecyclerViewHolder> {
    private List<CommunityMapListBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Size of mList after the last refreshData call, which is where the next appended page begins.
     */
    private int mLastIndex;

    public MapListAdapter(Context context) {
        mContext = context;
    }

    public interface OnItemClickListener {
        void OnClickItem(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MapListRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MapListRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_map_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MapListRecyclerViewHolder holder, int position) {
        CommunityMapListBean mMapListBean = mList.get(position);
        String bgImg = mMapListBean.getBackground_img();
        GlideUtil.loadImage((mContext), bgImg, holder.iv_map);
        holder.tv_name.setText(mMapListBean.getName());
        holder.tv_describe.setText(mMapListBean.getDescription());
        GlideUtil.loadCommentBitmap(mContext, mMapListBean.getButton_img(), holder.iv_map_entry);
        // Replaces the click listener installed in the holder constructor, so a bound row's click
        // runs the statistics and navigation here and does not reach onItemClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().onClickMap(mMapListBean.getName());
                PageJumpUtils.getInstance().jump2OtherPageIsMap(mContext, mMapListBean.getRedirect_type(), mMapListBean.getRedirect_params(), mMapListBean.getName(), "none");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Example: with 10 maps shown, appending 5 adds them at the end, notifies the range that
     * starts at 10 with a count of 5, then sets mLastIndex to 15. A refresh instead clears the
     * list, copies in the new one and redraws all rows.
     */
    public void refreshData(List<CommunityMapListBean> list, boolean isOnRefresh) {
        if (isOnRefresh) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            mList.addAll(list);
            notifyItemRangeInserted(mLastIndex, list.size());
        }
        mLastIndex = mList.size();
    }

    /**
     * Returns the adapter's own list, so changes a caller makes through it are not reported to the
     * RecyclerView.
     */
    public List<CommunityMapListBean> getList() {
        return mList;
    }

    class MapListRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_map)
        View fl_map;
        @BindView(R.id.iv_map)
        ImageView iv_map;
        @BindView(R.id.iv_map_entry)
        ImageView iv_map_entry;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_describe)
        TextView tv_describe;
        /**
         * Hides the inherited itemView field; the constructor sets both to the same view.
         */
        public View itemView;

        public MapListRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports getAdapterPosition(), which is -1 when the holder has no valid
                    // position, so the receiver must handle that value.
                    if (onItemClickListener != null) {
                        onItemClickListener.OnClickItem(getAdapterPosition());
                    }
                }
            });
        }
    }
}
