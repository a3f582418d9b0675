/*
 * Shows a prefecture's templates as a two-column grid and opens a preview screen when one is
 * tapped. The arguments set through newInstance supply the prefecture data, type and tab id.
 * initData asks the presenter for the first page, and the presenter answers through
 * getGamePrefectureSuccess, which feeds both mList and the adapter. On a tap, OnClickItem hands
 * mList, the tapped position and the presenter's paging values to TemplatePreviewActivity. The
 * other View callbacks do nothing here.
 */
package com.renrovan.topgamers.prefecture.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureListContract;
import com.renrovan.topgamers.prefecture.model.GamePrefectureListModel;
import com.renrovan.topgamers.prefecture.presenter.GamePrefectureListPresenter;
import com.renrovan.topgamers.prefecture.view.adapter.PrefectureTemplateAdapter;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.view.TemplatePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class GamePrefectureTemplateFragment extends BaseFragment<GamePrefectureListPresenter, GamePrefectureListModel> implements IGamePrefectureListContract.View, PrefectureTemplateAdapter.OnItemClickListener {

    private RecyclerView rlv_template_game_prefecture;
    private int mType;
    private int mTabId;
    private int mPrefectureId;
    private PrefectureTemplateAdapter mAdapter;
    /**
     * Every template received so far, in adapter order. OnClickItem serializes this list for the
     * preview, so its indexes must match the grid's positions.
     */
    private List<TemplateVideoData> mList = new ArrayList<>();
    private PrefectureDetailData mDetailData;

    /**
     * Sets the caller's bundle as the fragment's arguments. A null bundle becomes an empty one, so
     * getArguments is non-null for any fragment made here. initView reads
     * "intent_prefecture_data", "intent_prefecture_type" and "intent_prefecture_tab_id" from it.
     */
    public static GamePrefectureTemplateFragment newInstance(Bundle bundle) {
        final GamePrefectureTemplateFragment fragment = new GamePrefectureTemplateFragment();
        final Bundle args = bundle == null ? new Bundle() : bundle;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_template_game_prefecture;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if(null != bundle) {
            mDetailData = (PrefectureDetailData) bundle.getSerializable("intent_prefecture_data");
            mType = bundle.getInt("intent_prefecture_type");
            mTabId = bundle.getInt("intent_prefecture_tab_id");
            // The prefecture id for the list request comes from the detail object, not from a
            // separate argument.
            mPrefectureId = mDetailData.getId();
        }
        rlv_template_game_prefecture = mRootView.findViewById(R.id.rlv_template_game_prefecture);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two columns per row.
        rlv_template_game_prefecture.setLayoutManager(new CustomGridLayoutManager(mContext, 2));
        mAdapter = new PrefectureTemplateAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        rlv_template_game_prefecture.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Asks for the first page with isRefresh true, so the success callback replaces the list
        // rather than appending to it.
        mPresenter.getGamePrefectureList(mType, mPrefectureId, mTabId, true);
    }

    @Override
    public void getGamePrefectureSuccess(PrefectureListData data, boolean isRefresh) {
        // mList is cleared on a refresh, as the adapter is, so it stays in step with the
        // positions shown.
        if (isRefresh)
            mList.clear();
        mList.addAll(data.getTemplates());
        mAdapter.refreshData(data.getTemplates(), isRefresh);
    }

    @Override
    public void getGamePrefectureFailed() {

    }

    @Override
    public void OnClickItem(int position) {
        // A negative position names no row, so the click is dropped before mList is touched.
        if (position < 0)
            return;
        Intent _intent = new Intent(mContext, TemplatePreviewActivity.class);
        // The whole list goes to the preview as Gson JSON through the VideoPlayListInfo store
        // under "templatejson". The Intent carries only numbers and names.
        VideoPlayListInfo.getInstance().saveData("templatejson", new Gson().toJson(mList));
        // Page number and size are read from the presenter at tap time, so they reflect the pages
        // loaded when the tap happens.
        _intent.putExtra("intent_key_template_page_num", mPresenter.getPageNumber());
        _intent.putExtra("intent_key_template_position", position);
        _intent.putExtra("intent_key_template_page_size", mPresenter.getPageSize());
        _intent.putExtra("intent_key_template_id", mTabId);
        // The int id is widened to long here, so the receiver must read this extra as a long.
        _intent.putExtra("intent_prefecture_game_id", (long)mDetailData.getId());
        _intent.putExtra("intent_prefecture_game_name", mDetailData.getName());
        // The slide transition that follows casts mContext to Activity, so this fragment must be
        // hosted with an Activity context.
        mContext.startActivity(_intent);
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void updateAttentionUser(long userId) {

    }

    @Override
    public void updatePraisesNumber(int position, int id) {

    }

    @Override
    public void updateBulletListItemView(int position, MarqueeBean dataRownsBean) {

    }
}
