/*
 * Hosts the community screen: a tab strip over a swipeable pager whose pages are built from a
 * navigation list fetched through CommunityPresenter, or a single game-community page when the
 * arguments ask for it. Data flows from initCommunityData to the presenter. It comes back through
 * getNavListSuccess into initNavInfo, which builds one tab per entry and one child fragment for
 * each entry of type 0, 1 or 2, then calls initViewPager. mCurFragment and curCommunityInfo track
 * the shown page and are kept in step by the tab listener and the page listener. Every video,
 * refresh and page-name call is forwarded to mCurFragment. Login-success and community-selection
 * bus events recheck or rebuild the tabs, and the select-community dialog is fed from a cached
 * list.
 */
package com.renrovan.topgamers.community.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.CommunityStateFragmentAdapter;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.SelectComunityEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.listener.ContentScrollListener;
import com.renrovan.topgamers.commen.listener.OnSelectCommunityListener;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.community.bean.CommunityBaseInfo;
import com.renrovan.topgamers.community.bean.CommunityDetailBean;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityNavInfo;
import com.renrovan.topgamers.community.bean.SelectCommunityBaseInfo;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;
import com.renrovan.topgamers.community.contract.ICommunityContract;
import com.renrovan.topgamers.community.model.CommunityModel;
import com.renrovan.topgamers.community.presenter.CommunityPresenter;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.search.api.SearchApi;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * Acts as the presenter's view, the scroll listener of its content pages, the receiver of their
 * select-community clicks and the listener of the select-community dialog, so all of those
 * callbacks land on this one instance.
 */
public class CommunityFragment extends BaseFragment<CommunityPresenter, CommunityModel>
        implements ICommunityContract.View , View.OnClickListener , ContentScrollListener, CommunityContentFragment.ClickSelectCommunityListener, OnSelectCommunityListener {

    @BindView(R.id.root_view)
    ConstraintLayout mRootView;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.cl_top_tab)
    View cl_top_tab;

    @BindView(R.id.icon_search)
    View icon_search;

    @BindView(R.id.viewPager)
    ViewPagerSlide viewpager;

    @BindView(R.id.cl_error_net)
    View cl_error_net;

    @BindView(R.id.rl_error_net)
    View rl_error_net;

    @BindView(R.id.rl_nodata)
    View rl_nodata;

    /**
     * Nav entries backing the tabs, in tab order; empty means no tab set has been built yet, which
     * getNavListSuccess, getNavListFailed and the login observer use as their test.
     */
    public List<CommunityNavInfo> mSelectedNavInfo =  new ArrayList<CommunityNavInfo>();
    /**
     * Cache of selectable communities, kept between fetches so the dialog still opens with the
     * last good list when a fetch fails, or with an empty list if none ever succeeded.
     */
    public List<SelectCommunityBaseInfo> selectCommunityList = new ArrayList<SelectCommunityBaseInfo>();
    /**
     * Pages in tab order, handed to each new CommunityStateFragmentAdapter; clearFragments removes
     * them from the child FragmentManager before the list is emptied.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public CommunityStateFragmentAdapter communityFragmentAdapter;

    /**
     * Passed to each child only when that child is created, so setOnClickVideoItemListener must
     * run before the pages are built to reach them.
     */
    private CommunityListFragment.OnClickVideoItemListener clickVideoItemListener;

    /**
     * Nav entry of the shown tab; it stays null in single mode because mSelectedNavInfo stays
     * empty there, which makes getGameId and getGameCommunityId return 0.
     */
    private CommunityNavInfo curCommunityInfo;
    /**
     * Page that receives every video, refresh and page-name call; it is set by the tab listener,
     * the page listener and initViewPager.
     */
    private Fragment mCurFragment;

    /**
     * Child FragmentManager, fetched lazily by clearFragments or initSingleFragment before
     * initViewPager hands it to the adapter.
     */
    private FragmentManager mFragmentManager;

    private SearchApi mSearchApi;

    private CommunityListFragment attentionListFragment;

    private boolean isSingleCommunity;//判断是否渲染单独游戏社区界面
    private CommunityInfo singleInfo;//单独游戏社区时携带的游戏信息
    /**
     * Reads the bundle stored under the intent extra intent_key_bundle and falls back to an empty
     * one, so the arguments always exist; initBasicView reads community_is_single and
     * community_info from them.
     */
    public static CommunityFragment newInstance(Intent intent) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = intent.getBundleExtra("intent_key_bundle");
        if (bundle == null) {
            bundle = new Bundle();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initListener() {
        super.initListener();
        icon_search.setOnClickListener(this);
        cl_error_net.setOnClickListener(this);
    }

    /**
     * initBasicView must run first because it sets isSingleCommunity from the arguments; the
     * single-community page registers no bus observers, so login and selection events leave it
     * alone.
     */
    @Override
    protected void initView() {
        initBasicView();
        initTablayout();
        if (!isSingleCommunity) {
            //只有渲染所有游戏社区才需要监听数据
            registLiveDataBus();
        }
    }

    private void initBasicView() {
        //状态栏高度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_top_tab.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(mContext);

        mSearchApi = ModuleFactory.getInstance().createMoudleApi(SearchApi.class);
        // Defaults to false, so a missing flag renders the full tabbed community.
        isSingleCommunity = getArguments().getBoolean("community_is_single",false);
        singleInfo = (CommunityInfo) getArguments().getSerializable("community_info");
        if (isSingleCommunity) {
            tab_layout.setVisibility(View.GONE);
            icon_search.setVisibility(View.GONE);
            setSingleInfoLayoutMargin();
        }
    }

    private void setSingleInfoLayoutMargin() {
        // The cast requires the root view's parent to be a FrameLayout; the bottom margin is
        // cleared on the existing params object instead of a new one being set.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        layoutParams.bottomMargin = 0;
    }

    private void initTablayout() {
        tab_layout.setClickable(false);
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with the tab. The fragments list can still be empty
                // here, because addTab in initNavInfo selects the first tab before its fragment is
                // built; the size check below covers that case.
                viewpager.setCurrentItem(tab.getPosition());
                if(fragments.size()>tab.getPosition()){
                    mCurFragment = fragments.get(tab.getPosition());
                    if(mCurFragment instanceof CommunityListFragment){
                        ((CommunityListFragment)mCurFragment).manualSetUserHint(true);
                    }

                    // Type 0 leaves the swipe flag as it is, so a game-community page keeps
                    // whatever onContentScroll last set; every other type turns swiping back on.
                    if (mSelectedNavInfo.size() > 0) {
                        curCommunityInfo = mSelectedNavInfo.get(tab.getPosition());
                        //只要不是单游戏社区，都开启滑动
                        if (curCommunityInfo.getType() != 0) {
                            viewpager.setSlide(true);
                        }
                    }
                }

                //选中状态放大加粗，颜色变白
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.tab_item_textview);
                    View view_line = customView.findViewById(R.id.bottom_line);
                    // Selected look is 20sp bold white text with the underline shown;
                    // onTabUnselected reverts to 16sp normal text in #ccffffff, which is white at
                    // about 80 percent alpha.
                    textView.setTextSize(Dimension.SP, 20);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    view_line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout calls this before onTabSelected, so mCurFragment still holds the page
                // being left and has its user hint turned off.
                if(mCurFragment instanceof CommunityListFragment){
                   ((CommunityListFragment)mCurFragment).manualSetUserHint(false);
                }

                //未被选择状态，缩小变细，颜色变淡
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.tab_item_textview);
                    View view_line = customView.findViewById(R.id.bottom_line);
                    textView.setTextSize(Dimension.SP, 16);
                    textView.setTextColor(Color.parseColor("#ccffffff"));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    view_line.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 监听数据，是否刷新数据
     */
    private void registLiveDataBus() {
        // Observers are registered with this fragment as lifecycle owner, so they stop with it.
        // After login, the saved community id is rechecked against the loaded tabs; before the
        // first tab load there is nothing to check.
        LiveDataBus.get()
                .with("loginSuccessEvent", DefaultLiveDataBusEvent.class)
                .observe(this, new Observer<DefaultLiveDataBusEvent>() {
                    @Override
                    public void onChanged(DefaultLiveDataBusEvent event) {
                        if (!mSelectedNavInfo.isEmpty()) {
                            checkLocalCommunityId(mSelectedNavInfo);
                        }
                    }
                });
        LiveDataBus.get()
                .with("loginOutEvent", DefaultLiveDataBusEvent.class)
                .observe(this, new Observer<DefaultLiveDataBusEvent>() {
                    @Override
                    public void onChanged(DefaultLiveDataBusEvent event) {
                    }
                });
        // Clearing mSelectedNavInfo makes the next getNavListSuccess take the initNavInfo path, so
        // the initCommunityData call below rebuilds the tabs and pages from a fresh fetch.
        LiveDataBus.get()
                .with("select_community_event", SelectComunityEvent.class)
                .observe(this, new Observer<SelectComunityEvent>() {
                    @Override
                    public void onChanged(SelectComunityEvent event) {
                        //清空所有Tab，进入游戏社区
                        clearFragments();
                        mSelectedNavInfo.clear();
                        tab_layout.setVisibility(View.VISIBLE);
                        viewpager.setSlide(true);

                        // Selects tab 0 only when a tab remains. mSelectedNavInfo is cleared here but
                        // the tabs are not, so tab 0 is the previous layout's first tab until
                        // initNavInfo rebuilds them. If there are no tabs at all, getTabAt(0)
                        // returns null.
                        if (tab_layout.getTabCount() > 0) {
                            tab_layout.getTabAt(0).select();
                        }
                        initCommunityData();
                    }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the current page's video and showing starts it again; this covers
        // fragments switched with show and hide.
        if (isHidden()) {
            pausePlayVideo();
        } else {
            startPlayVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While visible, each resume runs the current page through pause and then start; a hidden
        // fragment stays paused until onHiddenChanged shows it.
        if (!isHidden()) {
            pausePlayVideo();
            startPlayVideo();
        }
        // Re-applies AndroidAutoSize's adapted density to the context's resources on every resume.
        AutoSizeCompat.autoConvertDensityOfGlobal(mContext.getResources());
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayVideo();
    }

    @Override
    protected void initData() {
        initCommunityData();
    }

    /**
     * Writes nothing to outState and skips any superclass implementation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {}

    private void initCommunityData() {
        if (isSingleCommunity) {
            initSingleFragment();
        } else {
            // Two requests go out together. The nav list's success callback builds the tabs and
            // dismisses the loading view. The select-community list is requested with false, which
            // only refreshes the cache without opening the dialog.
            showLoading();
            CommunityPresenter presenter = (CommunityPresenter) mPresenter;
            presenter.getCommunityNavList();
            presenter.getSelectCommunityList(false);
        }
    }

    private void initSingleFragment() {
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }

        // The single page gets the community from the arguments plus the single flag; unlike a
        // type 0 tab, it gets no select-community click listener.
        Bundle bundle = new Bundle();
        bundle.putSerializable("community_info", singleInfo);
        bundle.putBoolean("is_single_community", isSingleCommunity);
        CommunityContentFragment mSingleFragment = CommunityContentFragment.newInstance(bundle);

        mSingleFragment.setClickVideoListener(clickVideoItemListener);
        mSingleFragment.setOnContentScrollListener(this);
        fragments.add(mSingleFragment);

        // With mSelectedNavInfo empty, initViewPager selects no tab and leaves curCommunityInfo
        // null.
        initViewPager(0);
    }

    /**
     * Each video method below acts only on an added page, and only when it is a
     * CommunityListFragment or a CommunityContentFragment; a null mCurFragment or any other page
     * type does nothing.
     */
    public void startPlayVideo() {
        if (mCurFragment != null && mCurFragment.isAdded()) {
            if (mCurFragment instanceof CommunityListFragment) {
                ((CommunityListFragment)mCurFragment).startVideo();
            } else if (mCurFragment instanceof CommunityContentFragment) {
                ((CommunityContentFragment)mCurFragment).startPlayVideo();
            }
        }
    }

    public void resumePlayVideo() {
        if (mCurFragment != null && mCurFragment.isAdded()) {
            if (mCurFragment instanceof CommunityListFragment) {
                ((CommunityListFragment)mCurFragment).resumePlayVideo();
            } else if (mCurFragment instanceof CommunityContentFragment) {
                ((CommunityContentFragment)mCurFragment).resumePlayVideo();
            }
        }
    }

    public void startPlayWhenVideoPlayFragmentDismiss(int index, boolean isListVideo) {
        if (mCurFragment != null && mCurFragment.isAdded()) {
            if (mCurFragment instanceof CommunityListFragment) {
                ((CommunityListFragment)mCurFragment).startPlayWhenVideoPlayFragmentDismiss(index, isListVideo);
            } else if (mCurFragment instanceof CommunityContentFragment) {
                ((CommunityContentFragment)mCurFragment).startPlayWhenVideoPlayFragmentDismiss(index, isListVideo);
            }
        }
    }

    public void pausePlayVideo() {
        if (mCurFragment != null && mCurFragment.isAdded()) {
            if (mCurFragment instanceof CommunityListFragment) {
                ((CommunityListFragment)mCurFragment).pauseListVideo();
            } else if (mCurFragment instanceof CommunityContentFragment) {
                ((CommunityContentFragment)mCurFragment).pausePlayVideo();
            }
        }
    }

    public void justPauseVideo() {
        if (mCurFragment != null && mCurFragment.isAdded()) {
            if (mCurFragment instanceof CommunityListFragment) {
                ((CommunityListFragment)mCurFragment).justPauseVideo();
            } else if (mCurFragment instanceof CommunityContentFragment) {
                ((CommunityContentFragment)mCurFragment).justPauseVideo();
            }
        }
    }

    public void setOnClickVideoItemListener(CommunityListFragment.OnClickVideoItemListener listener) {
        clickVideoItemListener = listener;
    }

    @Override
    public void setSelectCommunitySuccess(String info) {}

    @Override
    public void setSelectCommunitySuccess(boolean isMulti, CommunityInfo selectInfo) {

    }

    @Override
    public void setSelectCommunityFailed(CommunityInfo selectInfo) {}

    @Override
    public void setSingleCommunitySuccess(CommunityInfo singleCommunityId) {}

    @Override
    public void setSingleCommunityFailed(CommunityInfo selectInfo) {}

    @Override
    public void getAllCommunitySuccess(CommunityBaseInfo commentInfo) {}

    @Override
    public void getNavListSuccess(List<CommunityNavInfo> baseInfo) {
        // Any success hides the network error view, and a null or empty list shows the no-data
        // view. A non-empty list builds tabs only when none exist yet; later lists are ignored and
        // the existing tabs are kept. The saved-community check then runs on mSelectedNavInfo, not
        // on baseInfo.
        rl_error_net.setVisibility(View.GONE);
        if(baseInfo == null || baseInfo.isEmpty()){
            rl_nodata.setVisibility(View.VISIBLE);
            dismissLoading();
            return;
        }
        rl_nodata.setVisibility(View.GONE);
        if (mSelectedNavInfo.isEmpty()) {
            initNavInfo(baseInfo);
        } else {
            dismissLoading();
        }
        checkLocalCommunityId(mSelectedNavInfo);
    }

    /**
     * 获取当前游戏社区页面的gameId，不在游戏社区页面时返回0
     */
    public int getGameId() {
        // Only a type 0 tab showing a CommunityContentFragment yields a game id; list tabs, type 2
        // tabs and single mode all give 0.
        if (curCommunityInfo != null && curCommunityInfo.getType() == 0 && mCurFragment != null) {
            if (mCurFragment instanceof CommunityContentFragment) {
                return ((CommunityContentFragment)mCurFragment).getGameId();
            }
        }
        return 0;
    }

    public int getGameCommunityId() {
        // Same rule as getGameId; onClick passes this value to the search view, so search opens
        // with 0 outside a game-community tab.
        if (curCommunityInfo != null && curCommunityInfo.getType() == 0 && mCurFragment != null) {
            if (mCurFragment instanceof CommunityContentFragment) {
                return ((CommunityContentFragment)mCurFragment).getCommunityId();
            }
        }
        return 0;
    }

    /**
     * Compares each type 0 entry with the id saved under community_id. isMulti is never changed,
     * so the request always passes false. Example: a saved id of 12 and an entry whose
     * game_community_id is 7 send setSelectCommunity(false, 12, ""). A saved 0 or a matching id
     * sends nothing, and each mismatching type 0 entry sends its own request.
     */
    private void checkLocalCommunityId(List<CommunityNavInfo> infos) {
        if (infos == null || infos.size() <= 0 ) {
            return;
        }

        CommunityPresenter presenter = (CommunityPresenter) mPresenter;
        boolean isMulti = true;
        for (CommunityNavInfo info: infos) {
            if (info.getType() == 0) {
                int communityId = SharedPreferencesUtil.getInt("community_id", 0);
                if (communityId != 0) {
                    if (info.getGame_community_id() != communityId) {
                        presenter.setSelectCommunity(!isMulti, communityId, "");
                    }
                }
            }
        }
    }

    @Override
    public void getNavListFailed() {
        // Existing tabs stay on screen after a failed refresh; the error view appears only when
        // nothing was ever loaded, and tapping it reruns initCommunityData.
        if(mSelectedNavInfo.isEmpty()){
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCommunityDetailSuccess(CommunityDetailBean bean) {}

    @Override
    public void getCommunityInfoListSuccess(List<CommunityInfo> commentInfo) {}

    @Override
    public void getSelectCommunitListSuccess(List<SelectCommunityBaseInfo> baseInfo, boolean isOnlySelect) {
        // A null list keeps the previous cache. The dialog opens only when isOnlySelect is true;
        // onClickSelectCommunity requests with true and initCommunityData with false.
        if (baseInfo != null) {
            selectCommunityList.clear();
            selectCommunityList.addAll(baseInfo);
        }

        if (isOnlySelect) {
            dismissLoading();
            // Video is paused before the dialog opens, and OnPopwindowDismiss starts it again.
            pausePlayVideo();
            DialogUtils.getInstance().showSelectCommunityView(mContext, mRootView, selectCommunityList, this);
        }
    }

    @Override
    public void getSelectCommunitListFailed(boolean isOnlySelect) {
        if (isOnlySelect) {
            dismissLoading();
            pausePlayVideo();
            DialogUtils.getInstance().showSelectCommunityView(mContext, mRootView, selectCommunityList, this);
        }
    }

    /**
     * Positions in mSelectedNavInfo, the tabs and fragments line up only while every entry has
     * type 0, 1 or 2, because other types get a tab but no page. Example: entries of types 1, 0
     * and 2 give three tabs, with a list page, a game page and a content page at positions 0, 1
     * and 2.
     */
    private void initNavInfo(List<CommunityNavInfo> baseInfo) {
        mSelectedNavInfo.clear();
        mSelectedNavInfo.addAll(baseInfo);

        tab_layout.removeAllTabs();
        clearFragments();

        for (int i = 0; i < baseInfo.size(); i++) {
            CommunityNavInfo info = baseInfo.get(i);
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setCustomView(getTabView(info));
            tab_layout.addTab(tab);
            initFragments(info);
        }
        initViewPager(0);

        // Posts on_message_refresh_event once the new tabs exist, then drops the loading view.
        LiveDataBus.get()
                .with("on_message_refresh_event")
                .setValue(new DefaultLiveDataBusEvent());
        dismissLoading();
    }

    private void initFragments(CommunityNavInfo info) {
        CommunityContentFragment mCommunityFragment;
        // A type 0 tab is the game community. Its page is built from the id saved under
        // community_id, or 0 when none is saved, and singleInfo is replaced with that new object.
        // Only this page gets the select-community click listener.
        if (info.getType() == 0) {
            singleInfo = new CommunityInfo();
            int communityId = SharedPreferencesUtil.getInt("community_id", 0);
            singleInfo.setId(communityId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("community_info", singleInfo);
            mCommunityFragment = CommunityContentFragment.newInstance(bundle);
            mCommunityFragment.setOnContentScrollListener(this);
            mCommunityFragment.setClickSelectCommunityListener(this);
            mCommunityFragment.setClickVideoListener(clickVideoItemListener);
            fragments.add(mCommunityFragment);
        } else if (info.getType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("community_nav_info", info);
            attentionListFragment = CommunityListFragment.newInstance(bundle);
            attentionListFragment.setOnClickVideoItemListener(clickVideoItemListener);
            fragments.add(attentionListFragment);
        } else if(info.getType() == 2){
            Bundle bundle = new Bundle();
            bundle.putSerializable("community_nav_info", info);
            mCommunityFragment = CommunityContentFragment.newInstance(bundle);
            mCommunityFragment.setClickVideoListener(clickVideoItemListener);
            mCommunityFragment.setOnContentScrollListener(this);
            fragments.add(mCommunityFragment);
        }
    }

    /**
     * Pauses video while mCurFragment is still added, lets each content page remove its own
     * children, then removes all pages in one transaction. commitAllowingStateLoss lets this run
     * from onDestroy or a bus callback after state is saved. The adapter is cleared and notified
     * so the pager drops its old pages.
     */
    private void clearFragments(){
        if(mFragmentManager == null) mFragmentManager = getChildFragmentManager();

        pausePlayVideo();

        if(fragments != null && !fragments.isEmpty()){
            for (Fragment fragment : fragments) {
                if (fragment instanceof CommunityContentFragment) {
                    ((CommunityContentFragment)fragment).removeFragments();
                }
            }

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        fragments.clear();
        if(communityFragmentAdapter != null){
            communityFragmentAdapter.clearData();
            communityFragmentAdapter.notifyDataSetChanged();
        }
    }

    public void setShowAttentDot(int unReadCount) {}

    /**
     * 设置自定义tabview
     */
    private View getTabView(CommunityNavInfo info) {
        // Inflating with a null parent ignores the layout_ attributes on the root of layout_tab.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView textView = view.findViewById(R.id.tab_item_textview);
        textView.setText(info.getName());
        return view;
    }

    public void refeshListData() {
        if(mCurFragment != null){
            if(mCurFragment instanceof CommunityContentFragment){
                ((CommunityContentFragment)mCurFragment).autoRefeshListData();
            } else if(mCurFragment instanceof CommunityListFragment){
                ((CommunityListFragment)mCurFragment).autoRefeshListData();
            }
        }
    }

    public String getPageName(){
        // Returns an empty string when no page is current or the page is of another type.
        String pageName = "";
        if(mCurFragment != null){
            if(mCurFragment instanceof CommunityContentFragment){
                pageName = ((CommunityContentFragment)mCurFragment).getPageName();
            } else if(mCurFragment instanceof CommunityListFragment){
                pageName = ((CommunityListFragment)mCurFragment).getPageName();
            }
        }
        return pageName;
    }

    private void initViewPager(int pos){
        // A new adapter is built on each call over the shared fragments list. The offscreen limit
        // keeps every page alive: 3 pages give a limit of 2, and with one page the limit of 0 is
        // below ViewPager's minimum of 1, so it is raised to 1.
        communityFragmentAdapter = new CommunityStateFragmentAdapter(mFragmentManager,fragments);
        viewpager.setAdapter(communityFragmentAdapter);
        viewpager.setOffscreenPageLimit(fragments.size() - 1);
        viewpager.setSlide(true);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Swiping selects the matching tab, whose listener then calls setCurrentItem on
                // the page already shown.
                tab_layout.getTabAt(pos).select();

                mCurFragment = fragments.get(pos);
                if(mCurFragment instanceof CommunityListFragment){
                    ((CommunityListFragment)mCurFragment).manualSetUserHint(true);
                }
                if (mSelectedNavInfo.size() > 0) {
                    curCommunityInfo = mSelectedNavInfo.get(pos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Jumps to the page without animation. The page listener is not relied on for this first
        // page, so the current fragment and nav entry are set directly below; in single mode
        // mSelectedNavInfo is empty and no tab is selected.
        viewpager.setCurrentItem(pos,false);

        mCurFragment = fragments.get(pos);
        if(mCurFragment instanceof CommunityListFragment){
            ((CommunityListFragment)mCurFragment).manualSetUserHint(true);
        }

        if (mSelectedNavInfo.size() > 0) {
            curCommunityInfo = mSelectedNavInfo.get(pos);
            tab_layout.getTabAt(pos).select();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the child pages after this fragment's own destruction, when state may already be
        // saved, which commitAllowingStateLoss tolerates.
        clearFragments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentScroll(int i, float v) {
        // Only content pages drive the tab bar. A value of exactly 1 hides the tabs and locks
        // swiping; any other value, such as 0.5, shows them and unlocks swiping.
        if (mCurFragment instanceof CommunityContentFragment) {
            if (v == 1) {
                tab_layout.setVisibility(View.GONE);
                viewpager.setSlide(false);
            } else {
                tab_layout.setVisibility(View.VISIBLE);
                viewpager.setSlide(true);
            }
        }
    }

    @Override
    public void onClickSelectCommunity() {
        // Requests the list with true so the result callback opens the dialog; the loading view is
        // dismissed there.
        showLoading();
        ((CommunityPresenter) mPresenter).getSelectCommunityList(true);
    }

    @Override
    public void OnSelectCommunity(SelectCommunityBean info) {
        // A null choice is ignored. Otherwise the chosen id and name open CommunityActivity with
        // community_is_single set to true.
        if (info == null) {
            return;
        }
        CommunityInfo mCommunityInfo = new CommunityInfo();
        mCommunityInfo.setId(info.getId());
        mCommunityInfo.setName(info.getName());
        Intent intent = new Intent(mContext, CommunityActivity.class);
        intent.putExtra("community_info", mCommunityInfo);
        intent.putExtra("community_is_single", true);
        mContext.startActivity(intent);
    }

    @Override
    public void OnPopwindowDismiss() {
        startPlayVideo();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.icon_search:
                mSearchApi.startSearchView(mContext, getGameCommunityId());
                break;

            case R.id.cl_error_net:
                // Repeated taps that Utils.isFastClick(500) reports are ignored; otherwise the
                // whole load is rerun.
                if(Utils.isFastClick(500))return;
                //刷新列表
                showLoading();
                initCommunityData();
                break;
            default:
                break;
        }
    }
}
