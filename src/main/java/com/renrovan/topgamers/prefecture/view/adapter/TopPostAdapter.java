/*
 * Lists top posts by name and opens each post's target page on tap. onBindViewHolder stores the
 * post bean as the row's tag, and the holder's click handler reads it back and hands its redirect
 * type and params to PageJumpUtils. The list comes from the constructor or refreshData and is held
 * by reference; a null list shows no rows.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.prefecture.bean.TopPostBean;

import java.util.List;

public class TopPostAdapter extends RecyclerView.Adapter<TopPostAdapter.TopPostHolder> {
    private Context mContext;
    private List<TopPostBean> mData;

    public TopPostAdapter(Context mContext, List<TopPostBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public TopPostHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_item_top_post, parent, false);
        return new TopPostHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull TopPostHolder holder, int position) {
        TopPostBean topPostBean = mData.get(position);
        holder.tv_post_name.setText(topPostBean.getName());
        // Kept for onClick, which looks up no position; binding the row to another item replaces
        // it.
        holder.itemView.setTag(topPostBean);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    //刷新数据
    public void refreshData(List<TopPostBean> data) {
        // Replaces the list without copying it and redraws every row.
        this.mData = data;
        notifyDataSetChanged();
    }

    class TopPostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_post_name)
        TextView tv_post_name;

        public TopPostHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // A row never bound has no tag and ignores taps.
            if (tag != null) {
                TopPostBean topPostBean = (TopPostBean) tag;
                PageJumpUtils.getInstance().jump2OtherPage(mContext,topPostBean.getRedirect_type(),topPostBean.getRedirect_params(),"none");
            }
        }
    }
}
