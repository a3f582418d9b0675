/*
 * Shows a square grid of media items and manages a single-item selection shared with the caller
 * and with a second adapter. refreshData loads items and stamps their positions. onBindViewHolder
 * sizes each cell to itemWidth and draws it, and a tap on a cell either previews it or toggles its
 * selection. Selecting checks the duration range and whether a downloaded copy exists.
 * onVideoSelected then unchecks earlier picks, redrawing them in whichever adapter shows them, and
 * stores the new one; outcomes go to OnSelectLocalResourceListener.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PickCloudAdapter extends RecyclerView.Adapter<PickCloudAdapter.SelectImageViewHolder> {

    private List<LocalResourceData> mData = new ArrayList<>();
    private Context mContext;
    private int mSelectType;
    private OnPreLoadMoreListener loadMoreListener;
    private OnSelectLocalResourceListener onSelectLocalResourceListener;
    /**
     * Held by reference, not copied, so the caller sees every add and clear made here. After
     * onVideoSelected it holds exactly one item.
     */
    private List<LocalResourceData> selectedList;
    /**
     * Cell side in pixels; 0 means unknown until the first cell is measured.
     */
    private int itemWidth;
    /**
     * Receives redraw calls for selected items that are not cloud videos, whose stored positions
     * refer to that adapter.
     */
    private PickLocalResourceAdapter localAdapter;

    public PickCloudAdapter(Context context, int mSelectType, int itemWidth, List<LocalResourceData> selectedList) {
        this.mContext = context;
        this.mSelectType = mSelectType;
        this.itemWidth = itemWidth;
        this.selectedList = selectedList;
    }

    public void setOnLoadMoreListener(OnPreLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnSelectImageListener(OnSelectLocalResourceListener listener) {
        this.onSelectLocalResourceListener = listener;
    }

    public void setLocalAdapter(PickLocalResourceAdapter localAdapter) {
        this.localAdapter = localAdapter;
    }

    /**
     * Only swaps the reference; no rows are redrawn.
     */
    public void resetSelectDataList(List<LocalResourceData> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public SelectImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectImageViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.layout_pick_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectImageViewHolder holder, final int position) {
        final LocalResourceData bean = mData.get(position);
        // With no width yet, measuring waits until the cell has been laid out. The measured width
        // then serves every later cell as well.
        if (itemWidth == 0) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    itemWidth = holder.itemView.getWidth();
                    setItemData(bean, holder);
                }
            });
        } else {
            setItemData(bean, holder);
        }
    }

    private void setItemData(final LocalResourceData bean, final PickCloudAdapter.SelectImageViewHolder holder) {
        holder.iv_select_image_item.setBackgroundResource(R.drawable.bitmap_video_play_logo);
        RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The height is set to the width so each cell is square.
        itemLayoutParams.height = itemWidth;
        holder.itemView.setLayoutParams(itemLayoutParams);
        // Only type 2 shows the duration and selection controls. Other types get just the
        // placeholder background and the square size.
        if (mSelectType == 2) {
            GlideUtil.loadSizeImage(mContext, bean.getIndex_img(), holder.iv_select_image_item, itemWidth, itemWidth);
            holder.tv_video_duration.setVisibility(View.VISIBLE);
            // The formatted text is also stored on the item.
            bean.setShowDuration(setVideoDuration(bean.getDuration(), holder.tv_video_duration));
            holder.tv_select.setVisibility(View.VISIBLE);
            holder.view_select.setVisibility(View.VISIBLE);
            if (bean.isSelect()) {
                holder.tv_select.setBackgroundResource(R.drawable.icon_item_selected);
                holder.tv_select.setText("");
                holder.iv_image_bg.setVisibility(View.VISIBLE);
            } else {
                holder.tv_select.setText("");
                holder.tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
                holder.iv_image_bg.setVisibility(View.GONE);
            }
        }
    }

    private String setVideoDuration(String duration, TextView duration_txt) {
        String time;
        if (!TextUtils.isEmpty(duration)) {
            // The duration is in seconds, possibly fractional, and is converted to milliseconds:
            // "20.5" becomes 20500, which formats as "00:20". An empty value shows "00:00", and a
            // non-numeric value throws NumberFormatException.
            duration = String.valueOf((long) (Double.parseDouble(duration) * 1000));
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            // a duration, not a clock time: keep the device time zone offset out
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            time = formatter.format(new Date(new Long(duration)));//format
        } else {
            time = "00:00";
        }
        duration_txt.setText(time);
        return time;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Positions continue after the items already kept, so after an append without clearing they
     * still match the adapter positions.
     */
    public void refreshData(List<LocalResourceData> list, boolean isClean) {
        if (isClean) {
            mData.clear();
        }
        int start = mData.size();
        mData.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            LocalResourceData data = list.get(i);
            // onVideoSelected later uses this stored position to redraw a previously selected
            // cell.
            data.setPosition(start + i);
        }
        notifyDataSetChanged();
    }

    class SelectImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_select_image_item)
        ImageView iv_select_image_item;
        @BindView(R.id.iv_image_bg)
        ImageView iv_image_bg;
        @BindView(R.id.tv_select)
        TextView tv_select;
        @BindView(R.id.tv_video_duration)
        TextView tv_video_duration;
        @BindView(R.id.view_select)
        View view_select;

        public SelectImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_select_image_item.setOnClickListener(this);
            view_select.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is -1 when the cell has none current, such as during a pending data
            // change, and the tap is then ignored.
            int position = getAdapterPosition();
            if (position < 0)
                return;
            LocalResourceData data = mData.get(position);
            if (v.getId() == R.id.view_select) {// select
                // The flag is toggled first. Each failure branch below sets it back to false, so
                // the item is never left selected without being in selectedList.
                data.setSelect(!data.isSelect());
                if (data.isSelect()) {// add into select list
                    if (!checkDurationIsInLimit(data)) {
                        data.setSelect(false);
                        if (onSelectLocalResourceListener != null) {
                            onSelectLocalResourceListener.onDurationBeyondLimit();
                        }
                        return;
                    } else {
                        // Selection goes through only when the video already exists at its local
                        // path, and the URL is then switched to that path. Otherwise the listener
                        // is asked to download it and nothing is selected yet.
                        String localPath = PickLocalResourceActivity.getCloudVideoLocalPath(data.getId());
                        File file = new File(localPath);
                        if (file.exists()) {
                            data.setUrl(localPath);
                            // Passing false means onVideoSelected does not notify the listener;
                            // the call after this branch does.
                            onVideoSelected(data, position, false);
                        } else {
                            data.setSelect(false);
                            if (onSelectLocalResourceListener != null) {
                                onSelectLocalResourceListener.onDownloadVideo(data, position);
                            }
                            return;
                        }
                    }
                } else {
                    // Unchecking clears the whole list, since it only ever holds the one selected
                    // item.
                    selectedList.clear();
                    notifyItemChanged(position);
                }
                if (onSelectLocalResourceListener != null) {
                    onSelectLocalResourceListener.onSelectLocalResource(selectedList);
                }
            } else if (v.getId() == R.id.iv_select_image_item) {// preview
                // In type 0 a tap on the image selects the item directly, replacing the list
                // without the duration or download checks. Other types open a detail view through
                // the listener.
                if (mSelectType == 0) {
                    selectedList.clear();
                    selectedList.add(data);
                    if (onSelectLocalResourceListener != null) {
                        onSelectLocalResourceListener.onSelectLocalResource(selectedList);
                    }
                } else if (onSelectLocalResourceListener != null) {
                    onSelectLocalResourceListener.onSkipLocalResourceDetail(data);
                }
            }
        }
    }

    /**
     * Cloud durations are in seconds and get multiplied by 1000; local ones are already in
     * milliseconds. Both bounds are exclusive: cloud "15" gives 15000 and fails, "16" gives 16000
     * and passes, and local "180000" fails. An empty duration counts as 0 and fails.
     */
    private boolean checkDurationIsInLimit(LocalResourceData data) {
        String duration = data.getDuration();
        long du;
        if (TextUtils.isEmpty(duration)) {
            du = 0;
        } else if (data.isCloudVideo()) {
            du = (long) (Double.parseDouble(duration) * 1000);
        } else {
            du = Long.parseLong(duration);
        }
        if (du > 15000 && du < 180000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unchecks every pick, reports the empty list and redraws only the given position.
     */
    public void onVideoUnSelected(int position) {
        for (LocalResourceData select : selectedList) {
            select.setSelect(false);
            if (select.isCloudVideo()) {
            }
        }
        selectedList.clear();
        if (onSelectLocalResourceListener != null) {
            onSelectLocalResourceListener.onSelectLocalResource(selectedList);
        }
        notifyItemChanged(position);
    }

    /**
     * Keeps a single selection. Each earlier pick is unchecked and redrawn at the position stamped
     * at load, in this adapter if it is a cloud video and in localAdapter otherwise. The listener
     * is told only when isDownload is true, because the click path reports by itself.
     */
    public void onVideoSelected(LocalResourceData data, int position, boolean isDownload) {
        for (LocalResourceData select : selectedList) {
            select.setSelect(false);
            if (select.isCloudVideo()) {
                notifyItemChanged(select.getPosition());
            } else if (localAdapter != null) {
                localAdapter.notifyItemChanged(select.getPosition());
            }
        }
        data.setSelect(true);
        selectedList.clear();
        selectedList.add(data);
        notifyItemChanged(position);
        if (isDownload) {
            if (onSelectLocalResourceListener != null) {
                onSelectLocalResourceListener.onSelectLocalResource(selectedList);
            }
        }
    }

    /**
     * Returns the live backing list.
     */
    public List<LocalResourceData> getList() {
        return mData;
    }

    public interface OnSelectLocalResourceListener {
        void onSkipLocalResourceDetail(LocalResourceData localResourceData);

        void onSelectLocalResource(List<LocalResourceData> list);

        void onDownloadVideo(LocalResourceData data, int position);

        void onDurationBeyondLimit();

        void showLimitView();
    }
}
