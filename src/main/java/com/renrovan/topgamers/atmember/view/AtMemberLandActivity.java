/*
 * Lets the user pick one member to mention from two lists, then hands the choice back to the
 * calling screen as an activity result. Intent extras read in initView set up a length check and
 * are echoed back in the result. initData asks the presenter for the followed-member list, which
 * arrives in getAtMemeberSuccess and fills the recent panel. Typing a non-blank keyword switches
 * to the search panel and asks the presenter to search, and the results arrive in
 * getSearchAtMemeberSuccess. Tapping an entry calls onSecClick, which may refuse the pick if
 * adding the mention would exceed a length limit.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.AdapterAtMember;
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

public class AtMemberLandActivity extends BaseActivity<AtMemberPresenter, AtMemberModel> implements IAtMemberContract.View, SecClickListener {
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.smart_recent_refresh)
    SmartRefreshLayout recentRefreshLayout;
    @BindView(R.id.smart_search_refresh)
    SmartRefreshLayout searchRefreshLayout;
    @BindView(R.id.recent_recylerview)
    RecyclerView recent_recylerview;
    @BindView(R.id.search_recylerview)
    RecyclerView search_recylerview;
    @BindView(R.id.rl_recent_recylerview)
    RelativeLayout rl_recent_recylerview;
    @BindView(R.id.rl_search_recylerview)
    RelativeLayout rl_search_recylerview;
    @BindView(R.id.search_edit_id)
    EditText search_edit_id;

    /**
     * Both panels use the same adapter class: the recent one shows atMemmberAllList and the search
     * one shows searchList.
     */
    private AdapterAtMember mRecentAdapter;
    private AdapterAtMember mSearchAdapter;

    /**
     * atMemmberAllList is rebuilt from followMemberList on every member-list response, while
     * followMemberList is only appended to and never cleared.
     */
    private List<AtMemberInfo> atMemmberAllList = new ArrayList<>();
    private List<AtMemberInfo> followMemberList = new ArrayList<>();
    /**
     * searchList is searchRecentList followed by searchAllList, rebuilt from those two after every
     * search response.
     */
    private List<AtMemberInfo> searchList = new ArrayList<>();
    private List<AtMemberInfo> searchRecentList = new ArrayList<>();
    private List<AtMemberInfo> searchAllList = new ArrayList<>();

    /**
     * These values come from the launching intent. Apart from editedText, isReleaseVideo and
     * isPost, they are only passed back in the result intent.
     */
    private int atType;
    private int atPosition;
    private int parentAtPosition;
    private boolean isAt;
    private String editedText;
    private boolean isReleaseVideo;
    private boolean isPost;

    /**
     * These are the extra keys a caller uses to start this activity, while the result uses the
     * separate keys written in onSecClick.
     */
    public static final String INTENT_AT_TYPE = "intent_at_type";
    public static final String INTENT_AT_POSITION = "intent_at_position";
    public static final String INTENT_AT_PARENT_POSITION = "intent_at_parent_position";
    public static final String INTENT_IS_AT = "intent_is_at";
    public static final String INTENT_EDITE_TEXT = "intent_edited_text";
    public static final String INTENT_IS_RELEASEVIDEO = "intent_is_releasevideo";
    public static final String INTENT_IS_POST = "intent_is_Post";

    @Override
    public void initPresenter() {
        mPresenter = new AtMemberPresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_at_member;
    }

    /**
     * Reads the extras before building the lists: a missing int defaults to 0, a missing boolean
     * to false and a missing edited text to null. The listeners are attached last because the text
     * watcher uses mSearchAdapter, which initSearchRecycler creates.
     */
    @Override
    public void initView() {
        tv_top_title.setText("选择好友");
        Intent intent = getIntent();
        atType = intent.getIntExtra(INTENT_AT_TYPE, 0);
        atPosition = intent.getIntExtra(INTENT_AT_POSITION, 0);
        parentAtPosition = intent.getIntExtra(INTENT_AT_PARENT_POSITION, 0);
        isAt = intent.getBooleanExtra(INTENT_IS_AT, false);
        editedText = intent.getStringExtra(INTENT_EDITE_TEXT);
        isReleaseVideo = intent.getBooleanExtra(INTENT_IS_RELEASEVIDEO, false);
        isPost = intent.getBooleanExtra(INTENT_IS_POST, false);
        initRecycler();
        initSearchRecycler();
        initListner();
    }

    @Override
    public void initData() {
        // Only the followed-member list is loaded up front, and search results are requested later
        // by the text watcher.
        mPresenter.getAtMemberList(this);
    }

    private void initRecycler() {
        mRecentAdapter = new AdapterAtMember(this, atMemmberAllList);
        mRecentAdapter.setSecClickListener(this);
        recent_recylerview.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recent_recylerview.setAdapter(mRecentAdapter);
        // Pull-to-refresh and load-more are both switched off, so the refresh layout only wraps
        // the list.
        recentRefreshLayout.setEnableRefresh(false);
        recentRefreshLayout.setEnableLoadMore(false);
    }

    private void initSearchRecycler() {
        mSearchAdapter = new AdapterAtMember(this, searchList);
        mSearchAdapter.setSecClickListener(this);
        search_recylerview.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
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
                // The text is read from the field rather than from s and is trimmed, so input made
                // only of spaces counts as empty and shows the recent panel.
                String keyword = search_edit_id.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Clears the old results before each request.
                    searchList.clear();
                    searchRecentList.clear();
                    searchAllList.clear();
                    rl_recent_recylerview.setVisibility(View.GONE);
                    rl_search_recylerview.setVisibility(View.VISIBLE);
                    // Splitting on the empty pattern breaks the keyword into its characters, for
                    // example "ab" into "a" and "b", and the adapter receives these as its
                    // keywords.
                    String[] keywords = keyword.split("");
                    mSearchAdapter.setKeywords(keywords);
                    // A request is sent on every change to a non-blank keyword, and each response
                    // replaces the shown results.
                    mPresenter.getSearchMemberList(AtMemberLandActivity.this, keyword);

                } else {
                    rl_recent_recylerview.setVisibility(View.VISIBLE);
                    rl_search_recylerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returns true for the send or unspecified action whether or not the keyboard was hidden,
        // so the field skips its default handling for those actions, while any other action
        // returns false.
        search_edit_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the send action, or the unspecified action (0).
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // 软键盘动作时 event 为 null
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The keyboard is hidden only when the input manager reports that it is
                        // active.
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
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
        // The adapter is expected to have set the clicked view's tag to its AtMemberInfo, and the
        // cast fails for any other tag.
        AtMemberInfo atMemberInfo = (AtMemberInfo) view.getTag();

        //判断加上@后是否超出字数限制
        String editString = DialogUtils.getInstance().getEditeTextString();
        // In video mode the limit is 60 and the check uses the text passed in the intent, with no
        // check made if that text is empty. Example: editedText "hi" and name "Bob" give "hi@Bob "
        // to test.
        if (isReleaseVideo) {
            if (!TextUtils.isEmpty(editedText)) {
                editString = editedText + "@" + atMemberInfo.getName() + " ";
                if (new CustomCoinNameFilter(60).isBeyondLimit(editString)) {
                    ToastUtils.showToast("已超出最大字数限制");
                    return;
                }
            }
        } else {
            // Otherwise the check applies only to posts, against the text held by DialogUtils,
            // with a limit of 140. A refused pick shows a toast and leaves this screen open.
            if (!TextUtils.isEmpty(editString) && isPost) {
                editString = editString + "@" + atMemberInfo.getName() + " ";
                if (new CustomCoinNameFilter(140).isBeyondLimit(editString)) {
                    ToastUtils.showToast("已超出最大字数限制");
                    return;
                }
            }
        }

        // The result carries the chosen member plus the four values received at launch, so the
        // caller can tell where the mention belongs.
        Intent intent = new Intent();
        intent.putExtra("intent_atMember_member_info", atMemberInfo);
        intent.putExtra("intent_atMember_at_type", atType);
        intent.putExtra("intent_atMember_at_position", atPosition);
        intent.putExtra("intent_atMember_parent_position", parentAtPosition);
        intent.putExtra("intent_atMember_is_at", isAt);

        // setResult runs before finishing, so the caller receives RESULT_OK with this intent.
        setResult(RESULT_OK, intent);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void getAtMemeberSuccess(AtMemberBaseInfo atMemberInfo) {
        List<AtMemberInfo> followingList = atMemberInfo.getFollowingList();
        if (followingList != null) {
            followMemberList.addAll(followingList);
        }
        atMemmberAllList.clear();
        atMemmberAllList.addAll(followMemberList);
        if (followMemberList.size() > 0) {
            // Marking the first followed member with tip type 1 also marks it in atMemmberAllList,
            // because both lists hold the same objects.
            AtMemberInfo atMemberInfo1 = followMemberList.get(0);
            atMemberInfo1.setShowTips(true, 1);
        }
        mRecentAdapter.refreshData(atMemmberAllList);
        recentRefreshLayout.finishLoadMore();
    }

    @Override
    public void getAtMemeberFailed(String message) {
        // A failure only shows the message, and the lists keep whatever they already held.
        ToastUtils.showToast(message);
    }

    @Override
    public void getSearchAtMemeberSuccess(AtMemberBaseInfo atMemberInfo) {
        List<AtMemberInfo> followingList = atMemberInfo.getFollowingList();
        // Either list may be null, and a null list is treated as empty.
        List<AtMemberInfo> allList = atMemberInfo.getAllList();
        // Each response replaces the previous results rather than appending to them.
        searchRecentList.clear();
        searchAllList.clear();
        if (followingList != null) {
            searchRecentList.addAll(followingList);
        }
        if (allList != null) {
            searchAllList.addAll(allList);
        }
        searchList.clear();

        // Followed matches come first. Example: following [A, B] and all [C] give [A, B, C], with
        // A marked type 2 and C marked type 3 as the first entry of each section.
        searchList.addAll(searchRecentList);
        if (searchRecentList.size() > 0) {
            AtMemberInfo atMemberInfo1 = searchRecentList.get(0);
            atMemberInfo1.setShowTips(true, 2);
        }

        searchList.addAll(searchAllList);
        if (searchAllList.size() > 0) {
            AtMemberInfo atMemberInfo2 = searchAllList.get(0);
            atMemberInfo2.setShowTips(true, 3);
        }
        mSearchAdapter.refreshData(searchList);
        searchRefreshLayout.finishLoadMore();
    }

    @Override
    public void getSearchAtMemeberFailed(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onClickFinish(View view) {
        super.onClickFinish(view);
    }
}
