/*
 * Shows the actions of a pop-up menu as layout_item_choice_music rows, with the label taken from
 * the string list and an icon chosen by matching that label inside the mode passed as type. The
 * three modes cover actions on the user's own work, on another user's work and on a chosen music
 * track. The same label can map to the same icon in more than one mode, for example 删除 in modes 0
 * and 2. Taps on a row are reported through the adapter's SecClickListener with the row position.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 作品详情点击的列表 的适配器
 */
public class AdapterProductionPopWindowsList extends RecyclerView.Adapter {
    private List<String> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;
    private int type; // 0用户自己的 1用户非自己的 2选择音乐的

    public AdapterProductionPopWindowsList(Context context, List<String> list,int type) {
        mContext = context;
        mList = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_item_choice_music, parent, false);
        return new AdapterProductionPopWindowsList.ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Labels must match these literal strings exactly. A label not listed for the current
        // type, or a type other than 0, 1 or 2, leaves the icon as the layout or an earlier bind
        // set it.
        viewHolder.colligate_name_id.setText(mList.get(position));
        switch (type){
            case 0:
                switch (mList.get(position)){
                    case "存至相册":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_production_download);
                        break;
                    case "设为公开":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_production_public);
                        break;
                    case "设为私密":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_production_private);
                        break;
                    // 取消喜欢 uses the same delete icon as 删除.
                    case "取消喜欢":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_production_delete);
                        break;
                    case "删除":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_production_delete);
                        break;
                    case "取消":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_production_cancel);
                        break;
                }
                break;
            case 1:
                switch (mList.get(position)){
                    // In mode 1, only 举报, 拉黑 and 取消 get an icon.
                    case "举报":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_comment_report);
                        break;
                    case "拉黑":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_center_others);
                        break;
                    case "取消":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_production_cancel);
                        break;
                }
                break;
            case 2:
                switch (mList.get(position)){
                    case "更换":
                        // In mode 2, only 更换 and 删除 get an icon.
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_select_music);
                        break;
                    case "删除":
                        viewHolder.ivPop.setImageResource(R.mipmap.icon_production_delete);
                        // 删除 in mode 2 is the only case that changes the text colour, setting it
                        // to the grey #979AA9.
                        viewHolder.colligate_name_id.setTextColor(Color.parseColor("#979AA9"));
                        break;
                }
                break;
        }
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
        public ImageView ivPop;


        public ViewHolder(View v, SecClickListener secClickListener) {
            super(v);
            this.v = v;
            // ViewHolder is an inner class, so this writes the adapter's field, and onClick reads
            // that same field.
            mSecClickListener = secClickListener;

            colligate_name_id = (TextView) v.findViewById(R.id.personal_center_pop_name_id);
            ivPop = (ImageView) v.findViewById(R.id.iv_pop);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap is ignored while no listener is set.
            if (mSecClickListener != null) {
                mSecClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
