/*
 * Member picker screen. It reads launch options from the Intent, loads the followed-member list
 * through AtMemberPresenter and shows it. While the search box holds text it switches to a second
 * list and sends a nickname search. Both RecyclerViews are backed by lists this activity owns and
 * refreshes in place. Tapping a member first checks that inserting "@name " keeps the caller's
 * text within a limit. It then returns the member and the echoed launch values as RESULT_OK and
 * finishes.
 */
package com.renrovan.topgamers.atmember.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.AdapterAtMember;
import com.renrovan.topgamers.atmember.api.AtMemberApi;
import com.renrovan.topgamers.atmember.bean.AtMemberBaseInfo;
import com.renrovan.topgamers.atmember.contract.IAtMemberContract;
import com.renrovan.topgamers.atmember.model.AtMemberModel;
import com.renrovan.topgamers.atmember.presenter.AtMemberPresenter;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.CustomCoinNameFilter;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AtMemberActivity extends BaseActivity<AtMemberPresenter,AtMemberModel> implements IAtMemberContract.View, SecClickListener {


    @BindView(R.id.recent_recylerview)
    RecyclerView recent_recylerview;
    @BindView(R.id.smart_recent_refresh)
    SmartRefreshLayout recentRefreshLayout;
    @BindView(R.id.rl_recent_recylerview)
    RelativeLayout rl_recent_recylerview;
    @BindView(R.id.search_edit_id)
    EditText search_edit_id;
    @BindView(R.id.search_recylerview)
    RecyclerView search_recylerview;
    @BindView(R.id.smart_search_refresh)
    SmartRefreshLayout searchRefreshLayout;
    @BindView(R.id.rl_search_recylerview)
    RelativeLayout rl_search_recylerview;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;


    /**类型*/
    private int atType;
    /**位置*/
    private int atPosition;
    /**父级位置*/
    private int parentAtPosition;
    /**是否是'at'逻辑*/
    private boolean isAt;

    /**
     * Launch extra keys read in initView. They differ from the AtMemberApi keys used in the
     * returned result.
     */
    public static final String INTENT_AT_TYPE = "intent_at_type";
    public static final String INTENT_AT_POSITION = "intent_at_position";
    public static final String INTENT_AT_PARENT_POSITION = "intent_at_parent_position";
    public static final String INTENT_IS_AT = "intent_is_at";

    /**编辑框内容*/
    private String editedText;
    /** 是否是发布视频*/
    private boolean isReleaseVideo;
    /** 是否是发布动态*/
    private boolean isPost;

    /**
     * Inputs for the length check in onSecClick. When an extra is missing it reads as null or
     * false.
     */
    public static final String INTENT_EDITE_TEXT = "intent_edited_text";
    public static final String INTENT_IS_RELEASEVIDEO = "intent_is_releasevideo";
    public static final String INTENT_IS_POST = "intent_is_Post";


    /** 适配器*/
    private AdapterAtMember mRecentAdapter;
    private AdapterAtMember mSearchAdapter;

    /** 关注的联系人数据集合*/
    private List<AtMemberInfo> atMemmberAllList = new ArrayList<>();
    /**
     * Collects every following list received. atMemmberAllList is rebuilt from it and is the list
     * the recent adapter shows.
     */
    private List<AtMemberInfo> followMemberList = new ArrayList<>();

    /** 搜索的联系人集合*/
    private List<AtMemberInfo> searchList = new ArrayList<>();
    /**
     * Search results split by section. searchList holds the following section first and the all
     * section after it, and it backs the search adapter.
     */
    private List<AtMemberInfo> searchRecentList = new ArrayList<>();
    private List<AtMemberInfo> searchAllList = new ArrayList<>();


    @Override
    public void initPresenter() {
        // The presenter receives this activity as its view and the inherited mModel.
        mPresenter = new AtMemberPresenter();
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        tv_top_title.setText("选择好友");
        Intent intent = getIntent();
        // Missing extras fall back to 0 or false. That is the case for AtMemberApiImp's third
        // launch method, which passes no type or positions.
        atType = intent.getIntExtra(INTENT_AT_TYPE,0);
        atPosition = intent.getIntExtra(INTENT_AT_POSITION,0);
        parentAtPosition = intent.getIntExtra(INTENT_AT_PARENT_POSITION,0);
        isAt = intent.getBooleanExtra(INTENT_IS_AT,false);

        //获取编辑的字符和判断当前是短视频还是动态
        editedText = intent.getStringExtra(INTENT_EDITE_TEXT);
        // editedText stays null when the extra is absent, and TextUtils.isEmpty in onSecClick
        // treats null as empty.
        isReleaseVideo = intent.getBooleanExtra(INTENT_IS_RELEASEVIDEO,false);
        isPost = intent.getBooleanExtra(INTENT_IS_POST,false);

        initRecycler();
        initSearchRecycler();
        initListner();

    }

    @Override
    public void initData() {
        // Only the first page is requested, and load-more is off on this list, so this screen
        // fetches no further page.
        mPresenter.getAtMemberList(this);
    }

    /**最近列表Recycler*/
    private void initRecycler() {
        // The adapter is built over atMemmberAllList, the same list that getAtMemeberSuccess later
        // refills and refreshes.
        mRecentAdapter = new AdapterAtMember(this,atMemmberAllList);
        mRecentAdapter.setSecClickListener(this);
        recent_recylerview.setLayoutManager(new CustomLinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recent_recylerview.setAdapter(mRecentAdapter);
        recentRefreshLayout.setEnableRefresh(false);
        recentRefreshLayout.setEnableLoadMore(false);
    }

    /**搜索列表RecyclerView*/
    private void initSearchRecycler() {
        mSearchAdapter = new AdapterAtMember(this,searchList);
        mSearchAdapter.setSecClickListener(this);
        search_recylerview.setLayoutManager(new CustomLinearLayoutManager(this,RecyclerView.VERTICAL,false));
        search_recylerview.setAdapter(mSearchAdapter);
        searchRefreshLayout.setEnableRefresh(false);
        searchRefreshLayout.setEnableLoadMore(false);
    }


    private void initListner() {
        search_edit_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text decides the mode, so a box holding only whitespace counts as
                // empty and shows the recent list.
                String searchString = search_edit_id.getText().toString().trim();
                if(!TextUtils.isEmpty(searchString)){
                    // The search lists are emptied before the request, so the next success fills
                    // them from scratch.
                    searchList.clear();
                    searchRecentList.clear();
                    searchAllList.clear();
                    rl_recent_recylerview.setVisibility(View.GONE);
                    rl_search_recylerview.setVisibility(View.VISIBLE);
                    mSearchAdapter.setKeywords(searchString.split(""));
                    // A request is sent on every keystroke; each response replaces the lists shown
                    // for the previous one.
                    mPresenter.getSearchMemberList(AtMemberActivity.this,searchString);
                }else {
                    // Emptying the box only swaps visibility back: the search lists keep their
                    // last contents and no request is sent.
                    rl_recent_recylerview.setVisibility(View.VISIBLE);
                    rl_search_recylerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_edit_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send and unspecified actions are consumed here. Any other action returns false
                // so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

                    // A null event means the action did not come from a key event. With a key
                    // event, only ACTION_DOWN hides the keyboard, so the matching key-up does not
                    // repeat it.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        InputMethodManager manager =(InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (manager.isActive()){
                            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onSecClick(View view, int position) {
        // The member is taken from the clicked view's tag; position is not used.
        AtMemberInfo atMemmberInfo = (AtMemberInfo) view.getTag();
        // Outside video mode the check uses the text from DialogUtils, and only for a post with
        // non-empty text. In video mode it uses the text passed at launch, with a limit of 60.
        String editString = DialogUtils.getInstance().getEditeTextString();
        if (!isReleaseVideo){
            if (!TextUtils.isEmpty(editString) && isPost){
                // Example: text "hi" and member "Tom" give "hi@Tom ", which
                // CustomCoinNameFilter(140) checks. If it is beyond the limit, a toast is shown
                // and the picker stays open.
                String atStr = editString+"@"+atMemmberInfo.getName()+" ";
                if (new CustomCoinNameFilter(140).isBeyondLimit(atStr)){
                    ToastUtils.showToast("已超出最大字数限制");
                    return;
                }
            }

        }else {
            if (!TextUtils.isEmpty(editedText)){
                String atStr = editedText+"@"+atMemmberInfo.getName()+" ";
                // Empty or missing launch text skips the video check entirely.
                if (new CustomCoinNameFilter(60).isBeyondLimit(atStr)){
                    ToastUtils.showToast("已超出最大字数限制");
                    return;
                }
            }
        }

        // The result uses the AtMemberApi keys and echoes the type, positions and isAt received at
        // launch. This activity uses those values nowhere else.
        Intent intent = new Intent();
        intent.putExtra(AtMemberApi.INTENT_AT_MEMBER_INFO,atMemmberInfo);
        intent.putExtra(AtMemberApi.INTENT_AT_TYPE,atType);
        intent.putExtra(AtMemberApi.INTENT_AT_POSITION,atPosition);
        intent.putExtra(AtMemberApi.INTENT_AT_PARENT_POSITION,parentAtPosition);
        intent.putExtra(AtMemberApi.INTENT_IS_AT,isAt);
        setResult(RESULT_OK,intent);
        AppManager.getAppManager().finishActivity();
    }


    @Override
    public void getAtMemeberSuccess(AtMemberBaseInfo groupFriendList) {
        // Only the following list is used, and latest and all are ignored here.
        List<AtMemberInfo> list = groupFriendList.getFollowingList();
        if (list != null){
            // Each response's following list is appended to followMemberList. atMemmberAllList is
            // then rebuilt from the whole collection.
            followMemberList.addAll(list);
        }
        atMemmberAllList.clear();
        atMemmberAllList.addAll(followMemberList);

        //在每一个部分的头部添加提示语
        if (followMemberList.size()>0){
            // The head of the list gets a tip flag with value 1, while the search sections use 2
            // and 3.
            followMemberList.get(0).setShowTips(true,1);
        }

        mRecentAdapter.refreshData(atMemmberAllList);
        recentRefreshLayout.finishLoadMore();
    }

    @Override
    public void getAtMemeberFailed(String msg) {
        // Every failure, including the 301/302 re-login case, only shows the message here.
        ToastUtils.showToast(msg);
    }

    /**
     * 获取'at'搜索列表成功
     *
     * @param groupFriendList
     */
    @Override
    public void getSearchAtMemeberSuccess(AtMemberBaseInfo groupFriendList) {
        // Each section is null-checked on its own, so a response holding only one of them still
        // shows that section.
        List<AtMemberInfo> list = groupFriendList.getFollowingList();
        List<AtMemberInfo> allList = groupFriendList.getAllList();
        searchRecentList.clear();
        searchAllList.clear();
        if (list != null){
            searchRecentList.addAll(list);
        }
        if (allList != null){
            searchAllList.addAll(allList);
        }
        searchList.clear();
        searchList.addAll(searchRecentList);
        //在每一个部分的头部添加提示语
        if (searchRecentList.size()>0){
            // Setting the flag after the item was copied into searchList still shows in the list,
            // because both lists hold the same object.
            searchRecentList.get(0).setShowTips(true,2);
        }
        searchList.addAll(searchAllList);
        if (searchAllList.size()>0){
            searchAllList.get(0).setShowTips(true,3);
        }
        mSearchAdapter.refreshData(searchList);
        searchRefreshLayout.finishLoadMore();
    }

    /**
     * 获取'at'搜索列表失败
     *
     * @param msg
     */
    @Override
    public void getSearchAtMemeberFailed(String msg) {
        ToastUtils.showToast(msg);
    }


    @Override
    public void onClickFinish(View view) {

        super.onClickFinish(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_at_member;
    }
}
