/*
 * Shows one page at a time of topic search results (request type 4) in a list that grows through
 * load-more. onCreateView inflates the view once, wires the list and load-more, and asks for page
 * 1; getNetworkData is public and is also called by load-more and the retry view. It builds a
 * signed GET request whose callback appends results, advances mPageNum, and switches between the
 * list, no-data and error views. mLastKeywords and mPageNum are shared by these calls and decide
 * what the next request asks for.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.activity.adapter.AdapterFragmentSearchChallenge;
import com.renrovan.topgamers.commen.entity.SearchChallengesBean;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 搜索结果 - 话题
 */
public class SearchColligateFragment extends Fragment implements SecClickListener {
    /**
     * Backing list handed to the adapter; it is cleared on refresh and appended to per page, and
     * the adapter sees changes after notifyDataSetChanged.
     */
    private List<SearchChallengesBean> challengeslist = new ArrayList<>();
    private AdapterFragmentSearchChallenge adapterFragmentSearchChallenge;
    private RecyclerView challengeRecycler;

    /**
     * Set by the one-argument constructor, otherwise taken from getContext() in onCreateView.
     */
    private Context context;
    /**
     * Cached root; getNetworkData sends nothing while it is null, and later onCreateView calls
     * return it without inflating or fetching again.
     */
    private View mRootView;

    private UiLibHideMenuDialog mLoadingDialog;
    private SmartRefreshLayout smart_refresh;
    private View view_no_data;
    private View cl_error_net;
    private View rl_error_net;

    /**
     * Keyword of the last request; null until getNetworkData first receives one, and while null no
     * request is made.
     */
    private String mLastKeywords;
    /**
     * Items per page, sent as the "length" parameter.
     */
    private int mPageSize = 14;
    /**
     * Page to request next; reset to 1 on refresh and raised only when a page returns items.
     * Example: after pages 1 and 2 return items it is 3, and an empty page 3 leaves it at 3.
     */
    private int mPageNum = 1;
    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    String mPageName="ValidFragment";


    public SearchColligateFragment() {
    }


    /**
     * The Context is set through this constructor; with the no-arg constructor, context is taken
     * from the host when the view is created.
     */
    public SearchColligateFragment(Context context) {
        this.context = context;


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the no-arg constructor context is still null here, so it is taken from the host.
        if (context == null) {
            context = getContext();
        }
        // Reusing the cached view keeps the loaded pages and scroll state and skips a second
        // request.
        if (mRootView != null) {
            return mRootView;
        }
        // Inflated with no parent, so it is not attached here; the framework attaches the returned
        // view.
        mRootView = inflater.inflate(R.layout.fragment_search_colligate, null, false);
        challengeRecycler = mRootView.findViewById(R.id.fragment_search_user_recyclerView_id);
        smart_refresh = mRootView.findViewById(R.id.smart_refresh);
        view_no_data = mRootView.findViewById(R.id.view_no_data);
        rl_error_net = mRootView.findViewById(R.id.rl_error_net);
        cl_error_net = mRootView.findViewById(R.id.cl_error_net);
        // Retry shows the loading dialog and repeats the last keyword as a forced refresh from
        // page 1.
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getNetworkData(mLastKeywords, true,true);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        challengeRecycler.setLayoutManager(linearLayoutManager);
        initRecyclerView();
        // Fetches page 1 only if getNetworkData already recorded a keyword before the view
        // existed; otherwise mLastKeywords is null and nothing is requested.
        getNetworkData(mLastKeywords, true,true);

        return mRootView;

    }

    private void initRecyclerView() {
        adapterFragmentSearchChallenge = new AdapterFragmentSearchChallenge(context, challengeslist);
        adapterFragmentSearchChallenge.setSecClickListener(this);
        challengeRecycler.setNestedScrollingEnabled(false);

        challengeRecycler.setAdapter(adapterFragmentSearchChallenge);
        // Pull-to-refresh is off; load-more asks for the next page of the same keyword with
        // isRefresh false, so results are appended.
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getNetworkData(mLastKeywords, false,false);
            }
        });

    }


    /**
     * 展示加载动画
     */
    public void showLoading() {
        // The dialog and its animation are built on the first call and reused afterwards.
        if (mLoadingDialog == null) {
            mLoadingDialog = new UiLibHideMenuDialog(context, R.style.MyDialogStyleBottom);
            View view = View.inflate(context,R.layout.layout_data_loading, null);
            mLoadingDialog.setContentView(view);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            ImageView ivloading = view.findViewById(R.id.iv_loading);
            // Assumes iv_loading's drawable is an AnimationDrawable; any other drawable throws
            // ClassCastException here.
            AnimationDrawable animationDrawable= (AnimationDrawable) ivloading.getDrawable();
            animationDrawable.start();
        }
        mLoadingDialog.show();
    }

    /**
     * 关闭加载动画
     */
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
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
    public void onSecClick(View view, int position) {
        // Records the jump from search results to a topic before leaving.
        StatisticsManager.getInstance().onSearchSkip("topic");
        // position indexes challengeslist, the same list the adapter displays.
        long id = challengeslist.get(position).getId();
        Intent intent=new Intent();
        intent.setClass(getActivity(), TopicDetailActivity.class);
        intent.putExtra("source","search_result");
        intent.putExtra("videoId",id);
        startActivity(intent);
    }

    /**
     * Requests one page for searchText. isRefresh resets to page 1 and makes the response replace
     * the list; isfinishRefresh forces the request even when the keyword is unchanged. Example: a
     * refresh with the same keyword and isfinishRefresh false returns at once; with a new keyword
     * it requests page 1.
     */
    public void getNetworkData(String searchText, boolean isRefresh, boolean isfinishRefresh) {
        // The first keyword is accepted even before the view exists, so onCreateView can use it
        // later.
        if (mLastKeywords == null) {
            mLastKeywords = searchText;
        } else if (mLastKeywords.equals(searchText) && isRefresh && !isfinishRefresh){
            return;
        }
        if (isRefresh){
            mPageNum = 1;
        }
        mLastKeywords = searchText;
        // Before the view is created only the keyword and page are recorded; a null keyword never
        // produces a request.
        if (mRootView == null || mLastKeywords == null) {
            return;
        }
        StatisticsManager.getInstance().onSearchListLoad("topic");
        StatisticsManager.getInstance().onPageLoaded("搜索结果-话题", 0);

        adapterFragmentSearchChallenge.setKyeWord(searchText);
        // TreeMap keeps the keys sorted, and this same map is used for the query parameters and
        // both signature headers.
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("type", "4");
        paramMap.put("keyword", mLastKeywords);
        paramMap.put("pageNo", String.valueOf(mPageNum));
        paramMap.put("length", String.valueOf(mPageSize));
        // Both headers are hashes of the same parameter map; sign also uses the account's sign
        // secret.
        OkHttpUtils.get()
                .url(HttpValue.HTTP_GET_SEARCH)
                .params(paramMap)
                .addHeader("sign", CryptoUtils.creatSha1Hash(paramMap, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(paramMap))
                .id(100)
                .build()
                .execute(new CallBack(isRefresh) {
                    @Override
                    public void onResponse(String response) {
                        // Ends the load-more animation first, whichever branch follows.
                        smart_refresh.finishLoadMore();
                        LogUtil.i("挑战json:", response);
                        // On refresh the old results are cleared only once the response arrives,
                        // and no-more-data is reset so load-more works again.
                        if (isRefresh){
                            challengeslist.clear();
                            smart_refresh.resetNoMoreData();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "challenges" key throws JSONException, which leads to the
                            // no-data view and hides the list even on a load-more.
                            String result = jsonObject.getString("challenges");
                            Gson gson = new Gson();
                            Type typeToken = new TypeToken<List<SearchChallengesBean>>() {

                            }.getType();
                            List<SearchChallengesBean> temp = gson.fromJson(result, typeToken);
                            // A non-empty page advances mPageNum; an empty one marks the end and
                            // shows the no-data view only when nothing has been loaded at all.
                            if (temp != null && temp.size() > 0) {
                                mPageNum++;
                                challengeslist.addAll(temp);
                                showRecyclerView();
                            } else {
                                if (challengeslist.size() == 0) {
                                    showNoDataView();
                                }
                                smart_refresh.finishLoadMoreWithNoMoreData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoDataView();
                        }
                        // Runs after both branches and after the JSONException path, so the
                        // adapter reflects challengeslist in each of those cases.
                        adapterFragmentSearchChallenge.notifyDataSetChanged();

                    }

                    @Override
                    public void onNoData(String response) {
                        smart_refresh.finishLoadMore();
                        super.onNoData(response);
                        if (isRefresh){
                            showErrorView();
                        }
                    }
                });
    }


    /**
     * 展示无数据页面
     */
    public void showNoDataView() {
        // Each view-switch method dismisses the loading dialog first, so it closes whichever
        // outcome arrives.
        dismissLoading();
        rl_error_net.setVisibility(View.GONE);
        view_no_data.setVisibility(View.VISIBLE);
        challengeRecycler.setVisibility(View.GONE);
        smart_refresh.setVisibility(View.GONE);
    }

    /**
     * Hides smart_refresh and leaves challengeRecycler's own visibility unchanged.
     */
    private void showErrorView() {
        dismissLoading();
        rl_error_net.setVisibility(View.VISIBLE);
        smart_refresh.setVisibility(View.GONE);
        view_no_data.setVisibility(View.GONE);
    }
    /**
     * 展示结果列表
     */
    public void showRecyclerView() {
        // Restores smart_refresh and challengeRecycler, which the no-data and error views hide.
        dismissLoading();
        rl_error_net.setVisibility(View.GONE);
        challengeRecycler.setVisibility(View.VISIBLE);
        view_no_data.setVisibility(View.GONE);
        smart_refresh.setVisibility(View.VISIBLE);
    }
}
