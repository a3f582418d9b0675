/*
 * Shows a navigation menu of MaterialMenuBean entries: it colours the selected entry, hides
 * entries marked invisible and shows a per-entry new marker. Each holder sends its clicks back to
 * the outer adapter's listener as the entry's type plus its position, after a bounds check against
 * the current list. refreshMenuList replaces the list reference and redraws all rows.
 */
package com.renrovan.topgamers.material.view.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.renrovan.topgamers.material.bean.MaterialMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材库导航列表
 *
 */

public class MaterialMenuAdapter extends RecyclerView.Adapter<MaterialMenuAdapter.MaterialMenuViewHolder> {
    private Context mContext;

    /**
     * The list starts empty rather than null, so counts and clicks work before the first refresh.
     */
    private List<MaterialMenuBean> mData;

    private OnClickMaterialMenuItemListener onClickMaterialMenuItemListener;

    public MaterialMenuAdapter(Context context) {
        this.mContext = context;

        this.mData = new ArrayList<>();
    }

    public interface OnClickMaterialMenuItemListener {
        /**
         * 点击事件方法
         *
         * @param type  菜单项的类型
         * @param index 菜单项在列表中的位置
         */
        void onClickMaterialMenuItem(int type, int index);
    }

    public void setOnClickMaterialMenuItemListener(OnClickMaterialMenuItemListener onClickMaterialMenuItemListener) {
        this.onClickMaterialMenuItemListener = onClickMaterialMenuItemListener;
    }

    @Override
    public MaterialMenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MaterialMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_material_menu_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialMenuViewHolder materialMenuViewHolder, int i) {
        materialMenuViewHolder.tv_item_name.setText(mData.get(i).getTitle());
        if (mData.get(i).isSelected()) {
            // Both branches set the background, so a recycled row never keeps the selected colour
            // of a previous entry.
            materialMenuViewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.material_select_color));
        } else {
            materialMenuViewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.material_bg_color));
        }

        if (mData.get(i).isVisible()) {
            materialMenuViewHolder.itemView.setVisibility(View.VISIBLE);
        } else {
            // GONE only hides the row's view. The row still counts in getItemCount and keeps its
            // position, so indices passed to the listener remain list indices.
            materialMenuViewHolder.itemView.setVisibility(View.GONE);
        }

        if (mData.get(i).isHaveNew()) {
            materialMenuViewHolder.icon_material_new.setVisibility(View.VISIBLE);
        } else {
            materialMenuViewHolder.icon_material_new.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The holder is an inner, non-static class, so at click time it reads the adapter's current
     * listener and list, not copies taken when it was created.
     */
    class MaterialMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_item_name)
        TextView tv_item_name;

        @BindView(R.id.icon_material_new)
        ImageView icon_material_new;

        public MaterialMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();

            if (onClickMaterialMenuItemListener != null) {
                // getAdapterPosition returns -1 while an item is being removed or relaid out, and
                // the list may have been replaced since binding. The range check drops such
                // clicks.
                if (index >= 0 && index < mData.size()) {
                    onClickMaterialMenuItemListener.onClickMaterialMenuItem(mData.get(index)
                            .getType(), index);
                }
            }
        }
    }

    public void refreshMenuList(List<MaterialMenuBean> materialMenuBeans) {
        this.mData = materialMenuBeans;
        notifyDataSetChanged();
    }
}
