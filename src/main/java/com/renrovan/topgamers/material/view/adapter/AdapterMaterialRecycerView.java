/*
 * Binds a list of MaterialInfo items to grid cells in a RecyclerView. Each cell shows a name, a
 * duration with an "s" suffix, a new marker, a source count and an optional provider caption, and
 * loads a cover bitmap through GlideUtil. Each ViewHolder captures the click listener when it is
 * created, so setSecClickListener must be called before the adapter creates holders; holders made
 * earlier keep the old, possibly null, listener. refreshData swaps the whole list and redraws
 * every cell.
 */
package com.renrovan.topgamers.material.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.material.bean.MaterialInfo;

import java.util.List;

public class AdapterMaterialRecycerView extends RecyclerView.Adapter<AdapterMaterialRecycerView.ViewHolder> {
    private Context mContext;
    /**
     * The list is held by reference, not copied, and getListData returns this same object; callers
     * that change it must call refreshData or a notify method themselves.
     */
    private List<MaterialInfo> mList;
    private SecClickListener mSecClickListener;
    public AdapterMaterialRecycerView(Context context, List<MaterialInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        this.mSecClickListener = secClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_grideview_material, viewGroup, false);
        return new ViewHolder(itemView, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int itemPosition) {
        viewHolder.material_name.setText(mList.get(itemPosition).getName());
        // The duration is shown as a bare number plus "s", so a duration of 15 shows as "15s".
        viewHolder.material_time.setText(mList.get(itemPosition).getDuration() + "s");

        if (mList.get(itemPosition).isNew()) {
            viewHolder.icon_material_new.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon_material_new.setVisibility(View.GONE);
        }

        // The count badge appears only for two or more sources: a list of 3 shows "x3", while a
        // list of 1 or 0 hides it. getSourceList is dereferenced here, so it must not be null.
        int count = mList.get(itemPosition).getSourceList().size();
        if (count > 1) {
            viewHolder.material_count.setVisibility(View.VISIBLE);
            viewHolder.material_count.setText("x" + count);
        } else {
            viewHolder.material_count.setVisibility(View.GONE);
        }

        // The caption needs both a member and a non-empty nickname. Otherwise it is hidden, so a
        // recycled cell doesn't keep the previous item's text.
        if (mList.get(itemPosition).getMember() != null && !TextUtils.isEmpty(mList.get(itemPosition).getMember().getNickName())) {
            viewHolder.material_source_name.setVisibility(View.VISIBLE);
            viewHolder.material_source_name.setText(mList.get(itemPosition).getMember().getNickName() + "提供的素材");
        } else {
            viewHolder.material_source_name.setVisibility(View.GONE);
        }

        // The cover URL is rewritten by getMaxHeight200Url before the bitmap is loaded into the
        // thumbnail.
        String url = GlideUtil.getMaxHeight200Url(mList.get(itemPosition).getCover());
        GlideUtil.loadImageAsBitmap(mContext, url, viewHolder.thumb);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so refreshData(null) leaves the grid with no cells.
        return mList == null ? 0 : mList.size();
    }

    public void refreshData(List<MaterialInfo> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    /**
     * 返回列表
     */
    public List<MaterialInfo> getListData() {
        return mList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumb;
        private TextView material_name;
        private TextView material_time;
        private TextView material_source_name;
        private ImageView icon_material_new;
        private TextView material_count;
        private SecClickListener secClickListener;

        public ViewHolder(@NonNull View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.secClickListener = secClickListener;
            thumb = itemView.findViewById(R.id.thumb);
            material_name = itemView.findViewById(R.id.material_name);
            material_time = itemView.findViewById(R.id.material_time);
            material_count = itemView.findViewById(R.id.material_count);
            icon_material_new = itemView.findViewById(R.id.icon_material_new);
            material_source_name = itemView.findViewById(R.id.material_source_name);
            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is changing.
         * The listener receives that value unchanged, so it must check the range itself.
         */
        @Override
        public void onClick(View v) {
            if (secClickListener != null) {
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
