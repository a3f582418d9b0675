/*
 * Lists an array of strings as numbered rows, counting from 1 and dropping the first two
 * characters of each string. refreshData replaces the array and redraws every row; until it runs,
 * the list is empty.
 */
package com.renrovan.topgamers.commen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;

public class UpdateAdapter extends RecyclerView.Adapter<UpdateAdapter.UpdateViewHolder> {

    private Context mContext;
    private String[] mTitles;

    public UpdateAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public UpdateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UpdateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_update_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateViewHolder holder, int position) {
        // Numbers are 1-based with a trailing space, so position 0 shows "1 ".
        holder.tv_update_item_num.setText(String.valueOf(position+1) + " ");
        // Strings of two characters or fewer show an empty description, and "abcd" shows "cd".
        if(mTitles[position].length() > 2){
            holder.tv_update_item_desc.setText(mTitles[position].substring(2));
        }else{
            holder.tv_update_item_desc.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mTitles == null ? 0 : mTitles.length;
    }

    public void refreshData(String[] titles) {
        // The array is kept as given, and every row is rebound.
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    public class UpdateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_update_item_num)
        TextView tv_update_item_num;

        @BindView(R.id.tv_update_item_desc)
        TextView tv_update_item_desc;

        public UpdateViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }
}
