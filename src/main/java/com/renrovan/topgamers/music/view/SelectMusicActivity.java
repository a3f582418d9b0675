/*
 * A music picker page with two swipeable tabs, discover and collected, plus a search overlay.
 * Picks from either tab, from the search list, or from a category opened in MusicUnfoldActivity
 * all end in jump2MakeMusic. That method either returns the track to the caller or opens
 * CloudSpaceActivity, depending on whether this page's intent carries a "name" extra. Category
 * pages are started with request code 3, and onActivityResult passes their chosen track upward the
 * same way. Views are bound and fragments created in initView, the fragments are wired in
 * initListener, and the menu is fetched in initData. Every pause stops all playback.
 */
package com.renrovan.topgamers.music.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.MusicListRecyclerViewAdatper;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.SuggestMusicDialog;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.music.bean.MusicMenuBean;
import com.renrovan.topgamers.music.contract.ISelectMusicContract;
import com.renrovan.topgamers.music.listener.OnClickJump2MakeMusicListener;
import com.renrovan.topgamers.music.model.SelectMusicModel;
import com.renrovan.topgamers.music.presenter.SelectMusicPresenter;
import com.renrovan.topgamers.music.view.adapter.MusicSelectRecyclerViewAdapter;
import com.renrovan.topgamers.music.view.adapter.SelectMusicPagerAdapter;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择音乐页面
 * 
 */
public class SelectMusicActivity extends BaseActivity<SelectMusicPresenter, SelectMusicModel> implements
    ISelectMusicContract.View, MusicSelectRecyclerViewAdapter.OnClickMusicItemListener,
    MusicListRecyclerViewAdatper.OnClickMusicListener, View.OnClickListener {

    @BindView(R.id.iv_music_search_back)
    View iv_music_search_back;

    @BindView(R.id.music_search_data_edit)
    EditText mEtSearch;

    @BindView(R.id.tv_music_discover)
    TextView tv_music_discover;

    @BindView(R.id.tv_music_collect)
    TextView tv_music_collect;

    @BindView(R.id.not_data_layout)
    RelativeLayout notDataLayout;

    @BindView(R.id.search_recyclerview)
    RecyclerView mSearchRecyclerMusic;

    @BindView(R.id.view_animation_bg)
    View view_animation_bg;

    @BindView(R.id.tv_right_search)
    TextView tv_right_search;

    @BindView(R.id.iv_right_search)
    ImageView iv_right_search;

    @BindView(R.id.view_right_search)
    View view_right_search;

    @BindView(R.id.ll_tab)
    View ll_tab;// 顶部导航栏

    @BindView(R.id.cl_search)
    View cl_search;

    @BindView(R.id.rl_search_body)
    View rl_search_body;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.vp_music)
    ViewPagerSlide vp_music;

    @BindView(R.id.tv_suggest_music)
    TextView tv_suggest_music;

    private MusicListRecyclerViewAdatper mSearchAdapter;
    /**
     * Receives the music menu from getMusicMemuSuccess, and its item taps come back to this
     * activity.
     */
    private MusicSelectRecyclerViewAdapter mTypeAdapter;

    private DiscoverMusicFragment mDiscoverFragment;// 发现音乐fragment
    private MusicCollectFragment mCollectFragment;// 收藏音乐Fragment

    /**
     * Set on the first onPause and never reset. After that, onResume reports a returning visit
     * with flag 1, while the first visit is reported from initView with flag 0.
     */
    private boolean isBack;// 页面是否是返回

    @Override
    public int getLayoutId() {
        // Hides the system bars as a side effect each time the base class asks for the layout id.
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.activity_select_music;
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("添加音乐", 0);

        // The helpers below read the @BindView fields, so binding has to happen before they run.
        ButterKnife.bind(this);
        initRecycler();
        initViewPager();
        initOnClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("添加音乐", 1);

        }
    }

    @Override
    protected void initListener() {
        // Depends on initViewPager having already created both fragments during initView. If this
        // ran earlier, these calls would hit null fields.
        mDiscoverFragment.setOnClickJump2MakeMusicListener(new OnClickJump2MakeMusicListener() {
            @Override
            public void onClickJump2MakeMusic(MusicInfo mMusicInfo) {
                jump2MakeMusic(mMusicInfo);
            }
        });
        mCollectFragment.setOnClickJump2MakeMusicListener(new OnClickJump2MakeMusicListener() {
            @Override
            public void onClickJump2MakeMusic(MusicInfo mMusicInfo) {
                jump2MakeMusic(mMusicInfo);
            }
        });
        mDiscoverFragment.setOnClickMusicListener(this);// 发现音乐页面点击Item
        mCollectFragment.setOnClickMusicListListener(this);// 收藏音乐页面点击item
        // Attaching a click listener makes the overlay clickable, so taps on it are consumed
        // instead of reaching the tab pages beneath it.
        cl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        tv_suggest_music.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 获取推荐ID和分类列表ID
        mPresenter.getMusicMenu();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * 
     * title: initViewPager<br>
     * description:初始化ViewPager<br>
     * 
     * @return void
     */
    private void initViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Discover gets an empty bundle, while collect gets page type 1 under its page-type key.
        mDiscoverFragment = DiscoverMusicFragment.newInstance(new Bundle());
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_KEY_MUSICE_COLLECT_PAGE_TYPE", 1);
        mCollectFragment = MusicCollectFragment.newInstance(bundle);
        fragmentList.add(mDiscoverFragment);
        fragmentList.add(mCollectFragment);
        SelectMusicPagerAdapter adapter = new SelectMusicPagerAdapter(getSupportFragmentManager());
        // The adapter is attached to the pager first and then filled through refreshData with the
        // two fragments in tab order.
        vp_music.setAdapter(adapter);
        adapter.refreshData(fragmentList);
        vp_music.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the offset while leaving page 0 is used. Swiping from discover toward
                // collect moves the indicator by its width times the offset; for example, a width
                // of 200 px at offset 0.25 gives 50 px.
                if (position == 0) {
                    view_animation_bg.setTranslationX(view_animation_bg.getMeasuredWidth() * positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps the indicator to the selected tab. Reaching the collect page calls its
                // lazyLoadData, so collected music is requested when that page is shown.
                if (position == 0) {
                    view_animation_bg.setTranslationX(0);
                } else {
                    view_animation_bg.setTranslationX(view_animation_bg.getMeasuredWidth());
                    if (mCollectFragment != null) {
                        mCollectFragment.lazyLoadData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * 
     * title: initOnClickListener<br>
     * description:点击事件初始化<br>
     * 
     * @return void
     */
    private void initOnClickListener() {

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Accepts both the keyboard's search action and unspecified actions such as a
                // hardware Enter. A hardware key sends both down and up events, and acting only on
                // down, or on the eventless soft-key action, runs the search once per press.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // 软键盘的搜索键不带按键事件
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        InputMethodManager mManager =
                            (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (mManager.isActive()) {
                            mManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        }
                        // The result area is shown even for empty input; in that case only the
                        // toast appears and no request is made.
                        rl_search_body.setVisibility(View.VISIBLE);
                        String result = mEtSearch.getText().toString();// 获取搜索内容
                        if (!TextUtils.isEmpty(result)) {
                            searchMusic(result);// 搜索音乐
                        } else {
                            ToastUtils.showToast("搜索内容不能为空");
                        }
                    }
                    // The action is consumed for both accepted action ids, including an up event
                    // that triggered nothing.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 暂停音乐的播放
     */
    @Override
    public void pauseMusic() {
        // Discover's playing state is updated first. Then every player this page owns is stopped:
        // the search results, discover and collect.
        if (mDiscoverFragment != null) {
            mDiscoverFragment.updatePlayingMusic();
        }
        if (mSearchAdapter != null) {
            mSearchAdapter.stopPlayMusic();
        }
        if (mDiscoverFragment != null) {
            mDiscoverFragment.stopMedia();
        }
        if (mCollectFragment != null) {
            mCollectFragment.stopMedia();
        }

    }

    /**
     * title: searchMusic<br>
     * description:搜索音乐<br>
     *
     * @param keyword 搜索关键词
     * @return void
     */
    private void searchMusic(String keyword) {
        // Clears the previous results before the new request so old rows are not shown while it
        // runs. The stored keyword lets the adapter style matches.
        mSearchAdapter.refreshData(new ArrayList<MusicInfo>(), true);
        mSearchAdapter.setKeyword(keyword);// 设置关键字，用来添加特殊样式
        mPresenter.searchMusicByKeyword(keyword);
    }

    /**
     * 
     * title: initRecycler<br>
     * description:初始化列表<br>
     *
     * @return void
     */
    private void initRecycler() {

        mSearchAdapter = new MusicListRecyclerViewAdatper(this) {
            @Override
            public void jump2MakeMusicPage(MusicInfo mMusicInfo) {
                jump2MakeMusic(mMusicInfo);
            }
        };
        // The search list reports play starts through OnClickMusicListener. These end in
        // onClickMusicStart, which stops the other players.
        mSearchAdapter.setOnClickMusicListener(this);// 这里用另一种方式监听

        GridLayoutManager gm = new CustomGridLayoutManager(this, 4);
        // With 4 columns, position 0 takes the whole row and every later item takes one column.
        // For example, items 1 to 4 share the second row.
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 4;// 一行占4列
                } else {
                    return 1;// 一行占一列
                }
            }
        });

        // 音乐媒体分类
        mTypeAdapter = new MusicSelectRecyclerViewAdapter(this);
        // Category taps from this adapter come back to this activity as listener callbacks, which
        // open MusicUnfoldActivity.
        mTypeAdapter.setOnClickMusicItemListener(this);
        mSearchRecyclerMusic.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((DefaultItemAnimator)mSearchRecyclerMusic.getItemAnimator()).setSupportsChangeAnimations(false);//解决item刷新闪屏问题
        mSearchRecyclerMusic.setAdapter(mSearchAdapter);
    }

    @OnClick(R.id.iv_back)
    public void onClickBackButton(View view) {
        onBackPressed();
    }

    public void jump2MakeMusic(MusicInfo mMusicInfo) {
        Intent intent = getIntent();
        // A non-empty "name" extra means a caller is waiting for a result: the track goes back
        // under "MUSIC" in the incoming intent and the page closes. Without it, a new
        // CloudSpaceActivity is started with the track and fixed extras.
        String from = intent.getStringExtra("name");
        if (!TextUtils.isEmpty(from)) {// 音乐添加页跳转进来
            intent.putExtra("MUSIC", mMusicInfo);
            setResult(Activity.RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
        } else {
            intent = new Intent(this, CloudSpaceActivity.class);
            intent.putExtra("name", "VideoEditEntryActivity");
            intent.putExtra("selectType", 0);
            intent.putExtra("CUT_TYPE", 1);
            intent.putExtra("MUSIC", mMusicInfo);
            jumpActivity(intent);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        // When the field is already empty, the tap goes back, which closes the overlay first if it
        // is open. Otherwise the tap only clears the text, so a second tap is needed to go back.
        if (StringUtil.isEmpt(mEtSearch.getText().toString())) {
            mEtSearch.setText("");
            onBackPressed();
        } else {
            mEtSearch.setText("");
        }

    }

    @Override
    public void onBackPressed() {
        // The search overlay acts as its own level: back closes it first, and only a later back
        // finishes the page.
        if (cl_search.getVisibility() == View.VISIBLE) {
            hiddenSearchView();
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks later resumes as returns and stops playback whenever the page leaves the
        // foreground, including when a child page is opened.
        isBack = true;
        pauseMusic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 3 is the one jump2MusicList uses, so this path carries a track picked
            // in MusicUnfoldActivity. The track is passed upward in a fresh intent, and a result
            // without "MUSIC" leaves this page open.
            switch (requestCode) {
                case 3:
                    MusicInfo mMusicBean = (MusicInfo)data.getSerializableExtra("MUSIC");
                    if (mMusicBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("MUSIC", mMusicBean);
                        setResult(Activity.RESULT_OK, intent);
                        AppManager.getAppManager().finishActivity();
                    }
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void hiddenNoDataLayout() {
        notDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataLayout() {
        notDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 
     * title: refreshSearchListData<br>
     * description:刷新页面数据<br>
     * 
     * @param typeListData 数据
     * @param page 页码
     * @param pages 总页数
     * @return void
     */
    @Override
    public void refreshSearchListData(List<MusicInfo> typeListData, int page, int pages) {
        mSearchAdapter.refreshData(typeListData, page, pages);
    }

    @Override
    public void getMusicMemuSuccess(MusicMenuBean data) {
        mTypeAdapter.refreshData(data);
    }

    public void skipToActivityForResult(final Intent intent, final int requestCode) {
        // The child page starts only when clickLock(300) returns true; otherwise the request is
        // dropped.
        if (clickLock(300)) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onClickGalleryItem(MusicMenuBean.RecommendMusicBean data) {
        // Recommended entries open the category page with type "recommend". Category entries below
        // use "category" with the same extras.
        jump2MusicList(data.getId(), data.getName(), "recommend");

    }

    /**
     * 
     * title: jump2MusicList<br>
     * description:跳转到音乐分类列表<br>
     * 
     * @param name 标题
     * @param typeId 分类id
     * @param type 参数
     * @return void
     */
    private void jump2MusicList(int typeId, String name, String type) {
        Intent intent = new Intent(this, MusicUnfoldActivity.class);
        intent.putExtra("INTENT_KEY_MUSIC_TYPE", type);
        intent.putExtra("id", typeId);
        intent.putExtra("INTENT_KEY_MUSIC_TYPE_NAME", name);
        // Passes on whether this page was opened with a "name" extra. This way the category page
        // picks the same return-or-open behaviour that jump2MakeMusic uses here.
        intent.putExtra("INTENT_KEY_FROM_VIDEO_EDIT", !TextUtil.isEmpty(getIntent().getStringExtra("name")));
        skipToActivityForResult(intent, 3);
    }

    @Override
    public void onClickMusicTypeItem(MusicMenuBean.MusicCategoryBean musicCategoryBean) {
        jump2MusicList(musicCategoryBean.getId(), musicCategoryBean.getName(),
            "category");
    }

    @OnClick(R.id.tv_music_discover)
    public void onClickDiscoverMusic(View view) {
        // Tapping the tab that is already shown does nothing. Otherwise the pager moves and the
        // tab colors follow.
        if (vp_music.getCurrentItem() == 0) {
            return;
        } else {
            vp_music.setCurrentItem(0);
            changeTabUI(0);
        }
    }

    @OnClick(R.id.tv_music_collect)
    public void onClickCollectMusic(View view) {
        if (vp_music.getCurrentItem() == 1) {
            return;
        } else {
            vp_music.setCurrentItem(1);
            changeTabUI(1);
        }
    }

    @OnClick(R.id.iv_right_search)
    public void onClickSearch(View view) {
        StatisticsManager.getInstance().onPageLoaded("音乐-搜索", 0);
        showSearchView();
    }

    @OnClick(R.id.iv_music_search_back)
    public void onClickSearchMusicBack(View view) {
        hiddenSearchView();
    }

    private void showSearchView() {
        cl_search.setVisibility(View.VISIBLE);
        // Focus goes to the search field before the keyboard is toggled, so typing lands in that
        // field.
        mEtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 2);
    }

    private void hiddenSearchView() {
        // Hiding the overlay also hides the result area that a search made visible.
        cl_search.setVisibility(View.GONE);
        rl_search_body.setVisibility(View.GONE);
    }

    /**
     * 改变导航栏的状态
     * 
     * @param index
     */
    private void changeTabUI(int index) {

        // Only indices 0 and 1 are handled. The two labels swap colors so the selected tab stands
        // apart, and any other index changes nothing.
        switch (index) {
            case 0:
                tv_music_discover.setTextColor(Color.parseColor("#99000000"));
                tv_music_collect.setTextColor(Color.parseColor("#99ffffff"));
                break;
            case 1:
                tv_music_discover.setTextColor(Color.parseColor("#99ffffff"));
                tv_music_collect.setTextColor(Color.parseColor("#99000000"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickMusicStart() {
        // A play start in any list stops every player this page knows of, through pauseMusic.
        pauseMusic();
    }

    /**
     * 
     * title: onClick<br>
     * description:建议音乐<br>
     *
     * @param v 点击view
     * @return void
     */
    @Override
    public void onClick(View v) {
        // Only the suggest-music label is registered with this listener. The submit callback of
        // its dialog dismisses the dialog.
        switch (v.getId()) {
            case R.id.tv_suggest_music:
                SuggestMusicDialog suggestMusicDialog = new SuggestMusicDialog(this);
                suggestMusicDialog.setOnClickSubmitListener(new SuggestMusicDialog.OnClickSubmitListner() {
                    @Override
                    public void OnSubmit(String songName, String singerName, String listenWhy) {
                        suggestMusicDialog.dismiss();
                    }
                });
                suggestMusicDialog.show();
                break;
            default:
                break;
        }

    }
}
