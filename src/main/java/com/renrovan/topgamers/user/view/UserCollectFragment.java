/*
 * Shows the user's collected items as pages in a swipeable pager, with a three-column menu grid
 * above it that stays in step with the current page. initView gets the account module, asks the
 * presenter for the video, post and topic collect pages, and then wires the menu and the pager.
 * bindFragment appends each fragment it is given to mFragments, which backs the pager adapter.
 * Each resume or unhide checks a stored new-account flag and, once the user is logged in, clears
 * the flag and tells every known page to reload.
 */
package com.renrovan.topgamers.user.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.contract.MyCollectContract;
import com.renrovan.topgamers.account.model.MyCollectModel;
import com.renrovan.topgamers.account.presenter.MyCollectPresenter;
import com.renrovan.topgamers.account.view.SettingActivity;
import com.renrovan.topgamers.account.view.adapter.MyCollectMenuAdapter;
import com.renrovan.topgamers.account.view.fragment.TopicCollectFragment;
import com.renrovan.topgamers.account.view.fragment.VideoCollectFragment;
import com.renrovan.topgamers.activity.adapter.HomeFragmentAdapter;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.post.view.PostCollectFragment;

import java.util.ArrayList;
import java.util.List;

public class UserCollectFragment extends BaseFragment<MyCollectPresenter,MyCollectModel> implements MyCollectContract.View {

    @BindView(R.id.rlv_collect_menu)
    RecyclerView rlv_collect_menu;

    @BindView(R.id.viewPager)
    ViewPagerSlide viewpager;

    private MyCollectMenuAdapter mMenuAdapter;

    /**
     * Pages in the pager, in the order bindFragment received them; a menu position is used
     * directly as a pager index.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    public static UserCollectFragment newInstance(Bundle args){
        UserCollectFragment userCollectFragment = new UserCollectFragment();
        // A null argument is replaced with an empty Bundle, so the fragment always has arguments
        // set.
        if (args == null) {
            args = new Bundle();
        }
        userCollectFragment.setArguments(args);
        return userCollectFragment;
    }

    @Override
    protected void initView() {

        // Set first, because checkIsNewAccount skips its work while this is still null.
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);

        // The pages are requested before initViewPager builds its adapter over mFragments.
        initFragments();
        initRecyclerView();
        initViewPager();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            checkIsNewAccount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkIsNewAccount();
    }
    private AccountApi mAccountApi;
    // After switching to a new account, reload the collect lists once the user is logged in.
    private void checkIsNewAccount(){
        boolean statu = SharedPreferencesUtil.getBoolean(SettingActivity.isNewAccount, false);
        if(statu){
            if(mAccountApi != null) {
                boolean isLogin = mAccountApi.isLogin();
                if (isLogin) {
                    // The flag is cleared only after a login is seen, so while logged out it stays
                    // set and the check repeats on the next resume or unhide.
                    SharedPreferencesUtil.saveBoolean(SettingActivity.isNewAccount, false);
                    refreshListData();
                }
            }
        }
    }

    private FragmentManager mFragmentManager;
    private void refreshListData() {
        if(mFragments == null || mFragments.isEmpty()) return;
        for(Fragment tmp : mFragments){
            // Fragments of any other type are skipped without a reload.
            if(tmp instanceof VideoCollectFragment){
                ((VideoCollectFragment)tmp).refreshList();
            }else if(tmp instanceof PostCollectFragment){
                ((PostCollectFragment)tmp).refreshList();
            }else if(tmp instanceof TopicCollectFragment){
                ((TopicCollectFragment)tmp).refreshList();
            }
        }
    }

    private void initFragments() {
        mPresenter.getVideoCollectFragment(null,null,null);
        mPresenter.getPostCollectFragment();
        mPresenter.getTopicCollectFragment();
    }

    private void initRecyclerView() {
        mMenuAdapter = new MyCollectMenuAdapter(mContext);
        // Lays the menu out three items per row, vertically.
        rlv_collect_menu.setLayoutManager(new CustomGridLayoutManager(mContext,3,GridLayoutManager.VERTICAL,false));
        rlv_collect_menu.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnSelectCollectLeftMenuListener(new MyCollectMenuAdapter.OnSelectCollectLeftMenuListener() {
            @Override
            public void onClickCollectLeftMenu(int position) {
                // Passing false switches pages without animation; the pager's onPageSelected then
                // moves the menu highlight.
                viewpager.setCurrentItem(position, false);
            }
        });
    }

    private void initViewPager() {
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        viewpager.setSlide(true);
        HomeFragmentAdapter homeFragmentAdapter = new HomeFragmentAdapter(mFragmentManager,mFragments);
        viewpager.setAdapter(homeFragmentAdapter);
        viewpager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive, so a set of three pages
        // is not recreated when switching.
        viewpager.setOffscreenPageLimit(3);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swaps the stored selection and redraws the old and new rows; for example, going
                // from page 0 to page 2 redraws items 0 and 2.
                int lastPosition = mMenuAdapter.getmLastPosition();
                mMenuAdapter.setmLastPosition(position);
                // A negative stored position means no earlier selection, so there is no old row to
                // redraw.
                if (lastPosition >= 0) {
                    mMenuAdapter.notifyItemChanged(lastPosition);
                }
                mMenuAdapter.notifyItemChanged(position);
                mMenuAdapter.onSelectLeftMenu(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_user_collect;
    }


    @Override
    public void loadTotalNum(int totalNum) {
    }

    @Override
    public void bindFragment(Fragment fragment) {
        if(mFragments != null) {
            mFragments.add(fragment);
        }
    }
}
