/*
 * Shows user search results for a keyword as a paged list, fetched with a signed HTTP GET, and
 * switches between the list, an empty view and a network-error view. onCreateView builds the views
 * once and caches the root, then requests the first page for the stored keyword. The host calls
 * getNetworkData to search, and the refresh layout's load-more calls it again for the next page.
 * userlist is the same list the adapter draws, so every change to it is followed by a notify call.
 * Taps come back through onSecClick: an avatar tap opens a profile, and a follow tap either starts
 * login or asks the presenter to toggle the follow, which reports back through
 * updateAttentionInfo.
 */
package com.renrovan.topgamers.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.adapter.AdapterFragmentSearchUser;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.SearchUserBean;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.search.contract.ISearchUserView;
import com.renrovan.topgamers.search.presenter.ISearchUserPresenter;
import com.renrovan.topgamers.search.presenter.SearchUserPresenter;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserFragment extends Fragment implements SecClickListener, ISearchUserView {
    private RecyclerView userRecycler;
    private SmartRefreshLayout smart_refresh;
    private AdapterFragmentSearchUser adapterFragmentSearchComprehensiveUser;
    /**
     * Backing list shared with the adapter by reference; it is cleared on a refreshing response
     * and appended to on each non-empty page.
     */
    private List<SearchUserBean> userlist = new ArrayList<>();
    private View view_error_data;
    private View view_no_data, cl_error_net;
    private UiLibHideMenuDialog mLoadingDialog;
    private Context context;
    private String mLastKeywords;//记录上一次热词
    private View mRootView;
    private ISearchUserPresenter mPresenter;
    private AccountApi mAccountApi;
    /**
     * Sent as the "length" parameter, so each request asks for up to 10 users.
     */
    private int mPageSize = 10;
    /**
     * One-based number of the next page to request; it is reset to 1 on refresh and advanced only
     * when a page returns at least one member.
     */
    private int mPageNum = 1;
    /**
     * Set in onCreateView; attention() does nothing while it is still null.
     */
    private IAttentionApi mAttentionApi;

    public SearchUserFragment() {

    }

    /**
     * This constructor sets context; when built with the no-argument one, context is taken from
     * the host when the view is created, and the layout manager, adapter and loading dialog all
     * receive it.
     */
    public SearchUserFragment(Context context) {
        this.context = context;
    }

    /**
     * 友盟统计
     **/
    String mPageName="SearchUserFragment";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached root keeps the list, the adapter and the paging state when the
        // fragment's view is recreated, instead of inflating again and refetching.
        if (mRootView != null) {
            return mRootView;
        }
        if (context == null) {
            context = getContext();
        }
        mRootView = inflater.inflate(R.layout.fragment_search_user, container, false);
        userRecycler = mRootView.findViewById(R.id.fragment_search_user_recyclerView_id);
        smart_refresh = mRootView.findViewById(R.id.smart_refresh);
        view_no_data = mRootView.findViewById(R.id.view_no_data);
        cl_error_net = mRootView.findViewById(R.id.cl_error_net);
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view forces a fresh first page even though the keyword
                // has not changed.
                showLoading();
                getNetworkData(mLastKeywords, true, true);
            }
        });
        view_error_data = mRootView.findViewById(R.id.rl_error_net);
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getNetworkData(mLastKeywords, false, false);
            }
        });

        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(context);
        userRecycler.setLayoutManager(mLayoutManager);
        initRecyclerView();
        // Runs before the presenter is created; if no keyword has been set yet, getNetworkData
        // stores null and returns at its null check without a request.
        getNetworkData(mLastKeywords, true, true);
        mPresenter = new SearchUserPresenter();
        mPresenter.attachView(this);
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        return mRootView;
    }

    /**
     * The dialog and its frame animation are built once on first use; later calls only show the
     * same dialog again.
     */
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new UiLibHideMenuDialog(context, R.style.MyDialogStyleBottom);
            View dialogLayout = View.inflate(context, R.layout.layout_data_loading, null);
            mLoadingDialog.setContentView(dialogLayout);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            ImageView iv_loading = dialogLayout.findViewById(R.id.iv_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
            animationDrawable.start();
        }
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void initRecyclerView() {
        adapterFragmentSearchComprehensiveUser = new AdapterFragmentSearchUser(context, userlist);
        adapterFragmentSearchComprehensiveUser.setSecClickListener(this);
        userRecycler.setNestedScrollingEnabled(false);
        userRecycler.setAdapter(adapterFragmentSearchComprehensiveUser);
    }

    @Override
    public void onSecClick(View v, int pos) {
        // The adapter marks clickable views with a string tag; "user" is the avatar or row,
        // "friends_user" is the follow control.
        switch ((String) v.getTag()) {
            case "user":
                StatisticsManager.getInstance().onSearchSkip("personal");

                // When the tapped entry's id equals the signed-in user's id, the user's own
                // account screen opens instead of the public profile.
                if (UserInfo.getInstance().getId() == userlist.get(pos).getId()) {
                    //如果点击到自己的头像（直接跳转到我的界面）
                    Intent intentAccount = new Intent(getActivity(), AccountActivity.class);
                    startActivity(intentAccount);
                } else {
                    //个人中心
                    Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                    intent.putExtra("userId", String.valueOf(userlist.get(pos).getId()));
                    startActivity(intent);
                }
                break;
            case "friends_user":
                // Treated as not logged in when there is no account instance or its user id is 0,
                // so login is started instead of a follow request.
                if (AccountInfo.getInstance() == null || AccountInfo.getInstance().getUserId() == 0) {
                    if (mAccountApi == null) {
                        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
                    }
                    mAccountApi.startLoginView(getActivity(), "07,01", "follow", "搜索结果-用户");
                } else {
                    attention(pos, v);
                }
                break;
        }
    }

    // force: reload the first page even if the keywords are unchanged
    public void getNetworkData(String keywords, boolean isRefresh, boolean force) {
        if (mLastKeywords == null) {
            mLastKeywords = keywords;
        } else {
            if (mLastKeywords.equals(keywords)) {
                if (isRefresh) {
                    if (!force) {
                        return;
                    }
                }
            }
        }
        if (isRefresh) {
            mPageNum = 1;
        }
        mLastKeywords = keywords;
        // The keyword and page state are already updated at this point, so a call made before the
        // view exists still takes effect when onCreateView issues its own request.
        if (mRootView == null || keywords == null) {
            return;
        }
        //页面统计
        StatisticsManager.getInstance().onSearchListLoad("user");
        StatisticsManager.getInstance().onPageLoaded("搜索结果-用户", 0);

        adapterFragmentSearchComprehensiveUser.setKyeWord(keywords);
        // TreeMap keeps the parameters in key order, and this one map feeds the query string and
        // both signature headers, so every parameter must be put in before the headers are built.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("type", "2");
        params.put("keyword", keywords);
        params.put("pageNo", String.valueOf(mPageNum));
        params.put("length", String.valueOf(mPageSize));
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(HttpValue.HTTP_GET_SEARCH);
        getBuilder
                .params(params)
                .addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
                .id(100).build()
                .execute(new CallBack(isRefresh) {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i("用户json:", response);
                        smart_refresh.finishLoadMore();
                        // A refresh replaces the list rather than appending to it, and
                        // resetNoMoreData lets load-more run again after an earlier search reached
                        // its end.
                        if (isRefresh) {
                            userlist.clear();
                            smart_refresh.resetNoMoreData();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            List<SearchUserBean> members = new Gson().fromJson(jsonObject
                                    .getString("members"), new TypeToken<List<SearchUserBean>>() {
                            }.getType());
                            // Example: a page of 10 members advances mPageNum from 1 to 2 and
                            // appends them. An empty page keeps the existing rows, shows the empty
                            // view only if nothing was loaded at all, and stops further load-more.
                            if (members != null && members.size() > 0) {
                                mPageNum = mPageNum + 1;
                                userlist.addAll(members);
                                showRecyclerView();
                            } else {
                                if (userlist.size() == 0) {
                                    showNoDataView();
                                }
                                smart_refresh.finishLoadMoreWithNoMoreData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse failure, so the adapter always matches userlist,
                        // which may have just been cleared by a refresh.
                        adapterFragmentSearchComprehensiveUser.notifyDataSetChanged();
                    }

                    @Override
                    public void onNoData(String response) {
                        super.onNoData(response);
                        smart_refresh.finishLoadMore();
                        // A failed load-more leaves the rows already shown; only a failed first
                        // page switches to the error view.
                        if (isRefresh) {
                            showNetErrorView();
                        }
                    }
                });
    }

    @Override
    public void updateAttentionInfo(AttentionInfo attentionInfo, int position) {
        // The follow state is written only for an index still inside the list, while the item
        // refresh is requested for the given position either way.
        if (userlist != null && userlist.size() > position) {
            userlist.get(position).setIsMutualFollow(attentionInfo.getIsMutualFollow());
        }
        adapterFragmentSearchComprehensiveUser.notifyItemChanged(position);
    }

    private void attention(int pos, View view) {
        if (userlist != null && userlist.size() > pos && mAttentionApi != null) {
            SearchUserBean userBean = userlist.get(pos);
            if (view != null) {
                // The tapped control is made unclickable before the request so repeated taps do
                // not send duplicate follow requests.
                view.setClickable(false);
            }
            // The second argument is the opposite of the current follow state, so each tap toggles
            // between following and not following.
            mPresenter.attentionUser(userBean, !mAttentionApi.isFollow(userBean.getIsMutualFollow()), pos, view);
        }
    }

    public void showNoDataView() {
        // All three view switchers close the loading dialog first, so any path that ends a load
        // also hides the spinner.
        dismissLoading();
        view_error_data.setVisibility(View.GONE);
        view_no_data.setVisibility(View.VISIBLE);
        userRecycler.setVisibility(View.GONE);
        smart_refresh.setVisibility(View.GONE);
    }

    private void showNetErrorView() {
        dismissLoading();
        view_error_data.setVisibility(View.VISIBLE);
        view_no_data.setVisibility(View.GONE);
        // The recycler's own visibility is left unchanged here; hiding the refresh layout is what
        // clears the list from view.
        smart_refresh.setVisibility(View.GONE);
    }

    public void showRecyclerView() {
        dismissLoading();
        view_error_data.setVisibility(View.GONE);
        view_no_data.setVisibility(View.GONE);
        userRecycler.setVisibility(View.VISIBLE);
        smart_refresh.setVisibility(View.VISIBLE);
    }

}
