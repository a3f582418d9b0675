/*
 * Lists one material category in the grid from the base class, asks the presenter for pages by
 * category id, and opens PreviewActivity when an item is clicked. When the preview returns
 * RESULT_OK with request code 10001, the chosen materials and their parent are copied into the
 * host activity's result and the activity is finished. An empty response swaps the grid for the
 * no-data view.
 */
package com.renrovan.topgamers.material.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.material.contract.IMaterialContract;
import com.renrovan.topgamers.material.model.MaterialModel;
import com.renrovan.topgamers.material.presenter.MaterialPresenter;
import com.renrovan.topgamers.material.view.adapter.AdapterMaterialRecycerView;
import com.renrovan.topgamers.videoplay.view.PreviewActivity;

import java.io.Serializable;
import java.util.List;

public class MaterialTypeFragment extends IMaterialFragment<MaterialPresenter, MaterialModel, AdapterMaterialRecycerView> implements IMaterialContract.View {


    /**
     * The Bundle becomes the arguments, so it must carry the id, music flag and selected count
     * that IMaterialFragment.initView reads.
     */
    public static IMaterialFragment newInstance(Bundle bundle) {
        MaterialTypeFragment fragment = new MaterialTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume redraws the whole list 200 ms later, and only if the adapter exists by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 200);
    }

    @Override
    protected void initAdapter() {
        // The adapter starts with no list; data arrives through refreshData.
        mAdapter = new AdapterMaterialRecycerView(mContext, null);
        mAdapter.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mContext, PreviewActivity.class);
                // Without list data the preview opens with no MaterialInfo extra; a position
                // outside the list opens nothing.
                if(mAdapter.getListData() != null && (position < 0 || position >= mAdapter.getListData().size())) {
                    return;
                }
                if(mAdapter.getListData() != null) {
                    intent.putExtra("MaterialInfo", (Serializable) mAdapter.getListData().get(position));
                }
                // The preview gets the music flag and selected count that this page read from its
                // arguments.
                intent.putExtra(INTENT_IS_CAN_MUSIC,isMixMusic);
                intent.putExtra(ADDED_MATERIAL_SIZE,addedCount);
                // 10001 is the request code that onActivityResult checks.
                startActivityForResult(intent, 10001);
            }
        });


    }

    @Override
    public void initPresenter() {
        // The presenter is not created here; this only binds this view and the model to
        // mPresenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initData() {
        // The no-argument load is always a refresh of this page's category.
        initData(true, id);
    }

    @Override
    public void initData(boolean isRefresh, long fatherId) {
        mPresenter.getListDataFromNet(isRefresh, fatherId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // Both extras are cast without checks and passed on unchanged.
            List<MaterialInfo> materialInfos = (List<MaterialInfo>) data.getSerializableExtra("MATERIAL_INFO");
            MaterialInfo materialParentInfo = (MaterialInfo) data.getSerializableExtra("MATERIAL_PARENT_INFO");

            Intent intent = new Intent();
            intent.putExtra("MATERIAL_INFO", (Serializable) materialInfos);
            intent.putExtra("MATERIAL_PARENT_INFO", materialParentInfo);
            // The preview's result is passed on as the host activity's result before the activity
            // is finished.
            mActivity.setResult(Activity.RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    public void refreshData(List list, boolean isRefresh) {
        super.refreshData(list, isRefresh);
        // All three visibilities are reset here because showEmptyView may have hidden the list
        // earlier.
        smart_refresh.setVisibility(View.VISIBLE);
        rlv_material_list.setVisibility(View.VISIBLE);
        rl_nodata.setVisibility(View.GONE);
        mAdapter.refreshData(list);
    }

    @Override
    public void showEmptyView(boolean showEmpty) {
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        // With showEmpty false only the indicators stop; the current list and its visibility stay
        // as they are.
        if (showEmpty) {
            smart_refresh.setVisibility(View.GONE);
            text_nodata.setText("暂无素材");
            rl_nodata.setVisibility(View.VISIBLE);
            rlv_material_list.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshMaterialTypeData(List<MaterialInfo> materialInfos, boolean isRefresh) {

    }


}
