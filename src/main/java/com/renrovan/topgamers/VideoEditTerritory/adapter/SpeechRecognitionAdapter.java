/*
 * Shows recognised subtitle items in a RecyclerView and keeps three pieces of state: the item
 * list, a selection list of the same item objects, and the index of the row showing the pause
 * icon. Row clicks update that state and then report through listeners. Play toggles the playing
 * index and sends a start time or -1; the check toggles selection and reports whether all rows are
 * selected; delete removes the item from both lists and reports when none remain. Text edits are
 * written straight into the items, so getDataList reflects them.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The recognised subtitles, one row each: start time, a play button (plays from that time; on the
 * playing row it pauses), the editable text, a check for recolouring and a delete button.
 */
public class SpeechRecognitionAdapter extends RecyclerView.Adapter<SpeechRecognitionAdapter.SpeechRecognitionViewHolder> {

    public interface OnClickTimeListener {
        /** time -1 means pause. */
        void onClickTime(long time);
    }

    public interface OnFocusItemListener {
        void onFocusItem();
    }

    public interface OnDataEmptyListener {
        void onDataEmpty();
    }

    public interface OnSelectColorListener {
        void onSelectColorChange();
    }

    public interface OnSelectAllListener {
        void onSelectAll(boolean selectAll);
    }

    private final Context mContext;
    /**
     * Live list returned by getDataList; callers see deletes and text edits made through the rows.
     */
    private final List<SpeechRecognitionItemData> mData = new ArrayList<>();
    /**
     * Holds the same objects as mData; contains and remove use the item's equals.
     */
    private final List<SpeechRecognitionItemData> mSelected = new ArrayList<>();
    /**
     * Adapter index of the row showing the pause icon, or -1 when there is none.
     */
    private int mPlayingPosition = -1;
    private OnClickTimeListener onClickTimeListener;
    private OnFocusItemListener onFocusItemListener;
    private OnDataEmptyListener onDataEmptyListener;
    private OnSelectColorListener onSelectColorListener;
    private OnSelectAllListener onSelectAllListener;

    public SpeechRecognitionAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickTimeListener(OnClickTimeListener listener) {
        onClickTimeListener = listener;
    }

    public void setOnFocusItemListener(OnFocusItemListener listener) {
        onFocusItemListener = listener;
    }

    public void setOnDataEmptyListener(OnDataEmptyListener listener) {
        onDataEmptyListener = listener;
    }

    public void setOnSelectColorListener(OnSelectColorListener listener) {
        onSelectColorListener = listener;
    }

    public void setOnSelectAllListener(OnSelectAllListener listener) {
        onSelectAllListener = listener;
    }

    public void refreshData(List<SpeechRecognitionItemData> data) {
        mData.clear();
        // Selection and play state are reset too, because the old objects and indices no longer
        // match the new list.
        mSelected.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mPlayingPosition = -1;
        notifyDataSetChanged();
    }

    public List<SpeechRecognitionItemData> getDataList() {
        return mData;
    }

    public List<SpeechRecognitionItemData> getSelectItemList() {
        return mSelected;
    }

    public void selectOrUnSelectAllItem(boolean select) {
        mSelected.clear();
        if (select) {
            // Copies every current item; the select-all listener is not called from here.
            mSelected.addAll(mData);
        }
        notifyDataSetChanged();
    }

    public void resetLastPlayIcon() {
        int last = mPlayingPosition;
        mPlayingPosition = -1;
        // Only the icon is reset; onClickTimeListener is not called, so no -1 is sent.
        if (last >= 0) {
            notifyItemChanged(last);
        }
    }

    @Override
    public SpeechRecognitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeechRecognitionViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_speech_recognition_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SpeechRecognitionViewHolder holder, int position) {
        final SpeechRecognitionItemData item = mData.get(position);
        // Counts whole seconds, truncated: 75500 ms gives 75 s and "01:15", and 6000 s prints
        // "100:00" because %02d only pads.
        long seconds = item.getStartTime() / 1000;
        holder.tv_time.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        holder.iv_play.setImageResource(position == mPlayingPosition ? R.drawable.icon_home_pause : R.drawable.icon_home_play);
        holder.iv_select.setImageResource(mSelected.contains(item) ? R.drawable.icon_image_handle_selected
                : R.drawable.icon_image_handle_unselected);
        if (holder.watcher != null) {
            // The old watcher is detached before setText; otherwise setting this row's text on a
            // recycled holder would write it into the item the holder showed before.
            holder.et_content.removeTextChangedListener(holder.watcher);
        }
        holder.et_content.setText(item.getContent());
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes every change into the bound item, which is the same object held in mData.
                item.setContent(s.toString());
            }
        };
        holder.et_content.addTextChangedListener(holder.watcher);
        holder.et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && onFocusItemListener != null) {
                    onFocusItemListener.onFocusItem();
                }
            }
        });
        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, because deletes shift rows after binding and the position
                // captured at bind time would be stale.
                int pos = holder.getAdapterPosition();
                boolean pause = pos == mPlayingPosition;
                int last = mPlayingPosition;
                // Example: with row 2 playing, tapping row 2 sets -1 and sends -1; tapping row 5
                // instead sets 5, refreshes rows 2 and 5 and sends row 5's start time.
                mPlayingPosition = pause ? -1 : pos;
                if (last >= 0) {
                    notifyItemChanged(last);
                }
                notifyItemChanged(pos);
                if (onClickTimeListener != null) {
                    onClickTimeListener.onClickTime(pause ? -1 : item.getStartTime());
                }
            }
        });
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the item was not selected, so one tap toggles
                // membership.
                if (!mSelected.remove(item)) {
                    mSelected.add(item);
                }
                notifyItemChanged(holder.getAdapterPosition());
                if (onSelectColorListener != null) {
                    onSelectColorListener.onSelectColorChange();
                }
                if (onSelectAllListener != null) {
                    // True only when every row is selected, for example 3 of 3.
                    onSelectAllListener.onSelectAll(mSelected.size() == mData.size());
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION (-1) when the holder is no longer tied to a row, such as during a
                // removal animation.
                if (pos < 0) {
                    return;
                }
                // The removed item is also dropped from the selection so the two lists stay
                // consistent.
                mSelected.remove(mData.remove(pos));
                // Keeps the pause icon on the same item: with 4 playing, deleting row 2 moves it
                // to 3, and deleting the playing row clears it.
                if (mPlayingPosition == pos) {
                    mPlayingPosition = -1;
                } else if (mPlayingPosition > pos) {
                    mPlayingPosition--;
                }
                // Only a removal is notified; the remaining rows read their index through
                // getAdapterPosition, so their click handlers stay correct.
                notifyItemRemoved(pos);
                if (mData.isEmpty() && onDataEmptyListener != null) {
                    onDataEmptyListener.onDataEmpty();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class SpeechRecognitionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        ImageView iv_play;
        EditText et_content;
        ImageView iv_select;
        ImageView iv_delete;
        /**
         * Kept per holder so the next bind can detach it.
         */
        TextWatcher watcher;

        SpeechRecognitionViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_speech_item_time);
            iv_play = itemView.findViewById(R.id.iv_speech_item_play);
            et_content = itemView.findViewById(R.id.et_speech_item_content);
            iv_select = itemView.findViewById(R.id.iv_speech_item_select);
            iv_delete = itemView.findViewById(R.id.iv_speech_item_delete);
        }
    }
}
