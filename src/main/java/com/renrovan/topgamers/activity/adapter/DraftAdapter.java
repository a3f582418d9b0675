/*
 * Shows saved video drafts in a RecyclerView, one row per VideoEffectConfig, with a cover image,
 * an age label, the duration in seconds and a selection checkbox. The list arrives through
 * refreshData, which also redraws; before that the count is zero. Edit mode and each item's
 * checked flag only decide how the checkbox is drawn. Taps and long taps on a row go to the
 * registered listeners with the row view, whose tag holds the position bound to it.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.TypeFaceUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.Calendar;
import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<VideoEffectConfig> mData;
    private final int TYPE_HEADER = 0;
    private final int TYPE_BODY = 1;
    private boolean mIsRecording;
    private boolean mIsEditMode;
    private OnClickDraftItemListener onClickDraftItemListener;
    private SecClickListener mSecClickListener;
    private OnLongClickDraftItemListener onLongClickDraftItemListener;

    public DraftAdapter(Context context){
        mContext = context;
    }

    public interface OnClickDraftItemListener{
        void onClickDraftItem(View view);
    }

    public interface OnLongClickDraftItemListener{
        void onLongClickItem(View view);
    }

    public void setOnLongClickDraftItemListener(OnLongClickDraftItemListener onLongClickDraftItemListener){
        this.onLongClickDraftItemListener = onLongClickDraftItemListener;
    }

    public void setSecClickListener(SecClickListener listener){
        mSecClickListener = listener;
    }

    public void setRecordViewStatus(boolean isRecord){
        mIsRecording = isRecord;
    }

    public void setOnClickDraftItemListener(OnClickDraftItemListener listener){
        onClickDraftItemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same draft row layout.
        return new DraftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_draft, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DraftViewHolder draftHolder = (DraftViewHolder)holder;

        GlideUtil.loadImageNoCache(mContext, mData.get(position).getCoverBean().getPath(), draftHolder.iv_draft_cover);

        Calendar calendar = Calendar.getInstance();
        // Milliseconds elapsed since midnight today
        long todayTime = (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 +
                calendar.get(Calendar.SECOND)) * 1000;
        // Age of the draft in milliseconds; a creation time in the future is clamped to zero, so
        // it counts as today.
        long nowTimes = System.currentTimeMillis() - mData.get(position).getCreateTime();
        if (nowTimes < 0) {
            nowTimes = 0;
        }
        String date;
        // Example: at 10:00, todayTime is 36,000,000. A draft made 3 hours ago (10,800,000) gets
        // the today label. One made 30 hours ago (108,000,000) is 72,000,000 before midnight,
        // which divides to 0 whole days; adding 1 gives 1 ahead of the days suffix, because the
        // addition runs before the string concatenation.
        if (nowTimes < todayTime) {
            date = "\u4eca\u5929";
        } else {
            date = (int) ((nowTimes - todayTime) / (24 * 60 * 60 * 1000)) + 1 + "\u5929\u524d";
        }
        draftHolder.tv_create_time.setText(date);
        // Duration is held in milliseconds; dividing by 1000 as a double gives seconds. For
        // example, 12345 becomes 12.345 before NumUtils.get2Double formats it and "s" is appended.
        draftHolder.tv_video_duration.setText(NumUtils.get2Double(mData.get(position).getVideoDuration() * 1.0 / 1000)+"s");

        // Set on every bind because holders are reused, so a recycled row must not keep the
        // previous item's state.
        if (mData.get(position).isChecked()) {
            draftHolder.cb_video.setChecked(true);
        } else {
            draftHolder.cb_video.setChecked(false);
        }

        if (mIsEditMode) {
            draftHolder.cb_video.setVisibility(View.VISIBLE);
        } else {
            draftHolder.cb_video.setVisibility(View.GONE);
        }

        // Lets a click listener, which receives only the row view, read back the position bound to
        // that row.
        holder.itemView.setTag(R.id.tag_position, position);

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<VideoEffectConfig> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class DraftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_draft_cover)
        ImageView iv_draft_cover;

        @BindView(R.id.tv_video_duration)
        TextView tv_video_duration;

        @BindView(R.id.tv_create_time)
        TextView tv_create_time;

        @BindView(R.id.cb_video)
        CheckBox cb_video;
        public DraftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv_video_duration.setTypeface(TypeFaceUtils.getInstance().getDefaultNumType());
            // Taps on the box do not toggle it by themselves; its state follows the item's checked
            // flag on each bind.
            cb_video.setClickable(false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickDraftItemListener != null){
                        onClickDraftItemListener.onClickDraftItem(v);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onLongClickDraftItemListener != null) {
                        onLongClickDraftItemListener.onLongClickItem(view);
                    }
                    // Returning false reports the long click as not consumed.
                    return false;
                }
            });


        }
    }

    /**
     * Only stores the flag; checkbox visibility changes on the next bind, for example after
     * refreshData.
     */
    public void setEditMode(boolean editMode) {
        if (mIsEditMode == editMode) {
            return;
        }
        mIsEditMode = editMode;
    }
}
