/*
 * Lets the user browse the device's images grouped by folder and pick either one image (selectType
 * 0) or several (any other type, shown in a bottom strip), then returns the choice to the caller
 * as a result Intent. The presenter loads the folders asynchronously and hands them to
 * getLocalImageListSuccess. That method builds parentList, which holds folder summaries plus an
 * "all images" entry at index 0, and childList, which holds the image lists. OnClickItem reads
 * both lists by the same menu position to swap the grid's data. selectedList is kept current by
 * the grid adapter's callback, the strip's delete button and the LiveDataBus "handleSelectImage"
 * event. In single-pick mode, a pick either returns its path at once or goes through
 * AvaCropActivity when isCrop is set.
 */
package com.renrovan.topgamers.post.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISelectImageContract;
import com.renrovan.topgamers.VideoEditTerritory.model.SelectImageModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.SelectImagePresenter;
import com.renrovan.topgamers.activity.AvaCropActivity;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.livedatabus.HandleSelectImageEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.post.view.adapter.ImageItemListAdapter;
import com.renrovan.topgamers.post.view.adapter.PickImageAdapter;
import com.renrovan.topgamers.post.view.adapter.SelectedImageAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Serves as the presenter's view and as the listener for the folder menu, the clicks and the
 * selected strip. selectType and isCrop come from the launching Intent and fix the mode for the
 * whole session.
 */
public class PickImageActivity extends BaseActivity<SelectImagePresenter, SelectImageModel> implements ISelectImageContract.View, ImageItemListAdapter.OnItemClickListener, View.OnClickListener, SelectedImageAdapter.onClickItemListener {

    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.rlv_local_image)
    RecyclerView rlv_local_image;
    @BindView(R.id.tv_item_title)
    TextView tv_item_title;
    @BindView(R.id.title_bar_select_image)
    View title_bar_select_image;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.cl_bottom_menu)
    View cl_bottom_menu;
    @BindView(R.id.tv_select_count)
    TextView tv_select_count;
    @BindView(R.id.tv_select_ok)
    TextView tv_select_ok;
    @BindView(R.id.rl_select_image)
    RecyclerView rl_select_image;
    @BindView(R.id.rl_menu)
    RecyclerView rl_menu;
    private PickImageAdapter mAdapter;
    private ImageItemListAdapter imageItemListAdapter;
    private SelectedImageAdapter selectedImageAdapter;
    /**
     * 0 means single pick. The value 1 also sets isGif, which is passed to the presenter's image
     * query. The value is handed to all three adapters.
     */
    private int selectType;
    private boolean isGif;
    private boolean isCrop;
    private static final int CROP_REQUEST_CODE = 0;
    /**
     * Folder summaries shown in rl_menu. Index 0 is the combined entry added in
     * getLocalImageListSuccess.
     */
    private List<LocalResourceData> parentList = new ArrayList<>();
    /**
     * Image lists from the presenter. After loading, index 0 is the combined list of every image.
     */
    private List<List<LocalResourceData>> childList = new ArrayList<>();
    /**
     * Scratch list, cleared and refilled on each confirm.
     */
    private List<String> selectPathList = new ArrayList<>();
    /**
     * Current picks in order. Each item's selectIndex is its 1-based position here and is
     * renumbered after removals.
     */
    private List<LocalResourceData> selectedList = new ArrayList<>();
    private View popwindView;
    /**
     * Menu position of the folder the grid shows. It starts at 0, the combined entry.
     */
    private int curPosition = 0;
    /**
     * Set on the first pause, so onResume reports only later returns to the page and not the first
     * display.
     */
    private boolean isBack;
    private CustomLinearLayoutManager layoutManager;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_image;
    }

    @Override
    public void initView() {
        // A second argument of 0 marks the first load, while onResume sends 1 once the page has
        // been paused.
        StatisticsManager.getInstance().onPageLoaded("添加图片", 0);
        img_top_back.setImageResource(R.drawable.icon_cancel);
        // A missing extra defaults to 0, which is single-pick mode.
        selectType = getIntent().getIntExtra("selectType", 0);
        if (selectType == 1) {
            isGif = true;
        } else {
            isGif = false;
        }
        isCrop = getIntent().getBooleanExtra("isCrop", false);
        initRecyclerView();

        // Registered after initRecyclerView because the observer reads mAdapter.
        rigistLiveDataBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("添加图片", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    private void initRecyclerView() {
        rlv_local_image.setLayoutManager(new CustomGridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        // Cell width for the 3-column grid is (screen width - 9dp) / 3 with integer division. For
        // example, 1080 px and 9dp = 27 px give (1080 - 27) / 3 = 351 px.
        mAdapter = new PickImageAdapter(this, selectType, (ScreenUtils.getScreensWidth(this) - AutoSizeUtils.dp2px(this, 9)) / 3);
        ((SimpleItemAnimator) rlv_local_image.getItemAnimator()).setSupportsChangeAnimations(false);
        rlv_local_image.setAdapter(mAdapter);

        // Kept in a field because refreshBottomView scrolls the strip through it.
        layoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rl_select_image.setLayoutManager(layoutManager);
        selectedImageAdapter = new SelectedImageAdapter(this, selectType);
        selectedImageAdapter.setOnClickItemListener(this);
        ((SimpleItemAnimator) rl_select_image.getItemAnimator()).setSupportsChangeAnimations(false);
        rl_select_image.setAdapter(selectedImageAdapter);


        rl_menu.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        imageItemListAdapter = new ImageItemListAdapter(this, selectType);
        imageItemListAdapter.setOnItemClickListener(this);
        rl_menu.setAdapter(imageItemListAdapter);
    }

    @Override
    public void initData() {
        // Loading is dismissed in getLocalImageListSuccess, and the grid stays empty until then.
        showLoading();
        mPresenter.getLocalImageList(isGif);
    }

    @Override
    protected void initListener() {
        tv_select_ok.setOnClickListener(this);
        tv_item_title.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        rl_menu.setOnClickListener(this);
        mAdapter.setOnSelectImageListener(new PickImageAdapter.OnSelectImageListener() {
            @Override
            public void onSelectImage(List<LocalResourceData> imagePathList) {
                // selectedList now refers to the list the adapter passed in.
                selectedList = imagePathList;
                // Single-pick mode finishes on the first pick, using index 0. Multi mode only
                // updates the bottom strip.
                if (selectType == 0) {
                    if (isCrop) {//裁剪头像
                        Intent intent = new Intent(mContext, AvaCropActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("intent_select_image_path", imagePathList.get(0).getUrl());
                        // The result comes back in onActivityResult, which closes this screen only
                        // on RESULT_OK.
                        startActivityForResult(intent, CROP_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("intent_select_image_path", imagePathList.get(0).getUrl());
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                } else {
                    refreshBottomView();
                }
            }

            @Override
            public void showLimitView() {
                // Shown when the adapter reports it refused a pick. The message states the 9-image
                // limit.
                UiLibDialog uiLibDialog = new UiLibDialog.Builder(mContext, 0)
                        .setTitle("")
                        .setMessage("最多只能选择9张图片")
                        .setRightButton("知道了")
                        .setRightButtonTextColor(R.color.challenge_color)
                        .setRightButtonTextSize(14)
                        .create();
                uiLibDialog.show();
            }

            @Override
            public void onSkipImageDetail(LocalResourceData item) {
                // false makes the preview run over the grid's current list rather than the picks.
                skipImageDetail(item, false);
            }
        });
    }

    /**
     * Syncs the count label, the strip and the grid's bottom margin with selectedList. With picks,
     * the margin equals the bottom menu's current height so the menu does not cover the last row.
     * With none, the menu is hidden and the margin goes back to 0.
     */
    private void refreshBottomView() {
        tv_select_count.setText(String.valueOf(selectedList.size()));
        if (selectedList.size() > 0) {
            cl_bottom_menu.setVisibility(View.VISIBLE);
            selectedImageAdapter.refreshData(selectedList);

            // Brings the newest pick, which is last in the list, to the strip's start edge.
            rl_select_image.scrollToPosition(selectedList.size() - 1);
            layoutManager.scrollToPositionWithOffset(selectedList.size() - 1, 0);

            int h = cl_bottom_menu.getHeight();
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rlv_local_image.getLayoutParams();
            lp.setMargins(0, 0, 0, h);
            rlv_local_image.setLayoutParams(lp);
        } else {
            cl_bottom_menu.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) rlv_local_image.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            rlv_local_image.setLayoutParams(lp);
        }
    }

    private void rigistLiveDataBus() {
        // The observer is tied to this activity's lifecycle. For each event item, grid items in
        // the current folder with an equal URL are marked selected and moved to the end of
        // selectedList, or unselected and removed. The picks are then renumbered 1..n and
        // everything is redrawn.
        LiveDataBus.get().with("handleSelectImage", HandleSelectImageEvent.class).observe(this, new Observer<HandleSelectImageEvent>() {
            @Override
            public void onChanged(HandleSelectImageEvent event) {
                List<LocalResourceData> list = event.getData();
                List<LocalResourceData> localImagePathList = mAdapter.getList();
                for (LocalResourceData itemBean : list) {
                    if (itemBean.isSelect()) {  //在相册也要选中
                        if (localImagePathList.size() > 0) {
                            for (LocalResourceData choiceImageSingleBean : localImagePathList) {
                                if (choiceImageSingleBean.getUrl().equals(itemBean.getUrl())) {
                                    // Removing first stops a re-selected item from appearing twice
                                    // and places it last.
                                    if (selectedList.contains(choiceImageSingleBean)) {
                                        selectedList.remove(choiceImageSingleBean);
                                    }
                                    choiceImageSingleBean.setSelect(true);
                                    selectedList.add(choiceImageSingleBean);
                                }
                            }
                        }
                    } else {
                        if (localImagePathList.size() > 0) {
                            for (LocalResourceData choiceImageSingleBean : localImagePathList) {
                                if (choiceImageSingleBean.getUrl().equals(itemBean.getUrl())) {  //在相册也要取消选中
                                    choiceImageSingleBean.setSelect(false);
                                    selectedList.remove(choiceImageSingleBean);
                                }
                            }
                        }
                    }
                }
                // Renumbers by list order. For example, picks A, B, C with B removed become A = 1,
                // C = 2.
                for (int i = 0; i < selectedList.size(); i++) {
                    selectedList.get(i).setSelectIndex(i + 1);
                }
                refreshBottomView();
                mAdapter.resetSelectDataList(selectedList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Only the crop request with RESULT_OK closes the picker. A cancelled crop leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CROP_REQUEST_CODE) {
                // This result carries no extras, so the caller receives only RESULT_OK.
                setResult(RESULT_OK);
                onBackPressed();
            }
        }
    }

    @Override
    public void onClickFinish(View view) {
        onBackPressed();
    }

    /**
     * Each non-empty folder adds a summary to parentList. Its cover is the folder's first image,
     * its name is the parent directory's last path segment, and its count is the folder size.
     * Empty folders add no summary.
     */
    @Override
    public void getLocalImageListSuccess(List<List<LocalResourceData>> list) {
        dismissLoading();
        // childList refers to the presenter's list itself, so the insert at index 0 below also
        // appears in childList.
        childList = list;
        List<LocalResourceData> currentList = new ArrayList<>();
        parentList.clear();
        for (List<LocalResourceData> itemBean : list) {
            currentList.addAll(itemBean);
            if (itemBean.size() > 0) {
                LocalResourceData singleBean = new LocalResourceData();
                singleBean.setUrl(itemBean.get(0).getUrl());
                File path = new File(singleBean.getUrl());
                String parentPath = path.getParent();
                String name = null;
                // For example, "/sdcard/DCIM/Camera/a.jpg" gives "Camera". A file with no parent
                // yields a null parentPath, the exception is caught, and the name falls back
                // below.
                try {
                    name = parentPath.substring(parentPath.lastIndexOf("/") + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (StringUtil.isEmpt(name)) {
                    name = "图片";
                }
                singleBean.setName(name);
                singleBean.setCount(itemBean.size());
                parentList.add(singleBean);
            }
        }
        // Index 0 becomes every image in folder order, matching the summary inserted at parentList
        // index 0.
        list.add(0, currentList);
        LocalResourceData singleBean = new LocalResourceData();
        singleBean.setName("最近项目");
        // The URL is left unset if no images were found, because currentList is then empty.
        if (!currentList.isEmpty()) {
            singleBean.setUrl(currentList.get(0).getUrl());
        }
        singleBean.setCount(currentList.size());
        parentList.add(0, singleBean);
        if (mAdapter != null) {
            // Shows the combined list, which matches the initial curPosition of 0.
            mAdapter.refreshData(childList.get(0));
        }
        if (imageItemListAdapter != null) {
            imageItemListAdapter.refreshData(parentList);
        }
    }

    /**
     * Toggles the folder menu. setFillAfter keeps the arrow at its rotated angle after the
     * animation ends.
     */
    private void showItemListView() {
        if (rl_menu.getVisibility() == View.GONE) {
            rl_menu.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_arrow_rotate);
            animation.setFillAfter(true);
            iv_arrow.startAnimation(animation);
        } else {
            rl_menu.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_arrow_rotate_reverse);
            animation.setFillAfter(true);
            iv_arrow.startAnimation(animation);
        }
    }

    @Override
    public void OnClickItem(int position) {
        rl_menu.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_arrow_rotate_reverse);
        animation.setFillAfter(true);
        iv_arrow.startAnimation(animation);
        // Choosing the current folder again only closes the menu, and the grid keeps its contents.
        if (curPosition != position) {
            curPosition = position;
            LocalResourceData choiceImageSingleBean = parentList.get(position);
            tv_item_title.setText(choiceImageSingleBean.getName());
            List<LocalResourceData> listCurrent = childList.get(position);
            if (mAdapter != null) {
                mAdapter.refreshData(listCurrent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_item_title:
            case R.id.iv_arrow:
                showItemListView();
                break;
            case R.id.rl_menu:
                rl_menu.setVisibility(View.GONE);
                break;
            case R.id.tv_select_ok:
                // Collects the paths in pick order. The list is put as Serializable, which
                // ArrayList satisfies.
                selectPathList.clear();
                for (LocalResourceData choiceImageSingleBean : selectedList) {
                    selectPathList.add(choiceImageSingleBean.getUrl());
                }
                Intent intent = new Intent();
                intent.putExtra("intent_multi_select_image_path", (Serializable) selectPathList);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    /**
     * Tapping the thumbnail previews the picks. The delete icon unselects the item, redraws its
     * grid cell by its stored position, removes it, then renumbers and redraws the remaining
     * picks.
     */
    @Override
    public void onClickSelectedItem(View view, int position) {
        LocalResourceData choiceImageSingleBean = selectedList.get(position);
        if (view.getId() == R.id.iv_image) {
            skipImageDetail(choiceImageSingleBean, true);
        } else if (view.getId() == R.id.iv_delete) {
            choiceImageSingleBean.setSelect(false);
            mAdapter.notifyItemChanged(choiceImageSingleBean.getPosition());
            selectedList.remove(position);
            selectedImageAdapter.refreshData(selectedList);

            tv_select_count.setText(String.valueOf(selectedList.size()));
            for (int i = 0; i < selectedList.size(); i++) {
                selectedList.get(i).setSelectIndex(i + 1);
                mAdapter.notifyItemChanged(selectedList.get(i).getPosition());
            }
            refreshBottomView();
        }
    }

    private void skipImageDetail(LocalResourceData singleBean, boolean isSelected) {
        // Returns without opening anything when Utils.isFastClick(500L) is true.
        if (Utils.isFastClick(500L)) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        if (!isSelected) {
            if (mAdapter.getList().isEmpty()) {
                return;
            }
            // The list to preview is passed as JSON under "imageJson" in VideoPlayListInfo, not in
            // the Intent. Only the start index and the pick count go in the extras.
            VideoPlayListInfo.getInstance().saveData("imageJson", new Gson().toJson(mAdapter.getList()));
            int curPosition = mAdapter.getList().indexOf(singleBean);
            intent.putExtra("curPosition", curPosition);
        } else {
            if (selectedList.isEmpty()) {
                return;
            }
            VideoPlayListInfo.getInstance().saveData("imageJson", new Gson().toJson(selectedList));
            int curPosition = selectedList.indexOf(singleBean);
            intent.putExtra("curPosition", curPosition);
        }
        intent.putExtra("selectSize", selectedList.size());
        startActivity(intent);
    }
}
