/*
 * RecyclerView adapter for a single-choice list of communities, each with an icon and a name.
 * selectedPosition holds the index of the last clicked row, while the selected state itself lives
 * in each bean's select flag. A click updates both, then notifies the changed rows so
 * onBindViewHolder restyles them, and finally informs the optional SecClickListener.
 */
package com.renrovan.topgamers.guide.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;

import java.util.List;

public class SelectLabelsBaseAdapter extends RecyclerView.Adapter {
    /**
     * Read by each holder's click handler at click time, so it can be set or replaced at any
     * moment.
     */
    public SecClickListener mSecClickListener;
    private Context mContext;
    private List<SelectCommunityBean> mList;

    public void setSecClickListener(SecClickListener mSecClickListener) {
        this.mSecClickListener = mSecClickListener;
    }

    public SelectLabelsBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The selection index is reset here, since the previous index refers to the old list.
     */
    public void refreshData(List<SelectCommunityBean> list) {
        this.mList = list;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_select_labels, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The bound bean's select flag alone decides the styling; selectedPosition is not
        // consulted here.
        SelectCommunityBean data = mList.get(position);
        viewHolder.tv_name.setText(data.getName());
        GlideUtil.loadRadiusCornerImage(mContext, data.getIcon(), 4, viewHolder.iv_avatar);
        // The selected row drops the card background and shows white text with the highlight
        // layer; the unselected branch restores all four views for recycled holders.
        if (data.isSelect()) {
            holder.itemView.setBackground(null);
            ((ViewHolder) holder).tv_name.setTextColor(Color.WHITE);
            viewHolder.cl_bg.setVisibility(View.VISIBLE);
            viewHolder.iv_avatar_bg.setBackgroundResource(R.drawable.shape_search_avatar_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_select_game_bg);
            ((ViewHolder) holder).tv_name.setTextColor(Color.parseColor("#2A2A2A"));
            viewHolder.cl_bg.setVisibility(View.GONE);
            viewHolder.iv_avatar_bg.setBackgroundResource(R.drawable.shape_unselect_avatar_bg);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The holder is an inner class so its click handler can reach mList, selectedPosition and the
     * adapter's notify methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_avatar;
        private TextView tv_name;
        private View cl_bg;
        private ImageView iv_avatar_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
            cl_bg = itemView.findViewById(R.id.cl_bg);
            iv_avatar_bg = itemView.findViewById(R.id.iv_avatar_bg);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int currentPosition = getAdapterPosition();
            // A negative position means the holder is no longer bound to an item, so the click is
            // ignored.
            if (currentPosition < 0) {
                return;
            }
            // 单选
            if (selectedPosition == currentPosition) {
                SelectCommunityBean data = mList.get(currentPosition);
                data.setSelect(!data.isSelect());
                notifyItemChanged(currentPosition);
            } else {
                // Only the previous row is cleared. For example, with row 2 selected, clicking row
                // 5 unselects bean 2, sets selectedPosition to 5, and toggles bean 5.
                if (selectedPosition >= 0) {
                    SelectCommunityBean beforeData = mList.get(selectedPosition);
                    if (beforeData.isSelect()) {
                        beforeData.setSelect(false);
                        notifyItemChanged(selectedPosition);
                    }
                }
                selectedPosition = currentPosition;
                SelectCommunityBean data = mList.get(selectedPosition);
                // The new row is toggled rather than set, so a bean that arrives already selected
                // becomes unselected on its first click.
                data.setSelect(!data.isSelect());
                notifyItemChanged(selectedPosition);
            }

            // The listener runs after the beans and rows are updated, so it sees the new selection
            // state.
            if (mSecClickListener != null) {
                mSecClickListener.onSecClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * -1 means no row has been clicked since the last refreshData.
     */
    private int selectedPosition = -1;

}
