/*
 * Drives a search screen built from a text field, a list of keyword suggestions, a saved-history
 * area and a five-page ViewPager of result fragments. Each text change asks the presenter for
 * suggestions, and the presenter answers through the ISearchContract.View callbacks here, which
 * fill mKeyList and redraw the list. Submitting a term saves it to the de-duplicated history in
 * SharedPreferences and runs onPageClicked, which asks the fragment for the chosen page to load
 * results. setSearchView, hideSearch, showSearch and onPageClicked decide between them which of
 * the history area, suggestion list, left menu and pager are visible. A nonzero communityId from
 * the intent shows a two-item switch, and its curPosition decides whether three of the pages query
 * with that id or with 0.
 */
package com.renrovan.topgamers.search.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.AdapterSearchKeyList;
import com.renrovan.topgamers.activity.adapter.HomeFragmentAdapter;
import com.renrovan.topgamers.commen.entity.SerachHistory;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.BuryingPointUtils;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.SoftKeyboardUtil;
import com.renrovan.topgamers.commen.utils.keyBoardUtils;
import com.renrovan.topgamers.commen.view.LineBreakLayout;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.commen.widget.SpeedyLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.search.bean.CommentKingBean;
import com.renrovan.topgamers.search.bean.SearchHotBaseBean;
import com.renrovan.topgamers.search.bean.SearchHotKeywordsBean;
import com.renrovan.topgamers.search.bean.SearchHotPrefectureBean;
import com.renrovan.topgamers.search.bean.SearchHotTabBean;
import com.renrovan.topgamers.search.contract.ISearchContract;
import com.renrovan.topgamers.search.model.SearchModel;
import com.renrovan.topgamers.search.presenter.SearchPresenter;
import com.renrovan.topgamers.search.view.adapter.SearchHotTabAdapter;
import com.renrovan.topgamers.search.view.adapter.SearchLeftMenuAdapter;
import com.renrovan.topgamers.search.view.adapter.SearchSwitchAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Serves as its own TextWatcher for the search field, as the SecClickListener of the suggestion
 * adapter and as the view the presenter reports to.
 */
public class SearchActivity extends BaseActivity<SearchPresenter, SearchModel> implements TextWatcher, SecClickListener, ISearchContract.View, SearchHotTabAdapter.OnClickChoiceTabListener {

    @BindView(R.id.edit_eliminate_id)
    RelativeLayout edit_eliminate_id;
    @BindView(R.id.search_edit_id)
    EditText search_editText;
    @BindView(R.id.recyclerview_search_list)
    RecyclerView recyclerview_search_list;
    @BindView(R.id.smart_suggest_refresh)
    SmartRefreshLayout smart_suggest_refresh;
    /**
     * Container of the suggestion list; showSearchKeyList shows it while typing and each
     * submission path hides it again.
     */
    @BindView(R.id.ll_recylerview)
    RelativeLayout ll_recylerview;
    /**
     * Holds the history area; visible while the field is empty and hidden once typing or a search
     * starts.
     */
    @BindView(R.id.search_main_layout)
    LinearLayout search_main_layout;
    @BindView(R.id.search_history_layout)
    LinearLayout search_history_layout;
    @BindView(R.id.rlv_search_left_menu)
    RecyclerView rlv_search_left_menu;
    @BindView(R.id.rlv_search_comment_king)
    RecyclerView rlv_search_comment_king;
    @BindView(R.id.viewPager)
    ViewPagerSlide viewpager;
    @BindView(R.id.lineBreakLayout)
    LineBreakLayout lineBreakLayout;
    @BindView(R.id.rv_tab)
    RecyclerView rv_tab;
    /**
     * Visible only when communityId is nonzero; its measured width sets the left padding of the
     * search field.
     */
    @BindView(R.id.cl_switch)
    View cl_switch;
    @BindView(R.id.rv_switch)
    RecyclerView rv_switch;
    @BindView(R.id.view_switch)
    View view_switch;
    @BindView(R.id.icon_search)
    ImageView icon_search;
    /**
     * These five fragments are also stored in mFragments, and their order there fixes the page
     * indices that onPageClicked switches on.
     */
    private SearchAllFragments searchChallengeFragment;
    private SearchUserFragment searchUserFragment;
    private SearchVideosFragment searchVideosFragment;
    private SearchPostFragment searchPostFragment;
    private SearchColligateFragment searchColligateFragment;
    private List<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    private List<SearchHotKeywordsBean> hotSearchList = new ArrayList<>();
    private List<SerachHistory> searchHistory = new ArrayList<>();
    private AdapterSearchKeyList adapterSearchKeyList;
    private SearchLeftMenuAdapter mSearchLeftMenuAdapter;
    /**
     * Shared with adapterSearchKeyList, so every change to it is followed by notifyDataSetChanged.
     */
    private List<String> mKeyList = new ArrayList<>();
    /**
     * Last text read from the field; onPageClicked and addToHistory work from this copy.
     */
    private String searchData;
    private long pageStartTime;
    private long pageFinishTime;
    /**
     * Becomes true at the first onPause, so only later onResume calls report the page again with
     * flag 1.
     */
    private boolean isBack;
    /**
     * Either 0 or 1, toggled by view_switch; 1 makes the first three pages query with 0 instead of
     * communityId.
     */
    private int curPosition = 0;
    /**
     * Defaults to 0 when the intent carries no extra, which hides the switch.
     */
    private int communityId;

    @Override
    public void initPresenter() {
        // Connects this view and the model to the presenter, which every later mPresenter call
        // relies on.
        mPresenter.setVM(this, mModel);
    }

    private void getHistoryData() {
        // searchHistory and the history labels are refilled only when the presenter calls
        // getHistoryDataSuccess or getHistoryDataEmpty.
        mPresenter.getHistoryData();
    }

    @Override
    public void initView() {
        communityId = getIntent().getIntExtra("communityId",0);
        // Reports the page load with flag 0; onResume sends the same page name with 1 after a
        // return.
        StatisticsManager.getInstance().onPageLoaded("\u641c\u7d22\u8f93\u5165",0);
        // initFrament must run before initViewPager, which builds its adapter from mFragments, and
        // initRyecycView creates mSearchLeftMenuAdapter, which initListener and onPageSelected
        // use.
        initFrament();
        initRyecycView();
        initViewPager();
        if (communityId==0){
            icon_search.setVisibility(View.VISIBLE);
            cl_switch.setVisibility(View.GONE);

            // Without the switch the field gets 40dp of padding on both sides.
            int padding = AutoSizeUtils.dp2px(this,40);
            search_editText.setPadding(padding,0,padding,0);
        }else {
            icon_search.setVisibility(View.GONE);
            cl_switch.setVisibility(View.VISIBLE);

            // Posting defers the work until cl_switch is laid out, because getWidth returns 0
            // before that; for example a 200px-wide switch plus 12dp converted to 36px gives a
            // left padding of 236px.
            cl_switch.post(new Runnable() {
                @Override
                public void run() {
                    int leftPadding = cl_switch.getWidth()+AutoSizeUtils.dp2px(SearchActivity.this,12);
                    search_editText.setPadding(leftPadding,0,AutoSizeUtils.dp2px(SearchActivity.this,40),0);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isBack is false on the first resume, so a fresh open reports once from initView, not
        // twice.
        if(isBack){
            StatisticsManager.getInstance().onPageLoaded("\u641c\u7d22\u8f93\u5165",1);
        }
        // Start of the stay interval that onPause turns into seconds.
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void initListener() {
        // Restores the focusability that onPageClicked removes; returning false lets the EditText
        // still handle the touch itself.
        search_editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                search_editText.setFocusable(true);
                search_editText.requestFocus();
                search_editText.setFocusableInTouchMode(true);
                return false;
            }
        });
        search_editText.addTextChangedListener(this);
        search_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key as well as the send action; empty text only
                // hides the suggestion list, and returning false keeps the default editor
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_NULL) {
                    ll_recylerview.setVisibility(View.GONE);
                    searchData = search_editText.getText().toString();
                    if (!TextUtils.isEmpty(searchData)) {
                        searchKey();
                        // addToHistory uses the searchData just read above, so it must follow that
                        // assignment.
                        addToHistory();
                    }

                }
                return false;
            }
        });
        // Maps menu ids to pager pages: composite 0, video 1, music 2, challenge 3, user 4; a page
        // change then fires onPageSelected, which loads that page.
        mSearchLeftMenuAdapter.setOnClickSearchTabListener(new SearchLeftMenuAdapter.OnClickSearchTabListener() {
            @Override
            public void onClickTab(int id,int pos) {
                switch (id){
                    case R.id.search_challenge_menu:
                        viewpager.setCurrentItem(3,false);
                        break;
                    case R.id.search_composite_menu:
                        viewpager.setCurrentItem(0,false);
                        break;
                    case R.id.search_music_menu:
                        viewpager.setCurrentItem(2,false);
                        break;
                    case R.id.search_user_menu:
                        viewpager.setCurrentItem(4,false);
                        break;
                    case R.id.search_video_menu:
                        viewpager.setCurrentItem(1,false);
                        break;
                }
            }
        });

        view_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two switch items, and rv_switch scrolls to show the chosen
                // one.
                curPosition = curPosition==0 ? 1 : 0;
                rv_switch.smoothScrollToPosition(curPosition);
                // Only reloads when results are on screen; after 300ms the last shown page,
                // selectPageIndex, is queried again with the new curPosition.
                if (isSearched){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onPageClicked(selectPageIndex);
                        }
                    },300);

                }

            }
        });

    }

    private void initRyecycView() {
        // Vertical list of suggestions backed by mKeyList.
        recyclerview_search_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterSearchKeyList = new AdapterSearchKeyList(this, mKeyList);
        adapterSearchKeyList.setSecClickListener(this);
        recyclerview_search_list.setAdapter(adapterSearchKeyList);

        // Pull-to-refresh and load-more are both turned off here; the listener would request
        // suggestions for the current text in edittext.
        smart_suggest_refresh.setEnableRefresh(false);
        smart_suggest_refresh.setEnableLoadMore(false);
        smart_suggest_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                searchSuggest(edittext, false);
            }
        });

        // Horizontal tab menu for the result pages; it has to exist before initListener attaches
        // its click listener.
        mSearchLeftMenuAdapter = new SearchLeftMenuAdapter(this);
        rlv_search_left_menu.setLayoutManager(new CustomLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rlv_search_left_menu.setAdapter(mSearchLeftMenuAdapter);

         // SpeedyLinearLayoutManager handles the smoothScrollToPosition calls made by view_switch.
         rv_switch.setLayoutManager(new SpeedyLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
            SearchSwitchAdapter searchSwitchAdapter = new SearchSwitchAdapter(this);
        rv_switch.setAdapter(searchSwitchAdapter);
        // The switch list only moves programmatically; swallow touches
        rv_switch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    private void initViewPager() {
        // initFrament has already set the manager, so this branch only matters if the order
        // changes.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        viewpager.setSlide(true);
        // Page index equals the index in mFragments.
        HomeFragmentAdapter mHomeModuleFragmentPagerAdapter = new HomeFragmentAdapter(mFragmentManager, mFragments);
        viewpager.setAdapter(mHomeModuleFragmentPagerAdapter);
        viewpager.setCurrentItem(0);
        // A limit of 5 with five pages keeps every page alive, so getNetworkData can be called on
        // any fragment whichever page is visible.
        viewpager.setOffscreenPageLimit(5);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // onPageClicked calls setCurrentItem with this same position, which does not fire
                // onPageSelected again, so the two do not loop.
                mSearchLeftMenuAdapter.selectTab(position);
                onPageClicked(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Rereads the field; an empty field leaves the current view untouched.
     */
    private void searchKey() {
        searchData = search_editText.getText().toString();
        if (!TextUtils.isEmpty(searchData)) {
            selectDefault();
        }
    }

    private void addToHistory() {
        // The new term goes to the front and the list is rebuilt through a LinkedHashMap keyed by
        // name, so a name keeps the position of its first, newest occurrence; for example adding
        // "a" to ["b","a"] gives ["a","b","a"] and then ["a","b"].
        searchHistory.add(0, new SerachHistory(searchData));
        BuryingPointUtils.getInstance().buryingPointSearch(1, searchData);
        // Drop duplicate names while keeping the newest entry first
        Map<String, SerachHistory> map = new LinkedHashMap<>();
        for (int i = 0; i < searchHistory.size(); i++) {
            map.put(searchHistory.get(i).getName(), searchHistory.get(i));
        }
        searchHistory.clear();
        Set<Map.Entry<String, SerachHistory>> entrySet = map.entrySet();
        for (Map.Entry<String, SerachHistory> entry : entrySet) {
            searchHistory.add(entry.getValue());
        }
        // Saved under the same key that onClickClearHistory removes, then reloaded so
        // searchHistory and the labels match what was stored.
        SharedPreferencesUtil.saveObj(mContext, "search_history", searchHistory);
        getHistoryData();
        keyBoardUtils.closeInputMethod(mContext, search_editText);
    }

    private void selectDefault() {
        // Any submission lands on page 0, whatever page was shown before.
        showSearch();
        onPageClicked(0);
    }

    private void initFrament() {
        // The add order below fixes the pages: 0 searchChallengeFragment, 1 videos, 2 posts, 3
        // colligate, 4 user.
        mFragmentManager = getSupportFragmentManager();
        mFragments = new ArrayList<>();
        searchChallengeFragment = new SearchAllFragments(this);
        searchUserFragment = new SearchUserFragment(this);
        searchColligateFragment = new SearchColligateFragment(this);
        searchPostFragment = SearchPostFragment.newInstance(new Bundle());
        searchVideosFragment = SearchVideosFragment.newInstance(new Bundle());

        mFragments.add(searchChallengeFragment);
        mFragments.add(searchVideosFragment);
        mFragments.add(searchPostFragment);
        mFragments.add(searchColligateFragment);
        mFragments.add(searchUserFragment);

        // Starts with the history area shown and the result menu hidden.
        hideSearch();

    }

    @Override
    public void initData() {
        getHistoryData();
    }

    /**
     * Clearing the text fires onTextChanged with empty text, which hides the pager and
     * suggestions; the lines after it then show history and reopen the keyboard.
     */
    public void onClickSearchReser(View view) {
        search_editText.setText("");
        rlv_search_left_menu.setVisibility(View.GONE);
        search_main_layout.setVisibility(View.VISIBLE);
        ll_recylerview.setVisibility(View.GONE);
        search_editText.requestFocus();
        search_editText.setFocusable(true);
        search_editText.setFocusableInTouchMode(true);
        showKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Flags 0 request the keyboard without forcing it.
        imm.showSoftInput(search_editText,0);
    }

    /**
     * Latest field text kept by setSearchView; the load-more listener reads it.
     */
    private String edittext;

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, including text set from code.
        setSearchView(s);
    }

    /**
     * True once results are displayed; any text change resets it so the switch does not reload
     * results for old text.
     */
    private boolean isSearched;
    private void setSearchView(CharSequence str) {
        isSearched = false;
        edittext = str.toString();
        // Non-empty text hides the history, menu and pager, asks for fresh suggestions and shows
        // the list; the old entries stay in mKeyList until the answer arrives.
        if (edittext.length() != 0) {
            edit_eliminate_id.setVisibility(View.VISIBLE);


            rlv_search_left_menu.setVisibility(View.GONE);
            if(search_main_layout != null) {
                search_main_layout.setVisibility(View.GONE);
            }
            viewpager.setVisibility(View.GONE);
            ll_recylerview.setVisibility(View.GONE);

            searchSuggest(edittext, true);
            showSearchKeyList(edittext);
        } else {
            viewpager.setVisibility(View.GONE);
            edit_eliminate_id.setVisibility(View.GONE);
            ll_recylerview.setVisibility(View.GONE);
            hideSearch();
        }
    }

    private void searchSuggest(String keyword, boolean isSwitch) {
        mPresenter.searchSuggest(keyword, true);
    }

    private void hideSearch() {
        rlv_search_left_menu.setVisibility(View.GONE);
        // Guarded against a null binding before the layout is bound.
        if(search_main_layout != null) {
            search_main_layout.setVisibility(View.VISIBLE);
        }
    }

    private void showSearch() {
        // Hides the keyboard together with showing the results menu.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        rlv_search_left_menu.setVisibility(View.VISIBLE);
        search_main_layout.setVisibility(View.GONE);
    }

    private void showSearchKeyList(String edittext) {
        // Redraws at once with the current mKeyList; the new suggestions replace it only when
        // getSearchSuggestSuccess runs.
        adapterSearchKeyList.setKeyword(edittext);
        ll_recylerview.setVisibility(View.VISIBLE);
        search_main_layout.setVisibility(View.GONE);
        adapterSearchKeyList.notifyDataSetChanged();
    }

    @OnClick(R.id.search_delete_id)
    public void onClickClearHistory(View v) {
        // On confirm, the saved history key is removed and the history is reloaded through the
        // presenter.
        UiLibDialog.Builder builder = new UiLibDialog.Builder(this, 0);
        builder.setTitle("提示")
                .setMessage(getString(R.string.emptyhistory))
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isClickListener, String input) {
                        SharedPreferencesUtil.remove("search_history");
                        getHistoryData();
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create()
                .show();
    }

    @Override
    public void onSecClick(View view, int position) {
        // Suggestion rows are recognised by their view id; position indexes mKeyList.
        if (view.getId() == R.id.ll_suggest_key) {
            String itemData = mKeyList.get(position);
            search_editText.setText(itemData);
            search_editText.setSelection(itemData.length());
            searchData = itemData;
            // The field already holds itemData, so searchKey rereads the same term.
            searchKey();
            addToHistory();
            ll_recylerview.setVisibility(View.GONE);
        } else {
            // Other clicks are told apart by the String tag set on the clicked view.
            String tag = (String) view.getTag();
            switch (tag){
                case "SearchHot":
                    // Hot entries open another page from their redirect type and parameters.
                    PageJumpUtils.getInstance().jump2OtherPage(this,hotSearchList.get(position).getRedirect_type(),
                            hotSearchList.get(position).getRedirect_params(),"none");
                    break;
                case "SearchHistory":
                    // A history entry runs the search but, unlike a label click in
                    // getHistoryDataSuccess, does not call addToHistory, so its position in the
                    // history stays the same.
                    String itemData = searchHistory.get(position).getName();
                    if (!TextUtils.isEmpty(itemData)) {
                        search_editText.setText(itemData);
                        selectDefault();
                        ll_recylerview.setVisibility(View.GONE);
                    }
                    search_editText.setSelection(itemData.length());
                    break;
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the page was left, so the next onResume reports a return.
        isBack = true;
        pageFinishTime = System.currentTimeMillis();
        // Rounds to whole seconds: 2600ms gives 3 and 2400ms gives 2.
        int staySeconds = Math.round((pageFinishTime - pageStartTime) / 1000f);
        StatisticsManager.getInstance().onSearchStayTime(staySeconds);
    }


    /**
     * Jumps without animation; a real page change reaches onPageSelected and so loads that page.
     */
    public void setCurrentItem(int viewPagerPos) {
        viewpager.setCurrentItem(viewPagerPos,false);
    }

    @Override
    public void onClickChoiceTab(int position) {

    }

    /**
     * Last page passed to onPageClicked; view_switch reloads this page.
     */
    private int selectPageIndex;
    public void onPageClicked(int currentItem) {
        searchData = search_editText.getText().toString();

        viewpager.setVisibility(View.VISIBLE);
        // Dropping focusability keeps the keyboard away while results show; the field's touch
        // listener turns it back on.
        search_editText.clearFocus();
        search_editText.setFocusable(false);
        isSearched = true;
        // Each page records a statistics event with its own code and loads only for non-empty
        // text; for pages 0 to 2, communityId 7 is passed as 7 when curPosition is 0 and as 0 when
        // it is 1, while pages 3 and 4 take no community id.
        switch (currentItem) {
            case 0:
                BuryingPointUtils.getInstance().buryingPointSearch(1, searchData);
                if (!TextUtils.isEmpty(searchData)) {
                    searchChallengeFragment.getNetworkData(searchData, false,curPosition==1?0:communityId);
                }
                viewpager.setCurrentItem(0,false);
                break;
            case 1:
                BuryingPointUtils.getInstance().buryingPointSearch(5, searchData);
                if (!TextUtils.isEmpty(searchData)) {
                    searchVideosFragment.getNetworkData(searchData,curPosition==1?0:communityId);
                }
                viewpager.setCurrentItem(1,false);
                break;
            case 2:
                BuryingPointUtils.getInstance().buryingPointSearch(3, searchData);
                if (!TextUtils.isEmpty(searchData)) {
                    searchPostFragment.getNetworkData(searchData,curPosition==1?0:communityId);
                }
                viewpager.setCurrentItem(2,false);
                break;
            case 3:
                BuryingPointUtils.getInstance().buryingPointSearch(4, searchData);
                if (!TextUtils.isEmpty(searchData)) {
                    searchColligateFragment.getNetworkData(searchData, true,false);
                }
                viewpager.setCurrentItem(3,false);
                break;

            case 4:
                BuryingPointUtils.getInstance().buryingPointSearch(2, searchData);
                if (!TextUtils.isEmpty(searchData)) {
                    searchUserFragment.getNetworkData(searchData, true,false);
                }
                viewpager.setCurrentItem(4,false);
                break;
        }
        // Also keeps the menu in step when the call does not come from a page change.
        if (mSearchLeftMenuAdapter != null) {
            mSearchLeftMenuAdapter.selectTab(currentItem);
        }
        // Recorded after the load so view_switch repeats this exact page.
        selectPageIndex = currentItem;
    }

    private void hiddenFragments() {
        // Hides every fragment that is currently added, in one transaction.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i).isAdded()) {
                ft.hide(mFragments.get(i));
            }
        }
        ft.commit();
    }

    @Override
    public void getSearchSuggestSuccess(List<String> data, boolean isSwitch) {
        // When isSwitch is true the old suggestions are cleared first. If data is null the method
        // notifies the adapter and returns.
        if (isSwitch) {
            mKeyList.clear();
        }
        if (data == null) {
            adapterSearchKeyList.notifyDataSetChanged();
            return;
        }
        //当接口返回的数据大于10时，综搜搜索建议展示前10个
        if (data.size() > 10) {
            // With 15 results subList(0, 10) adds items 0 to 9; a list of 10 or fewer is added
            // whole.
            mKeyList.addAll(data.subList(0, 10));
        } else {
            mKeyList.addAll(data);
        }

        adapterSearchKeyList.notifyDataSetChanged();
    }

    @Override
    public void getSearchSuggetstFailed(boolean isSwitch) {
        // On failure the list is cleared only when isSwitch is set, and redrawn either way.
        if (isSwitch) {
            mKeyList.clear();
        }
        adapterSearchKeyList.notifyDataSetChanged();
    }

    @Override
    public void finishRefreshing() {
        // Ends both the refresh and the load-more states of the layout.
        smart_suggest_refresh.finishRefresh();
        smart_suggest_refresh.finishLoadMore();
    }

    @Override
    public void getHotTabSuccess(List<SearchHotTabBean> tabBeanList) {
    }

    @Override
    public void getHistoryDataSuccess(List<SerachHistory> serachHistories) {
        // Replaces the in-memory history with the stored one; the area is shown only when at least
        // one entry exists.
        searchHistory.clear();
        searchHistory.addAll(serachHistories);
        if (searchHistory.size() > 0) {
            search_history_layout.setVisibility(View.VISIBLE);
        } else {
            search_history_layout.setVisibility(View.GONE);
        }

        // Each entry is wrapped as a type-0 SearchHotBaseBean for the label layout.
        List<SearchHotBaseBean> list = new ArrayList<>();
        for (SerachHistory history : serachHistories) {
            SearchHotBaseBean bean = new SearchHotBaseBean();
            bean.setType(0);
            bean.setHistory(history);
            list.add(bean);
        }
        lineBreakLayout.setLables(list, true);
        lineBreakLayout.setOnClickItemListener(new LineBreakLayout.OnClickItemListener() {
            @Override
            public void OnClickItem(SearchHotBaseBean searchHotBaseBean) {
                // A label click searches, then calls addToHistory, which moves the term to the
                // front and reloads the labels.
                String itemData = searchHotBaseBean.getHistory().getName();
                if (!TextUtils.isEmpty(itemData)) {
                    search_editText.setText(itemData);
                    selectDefault();
                    addToHistory();
                    ll_recylerview.setVisibility(View.GONE);
                }
                search_editText.setSelection(itemData.length());
            }
        });
    }

    @Override
    public void getHistoryDataEmpty() {
        // Keeps the in-memory list in step with the empty store and hides the area.
        searchHistory.clear();
        search_history_layout.setVisibility(View.GONE);

    }

    @Override
    public void getCommentKingDataSuccess(List<CommentKingBean> commentKingBeanList) {
    }

    @Override
    public void getCommentKingDataFailed() {
    }

    @Override
    public void getHotPrefectureSuccess(List<SearchHotPrefectureBean> hotTabBeans) {
    }

    @Override
    public void getHotSearchDataSuccess(List<SearchHotKeywordsBean> hotSearchList) {
    }

}
