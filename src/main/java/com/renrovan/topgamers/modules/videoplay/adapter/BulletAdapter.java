/*
 * Feeds a RecyclerView of text bullets from MarqueeBean items. refreshData copies the caller's
 * list between three leading and three trailing blank MarqueeBean entries and calls
 * notifyDataSetChanged. onBindViewHolder sizes each row's TextView from the screen width read once
 * in the constructor, hides rows with empty text, and reports clicks through the optional listener
 * with indices shifted back to positions in the caller's list.
 */
package com.renrovan.topgamers.modules.videoplay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BulletAdapter extends RecyclerView.Adapter<BulletAdapter.BulletAdapterViewHolder> {
    /**
     * Null until the first refreshData, so getItemCount reports zero before then; afterwards it
     * holds the six padding entries plus the caller's items.
     */
    private List<MarqueeBean> mData;
    private Context mContext;
    /**
     * Read once at construction; every width and margin computed in onBindViewHolder derives from
     * it.
     */
    private int mScreenWidth;

    private OnClickBulletItemListener onClickBulletItemListener;

    public void setOnClickBulletItemListener(OnClickBulletItemListener onClickBulletItemListener) {
        this.onClickBulletItemListener = onClickBulletItemListener;
    }

    public BulletAdapter(Context con) {
        this.mContext = con;
        mScreenWidth = ScreenUtils.getScreensWidth(mContext);
    }

    @Override
    public BulletAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BulletAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_barrage_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(final BulletAdapterViewHolder holder, final int position) {

        // Layout params are changed in place on recycled views, so each branch sets width,
        // leftMargin and rightMargin to avoid keeping values from a previous binding.
        if (mData.get(position).getId() == -2) {

            // Last row with id -2 gets twice the screen width, e.g. 2160 for a 1080-pixel screen.
            if (position == getItemCount() - 1) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.item_user_barrage_content.getLayoutParams();
                layoutParams.width = mScreenWidth * 2;

                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            } else if (position < 3) {
                holder.item_user_barrage_content.setText("");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.item_user_barrage_content.getLayoutParams();

                layoutParams.width = (int) (mScreenWidth * 1.1);

                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            } else {
                holder.item_user_barrage_content.setText("");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.item_user_barrage_content.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            }

        } else {
            // Random gap of one to two eighths of the screen width; on a 1080-pixel screen that is
            // 135 plus up to 135, so 135 to 269 pixels.
            int rightMargin = (int) (mScreenWidth / 8 + (Math.random() * (mScreenWidth / 8)));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.item_user_barrage_content.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.rightMargin = rightMargin;
            layoutParams.leftMargin = 0;
        }

        // Rows without text stay in the layout but are invisible; returning here skips the text,
        // background and click setup.
        if (TextUtils.isEmpty(mData.get(position).getContext())) {
            holder.item_user_barrage_content.setVisibility(View.INVISIBLE);
            return;
        } else {
            holder.item_user_barrage_content.setVisibility(View.VISIBLE);
        }

        // Newlines become spaces so each bullet shows its text on one line.
        String contents = mData.get(position).getContext().replaceAll("\n", " ");
        holder.item_user_barrage_content.setText(contents);
        // isDot picks between the two bullet backgrounds.
        if (mData.get(position).isDot()) {

            holder.item_user_barrage_content.setBackgroundResource(R.drawable.shape_bullet_bg_d);
        } else {
            holder.item_user_barrage_content.setBackgroundResource(R.drawable.shape_bullet_bg_n);
        }
        holder.item_user_barrage_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickBulletItemListener) {
                    // Subtracting 3 removes the leading padding, so adapter position 5 is reported
                    // as index 2 of the list passed to refreshData.
                    onClickBulletItemListener.onClickBulletItem(position - 3, holder.item_user_barrage_content, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();

    }

    class BulletAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView item_user_barrage_content;

        public BulletAdapterViewHolder(View itemView) {
            super(itemView);

            item_user_barrage_content = (TextView) itemView.findViewById(R.id.item_user_barrage_content);

        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<MarqueeBean> list) {
        // Created lazily here, so getItemCount stays null-safe until the first refresh.
        if (null == mData) {
            mData = new ArrayList<>();
        }
        // A null list is treated as empty, leaving only the six padding entries.
        if (null == list) {
            list = new ArrayList<>();
        }
        // Cleared in place rather than replaced, so the old contents never mix with the new
        // padding.
        mData.clear();

        // three empty placeholder items before and after the real data
        for (int i = 0; i < 3; i++) {
            MarqueeBean placeholderBean = new MarqueeBean();
            mData.add(placeholderBean);
        }
        mData.addAll(list);

        for (int i = 0; i < 3; i++) {
            MarqueeBean placeholderBean = new MarqueeBean();
            mData.add(placeholderBean);
        }
        notifyDataSetChanged();

    }


    /**
     * Removes the padding entries as well, so the adapter shows zero rows until refreshData runs
     * again.
     */
    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Position is the index in the caller's list; this adapter always passes false for isLove.
     */
    public interface OnClickBulletItemListener {
        void onClickBulletItem(int position, View view, boolean isLove);
    }
}
