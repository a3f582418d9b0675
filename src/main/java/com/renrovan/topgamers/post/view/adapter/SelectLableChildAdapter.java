/*
 * Shows a list of game labels and reports a tapped row to a listener. Each row has a name and
 * either a rounded remote icon or a local placeholder with an add marker. refreshData swaps in the
 * list and redraws every row. Binding and click handling both read that same list by adapter
 * position, so it must be set before rows are bound.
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
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.post.api.GameLableInfo;

import java.util.List;

public class SelectLableChildAdapter extends RecyclerView.Adapter<SelectLableChildAdapter.ViewHolder> {

    /**
     * Held by reference from refreshData, so later changes the caller makes to that list show
     * here. It stays null until then, which getItemCount reports as zero rows.
     */
    private List<GameLableInfo> mData;
    private Context mContext;
    private OnClickLableItemListener listener;

    public SelectLableChildAdapter(Context mContext, OnClickLableItemListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_select_lable_child_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        GameLableInfo gameLableInfo = mData.get(position);
        viewHolder.tv_name.setText(gameLableInfo.getGame_name());
        // Type 0 shows the remote icon inside the avatar container and hides the add marker. Any
        // other type shows the marker with a bundled drawable and hides the container; INVISIBLE
        // keeps its space in the layout.
        if (gameLableInfo.getType() == 0) {
            viewHolder.iv_add.setVisibility(View.GONE);
            viewHolder.cl_avatar.setVisibility(View.VISIBLE);
            GlideUtil.loadRadiusCornerImage(mContext, gameLableInfo.getIcon(), 4, viewHolder.iv_avatar);
        } else {
            viewHolder.iv_add.setVisibility(View.VISIBLE);
            viewHolder.cl_avatar.setVisibility(View.INVISIBLE);
            viewHolder.iv_avatar.setImageResource(R.drawable.icon_lable_local);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R.id.cl_avatar)
        View cl_avatar;
        @BindView(R.id.iv_add)
        View iv_add;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative when the row is no longer tied to a data position,
            // such as during removal, so the tap is dropped rather than used as a list index.
            int index = getAdapterPosition();
            if (index < 0) {
                return;
            }
            GameLableInfo gameLableInfo = mData.get(index);
            if (listener != null) {
                listener.OnClickLableItem(gameLableInfo);
            }
        }
    }

    public void refreshData(List<GameLableInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }


    public interface OnClickLableItemListener {
        void OnClickLableItem(GameLableInfo gameLableInfo);
    }
}
