/*
 * Shows one prefecture's banner, description and a paged list of challenge entries. The launching
 * Intent's extras decide where the banner and text come from: with type 3 they are requested from
 * the presenter and arrive in getPrefectureDetaileSuccess, otherwise they are read straight from
 * the extras. Every list load goes view → presenter with an isRefresh flag. The presenter answers
 * through getPrefectureListDataSuccess, showEmptyView and refreshComplete. Pull-to-refresh, the
 * bottom load-more gesture and the adapter's pre-load callback all funnel into
 * getPrefectureListDataFromNet, with true for the first page and false for the next one.
 */
package com.renrovan.topgamers.topic.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.topic.bean.PrefectureSecondBean;
import com.renrovan.topgamers.topic.contract.IChallengePrefectureContract;
import com.renrovan.topgamers.topic.model.ChallengePrefectureModel;
import com.renrovan.topgamers.topic.presenter.ChallengePrefecturePresenter;
import com.renrovan.topgamers.topic.view.adapter.ChallengePrefectureItemAdapter;

import java.util.List;

public class ChallengePrefectureActivity extends BaseActivity<ChallengePrefecturePresenter, ChallengePrefectureModel> implements IChallengePrefectureContract.View, View.OnClickListener {

    @BindView(R.id.iv_challenge_prefecture_banner)
    ImageView iv_challenge_prefecture_banner;
    @BindView(R.id.rlv_challenge_prefecture_chanllenge_list)
    RecyclerView rlv_challenge_prefecture_chanllenge_list;
    @BindView(R.id.iv_challenge_prefecture_back)
    ImageView iv_challenge_prefecture_back;
    @BindView(R.id.smart_refresh_prefecture)
    SmartRefreshLayout smart_refresh_prefecture;
    @BindView(R.id.view_challenge_prefecture_detail)
    View view_challenge_prefecture_detail;
    @BindView(R.id.layout_nodata_view)
    View layout_nodata_view;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    @BindView(R.id.rl_show_more)
    View rl_show_more;
    @BindView(R.id.rl_close)
    View rl_close;
    @BindView(R.id.tv_all_content)
    TextView tv_all_content;
    @BindView(R.id.tv_detail_rule)
    TextView tv_detail_rule;
    /**
     * Created in initRecyclerView, so initListener, which registers the pre-load callback on it,
     * needs initView to have run first.
     */
    private ChallengePrefectureItemAdapter mAdapter;
    /**
     * Sent with every list and detail request; stays 0 when the Intent has no extras, because
     * Bundle.getLong defaults to 0.
     */
    private long mChallengeId;
    private String mImageUrl;
    private String mPrefectureDetails;
    /**
     * Page opened in WebActivity when the detail area is tapped; with type 3 it stays null until
     * the detail response fills it in.
     */
    private String mH5Url;
    /**
     * Read once from the extras and never changed; 0 when absent. Value 2 hides the rule text,
     * disables the detail tap and enables the empty message. Value 3 fetches the detail from the
     * network.
     */
    private int mType;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        initIntentData();
        // The image URL doubles as the shared-element name, so the banner pairs with a view that
        // carries the same name; it is null when the extra is missing.
        iv_challenge_prefecture_banner.setTransitionName(mImageUrl);
        smart_refresh_prefecture.setEnableRefresh(true);
        smart_refresh_prefecture.setEnableLoadMore(true);
        initRecyclerView();
    }

    @Override
    protected void initListener() {
        iv_challenge_prefecture_back.setOnClickListener(this);
        // With type 2 the detail area gets no listener, so tapping it does nothing, and a
        // statistics event is recorded instead.
        if (mType != 2) {
            view_challenge_prefecture_detail.setOnClickListener(this);
        } else {
            StatisticsManager.getInstance().clickAttentionPrefecture(this);
        }
        rl_close.setOnClickListener(this);
        rl_show_more.setOnClickListener(this);
        // The adapter's early-load signal requests the next page exactly like the load-more
        // gesture does.
        mAdapter.setOnPreLoadMoreListener(new OnPreLoadMoreListener() {
            @Override
            public void onPreLoadMore() {
                getPrefectureListDataFromNet(false);
            }
        });
        smart_refresh_prefecture.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPrefectureListDataFromNet(true);
            }
        });
        smart_refresh_prefecture.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPrefectureListDataFromNet(false);
            }
        });
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default (0 or null), which leads to the
        // text-from-extras branch with a null text.
        if (null != bundle) {
            mChallengeId = bundle.getLong("id");
            mImageUrl = bundle.getString("intent_key_image_url");
            mPrefectureDetails = bundle.getString("intent_key_content");
            mH5Url = bundle.getString("url");
            mType = bundle.getInt("type");
        }

        if (mType == 2) {
            tv_detail_rule.setVisibility(View.GONE);
        }

        // Any type other than 3, including the default 0, shows the text that was passed in.
        if (mType == 3) {//详情需从网络获取
            mPresenter.getPrefectureDetail(this, mChallengeId);
        } else {
            tv_all_content.setText(mPrefectureDetails);
        }
    }

    private void initRecyclerView() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlv_challenge_prefecture_chanllenge_list.setLayoutManager(layoutManager);
        mAdapter = new ChallengePrefectureItemAdapter(mContext);
        // The adapter receives mType here, which is why initView calls initIntentData before this
        // method.
        mAdapter.setType(mType);
        rlv_challenge_prefecture_chanllenge_list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen returns to the foreground, in addition to
        // the load made in initData.
        getPrefectureListDataFromNet(true);
    }

    @Override
    public void initData() {
        // For type 3 the banner is loaded later, once the detail response supplies its URL.
        if (mType != 3) {
            GlideUtil.loadImage(ChallengePrefectureActivity.this, mImageUrl, iv_challenge_prefecture_banner);
        }
        getPrefectureListDataFromNet(true);
    }

    private void getPrefectureListDataFromNet(boolean isRefresh) {
        mPresenter.getPrefectureListDataFromNet(this, mChallengeId, isRefresh);
    }

    @Override
    public void getPrefectureListDataSuccess(List<PrefectureSecondBean> prefectureSecondBeanList, boolean isRefresh) {
        // Makes the list visible again in case an earlier showEmptyView hid it for type 2.
        smart_refresh_prefecture.setVisibility(View.VISIBLE);
        layout_nodata_view.setVisibility(View.GONE);
        // The flag is passed through so the adapter can tell first-page data from next-page data.
        mAdapter.refreshFectureData(prefectureSecondBeanList, isRefresh);
    }

    @Override
    public void showEmptyView() {
        // Only type 2 swaps in the empty view; for other types an empty answer leaves the list as
        // it was.
        if (mType == 2) {//我关注的
            smart_refresh_prefecture.setVisibility(View.GONE);
            layout_nodata_view.setVisibility(View.VISIBLE);
            text_nodata.setText("每个话题右上方，点击关注，将该话题加入我的收藏");
        }
    }

    @Override
    public void refreshComplete() {
        // Both are finished because the callback does not say which gesture started the load.
        smart_refresh_prefecture.finishRefresh();
        smart_refresh_prefecture.finishLoadMore();
    }

    @Override
    public void getPrefectureDetaileSuccess(ChallengeOtherInfo.ZonesBean bean) {
        // Replaces the values from the Intent, so a later tap on the detail area opens the fetched
        // URL.
        mImageUrl = bean.getBackground();
        mPrefectureDetails = bean.getContent();
        mH5Url = bean.getUrl();
        GlideUtil.loadImage(ChallengePrefectureActivity.this, mImageUrl, iv_challenge_prefecture_banner);
        tv_all_content.setText(mPrefectureDetails);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_challenge_prefecture_back:
                onBackPressed();
                break;
            case R.id.view_challenge_prefecture_detail:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", mH5Url);
                jumpActivity(intent);
                break;
            case R.id.rl_close:
                // Closing only hides the panel; nothing here shows it again.
                rl_show_more.setVisibility(View.GONE);
                break;
        }
    }

    private Bitmap view2Bitmap(View view) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the back arrow go through this path.
        finishViewAfterTransition();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_challenge_prefecture;
    }
}
