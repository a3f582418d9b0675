/*
 * Lists four subtitle effects: position 0 is a text sample in the default subtitle font, and
 * positions 1 to 3 play animated GIFs loaded through Glide. One position at a time shows a
 * selection marker, recorded in mLastEffectPosition. A tap switches markers directly on the old
 * and new rows without rebinding, finding the old row through the attached RecyclerView and the
 * holder kept in each item's tag. resetEffect sets the selection from outside and rebinds
 * everything, and getEffectPosition reports the text item as -1.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

public class FontEffectAdapter extends RecyclerView.Adapter<FontEffectAdapter.FontEffectViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private List mData;
    private Context mContext;
    /**
     * -1 leaves every marker hidden until resetEffect or a tap sets a position.
     */
    private int mLastEffectPosition = -1;
    private RecyclerView mRecyclerView;
    /**
     * Indexed by adapter position; entry 0 is never loaded because position 0 shows text instead
     * of a GIF.
     */
    private int[] gifImages = new int[]{0, R.drawable.gif_subtitle_effct1, R.drawable.gif_subtitle_effct2, R.drawable.gif_subtitle_effct3};
    private int mItemWidth;
    private int mItemHeight;

    /**
     * The tap handler needs this to hide the marker on the previously selected row; without it the
     * old marker stays visible until the next rebind.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public FontEffectAdapter(Context context) {
        mContext = context;
        mData = new ArrayList();
    }

    @Override
    public FontEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontEffectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_subtitle_effect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FontEffectViewHolder holder, final int position) {
        if (mLastEffectPosition == position) {
            holder.view_subtitle_effect_select_item.setVisibility(View.VISIBLE);
        } else {
            holder.view_subtitle_effect_select_item.setVisibility(View.GONE);
        }
        if (position == 0) {
            holder.iv_subtitle_effect_item.setVisibility(View.GONE);
            holder.tv_subtitle_effect_item.setVisibility(View.VISIBLE);
            holder.tv_subtitle_effect_item.setTypeface(TypeFaceUtils.getInstance().getSubtitleDefaultFont());
        } else {
            holder.iv_subtitle_effect_item.setVisibility(View.VISIBLE);
            holder.tv_subtitle_effect_item.setVisibility(View.GONE);
        }
        // Storing the holder lets the tap handler get from a view found by position back to its
        // marker.
        holder.itemView.setTag(holder);

        if (position != 0) {

            // While both sizes are still zero, loading is posted to run after layout and records
            // the measured size first; once a size is recorded, later binds load straight away.
            if (mItemHeight == 0 && mItemWidth == 0) {
                // Measure the item once it is laid out before loading the gif
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        mItemWidth = holder.itemView.getMeasuredWidth();
                        mItemHeight = holder.itemView.getMeasuredHeight();

                        // DiskCacheStrategy.SOURCE has Glide keep the original GIF data in its
                        // disk cache.
                        Glide.with(mContext).load(gifImages[position]).
                                asGif().
                                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_subtitle_effect_item);
                    }
                });
            } else {
                Glide.with(mContext).load(gifImages[position]).
                        asGif().
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv_subtitle_effect_item);
            }
        }
    }

    public void resetEffect(int lastEffectPosition) {

        // -1 maps to 0, so the text item is marked: resetEffect(-1) marks position 0, and
        // resetEffect(2) marks position 2.
        if (lastEffectPosition == -1) {
            mLastEffectPosition = 0;
        } else {
            mLastEffectPosition = lastEffectPosition;
        }
        notifyDataSetChanged();
    }

    public int getEffectPosition() {
        // The reverse of resetEffect's mapping: position 0 is reported as -1, so passing this
        // value back to resetEffect restores the same marker.
        return mLastEffectPosition == 0 ? -1 : mLastEffectPosition;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at four, one per gifImages entry; mData is not consulted.
        return 4;
    }

    class FontEffectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_subtitle_effect_select_item)
        View view_subtitle_effect_select_item;

        @BindView(R.id.iv_subtitle_effect_item)
        ImageView iv_subtitle_effect_item;

        @BindView(R.id.tv_subtitle_effect_item)
        TextView tv_subtitle_effect_item;

        public FontEffectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return -1 (NO_POSITION), which the range check below
                    // drops.
                    int position = getAdapterPosition();

                    if (mLastEffectPosition == position) {
                        return;
                    }

                    if (position >= 0 && position < 4) {

                        // The old marker is cleared only for an in-range position, so -1 from the
                        // initial state skips this step.
                        if (mLastEffectPosition >= 0 && mLastEffectPosition < 4) {
                            if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null && mRecyclerView.getLayoutManager().findViewByPosition(mLastEffectPosition) != null) {
                                // findViewByPosition returns null when the old row is off screen;
                                // that row is then left as it is.
                                FontEffectViewHolder holder = (FontEffectViewHolder) mRecyclerView.getLayoutManager().findViewByPosition(mLastEffectPosition).getTag();
                                holder.view_subtitle_effect_select_item.setVisibility(View.GONE);

                            }
                        }

                        mLastEffectPosition = position;
                        // Shows this row's own marker directly, without a rebind.
                        view_subtitle_effect_select_item.setVisibility(View.VISIBLE);

                    }

                }

            });

        }
    }
}
