/*
 * Backs a list-style menu (a BaseAdapter) with an array of labels and turns a tap on a label into
 * one of the type codes in OnMoreMenuItemClickListener. The array stays null, and the count zero,
 * until refreshData supplies one. getView reuses row views through a MoreMenuViewHolder kept in
 * each view's tag, and on every call it sets the text, the tap handler and the divider again. The
 * tap code is chosen by the label's exact text, not by its position.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrovan.topgamers.R;

/**
 * 我的作品-列表
 */

public class UserCenterMenuListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference as passed to refreshData; null means no rows.
     */
    private String[] mData;
    private OnMoreMenuItemClickListener onMoreMenuItemClickListener;

    public void setOnMoreMenuItemClickListener(OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        this.onMoreMenuItemClickListener = onMoreMenuItemClickListener;
    }

    public UserCenterMenuListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MoreMenuViewHolder holder = null;
        // A fresh view gets a holder stored as its tag. A recycled convertView already carries
        // one, so the view lookups run once per view.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_user_center_works_item, parent, false);
            holder = new MoreMenuViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MoreMenuViewHolder) convertView.getTag();
        }

        holder.tv_menu.setText(mData[position]);
        // The handler is replaced on every bind and captures this call's position, so a reused
        // view reports its current label.
        holder.tv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the five labels maps to the TYPE_ constant whose interface comment
                // carries the same text, and any other text sends nothing. The array is read at
                // tap time, so a refreshData between bind and tap changes what the tap resolves
                // to.
                switch (mData[position]){
                    case "存至相册":
                        if(onMoreMenuItemClickListener != null){
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_DOWNLOAD_VIDEO);
                        }
                        break;
                    case "设为公开":
                        if(onMoreMenuItemClickListener != null){
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_SET_OPEN);
                        }
                        break;
                    case "设为私密":
                        if(onMoreMenuItemClickListener != null){
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_SET_PRIVATE);
                        }
                        break;
                    case "取消":
                        if(onMoreMenuItemClickListener != null){
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_CANCEL);
                        }
                        break;
                    case "删除":
                        if(onMoreMenuItemClickListener != null){
                            onMoreMenuItemClickListener.onItemClick(OnMoreMenuItemClickListener.TYPE_DELETE);
                        }
                        break;
                }
            }
        });
        // Only the last row hides its divider; the else branch restores the divider on a recycled
        // view.
        if(position == mData.length - 1){
            holder.view_divide.setVisibility(View.GONE);
        }else{
            holder.view_divide.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    static class MoreMenuViewHolder{

        private TextView tv_menu;
        private View view_divide;

        public MoreMenuViewHolder(View itemView) {
            tv_menu = itemView.findViewById(R.id.tv_menu);
            view_divide = itemView.findViewById(R.id.view_divide);
        }
    }

    /**
     * Codes 0 to 4, sent through onItemClick; the mapping from label text to code lives in
     * getView.
     */
    public interface OnMoreMenuItemClickListener{
        /**
         * 存至相册
         */
        int TYPE_DOWNLOAD_VIDEO = 0;
        /**
         * 设为私密
         */
        int TYPE_SET_PRIVATE = 1;
        /**
         * 设为公开
         */
        int TYPE_SET_OPEN = 2;
        /**
         * 取消
         */
        int TYPE_CANCEL = 3;
        /**
         * 删除
         */
        int TYPE_DELETE = 4;

        void onItemClick(int type);
    }

    public void refreshData(String[] data){
        mData = data;
        notifyDataSetChanged();
    }
}
