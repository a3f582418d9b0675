/*
 * Shows a list of ActivityData as rows with a cover image, a title and an optional subtitle line.
 * onCreateViewHolder inflates layout_activitys_item, and the holder's constructor binds its views
 * through ButterKnife. onBindViewHolder fills those views from mList. refreshData either replaces
 * the list or appends to it, and uses mLastIndex to announce where appended rows begin. A row
 * click reports the row's adapter position to the registered OnItemClickListener.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.ActivityData;

import java.util.ArrayList;
import java.util.List;

public class ActivitysAdapter extends RecyclerView.Adapter<ActivitysAdapter.ActivitysRecyclerViewHolder> {

    /**
     * The adapter owns this list; refreshData copies items into it rather than keeping the
     * caller's list, and getList hands out this same live instance.
     */
    private List<ActivityData> mList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    private Context mContext;

    /**
     * Size of mList after the latest refreshData call, used as the start of the next appended
     * range. Example: 10 items are shown and 5 are appended, so items 10 to 14 are reported
     * inserted and mLastIndex becomes 15.
     */
    private int mLastIndex;

    public interface OnItemClickListener {

        /**
         * Receives the adapter position of the clicked row, not an item id.
         */
        void OnClickItem(int tag);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListenerPar) {
        onItemClickListener = onItemClickListenerPar;
    }


    public ActivitysAdapter(Context context) {
        mContext = context;
    }


    @Override
    public ActivitysRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ActivitysRecyclerViewHolder holder = new ActivitysRecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.layout_activitys_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivitysRecyclerViewHolder holder, int position) {
        ActivityData data = mList.get(position);
        GlideUtil.loadCommentBitmap(mContext, data.getCover(), holder.iv_cover);
        holder.tv_title.setText(data.getTitle());
        // With no subtitle the date line is hidden and margin_view takes its place. Both branches
        // set both views because recycled holders may still carry the other state.
        if (TextUtils.isEmpty(data.getSubtitle())) {
            holder.tv_date.setVisibility(View.GONE);
            holder.margin_view.setVisibility(View.VISIBLE);
        } else {
            holder.margin_view.setVisibility(View.GONE);
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_date.setText(String.valueOf(data.getSubtitle()));
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshData(List<ActivityData> list, boolean isrefresh) {
        // A refresh discards the old rows and redraws everything. Otherwise the new items go after
        // the existing ones, and only their range is announced, so existing rows are not rebound.
        if (isrefresh) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            mList.addAll(list);
            notifyItemRangeInserted(mLastIndex, list.size());
        }
        // Taken after either branch so the next append starts right after the last item now held.
        mLastIndex = mList.size();
    }

    public List<ActivityData> getList() {
        return mList;
    }

    class ActivitysRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView iv_cover;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_date)
        TextView tv_date;


        @BindView(R.id.margin_view)
        View margin_view;

        public View itemView;

        public ActivitysRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.itemView = view;
            // The listener field is read at click time, so a listener set after rows were created
            // still receives their clicks.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The adapter position is passed on unchecked; it is NO_POSITION (-1)
                        // while the row is being removed.
                        onItemClickListener.OnClickItem(getAdapterPosition());
                    }
                }
            });
        }
    }
}
