/*
 * Lists local media on two levels: first one cell per folder group, then, after a tap, the items
 * of the chosen group. mShowLevel and mSecondListPosition are shared by binding, item counting and
 * click handling. Each level switch sets them, redraws the whole list and then tells the change
 * listener. A tap at level two may toggle an item's selected flag and passes the item's url to the
 * select listener. back2LevelOneMenu returns to the folder list. refreshData must be called before
 * the list is shown.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.io.File;
import java.util.List;

public class SelectPictureAdapter extends RecyclerView.Adapter<SelectPictureAdapter.SelectImageViewHolder> {

    /**
     * These are the values of mShowLevel. The field starts at 0, so a new adapter shows the folder
     * level.
     */
    public static final int LEVEL_ONE = 0;
    public static final int LEVEL_TWO = 1;
    private Context mContext;
    private List<List<LocalResourceData>> mData;
    private OnSelectImageListener onSelectImageListener;
    private OnChangeLevelListListener onChangeLevelListListener;
    private int mShowLevel;
    /**
     * Index into mData of the group shown at level two. It is read only while mShowLevel is
     * LEVEL_TWO.
     */
    private int mSecondListPosition;
    // 0 picks a single image; other values let items be toggled as selected
    private int mSelectType;

    public SelectPictureAdapter(Context mContext, int selectType) {
        this.mContext = mContext;
        this.mSelectType = selectType;
    }

    public void setOnChangeLevelListListener(OnChangeLevelListListener listener) {
        this.onChangeLevelListListener = listener;
    }

    public void setOnSelectImageListener(OnSelectImageListener listener) {
        this.onSelectImageListener = listener;
    }

    @Override
    public SelectImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SelectImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_select_picture_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SelectImageViewHolder viewHolder, int i) {
        if (mShowLevel == LEVEL_ONE) {
            viewHolder.iv_select.setVisibility(View.GONE);
            // Each outer entry is one folder group. Its first item gives the cover image and the
            // folder name, and its size gives the count.
            List<LocalResourceData> localResourceDataList = mData.get(i);
            if (localResourceDataList != null && !localResourceDataList.isEmpty()) {
                Glide.with(mContext).load(localResourceDataList.get(0).getUrl()).override(300, 300).into(viewHolder.iv_select_image_item);
                String allImagePathFile = new File(localResourceDataList.get(0).getUrl()).getParent();
                viewHolder.tv_select_image_item.setVisibility(View.VISIBLE);
                String folderName = null;
                try {
                    // Takes the last segment of the parent directory. For
                    // /sdcard/DCIM/Camera/a.jpg the parent is /sdcard/DCIM/Camera and the name is
                    // Camera. A url with no parent makes getParent return null; the call then
                    // throws and the name stays null.
                    folderName = allImagePathFile.substring(allImagePathFile.lastIndexOf("/") + 1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If StringUtil.isEmpt reports the name empty, a fixed label is used instead. For
                // example, 12 items in Camera read Camera (12).
                String text = String.format("%1$s (%2$s)", StringUtil.isEmpt(folderName) ? "图片" : folderName, String.valueOf(localResourceDataList.size()));
                viewHolder.tv_select_image_item.setText(text);
            }
        } else if (mShowLevel == LEVEL_TWO) {

            List<LocalResourceData> localResourceDataList = mData.get(mSecondListPosition);
            if (localResourceDataList != null && !localResourceDataList.isEmpty()) {
                Glide.with(mContext).load(localResourceDataList.get(i).getUrl()).override(300, 300).into(viewHolder.iv_select_image_item);
                viewHolder.tv_select_image_item.setVisibility(View.GONE);
            }

            // The selection marker shows only for type 1. It is drawn as a checked icon or an
            // empty oval, depending on the item's selected flag.
            if (mSelectType == 1) {
                viewHolder.iv_select.setVisibility(View.VISIBLE);
                if (localResourceDataList.get(i).isSelect()) {
                    viewHolder.iv_select.setBackgroundResource(R.drawable.icon_item_selected);
                } else {
                    viewHolder.iv_select.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
                }
            } else {
                viewHolder.iv_select.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mShowLevel == LEVEL_ONE) {
            return mData == null ? 0 : mData.size();
        } else if (mShowLevel == LEVEL_TWO) {
            // At level two the row count is the size of the chosen group, not the number of
            // groups.
            return mData.get(mSecondListPosition) == null ? 0 : mData.get(mSecondListPosition).size();
        } else {
            return 0;
        }
    }

    class SelectImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_select_image_item)
        ImageView iv_select_image_item;
        @BindView(R.id.tv_select_image_item)
        TextView tv_select_image_item;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public SelectImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the image view listens for taps, so taps elsewhere in the row do nothing.
            iv_select_image_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            if (index < 0) {
                return;
            }
            if (mShowLevel == LEVEL_ONE) {
                if (index < mData.size()) {
                    showLevelTwoList(index);
                }

            } else if (mShowLevel == LEVEL_TWO) {

                if (index < mData.get(mSecondListPosition).size()) {
                    // Any non-zero type toggles the flag and redraws all rows so the marker
                    // updates. Type 0 leaves the flags alone and only reports the url.
                    if (mSelectType != 0) {
                        LocalResourceData resourceData = mData.get(mSecondListPosition).get(index);
                        resourceData.setSelect(!resourceData.isSelect());
                        notifyDataSetChanged();
                    }
                    if (onSelectImageListener != null) {
                        onSelectImageListener.onSelectImage(mData.get(mSecondListPosition).get(index).getUrl());
                    }
                }

            }
        }
    }

    public void refreshData(List<List<LocalResourceData>> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns true only when it moved from level two back to the folder list, so a caller can
     * consume a back action. At level one it changes nothing and returns false.
     */
    public boolean back2LevelOneMenu() {
        if (mShowLevel == LEVEL_TWO) {
            showLevenOneList();
            return true;
        }
        return false;
    }

    private void showLevelTwoList(int index) {
        mShowLevel = LEVEL_TWO;
        mSecondListPosition = index;
        String folderName = null;
        try {
            // The folder name for the listener is found the same way as the level-one caption. An
            // empty group or a missing parent throws, is caught, and leaves the name null.
            String allImagePathFile = new File(mData.get(mSecondListPosition).get(0).getUrl()).getParent();
            folderName = allImagePathFile.substring(allImagePathFile.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
        if (onChangeLevelListListener != null) {
            onChangeLevelListListener.onChangeLevel(mShowLevel, folderName);
        }
    }

    private void showLevenOneList() {
        mShowLevel = LEVEL_ONE;
        notifyDataSetChanged();
        if (onChangeLevelListListener != null) {
            // Returning to the group list always passes null as the folder name.
            onChangeLevelListListener.onChangeLevel(mShowLevel, null);
        }
    }

    public interface OnChangeLevelListListener {
        void onChangeLevel(int level, String folderName);
    }

    public interface OnSelectImageListener {
        void onSelectImage(String url);
    }
}
