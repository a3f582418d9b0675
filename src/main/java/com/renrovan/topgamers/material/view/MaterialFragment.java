/*
 * Shows the material library: a vertical menu of categories on one side and, beside it, one
 * MaterialTypeFragment per category in fl_material. initData asks the presenter for the
 * categories; each answer arrives in refreshMaterialTypeData, which rebuilds the child fragments
 * and the menu together so that menu index i matches child i. A menu tap hides every added child,
 * then shows or adds the chosen one. The music flag and selected count arrive as static fields set
 * by newInstance and are copied into each child's arguments.
 */
package com.renrovan.topgamers.material.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.material.bean.MaterialMenuBean;
import com.renrovan.topgamers.material.contract.IMaterialContract;
import com.renrovan.topgamers.material.model.MaterialModel;
import com.renrovan.topgamers.material.presenter.MaterialPresenter;
import com.renrovan.topgamers.material.view.adapter.MaterialMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own back-button listener, category view and menu-item listener.
 */
public class MaterialFragment extends BaseFragment<MaterialPresenter, MaterialModel> implements
        View.OnClickListener,
        IMaterialContract.View,
        MaterialMenuAdapter.OnClickMaterialMenuItemListener {
    private FragmentManager mFragmentManager;

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.ll_top_back)
    View ll_top_back;
    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.rlv_material_menu)
    RecyclerView rlv_material_menu;

    private List<MaterialMenuBean> mMenuList;
    private MaterialMenuAdapter mMenuAdapter;

    /**
     * Index i holds the child for menu item i; rebuilt on every category response.
     */
    private List<IMaterialFragment> mFragments;
    /**
     * Index of the child being shown; reset to 0 on each rebuild.
     */
    private int mSelectTab;
    public static final String INTENT_MATERIAL_ID = "intent_material_id";
    public static final String INTENT_IS_CAN_MUSIC = "intent_Is_Can_Music";
    public static final String ADDED_MATERIAL_SIZE = "added_material_size";
    /**
     * Static, so the values are shared by every instance and set by the latest newInstance call,
     * not by this fragment's arguments.
     */
    public static boolean isCanMusic = true;
    public static int addedCount;

    public MaterialFragment() {

    }

    /**
     * The arguments Bundle stays empty; the intent values go into the static fields instead.
     */
    public static MaterialFragment newInstance(Intent value) {
        MaterialFragment fragment = new MaterialFragment();
        fragment.setArguments(new Bundle());
        // A missing extra gives music allowed and 0 selected.
        isCanMusic = value.getBooleanExtra(INTENT_IS_CAN_MUSIC, true);
        addedCount = value.getIntExtra(ADDED_MATERIAL_SIZE, 0);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible it fetches the categories again, which rebuilds all children; it
        // also passes the show event to the current child, which reloads its first page.
        if (!hidden) {
            initData();
            // The size check skips this before the first category response, or when the list came
            // back empty.
            if (null != mFragments && mFragments.size() > mSelectTab) {
                mFragments.get(mSelectTab).onHiddenChanged(hidden);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds one child fragment per category. Each child gets its id and copies of the static
     * options. Only the first one is added now; the others are added when first selected. An empty
     * list adds no child.
     */
    private void initFragments(List<MaterialInfo> menuBeans) {
        // The fragment manager is looked up only once and reused by the later tab transactions.
        if (mFragmentManager == null) {
            mFragmentManager = getFragmentManager();
        }
        // The children already added (an earlier fetch's, or restored with the screen) go first.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment old : mFragmentManager.getFragments()) {
            if (old instanceof IMaterialFragment) {
                transaction.remove(old);
            }
        }
        // The removals are committed before the new list is built, so the old children do not stay
        // in the container next to the new ones.
        transaction.commit();
        mFragments = new ArrayList<>();
        mSelectTab = 0;
        for (MaterialInfo info : menuBeans) {
            Bundle bundle = new Bundle();
            bundle.putLong(INTENT_MATERIAL_ID, info.getId());
            // The static values are copied at build time; later changes to them do not reach
            // children built earlier.
            bundle.putBoolean(INTENT_IS_CAN_MUSIC, isCanMusic);
            bundle.putInt(ADDED_MATERIAL_SIZE, addedCount);
            IMaterialFragment fragment = MaterialTypeFragment.newInstance(bundle);
            mFragments.add(fragment);
        }
        //添加默认fragment
        if (!mFragments.isEmpty()) {
            // Only the first child is added; it matches the menu item that initMenuList marks as
            // selected and the reset mSelectTab of 0.
            mFragmentManager.beginTransaction().add(R.id.fl_material, mFragments.get(0)).commit();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_tab_material;
    }


    @Override
    public void initData() {
        mPresenter.getMaterialTypeFromNet(true);
    }

    private void initClickListener() {
        mMenuAdapter.setOnClickMaterialMenuItemListener(this);

    }

    @Override
    public void initPresenter() {
        mPresenter = new MaterialPresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tv_top_title.setText("素材库");
        ll_top_back.setVisibility(View.VISIBLE);
        ll_top_back.setOnClickListener(this);
        initRecyclerView();
        initClickListener();

    }

    private void initRecyclerView() {
        // The adapter is created here but only attached to the menu list when categories arrive.
        mMenuAdapter = new MaterialMenuAdapter(mContext);
    }

    /**
     * Each menu item's type is its index in the list, which is also the index of its child in
     * mFragments.
     */
    private void initMenuList(List<MaterialInfo> types) {
        mMenuList = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            MaterialMenuBean menuBean = new MaterialMenuBean();
            if (i == 0) {
                menuBean.setSelected(true);
            }
            menuBean.setTitle(types.get(i).getName());
            menuBean.setId(types.get(i).getId());
            // Example: the third category gets type 2 and matches mFragments.get(2).
            menuBean.setType(i);
            menuBean.setVisible(true);
            menuBean.setHaveNew(types.get(i).isHaveNew());
            mMenuList.add(menuBean);
        }


    }

    /**
     * The only handled click is the back button, which finishes the current activity through
     * AppManager.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:

                AppManager.getAppManager().finishActivity();

                break;
        }
    }

    @Override
    public void onClickMaterialMenuItem(int type, int position) {
        // 防止重复点击
        if (mSelectTab == type) {
            return;
        }
        // Example: tapping position 2 while tab 0 shows selects item 2, clears its new marker and
        // deselects all others.
        for (int i = 0; i < mMenuList.size(); i++) {
            if (i == position) {
                mMenuList.get(i).setSelected(true);
                mMenuList.get(i).setHaveNew(false);
            } else {
                mMenuList.get(i).setSelected(false);
            }
        }
        mMenuAdapter.notifyDataSetChanged();
        mSelectTab = type;
        // Every added child is hidden first, so that only the chosen one is visible after the next
        // step.
        hiddenFragments();
        // Children after the first are added on their first selection and only shown after that.
        if (mFragments.get(position).isAdded()) {
            mFragmentManager.beginTransaction().show(mFragments.get(position)).commit();
        } else {
            mFragmentManager.beginTransaction().add(R.id.fl_material, mFragments.get(position)).commit();
        }
    }

    private void hiddenFragments() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            // Children never added are skipped, because hide() needs a fragment that is already
            // added.
            if (mFragments.get(i) != null &&
                    mFragments.get(i).isAdded()) {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    public void refreshData(List<MaterialInfo> list, boolean isRefresh) {

    }

    @Override
    public void showEmptyView(boolean showEmpty) {

    }

    /**
     * Each category response removes the earlier children, rebuilds mFragments and adds its first
     * child again.
     */
    @Override
    public void refreshMaterialTypeData(List<MaterialInfo> materialInfos, boolean isRefresh) {
        // The children are rebuilt before the menu, and both use the same list order, so index i
        // in one matches index i in the other.
        initFragments(materialInfos);
        initMenuList(materialInfos);
        // The null check skips the menu update if the views are not bound.
        if (null!=rlv_material_menu){
            rlv_material_menu.setLayoutManager(new CustomLinearLayoutManager(mContext, CustomLinearLayoutManager.VERTICAL, false));
            rlv_material_menu.setAdapter(mMenuAdapter);
            mMenuAdapter.refreshMenuList(mMenuList);
            // The scroll is posted so it runs after the new list has been laid out.
            rlv_material_menu.post(new Runnable() {
                @Override
                public void run() {
                    rlv_material_menu.scrollToPosition(0);
                }
            });
        }

    }
}
