/*
 * Lists video templates beneath one header view supplied from outside, so adapter position 0 is
 * the header and position n shows data item n-1. getItemViewType picks the holder type,
 * onBindViewHolder shifts the index, and bindBodyHolderData fills the card and asks for more data
 * near the end. refreshData either redraws everything or reports appended rows, using mLastCount
 * saved by the previous call. Clicks report the data index back through the listener. setHead must
 * be called before the list lays out its first row, because the header holder wraps mHeadView
 * instead of inflating a view.
 */
package com.renrovan.topgamers.template.view.adapter;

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
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.template.bean.TemplateVideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：视频模板
 */

public class TemplateVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TemplateVideoData> mData;
    private OnClickVideoTemplateItemListener onClickVideoTemplateItemListener;
    private final int TYPE_HEAD = 0;
    private final int TYPE_BODY = 1;
    private View mHeadView;
    private OnPreLoadMoreListener onPreLoadMoreListener;
    private int mLastCount;//上次数据的总数
    public TemplateVideoAdapter(Context context) {
        this.mContext = context;
        // Starts empty so the adapter reports just the header row until data arrives.
        mData = new ArrayList<>();
    }

    public void setOnClickVideoTemplateItemListener(OnClickVideoTemplateItemListener onClickVideoTemplateItemListener) {
        this.onClickVideoTemplateItemListener = onClickVideoTemplateItemListener;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == TYPE_HEAD) {
            // The header is not inflated; the holder wraps whatever view setHead stored, so that
            // call must come first.
            view = mHeadView;
            viewHolder = new TemplateHeadHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_template_body, parent, false);
            viewHolder = new TemplateBodyHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, whose content is whatever the supplied view already shows.
        // Body positions are shifted down by one to index mData.
        if (position != 0) {
            bindBodyHolderData((TemplateBodyHolder) holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, which stays visible even when the data list is empty.
        return mData == null ? 1 : (mData.size() + 1);
    }

    public void setHead(View view) {
        this.mHeadView = view;
    }

    public View getHeadView() {
        return mHeadView;
    }

    public void bindBodyHolderData(TemplateBodyHolder holder, int position) {
        TemplateVideoData data = mData.get(position);
        holder.tv_template_name.setText(data.getName());
        holder.tv_heat.setText(NumUtils.calculation(data.getHeat()));
        // A max duration of 0 hides the label; a value of 15 shows it with 15s appended. Both
        // branches set visibility because recycled cards keep their previous state.
        if (data.getMax_duration() != 0) {
            holder.tv_template_duration.setVisibility(View.VISIBLE);
            holder.tv_template_duration.setText("最大时长:" + data.getMax_duration() + "s");
        } else {
            holder.tv_template_duration.setVisibility(View.GONE);
        }
        GlideUtil.loadImageNoCompress(mContext, data.getCover(), holder.iv_cover);

        if (data.isNew()){
            holder.iv_new.setVisibility(View.VISIBLE);
        }else {
            holder.iv_new.setVisibility(View.GONE);
        }

        //距末尾还剩6个时预加载
        if (position == mData.size() - 6) {
            if (onPreLoadMoreListener != null) {
                onPreLoadMoreListener.onPreLoadMore();
            }
        }
    }

    /**
     * A refresh redraws the whole list; otherwise only the rows from the previous count onward are
     * reported as inserted after the header, which assumes the new list keeps the old items and
     * appends to them.
     */
    public void refreshData(List<TemplateVideoData> list, boolean isP2REfresh) {
        mData = list;
        if (isP2REfresh) {
            notifyDataSetChanged();
        } else {
            // With 10 items before and 20 now, this reports 10 rows inserted starting at adapter
            // position 11 (data indices 10 to 19), the start being shifted by one for the header.
            notifyItemRangeInserted(mLastCount + 1, mData.size() - mLastCount);
        }
        // Remembered so the next page reports only the rows added after this one.
        mLastCount = mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else {
            return TYPE_BODY;
        }
    }

    public class TemplateHeadHolder extends RecyclerView.ViewHolder {
        public TemplateHeadHolder(View itemView) {
            super(itemView);
        }
    }

    public class TemplateBodyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_template_name)
        TextView tv_template_name;
        @BindView(R.id.tv_template_duration)
        TextView tv_template_duration;
        @BindView(R.id.tv_heat)
        TextView tv_heat;
        @BindView(R.id.iv_new)
        ImageView iv_new;

        public TemplateBodyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracts the header, so the listener gets the data index; while the holder
                    // has no adapter position the result is -2, because NO_POSITION is -1.
                    int pos = getAdapterPosition() - 1;
                    if (onClickVideoTemplateItemListener != null) {
                        onClickVideoTemplateItemListener.onClickVideoTemplateItem(pos);
                    }
                }
            });
        }
    }

    /**
     * Receives the index into the data list, not the adapter position that includes the header.
     */
    public interface OnClickVideoTemplateItemListener {
        void onClickVideoTemplateItem(int pos);
    }
}
