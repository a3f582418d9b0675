/*
 * Shows one game community's page: a header with name, avatar, member count and background; an
 * optional paged strip of module shortcuts; and a tab bar tied to a pager of list pages, one per
 * tag. initView reads the arguments and lays out the header, then lazyLoad sends one request once
 * both the view exists and the fragment is visible. With community info present, the detail
 * request runs first and its success then requests the tabs; with only nav info, the tabs are
 * requested directly. Tab success rebuilds the tabs, module pages and list pages. The field
 * fragment tracks the current list page, and every video, refresh and page-name call is forwarded
 * to it.
 */
package com.renrovan.topgamers.community.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.adapter.CommunityStateFragmentAdapter;
import com.renrovan.topgamers.activity.adapter.HomeFragmentAdapter;
import com.renrovan.topgamers.activity.livedatabus.SelectComunityEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.listener.ContentScrollListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.community.bean.CommunityDetailBean;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityNavInfo;
import com.renrovan.topgamers.community.bean.CommunityTagBase;
import com.renrovan.topgamers.community.bean.ModuleBean;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;
import com.renrovan.topgamers.community.bean.TagBean;
import com.renrovan.topgamers.community.contract.ICommunityContentContract;
import com.renrovan.topgamers.community.model.CommunityContentModel;
import com.renrovan.topgamers.community.presenter.CommunityContentPresenter;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Presenter callbacks arrive through the ICommunityContentContract.View methods, and header clicks
 * arrive through onClick.
 */
public class CommunityContentFragment extends BaseFragment<CommunityContentPresenter, CommunityContentModel>
        implements ICommunityContentContract.View, View.OnClickListener {

    /**
     * Its scroll offset sets the toolbar fade in setTitleToCollapsingToolbarLayout, which is only
     * hooked up when community info was passed in.
     */
    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;
    @BindView(R.id.collapse_layout)
    View collapse_layout;
    @BindView(R.id.iv_community_avatar)
    ImageView iv_community_avatar;
    @BindView(R.id.tv_community_name)
    TextView tv_community_name;
    @BindView(R.id.tv_join_count)
    TextView tv_join_count;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    /**
     * Both change icons lead to clickSelectCommunityListener, and initView shows them only outside
     * single-community mode.
     */
    @BindView(R.id.iv_community_change)
    View iv_community_change;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cl_tool_view)
    View cl_tool_view;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.iv_community_change_detail)
    View iv_community_change_detail;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    /**
     * The two join buttons are shown only in single-community mode, and only when the stored
     * "community_id" differs from this community's id.
     */
    @BindView(R.id.cl_join_detail)
    View cl_join_detail;
    @BindView(R.id.cl_join)
    View cl_join;
    @BindView(R.id.cl_single_detail)
    View cl_single_detail;
    @BindView(R.id.iv_backgound)
    ImageView iv_backgound;
    @BindView(R.id.ll_single_info_top_back)
    View ll_single_info_top_back;
    @BindView(R.id.ll_back)
    View ll_back;
    @BindView(R.id.marginSpace)
    View marginSpace;
    @BindView(R.id.top_alpha_view)
    View top_alpha_view;
    /**
     * Holds the module pager and its dots, and is hidden whenever the tab data has no modules.
     */
    @BindView(R.id.cl_modules)
    View cl_modules;
    @BindView(R.id.module_viewpager)
    ViewPagerSlide module_viewpager;
    @BindView(R.id.ll_indicator)
    LinearLayout ll_indicator;


    /**
     * Holds the last non-empty tag list, including type 2 tags, which get neither a tab nor a
     * page; getCommunityTabFailed shows the error view only while it is empty.
     */
    private List<TagBean> tagList = new ArrayList<>();
    /**
     * Holds the list pages in pager order and is handed to the pager adapter; removeFragments
     * detaches and clears them.
     */
    private List<Fragment> mFragments = new ArrayList<>();


    /**
     * Dot i stands for module page i, and onPageSelected recolours the dots by that index.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    private int mIndicatorUnselectedResId=R.drawable.shape_indicator_unselect_bg;
    private int mIndicatorSelectedResId=R.drawable.shape_indicator_select_bg;


    /**
     * Set to the child fragment manager on first use; until then removeFragments does nothing.
     */
    private FragmentManager mFragmentManager;
    private int communityId;
    /**
     * Points at the list page currently shown, and is updated on tab select, page select and
     * initial pager setup.
     */
    private Fragment fragment;
    /**
     * lazyLoad requests data only when both of these flags are true; initView sets the first and
     * setUserVisibleHint sets the second, in either order.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
    private ClickSelectCommunityListener clickSelectCommunityListener;

    /**
     * Read from the arguments, it chooses between back-and-join controls and change-community
     * controls.
     */
    private boolean isSingleCommunity;
    private ContentScrollListener onContentScrollListener;
    private CommunityStateFragmentAdapter adapter;

    private CommunityNavInfo navInfo;

    /**
     * When this is non-null, the page uses the collapsing header and the detail-then-tabs request
     * order, even if nav info is also present.
     */
    private CommunityInfo singleInfo;

    private boolean isFristVisble;
    /**
     * Blocks a second lazy load for the same view; onDestroyView clears it so that a recreated
     * view loads again.
     */
    private boolean isLoaded;

    /**
     * Holds the last detail result, and getGameId and getCommunityId return 0 until it arrives.
     */
    private CommunityDetailBean detailBean;
    /**
     * Taken from the arguments, then replaced by the detail name; it is passed to every child page
     * and to the join statistics.
     */
    private String communityName;

    private CommunityListFragment.OnClickVideoItemListener clickVideoItemListener;

    /**
     * Holds the module pages, each with at most five modules.
     */
    private List<Fragment> moudleFragments = new ArrayList<>();

    /**
     * initView reads the keys "community_nav_info", "community_info" and "is_single_community"
     * from this bundle, so the bundle must be non-null.
     */
    public static CommunityContentFragment newInstance(Bundle bundle) {
        CommunityContentFragment fragment = new CommunityContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setClickSelectCommunityListener(ClickSelectCommunityListener clickSelectCommunityListener) {
        this.clickSelectCommunityListener = clickSelectCommunityListener;
    }

    /**
     * Each list page receives the listener once, when initFragments creates it, so pages created
     * before this call keep the older value.
     */
    public void setClickVideoListener(CommunityListFragment.OnClickVideoItemListener clickVideoItemListener){
        this.clickVideoItemListener=clickVideoItemListener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_content_community;
    }

    /**
     * 初始化Presenter
     * 不需要的使用 实现为  mPresenter = null
     */
    @Override
    public void initPresenter() {
        // Links the presenter to this view and model so that its results come back through the
        // callback methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_community_change_detail.setOnClickListener(this);
        cl_join_detail.setOnClickListener(this);
        cl_join.setOnClickListener(this);
        iv_community_change.setOnClickListener(this);
        // The retry tap repeats the request that lazyLoad would make, again picking detail or tabs
        // by whether community info exists.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that Utils.isFastClick(500) reports as too fast are dropped, so repeated
                // taps do not queue duplicate requests.
                if (Utils.isFastClick(500)) {
                    return;
                }
                showLoading();
                if (singleInfo != null) {
                    mPresenter.getCommunityDetail(communityId, false);
                } else {
                    mPresenter.getCommunityTopTab(communityId);
                }

            }
        });
    }

    @Override
    protected void initView() {
        // Nav info wins for id and name; community info fills them only when nav info is absent.
        navInfo = (CommunityNavInfo) getArguments().getSerializable("community_nav_info");
        singleInfo = (CommunityInfo) getArguments().getSerializable("community_info");
        isSingleCommunity = getArguments().getBoolean("is_single_community", false);
        if (navInfo != null) {
            communityId = navInfo.getGame_community_id();
            communityName = navInfo.getName();
        } else if (singleInfo != null) {
            communityId = singleInfo.getId();
            communityName = singleInfo.getName();
            // Reports 1 the first time a community-info page opens while the stored flag is still
            // unset, and 2 on every later open, because the flag is saved as false right after.
            if(SharedPreferencesUtil.getBoolean("is_first_recommond",true)){
                StatisticsManager.getInstance().onRecommondViewLoaded(1);
            }else {
                StatisticsManager.getInstance().onRecommondViewLoaded(2);
            }
            SharedPreferencesUtil.saveBoolean("is_first_recommond",false);
        }
        // The header style follows community info alone, not nav info.
        if (singleInfo != null) {
            collapse_layout.setVisibility(View.VISIBLE);
            setTitleToCollapsingToolbarLayout();
        } else {
            toolbar.setVisibility(View.GONE);
            cl_single_detail.setVisibility(View.GONE);
            // Without the collapsing header, the content is pushed below a 40 dp bar plus the
            // status bar; for example, 120 px for 40 dp plus a 72 px status bar gives a top margin
            // of 192 px.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) parentView.getLayoutParams();
            layoutParams.topMargin = AutoSizeUtils.dp2px(mContext, 40) + ScreenUtils.getStatusBarHeight(mContext);
            parentView.setLayoutParams(layoutParams);
        }
        if (isSingleCommunity) {
            top_alpha_view.setVisibility(View.GONE);
            ll_single_info_top_back.setVisibility(View.VISIBLE);
            ll_back.setVisibility(View.VISIBLE);
            // This branch reads singleInfo's id, so single-community mode needs "community_info"
            // in the arguments. The stored id defaults to 0 when none has been saved.
            if (SharedPreferencesUtil.getInt("community_id", 0) != singleInfo.getId()) {
                cl_join_detail.setVisibility(View.VISIBLE);
                cl_join.setVisibility(View.VISIBLE);
            } else {
                cl_join_detail.setVisibility(View.GONE);
                cl_join.setVisibility(View.GONE);
            }
            iv_community_change_detail.setVisibility(View.GONE);
            iv_community_change.setVisibility(View.GONE);
        } else {
            top_alpha_view.setVisibility(View.VISIBLE);
            cl_tool_view.setVisibility(View.GONE);
            ll_single_info_top_back.setVisibility(View.GONE);
            ll_back.setVisibility(View.GONE);
            cl_join_detail.setVisibility(View.GONE);
            cl_join.setVisibility(View.GONE);
            iv_community_change_detail.setVisibility(View.VISIBLE);
            iv_community_change.setVisibility(View.VISIBLE);
        }

        initTabLayout();
        // The flag is set only after the tab listener is attached, so a load that starts here
        // finds the tabs ready to be wired.
        isViewCreated = true;
        //懒加载
        lazyLoad();
    }

    private void initTabLayout() {
        // Tab selection moves the pager and, once a page exists at that position, makes it current
        // and tells it that it is visible.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                // TabLayout selects the first tab as it is added, which happens before the list
                // pages are built, so this guard skips that early call.
                if (mFragments == null || mFragments.size() <= tab.getPosition()) {
                    return;
                }
                fragment = mFragments.get(tab.getPosition());
                if (fragment instanceof CommunityListFragment) {
                    ((CommunityListFragment) fragment).manualSetUserHint(true);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout signals the old tab as unselected before it signals the new one as
                // selected, so fragment still points at the page being left.
                if (fragment instanceof CommunityListFragment) {
                    ((CommunityListFragment) fragment).manualSetUserHint(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the current page's video, and showing starts it again.
        if (isHidden()) {
            pausePlayVideo();
        } else {
            startPlayVideo();
        }
    }

    @Override
     public void onResume() {

         super.onResume();
     }

    /**
     * Does nothing unless the current page is a list page.
     */
    public void autoRefeshListData() {
        if (fragment != null && fragment instanceof CommunityListFragment) {
            ((CommunityListFragment) fragment).autoRefeshListData();
        }
    }

    public String getPageName() {
        if (fragment != null && fragment instanceof CommunityListFragment) {
            return ((CommunityListFragment) fragment).getPageName();
        }
        // An empty name is returned when no list page is current.
        return "";
    }

    /**
     * Refreshes the header text and avatar from a community selection, clears the background, and
     * drops all list pages, tabs and module views. It reads adapter, so it needs the pager to have
     * been set up already.
     */
    private void resetCommunityDetail(SelectCommunityBean data) {
        tv_top_title.setText(data.getName());
        tv_community_name.setText(data.getName());
        // The member count is formatted by NumUtils.calculation and followed by the suffix "人互动".
        tv_join_count.setText(NumUtils.calculation(data.getSubscription_num()) + "人互动");
        GlideUtil.loadImage(mContext, data.getIcon(), iv_community_avatar);
        iv_backgound.setImageDrawable(null);
        removeFragments();
        tab_layout.removeAllTabs();
        adapter.notifyDataSetChanged();
        cl_modules.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible marks the UI visible, tries the lazy load and starts video; becoming
        // invisible pauses video.
        if (isVisibleToUser) {
            if (isFristVisble) {
                isFristVisble = false;
            } else {
                isUIVisible = true;
                //可见
                lazyLoad();
                startPlayVideo();
            }
        } else {
            isUIVisible = false;
            //不可见
            pausePlayVideo();
        }
    }

    private void lazyLoad() {
        // Both flags are cleared after the request, so later visibility changes do not send it
        // again, and isLoaded also blocks any repeat until the view is destroyed.
        if (isViewCreated && isUIVisible) {

            if (isLoaded) {
                return;
            }
            isLoaded = true;
            isViewCreated = false;
            isUIVisible = false;

            if (singleInfo != null) {
                mPresenter.getCommunityDetail(communityId, false);
            } else {
                mPresenter.getCommunityTopTab(communityId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only isLoaded is reset here; isViewCreated becomes true again when initView runs for the
        // new view.
        isLoaded = false;
    }


    @Override
    public void getCommunityChildTabSuccess(CommunityTagBase data) {
        // The error view is hidden before the null check, so even a null result removes it.
        rl_error_net.setVisibility(View.GONE);
        if (data == null) {
            return;
        }
        List<TagBean> tags = data.getTags();
        // An empty tag list shows the no-data view and leaves the current tags and pages in place.
        if (tags == null || tags.isEmpty()) {
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            rl_nodata.setVisibility(View.GONE);
            tagList = tags;
            //刷新界面
            removeFragments();
            tab_layout.removeAllTabs();

            // Type 2 tags are skipped here in the same way initFragments skips them.
            for (TagBean bean : tagList) {
                if (bean.getType() == 2) {
                    continue;
                }
                TabLayout.Tab tab = tab_layout.newTab();
                tab_layout.addTab(tab.setText(bean.getName()));
            }
            // Module pages are built before the list pages. A second success replaces the earlier
            // module pages.
            initModulesFragment(data);

            initFragments();
        }
    }

    /**
     * Splits the modules into pages of five and shows them in the module pager with dots. With no
     * modules, the module area is hidden and the tab bar gets the single-style background.
     */
    private void initModulesFragment(CommunityTagBase data) {
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        List<ModuleBean> modules = data.getModules();
        if (modules != null && modules.size() > 0) {
            cl_modules.setVisibility(View.VISIBLE);
            if (singleInfo == null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) module_viewpager.getLayoutParams();
                layoutParams.topMargin = AutoSizeUtils.dp2px(mContext, 16);
                module_viewpager.setLayoutParams(layoutParams);
            }
            // For example, 12 modules give ceil(12 / 5.0) = 3 pages, covering indices 0–5, 5–10
            // and 10–12.
            int pageNum= (int) Math.ceil(modules.size()/5.0);
            moudleFragments.clear();
            for (int i = 0; i < pageNum; i++) {
                Bundle bundle=new Bundle();
                int start=i*5;
                int end=(i+1)*5;
                // Clamps the last page to the list size, so a final partial page such as 10–12 is
                // not read past the end.
                if(end>=modules.size()){
                    end=modules.size();
                }

                List<ModuleBean> moduleBeans = modules.subList(start, end);
                // Each page receives its slice as a Gson JSON string, built at once from the
                // subList view.
                bundle.putString("community_module_list",new Gson().toJson(moduleBeans));
                bundle.putString("community_name",communityName);
                bundle.putBoolean("is_single_community",isSingleCommunity);
                ModulesFragment fragment=ModulesFragment.newInstance(bundle);
                moudleFragments.add(fragment);
            }
            createIndicator(pageNum);
            HomeFragmentAdapter adapter=new HomeFragmentAdapter(mFragmentManager,moudleFragments);
            module_viewpager.setAdapter(adapter);
            module_viewpager.setCurrentItem(0);
            module_viewpager.setSlide(true);
            module_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the dot at the selected page index gets the selected drawable; all
                    // others get the unselected one.
                    if(indicatorImages.size()>0){
                        for (int i = 0; i < indicatorImages.size(); i++) {
                            if(i == position){
                                indicatorImages.get(i).setImageResource(mIndicatorSelectedResId);
                            }else{
                                indicatorImages.get(i).setImageResource(mIndicatorUnselectedResId);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            cl_modules.setVisibility(View.GONE);
            // Without community info and without modules, the whole collapsing area is hidden as
            // well.
            if(singleInfo==null){
                collapse_layout.setVisibility(View.GONE);
            }
            tab_layout.setBackgroundResource(R.drawable.shape_community_single_bg);
        }

    }

    /**
     * Rebuilds one dot per page, with the first dot selected to match setCurrentItem(0); a single
     * page shows no dots. Each dot has a 4 dp left margin.
     */
    private void createIndicator(int pageNum) {
        if(pageNum==1){
            ll_indicator.setVisibility(View.GONE);
            return;
        }
        ll_indicator.setVisibility(View.VISIBLE);
        ll_indicator.removeAllViews();
        indicatorImages.clear();

        for (int i = 0; i < pageNum; i++) {
            ImageView imageView=new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin= AutoSizeUtils.dp2px(TopGameApplication.getInstance().getApplicationContext(),4);
            if(i==0){
                imageView.setImageResource(mIndicatorSelectedResId);
            }else{
                imageView.setImageResource(mIndicatorUnselectedResId);
            }

            indicatorImages.add(imageView);
            ll_indicator.addView(imageView,params);
        }

    }

    @Override
    public void getCommunityTabFailed(int code) {
        // A failure code of 10404 opens SelectCommunityActivity; any other code shows the network
        // error view only if no tags have loaded yet, so existing content stays on screen.
        if (code == 10404) {
            //跳转到社区选择列表
            Intent intent = new Intent(mContext, SelectCommunityActivity.class);
            mContext.startActivity(intent);
        } else {
            if (tagList.isEmpty()) {
                rl_error_net.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setSingleCommunitySuccess(CommunityInfo community) {
    }

    @Override
    public void setSingleCommunityFailed(CommunityInfo community) {

    }

    @Override
    public void getCommunityDetailSuccess(CommunityDetailBean detailBean, boolean fromBackGround) {
        // A null detail ends the flow here, so no tab request follows.
        if (detailBean == null) {
            return;
        }
        this.detailBean=detailBean;
        setSingleCommunityInfo(detailBean,fromBackGround);
        resetFramgmentCommunityName();
        // Tabs are requested only after the detail and name are stored, so the list pages built
        // from them get the detail's name.
        mPresenter.getCommunityTopTab(communityId);
    }

    private void resetFramgmentCommunityName() {
        // The name is also written into singleInfo, which is passed to every list page through its
        // arguments.
        communityName=detailBean.getName();
        if(singleInfo!=null){
            singleInfo.setName(communityName);
        }
    }

    /**
     * Returns 0 until a detail result arrives.
     */
    public int getGameId(){
        if(detailBean==null){
            return 0;
        }
        return detailBean.getGame_id();
    }

    public int getCommunityId(){
        if(detailBean==null){
            return 0;
        }
        return detailBean.getId();
    }

    private void setSingleCommunityInfo(CommunityDetailBean data, boolean fromBackGround) {
        // A background refresh skips the text and avatar (avatar corner radius 7) but still
        // reloads the background image.
        if (!fromBackGround) {
            tv_top_title.setText(data.getName());
            tv_community_name.setText(data.getName());
            tv_join_count.setText(NumUtils.calculation(data.getSubscription_num()) + "人互动");
            GlideUtil.loadRadiusCornerImage(mContext, data.getIcon(), 7, iv_community_avatar);
        }
        GlideUtil.loadBitmapWithUrl(mContext, data.getBackground_img(), new GlideUtil.OnLoadBitmapListener() {
            @Override
            public void onLoadBitmapSuccess(Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The background is scaled to the screen width; for example, a 720×480 bitmap on a
                // 1080 px screen gives a ratio of 1.5 and a height of 720 px.
                float ratio = ScreenUtils.getScreensWidth(mContext) * 1f / width;
                int newHeight = (int) (height * ratio);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_backgound.getLayoutParams();
                params.height = newHeight;
                iv_backgound.setLayoutParams(params);
            }

            @Override
            public void onLoadBitmapFailed() {

            }
        }, iv_backgound);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Removes all list pages in one transaction; commitAllowingStateLoss lets this run even after
     * the host's state has been saved. It then empties the list and the adapter data.
     */
    public void removeFragments() {
        if (mFragmentManager != null && mFragments != null && !mFragments.isEmpty()) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment fragment : mFragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
            mFragments.clear();
            if (adapter != null) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Builds one list page per non-type-2 tag, then opens the pager on the last tag flagged as
     * selected, or on page 0 if none is flagged.
     */
    private void initFragments() {
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        int selectIndex = 0;
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        // position counts only the kept tags. For example, the tags [A, B type 2, C selected] give
        // pages A at 0 and C at 1, so selectIndex becomes 1.
        int position = 0;
        for (int i = 0; i < tagList.size(); i++) {
            TagBean bean = tagList.get(i);
            // Type 2 tags get no tab in getCommunityChildTabSuccess and no list fragment here,
            // so tab positions and pager positions are the same.
            if (bean.getType() == 2) {
                continue;
            }
            if (bean.isIs_selected()) {
                selectIndex = position;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("community_id", communityId);
            bundle.putInt("community_tag_position", position);
            bundle.putInt("community_tag_id", bean.getTag_id());
            bundle.putBoolean("is_single_community", isSingleCommunity);
            bundle.putString("community_name", communityName);
            bundle.putSerializable("community_tag_info", bean);
            bundle.putSerializable("community_nav_info", navInfo);
            bundle.putSerializable("community_info", singleInfo);
            CommunityListFragment fragment = CommunityListFragment.newInstance(bundle);
            fragment.setOnClickVideoItemListener(clickVideoItemListener);
            mFragments.add(fragment);
            position++;
        }
        initViewPager(selectIndex);
    }

    public void setOnContentScrollListener(ContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    private void initViewPager(int selectIndex) {
        // A new adapter is built on each call, and the offscreen limit equals the page count, so
        // every list page stays alive.
        adapter = new CommunityStateFragmentAdapter(mFragmentManager, mFragments);
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(mFragments.size());
        viewpager.setSlide(true);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab that is already selected only fires the empty reselect callback,
                // and ViewPager does not signal a page selection for its current item, so tab and
                // pager updates do not loop.
                tab_layout.getTabAt(position).select();
                fragment = mFragments.get(position);
                if (fragment instanceof CommunityListFragment) {
                    ((CommunityListFragment) fragment).manualSetUserHint(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // All tags can be type 2, which leaves no pages, so selecting by index is skipped.
        if (mFragments.isEmpty()) {
            return;
        }
        // The pager jumps without animation, and the tab is selected last, when the page list is
        // already filled and the tab listener can find the page.
        viewpager.setCurrentItem(selectIndex, false);
        fragment = mFragments.get(selectIndex);
        if (fragment instanceof CommunityListFragment) {
            ((CommunityListFragment) fragment).manualSetUserHint(true);
        }

        tab_layout.getTabAt(selectIndex).select();
    }

    /**
     * Like the other video methods below, this forwards to the current list page and does nothing
     * when there is none.
     */
    public void startPlayVideo() {
        if (fragment != null && fragment instanceof CommunityListFragment) {
            ((CommunityListFragment) fragment).startVideo();
        }
    }

    public void resumePlayVideo() {
        if (fragment != null && fragment instanceof CommunityListFragment) {
            ((CommunityListFragment) fragment).resumePlayVideo();
        }
    }

    /**
     * Forwards a position and pause flag to the current list page once a video play fragment has
     * been dismissed.
     */
    public void startPlayWhenVideoPlayFragmentDismiss(int position, boolean hasPause) {
        if (fragment != null && fragment instanceof CommunityListFragment) {
            ((CommunityListFragment) fragment).startPlayWhenVideoPlayFragmentDismiss(position, hasPause);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground always pauses the current page's video.
        pausePlayVideo();
    }

    public void pausePlayVideo() {
        if (fragment != null && fragment instanceof CommunityListFragment) {
            ((CommunityListFragment) fragment).pauseListVideo();
        }
    }

    public void justPauseVideo() {
        if (fragment != null && fragment instanceof CommunityListFragment) {
            ((CommunityListFragment) fragment).justPauseVideo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void setTitleToCollapsingToolbarLayout() {

        // The toolbar is padded by the status bar height so that its content sits below the status
        // bar in the collapsing header.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fade runs over the scroll range above the toolbar and tabs; for example, an
                // appbar of 900 with a toolbar of 200 and tabs of 100 gives 600, so an offset of
                // -300 yields an alpha of 0.5.
                int maxOffset = appBarLayout.getHeight() - toolbar.getHeight() - tab_layout.getHeight();
                float alpha = Math.abs(verticalOffset) * 1f / maxOffset;

                toolbar.setAlpha(alpha);
                if (isSingleCommunity) {
                    if (cl_join.getVisibility() == View.VISIBLE) {
                        // In single-community mode the visible join button fades in at half the
                        // toolbar alpha and becomes clickable only above 0.8.
                        cl_join.setAlpha(alpha / 2f);
                        if (alpha > 0.8f) {
                            cl_join.setAlpha(alpha);
                            cl_join.setClickable(true);
                        } else {
                            cl_join.setClickable(false);
                        }
                    }

                } else {
                    // Otherwise, only a fully collapsed header swaps in the compact tool view, and
                    // the offset and alpha are passed on to the scroll listener.
                    if (alpha == 1) {
                        cl_tool_view.setVisibility(View.VISIBLE);
                        top_alpha_view.setVisibility(View.GONE);
                    } else {
                        cl_tool_view.setVisibility(View.GONE);
                        top_alpha_view.setVisibility(View.VISIBLE);
                    }
                    if (onContentScrollListener != null) {
                        onContentScrollListener.onContentScroll(verticalOffset, alpha);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The change icons hand off to the listener. The join buttons save this community's id,
        // post a SelectComunityEvent on "select_community_event", and call
        // finishActivityToActivity with HomeActivity.
        switch (view.getId()) {
            case R.id.iv_community_change:
            case R.id.iv_community_change_detail:
                if (clickSelectCommunityListener != null) {
                    clickSelectCommunityListener.onClickSelectCommunity();
                }
                break;
            case R.id.cl_join:
            case R.id.cl_join_detail:
                StatisticsManager.getInstance().onSelectCommunitySuccess(communityName);
                // Uses singleInfo, which single-community mode already needs in order to show
                // these buttons.
                SharedPreferencesUtil.saveInt("community_id", singleInfo.getId());
                LiveDataBus.get().with("select_community_event").setValue(new SelectComunityEvent(singleInfo.getId()));
                AppManager.getAppManager().finishActivityToActivity(HomeActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Called when either change-community icon is tapped.
     */
    public interface ClickSelectCommunityListener {
        void onClickSelectCommunity();
    }

}
