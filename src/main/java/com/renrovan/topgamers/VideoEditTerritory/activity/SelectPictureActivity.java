/*
 * Lets the user pick local pictures from a three-column grid that the presenter fills, where
 * selectType 1 asks for GIFs and 0 means single pick. A single pick either returns its path at
 * once or first opens the crop screen when isCrop is set. Any other selectType toggles paths into
 * a list of up to 50, and the confirm button returns that list. initView must run before
 * initListener, because it creates mAdapter, which initListener dereferences.
 */
package com.renrovan.topgamers.VideoEditTerritory.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISelectImageContract;
import com.renrovan.topgamers.VideoEditTerritory.model.SelectImageModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.SelectImagePresenter;
import com.renrovan.topgamers.activity.AvaCropActivity;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.post.view.adapter.SelectPictureAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPictureActivity extends BaseActivity<SelectImagePresenter, SelectImageModel> implements ISelectImageContract.View {

    /**
     * Tells the crop screen's result apart in onActivityResult.
     */
    private static final int CROP_REQUEST_CODE = 0x00;

    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.rlv_select_image)
    RecyclerView rlv_select_image;
    @BindView(R.id.iv_ok)
    ImageView iv_ok;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    private SelectPictureAdapter mAdapter;

    /**
     * True only when selectType is 1, and passed to the presenter's load call.
     */
    private boolean isGif;
    private boolean isCrop;
    /**
     * Defaults to 0 (single pick) when the caller sends no extra; every other value means
     * multi-select.
     */
    private int selectType;
    /**
     * Paths in the order they were tapped, used only in multi-select mode and capped at 50 by the
     * select listener.
     */
    private List<String> selectPathList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_picture;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tv_top_title.setText("本地相册");
        selectType = getIntent().getIntExtra("selectType", 0);
        isGif = selectType == 1;
        isCrop = getIntent().getBooleanExtra("isCrop", false);
        initRecyclerView();
        iv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // The caller reads the list under this key. An ArrayList is Serializable, so the
                // cast holds.
                returnIntent.putExtra("intent_multi_select_image_path", (Serializable) selectPathList);
                setResult(RESULT_OK, returnIntent);
                // Closes the screen right after the result is set, so the caller gets it at once.
                onBackPressed();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView(){
        rlv_select_image.setLayoutManager(new CustomGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SelectPictureAdapter(this, selectType);
        rlv_select_image.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.getLocalImageList(isGif);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnChangeLevelListListener(new SelectPictureAdapter.OnChangeLevelListListener() {
            @Override
            public void onChangeLevel(int level, String title) {
                // Level one shows a cancel icon and level two a back icon. An empty title falls
                // back to the default album heading.
                if (level == SelectPictureAdapter.LEVEL_ONE){
                    img_top_back.setImageResource(R.drawable.icon_cancel);
                }else if (level == SelectPictureAdapter.LEVEL_TWO){
                    img_top_back.setImageResource(R.drawable.common_back);
                }
                if(StringUtil.isEmpt(title)){
                    tv_top_title.setText("本地相册");
                }else{
                    tv_top_title.setText(title);
                }
            }
        });
        mAdapter.setOnSelectImageListener(new SelectPictureAdapter.OnSelectImageListener() {
            @Override
            public void onSelectImage(String selectPath) {
                // Single-pick mode finishes on the first tap; it never fills selectPathList.
                if (selectType == 0){
                    if (isCrop){
                        Intent intent = new Intent(mContext, AvaCropActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("intent_select_image_path", selectPath);
                        // The crop outcome comes back through onActivityResult, not here.
                        startActivityForResult(intent, CROP_REQUEST_CODE);
                    }else{
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("intent_select_image_path", selectPath);
                        setResult(RESULT_OK, returnIntent);
                        onBackPressed();
                    }
                }else{
                    // A tap on a path already chosen removes it, and the 50 limit blocks only
                    // adding. With 50 chosen, tapping a new path shows the toast and returns
                    // early, while tapping a chosen one still removes it.
                    if (selectPathList.contains(selectPath)){
                        selectPathList.remove(selectPath);
                    }else if (selectPathList.size() >= 50){
                        ToastUtils.showToast("超出最大限制");
                        return;
                    }else{
                        selectPathList.add(selectPath);
                    }
                    // The confirm button is visible only while at least one path is chosen.
                    if (selectPathList.size() > 0){
                        iv_ok.setVisibility(View.VISIBLE);
                    }else{
                        iv_ok.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop finishes this screen, and it returns RESULT_OK with no data
        // intent. A cancelled crop leaves the grid open.
        if (resultCode == RESULT_OK && requestCode == CROP_REQUEST_CODE){
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onClickFinish(View view) {
        // A true result means the adapter handled back by leaving its second level, so the
        // activity stays open.
        if (mAdapter != null && mAdapter.back2LevelOneMenu()){
            return;
        }else{
            onBackPressed();
        }
    }

    @Override
    public void getLocalImageListSuccess(List<List<LocalResourceData>> imageList) {
        // Results may arrive after the adapter is gone, so they are dropped when it is null.
        if (mAdapter != null){
            mAdapter.refreshData(imageList);
        }
    }
}
