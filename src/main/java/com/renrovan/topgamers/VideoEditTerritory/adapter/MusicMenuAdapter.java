/*
 * Shows menu items drawn from three parallel arrays of names, icon resources and clickable flags.
 * The number of names sets the item count. Items whose flag is false are drawn at 0.38 alpha, and
 * all others at full alpha. Taps pass the item position to the listener. refreshData replaces all
 * three arrays, while the other setters edit single entries in place and redraw only that row.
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

public class MusicMenuAdapter extends RecyclerView.Adapter<MusicMenuAdapter.EffectMenuViewHolder> {

    private Context mContext;
    private String[] mMenuNames;
    private int[] mMenuIcons;
    /**
     * May be null. In that case no alpha is applied and every tap in range reaches the listener.
     */
    private boolean[] mMenuClickables;
    private OnClickMenuItemListener onClickMenuItemListener;

    public MusicMenuAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickMenuItemListener(OnClickMenuItemListener listener) {
        onClickMenuItemListener = listener;
    }

    @Override
    public EffectMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_record_music_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectMenuViewHolder holder, int position) {
        // mMenuIcons must be at least as long as mMenuNames, or binding throws
        // ArrayIndexOutOfBoundsException.
        holder.iv_item_icon.setImageResource(mMenuIcons[position]);
        holder.tv_item_name.setText(mMenuNames[position]);
        // Rows that have no flag get no alpha set here.
        if (mMenuClickables != null && position < mMenuClickables.length) {
            holder.iv_item_icon.setAlpha(mMenuClickables[position]?1.0f:0.38f);
            holder.tv_item_name.setAlpha(mMenuClickables[position]?1.0f:0.38f);
        }
    }

    @Override
    public int getItemCount() {
        return mMenuNames == null ? 0 : mMenuNames.length;
    }

    /**
     * The arrays are kept by reference, so the per-item setters below write into the caller's
     * arrays.
     */
    public void refreshData(String[] names, int[] icons, boolean[] clickable) {
        mMenuNames = names;
        mMenuIcons = icons;
        mMenuClickables = clickable;
        notifyDataSetChanged();
    }

    public void refreshMenuClickable(boolean[] clickable) {
        mMenuClickables = clickable;
        notifyDataSetChanged();
    }

    /**
     * position must lie within both arrays. Each array is skipped only when it is null.
     */
    public void refreshItemData(String name, int icon, int position) {
        if (mMenuNames != null) {
            mMenuNames[position] = name;
        }
        if (mMenuIcons != null) {
            mMenuIcons[position] = icon;
        }
        notifyItemChanged(position);
    }

    /**
     * Does nothing, not even a redraw, when no flag array was supplied.
     */
    public void setItemClickable(boolean clickable, int position) {
        if (mMenuClickables != null) {
            mMenuClickables[position] = clickable;
            notifyItemChanged(position);
        }
    }

    /**
     * Throws NullPointerException if no flag array was ever set.
     */
    public boolean getItemClickable(int position) {
        return mMenuClickables[position];
    }

    class EffectMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_item_icon)
        ImageView iv_item_icon;

        @BindView(R.id.tv_item_name)
        TextView tv_item_name;

        public EffectMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int tempPostion = getAdapterPosition();
            // Rejects NO_POSITION (-1), positions past the names array, and taps made while no
            // listener is set.
            if (tempPostion >= 0 && (mMenuNames != null && tempPostion < mMenuNames.length) && onClickMenuItemListener != null) {
                // Only the position is checked against the flag array, not the flag's value, so
                // taps on dimmed items still reach the listener. The listener can read the flag
                // with getItemClickable.
                if (mMenuClickables != null) {
                    if (tempPostion < mMenuClickables.length) {
                        onClickMenuItemListener.onClickMenuItem(tempPostion);
                    }
                } else {
                    onClickMenuItemListener.onClickMenuItem(tempPostion);
                }
            }
        }
    }

    public interface OnClickMenuItemListener {
        void onClickMenuItem(int position);
    }
}
