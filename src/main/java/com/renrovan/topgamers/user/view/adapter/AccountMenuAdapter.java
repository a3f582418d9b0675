/*
 * Shows a fixed four-row account menu in a RecyclerView, where each row has an icon, a label and
 * an optional red dot. Three parallel arrays indexed by adapter position hold the icon, the label
 * and the dot flag. getItemCount reads only menuNames, so all three arrays must keep the same
 * length. The sign and mission setters flip the flag at index 0 or 1 and rebind just that row. A
 * tap goes through the holder to the listener with the row's position.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;

public class AccountMenuAdapter extends RecyclerView.Adapter<AccountMenuAdapter.AccountMenuViewHolder> {

    private Context mContext;
    /**
     * Entry i of menuIcons pairs with menuNames[i] and redPoints[i].
     */
    private int[] menuIcons = new int[]{
            R.drawable.ic_account_sign,
            R.drawable.ic_account_mission,
            R.drawable.ic_account_goods,
            R.drawable.ic_account_collect,
    };

    private String menuNames[] = new String[]{
            "签到",
            "任务",
            "物品",
            "收藏"
    };

    /**
     * Every dot starts hidden until a setter turns it on.
     */
    private boolean redPoints[] = new boolean[]{
            false,
            false,
            false,
            false
    };

    private OnClickAccountMenuItemListener onClickAccountMenuItemListener;

    public void setOnClickAccountMenuItemListener(OnClickAccountMenuItemListener onClickAccountMenuItemListener) {
        this.onClickAccountMenuItemListener = onClickAccountMenuItemListener;
    }

    public AccountMenuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public AccountMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attach=false lets the parent's layout params apply while
        // leaving attachment to RecyclerView.
        return new AccountMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_account_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AccountMenuViewHolder holder, int position) {
        holder.iv_account_menu_item.setImageResource(menuIcons[position]);
        holder.tv_account_menu_item.setText(menuNames[position]);

        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // dot from an earlier row could stay visible.
        if (redPoints[position]) {
            holder.view_account_menu_red_point.setVisibility(View.VISIBLE);
        } else {
            holder.view_account_menu_red_point.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return menuNames.length;
    }

    /**
     * Index 0 is the first menu row. notifyItemChanged(0) makes RecyclerView rebind that row, so
     * the new flag is shown.
     */
    public void setShowSignPoint(boolean showSignPoint) {
        redPoints[0] = showSignPoint;
        notifyItemChanged(0);
    }

    public void setShowMissionPoint(boolean showMissionPoint) {
        redPoints[1] = showMissionPoint;
        notifyItemChanged(1);
    }

    /**
     * Reports the stored flag, not what is currently drawn.
     */
    public boolean isShowSignPoint(){
        return redPoints[0];
    }

    public boolean isShowMissionPoint(){
        return redPoints[1];
    }

    /**
     * The holder is an inner class so that its click handler can read the adapter's listener and
     * arrays.
     */
    class AccountMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_account_menu_item;
        private TextView tv_account_menu_item;
        private View view_account_menu_red_point;

        public AccountMenuViewHolder(View itemView) {
            super(itemView);
            iv_account_menu_item = itemView.findViewById(R.id.iv_account_menu_item);
            view_account_menu_red_point = itemView.findViewById(R.id.view_account_menu_red_point);
            tv_account_menu_item = itemView.findViewById(R.id.tv_account_menu_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (NO_POSITION) for a row that is pending layout or has
            // been removed. The range check drops such taps.
            int position = getAdapterPosition();
            if (position >= 0 && position < menuIcons.length) {
                // The listener is optional, and a tap with no listener is ignored.
                if (onClickAccountMenuItemListener != null) {
                    onClickAccountMenuItemListener.onClickAccountMenuItem(position);
                }
            }
        }
    }

    public interface OnClickAccountMenuItemListener {
        public void onClickAccountMenuItem(int position);
    }

}
