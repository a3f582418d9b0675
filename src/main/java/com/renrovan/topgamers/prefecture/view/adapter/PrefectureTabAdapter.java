/*
 * Shows a list of named tabs and highlights one selected index, mLastPosition. Data arrives
 * through refreshData. The selection moves either when a row is tapped, which repaints the old and
 * new rows and then reports the position to the listener, or when outside code calls
 * setSelectPositon. A tap less than 300 ms after the last accepted tap on any row is ignored,
 * because the timestamp is a single adapter field shared by all holders. Rows whose data type is 1
 * are reported to the listener but do not take the selection.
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
import com.renrovan.topgamers.prefecture.bean.PrefectureTabData;

import java.util.List;

public class PrefectureTabAdapter extends RecyclerView.Adapter<PrefectureTabAdapter.ImageTabRecyclerViewHolder> {
    private Context mContext;
    private List<PrefectureTabData> mData;
    /**
     * Index of the highlighted tab. It is not checked against the data here, so a value such as -1
     * simply leaves no row drawn as selected.
     */
    private int mLastPosition;
    /**
     * Time in ms of the last accepted tap on any row. It starts at 0, so the first tap always
     * passes the 300 ms check.
     */
    private long lastClickTime = 0;
    private OnClickChoiceTabListener onClickChoiceTabListener;


    public void setOnClickChoiceTabListener(OnClickChoiceTabListener onClickChoiceTabListener) {
        this.onClickChoiceTabListener = onClickChoiceTabListener;
    }

    /**
     * mLastPosition sets the first selection before any data exists; rows appear only after
     * refreshData, since getItemCount is 0 while mData is null.
     */
    public PrefectureTabAdapter(Context mContext, int mLastPosition) {
        this.mContext = mContext;
        this.mLastPosition = mLastPosition;
    }


    @NonNull
    @Override
    public ImageTabRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_prefecture_tab,
                viewGroup, false);
        return new ImageTabRecyclerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTabRecyclerViewHolder holder, final int position) {
        final ImageTabRecyclerViewHolder imageTabRecyclerViewHolder = holder;
        imageTabRecyclerViewHolder.tv_choice_tab_name.setText(mData.get(position).getName());
        // Both branches set alpha, text color and background, because a recycled holder keeps
        // whatever its previous bind left. The selected row is fully opaque with challenge_color
        // text, and the others are white at 0.64 alpha.
        if (mLastPosition == position) {
            //当前选中位置
            imageTabRecyclerViewHolder.tv_choice_tab_name.setAlpha(1.0f);
            imageTabRecyclerViewHolder.tv_choice_tab_name.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
            imageTabRecyclerViewHolder.rl_name.setBackgroundResource(R.drawable.shape_prefecture_tab_select);
        } else {
            imageTabRecyclerViewHolder.tv_choice_tab_name.setAlpha(0.64f);
            imageTabRecyclerViewHolder.tv_choice_tab_name.setTextColor(mContext.getResources().getColor(R.color.white));
            imageTabRecyclerViewHolder.rl_name.setBackgroundResource(R.drawable.shape_prefecture_tab_unselect);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ImageTabRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_choice_tab_name)
        TextView tv_choice_tab_name;
        @BindView(R.id.rl_name)
        View rl_name;

        public ImageTabRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //快速点击间隔
                    if ((System.currentTimeMillis() - lastClickTime) < 300) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // RecyclerView gives -1 (NO_POSITION) when the row has no current adapter
                    // position; the range check below then skips the tap.
                    int adapterPosition = getAdapterPosition();
                    // With no listener set, the tap changes nothing, not even the highlight.
                    if (adapterPosition >= 0 && adapterPosition < mData.size() && null != onClickChoiceTabListener) {
                        // Type 1 tabs leave the highlight where it was but are still passed to the
                        // listener.
                        if (mData.get(adapterPosition).getType() != 1) {
                            int lastPosition = mLastPosition;
                            mLastPosition = adapterPosition;
                            // The old row is repainted only when its index is a valid row, for
                            // example not -1 and not past the end of a shorter list.
                            if (lastPosition >= 0 && lastPosition < mData.size()) {
                                notifyItemChanged(lastPosition);
                            }
                            notifyItemChanged(mLastPosition);
                        }
                        onClickChoiceTabListener.onClickChoiceTab(itemView, adapterPosition);
                    }
                }
            });
        }
    }

    /**
     * @param mLastPosition tab位置切换
     */
    public void setSelectPositon(int mLastPosition) {
        // Unlike a tap, this path has no 300 ms gap, no type check and no listener call. The old
        // row is repainted only if it lies inside the current item count.
        int lastPosition = this.mLastPosition;
        this.mLastPosition = mLastPosition;
        if (lastPosition >= 0 && lastPosition < getItemCount()) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(mLastPosition);
    }

    /**
     * @param data 刷新tab数据
     */
    public void refreshData(List<PrefectureTabData> data) {
        // The caller's list is kept by reference. mLastPosition is not reset, so the full refresh
        // highlights the same index in the new data.
        this.mData = data;
        notifyDataSetChanged();
    }

    public interface OnClickChoiceTabListener {
        void onClickChoiceTab(View view, int position);
    }
}
