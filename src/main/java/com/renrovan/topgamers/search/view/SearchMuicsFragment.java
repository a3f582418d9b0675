/*
 * Runs the music tab of a search: it fetches pages of matching music from the search endpoint,
 * lists them, and opens a music detail page on tap. getNetworkData is the single entry point for
 * first loads, retries, keyword changes and paging. It keeps the latest keyword in mLastKeywords
 * and lets only one request run at a time through mIsLoadingData. When an answer arrives for a
 * keyword that is no longer the latest, it is dropped and a first-page request for the newest
 * keyword starts instead. The show methods switch between the list, an empty view and a network
 * error view, and each one closes the loading dialog.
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

import androidx.annotation.NonNull;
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
import com.renrovan.topgamers.activity.adapter.AdapterFragmentSearchMusic;
import com.renrovan.topgamers.commen.entity.SearchMusicBean;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.topic.view.MusicDetailActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchMuicsFragment extends Fragment implements SecClickListener, OnPreLoadMoreListener {
    /**
     * Holds every page loaded so far for the current keyword and is the list given to the adapter.
     * It is cleared when a refresh answer arrives and appended to for later pages.
     */
    private List<SearchMusicBean> musiclist = new ArrayList<>();
    private View mRootView;
    private RecyclerView musicRecycler;
    private View rl_error_net, view_no_data, cl_error_net;
    private AdapterFragmentSearchMusic adapterFragmentSearchMusic;
    /**
     * True from sending a request until one of its callbacks runs. While it is true,
     * getNetworkData only records the keyword and returns.
     */
    private boolean mIsLoadingData;


    /**
     * The keyword most recently asked for. Callbacks compare their own keyword against it to
     * detect that a newer keyword arrived while the request was in flight.
     */
    private String mLastKeywords;
    private UiLibHideMenuDialog mLoadingDialog;
    String mPageName = SearchMuicsFragment.class.getSimpleName();
    private SmartRefreshLayout smart_refresh;
    private Context context;


    public SearchMuicsFragment() {
        // Required empty public constructor
    }

    /**
     * context is set through this constructor; with the empty one it is taken from the host when
     * the view is created, and the layout manager, adapter and loading dialog are built with it.
     */
    public SearchMuicsFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mRootView and returned as is on later calls, so the views,
        // adapter and listeners are set up only once per fragment instance.
        if (mRootView != null) {
            return mRootView;
        }
        if (context == null) {
            context = getContext();
        }
        mRootView = inflater.inflate(R.layout.fragment_search_music, null, false);
        musicRecycler = (RecyclerView) mRootView.findViewById(R.id.fragment_search_user_recyclerView_id);
        smart_refresh = mRootView.findViewById(R.id.smart_refresh);
        view_no_data = mRootView.findViewById(R.id.view_no_data);
        rl_error_net = mRootView.findViewById(R.id.rl_error_net);
        cl_error_net = mRootView.findViewById(R.id.cl_error_net);
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                // The retry forces a first-page request: with refresh and isReload both true, the
                // call gets past the same-keyword check in getNetworkData.
                getNetworkData(mLastKeywords, true, true);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        musicRecycler.setLayoutManager(linearLayoutManager);
        initRecyclerView();
        // If getNetworkData ran before the view existed, it stored the keyword and stopped. This
        // call now fetches that keyword. If mLastKeywords is still null, nothing is sent.
        getNetworkData(mLastKeywords, true, true);
        return mRootView;
    }

    public void showLoading() {
        // The dialog and its frame animation are built once, on first use, and reused afterwards.
        // The iv_loading drawable in the layout must be an AnimationDrawable, or the cast throws.
        if (mLoadingDialog == null) {
            mLoadingDialog = new UiLibHideMenuDialog(context, R.style.MyDialogStyleBottom);
            View view = View.inflate(context, R.layout.layout_data_loading, null);
            mLoadingDialog.setContentView(view);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            ImageView imageView = view.findViewById(R.id.iv_loading);
            AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
            drawable.start();
        }
        mLoadingDialog.show();
    }


    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    private void initRecyclerView() {
        adapterFragmentSearchMusic = new AdapterFragmentSearchMusic(context, musiclist);
        adapterFragmentSearchMusic.setSecClickListener(this);
        musicRecycler.setNestedScrollingEnabled(false);
        musicRecycler.setAdapter(adapterFragmentSearchMusic);
        // Pull-to-refresh is turned off, so the layout only loads more. Loading more asks for the
        // next page without resetting mPageNum.
        smart_refresh.setEnableRefresh(false);
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getNetworkData(mLastKeywords, false, false);
            }
        });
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
        // The tapped item's id is passed to MusicDetailActivity under the key music_id.
        long id = musiclist.get(position).getId();
        Intent intent = new Intent();
        intent.setClass(getActivity(), MusicDetailActivity.class);
        intent.putExtra("music_id", id);
        startActivity(intent);
    }

    /**
     * refresh restarts at page 1 and replaces the list when the answer arrives; isReload allows a
     * refresh of the keyword already stored. Example: calling ("abc", true, false) twice returns
     * at once the second time because the keyword matches, while ("abc", true, true) would send
     * again.
     */
    public void getNetworkData(String keywords, boolean refresh, boolean isReload) {
        if (mLastKeywords == null) {
            mLastKeywords = keywords;
        } else {
            if (mLastKeywords.equals(keywords) && refresh && !isReload) {
                return;
            }
        }
        // While a request is running, a new keyword is only stored, and the running request's
        // callback sees the mismatch and requests it. A null keyword leaves the stored one
        // unchanged here.
        if (mIsLoadingData) {
            if (keywords != null) {
                mLastKeywords = keywords;
            }
            return;
        }
        if (refresh) {
            mPageNum = 1;
        }
        // This overwrites the stored keyword even with null. The next call then takes the first
        // branch above, as if nothing had been loaded.
        mLastKeywords = keywords;
        // Nothing is sent until the view exists. The keyword is kept so that onCreateView can
        // fetch it.
        if (mRootView == null || keywords == null) {
            return;
        }

        mIsLoadingData = true;
        adapterFragmentSearchMusic.setKyeWord(keywords);
        // The parameters go into a TreeMap, so they are in key order when both signature headers
        // are computed from this same map.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("type", "3");
        params.put("keyword", keywords);
        // pageNo is 1 after a refresh and rises by one after each page that returned items.
        params.put("pageNo", String.valueOf(mPageNum));
        params.put("length", String.valueOf(mPageSize));
        OkHttpUtils.get().url(HttpValue.HTTP_GET_SEARCH)
                .params(params)
                .addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
                .id(100).build()
                .execute(new CallBack(refresh) {
                    @Override
                    public void onResponse(String response) {
                        // The flag is cleared before the keyword check so that the follow-up
                        // request for a newer keyword is not blocked.
                        mIsLoadingData = false;
                        smart_refresh.finishLoadMore();
                        if (!keywords.equals(mLastKeywords)) {
                            getNetworkData(mLastKeywords, true, true);
                            return;
                        }
                        LogUtil.i("音乐json:" , response);
                        // On a refresh, the old results and the no-more-data state are cleared
                        // only now, so the previous list stays visible while the request is
                        // pending.
                        if (refresh) {
                            musiclist.clear();
                            smart_refresh.resetNoMoreData();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing musics key, or a body that is not JSON, lands in the catch
                            // below and shows the empty view.
                            String musics = jsonObject.getString("musics");
                            Gson gson = new Gson();
                            List<SearchMusicBean> list = gson.fromJson(musics, new TypeToken<List<SearchMusicBean>>() {
                            }.getType());
                            // Example: page 1 returns items, so mPageNum becomes 2 and the next
                            // load-more asks for page 2. An empty page leaves mPageNum unchanged
                            // and marks the end of data, and it shows the empty view only if
                            // nothing was loaded before.
                            if (list != null && list.size() > 0) {
                                mPageNum++;
                                musiclist.addAll(list);
                                showRecyclerView();
                                adapterFragmentSearchMusic.notifyDataSetChanged();
                            } else {
                                if (musiclist.size() == 0) {
                                    showNoDataView();
                                }
                                smart_refresh.finishLoadMoreWithNoMoreData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoDataView();
                        }
                    }

                    @Override
                    public void onNoData(String msg) {
                        super.onNoData(msg);
                        mIsLoadingData = false;
                        smart_refresh.finishLoadMore();
                        if (!keywords.equals(mLastKeywords)) {
                            getNetworkData(mLastKeywords, true, true);
                            return;
                        }
                        // Only a failed first page switches to the error view; a failed later page
                        // leaves the loaded items visible.
                        if (refresh) {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        mIsLoadingData = false;
                        if (!keywords.equals(mLastKeywords)) {
                            getNetworkData(mLastKeywords, true, true);
                        }
                    }
                });
    }

    public void showNoDataView() {
        dismissLoading();
        rl_error_net.setVisibility(View.GONE);
        view_no_data.setVisibility(View.VISIBLE);
        musicRecycler.setVisibility(View.GONE);
        smart_refresh.setVisibility(View.GONE);
    }

    private void showErrorView() {
        dismissLoading();
        rl_error_net.setVisibility(View.VISIBLE);
        view_no_data.setVisibility(View.GONE);
        smart_refresh.setVisibility(View.GONE);
    }

    /**
     * Runs for every non-empty page, so results arriving also undo an earlier empty or error view.
     */
    public void showRecyclerView() {
        dismissLoading();
        rl_error_net.setVisibility(View.GONE);
        musicRecycler.setVisibility(View.VISIBLE);
        view_no_data.setVisibility(View.GONE);
        smart_refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Sent as length on every request.
     */
    private int mPageSize = 14;
    private int mPageNum = 1;

    @Override
    public void onPreLoadMore() {
        // Asks for the next page of the current keyword, the same call the refresh layout makes on
        // load more. While one of them is in flight, mIsLoadingData makes the other return.
        getNetworkData(mLastKeywords, false, false);
    }
}
