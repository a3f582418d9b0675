/*
 * Lays out the music-selection list as one header row followed by one row per category, all taken
 * from a single MusicMenuBean passed to refreshData. The header is a horizontally scrolling
 * carousel of recommended items built in code, with a GalleryAdapter inside it. Category rows are
 * inflated at a fixed height and offset by one position because of the header. Clicks from the
 * carousel and from category rows both reach the same OnClickMusicItemListener.
 */
package com.renrovan.topgamers.music.view.adapter;

import android.content.Context;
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
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.gallery.CarouselLayoutManager;
import com.renrovan.topgamers.commen.view.gallery.CarouselZoomPostLayoutListener;
import com.renrovan.topgamers.commen.view.gallery.CenterScrollListener;
import com.renrovan.topgamers.commen.view.gallery.GalleryRecyclerView;
import com.renrovan.topgamers.lib.uilib.utils.ScreenUtil;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.music.bean.MusicMenuBean;
import com.renrovan.topgamers.topic.view.adapter.GalleryAdapter;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MusicSelectRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GalleryAdapter.OnClickMusicGalleryItemListener {
    /**
     * View type codes. Only position 0 uses the header type.
     */
    private final int MUSIC_SELECT_TYPE_HEADER = 0;
    private final int MUSIC_SELECT_TYPE_BODY = 1;
    private Context mContext;
    /**
     * Height for each category row, computed on first use and then reused.
     */
    private int mItemHeight;
    private MusicMenuBean mBean;

    private OnClickMusicItemListener onClickMusicItemListener;

    public void setOnClickMusicItemListener(OnClickMusicItemListener onClickMusicItemListener) {
        this.onClickMusicItemListener = onClickMusicItemListener;
    }

    public MusicSelectRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MUSIC_SELECT_TYPE_HEADER) {
            GalleryRecyclerView mRecyclerView = new GalleryRecyclerView(mContext);
            GalleryAdapter mGalleryAdapter = null;
            // Header height is screen width × 0.4 × 9/16. A 1080 px width gives 432 × 0.5625 = 243
            // px.
            ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (ScreenUtil.getInstance(mContext).getScreenWidth() * 0.4 * (9.0 / 16.0)));
            ((RecyclerView.LayoutParams) layoutParams).bottomMargin = AutoSizeUtils.dp2px(mContext, 10);
            CarouselLayoutManager mCarouselLayoutManager = new CarouselLayoutManager(RecyclerView.HORIZONTAL, true);
            mCarouselLayoutManager.setMaxVisibleItems(1);
            mCarouselLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
            // With a 1080 px screen width, the value passed here is 432.
            mCarouselLayoutManager.setSingleDistance((int) (ScreenUtil.getInstance(mContext).getScreenWidth() / 2.5));
            mRecyclerView.setLayoutManager(mCarouselLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addOnScrollListener(new CenterScrollListener());
            mGalleryAdapter = new GalleryAdapter(mContext);
            mRecyclerView.setAdapter(mGalleryAdapter);
            // The adapter listens to its own gallery and forwards carousel clicks through
            // onClickMusicGallery.
            mGalleryAdapter.setOnClickMusicGalleryItemListener(this);
            mRecyclerView.setLayoutParams(layoutParams);
            return new MusicSelectHeadViewHolder(mRecyclerView);
        }
        // Zero only before the first category row is created. A 1080 px screen width gives 270 px.
        if (mItemHeight == 0) {
            mItemHeight = ScreenUtils.getScreensWidth(mContext) / 4;
        }
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_music_select_music_type_item, parent, false);
        // Replaces the inflated height so every category row is a quarter of the screen width
        // tall.
        mView.getLayoutParams().height = mItemHeight;
        return new MusicSelectTypeViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header. Every later position maps to category position − 1, so
        // position 3 shows category 2.
        if (position == 0) {
            bindHeaderData((MusicSelectHeadViewHolder) holder);
        } else {
            bindBodyData((MusicSelectTypeViewHolder) holder, position - 1);
        }
    }

    private void bindBodyData(MusicSelectTypeViewHolder holder, int pos) {
        // Leaves the row unchanged if the data is missing or shorter than the requested index.
        if (null == mBean || null == mBean.getCategory() || pos >= mBean.getCategory().size()) {
            return;
        }
        // An empty banner clears the image, so a reused row does not keep showing an earlier
        // category's picture.
        if (StringUtil.isEmpt(mBean.getCategory().get(pos).getBanner())) {
            holder.iv_select_music_type_item.setImageResource(0);
        } else {
            GlideUtil.loadImageNoCompress(mContext, mBean.getCategory().get(pos).getBanner(),holder.iv_select_music_type_item);
        }
        holder.tv_select_music_type_item.setText(mBean.getCategory().get(pos).getName());
    }

    private void bindHeaderData(MusicSelectHeadViewHolder holder) {
        RecyclerView mRecyclerView = (RecyclerView) holder.itemView;
        GalleryAdapter mGalleryAdapter = (GalleryAdapter) mRecyclerView.getAdapter();
        // mBean is non-null here, because getItemCount returns 0 while it is null.
        mGalleryAdapter.refreshData(mBean.getRecommend());
    }

    @Override
    public int getItemCount() {
        // Returns the number of categories plus one for the header, so 5 categories give 6 rows.
        // With no bean or no category list, nothing is shown, not even the header.
        return null == mBean || null == mBean.getCategory() ? 0 : mBean.getCategory().size() + 1;
    }

    public void refreshData(MusicMenuBean mDatas) {
        this.mBean = mDatas;
        // Rebinds every row, including the header, which pushes the recommendations into the
        // carousel again.
        notifyDataSetChanged();
    }

    @Override
    public void onClickMusicGallery(MusicMenuBean.RecommendMusicBean recommendMusicBean) {
        if (null != onClickMusicItemListener) {
            // Recommended items from the carousel reach the outside listener here, if one is set.
            onClickMusicItemListener.onClickGalleryItem(recommendMusicBean);
        }
    }

    class MusicSelectTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_select_music_type_item)
        ImageView iv_select_music_type_item;
        @BindView(R.id.tv_select_music_type_item)
        TextView tv_select_music_type_item;

        public MusicSelectTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // Removes the header offset. A position of -1 during an update becomes -2 and is
            // rejected below.
            pos -= 1;
            if (pos < 0) {
                return;
            }
            if (null == mBean || null == mBean.getCategory() || pos >= mBean.getCategory().size()) {
                return;
            }
            if (null != onClickMusicItemListener) {
                // Passes the category that matches the clicked row, provided a listener is set.
                onClickMusicItemListener.onClickMusicTypeItem(mBean.getCategory().get(pos));
            }
        }
    }

    class MusicSelectHeadViewHolder extends RecyclerView.ViewHolder {
        public MusicSelectHeadViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is treated as the header.
        return position == 0 ? MUSIC_SELECT_TYPE_HEADER : MUSIC_SELECT_TYPE_BODY;
    }


    public interface OnClickMusicItemListener {
        void onClickMusicTypeItem(MusicMenuBean.MusicCategoryBean categoryBean);

        void onClickGalleryItem(MusicMenuBean.RecommendMusicBean recommendMusicBean);
    }
}
