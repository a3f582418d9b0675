/*
 * Offers five voice effects as a list in which one entry is marked as chosen. The constructor
 * builds one entry per index from five parallel arrays (names, normal icons, checked icons and
 * pitches) and checks the first entry. Tapping a row checks only that entry, redraws the list and
 * passes the entry to the listener. releaseSelectVoice sets the check from outside the list,
 * matching entries by voice type.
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
import com.renrovan.topgamers.activity.bean.VoiceBean;

import java.util.ArrayList;
import java.util.List;

public class ChoiceVoiceAdapter extends RecyclerView.Adapter<ChoiceVoiceAdapter.ChoiceVoiceViewHolder> implements View.OnClickListener {


    private Context mContext;
    private List<VoiceBean> mData;
    /**
     * These four arrays are read at the same index, so they must keep the same order and length;
     * voiceNames.length sets the number of entries.
     */
    private String[] voiceNames = {"原声", "萝莉", "尴尬", "宝宝", "小孩"};
    private int[] voiceIcon = {R.drawable.icon_record_sound_n, R.drawable.icon_record_girl_n, R.drawable.icon_record_awkward_n,R.drawable.icon_record_baby_n,R.drawable.icon_record_kid_n};
    private int[] voiceIconD = {R.drawable.icon_record_sound_d, R.drawable.icon_record_girl_d, R.drawable.icon_record_awkward_d,R.drawable.icon_record_baby_d,R.drawable.icon_record_kid_d};
    private float[] pitchs = {1.0F, 3F, -9.0F, 12F, 6.0F};

    private OnVoiceChangeListener onVoiceChangeListener;

    public void setOnVoiceChangeListener(OnVoiceChangeListener onVoiceChangeListener) {
        this.onVoiceChangeListener = onVoiceChangeListener;
    }

    public interface OnVoiceChangeListener {
        void onVoiceChange(VoiceBean selectedVoice);
    }

    public ChoiceVoiceAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();

        for (int i = 0; i < voiceNames.length; i++) {
            VoiceBean bean = new VoiceBean();
            // The voice type is the array index, 0 to 4, and it is the value releaseSelectVoice
            // compares.
            bean.setVoiceType(i);
            bean.setResId(voiceIcon[i]);
            bean.setCheckedResId(voiceIconD[i]);
            bean.setVoiceName(voiceNames[i]);
            bean.setPitch(pitchs[i]);
            mData.add(bean);
        }
        // The first entry starts as the selected voice.
        mData.get(0).setChecked(true);
    }

    @Override
    public ChoiceVoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceVoiceAdapter.ChoiceVoiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_choice_voice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoiceVoiceViewHolder holder, int position) {

        holder.tv_choice_voice_name.setText(mData.get(position).getVoiceName());
        // A checked entry shows its alternate icon instead of the normal one.
        holder.iv_choice_voice_icon.setImageResource(mData.get(position).isChecked() ? mData.get(position).getCheckedResId() : mData.get(position).getResId());
        // Stores the position on the row so the shared handler in onClick can tell which entry was
        // tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ChoiceVoiceViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_choice_voice_name;
        private ImageView iv_choice_voice_icon;

        public ChoiceVoiceViewHolder(View itemView) {

            super(itemView);
            this.tv_choice_voice_name = (TextView) itemView.findViewById(R.id.tv_choice_voice_name);
            this.iv_choice_voice_icon = (ImageView) itemView.findViewById(R.id.iv_choice_voice_icon);
        }
    }

    @Override
    public void onClick(View v) {

        int position = (int) v.getTag();

        for (int i = 0; i < mData.size(); i++) {

            // Checks the tapped entry and unchecks the rest; tapping position 2, for example,
            // leaves only index 2 checked.
            mData.get(i).setChecked(i == position);
        }

        notifyDataSetChanged();

        if(onVoiceChangeListener != null){
            // The listener is optional, and it receives the list's own entry object.
            onVoiceChangeListener.onVoiceChange(mData.get(position));
        }

    }

    /**
     * Checks whichever list entry has the same voice type as the given entry, and falls back to
     * the first entry when given null. If no type matches, every entry ends up unchecked. Unlike
     * onClick, this method does not call the listener.
     */
    public void releaseSelectVoice(VoiceBean selectedVoice){

       if(mData != null){
           if(selectedVoice == null){
               selectedVoice = mData.get(0);
           }
           for (VoiceBean voiceBean : mData) {
               if (voiceBean.getVoiceType() == selectedVoice.getVoiceType()) {
                   voiceBean.setChecked(true);
               } else {
                   voiceBean.setChecked(false);
               }
           }
       }

        notifyDataSetChanged();
    }

}
