/*
 * Shows color swatches for speech text and switches between a short recent list and the full
 * palette. The constructor builds one bean per palette color and puts the first three into the
 * recent list, so both lists share the same bean objects. A tap marks the bean to animate, redraws
 * its row and passes the bean to the listener. updateLastSelectColorBean and
 * notifySelectPointViewBean uncheck the earlier choice, and in full mode notifySelectPointViewBean
 * also moves the chosen bean to the front of the recent list.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.view.PointView;
import com.renrovan.topgamers.commen.view.PointView.PointViewBean;

import java.util.ArrayList;
import java.util.List;

public class SpeechPickColorAdapter extends RecyclerView.Adapter<SpeechPickColorAdapter.SpeechPickColorViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * False shows mRecentData and true shows the full mData; each read by position chooses the
     * list by this flag.
     */
    private boolean mIsListMore;
    /**
     * Fill colors by index. mOutColors must have the same length, since the constructor reads both
     * arrays with the same index.
     */
    private int[] mInColors = new int[]{Color.parseColor("#E5495C"),Color.parseColor("#EFD700"),Color.parseColor("#59D3EF"),
            Color.parseColor("#6FEF90"), Color.parseColor("#F8C450"),Color.parseColor("#CC5FFE"),Color.parseColor("#F45B8D"),
            Color.parseColor("#333333"),Color.parseColor("#FFFFFF")};
    private int[] mOutColors = new int[]{Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),Color.parseColor("#666666")};

    private List<PointViewBean> mData;
    private List<PointViewBean> mRecentData;
    private OnSelectColorListener onSelectColorListener;
    /**
     * Bean chosen last, compared by identity; it is unchecked when another bean takes its place.
     */
    private PointViewBean mLastPointViewBean;

    public void setOnSelectColorListener(OnSelectColorListener onSelectColorListener){
        this.onSelectColorListener = onSelectColorListener;
    }
    public SpeechPickColorAdapter(Context context){
        mContext = context;
        mData = new ArrayList<>();
        mRecentData = new ArrayList<>();
        for (int i = 0; i < mInColors.length; i++) {
            PointViewBean bean = new PointViewBean();
            bean.setChecked(false);
            bean.setInColor(mInColors[i]);
            bean.setOutColor(mOutColors[i]);
            bean.setCheckedColor(Color.WHITE);
            bean.setId(i);
            mData.add(bean);
            if(i < 3){//这个作为默认的用法
                mRecentData.add(bean);
            }
        }
    }

    @Override
    public SpeechPickColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.i(TAG,"onCreateViewHolder()");
        return new SpeechPickColorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_speech_color_pick_item,parent,false));
    }

    @Override
    public void onBindViewHolder(SpeechPickColorViewHolder holder, final int position) {
        PointViewBean bean = mIsListMore ? mData.get(position) : mRecentData.get(position);
        holder.pv_color_pick_item.setPointViewBean(bean);
        // The animation flag is one-shot: it is cleared after starting, so a later rebind does not
        // replay it.
        if(bean.isStartAnimation()){
            holder.pv_color_pick_item.startScaleAnimation();
            bean.setStartAnimation(false);
        }
        holder.pv_color_pick_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up again at click time, since the list mode may have changed
                // since binding.
                PointViewBean bean = mIsListMore ? mData.get(position) : mRecentData.get(position);
                // Tapping the current selection again unchecks it before the listener is told.
                if(bean == mLastPointViewBean){
                    bean.setChecked(false);
                }

                bean.setStartAnimation(true);
                notifyItemChanged(position);
                if(null != onSelectColorListener){
                    onSelectColorListener.onSelectColorBean(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mIsListMore ? mData.size() : mRecentData.size();
    }
    class SpeechPickColorViewHolder extends RecyclerView.ViewHolder{
        PointView pv_color_pick_item;
        public SpeechPickColorViewHolder(View itemView) {
            super(itemView);
            pv_color_pick_item = itemView.findViewById(R.id.pv_color_pick_item);
        }
    }

    /**
     * All rows are redrawn because both the item count and the items change.
     */
    public void toggleListColorMore() {
        mIsListMore = !mIsListMore;
        notifyDataSetChanged();
    }

    public boolean isListMoreColor() {
        return mIsListMore;
    }

    /**
     * Returns the live list currently shown, not a copy.
     */
    public List<PointViewBean> getUsedListData() {
        return mIsListMore ? mData : mRecentData;
    }

    public void updateLastSelectColorBean(PointViewBean bean) {
        if(null != mLastPointViewBean && mLastPointViewBean != bean){
            mLastPointViewBean.setChecked(false);
        }
        mLastPointViewBean = bean;
    }
    /**
     * Unchecks the previous bean if it differs but, unlike updateLastSelectColorBean, does not
     * store the new one. In full mode it also reorders the recent list.
     */
    public void notifySelectPointViewBean(PointViewBean bean){
        if(null != mLastPointViewBean && mLastPointViewBean != bean){
            mLastPointViewBean.setChecked(false);
        }
        if(mIsListMore){
            exchangeLruColorPosition(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Moves the bean to the front of the three recent slots and shifts the others down. A bean not
     * in the list pushes out the third: recent A,B,C with X gives X,A,B. A bean at index 2 gives
     * C,A,B, one at index 1 gives B,A,C, and index 0 changes nothing. This relies on mRecentData
     * holding exactly three entries, as the constructor creates it.
     */
    private void exchangeLruColorPosition(PointViewBean bean) {
        int indexOf = mRecentData.indexOf(bean);
        if(indexOf == -1){
            PointViewBean oneBean = mRecentData.get(0);
            PointViewBean twoBean = mRecentData.get(1);
            mRecentData.set(0,bean);
            mRecentData.set(1,oneBean);
            mRecentData.set(2,twoBean);
        }else if(indexOf == 1){
            PointViewBean oneBean = mRecentData.get(0);
            mRecentData.set(0,bean);
            mRecentData.set(1,oneBean);
        }else if(indexOf == 2){
            PointViewBean oneBean = mRecentData.get(0);
            PointViewBean twoBean = mRecentData.get(1);
            mRecentData.set(0,bean);
            mRecentData.set(1,oneBean);
            mRecentData.set(2,twoBean);
        }
    }

    /**
     * Unchecks and forgets the last chosen bean, so no swatch stays marked.
     */
    public void releaseSelectColorBean() {
        if(null != mLastPointViewBean){
            mLastPointViewBean.setChecked(false);
        }
        mLastPointViewBean = null;
    }

    public interface OnSelectColorListener{
        void onSelectColorBean(PointViewBean bean);
    }
}
