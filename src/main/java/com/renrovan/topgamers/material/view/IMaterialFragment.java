/*
 * Base for one material category page: a three-column grid that loads pages of items for a single
 * category id, with pull-to-refresh and load-more. initView reads the category id, music flag and
 * selected count from the arguments, then asks the subclass for its adapter before attaching it to
 * the grid. Subclasses fetch data in initData(isRefresh, fatherId); refreshData here only stops
 * both refresh indicators. Each time the page is shown again, it reloads the first page.
 */
package com.renrovan.topgamers.material.view;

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
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.presenter.interfaces.IMessageListView;

import java.util.List;

public abstract class IMaterialFragment<T extends BasePresenter, E extends BaseModel, M extends RecyclerView.Adapter> extends BaseFragment<T, E> implements IMessageListView {

    /**
     * The three argument keys below must be filled in the arguments Bundle before initView runs;
     * MaterialFragment writes all of them when it builds each child.
     */
    public static final String INTENT_MATERIAL_ID = "intent_material_id";

    public static final String INTENT_IS_CAN_MUSIC = "intent_Is_Can_Music";

    public static final String ADDED_MATERIAL_SIZE = "added_material_size";

    @BindView(R.id.rlv_material_list)
    RecyclerView rlv_material_list;
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.icon_nodata)
    ImageView icon_nodata;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    /**
     * Created by the subclass in initAdapter, which initView calls before initRecyclerView
     * attaches it to the grid.
     */
    protected M mAdapter;
    protected long id;
    /**
     * The default of true is replaced in initView by Bundle.getBoolean, which gives false when the
     * key is missing.
     */
    protected boolean isMixMusic=true;
    // 已选择素材数
    protected int addedCount;

    @Override
    protected void initView() {
        // getArguments() must not be null here; a missing id key reads as 0L.
        id = getArguments().getLong(INTENT_MATERIAL_ID);
        isMixMusic = getArguments().getBoolean(INTENT_IS_CAN_MUSIC);
        addedCount = getArguments().getInt(ADDED_MATERIAL_SIZE);
        // Order matters: initRecyclerView passes mAdapter to setAdapter, so the adapter must exist
        // first.
        initAdapter();
        initRecyclerView();
        initListener();
    }

    @Override
    public void initListener() {
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down asks for the first page (isRefresh true); pull-up below asks for the
                // next page of the same id.
                initData(true, id);
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData(false, id);
            }
        });
    }

    private void initRecyclerView() {
        // Three items per row.
        CustomGridLayoutManager  layoutManager=new CustomGridLayoutManager(mContext, 3);
        rlv_material_list.setLayoutManager(layoutManager);
        rlv_material_list.setAdapter(mAdapter);
    }

    protected abstract void initAdapter();

    public abstract void initData(boolean isRefresh, long fatherId);

    @Override
    public void refreshData(List list, boolean isFresh) {
        // Both indicators are stopped because the same callback answers a refresh and a load-more.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the first page each time the fragment becomes visible after being hidden.
        if (!hidden){
            initData(true,id);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_fragment_material_list;
    }
}
