/*
 * Lets the user pick local images in one of two modes. In single mode one image is returned at
 * once or is first passed to a crop screen. In multi mode up to 50 images are collected and
 * returned as a list. The intent extras "selectType" and "isCrop", read in initView, choose the
 * mode. initData asks the presenter for grouped local resources, which arrive through
 * getLocalResourceListSuccess and go into the adapter. The adapter handles browsing and reports
 * taps, which the activity turns into results. initListener attaches listeners to the adapter that
 * initRecyclerView creates, so it only works after initView has run.
 */
package com.renrovan.topgamers.VideoEditTerritory.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.SelectImageAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISelectLocalResourceContract;
import com.renrovan.topgamers.VideoEditTerritory.model.SelectImageModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.SelectLocalResourcePresenter;
import com.renrovan.topgamers.activity.AvaCropActivity;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.titleBar.UiLibTitleBar;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName SelectImageActivity
 * @Description 选择图片
 */
public class SelectImageActivity extends BaseActivity<SelectLocalResourcePresenter, SelectImageModel> implements ISelectLocalResourceContract.View {

    /**
     * Gives the presenter this activity as its view together with mModel, so that its results come
     * back through the callbacks at the end of this class.
     */
    @Override
    public void initPresenter() {
        ((SelectLocalResourcePresenter) mPresenter).setVM(this, mModel);
    }

    @BindView(R.id.title_bar_select_image)
    UiLibTitleBar title_bar_select_image;
    @BindView(R.id.rlv_select_image)
    RecyclerView rlv_select_image;
    @BindView(R.id.iv_ok)
    ImageView iv_ok;
    private SelectImageAdapter mAdapter;
    /**
     * Request code for the crop screen, matched again in onActivityResult.
     */
    private static final int CROP_REQUEST_CODE = 0;
    /**
     * True exactly when selectType is 1; it is passed to the presenter along with selectType.
     */
    private boolean isGif;
    private int selectType; //0 选择单图， 1选择多图
    private boolean isCrop;//true 选择单图裁剪 false 不裁剪
    /**
     * Paths chosen in multi mode, in tap order. A second tap on a path removes it, so it never
     * holds duplicates, and it never grows past 50.
     */
    private List<String> selectPathList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_image;
    }

    @Override
    public void initView() {
        // When the extra is absent the default of 0 means single-image mode.
        selectType = getIntent().getIntExtra("selectType", 0);
        isGif = selectType == 1;
        isCrop = getIntent().getBooleanExtra("isCrop", false);
        initRecyclerView();
        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The cast works because the field is an ArrayList; the whole selection is sent
                // under one key.
                intent.putExtra("intent_multi_select_image_path", (Serializable) selectPathList);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    private void initRecyclerView() {
        // A horizontal grid with a span count of 3 lays items out in three rows and scrolls
        // sideways.
        rlv_select_image.setLayoutManager(new CustomGridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false));
        mAdapter = new SelectImageAdapter(this, selectType);
        rlv_select_image.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.getLocalResourceList(isGif, selectType);
    }

    @Override
    protected void initListener() {
        title_bar_select_image.setLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If back2LevelOneMenu returns true, the adapter has already stepped back a level,
                // and the screen stays open. Only otherwise is the screen closed.
                if (mAdapter != null && mAdapter.back2LevelOneMenu()) {
                    return;
                }
                onBackPressed();
            }
        });
        mAdapter.setOnChangeLevelListListener(new SelectImageAdapter.OnChangeLevelListListener() {
            @Override
            public void onChangeLevel(int level, String title) {
                // Level one shows a cancel icon and level two shows a back icon; any other level
                // leaves the icon unchanged.
                if (level == SelectImageAdapter.LEVEL_ONE) {
                    title_bar_select_image.setLeftDrawable(getResources().getDrawable(R.drawable.icon_cancel));
                } else if (level == SelectImageAdapter.LEVEL_TWO) {
                    title_bar_select_image.setLeftDrawable(getResources().getDrawable(R.drawable.common_back));
                }
                // A null or empty title falls back to the fixed album heading.
                if (StringUtil.isEmpt(title)) {
                    title_bar_select_image.setTitleText("本地相册");
                } else {
                    title_bar_select_image.setTitleText(title);
                }
            }
        });
        mAdapter.setOnSelectImageListener(new SelectImageAdapter.OnSelectImageListener() {
            @Override
            public void onSelectImage(String path) {
                // In single mode each tap ends the screen, either now or after the crop screen
                // returns OK.
                if (selectType == 0) {
                    if (isCrop) {
                        Intent intent = new Intent(mContext, AvaCropActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("intent_select_image_path", path);
                        startActivityForResult(intent, CROP_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("intent_select_image_path", path);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                } else {
                    // The cap only blocks adding a new path. With 50 selected, tapping a new path
                    // shows the toast and changes nothing, while tapping one of the 50 still
                    // removes it, leaving 49.
                    if (!selectPathList.contains(path) && selectPathList.size() >= 50) {
                        ToastUtils.showToast("超出最大限制");
                        return;
                    }
                    if (selectPathList.contains(path)) {
                        selectPathList.remove(path);
                    } else {
                        selectPathList.add(path);
                    }
                    // The OK button shows only while at least one path is selected.
                    if (selectPathList.size() > 0) {
                        iv_ok.setVisibility(View.VISIBLE);
                    } else {
                        iv_ok.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful crop the screen closes with RESULT_OK and no data intent, so the
        // caller gets no path extra from this step.
        if (resultCode == RESULT_OK && requestCode == CROP_REQUEST_CODE) {
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void getLocalResourceListSuccess(List<List<LocalResourceData>> data) {
        // Results that arrive after mAdapter is gone are dropped.
        if (mAdapter != null) {
            mAdapter.refreshData(data);
        }
    }

    /**
     * The cloud-space callbacks belong to the shared contract and do nothing on this screen.
     */
    @Override
    public void getCloudSpaceListSuccess(List<LocalResourceData> data, boolean isLoadMore) {
    }

    @Override
    public void getCloudSpaceListFailed(String msg) {
    }
}
