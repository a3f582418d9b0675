/*
 * Lists sound-effect category names, marking the selected one with the challenge colour and a
 * visible underline, and reports taps through OnTypeClickListener. The selection is kept both in
 * each bean's clicked flag and in the adapter's isClicked flag and last/current positions. Until
 * the first tap, item 0 is drawn as selected whatever its flag says. A tap unflags the previous
 * bean, flags the tapped one, rebinds both rows and then calls the listener. With no listener set,
 * taps change nothing.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.SoundEffectTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SoundEffectTypeAdapter extends RecyclerView.Adapter<SoundEffectTypeAdapter.SoundEffectTypeViewHolder>{

    private Context mContext;
    private List<SoundEffectTypeBean> mTypeBean;
    private OnTypeClickListener mClickListener;
    /**
     * Stays false until the first handled tap; while false, position 0 is highlighted by default.
     */
    private boolean isClicked;
    /**
     * Both positions start at 0, so the first tap clears item 0, matching the default highlight.
     */
    private int lastClickPosition;
    private int currentClickPosition;
    public SoundEffectTypeAdapter (Context context){
        this.mContext = context;
        mTypeBean = new ArrayList<>();
    }

    /**
     * isClicked and the stored positions are kept across a refresh, so the new list's selection
     * continues from the old indices.
     */
    public void refreshData(List<SoundEffectTypeBean> data){
        mTypeBean = data;
        notifyDataSetChanged();
    }

    public void setOnTypeClickListener(OnTypeClickListener listener){
        this.mClickListener = listener;
    }

    @Override
    public SoundEffectTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundEffectTypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_sound_effect_item,parent,false));
    }

    @Override
    public void onBindViewHolder(SoundEffectTypeViewHolder holder, int position) {
        holder.tv_sound_effect_font.setText(mTypeBean.get(position).getName());
        // Example: before any tap, row 0 is highlighted. After tapping row 2, isClicked is true
        // and only beans whose flag is set are highlighted, so row 2 alone.
        if (mTypeBean.get(position).isClicked() || (!(isClicked) && position == 0)){
            holder.tv_sound_effect_font.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
            holder.view_sound_effect_line.setVisibility(View.VISIBLE);
        }else {
            holder.tv_sound_effect_font.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.view_sound_effect_line.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mTypeBean == null ? 0 : mTypeBean.size();
    }

    class SoundEffectTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_sound_effect_font;
        private View view_sound_effect_line;
        private View cl_sound_effect;
        public SoundEffectTypeViewHolder(View view) {
            super(view);
            tv_sound_effect_font = view.findViewById(R.id.tv_sound_effect_font);
            view_sound_effect_line = view.findViewById(R.id.view_sound_effect_line);
            cl_sound_effect = view.findViewById(R.id.cl_sound_effect);
            cl_sound_effect.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The whole selection update sits inside this check, so without a listener the
            // highlight never moves.
            if (mClickListener != null){
                int position = getAdapterPosition();
                if (position < 0){
                    return;
                }
                isClicked = true;
                // Example: current is 0 and row 3 is tapped, so last becomes 0 and current 3; bean
                // 0 is unflagged, bean 3 flagged, and rows 0 and 3 rebound. Tapping the already
                // selected row unflags and then reflags the same bean, so it stays selected.
                lastClickPosition = currentClickPosition;
                currentClickPosition = position;
                mTypeBean.get(lastClickPosition).setClicked(false);
                mTypeBean.get(currentClickPosition).setClicked(true);
                notifyItemChanged(lastClickPosition);
                notifyItemChanged(currentClickPosition);
                // The listener runs after the visual update has been queued.
                mClickListener.onTypeClick(view,position);
            }
        }
    }


    public interface OnTypeClickListener{
        void onTypeClick(View v,int position);
    }
}
