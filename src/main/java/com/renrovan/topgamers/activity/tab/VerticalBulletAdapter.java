/*
 * Shows short comment strings as vertical text items in a RecyclerView, with three narrow blank
 * header items before the data and one tall blank footer after it. getItemViewType and
 * getItemCount fix this layout: positions 0 to 2 are headers, 3 up to size+2 are bodies mapped to
 * mData index position-3, and size+3 is the footer. Each body is drawn at a random top margin and
 * tagged with its data index. The adapter itself receives every body click and forwards the view
 * to the registered listener.
 */
package com.renrovan.topgamers.activity.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.view.VerticalTextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalBulletAdapter extends RecyclerView.Adapter<VerticalBulletAdapter.VerticalBulletViewHolder> implements View.OnClickListener {

    private Context mContext;

    /**
     * View type codes; getItemViewType returns them and onCreateViewHolder and onBindViewHolder
     * compare against them.
     */
    private int mHeaderType = 0;
    private int mBodyType = 1;
    private int mFooterType = 2;

    /**
     * Screen height in pixels, read once at construction; it sets the footer height and the range
     * of random top margins.
     */
    private int mScreenHeight;

    private List<MarqueeBean> mData;

    private List<RelativeLayout.LayoutParams> mViewsLayoutParams;

    public VerticalBulletAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mScreenHeight = ScreenUtils.getScreensHeight(mContext);
        mViewsLayoutParams = new ArrayList<>();
    }

    private OnVerticalBulletItemClickListener onVerticalBulletItemClickListener;

    public void setOnVerticalBulletItemClickListener(OnVerticalBulletItemClickListener onVerticalBulletItemClickListener) {
        this.onVerticalBulletItemClickListener = onVerticalBulletItemClickListener;
    }

    @NonNull
    @Override
    public VerticalBulletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header: a blank TextView 10 pixels wide filling the parent's height, used for positions
        // 0 to 2.
        if (viewType == mHeaderType) {
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.MATCH_PARENT));
            return new VerticalBulletViewHolder(textView);
        } else if (viewType == mBodyType) {
            return new VerticalBulletViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_vertical_bullet_item, parent, false));
        } else {
            TextView textView = new TextView(mContext);
            // Footer is 10 pixels wide and twice the screen height tall, so it reaches well past
            // one screen.
            textView.setLayoutParams(new LinearLayout.LayoutParams(10, mScreenHeight * 2));
            return new VerticalBulletViewHolder(textView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VerticalBulletViewHolder holder, int position) {
        if (getItemViewType(position) == mBodyType) {
            // Bodies start after the three headers, so position 3 maps to mData index 0.
            int dataPosition = position - 3;

            // Integer division then truncation gives a margin from H/8 up to just under H/4; with
            // H = 1600, 200 + random*200 yields 200 to 399. It is recomputed on every bind, so a
            // rebound item can land at a new height.
            int topMargin = (int) (mScreenHeight / 8 + (Math.random() * (mScreenHeight / 8)));

                // The cast requires the bullet view's parent in the item layout to be a
                // RelativeLayout, otherwise it throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_vertical_bullet.getLayoutParams();
                layoutParams.topMargin = topMargin;
                holder.tv_vertical_bullet.setLayoutParams(layoutParams);

            String bullet = mData.get(dataPosition).getContext();
            // Line breaks become spaces so each comment shows as one continuous run of vertical
            // text.
            bullet = bullet.replaceAll("\n"," ");
            holder.tv_vertical_bullet.setText(bullet);
            // The data index is stored under tag_position so a click listener can tell which
            // MarqueeBean was tapped from the view alone.
            holder.tv_vertical_bullet.setTag(R.id.tag_position, dataPosition);
            holder.tv_vertical_bullet.setOnClickListener(this);

            if (mData.get(dataPosition).isDot()){
                holder.tv_vertical_bullet.setBackgroundResource(R.drawable.shape_bullet_bg_d);
            }else {
                holder.tv_vertical_bullet.setBackgroundResource(R.drawable.shape_bullet_bg_n);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Three headers plus one footer; an empty list still gives 4 items (0 to 2 headers, 3
        // footer), while a null list gives none.
        return mData == null ? 0 : mData.size() + 4;
    }

    public void refreshData(List<MarqueeBean> data) {
        // Keeps the caller's list by reference, so later changes to that list, or clearData,
        // affect both.
        mData = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mData != null) {
            // Empties the list in place, which also empties a list previously passed to
            // refreshData.
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (onVerticalBulletItemClickListener != null) {
            onVerticalBulletItemClickListener.onVerticalBulletItemClick(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are tested before the footer; the last position, size+3, is the footer and
        // everything between is a body.
        if (position < 3) {
            return mHeaderType;
        } else if (position == getItemCount() - 1) {
            return mFooterType;
        } else {
            return mBodyType;
        }
    }

    public class VerticalBulletViewHolder extends RecyclerView.ViewHolder {

        private VerticalTextView tv_vertical_bullet;

        public VerticalBulletViewHolder(@NonNull View itemView) {
            super(itemView);
            // Header and footer TextViews built in code have no child with this id, so the field
            // stays null for them; onBindViewHolder only touches it for body items.
            tv_vertical_bullet = itemView.findViewById(R.id.tv_vertical_bullet);
        }
    }

    public interface OnVerticalBulletItemClickListener {
        void onVerticalBulletItemClick(View view);
    }
}
