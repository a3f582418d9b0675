/*
 * Feeds a RecyclerView with template videos, each row showing a cover image, a heat figure and a
 * text. Pages of data arrive through refreshData. The first page replaces the whole list; later
 * pages are appended, so only the new rows are reported as inserted and animated.
 */
package com.renrovan.topgamers.videoplay.view.adapter;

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
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.template.bean.TemplateVideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * description： 预览模版 Adapter
 */
public class TemplatePreviewAdapter extends RecyclerView.Adapter<TemplatePreviewAdapter.TemplatePreviewViewHolder> {
    private Context mContext;
    private List<TemplateVideoData> mData;

    public TemplatePreviewAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public TemplatePreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_template_preview, parent, false);
        return new TemplatePreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplatePreviewViewHolder holder, int i) {
        //使用Glide加载缩略图
        GlideUtil.loadImage(mContext,mData.get(i).getCover(), holder.iv_template_preview_thumbnail);
        holder.tv_template_heat.setText(NumUtils.calculation(mData.get(i).getHeat()));
        holder.tv_template_preview_desc.setText(mData.get(i).getContent());
        // Tagging the item view with its holder lets code that has only the view get back to the
        // bound holder.
        holder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<TemplateVideoData> list, boolean isFirstPage) {
        // A null page is ignored and leaves both the list and the screen unchanged; an empty later
        // page appends nothing and notifies a zero-length range.
        if (null == list) return;
        if (isFirstPage) {
            mData.clear();
            mData.addAll(list);
            this.notifyDataSetChanged();
        } else {
            // The old size is the position of the first new row: with 10 rows shown and a page of
            // 5, rows 10 to 14 are reported as inserted.
            int positionStart = mData.size();
            mData.addAll(list);
            this.notifyItemRangeInserted(positionStart, list.size());
        }
    }

    /**
     * Returns the live backing list, not a copy, so changing it directly bypasses the notify
     * calls.
     */
    public List<TemplateVideoData> getVideoList() {
        return mData;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener preLoadMoreListener) {

    }

    public class TemplatePreviewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_template_preview_thumbnail)
        public ImageView iv_template_preview_thumbnail;
        @BindView(R.id.tv_template_preview_desc)
        TextView tv_template_preview_desc;
        @BindView(R.id.tv_template_heat)
        TextView tv_template_heat;


        public TemplatePreviewViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
