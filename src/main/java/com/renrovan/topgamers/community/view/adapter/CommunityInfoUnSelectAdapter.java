/*
 * Shows a list of CommunityInfo items as cards with a cover image, a name and a member count, and
 * reports taps on any of those parts to one listener. The list starts empty and is replaced as a
 * whole through refreshList, which redraws every row. Each bind sizes the cover from a width
 * measured once in the constructor. It then fills the cover from the image loader's memory cache,
 * else its disk cache, else a normal load. Each click carries the adapter position, the tapped
 * view and the data type given at construction.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.BitmapUtil;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.community.bean.CommunityInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommunityInfoUnSelectAdapter extends RecyclerView.Adapter<CommunityInfoUnSelectAdapter.CommunityGuideViewHolder> {
    private Context mContext;
    private List<CommunityInfo> mData;
    private int mDataType;
    private int parentWidth;
    private OnClickItemListener itemListener;
    public CommunityInfoUnSelectAdapter(Context mContext, int mDataType, OnClickItemListener itemListener) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
        this.mDataType = mDataType;
        this.itemListener = itemListener;
        // Screen width less 56 dp, converted to pixels once; a later rotation or resize does not
        // update it.
        this.parentWidth = ScreenUtils.getScreensWidth(mContext) - AutoSizeUtils.dp2px(mContext, 56f);
    }

    @NonNull
    @Override
    public CommunityGuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityGuideViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_communityinfo_unselect_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityGuideViewHolder holder, int position) {
        CommunityInfo communityInfo = mData.get(position);
        holder.tv_name.setText(communityInfo.getName());
        holder.tv_count.setText(NumUtils.calculation(communityInfo.getSubscription_num()) + " 人已加入");
        // The cast requires iv_cover's parent in the item layout to be a ConstraintLayout; any
        // other parent makes this throw ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.iv_cover.getLayoutParams();
        // The cover takes a third of parentWidth with a 264:96 width-to-height ratio. With
        // parentWidth 990 px that is 330 x 120 px; integer division drops any remainder.
        layoutParams.width = parentWidth/3;
        layoutParams.height = layoutParams.width*96/264;
        holder.iv_cover.setLayoutParams(layoutParams);

        String pathUrl = communityInfo.getSet_icon();
        // Cancelling a pending load on this recycled view stops an earlier row's image from
        // arriving after the cached bitmap below is set.
        ImageLoader.getInstance().cancelDisplayTask(holder.iv_cover);
        // Only the two cache branches pass the image through BitmapUtil.getRoundedCornerBitmap;
        // the displayImage branch hands the view to the loader as is.
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(pathUrl);
        if (bitmap != null) {
            holder.iv_cover.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(bitmap));
        } else {
            // On a disk-cache hit the file is decoded synchronously on the thread running
            // onBindViewHolder, on every bind of that row.
            File file = ImageLoader.getInstance().getDiskCache().get(pathUrl);
            if (file != null) {
                holder.iv_cover.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(BitmapFactory.decodeFile(file.getAbsolutePath())));
            } else {
                ImageLoader.getInstance().displayImage(pathUrl, holder.iv_cover);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshList(List<CommunityInfo> mData) {
        // The caller's list is stored without copying, so later changes to it show up here. A null
        // list yields zero items through getItemCount.
        this.mData = mData;
        notifyDataSetChanged();
    }

    class CommunityGuideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.cl_subscribe)
        View cl_subscribe;

        public CommunityGuideViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_cover.setOnClickListener(this);
            tv_name.setOnClickListener(this);
            tv_count.setOnClickListener(this);
            cl_subscribe.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is negative while the row is being removed or before layout
            // reflects a data change, so such taps are dropped.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (itemListener != null) {
                itemListener.onClickItem(position, view, mDataType);
            }
        }
    }

    /**
     * dataType echoes the mDataType the adapter was built with, so one listener can tell apart
     * adapters created with different types.
     */
    public interface OnClickItemListener {
        void onClickItem(int position, View view, int dataType);
    }
}
