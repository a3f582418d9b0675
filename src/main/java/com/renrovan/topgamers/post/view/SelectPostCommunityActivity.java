/*
 * Shows communities for a new post and returns the user's choice under the extra
 * "selectedInfoList", the same key initView reads the incoming selection from. The finish button
 * tv_release collects the adapter's selected items, sets them as the result and leaves through
 * onBackPressed. The adapter calls back into onClickLogin, which opens the account module's login
 * screen. The post-saving, link and game-info callbacks of the contract have empty bodies here.
 */
package com.renrovan.topgamers.post.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.post.api.LinkDetailBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.contract.IPostContract;
import com.renrovan.topgamers.post.model.PostModel;
import com.renrovan.topgamers.post.presenter.PostPresenter;
import com.renrovan.topgamers.post.view.adapter.PostSelectAdapter;
import com.renrovan.topgamers.videoedit.bean.GameInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPostCommunityActivity extends BaseActivity<PostPresenter, PostModel> implements IPostContract.View, View.OnClickListener, PostSelectAdapter.OnEditeClickListener {
    @BindView(R.id.rl_select_community)
    RecyclerView rl_select_community;
    @BindView(R.id.tv_release)
    TextView tv_release;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    private PostSelectAdapter communitySelectAdapter;
    private AccountApi mAccountApi;
    private List<CommunityInfo> selectedList = new ArrayList<>();
    private List<CommunityInfo> unSelectList = new ArrayList<>();
    private List<CommunityInfo> allUnSelectList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_post_community;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_release.setOnClickListener(this);
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("添加社区",0);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        tv_release.setVisibility(View.VISIBLE);
        tv_release.setText("完成");
        tv_top_title.setText("选择社区");
        // The extra may be missing or empty; then selectedList stays an empty list rather than
        // null.
        List<CommunityInfo> list = (List<CommunityInfo>) getIntent().getSerializableExtra("selectedInfoList");
        if (list != null && list.size() > 0) {
            selectedList.addAll(list);
        }
        initGuideRecylcerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isBack is set in onPause, so the first resume reports nothing here (initView already
        // reported with 0), and each later return reports with 1.
        if(isBack)
            StatisticsManager.getInstance().onPageLoaded("添加社区",1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack =true;
    }

    private boolean isBack;
    private void initGuideRecylcerView() {
        communitySelectAdapter = new PostSelectAdapter(mContext);
        ((DefaultItemAnimator) rl_select_community.getItemAnimator()).setSupportsChangeAnimations(false);
        rl_select_community.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rl_select_community.setAdapter(communitySelectAdapter);
        communitySelectAdapter.setEditeClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void setUploadToken(CloudTokenBean tokenBean) {

    }

    @Override
    public void saveFailed(String msg) {

    }

    @Override
    public void saveSuccess(PostInfo postInfo) {

    }

    @Override
    public void getLinkDetailSuccess(LinkDetailBean bean, String link) {

    }

    @Override
    public void getLinkFailed(String msg) {

    }

    @Override
    public void onClickLogin(String source) {
        mAccountApi.startLoginView(mContext, "10,10", source, "添加社区");
    }

    @Override
    public void getGameInfoSuccess(GameInfo gameInfo) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_release:
                List<CommunityInfo> result = communitySelectAdapter.getSelectInfoList();
                Intent intent = new Intent();
                // The cast is needed to reach putExtra(String, Serializable); if the adapter's
                // list is not Serializable at run time, this line throws ClassCastException.
                intent.putExtra("selectedInfoList", (Serializable) result);
                setResult(RESULT_OK, intent);
                // setResult comes first so that, when onBackPressed finishes the screen, the
                // caller receives RESULT_OK with the list.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClickEditeFinish(List<CommunityInfo> selectList) {

    }

    /**
     * Trims the unselected candidates to match the current selection. Selected ids [5] with
     * candidates [2, 7, 9] leaves [2]. Selected [5] with no id 2 candidate leaves the list empty.
     * Selected [2] matches no branch, so the candidates stay unchanged. Any two selected entries
     * clear the candidates.
     */
    private void checkCommunityInfo() {
        //只选中一个且其id不为2时，待选列表只保留id为2的社区；选中两个时清空待选列表
        if (selectedList.size() == 1 && selectedList.get(0).getId() != 2 || selectedList.size() == 2) {
            CommunityInfo uninfo = null;
            // Only a single selection keeps the id 2 candidate; with two selected, uninfo stays
            // null and the clear below empties the list.
            if (selectedList.size() == 1) {
                for (CommunityInfo info : unSelectList) {
                    if (info.getId() == 2) {
                        uninfo = info;
                        break;
                    }
                }
            }
            unSelectList.clear();
            if (uninfo != null) {
                unSelectList.add(uninfo);
            }
        } else if (selectedList.size() == 2) {
            unSelectList.clear();
        }
    }
}
