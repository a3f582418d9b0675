/*
 * Lists plain strings as pop_production rows for a pop-up choice list, hiding each row's icon, and
 * reports a tap on a whole row through a SecClickListener with its position. The holders are
 * private inner instances that read the adapter's listener field on each click. A null list shows
 * no rows.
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

/**
 * 个人中心点选择列表的适配器
 */
public class AdapterPersonalCenterPopWindowsList extends RecyclerView.Adapter {
    private List<String> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;

    public AdapterPersonalCenterPopWindowsList(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This inflates with the context given to the constructor rather than the parent's, so
        // that context's theme styles the rows.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.pop_production, parent, false);
        return new AdapterPersonalCenterPopWindowsList.ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.colligate_name_id.setText(mList.get(position));
        // The icon is hidden on every bind, so each row shows text only.
        viewHolder.iv_pop.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        this.mSecClickListener = secClickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View v;
        public TextView colligate_name_id;
        private ImageView iv_pop;

        public ViewHolder(View v, SecClickListener secClickListener) {
            super(v);
            this.v = v;
            // This writes the outer adapter's field, which onClick reads on each tap.
            mSecClickListener = secClickListener;

            colligate_name_id = (TextView) v.findViewById(R.id.personal_center_pop_name_id);
            iv_pop = (ImageView) v.findViewById(R.id.iv_pop);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap made before any listener is set is ignored.
            if (mSecClickListener != null) {
                mSecClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
