/*
 * Fills a RecyclerView grid with local images or videos and tracks which ones the user picks. The
 * select type given at construction sets the rules: type 0 keeps a single pick, type 1 keeps up to
 * nine numbered picks, and type 2 keeps one video whose length must fall inside a range. Picks are
 * stored in a selectedList owned by the caller and changed in place. Each item's stored position
 * lets the adapter refresh a row when that item loses its pick. Rows of cloud videos are refreshed
 * through a separate cloud adapter. Rows are made square using the measured width, and a listener
 * is asked for more data as binding nears the end of the list.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.net.Uri;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PickLocalResourceAdapter extends RecyclerView.Adapter<PickLocalResourceAdapter.SelectImageViewHolder> {

    private Context mContext;
    /**
     * Side length of each square row. A value of 0 means the width is measured from the first row
     * that gets laid out.
     */
    private int itemWidth;
    // 0: single selection, 1: multiple images, 2: single video
    private int mSelectType;
    private OnPreLoadMoreListener loadMoreListener;
    private List<LocalResourceData> mData = new ArrayList<>();
    /**
     * Used only by onVideoSelected, to refresh the rows of previously picked cloud videos. It must
     * be set before that path runs with a cloud item in selectedList.
     */
    private PickCloudAdapter cloudAdapter;
    private OnSelectLocalResourceListener onSelectLocalResourceListener;
    /**
     * The caller's list, changed in place by every selection path. Its contents are also handed
     * back through onSelectLocalResource.
     */
    private List<LocalResourceData> selectedList;

    public PickLocalResourceAdapter(Context mContext, int type, int width, List<LocalResourceData> selectedList) {
        this.mContext = mContext;
        this.mSelectType = type;
        this.itemWidth = width;
        this.selectedList = selectedList;
    }

    public void setOnLoadMoreListener(OnPreLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnSelectImageListener(OnSelectLocalResourceListener listener) {
        this.onSelectLocalResourceListener = listener;
    }

    public void setCloudAdapter(PickCloudAdapter adapter) {
        this.cloudAdapter = adapter;
    }

    /**
     * Only swaps the reference. It does not reset the isSelect flags of items or refresh any rows.
     */
    public void resetSelectDataList(List<LocalResourceData> selectDataList) {
        this.selectedList = selectDataList;
    }

    @Override
    public SelectImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_pick_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectImageViewHolder holder, int position) {
        LocalResourceData itemData = mData.get(position);
        // While the width is still unknown, post defers the work until the row has been laid out.
        // The row's real width is then stored, so later binds use it directly.
        if (itemWidth == 0) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    itemWidth = holder.itemView.getWidth();
                    setItemData(itemData, holder);
                }
            });
        } else {
            setItemData(itemData, holder);
        }
        // The prefetch fires only when the sixth row from the end is bound. For example, with 30
        // items it fires at position 24, and it fires again each time that row is rebound. Lists
        // with fewer than six items never trigger it.
        if (loadMoreListener != null && position == mData.size() - 6) {
            loadMoreListener.onPreLoadMore();
        }
    }

    /**
     * Draws one row in the style of the current select type. The row height is set to itemWidth,
     * which makes the row square. The cast assumes the parent is a RecyclerView.
     */
    private void setItemData(LocalResourceData itemData, SelectImageViewHolder holder) {
        holder.iv_select_image_item.setBackgroundResource(R.drawable.bitmap_video_play_logo);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.height = itemWidth;
        holder.itemView.setLayoutParams(lp);
        // In video mode the thumbnail is decoded from the local file. The formatted duration is
        // shown in the row and also cached back on the item.
        if (mSelectType == 2) {
            GlideUtil.contextLoad(mContext, Uri.fromFile(new File(itemData.getUrl()))).asBitmap().into(holder.iv_select_image_item);
            holder.tv_video_duration.setVisibility(View.VISIBLE);
            String durationTime = setVideoDuration(itemData.getDuration(), holder.tv_video_duration);
            itemData.setShowDuration(durationTime);
            holder.tv_select.setVisibility(View.VISIBLE);
            holder.view_select.setVisibility(View.VISIBLE);
            if (itemData.isSelect()) {
                holder.tv_select.setBackgroundResource(R.drawable.icon_item_selected);
                holder.tv_select.setText("");
                holder.iv_image_bg.setVisibility(View.VISIBLE);
            } else {
                holder.tv_select.setText("");
                holder.tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
                holder.iv_image_bg.setVisibility(View.GONE);
            }
        } else {
            GlideUtil.loadSizeImage(mContext, itemData.getUrl(), holder.iv_select_image_item, itemWidth, itemWidth);
            holder.tv_video_duration.setVisibility(View.GONE);
            // In multi-image mode the badge shows the item's 1-based pick order. The other modes
            // show a check icon instead.
            if (mSelectType == 1) {
                holder.tv_select.setVisibility(View.VISIBLE);
                holder.view_select.setVisibility(View.VISIBLE);
                if (itemData.isSelect()) {
                    holder.tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_c);
                    holder.tv_select.setText(itemData.getSelectIndex() + "");
                    holder.iv_image_bg.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_select.setText("");
                    holder.tv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
                    holder.iv_image_bg.setVisibility(View.GONE);
                }
            } else {
                holder.tv_select.setVisibility(View.VISIBLE);
                holder.view_select.setVisibility(View.VISIBLE);
                if (itemData.isSelect()) {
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
    }

    /**
     * Writes the formatted duration into tv and also returns it. An empty or null duration gives
     * "00:00". For example, "95000" gives "01:35".
     */
    private String setVideoDuration(String duration, TextView tv) {
        String durationStr = "";
        if (!TextUtils.isEmpty(duration)) {
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // duration is read as milliseconds. A non-numeric string throws NumberFormatException.
            // The "mm" field wraps at one hour; it is formatted in UTC so the device time zone
            // does not shift the minutes.
            durationStr = format.format(new Date(new Long(duration)));
        } else {
            durationStr = "00:00";
        }
        tv.setText(durationStr);
        return durationStr;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * isClean=true replaces the list, false appends to it. Positions are set to each item's index
     * in the whole list, so notifyItemChanged(getPosition()) refreshes the matching row.
     */
    public void refreshData(List<LocalResourceData> imageList, boolean isClean) {
        // Positions are assigned only to the items being added. The existing items keep theirs,
        // which stay valid because appending never shifts earlier rows.
        if (isClean) {
            mData.clear();
        }
        mData.addAll(imageList);
        for (int i = 0; i < imageList.size(); i++) {
            LocalResourceData data = imageList.get(i);
            // For example, if the list held 20 items and 10 are appended, the size is 30, so the
            // new items get 30 - 10 + i, that is 20 to 29.
            data.setPosition(mData.size() - imageList.size() + i);
        }
        notifyDataSetChanged();
    }

    /**
     * Handles taps on the thumbnail and taps on the selection overlay separately.
     */
    class SelectImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_select_image_item)
        ImageView iv_select_image_item;
        @BindView(R.id.iv_image_bg)
        ImageView iv_image_bg;
        @BindView(R.id.tv_select)
        TextView tv_select;
        @BindView(R.id.view_select)
        View view_select;
        @BindView(R.id.tv_video_duration)
        TextView tv_video_duration;


        public SelectImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_select_image_item.setOnClickListener(this);
            view_select.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A negative position means the row no longer maps to an item, for example while it is
            // being removed, so the tap is ignored.
            if (position < 0) {
                return;
            }
            LocalResourceData itemData = mData.get(position);
            if (v.getId() == R.id.view_select) {
                // Type 0 toggles the tapped item. Selecting it first clears every earlier pick and
                // refreshes those rows, so at most one item stays picked. Unselecting it empties
                // the list.
                if (mSelectType == 0) {
                    itemData.setSelect(!itemData.isSelect());
                    if (itemData.isSelect()) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            LocalResourceData data = selectedList.get(i);
                            data.setSelect(false);
                            notifyItemChanged(data.getPosition());
                        }
                        selectedList.clear();
                        selectedList.add(itemData);
                    } else {
                        for (int i = 0; i < selectedList.size(); i++) {
                            LocalResourceData data = selectedList.get(i);
                            data.setSelect(false);
                            notifyItemChanged(data.getPosition());
                        }
                        selectedList.clear();
                    }
                    notifyItemChanged(position);
                } else if (mSelectType == 1) {
                    // A tenth pick is refused through showLimitView. The method returns before
                    // onSelectLocalResource is called. Items that are already picked can still be
                    // unselected at the limit.
                    if (!itemData.isSelect() && selectedList.size() >= 9) {
                        //弹出图片超量土司
                        if (onSelectLocalResourceListener != null) {
                            onSelectLocalResourceListener.showLimitView();
                        }
                        return;
                    }
                    itemData.setSelect(!itemData.isSelect());
                    if (itemData.isSelect()) {
                        selectedList.add(itemData);
                        //计算选择的索引
                        itemData.setSelectIndex(selectedList.size());
                    } else {
                        //将已选中的那一个移除集合
                        if (selectedList.contains(itemData)) {
                            selectedList.remove(itemData);
                        }
                        //将选中的集合中的索引重查排序
                        for (int i = 0; i < selectedList.size(); i++) {
                            LocalResourceData data = selectedList.get(i);
                            data.setSelectIndex(i + 1);
                            notifyItemChanged(data.getPosition());
                        }
                    }
                    notifyItemChanged(position);
                } else {//只能选择视频
                    // The flag is flipped before the duration check. On failure it is reset to
                    // false and the method returns, so the listener never receives a pick that is
                    // out of range.
                    itemData.setSelect(!itemData.isSelect());
                    if (itemData.isSelect()) {
                        boolean limit = checkDurationIsInLimit(itemData);
                        if (!limit) {
                            itemData.setSelect(false);
                            if (onSelectLocalResourceListener != null) {
                                onSelectLocalResourceListener.onDurationBeyondLimit();
                            }
                            return;
                        }
                        // notifyListener is false here because the shared call below already
                        // reports the new selection, so the listener is called only once.
                        onVideoSelected(itemData, position, false);
                    } else {
                        selectedList.clear();
                        notifyItemChanged(position);
                    }
                }
                // Reached by every overlay tap that did not return early. It passes the shared
                // list itself, not a copy.
                if (onSelectLocalResourceListener != null) {
                    onSelectLocalResourceListener.onSelectLocalResource(selectedList);
                }
            } else if (v.getId() == R.id.iv_select_image_item) {
                // In type 0, a thumbnail tap always selects the tapped item instead of toggling
                // it. In the other types the tap opens the item's detail view.
                if (mSelectType == 0) {
                    //自动选中当前点击的item
                    for (int i = 0; i < selectedList.size(); i++) {
                        LocalResourceData data = selectedList.get(i);
                        data.setSelect(false);
                        notifyItemChanged(data.getPosition());
                    }
                    selectedList.clear();
                    itemData.setSelect(true);
                    selectedList.add(itemData);
                    notifyItemChanged(position);
                    if (onSelectLocalResourceListener != null) {
                        onSelectLocalResourceListener.onSelectLocalResource(selectedList);
                    }
                } else {
                    if (onSelectLocalResourceListener != null) {
                        onSelectLocalResourceListener.onSkipLocalResourceDetail(itemData);
                    }
                }
            }
        }
    }

    /**
     * Cloud durations are parsed as decimal seconds and converted to milliseconds. Local durations
     * are read as whole milliseconds, with empty treated as 0. Both bounds are excluded: cloud
     * "15.0" gives 15000 and fails, "20.5" gives 20500 and passes, and local "180000" fails. Text
     * that is not a number throws NumberFormatException.
     */
    private boolean checkDurationIsInLimit(LocalResourceData data) {
        boolean isLimit;
        String durationStr = data.getDuration();
        long duration;
        if (data.isCloudVideo()) {
            double d = Double.parseDouble(durationStr);
            duration = (long) (d * 1000);
        } else {
            duration = TextUtils.isEmpty(durationStr) ? 0 : Long.parseLong(durationStr);
        }
        if (duration > 15 * 1000 && duration < 3 * 60 * 1000) {
            isLimit = true;
        } else {
            isLimit = false;
        }
        return isLimit;
    }

    /**
     * Clears the flags of all picks and reports the empty list to the listener. Only the row at
     * the given position is refreshed here.
     */
    public void onVideoUnSelected(int position) {
        for (LocalResourceData data : selectedList) {
            data.setSelect(false);
        }
        selectedList.clear();
        if (onSelectLocalResourceListener != null) {
            onSelectLocalResourceListener.onSelectLocalResource(selectedList);
        }
        notifyItemChanged(position);
    }

    /**
     * Replaces any earlier pick with data. Each old pick is refreshed in the adapter that shows
     * it, chosen by isCloudVideo and using its stored position. Flags are cleared and rows
     * notified before the list is emptied, because the loop reads the old entries.
     */
    public void onVideoSelected(LocalResourceData data, int position, boolean notifyListener) {
        for (LocalResourceData selectedData : selectedList) {
            selectedData.setSelect(false);
            int itemPosition = selectedData.getPosition();
            if (selectedData.isCloudVideo()) {
                cloudAdapter.notifyItemChanged(itemPosition);
            } else {
                notifyItemChanged(itemPosition);
            }
        }
        data.setSelect(true);
        selectedList.clear();
        selectedList.add(data);
        notifyItemChanged(position);
        if (notifyListener) {
            if (onSelectLocalResourceListener != null) {
                onSelectLocalResourceListener.onSelectLocalResource(selectedList);
            }
        }
    }

    /**
     * Returns the live backing list. Changes made through it trigger no RecyclerView
     * notifications.
     */
    public List<LocalResourceData> getList() {
        return mData;
    }

    /**
     * Callbacks from the grid to its host. onSelectLocalResource receives the caller's shared
     * selectedList.
     */
    public interface OnSelectLocalResourceListener {
        //选中资源回调
        void onSelectLocalResource(List<LocalResourceData> selectedList);

        //跳转视频或图片资源详情回调
        void onSkipLocalResourceDetail(LocalResourceData data);

        //图片超量回调
        void showLimitView();

        //选择的视频不符合时长限制
        void onDurationBeyondLimit();

        //下载所选的云端视频
        void onDownloadVideo(LocalResourceData data, int position);
    }


}
