/*
 * Shows a five-column grid of community modules taken from the fragment's arguments; a tap records
 * a statistics event and opens the module's target page. initView must run before any tap. It
 * reads the community name, the single-community flag and a JSON module list from the arguments,
 * then parses the list with Gson. It hands the list to AdapterModulesFragment, which reports taps
 * back through onSecClick.
 */
package com.renrovan.topgamers.community.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.community.bean.ModuleBean;
import com.renrovan.topgamers.community.view.adapter.AdapterModulesFragment;
import com.renrovan.topgamers.framework.base.BaseFragment;

import java.util.List;

public class ModulesFragment extends BaseFragment implements SecClickListener {

    @BindView(R.id.rlv_module_list)
    RecyclerView mRecyclerView;

    private AdapterModulesFragment mAdapter;
    private List<ModuleBean> pageList;
    private String communityName;
    private boolean isSingleCommunity;
    private String tagName;

    /**
     * The bundle must not be null and must carry community_name, is_single_community and
     * community_module_list, because initView reads all three from the arguments.
     */
    public static ModulesFragment newInstance(Bundle bundle) {
        ModulesFragment modulesFragment = new ModulesFragment();
        modulesFragment.setArguments(bundle);
        return modulesFragment;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        communityName = getArguments().getString("community_name");
        isSingleCommunity = getArguments().getBoolean("is_single_community");
        String moduleListJson = getArguments().getString("community_module_list");
        Gson gson = new Gson();
        pageList = gson.fromJson(moduleListJson, new TypeToken<List<ModuleBean>>() {
        }.getType());
        initRecyclerView();
    }

    /**
     * Overwrites the name read from the arguments; later taps use whichever value was set last.
     */
    public void setCommunityName(String tagName) {
        this.communityName = tagName;
    }

    private void initRecyclerView() {
        CustomGridLayoutManager manager = new CustomGridLayoutManager(mContext, 5, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new AdapterModulesFragment(getActivity(), pageList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSecClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_module_fragment;
    }

    @Override
    public void onSecClick(View v, int position) {
        // position indexes pageList directly, so the adapter must show this same list in the same
        // order.
        ModuleBean bean = pageList.get(position);
        String page = communityName;
        // With the single-community flag the page label gets a prefix, so community X gives
        // 社区详情-X; otherwise the label is the bare community name.
        if (isSingleCommunity) page = "社区详情-" + communityName;
        StatisticsManager.getInstance().onClickCommunityFunction(page, communityName, bean.getName());
        // The last argument is a fixed source tag passed with every jump from this grid.
        PageJumpUtils.getInstance().jump2OtherPageWithAdditionalData(mContext, bean.getRedirect_type(), bean.getRedirect_params(), bean.getRedirect_additional(), "community_vajraarea");
    }

}
