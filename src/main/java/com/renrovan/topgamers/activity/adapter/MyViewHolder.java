/*
 * Looks up its child views once, when RVBaseAdapter creates it, so that binding a row never
 * searches the view tree again.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;

/**
 * 弹幕项的 ViewHolder：发表者昵称、弹幕内容、头像及点赞图标
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    public TextView memberName;
    public TextView memberConent;
    public ImageView barrage_Head;
    public ImageView barrage_thumbs;

    public MyViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for any id the inflated layout lacks. With a different
        // layoutId in RVBaseAdapter, some of these fields can therefore be null.
        memberName = itemView.findViewById(R.id.member_name);
        memberConent = itemView.findViewById(R.id.member_content);
        barrage_Head = itemView.findViewById(R.id.barrage_head);
        barrage_thumbs = itemView.findViewById(R.id.barrage_thumbs);
    }

    /**
     * Returns the root view of the row, the same object passed to the constructor.
     */
    public View getConvertView() {
        return itemView;
    }
}
