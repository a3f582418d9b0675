/*
 * Shows a list with one head row followed by a grid of video cells. The head row holds the group's
 * name and heat and a carousel of material covers, and the cells hold video covers with praise
 * counts. Adapter position 0 is always the head and position n maps to mData index n-1; view-type
 * selection, binding, click handling and insert notifications all rely on this offset. Callers
 * push content through refreshHeadData and refreshData. Clicks and the near-end preload are
 * reported back through optional listeners.
 */
package com.renrovan.topgamers.topic.view.adapter;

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
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.MarqueenTextView;
import com.renrovan.topgamers.commen.view.gallery.CarouselLayoutManager;
import com.renrovan.topgamers.commen.view.gallery.CarouselZoomPostLayoutListener;
import com.renrovan.topgamers.commen.view.gallery.CenterScrollListener;
import com.renrovan.topgamers.commen.view.gallery.GalleryRecyclerView;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.topic.bean.MaterialGroupData;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MaterialDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoInfo> mData;
    private List<MaterialInfo> materialInfoList;
    private Context mContext;
    /**
     * Adapter position where the next appended page starts. It starts at 1, just after the head,
     * and is reset to mData.size()+1 after each refresh.
     */
    private int mLastIndex = 1;
    private OnClickCoverItemListener onClickCoverItemListener;
    private OnClickVideoItemListener onClickVideoItemListener;
    private MaterialGroupData mGroupData;

    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the head layout only for
     * MUSIC_HEAD.
     */
    private final int MUSIC_HEAD = 0;
    private final int MUSIC_BODY = 1;
    private OnPreLoadMoreListener onPreLoadMoreListener;

    public MaterialDetailAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    public void setOnClickCoverItemListener(OnClickCoverItemListener onClickCoverItemListener) {
        this.onClickCoverItemListener = onClickCoverItemListener;
    }

    public void setOnClickVideoItemListener(OnClickVideoItemListener onClickVideoItemListener) {
        this.onClickVideoItemListener = onClickVideoItemListener;
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MUSIC_HEAD) {
            return new MaterialDetailHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_material_detail_head, parent, false));
        } else {
            return new MaterialDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fragment_colligate_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType gives type MUSIC_HEAD exactly at position 0, so these casts match the
        // holder that was created; the body index drops the head, and row 1 reads mData[0].
        if (position == 0) {
            bindHeadHolderData((MaterialDetailHeadHolder) holder);
        } else {
            bindBodyHolderData((MaterialDetailViewHolder) holder, position - 1);
        }
    }

    class MaterialDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_challenge_gridview_image_id)
        ImageView item_challenge_gridview_image_id;
        @BindView(R.id.item_challenge_gridview_textview_id)
        TextView item_challenge_gridview_textview_id;

        public MaterialDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 绑定监听
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the adapter position to an mData index before reporting it. For
                    // example, row 3 is reported as index 2.
                    int position = getAdapterPosition() - 1;
                    if (onClickVideoItemListener != null) {
                        onClickVideoItemListener.onClickVideoItem(position);
                    }
                }
            });
        }
    }

    private void bindBodyHolderData(MaterialDetailViewHolder holder, int position) {
        // Uses the index image when the video has no cover string, and uses the cover otherwise.
        if (StringUtil.isEmpt(mData.get(position).getCover())) {
            GlideUtil.loadImage(mContext, mData.get(position).getIndexImage(), holder.item_challenge_gridview_image_id);
        } else {
            GlideUtil.loadImage(mContext, mData.get(position).getCover(), holder.item_challenge_gridview_image_id);
        }
        holder.item_challenge_gridview_textview_id.setText(NumUtils.calculation(mData.get(position).getPraises()));

        // Asks for more data when the cell six from the end is bound. With 30 videos that is index
        // 24 (row 25). It fires again whenever that cell is rebound, and never fires when the list
        // holds fewer than 6 items because the target index is negative.
        if (position == mData.size() - 6 && onPreLoadMoreListener != null) {
            onPreLoadMoreListener.onPreLoadMore();
        }
    }

    private void bindHeadHolderData(MaterialDetailHeadHolder holder) {
        // Stores the holder on its own view, so code that has the head view can get the holder
        // back.
        holder.itemView.setTag(holder);
        if (mGroupData != null) {
            holder.material_title_text.setText(mGroupData.getName());
            holder.material_fire_count.setText(mGroupData.getHeat() + "");
        }

        // A null or empty list skips the refresh, so the carousel keeps whatever covers it showed
        // before.
        if (materialInfoList != null && !materialInfoList.isEmpty()) {
            holder.adapter.refreshData(materialInfoList);
        }
    }

    @Override
    public int getItemCount() {
        // mData is created in the constructor, so the count is the number of videos plus the head;
        // an empty list still shows the head row.
        return mData != null ? mData.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return MUSIC_HEAD;
        } else {
            return MUSIC_BODY;
        }
    }

    /**
     * With isHead, replaces all videos and redraws everything; otherwise appends a page. For
     * example, after a first page of 20, mLastIndex is 21. A second page of 10 is reported as
     * inserted at rows 21–30, and mLastIndex becomes 31.
     */
    public void refreshData(List<VideoInfo> list, boolean isHead) {
        if (isHead) {
            mData.clear();
        }
        mData.addAll(list);
        if (isHead) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mLastIndex, list.size());
        }
        mLastIndex = mData.size() + 1;
    }

    public void refreshHeadData(MaterialGroupData groupData, List<MaterialInfo> materialList) {
        this.mGroupData = groupData;
        this.materialInfoList = materialList;
        // Rebinds only row 0, which runs bindHeadHolderData with the new group and materials.
        notifyItemChanged(0);
    }

    public interface OnClickCoverItemListener {
        void onClickCoverItem(MaterialInfo materialInfo);
    }

    public interface OnClickVideoItemListener {
        void onClickVideoItem(int position);
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it are not notified.
     */
    public List<VideoInfo> getVideoList() {
        return mData;
    }

    /**
     * Also receives clicks from the cover carousel and forwards the chosen material to
     * onClickCoverItemListener when one is set.
     */
    public class MaterialDetailHeadHolder extends RecyclerView.ViewHolder implements MaterialCoverAdapter.OnClickMaterialGalleryItemListener {

        @BindView(R.id.material_title_text)
        MarqueenTextView material_title_text;

        @BindView(R.id.material_fire_count)
        TextView material_fire_count;

        @BindView(R.id.iv_material_name)
        TextView iv_material_name;

        @BindView(R.id.material_count)
        TextView material_count;

        @BindView(R.id.cover_recyclerview)
        public GalleryRecyclerView cover_recyclerview;

        private MaterialCoverAdapter adapter;

        public MaterialDetailHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adapter = new MaterialCoverAdapter(mContext);
            adapter.setOnClickMusicGalleryItemListener(this);

            // The carousel is horizontal with one visible item, applies a zoom effect after
            // layout, and uses a 140dp item spacing converted to pixels.
            CarouselLayoutManager lm = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
            lm.setMaxVisibleItems(1);
            lm.setPostLayoutListener(new CarouselZoomPostLayoutListener());
            lm.setSingleDistance(AutoSizeUtils.dp2px(mContext, 140));
            lm.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {

                @Override
                public void onCenterItemChanged(int adapterPosition) {
                    // Reads the centred item from materialInfoList by carousel position, relying
                    // on the cover adapter having been filled from that same list in
                    // bindHeadHolderData.
                    MaterialInfo info = materialInfoList.get(adapterPosition);
                    iv_material_name.setText(info.getName());
                    // The count is shown only for more than one source; three sources show "x3",
                    // while a null list or a single source hides the label.
                    if (info.getSourceList() != null && info.getSourceList().size() > 1) {
                        material_count.setVisibility(View.VISIBLE);
                        material_count.setText("x" + info.getSourceList().size());
                    } else {
                        material_count.setVisibility(View.GONE);
                    }
                }
            });
            cover_recyclerview.setLayoutManager(lm);
            cover_recyclerview.setHasFixedSize(true);
            cover_recyclerview.addOnScrollListener(new CenterScrollListener());
            cover_recyclerview.setAdapter(adapter);
        }

        @Override
        public void onClickMaterialGallery(MaterialInfo materialInfo) {
            if (onClickCoverItemListener != null) {
                onClickCoverItemListener.onClickCoverItem(materialInfo);
            }
        }
    }
}
