/*
 * Offers a fixed palette of nine font colours as round PointView items, with one of them selected
 * at a time. Each item's PointViewBean is built once from matching entries of the fill and ring
 * arrays, and the first colour starts checked. A tap moves the checked flag from the previous bean
 * to the tapped one, reports that bean to the listener and redraws all items. refreshColorsData
 * goes the other way, checking the bean whose fill colour matches a given bean. mLastColorPosition
 * is the state both paths share.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.PointView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.FontColorViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Fill colours; index i here and in mCheckedColors together build bean i, and getItemCount
     * uses this array's length.
     */
    private int[] mColors = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#333333"), Color.parseColor("#59D3EF"),
            Color.parseColor("#F45B8D"), Color.parseColor("#F8C450"), Color.parseColor("#CC5FFE"),
            Color.parseColor("#E5495C"), Color.parseColor("#6FEF90"), Color.parseColor("#EFD700")};

    /**
     * Ring colour paired with the fill at the same index: the white fill at index 0 pairs with
     * grey, and all others pair with white.
     */
    private int[] mCheckedColors = new int[] {Color.parseColor("#666666"), Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff")};

    private List<PointView.PointViewBean> mPointBeans;
    /**
     * Index of the checked bean; it starts at 0, matching initPointBeans, which checks only index
     * 0.
     */
    private int mLastColorPosition;
    private OnFontColorPickListener onFontColorPickListener;


    public interface OnFontColorPickListener{
        void onColorPick(PointView.PointViewBean pointViewBean);
    }

    public void setOnFontColorPickListener(OnFontColorPickListener listener){
        onFontColorPickListener = listener;
    }

    public FontColorAdapter(Context context) {
        mContext = context;
        mPointBeans = new ArrayList<PointView.PointViewBean>();
        initPointBeans();
    }

    private void initPointBeans() {
        for (int i = 0; i < mColors.length; i++) {
            PointView.PointViewBean pointViewBean = new PointView.PointViewBean();
            pointViewBean.setId(i);
                pointViewBean.setChecked(i == 0);
            pointViewBean.setInColor(mColors[i]);
            pointViewBean.setOutColor(mCheckedColors[i]);
            pointViewBean.setCheckedColor(Color.parseColor("#ffffff"));
            mPointBeans.add(pointViewBean);
        }

    }

    @Override
    public FontColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PointView pointView = new PointView(mContext);
        // Items are built in code as 40 dp squares with margins of 15 dp left, 30 dp top and
        // right, and 0 bottom, each converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(mContext, 40), AutoSizeUtils.dp2px(mContext, 40));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(AutoSizeUtils.dp2px(mContext, 15), AutoSizeUtils.dp2px(mContext, 30),
                AutoSizeUtils.dp2px(mContext, 30), 0);
        pointView.setLayoutParams(layoutParams);
        return new FontColorViewHolder(pointView);
    }

    @Override
    public void onBindViewHolder(FontColorViewHolder holder, int position) {
        holder.pointView.setPointViewBean(mPointBeans.get(position));
        holder.pointView.setTag(R.id.tag_position, position);
        // The adapter handles every item's click itself and tells items apart by the position tag.
        holder.pointView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mColors == null ? 0 : mColors.length;
    }

    class FontColorViewHolder extends RecyclerView.ViewHolder{
        private PointView pointView;

        public FontColorViewHolder(View itemView) {
            super(itemView);
            pointView = (PointView) itemView;
        }
    }

    @Override
    public void onClick(View view) {
        int currentColorPosition = (int) view.getTag(R.id.tag_position);
        // Tapping the colour that is already chosen does nothing, and the listener is not called.
        if (currentColorPosition == mLastColorPosition){
            return;
        }
        mPointBeans.get(mLastColorPosition).setChecked(false);
        mPointBeans.get(currentColorPosition).setChecked(true);

        //保存上次点击颜色的位置
        mLastColorPosition = currentColorPosition;
        if (onFontColorPickListener != null){
            onFontColorPickListener.onColorPick(mPointBeans.get(currentColorPosition));
        }

        // A full redraw lets both the old and the new item show their changed checked flags.
        notifyDataSetChanged();
    }

    //刷新颜色列表
    public void refreshColorsData(PointView.PointViewBean pointViewBean) {
        // Example: if the given bean's fill equals the third colour, index 2 is checked, all
        // others are unchecked, and mLastColorPosition becomes 2. With no match, all beans are
        // unchecked and mLastColorPosition keeps its old value. A null argument skips every index,
        // leaving the flags unchanged.
        for (int i = 0; i < mPointBeans.size(); i++) {
            if (mPointBeans.get(i) == null || pointViewBean == null){
                continue;
            }
            if (mPointBeans.get(i).getInColor() == pointViewBean.getInColor()) {
                mPointBeans.get(i).setChecked(true);
                mLastColorPosition = i;
            } else {
                mPointBeans.get(i).setChecked(false);
            }
        }
    }
}
