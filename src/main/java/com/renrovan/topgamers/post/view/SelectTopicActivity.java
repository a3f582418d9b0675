/*
 * Lets the user pick or create a topic for a post and returns it as the extra
 * "intent_select_topic". On start it shows the topic passed in and loads the default list through
 * the presenter. Two adapters are kept: rl_list holds that list and rl_search_list holds search
 * results. Typing swaps the lists, offers the typed text as a new topic, and asks the presenter to
 * search and to check whether that title exists; the replies arrive through the
 * ISelectTopicContract.View callbacks. Picking an item, clearing the selection or a successful
 * create all end in onClickItem, which sets the result and leaves.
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

import androidx.recyclerview.widget.LinearLayoutManager;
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

public class SelectTopicActivity extends BaseActivity<SelectTopicPresenter, SelectTopicModel> implements ISelectTopicContract.View, View.OnClickListener, PostTopicAdapter.onClickItemListener {
    @BindView(R.id.search_edit_id)
    EditText search_edit;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.rl_search_list)
    RecyclerView rl_search_list;
    @BindView(R.id.edit_eliminate_id)
    View clear_view;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.cl_create_topic)
    View cl_create_topic;
    @BindView(R.id.tv_create_topic)
    TextView tv_create_topic;

    @BindView(R.id.cl_selected_topic)
    View cl_selected_topic;
    @BindView(R.id.iv_select_clear)
    View iv_select_clear;
    @BindView(R.id.tv_selected_topic)
    TextView tv_selected_topic;
    @BindView(R.id.tv_create_btn)
    View tv_create_btn;


    private PostTopicAdapter mAdapter, mSearchAdapter;
    private AccountApi mAccountApi;
    private TopicBean selectedData;
    private String pageName ="添加话题";
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_topic;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initListener() {
        super.initListener();
        clear_view.setOnClickListener(this);
        iv_select_clear.setOnClickListener(this);
        tv_create_btn.setOnClickListener(this);

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text brings back the default list and hides the search list, the create
                // row and the clear button; the create row's text is blanked so no stale title
                // remains.
                if (charSequence.toString().length() == 0) {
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
                    tv_create_topic.setText(charSequence.toString());
                    mSearchAdapter.reset();
                }
                // Both branches pass the keyword, so emptying the box also gives the search
                // adapter an empty keyword.
                mSearchAdapter.setKeyWord(search_edit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each non-empty edit sends both a search ("4" is passed as given) and an
                // existence check. The presenter drops the previous edit's requests, so an older
                // reply cannot overwrite newer results.
                if (editable.toString().length() > 0) {
                    mPresenter.searchTopicFromNet(search_edit.getText().toString(), "4");
                    mPresenter.checkTopic(search_edit.getText().toString());
                }


            }
        });

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, the search key included, only hides the keyboard; returning
                // true consumes it, so the field runs no default action.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return true;
            }
        });
        search_edit.clearFocus();
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded(pageName,0);
        tv_top_title.setText("添加话题");
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        // The extra may be absent; then the selected-topic row keeps its layout visibility and
        // there is no current topic.
        TopicBean topicBean = (TopicBean) getIntent().getSerializableExtra("intent_select_topic");
        selectedData = topicBean;
        if(topicBean !=null){
            tv_selected_topic.setText(topicBean.getTitle());
            cl_selected_topic.setVisibility(View.VISIBLE);
        }
        initRecyclerView();
    }

    private boolean isBack;
    @Override
    protected void onResume() {
        super.onResume();
        // initView reports the first load with 0; onPause sets isBack, so only later resumes
        // report with 1.
        if(isBack)
            StatisticsManager.getInstance().onPageLoaded(pageName,1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack =true;
    }

    @Override
    public void initData() {
        mPresenter.getTopicListFromNet(this);
    }

    private void initRecyclerView() {
        mAdapter = new PostTopicAdapter(this);
        mAdapter.setClickItemListener(this);
        rl_list.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rl_list.setAdapter(mAdapter);

        // Both adapters send taps to this activity, so a topic from either list is returned
        // through onClickItem.
        rl_search_list.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSearchAdapter = new PostTopicAdapter(this);
        mSearchAdapter.setClickItemListener(this);
        rl_search_list.setAdapter(mSearchAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_eliminate_id:
                clearSearchView();
                break;
            case R.id.iv_select_clear:
                // A null topic still returns RESULT_OK, so the caller receives an empty topic and
                // can drop its current one.
                onClickItem(null);
                break;
            case R.id.tv_create_btn:
                // If the user is not logged in, the login screen opens and no create request is
                // sent.
                if (mAccountApi.isLogin()) {
                    // The limit counts Java chars: a 40-char title passes, while a 41-char title
                    // shows the toast and stops.
                    if(search_edit.getText().toString().length()>40){
                        ToastUtils.showToast("话题长度不能超过40个字符");
                        return;
                    }
                    createNewTopic();
                } else {
                    mAccountApi.startLoginView(this, "23,32", "join_topic",pageName);
                }
                break;
        }
    }

    private void clearSearchView() {
        search_edit.setText("");
    }

    @Override
    public void getTopicListSuccess(List<TopicBean> bean) {
        // A null reply leaves the default list as it was.
        if (bean != null) {
            mAdapter.refreshData(bean);
        }
    }

    @Override
    public void getTopicListFailed(String msg) {

    }

    @Override
    public void searchTopicSuccess(TopicSearchBean topicSearchBean) {
        // Only a non-empty result replaces the search list; a null or empty one leaves whatever
        // the adapter held after reset in onTextChanged.
        List<TopicBean> searchData = topicSearchBean.getChallenges();
        if (searchData != null && searchData.size() > 0) {
            mSearchAdapter.refreshData(searchData);
        }
    }

    @Override
    public void searchTopicFailed(String msg) {

    }

    @Override
    public void checkResultSuccess(ExistBean existBean) {
        // The create row is hidden only when the title is confirmed to exist; a null reply or a
        // title that does not exist shows it.
        if (existBean != null && existBean.isExisted()) {
            cl_create_topic.setVisibility(View.GONE);
        } else {
            cl_create_topic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkResultFailed() {

    }

    @Override
    public void createTopicSuccess(TopicBean bean) {
        // A newly created topic is returned the same way as a picked one.
        onClickItem(bean);
    }

    @Override
    public void onClickItem(TopicBean bean) {
        Intent intent = new Intent();
        intent.putExtra("intent_select_topic",bean);
        setResult(Activity.RESULT_OK,intent);
        onBackPressed();
    }

    //创建新话题
    private void createNewTopic() {
        // Sends the box's current text; onClick has already checked login and the 40-char limit
        // before calling this.
        mPresenter.createTopic(search_edit.getText().toString());
    }
}
