/*
 * Binds a list of tab entries to rows that show each name and an optional new badge, with exactly
 * one index drawn as selected. mLastPosition holds that index and is shared by setSelectPositon,
 * onBindViewHolder and the row click handler. Each change rebinds both the old and the new row so
 * the highlight moves instead of spreading. refreshData supplies the list, and until then the
 * adapter reports no rows.
 */
package com.renrovan.topgamers.template.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.template.bean.TemplateTabData;

import java.util.List;

public class TemplateTabAdapter extends RecyclerView.Adapter<TemplateTabAdapter.ImageTabRecyclerViewHolder> {
    private Context mContext;
    private List<TemplateTabData> mData;
    private OnClickChoiceTabListener onClickChoiceTabListener;
    /**
     * Starts at 0, so the first tab renders as selected before any call to setSelectPositon or any
     * click.
     */
    private int mLastPosition;//存储上一个iamgetab选中的位置

    public TemplateTabAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClickChoiceTabListener(OnClickChoiceTabListener onClickChoiceTabListener) {
        this.onClickChoiceTabListener = onClickChoiceTabListener;
    }

    @Override
    public ImageTabRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_mould_tab, parent, false);
        return new ImageTabRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageTabRecyclerViewHolder holder, int position) {
        holder.tv_choice_tab_name.setText(mData.get(position).getName());
        // Both branches set alpha and background because recycled rows keep the state of the tab
        // they showed before: the selected row gets full opacity plus the shape background, and
        // every other row is dimmed to 36% with no background.
        if (mLastPosition == position) {
            holder.tv_choice_tab_name.setAlpha(1f);
            holder.tv_choice_tab_name.setBackgroundResource(R.drawable.shape_mould_tab_bg);
        } else {
            holder.tv_choice_tab_name.setAlpha(0.36f);
            holder.tv_choice_tab_name.setBackground(null);
        }

        if (mData.get(position).isHaveNew()) {//是否需要显示new标签
            holder.iv_new.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without the badge reserves no space for it.
            holder.iv_new.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until refreshData supplies a list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Rebinds the previously selected tab and the new position, so only the new tab looks selected.
     */
    public void setSelectPositon(int pos){
        int lastPos = mLastPosition;
        mLastPosition = pos;
        // The old row is rebound only when it differs from the new one and still lies in range,
        // e.g. lastPos 4 is skipped after refreshData shrank the list to 3 items.
        if (lastPos != pos && mData != null && lastPos >= 0 && lastPos < mData.size()) {
            notifyItemChanged(lastPos);
        }
        notifyItemChanged(pos);
    }

    /**
     * Stores the given list reference and redraws every row; mLastPosition is kept, so the same
     * index stays selected in the new data.
     */
    public void refreshData(List<TemplateTabData> data) {
        this.mData = data;
        notifyDataSetChanged();
    }


    class ImageTabRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_choice_tab_name)
        TextView tv_choice_tab_name;
        @BindView(R.id.rl_name)
        View rl_name;
        @BindView(R.id.iv_new)
        View iv_new;

        public ImageTabRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // getAdapterPosition returns -1 (NO_POSITION) while the row is detached or a
                    // layout is pending, so such clicks are ignored.
                    if (pos < 0 || pos >= mData.size()) {
                        return;
                    }
                    // Selection moves only when a listener is set; without one a click changes
                    // nothing.
                    if (onClickChoiceTabListener != null) {
                        int lastPos = mLastPosition;
                        mLastPosition = pos;
                        //前一个会变透明
                        if (lastPos >= 0 && lastPos < mData.size()) {
                            notifyItemChanged(lastPos);
                        }
                        //再刷新
                        onClickChoiceTabListener.onClickChoiceTab(pos);
                        // Reads the field after the listener call, so if the listener moved the
                        // selection through setSelectPositon, the row it chose is the one
                        // refreshed.
                        notifyItemChanged(mLastPosition);
                    }
                }
            });
        }
    }

    /**
     * Receives the clicked tab's index in the list passed to refreshData, called after the
     * selection field has already moved to it.
     */
    public interface OnClickChoiceTabListener {
        void onClickChoiceTab(int pos);
    }
}
