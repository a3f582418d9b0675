/*
 * Shows the user's collections as swipeable pages with a three-column menu that highlights the
 * current page. initView creates the pages through the presenter, then builds the menu, then the
 * pager. The menu and the pager stay in step both ways: a menu tap changes the page, and each page
 * change moves the highlight. The video page reports edit mode, select-all state and removed-item
 * counts back through the listener interfaces. In edit mode, swiping is locked and the select-all
 * and cancel-collect bar appears, and its clicks go to the presenter.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.contract.MyCollectContract;
import com.renrovan.topgamers.account.model.MyCollectModel;
import com.renrovan.topgamers.account.presenter.CollectVideoPresenter;
import com.renrovan.topgamers.account.presenter.MyCollectPresenter;
import com.renrovan.topgamers.account.view.adapter.MyCollectMenuAdapter;
import com.renrovan.topgamers.account.view.fragment.VideoCollectFragment;
import com.renrovan.topgamers.activity.adapter.HomeFragmentAdapter;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.framework.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity<MyCollectPresenter, MyCollectModel>
        implements MyCollectContract.View, View.OnClickListener, VideoCollectFragment.OnEditModeChangeListener, VideoCollectFragment.OnCheckAllStatusChangeListener, VideoCollectFragment.OnCollectVideoNumChangeListener {

    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    //用户收藏的视频总数量
    private int mVideoNum;
    @BindView(R.id.iv_select_all)
    ImageView iv_select_all;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_cancel_collect)
    TextView tv_cancel_collect;
    @BindView(R.id.rlv_collect_left_menu)
    RecyclerView rlv_collect_left_menu;
    /**
     * Also records the highlighted menu row through getmLastPosition and setmLastPosition, which
     * the pager listener keeps equal to the current page.
     */
    private MyCollectMenuAdapter mMenuAdapter;
    @BindView(R.id.viewPager)
    ViewPagerSlide viewpager;
    @BindView(R.id.cl_menu)
    View cl_menu;

    private final int TAB_VIDEO_COLLECT = 0;
    private final int TAB_MUSIC_COLLECT = 1;
    private final int TAB_PREFECTURE_COLLECT = 2;
    private final int TAB_TOPIC_COLLECT = 3;

    private FragmentManager mFragmentManager;
    /**
     * Pages for the ViewPager, filled by bindFragment; the pager adapter is built from this list,
     * so it must be filled before initViewPager runs.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initData() {
        mPresenter.getUserInfoFromNet();
    }

    @Override
    public void initListener() {
        iv_select_all.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        tv_cancel_collect.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initFragments() {
        // The activity is passed as the video page's edit-mode, check-all and count listener.
        mPresenter.getVideoCollectFragment(this, this, this);
        mPresenter.getPostCollectFragment();
        mPresenter.getTopicCollectFragment();
    }

    private void initViewPager() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // Swiping starts enabled; onEditModeChange turns it off while editing.
        viewpager.setSlide(true);
        HomeFragmentAdapter fragmentAdapter = new HomeFragmentAdapter(this.mFragmentManager, this.mFragments);
        this.viewpager.setAdapter(fragmentAdapter);
        this.viewpager.setCurrentItem(0);
        // A limit of 4 keeps up to four pages on each side of the current one alive, so with these
        // tabs no page is destroyed and recreated when switching.
        this.viewpager.setOffscreenPageLimit(4);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Moves the highlight: going from page 0 to page 2 stores 2, then redraws row 0 to
                // clear it and row 2 to mark it; a negative last position means no row was marked,
                // so only the new row is redrawn.
                int lastPosition = mMenuAdapter.getmLastPosition();
                mMenuAdapter.setmLastPosition(i);
                if (lastPosition >= 0){
                    mMenuAdapter.notifyItemChanged(lastPosition);
                }
                mMenuAdapter.notifyItemChanged(i);
                mMenuAdapter.onSelectLeftMenu(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initView() {
        tv_top_title.setText("收藏");
        // Order matters: fragments must be in mFragments before the pager adapter is built, and
        // mMenuAdapter must exist before the page listener can run.
        initFragments();
        initRecyclerView();
        initViewPager();
    }

    private void initRecyclerView() {
        mMenuAdapter = new MyCollectMenuAdapter(this);
        rlv_collect_left_menu.setLayoutManager(new CustomGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rlv_collect_left_menu.setAdapter(mMenuAdapter);
        mMenuAdapter.setOnSelectCollectLeftMenuListener(new MyCollectMenuAdapter.OnSelectCollectLeftMenuListener() {
            @Override
            public void onClickCollectLeftMenu(int position) {
                // Switches without a scroll animation; the page change then runs onPageSelected,
                // which moves the menu highlight.
                viewpager.setCurrentItem(position,false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The icon and its label act as one select-all control.
            case R.id.iv_select_all:
            case R.id.tv_select_all:
                //全选
                mPresenter.selectAllVideo();
                break;
            case R.id.tv_cancel_collect:
                //取消收藏
                mPresenter.cancelCollect();
                break;
        }
    }

    private void hiddenAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    private void showFragment(int index) {

    }

    /**
     * 收藏夹管理模式改变
     */
    @Override
    public void onEditModeChange(int mode) {
        //0 普通模式 1编辑模式
        if (mode == 0) {
            // Normal mode shows the back icon, hides the bottom bar, allows swiping and takes the
            // menu out of edit mode; any nonzero mode takes the branch below, which reverses all
            // four.
            img_top_back.setImageResource(R.drawable.common_back);
            cl_menu.setVisibility(View.GONE);
            viewpager.setSlide(true);
            mMenuAdapter.setEditeMode(false);
        } else {
            img_top_back.setImageResource(R.drawable.icon_cancel);
            cl_menu.setVisibility(View.VISIBLE);
            viewpager.setSlide(false);
            mMenuAdapter.setEditeMode(true);
        }
    }

    /**
     * 返回按钮监听
     */
    @Override
    public void onBackPressed() {
        // The presenter gets the back key first; when it returns true the press is consumed and
        // the activity stays open.
        if (mPresenter.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * VideoCollectFragment 全选状态改变
     */
    @Override
    public void onCheckAllStatusChange(int status) {
        // Only an all-checked list shows the checked icon; any other status counts as unchecked.
        if (status != CollectVideoPresenter.STATUS_CHECK_ALL) {
            iv_select_all.setImageResource(R.drawable.icloud_icon_click_n);
        } else {
            iv_select_all.setImageResource(R.drawable.icloud_icon_click_d);
        }
    }

    /**
     * 删除收藏
     */
    @Override
    public void onCollectVideoNumChange(int num) {
        // Subtracts the removed count and clamps at zero: with 5 videos, removing 2 leaves 3,
        // while removing 7 gives 0 rather than -2.
        mVideoNum = Math.max(0, mVideoNum - num);
        loadTotalNum(mVideoNum);
    }

    @Override
    public void loadTotalNum(int totalNum) {
        this.mVideoNum = totalNum;
    }

    @Override
    public void bindFragment(Fragment fragment) {
        if (mFragments != null){
            // Appends in call order, so the first fragment bound becomes page 0.
            mFragments.add(fragment);
        }
    }
}
