/*
 * Shows the user's blacklist as a paged list held in mList and drawn by BlackAdapter, loading
 * pages of 10 from the blacklist endpoint with signed POST requests. pageNum is the shared cursor.
 * initData increments it before each request, a pull-to-refresh resets it to 0 and clears the list
 * first, load-more simply calls initData again, and a failed request decrements it so the same
 * page is asked for next time. Taps from the adapter arrive in onSecClick, which either opens the
 * user's profile or sends an unblock request and removes the row when that request ends in
 * onNoData.
 */
package com.renrovan.topgamers.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.activity.setting.BlackAdapter;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.entity.BlackInfo;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 黑名单
 */

public class BlackActivity extends BaseActivity implements SecClickListener {


    @BindView(R.id.hotsmartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    private BlackAdapter adapterBlack;
    private List<BlackInfo> mList = new ArrayList<>();
    /**
     * Last page requested, counted from 1; 0 means no page has been asked for yet.
     */
    private int pageNum = 0;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initData();
        initRecycler();
    }


    private void initRecycler() {
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this, CustomLinearLayoutManager.VERTICAL, false));
        adapterBlack = new BlackAdapter(mList, this);
        adapterBlack.setSecClickListener(this);
        mRecyclerView.setAdapter(adapterBlack);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to 0 because initData increments first, so the refresh asks for page 1;
                // the list and adapter are emptied before the request goes out.
                pageNum = 0;
                mList.clear();
                adapterBlack.notifyDataSetChanged();
                initData();

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

    }


    private void initData() {
        pageNum++;
        // The same sorted map is used as the request body and as the input to both signature
        // headers.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pageNo", "" + pageNum);
        params.put("length", "" + 10);

        OkHttpUtils.post().url(HttpValue.HTTP_POST_API_BLACKLIST).params(params)
                .addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
                .build()
                .execute(new CallBack(true) {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i("黑名单详情json：", response);

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BlackInfo>>() {
                        }.getType();
                        // The body is parsed as a JSON array of BlackInfo; a null or empty result
                        // is taken as the end of the list.
                        List<BlackInfo> blackLsit = gson.fromJson(response, type);

                        if (blackLsit != null && blackLsit.size() > 0) {
                            mList.addAll(blackLsit);
                            // Page 1 redraws everything, and later pages notify only the new
                            // range: with 10 rows plus 10 new ones, the start is 20 - 10 = 10 and
                            // the count is 10.
                            if (pageNum == 1) {
                                adapterBlack.notifyDataSetChanged();
                            } else {
                                adapterBlack.notifyItemRangeInserted(mList.size() - blackLsit.size(), blackLsit.size());
                            }
                            // A non-empty page turns load-more back on after an earlier
                            // no-more-data state.
                            smartRefreshLayout.setNoMoreData(false);
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            // The empty prompt is shown only when no rows were loaded at all; an
                            // empty later page just stops load-more.
                            if (mList.size() == 0) {
                                setNotDataLyaout();
                            }
                        }
                        // Both indicators are finished, whichever gesture started the request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onNoData(String response) {
                        super.onNoData(response);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        if (mList.size() == 0) {
                            setNotDataLyaout();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Undoes the increment from initData, so the next refresh or load-more
                        // asks for the failed page again.
                        pageNum--;
                    }
                });

    }

    private void setNotDataLyaout() {
        tv_prompt.setVisibility(View.VISIBLE);
    }


    @Override
    public int getContentViewId() {
        return R.layout.layout_black;
    }

    @Override
    public void onSecClick(View v, int position) {
        // The tag is kept under the view's own id (Glide holds the plain tag of the avatar), cast
        // to String and compared with equals, so every clickable view must carry a String tag.
        String tag = (String) v.getTag(v.getId());
        // "ava" opens the user center with the row's numeric id sent as a string userId.
        if (tag.equals("ava")) {
            Intent intent = new Intent(mContext, UserCenterActivity.class);
            intent.putExtra("userId", String.valueOf(mList.get(position).getId()));
            skipToActivity(intent);
        }else if(tag.equals("btn_relieve")){
            // Only unblocking is sent from this screen, so flag is always false here.
            updtaBlack(mList.get(position).getId()+"",false,position);
        }

    }
    private void updtaBlack(String id,boolean flag,int position) {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        params.put("flag", flag+"");
        OkHttpUtils.post().url(HttpValue.HTTP_POST_API_BLACK).params(params)
                .addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
                .build().execute(new CallBack(true) {

            @Override
            public void onNoData(String result) {
                super.onNoData(result);

                // The row is removed only when the request ends in onNoData, using the position
                // from the click; it is followed by a full redraw, not a single-item removal.
                mList.remove(position);
                adapterBlack.notifyDataSetChanged();
            }
        });
    }
}
