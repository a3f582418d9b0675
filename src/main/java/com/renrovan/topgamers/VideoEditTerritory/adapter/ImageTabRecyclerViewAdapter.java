/*
 * Shows a row of category tabs built from a list of BaseCategoryBean. The tab at mLastPosition
 * gets a highlight colour and a visible indicator view, and items flagged as new show a dot.
 * refreshData supplies the list, and setSelectPositon and resetPosition move the highlight from
 * outside. A tap moves the highlight itself, calls the listener, then clears that item's new flag.
 * Binding and click handling share the selection through mLastPosition alone.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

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
import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;

import java.util.List;

public class ImageTabRecyclerViewAdapter extends RecyclerView.Adapter<ImageTabRecyclerViewAdapter.ImageTabRecyclerViewHolder> {

    private List<BaseCategoryBean> mData;
    private Context mContext;
    /**
     * Starts at 0, so the first tab is drawn highlighted before any selection call.
     */
    private int mLastPosition;
    private OnClickChoiceImageTabListener onClickChoiceImageTabListener;

    public ImageTabRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickChoiceImageTabListener(OnClickChoiceImageTabListener listener) {
        onClickChoiceImageTabListener = listener;
    }

    @Override
    public ImageTabRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageTabRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_choice_image_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageTabRecyclerViewHolder holder, final int position) {
        // getItemCount reports 0 while mData is null, so rows are only bound after refreshData has
        // supplied a list.
        holder.tv_choice_image_tab_name.setText(mData.get(position).getName());
        holder.tv_choice_image_tab_name.setTextColor(mContext.getResources().getColor(mLastPosition == position ? R.color.challenge_color : R.color.white));

        holder.view_choice_image_tab_view.setVisibility(mLastPosition == position ? View.VISIBLE : View.GONE);

        if(mData.get(position).isHaveNew()){
            holder.iv_dot.setVisibility(View.VISIBLE);
        }else {
            holder.iv_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Moves the highlight back to the first tab by redrawing the old row, if it is still in range,
     * and then row 0. For example, from position 3, rows 3 and 0 rebind.
     */
    public void resetPosition() {
        int lastPosition = mLastPosition;
        mLastPosition = 0;
        if (lastPosition >= 0 && lastPosition < getItemCount()) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(0);
    }

    /**
     * Redraws only the row at selectPositon.
     */
    public void setSelectPositon(int selectPositon) {
        mLastPosition = selectPositon;
        notifyItemChanged(selectPositon);
    }

    public void refreshData(List<BaseCategoryBean> datas) {
        mData = datas;
        notifyDataSetChanged();
    }

    class ImageTabRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_choice_image_tab_name)
        TextView tv_choice_image_tab_name;

        @BindView(R.id.view_choice_image_tab_view)
        View view_choice_image_tab_view;

        @BindView(R.id.iv_dot)
        ImageView iv_dot;

        public ImageTabRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Can be -1 (NO_POSITION) while an adapter update is pending, and the range
                    // check below rejects that.
                    int tempPostion = getAdapterPosition();
                    if (tempPostion >= 0 && tempPostion < mData.size()) {
                        // With no listener set, a tap changes nothing, not even the highlight.
                        if (onClickChoiceImageTabListener != null) {
                            int lastPosition = mLastPosition;
                            // 选中
                            mLastPosition = tempPostion;
                            // Redraws the previous tab so it loses its colour and indicator. If
                            // the tapped tab was already selected, this and the later notify
                            // target the same row.
                            if (lastPosition >= 0 && lastPosition < mData.size()) {
                                notifyItemChanged(lastPosition);
                            }

                            // The listener runs after mLastPosition already points at the tapped
                            // tab, so it sees the new selection.
                            onClickChoiceImageTabListener.onClickChoiceImageTab(tempPostion);

                            // Clearing the flag before the redraw hides the dot in the same pass
                            // that shows the highlight.
                            mData.get(mLastPosition).setHaveNew(false);
                            notifyItemChanged(mLastPosition);
                        }
                    }
                }
            });
        }
    }

    public interface OnClickChoiceImageTabListener {
        void onClickChoiceImageTab(int position);
    }
}
