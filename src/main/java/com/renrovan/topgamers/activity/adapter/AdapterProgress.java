/*
 * Binds a list of ProgressBean segments into a strip where each row's width comes from its bean.
 * Each segment's color is painted by CustomColorLinearLayout.setPaintColor. Segments with a
 * material show a drag icon picked by their material index, and pressing them starts a drag
 * through the ItemTouchHelper passed in. Other segments hide the icon and drop any touch listener
 * left by an earlier bind. All sizing and drawing runs in a Runnable posted to the item view, so
 * it happens after onBindViewHolder has returned.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.ProgressBean;
import com.renrovan.topgamers.commen.view.CustomColorLinearLayout;

import java.util.List;

/**
 * 进度分段列表适配器，带素材的分段可拖动排序
 */
public class AdapterProgress extends RecyclerView.Adapter {
    private Context mContext;
    private List<ProgressBean> mList;
    /**
     * Used only to start drags; ItemTouchHelper.startDrag requires the helper to be attached to
     * the RecyclerView that holds the dragged holder.
     */
    private ItemTouchHelper touchHelper;

    /**
     * The list is kept by reference and read on every bind and count, so changes to it must be
     * followed by the adapter's notify calls.
     */
    public AdapterProgress(Context context, List<ProgressBean> list, ItemTouchHelper touchHelper) {
        this.mContext = context;
        this.mList = list;
        this.touchHelper = touchHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the root RecyclerView.LayoutParams,
        // which the cast in the posted Runnable depends on.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ProgressBean progressBean = mList.get(position);
        // The bean is captured at bind time, and the Runnable runs later on the UI thread's
        // message queue with that bean's values.
        viewHolder.itemView.post(new Runnable() {
            @Override
            public void run() {
                int width = progressBean.getWidth();
                // The row and the colored bar below get the same pixel width; for example a bean
                // width of 120 makes both 120 px wide.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.ll_parent.getLayoutParams();
                params.width = width;
                viewHolder.ll_parent.setLayoutParams(params);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) width,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // The view receives the bean itself as well as its color and width, and
                // invalidate() asks for a redraw with the new paint.
                viewHolder.amount_progress.setPaintColor(progressBean, progressBean.getColor(), width);
                viewHolder.amount_progress.invalidate();
                viewHolder.amount_progress.setLayoutParams(p);
                if (progressBean.isAddMaterial()) {
                    viewHolder.ivDrag.setVisibility(View.VISIBLE);
                    // Indexes 1 to 9 map to icon_material_01 to icon_material_09; any other index
                    // sets no image, so a recycled ImageView keeps whatever image it showed
                    // before.
                    switch (progressBean.getMaterialIndex()) {
                        case 1:
                            viewHolder.ivDrag.setImageResource(R.drawable.icon_material_01);
                            break;
                        case 2:
                            viewHolder.ivDrag.setImageResource(R.drawable.icon_material_02);
                            break;
                        case 3:
                            viewHolder.ivDrag.setImageResource(R.drawable.icon_material_03);
                            break;
                        case 4:
                            viewHolder.ivDrag.setImageResource(R.drawable.icon_material_04);
                            break;
                        case 5:
                            viewHolder.ivDrag.setImageResource(R.drawable.icon_material_05);
                            break;
                        case 6:
                            viewHolder.ivDrag.setImageResource(R.drawable.icon_material_06);
                            break;
                        case 7:
                            viewHolder.ivDrag.setImageResource(R.drawable.icon_material_07);
                            break;
                        case 8:
                            viewHolder.ivDrag.setImageResource(R.drawable.icon_material_08);
                            break;
                        case 9:
                            viewHolder.ivDrag.setImageResource(R.drawable.icon_material_09);
                            break;
                    }
                    // Returning true consumes every touch event on the row, and only ACTION_DOWN
                    // starts a drag.
                    viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                // holder is the same object as viewHolder, passed as the base type
                                // that startDrag takes.
                                touchHelper.startDrag(holder);
                            }
                            return true;
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout, and
                    // clearing the listener stops a recycled row from dragging.
                    viewHolder.ivDrag.setVisibility(View.INVISIBLE);
                    viewHolder.itemView.setOnTouchListener(null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty strip.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CustomColorLinearLayout amount_progress;
        private LinearLayout ll_parent;
        private ImageView ivDrag;
        /**
         * This field hides the base class's itemView but refers to the same root view.
         */
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            amount_progress = (CustomColorLinearLayout) itemView.findViewById(R.id.amount_progress);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            ivDrag = (ImageView) itemView.findViewById(R.id.iv_drag);
        }
    }
}
