/*
 * Draws a fixed three-entry menu and tracks the selected entry in mLastPosition. Outside edit
 * mode, a row tap moves the selection, redraws all rows and tells the listener the new index. Taps
 * on the entry already selected are ignored, and so are taps within 300 ms of the last accepted
 * one. setmLastPosition changes the selection without redrawing or calling the listener.
 */
package com.renrovan.topgamers.account.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;

public class MyCollectMenuAdapter extends RecyclerView.Adapter<MyCollectMenuAdapter.MyCollectMenuViewHolder> {
    private Context mContext;
    /**
     * The row count and labels come from this array, and getmMenus returns the array itself, so
     * edits made through it change what is shown.
     */
    private String[] mMenus = {"视频", "帖子", "话题"};
    private int mLastPosition;
    private OnSelectCollectLeftMenuListener onSelectCollectLeftMenuListener;
    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;
    /**
     * While this is true, onClick ignores every tap, so the selection cannot move.
     */
    private boolean isEditeMode;


    public MyCollectMenuAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnSelectCollectLeftMenuListener(OnSelectCollectLeftMenuListener onSelectCollectLeftMenuListener) {
        this.onSelectCollectLeftMenuListener = onSelectCollectLeftMenuListener;
    }

    public void setEditeMode(boolean isEditeMode) {
        this.isEditeMode = isEditeMode;
    }

    @NonNull
    @Override
    public MyCollectMenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyCollectMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_collect_menu_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCollectMenuViewHolder holder, int i) {
        holder.tv_search_item_left_menu_title.setText(mMenus[i]);
        // The status view is hidden on every row, so the selection shows only through text colour
        // and weight.
        holder.view_search_item_left_menu_check_status.setVisibility(View.GONE);
        // The selected row uses opaque #00ffdf; the others use #80fefefe, whose 0x80 alpha makes
        // them about half transparent.
        holder.tv_search_item_left_menu_title.setTextColor(Color.parseColor(mLastPosition == i ? "#00ffdf" : "#80fefefe"));
        // Passing null puts unselected rows back on the default typeface, so a recycled bold view
        // does not stay bold.
        holder.tv_search_item_left_menu_title.setTypeface(mLastPosition == i ? Typeface.defaultFromStyle(Typeface.BOLD) : null);
    }

    @Override
    public int getItemCount() {
        return mMenus.length;
    }

    public int getmLastPosition() {
        return mLastPosition;
    }

    public void setmLastPosition(int mLastPosition) {
        this.mLastPosition = mLastPosition;
    }

    public void onSelectLeftMenu(int position) {
        // Redraws first, so the new selection is showing before the listener runs.
        notifyDataSetChanged();
        if (onSelectCollectLeftMenuListener != null) {
            onSelectCollectLeftMenuListener.onClickCollectLeftMenu(position);
        }
    }

    public String[] getmMenus() {
        return mMenus;
    }

    class MyCollectMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_search_item_left_menu_title)
        TextView tv_search_item_left_menu_title;
        @BindView(R.id.view_search_item_left_menu_check_status)
        View view_search_item_left_menu_check_status;

        public MyCollectMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (!isEditeMode && position >= 0 && position < mMenus.length) {
                if (mLastPosition == position) {
                    return;
                }
                // Ignore clicks arriving within 300 ms of the previous one
                long nowDateTime = System.currentTimeMillis();
                // Example: after a tap accepted at t=1000 ms, a tap at 1200 is dropped because 200
                // < 300. A dropped tap does not reset the clock, so a tap at 1350 is accepted.
                if (nowDateTime - lastClickTime < 300) {
                    return;
                }else{
                    lastClickTime = System.currentTimeMillis();
                }
                mLastPosition = position;
                onSelectLeftMenu(position);
                notifyDataSetChanged();

            }
        }
    }

    public interface OnSelectCollectLeftMenuListener {
        void onClickCollectLeftMenu(int position);
    }
}
