/*
 * Shows a list of local media groups, each row with a thumbnail, a name and a count, and marks at
 * most one row as chosen. Data arrives through refreshData and rows are drawn in onBindViewHolder.
 * A row tap moves selectPosition, redraws the old and new rows and reports the new position to the
 * listener.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.utils.GlideRoundTransform;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageItemListAdapter extends RecyclerView.Adapter<ImageItemListAdapter.ListRecyclerViewHolder> {
    private List<LocalResourceData> mList = new ArrayList<>();
    private Context mContext;
    private ImageItemListAdapter.OnItemClickListener onItemClickListener;
    /**
     * Index of the checked row. Starting at 0 marks the first row before any tap, and refreshData
     * leaves this value unchanged.
     */
    private int selectPosition = 0;
    private int selectType;

    public ImageItemListAdapter(Context mContext,int selectType) {
        this.mContext = mContext;
        this.selectType = selectType;
    }

    public void setOnItemClickListener(ImageItemListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ListRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_image_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ListRecyclerViewHolder holder, int position) {
        LocalResourceData itemData = mList.get(position);
        holder.tv_name.setText(itemData.getName());
        // The count is wrapped in parentheses, so 12 becomes "(12)".
        holder.tv_count.setText("(" + itemData.getCount() + ")");
        // For type 2 the URL is treated as a file path and loaded as a bitmap, center-cropped and
        // then rounded with radius 2. Other types pass the URL straight to the rounded-corner
        // loader.
        if (selectType ==2){
                GlideUtil.contextLoad(mContext,Uri.fromFile(new File(itemData.getUrl())))
                    .asBitmap()
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext),new GlideRoundTransform(mContext,2)})
                    .into(holder.iv_icon);
        }else {
                GlideUtil.loadRadiusCornerImage(mContext, itemData.getUrl(), 2, holder.iv_icon);
        }

        if (selectPosition == position) {
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the contents of the held list rather than keeping the caller's list, so later
     * changes to the argument are not seen.
     */
    public void refreshData(List<LocalResourceData> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; changes made through it show only after a notify call.
     */
    public List<LocalResourceData> getList() {
        return mList;
    }

    public interface OnItemClickListener {
        void OnClickItem(int pos);
    }

    class ListRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.iv_check)
        ImageView iv_check;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_count)
        TextView tv_count;
        public View itemView;

        public ListRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous row is refreshed first so its check mark disappears.
                    // getAdapterPosition gives -1 when the row has no current position. In that
                    // case no row stays checked, nothing new is redrawn and the listener is not
                    // called.
                    int old = selectPosition;
                    selectPosition = getAdapterPosition();
                    notifyItemChanged(old);
                    if (selectPosition >= 0) {
                        notifyItemChanged(selectPosition);
                        if (onItemClickListener != null) {
                            onItemClickListener.OnClickItem(selectPosition);
                        }
                    }
                }
            });
        }
    }
}
