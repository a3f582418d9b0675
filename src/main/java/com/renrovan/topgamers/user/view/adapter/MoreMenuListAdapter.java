/*
 * Backs a ListView-style menu of text labels that are supplied through refreshData. A tap on a
 * label is turned into one of the six TYPE_ codes of OnMoreMenuItemClickListener by matching the
 * label text. Rows reuse their views through a holder stored in each row's tag. The divider is
 * hidden under the last label. A label that matches no case is still shown, but a tap on it does
 * nothing.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrovan.topgamers.R;

public class MoreMenuListAdapter extends BaseAdapter {
    private Context mContext;
    private OnMoreMenuItemClickListener onMoreMenuItemClickListener;
    public void setOnMoreMenuItemClickListener(OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        this.onMoreMenuItemClickListener = onMoreMenuItemClickListener;
    }

    public MoreMenuListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null until refreshData runs. getCount returns 0 until then, so getView is not reached with a
     * null array.
     */
    private String[] mData;

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.length;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; callers pass positions below getCount.
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    /**
     * These codes are what onItemClick receives. Each one pairs with one exact label string in
     * getView's switch.
     */
    public interface OnMoreMenuItemClickListener{
        int TYPE_CANCEL_ATTENTION = 0;//取消关注
        int TYPE_REPORT = 1;//举报
        int TYPE_BLACK_USER = 2;//拉黑
        int TYPE_CANCEL = 3;//取消
        int TYPE_CANCEL_BLACK = 4;//解除拉黑
        int TYPE_SHARE = 5;//分享
        void onItemClick(int type);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MoreMenuViewHolder mViewHolder;
        // A null convertView means a new row: it is inflated and its holder is kept in the tag. A
        // reused row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_user_center_more_menu_item, parent, false);
            mViewHolder = new MoreMenuViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MoreMenuViewHolder) convertView.getTag();
        }
        mViewHolder.tv_menu.setText(mData[position]);
        // A new listener is set on every bind. It replaces the one from the row's earlier use, so
        // a tap reports the label at the current position.
        mViewHolder.tv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String menu = mData[position];
                // The String switch compares the labels with equals, so a label must match a case
                // exactly, or the tap is ignored.
                switch (menu) {
                    case "取消关注": {
                        // Each case checks the listener, so a tap with no listener set does
                        // nothing.
                        if (onMoreMenuItemClickListener != null) {
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_CANCEL_ATTENTION);
                        }
                        break;
                    }
                    case "举报": {
                        if (onMoreMenuItemClickListener != null) {
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_REPORT);
                        }
                        break;
                    }
                    case "拉黑": {
                        if (onMoreMenuItemClickListener != null) {
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_BLACK_USER);
                        }
                        break;
                    }
                    case "取消": {
                        if (onMoreMenuItemClickListener != null) {
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_CANCEL);
                        }
                        break;
                    }
                    case "解除拉黑": {
                        if (onMoreMenuItemClickListener != null) {
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_CANCEL_BLACK);
                        }
                        break;
                    }
                    case "分享": {
                        if (onMoreMenuItemClickListener != null) {
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_SHARE);
                        }
                        break;
                    }
                    // Labels that have no code fall through here and produce no callback.
                    default:
                        break;
                }
            }
        });

        // Only the last row hides its divider. For example, with 3 labels, position 2 is GONE and
        // positions 0 and 1 are VISIBLE. Setting both states matters because row views are reused.
        if (position == mData.length - 1) {
            mViewHolder.view_divide.setVisibility(View.GONE);
        } else {
            mViewHolder.view_divide.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Stores the caller's array itself and redraws the whole list.
     */
    public void refreshData(String[] data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Static, because it only caches the two child views of a row and needs nothing from the
     * adapter.
     */
    static class MoreMenuViewHolder {
        private TextView tv_menu;
        private View view_divide;

        public MoreMenuViewHolder(View view) {
            tv_menu = view.findViewById(R.id.tv_menu);
            view_divide = view.findViewById(R.id.view_divide);
        }
    }
}
