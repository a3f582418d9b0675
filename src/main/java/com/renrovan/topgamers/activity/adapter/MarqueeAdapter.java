/*
 * Binds MarqueeBean entries into rows built by RVBaseAdapter for a scrolling message list. Each
 * row shows the member name and message, a circular avatar loaded from one fixed image address,
 * and a thumbs icon chosen by isDot. A tap reports the row position to the base class's
 * itemClickCallback.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.List;

public class MarqueeAdapter extends RVBaseAdapter<MarqueeBean> {
    private Context context;
    private int layoutId;
    /**
     * Overwritten on every bind, so it holds only the position most recently bound.
     */
    int itempos = 0;

    public MarqueeAdapter(Context context, List<MarqueeBean> datas, int layoutID) {
        super(context, datas, layoutID);
        this.context = context;
        this.layoutId = layoutID;
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MarqueeBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public void initialHolder(MyViewHolder holder, MarqueeBean object, final int position) {
        this.itempos = position;
        LayoutInflater.from(context).inflate(layoutId, null, false);
        // Every row is drawn at 0.8 opacity, whatever its content.
        holder.itemView.setAlpha(0.8f);
        holder.memberName.setText(object.getMemberName());
        holder.memberConent.setText(object.getContext());
        GlideUtil.loadCircleImageView(context, "http://e.hiphotos.baidu.com/image/pic/item/279759ee3d6d55fb66ec16c561224f4a20a4dd2f.jpg", holder.barrage_Head);
        // The thumbs background is set on every bind because recycled rows may still carry the
        // other state.
        if (object.isDot())
            holder.barrage_thumbs.setBackgroundResource(R.mipmap.icon_home_hand_d);
        else
            holder.barrage_thumbs.setBackgroundResource(R.mipmap.icon_home_hand_n);
        // A new listener is set on each bind so that a recycled row reports the position of the
        // item it now shows, captured in the final parameter.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickCallback != null) {
                    itemClickCallback.onItemClicked(position);
                }
            }
        });


    }


}
