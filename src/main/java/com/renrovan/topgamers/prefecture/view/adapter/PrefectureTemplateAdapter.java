/*
 * Lists template videos with cover, name and heat, and passes row taps to an OnItemClickListener
 * by adapter position. refreshData either replaces the whole list or appends to it, and afterwards
 * stores the list size in mLastIndex so the next append knows where its rows begin. The adapter
 * owns its own ArrayList and copies items into it instead of keeping the caller's list.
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
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.template.bean.TemplateVideoData;

import java.util.ArrayList;
import java.util.List;

public class PrefectureTemplateAdapter extends RecyclerView.Adapter<PrefectureTemplateAdapter.TemplateRecyclerViewHolder> {
    private Context mContext;
    /**
     * Starts empty and is only cleared or appended to, so it is never null inside this class.
     */
    private List<TemplateVideoData> mList=new ArrayList<>();
    private  OnItemClickListener onItemClickListener;
    /**
     * Size of mList after the last refreshData, which is the index where the next appended batch
     * starts.
     */
    private int mLastIndex;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PrefectureTemplateAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public TemplateRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_prefecture_template_item, viewGroup, false);
        return new TemplateRecyclerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateRecyclerViewHolder viewHolder, int i) {
        TemplateRecyclerViewHolder templateRecyclerViewHolder = viewHolder;
        TemplateVideoData data = mList.get(i);
        GlideUtil.loadImage(mContext, data.getCover(), templateRecyclerViewHolder.iv_cover);
        templateRecyclerViewHolder.tv_template_title.setText(data.getName());
        // Heat is shown as its plain string value, for example 1520 shows as "1520".
        templateRecyclerViewHolder.tv_heat.setText(String.valueOf(data.getHeat()));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener{
        void OnClickItem(int position);
    }

    class TemplateRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_template_title)
        TextView tv_template_title;
        @BindView(R.id.tv_heat)
        TextView tv_heat;
        /**
         * This field hides the ViewHolder's own itemView; both refer to the same row view passed
         * to the constructor.
         */
        public View itemView;
        public TemplateRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        // The position is passed on unchecked, so the listener can receive -1 if
                        // the row has no adapter position when it is tapped.
                        onItemClickListener.OnClickItem(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void refreshData(List<TemplateVideoData> data, boolean isClear) {
        // Replace mode: clear, copy in all items and redraw every row.
        if(isClear){
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }else{
            mList.addAll(data);
            notifyItemRangeInserted(mLastIndex,data.size());
        }
        mLastIndex = mList.size();
    }
}
