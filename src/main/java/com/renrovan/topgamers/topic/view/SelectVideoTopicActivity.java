/*
 * Lets the user choose a topic for a video being released: a hot-topic list is loaded on start,
 * and typing switches to a search list whose first row holds the typed text. Tapping a row returns
 * that TopicBean as the activity result. The create button checks through the presenter whether
 * the typed title exists; the presenter's callbacks below then either join the existing topic or
 * create a new one. Both paths post an Intent on the "newChallenge" LiveDataBus channel and unwind
 * to ReleaseVideoActivity. The two lists are owned here and shared with their adapters, so every
 * change to them is followed by notifyDataSetChanged.
 */
package com.renrovan.topgamers.topic.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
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
import com.renrovan.topgamers.activity.adapter.AdapterReleaseChallenge;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.bean.TopicSearchBean;
import com.renrovan.topgamers.topic.contract.ISelectTopicContract;
import com.renrovan.topgamers.topic.model.SelectTopicModel;
import com.renrovan.topgamers.topic.presenter.SelectTopicPresenter;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频添加话题
 */
public class SelectVideoTopicActivity extends BaseActivity<SelectTopicPresenter, SelectTopicModel>
        implements ISelectTopicContract.View, SecClickListener {

    private AccountApi mAccountApi;

    @BindView(R.id.tv_challenge)
    TextView mTvChallenge;

    @BindView(R.id.et_challenge)
    EditText mEtChallenge;

    @BindView(R.id.hot_recyclerview)
    RecyclerView mHotRecyclerview;

    @BindView(R.id.search_recyclerview)
    RecyclerView mSearchRecyclerview;

    private AdapterReleaseChallenge adapterSearchchallenge;
    private AdapterReleaseChallenge adapterReleaseChallenge;

    /**
     * Becomes true after the first onPause, so onResume can tell a return to this page from its
     * first display.
     */
    private boolean isBack;

    /**
     * Backs the hot-topic adapter; only ever appended to by getTopicListSuccess.
     */
    private List<TopicBean> challengeInfos = new ArrayList<>();

    /**
     * Backs the search adapter; the text watcher rewrites it and searchTopicSuccess extends or
     * replaces it.
     */
    private List<TopicBean> searchInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Hiding the status and navigation bars happens here as a side effect, so it takes effect
        // as the layout is set.
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.activity_select_challenge;
    }

    @Override
    public void initView() {
        // The trailing 0 marks the first display; onResume reports later returns with 1.
        StatisticsManager.getInstance().onPageLoaded("添加话题",0);

        // May be overwritten by the "title" extra in initEditorListener, which also decides
        // whether the current-topic row is shown at all.
        mTvChallenge.setText(getIntent().getStringExtra("challenge"));
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        initEditorListener();
        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, which initView has already reported.
        if (isBack){
            StatisticsManager.getInstance().onPageLoaded("添加话题",1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack=true;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectTopicPresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initData() {
        mPresenter.getTopicListFromNet(SelectVideoTopicActivity.this);
    }

    private void initEditorListener() {
        String title = getIntent().getStringExtra("title");
        // The current-topic row and its divider stay hidden unless a non-empty title was passed
        // in.
        if (!TextUtils.isEmpty(title)) {
            mTvChallenge.setText(title);
            findViewById(R.id.cur_challenge_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
        mEtChallenge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text shows the hot list again; the search list keeps its old rows, but it
                // is hidden.
                if (charSequence.toString().length() == 0) {
                    findViewById(R.id.hotRl).setVisibility(View.VISIBLE);
                    mSearchRecyclerview.setVisibility(View.GONE);
                    mHotRecyclerview.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.hotRl).setVisibility(View.GONE);
                    mSearchRecyclerview.setVisibility(View.VISIBLE);
                    mHotRecyclerview.setVisibility(View.GONE);
                    // For input "abc" the search list becomes the single row "abc" straight away,
                    // before any network reply arrives.
                    searchInfos.clear();
                    TopicBean challengeInfo = new TopicBean();
                    challengeInfo.setTitle(charSequence.toString());
                    searchInfos.add(challengeInfo);

                    adapterSearchchallenge.notifyDataSetChanged();
                }
                // Runs for empty text too, so the adapter's keyword is cleared when the field is
                // emptied.
                adapterSearchchallenge.setKeyWord(mEtChallenge.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A network search is sent on every non-empty change. The presenter drops the
                // previous search, so a late reply cannot append to a newer list.
                if (editable.toString().length() > 0) {
                    mPresenter.searchTopicFromNet(mEtChallenge.getText().toString(), "4");
                }
            }
        });

        mEtChallenge.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action, such as Done or Enter, only closes the keyboard; returning
                // true consumes it, so no search or submit is triggered here.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return true;
            }
        });

        mEtChallenge.clearFocus();
    }

    private void initRecycler() {
        mHotRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterReleaseChallenge = new AdapterReleaseChallenge(this, challengeInfos,false);
        adapterReleaseChallenge.setSecClickListener(this);
        mHotRecyclerview.setAdapter(adapterReleaseChallenge);
        mHotRecyclerview.setNestedScrollingEnabled(false);

        mSearchRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterSearchchallenge = new AdapterReleaseChallenge(this, searchInfos,true);
        adapterSearchchallenge.setSecClickListener(this);
        mSearchRecyclerview.setAdapter(adapterSearchchallenge);
        mSearchRecyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * Hiding the current-topic row is what later makes onClickFinish report RESULT_OK with an
     * empty Intent, so the caller can tell that the topic was removed.
     */
    public void onClickDelete(View v) {
        findViewById(R.id.cur_challenge_rl).setVisibility(View.GONE);
        findViewById(R.id.view_line).setVisibility(View.GONE);
    }

    @Override
    public void onClickFinish(View v) {
        // If the row is still visible no result is set, so the caller gets Android's default
        // RESULT_CANCELED.
        if (findViewById(R.id.cur_challenge_rl).getVisibility() == View.GONE) {
            setResult(RESULT_OK, new Intent());
        }
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onSecClick(View view, int position) {
        if (view.getId() == R.id.btn_challenge) {
            if (mAccountApi.isLogin()) {
                // Titles of 41 or more characters are refused with a toast before any request is
                // made; 40 is accepted.
                if (mEtChallenge.getText().toString().length() > 40) {
                    ToastUtils.showToast("话题长度不能超过40个字符");
                } else {
                    mPresenter.checkTopic(mEtChallenge.getText().toString());
                }
            } else {
                // The user is sent to the login screen instead, and nothing is checked or created.
                mAccountApi.startLoginView(this, "12,12", "join_topic", "添加话题");
            }
        } else {
            // A search row with id 0 does nothing when tapped.
            if (mSearchRecyclerview.getVisibility() == View.VISIBLE && searchInfos.get(position).getId() == 0) {
                //Ignored
            } else {
                // The visible list decides which backing list the position indexes into, because
                // both adapters report to this same listener.
                TopicBean challengeInfo = mSearchRecyclerview.getVisibility() == View.VISIBLE ?
                        searchInfos.get(position) :
                        challengeInfos.get(position);

                Intent result = new Intent();
                result.putExtra("challenge", challengeInfo);
                setResult(RESULT_OK, result);
                AppManager.getAppManager().finishActivity();
            }
        }
    }

    @Override
    public void onBackPressed(){
        // Back behaves the same as the finish button, so deleting the topic and pressing back
        // still returns the empty RESULT_OK.
        onClickFinish(null);
    }

    @Override
    public void checkResultFailed() {

    }

    @Override
    public void getTopicListFailed(String msg) {

    }

    @Override
    public void getTopicListSuccess(List<TopicBean> challenges) {
        // Results are appended, not swapped in; a null or empty reply leaves the list unchanged.
        if (challenges != null && challenges.size() > 0) {
            challengeInfos.addAll(challenges);
            adapterReleaseChallenge.notifyDataSetChanged();
        }
    }

    @Override
    public void searchTopicFailed(String msg) {

    }

    @Override
    public void searchTopicSuccess(TopicSearchBean searchBean) {
        List<TopicBean> challengeInfoList = searchBean.getChallenges();
        if (challengeInfoList != null && challengeInfoList.size() > 0) {

            // Example: the list holds the typed row "abc" and the reply starts with "abc"; the
            // typed row is dropped and only the server rows remain. If the first title differs,
            // the typed row stays on top and the results follow it.
            if (challengeInfoList.get(0).getTitle().equals(searchInfos.get(0).getTitle())) {
                searchInfos.clear();
            }
            searchInfos.addAll(challengeInfoList);
            adapterSearchchallenge.notifyDataSetChanged();
        }
    }

    @Override
    public void checkResultSuccess(ExistBean data) {
        // A null response is treated like "not existed" and leads to creating the topic.
        if (data != null && data.isExisted()) {
            UiLibDialog.Builder builder = new UiLibDialog.Builder(this, 0);
            builder.setTitle("提示").setMessage("话题已存在，立即参与？").setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                @Override
                public void onClick(View view, boolean isInputContent, String content) {
                    // The Intent only carries data over the bus; its action string is not used to
                    // start anything here.
                    Intent intent = new Intent("ReleaseVideoActivity");
                    // The id is sent as a String, which matches createTopicSuccess.
                    intent.putExtra("id", "" + data.getTopic_id());
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("isNewChallenge", false);
                    LiveDataBus.get().with("newChallenge").setValue(intent);

                    AppManager.getAppManager().finishActivityToActivity(ReleaseVideoActivity.class);
                }
            }, true).setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create().show();
        } else {
            createNewTopic();
        }
    }

    /**
     * Reached after checkResultSuccess finds no existing topic and createNewTopic asks the
     * presenter to create one.
     */
    @Override
    public void createTopicSuccess(TopicBean data) {
        Intent intent = new Intent("ReleaseVideoActivity");
        intent.putExtra("id", String.valueOf(data.getId()));
        intent.putExtra("isNewChallenge", true);
        // The title comes from the edit text, not from the returned bean, so it is whatever the
        // field holds when the reply arrives.
        intent.putExtra("title", mEtChallenge.getText().toString());
        LiveDataBus.get().with("newChallenge").setValue(intent);

        // This page is finished first, then any activities above ReleaseVideoActivity are closed,
        // so the user lands back on the release screen.
        AppManager.getAppManager().finishActivity();
        AppManager.getAppManager().finishActivityToActivity(ReleaseVideoActivity.class);
    }

    private void createNewTopic() {
        mPresenter.createTopic(mEtChallenge.getText().toString());
    }

}
