/*
 * Shows a fixed three-row menu of icon-and-label items in a RecyclerView and reports taps to one
 * registered listener as a row position. Each row's enabled state lives in mClickable: binding
 * dims disabled rows, the view holder's click handler ignores them, and the two update methods
 * change one flag and ask the RecyclerView to rebind only that row.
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

public class SubtitleMenuAdapter extends RecyclerView.Adapter<SubtitleMenuAdapter.SubtitleMenuViewHolder> {

    private Context mContext;

    /**
     * Labels, icons and clickable flags are parallel arrays indexed by row position; getItemCount
     * uses mMenus.length, so all three must keep the same length.
     */
    private String[] mMenus = {"开始识别", "添加字幕", "添加贴图"};
    private int[] mIcons = {
            R.drawable.icon_subtitle_speech_recognition,
            R.drawable.icon_subtitle_add_subtitle,
            R.drawable.icon_subtitle_add_image
    };

    private boolean[] mClickable = {true, true, true};

    private OnClickSubtitleMenuListener onClickSubtitleMenuListener;

    public SubtitleMenuAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickSubtitleMenuListener(OnClickSubtitleMenuListener onClickSubtitleMenuListener) {
        this.onClickSubtitleMenuListener = onClickSubtitleMenuListener;
    }

    @Override
    public SubtitleMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubtitleMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_subtitle_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubtitleMenuViewHolder menuViewHolder, int position) {
        menuViewHolder.iv_subtitle_menu_item.setImageResource(mIcons[position]);
        menuViewHolder.tv_subtitle_menu_name.setText(mMenus[position]);
        // Disabled rows stay on screen at 60% opacity. The row still receives the tap, and onClick
        // drops it.
        menuViewHolder.iv_subtitle_menu_item.setAlpha(mClickable[position] ? 1F : 0.6F);
        menuViewHolder.tv_subtitle_menu_name.setAlpha(mClickable[position] ? 1F : 0.6F);
    }

    @Override
    public int getItemCount() {
        return mMenus.length;
    }

    class SubtitleMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_subtitle_menu_item)
        ImageView iv_subtitle_menu_item;
        @BindView(R.id.tv_subtitle_menu_name)
        TextView tv_subtitle_menu_name;

        public SubtitleMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the row has no current position, for example
            // during removal or a pending layout, and the range check also keeps the index inside
            // the arrays.
            int position = getAdapterPosition();
            if (position < 0 || position >= mIcons.length) {
                return;
            }
            // Taps are dropped while no listener is set or while the row's flag is false.
            if (onClickSubtitleMenuListener != null && mClickable[position]) {
                onClickSubtitleMenuListener.onClickSubtitleMenu(position);
            }
        }
    }


    /**
     * Receives the tapped row position (0, 1 or 2), and only for a row whose clickable flag is
     * true.
     */
    public interface OnClickSubtitleMenuListener {
        void onClickSubtitleMenu(int position);
    }

    /**
     * 开始识别可以点击
     */
    public void updateAddSubtitleClickable(boolean clickable) {
        // Index 0 is the first row. notifyItemChanged(0) rebinds just that row, so its alpha
        // reflects the new flag.
        mClickable[0] = clickable;
        notifyItemChanged(0);
    }

    public void updateAddImageClickable(boolean clickable) {
        // Changes only index 2 and rebinds that row.
        mClickable[2] = clickable;
        notifyItemChanged(2);
    }

}
