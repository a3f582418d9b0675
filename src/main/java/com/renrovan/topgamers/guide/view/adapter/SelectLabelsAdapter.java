/*
 * RecyclerView adapter for a grid of selectable labels, each showing a cover image and a name.
 * refreshData replaces the whole list. Each bind sizes the cell and styles it from the bean's
 * selected flag. Clicks are not handled here but forwarded with the item position to the
 * SecClickListener, which is expected to change selection and refresh.
 */
package com.renrovan.topgamers.guide.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.guide.bean.SelectLabelData;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SelectLabelsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<SelectLabelData> mList;
    private SecClickListener mSecClickListener;

    public SelectLabelsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setSecClickListener(SecClickListener mSecClickListener) {
        this.mSecClickListener = mSecClickListener;
    }

    public void refreshData(List<SelectLabelData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_labels, parent, false);
        // The listener is captured when a holder is created, so call setSecClickListener before
        // the list is first laid out, or existing holders keep the old value.
        return new ViewHolder(itemView, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Cell size is the screen width minus 64dp, split into three. For example, at 1080px wide
        // and a density of 3, this is (1080 - 192) / 3 = 296px.
        int itemWidth = (ScreenUtils.getScreensWidth(TopGameApplication.getAppContext()) - AutoSizeUtils.dp2px(TopGameApplication.getAppContext(), 64)) / 3;
        // Only the height is set here, so cells come out square when the layout gives each one a
        // third of that width.
        viewHolder.itemView.getLayoutParams().height = itemWidth;
        SelectLabelData data = mList.get(position);
        viewHolder.tv_name.setText(data.getDisplayName());
        // A listener that receives the clicked view can read the bound bean from its tag.
        viewHolder.itemView.setTag(data);
        GlideUtil.loadRadiusCornerImage(mContext, data.getCover(), 3, viewHolder.iv_cover);

        // Both branches set all three views, because recycled holders keep the styling from their
        // previous item.
        if (data.isSelected()) {
            viewHolder.iv_cover.setAlpha(0.8f);
            viewHolder.iv_cover_select_bg.setVisibility(View.VISIBLE);
            viewHolder.tv_select.setBackgroundResource(R.drawable.icon_item_selected);
        } else {
            viewHolder.iv_cover.setAlpha(1f);
            viewHolder.iv_cover_select_bg.setVisibility(View.GONE);
            viewHolder.tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid, so onBindViewHolder is never reached before
        // refreshData.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private ImageView iv_cover;
        private TextView tv_name;
        private TextView tv_select;
        private ImageView iv_cover_select_bg;

        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_select = itemView.findViewById(R.id.tv_select);
            iv_cover_select_bg = (ImageView) itemView.findViewById(R.id.iv_cover_select_bg);
            secClickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (secClickListener != null) {
                // Reports the holder's current adapter position, not the position it had when
                // bound.
                secClickListener.onSecClick(view, getAdapterPosition());
            }
        }
    }

}
