/*
 * Lets the user pick one topic for a post, from a list loaded at start or from live search
 * results, or create a new topic from the typed text, and returns the pick to the caller. Each
 * edit of the search box switches between the list and search RecyclerViews, then asks the
 * presenter to search and to check whether the exact title exists. The presenter's callbacks fill
 * the adapters and show or hide the create row. Tapping an item, clearing the current pick and a
 * successful creation all go through onClickItem, which sets RESULT_OK with the topic, or null,
 * under the extra key intent_select_topic and closes the screen. The incoming pick is read from
 * that same key.
 */
package com.renrovan.topgamers.post.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.post.view.adapter.PostTopicAdapter;
import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.bean.TopicSearchBean;
import com.renrovan.topgamers.topic.contract.ISelectTopicContract;
import com.renrovan.topgamers.topic.model.SelectTopicModel;
import com.renrovan.topgamers.topic.presenter.SelectTopicPresenter;

import java.util.List;

public class SelectPostTopicActivity extends BaseActivity<SelectTopicPresenter, SelectTopicModel> implements ISelectTopicContract.View, View.OnClickListener, PostTopicAdapter.onClickItemListener {

    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    @BindView(R.id.search_edit_id)
    EditText search_edit;

    @BindView(R.id.edit_eliminate_id)
    View clear_view;

    @BindView(R.id.rl_list)
    RecyclerView rl_list;

    @BindView(R.id.rl_search_list)
    RecyclerView rl_search_list;

    @BindView(R.id.cl_selected_topic)
    View cl_selected_topic;

    @BindView(R.id.tv_selected_topic)
    TextView tv_selected_topic;

    @BindView(R.id.iv_select_clear)
    View iv_select_clear;

    @BindView(R.id.cl_create_topic)
    View cl_create_topic;

    @BindView(R.id.tv_create_topic)
    TextView tv_create_topic;

    @BindView(R.id.tv_create_btn)
    View tv_create_btn;

    private PostTopicAdapter mAdapter;
    private PostTopicAdapter mSearchAdapter;
    /**
     * Topic handed in by the caller as the current pick; it only fills the selected-topic row and
     * is not sent back unless it is chosen again.
     */
    private TopicBean selectedData;
    /**
     * Resolved in initView from ModuleFactory; used for the login check and to open login before a
     * topic is created.
     */
    private AccountApi mAccountApi;
    private String pageName = "添加话题";
    /**
     * Becomes true on the first onPause, so each later onResume reports the page with 1 instead of
     * the 0 sent from initView.
     */
    private boolean isBack;

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as the contract view and the model; the presenter's
        // results come back through the Success and Failed methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initListener() {
        super.initListener();
        clear_view.setOnClickListener(this);
        iv_select_clear.setOnClickListener(this);
        tv_create_btn.setOnClickListener(this);

        //自动查询
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the initial list and hides the create row and the clear
                // button; any text shows the search list and offers to create a topic titled
                // exactly as typed.
                if (s.toString().length() == 0) {
                    rl_list.setVisibility(View.VISIBLE);
                    rl_search_list.setVisibility(View.GONE);
                    tv_create_topic.setText("");
                    cl_create_topic.setVisibility(View.GONE);
                    clear_view.setVisibility(View.GONE);
                } else {
                    rl_list.setVisibility(View.GONE);
                    rl_search_list.setVisibility(View.VISIBLE);
                    cl_create_topic.setVisibility(View.VISIBLE);
                    clear_view.setVisibility(View.VISIBLE);
                    tv_create_topic.setText(s.toString());
                    mSearchAdapter.reset();
                }
                // Runs in both branches, so an empty box also sets the adapter's keyword to the
                // empty text.
                mSearchAdapter.setKeyWord(search_edit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty change sends two requests, a search and an exists check; typing
                // "abc" one letter at a time sends three of each. The check's answer can hide the
                // create row that onTextChanged just showed.
                if (s.toString().length() > 0) {
                    mPresenter.searchTopicFromNet(search_edit.getText().toString(), "4");
                    mPresenter.checkTopic(search_edit.getText().toString());
                }
            }
        });
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the keyboard's search key, only hides the soft
                // keyboard and is consumed by returning true; queries are already sent on each
                // text change.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return true;
            }
        });
        search_edit.clearFocus();
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded(pageName, 0);
        tv_top_title.setText("添加话题");
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        // Null when nothing was preselected; the selected-topic row then keeps the visibility set
        // in the layout.
        selectedData = (TopicBean) getIntent().getSerializableExtra("intent_select_topic");
        if (selectedData != null) {
            tv_selected_topic.setText(selectedData.getTitle());
            cl_selected_topic.setVisibility(View.VISIBLE);
        }
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded(pageName, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    public void initData() {
        mPresenter.getTopicListFromNet(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_topic;
    }

    private void initRecyclerView() {
        mAdapter = new PostTopicAdapter(this);
        mAdapter.setClickItemListener(this);
        rl_list.setLayoutManager(new CustomLinearLayoutManager(this, CustomLinearLayoutManager.VERTICAL, false));
        rl_list.setAdapter(mAdapter);

        rl_search_list.setLayoutManager(new CustomLinearLayoutManager(this, CustomLinearLayoutManager.VERTICAL, false));
        mSearchAdapter = new PostTopicAdapter(this);
        mSearchAdapter.setClickItemListener(this);
        rl_search_list.setAdapter(mSearchAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_eliminate_id:
                clearSearchView();
                break;
            case R.id.iv_select_clear:
                // Passing null returns RESULT_OK with a null topic, which lets the caller drop its
                // current pick.
                onClickItem(null);
                break;
            case R.id.tv_create_btn:
                if (mAccountApi.isLogin()) {
                    // Titles longer than 40 characters are refused with a toast, while exactly 40
                    // is allowed; a logged-out user is sent to login and nothing is created.
                    if (search_edit.getText().toString().length() > 40) {
                        ToastUtils.showToast("话题长度不能超过40个字符");
                        return;
                    }
                    createNewTopic();
                } else {
                    mAccountApi.startLoginView(this, "23,32", "join_topic", pageName);
                }
                break;
        }
    }

    private void clearSearchView() {
        // Setting empty text fires the TextWatcher, which restores the list view; no request is
        // sent because afterTextChanged skips empty text.
        search_edit.setText("");
    }

    @Override
    public void getTopicListSuccess(List<TopicBean> obj) {
        // A null list leaves the items already shown.
        if (obj != null) {
            mAdapter.refreshData(obj);
        }
    }

    @Override
    public void getTopicListFailed(String msg) {

    }

    @Override
    public void searchTopicSuccess(TopicSearchBean obj) {
        List<TopicBean> challenges = obj.getChallenges();
        // Null or empty results leave the search adapter untouched.
        if (challenges != null && challenges.size() > 0) {
            mSearchAdapter.refreshData(challenges);
        }
    }

    @Override
    public void searchTopicFailed(String msg) {
    }

    @Override
    public void checkResultSuccess(ExistBean obj) {
        // A null answer or a title that does not exist keeps the create row visible; only an
        // existing title hides it.
        if (obj != null && obj.isExisted()) {
            cl_create_topic.setVisibility(View.GONE);
        } else {
            cl_create_topic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkResultFailed() {
    }

    @Override
    public void createTopicSuccess(TopicBean obj) {
        // A newly created topic is returned the same way as a tapped one.
        onClickItem(obj);
    }

    @Override
    public void onClickItem(TopicBean data) {
        Intent it = new Intent();
        it.putExtra("intent_select_topic", data);
        setResult(Activity.RESULT_OK, it);
        // The result set just above is kept when the screen closes, so the caller receives it.
        onBackPressed();
    }

    private void createNewTopic() {
        String title = search_edit.getText().toString();
        // Sends the raw, untrimmed text; the new topic arrives in createTopicSuccess.
        mPresenter.createTopic(title);
    }
}
