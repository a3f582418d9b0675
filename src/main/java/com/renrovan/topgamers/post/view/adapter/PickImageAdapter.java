/*
 * Shows local media items as square grid cells and tracks which ones the user picked, in single or
 * multi mode. refreshData stores the list and stamps each item with its position, and those
 * positions let a deselect redraw the other picked cells. A tap on a cell's select overlay toggles
 * its selection and renumbers the picks, while a tap on the image either selects it in single mode
 * or asks the listener to open its detail in multi mode. Each selection change is reported to
 * OnSelectImageListener with the shared selectData list, which a caller can replace through
 * resetSelectDataList.
 */
package com.renrovan.topgamers.post.view.adapter;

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
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class PickImageAdapter extends RecyclerView.Adapter<PickImageAdapter.SelectImageViewHolder> {

    private List<LocalResourceData> mData;
    private Context mContext;
    //0 单选 否则多选
    private int mSelectType;
    /**
     * Picks in the order they were made; an item's selectIndex is its 1-based place here. This
     * same list object is passed to the listener.
     */
    private List<LocalResourceData> selectData = new ArrayList<>();
    /**
     * Cell edge in pixels; 0 means it is measured from the first laid-out cell.
     */
    private int itemWidth;
    private OnChangeLevelListListener onChangeLevelListListener;
    private OnSelectImageListener onSelectImageListener;

    public PickImageAdapter(Context mContext, int mSelectType, int itemWidth) {
        this.mContext = mContext;
        this.mSelectType = mSelectType;
        this.itemWidth = itemWidth;
    }

    public void setOnChangeLevelListListener(OnChangeLevelListListener onChangeLevelListListener) {
        this.onChangeLevelListListener = onChangeLevelListListener;
    }

    public void setOnSelectImageListener(OnSelectImageListener onSelectImageListener) {
        this.onSelectImageListener = onSelectImageListener;
    }

    public void resetSelectDataList(List<LocalResourceData> selectData) {
        this.selectData = selectData;
    }

    @Override
    public SelectImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_pick_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectImageViewHolder holder, int position) {
        LocalResourceData data = mData.get(position);
        // With no width known, binding waits until the cell is laid out, takes its measured width
        // and then fills it; the width is kept, so later binds fill at once.
        if(itemWidth == 0) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    itemWidth = holder.itemView.getWidth();
                    setItemData(data, holder);
                }
            });
        } else {
            setItemData(data, holder);
        }
    }

    private void setItemData(LocalResourceData data, SelectImageViewHolder holder) {
        holder.iv_select_image_item.setBackgroundResource(R.drawable.bitmap_video_play_logo);
        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        linearParams.height = itemWidth; //高度与宽度一致,保持正方形
        holder.itemView.setLayoutParams(linearParams);

        // Loads the image at the cell size, e.g. 360 by 360 for a 360-pixel cell.
        GlideUtil.loadSizeImage(mContext, data.getUrl(), holder.iv_select_image_item, itemWidth, itemWidth);

        // Number badges and the select overlay show only when mSelectType is 1; a picked item
        // shows its order number, e.g. "3" for the third pick, plus the highlight background.
        if (mSelectType == 1) {
            holder.tv_select.setVisibility(View.VISIBLE);
            holder.view_select.setVisibility(View.VISIBLE);
            if (data.isSelect()) {
                holder.tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_c);
                holder.tv_select.setText("" + data.getSelectIndex());
                holder.iv_image_bg.setVisibility(View.VISIBLE);
            } else {
                holder.tv_select.setText("");
                holder.tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
                holder.iv_image_bg.setVisibility(View.GONE);
            }
        } else {
            holder.tv_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With no list yet there are zero cells, so binding never reads mData before refreshData.
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<LocalResourceData> data) {
        this.mData = data;
        // The positions saved here are later used with notifyItemChanged to redraw renumbered
        // picks, so they must match the list order.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setPosition(i);
        }
        notifyDataSetChanged();
    }

    public List<LocalResourceData> getList() {
        return mData;
    }

    class SelectImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_select)
        TextView tv_select;

        @BindView(R.id.iv_select_image_item)
        ImageView iv_select_image_item;

        @BindView(R.id.iv_image_bg)
        ImageView iv_image_bg;

        @BindView(R.id.view_select)
        View view_select;

        public SelectImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_select_image_item.setOnClickListener(this);
            view_select.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // A negative position, such as NO_POSITION while the item is being removed, is
            // ignored.
            if (adapterPosition < 0) {
                return;
            }
            LocalResourceData data = mData.get(adapterPosition);
            if (v.getId() == R.id.view_select) {
                // Single mode replaces the pick with this item and changes no isSelect flag and
                // redraws no cell.
                if (mSelectType == 0) {
                    selectData.clear();
                    selectData.add(data);
                } else {
                    if (!data.isSelect()) {
                        // At most nine picks: a tenth new pick only calls showLimitView and
                        // changes nothing, while unpicking always goes through.
                        if (selectData.size() >= 9) {
                            if (onSelectImageListener != null) {
                                onSelectImageListener.showLimitView();
                            }
                            return;
                        }
                    }
                    data.setSelect(!data.isSelect());
                    if (data.isSelect()) {
                        selectData.add(data);
                        // A new pick takes the next number, e.g. the fourth pick gets 4.
                        data.setSelectIndex(selectData.size());
                    } else {
                        if (selectData.contains(data)) {
                            selectData.remove(data);
                        }
                        // After a pick is removed the rest are renumbered from 1 and redrawn:
                        // removing B from A, B, C gives A=1 and C=2.
                        for (int i = 0; i < selectData.size(); i++) {
                            selectData.get(i).setSelectIndex(i + 1);
                            notifyItemChanged(selectData.get(i).getPosition());
                        }
                    }
                    // Redraws the tapped cell so its badge and background match its new state.
                    notifyItemChanged(adapterPosition);
                }
                if (onSelectImageListener != null) {
                    onSelectImageListener.onSelectImage(selectData);
                }
            } else if (v.getId() == R.id.iv_select_image_item) {
                if (mSelectType == 0) {
                    selectData.clear();
                    selectData.add(data);
                    if (onSelectImageListener != null) {
                        onSelectImageListener.onSelectImage(selectData);
                    }
                } else {
                    // In multi mode an image tap leaves the selection alone and only asks the
                    // listener to show the item's detail.
                    if (onSelectImageListener != null) {
                        onSelectImageListener.onSkipImageDetail(data);
                    }
                }
            }
        }
    }

    public interface OnChangeLevelListListener {
        void onChangeLevel(int type, String level);
    }

    public interface OnSelectImageListener {
        void onSelectImage(List<LocalResourceData> obj);

        void showLimitView();

        void onSkipImageDetail(LocalResourceData data);
    }
}
