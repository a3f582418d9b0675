/*
 * Shows a module tab's video templates as a horizontally scrolling two-row grid whose first cell,
 * a header, spans both rows. Arguments passed to newInstance are read back in initView, which also
 * builds the grid and starts tracking where the header sits. initData asks the presenter for the
 * first page, and the adapter's pre-load callback asks for each later page. The presenter answers
 * through getTemplateListSuccess, which hands the rows to the adapter. While the list scrolls, the
 * header's position and visibility are reported to an optional UserVideosListener. Tapping a
 * template stores the current rows as JSON and opens TemplatePreviewActivity.
 */
package com.renrovan.topgamers.template.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.DisplayUtil;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.refresh.HorizontalRefreshLayout;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.template.bean.TemplateTabData;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.contract.ITemplateVideoContract;
import com.renrovan.topgamers.template.model.VideoTemplateModel;
import com.renrovan.topgamers.template.presenter.TemplateVideoPresenter;
import com.renrovan.topgamers.template.view.adapter.TemplateVideoAdapter;

import java.util.List;

public class TemplateVideoListFragment
        extends BaseFragment<TemplateVideoPresenter, VideoTemplateModel>
        implements OnPreLoadMoreListener, ITemplateVideoContract.View, TemplateVideoAdapter.OnClickVideoTemplateItemListener {
    @BindView(R.id.hr_refresh)
    HorizontalRefreshLayout hr_refresh;
    @BindView(R.id.template_recyclerView)
    RecyclerView template_recyclerView;
    @BindView(R.id.icon_nodata)
    ImageView icon_nodata;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    /**
     * Header x from the previous onScrolled call, relative to the list's own left edge; used to
     * tell when the header has slid off to the left.
     */
    private int mHeadViewLastX;
    protected TemplateVideoAdapter mAdapter;
    private long gameId;
    private String gameName;
    private CustomGridLayoutManager mLayoutManager;
    private UserVideosListener mListener;
    private long moudleTabId;
    private int tagId;
    /**
     * Rows from the most recent getTemplateListSuccess call; serialized when an item is tapped.
     */
    private List<TemplateVideoData> mList;

    /**
     * The bundle keys here must match the ones initView reads back.
     */
    public static TemplateVideoListFragment newInstance(long moudleTabId, long gameId, String gameName, int tagId) {
        TemplateVideoListFragment fragment = new TemplateVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("moudleTabId", moudleTabId);
        bundle.putLong("intent_prefecture_game_id", gameId);
        bundle.putString("intent_prefecture_game_name", gameName);
        bundle.putInt("tagId", tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        // Must run before any request, so the presenter can call back into this view.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_base_template_list;
    }

    @Override
    protected void initView() {
        // Expects the arguments set by newInstance; built any other way, getArguments() would have
        // no bundle to read.
        moudleTabId = getArguments().getLong("moudleTabId");
        gameId = getArguments().getLong("intent_prefecture_game_id");
        gameName = getArguments().getString("intent_prefecture_game_name");
        tagId = getArguments().getInt("tagId");
        initRecyclerView();
        // One-element array so the anonymous scroll listener can write the header x.
        final int[] headX = new int[1];
        template_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mAdapter == null) {
                    return;
                }
                // Element 0 is taken as the header's x on screen and element 2 as its width.
                int[] headLocation = DisplayUtil.getViewLocation(mAdapter.getHeadView());
                headX[0] = headLocation[0];
                int headWidth = headLocation[2];
                // The x can read 0 once the header leaves the screen. If the last relative x was
                // already past half the width, that 0 is treated as fully hidden. For example,
                // width 300 and last x -160 (less than -150) with x now 0 gives x = -300 and a
                // hidden report. Any other case reports the header as visible.
                if ((mHeadViewLastX < (-(headWidth >> 1))) && headX[0] == 0) {
                    headX[0] = -headWidth;
                    if (mListener != null) {
                        mListener.onHeadViewInVisiable();
                    }
                } else if (mListener != null) {
                    mListener.onHeadViewVisiable();
                }
                // head position relative to the list
                int temp = headX[0] - DisplayUtil.getViewLocation(template_recyclerView)[0];

                if (mListener != null) {
                    mListener.onHeadViewScrolled(temp);
                }
                // Holds the relative x, so the next half-width test compares like with like.
                mHeadViewLastX = temp;
            }
        });
    }

    public void getVideoTemplateList(boolean isInit) {
        // Skips the request until the fragment's view exists.
        if (mRootView == null) {
            return;
        }
        mPresenter.getVideoTemplateList(moudleTabId, isInit);
    }

    protected void initData() {
        getVideoTemplateList(true);
    }

    public void refreshPos() {
        if (mAdapter != null && mAdapter.getHeadView() != null) {
            // getLeft is the header's offset inside the list, used without a scroll callback.
            int x = mAdapter.getHeadView().getLeft();
            if (mListener != null) {
                mListener.onHeadViewScrolled(x);
                // The header counts as visible only while item 0 is the first visible item.
                if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                    mListener.onHeadViewVisiable();
                } else {
                    mListener.onHeadViewInVisiable();
                }
            }
        }
    }

    private void initRecyclerView() {
        // Horizontal orientation with 2 spans gives two rows that scroll sideways.
        mLayoutManager = new CustomGridLayoutManager(mContext, 2, RecyclerView.HORIZONTAL, false);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0, the header, takes both spans and fills a whole column; every other
                // position takes one row.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        ((SimpleItemAnimator) template_recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        template_recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TemplateVideoAdapter(mContext);
        template_recyclerView.setAdapter(mAdapter);
        // Pre-load and item taps both come back to this fragment.
        mAdapter.setOnPreLoadMoreListener(this);
        mAdapter.setOnClickVideoTemplateItemListener(this);
    }



    @Override
    public void onPreLoadMore() {
        getVideoTemplateList(false);
    }

    @Override
    public void getTemplateTabsSuccess(List<TemplateTabData> data) {

    }

    @Override
    public void getTemplateListSuccess(List<TemplateVideoData> data, boolean isInit) {
        // Only the latest delivered list is kept; the adapter decides whether to replace or
        // append, based on isInit.
        mList = data;
        mAdapter.refreshData(data, isInit);
    }

    @Override
    public void onClickVideoTemplateItem(int position) {
        Intent mIntent = new Intent(mContext, TemplatePreviewActivity.class);
        // The list goes through a shared holder as JSON under "templatejson" instead of through
        // the Intent.
        VideoPlayListInfo.getInstance().saveData("templatejson", new Gson().toJson(mList));
        mIntent.putExtra("intent_key_template_position", position);
        // The presenter's current page number and size are passed along with the tapped position.
        mIntent.putExtra("intent_key_template_page_num",mPresenter.getPageNum());
        mIntent.putExtra("intent_key_template_page_size",mPresenter.getPageSize());
        mIntent.putExtra("intent_key_template_id", moudleTabId);
        mIntent.putExtra("intent_prefecture_game_id", gameId);
        mIntent.putExtra("intent_prefecture_game_name", gameName);
        mIntent.putExtra("tagId",tagId);
        mContext.startActivity(mIntent);
    }

    public void setListener(UserVideosListener userVideosListener) {
        mListener = userVideosListener;
    }

    public void addHead(int width, int height) {
        // Does nothing until initRecyclerView has created the adapter.
        if(mAdapter == null){
            return;
        }
        // A transparent spacer of the given size becomes the adapter's header; it is built on the
        // application context.
        View mView = new View(TopGameApplication.getInstance());
        mView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mView.setBackgroundColor(Color.TRANSPARENT);
        mAdapter.setHead(mView);
    }

    public void setRefreshTargetView2(View view2) {
        // Ignored while the refresh layout is not bound.
        if (hr_refresh != null) {
            hr_refresh.setTargetView2(view2);
        }
    }

    public void setRefreshTargetView3(View view3) {
        if (hr_refresh != null) {
            hr_refresh.setTargetView3(view3);
        }
    }

    /**
     * Receives the header's x relative to the list and its visibility changes from onScrolled and
     * refreshPos.
     */
    public interface UserVideosListener {
        void onHeadViewScrolled(int x);

        void onHeadViewInVisiable();

        void onHeadViewVisiable();

    }

}
