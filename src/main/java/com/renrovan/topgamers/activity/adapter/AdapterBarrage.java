/*
 * Shows a list of strings in a RecyclerView, one row per string, writing each string into the
 * row's name text view. A SecClickListener set through setSecClickListener is copied into each
 * holder as the holder is created. It therefore reaches only holders made after it was set. The
 * class is marked deprecated.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;

import java.util.List;

@Deprecated
public class AdapterBarrage extends RecyclerView.Adapter {

    private List<String> mList;
    private Context mContext;

    private SecClickListener mSecClickListener;

    /**
     * The list is kept by reference and is read without a null check in getItemCount, so a
     * non-null list must be passed.
     */
    public AdapterBarrage(Context context, List<String> dataList) {
        mContext = context;
        mList = dataList;
    }

    public void setSecClickListener(SecClickListener clickListener) {

        mSecClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_barrage_recyclerview, parent, false);
        return new ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are bound purely by position: the string at that index becomes the row's name text.
        ViewHolder viewHolder = (ViewHolder) holder;

        // 名称
        viewHolder.colligate_name_id.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View itemView;
        private SecClickListener secClickListener;

        private ImageView barrage_thumbs;
        //用户头像
        private ImageView colligate_icon_id;
        //用户名
        private TextView colligate_name_id;
        //弹幕内容
        private TextView colligate_total_id;

        /**
         * The listener is captured here, so later calls to setSecClickListener do not change
         * holders that already exist.
         */
        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);

            this.itemView = itemView;
            this.secClickListener = secClickListener;

            // 头像
            colligate_icon_id = (ImageView) itemView.findViewById(R.id.item_user_icon_id);
            colligate_name_id = (TextView) itemView.findViewById(R.id.item_user_username_id);
            colligate_total_id = (TextView) itemView.findViewById(R.id.item_user_barrage_content);

        }

        @Override
        public void onClick(View v) {

            // The listener receives the clicked view and the row's current adapter position, which
            // can be -1 while the row is being removed.
            secClickListener.onSecClick(v, getAdapterPosition());
        }
    }

}
