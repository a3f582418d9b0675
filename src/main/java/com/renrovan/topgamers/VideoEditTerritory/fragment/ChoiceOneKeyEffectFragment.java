/*
 * Shows one tab of one-key video effects as a horizontal list. initView reads the tab id from the
 * arguments and builds the list and adapter. initData asks the presenter for that tab's effects,
 * and getOneKeyEffectListSuccess puts the returned list into the adapter. The host reads the
 * chosen effect through getSelectOneKeyEffect and clears it with resetSelectVideoEffect.
 */
package com.renrovan.topgamers.VideoEditTerritory.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.OneKeyEffectAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.OneKeyEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IChoiceOneKeyEffectContract;
import com.renrovan.topgamers.VideoEditTerritory.model.OneKeyEffectModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.ChoiceOneKeyEffectPresenter;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseFragment;

import java.util.List;

public class ChoiceOneKeyEffectFragment extends BaseFragment<ChoiceOneKeyEffectPresenter, OneKeyEffectModel> implements IChoiceOneKeyEffectContract.View {

    private RecyclerView rlv_choice_video_effect_fragment;
    private OneKeyEffectAdapter mAdapter;
    private long mEffectTabId;

    public static ChoiceOneKeyEffectFragment newInstance(Bundle bundle) {
        ChoiceOneKeyEffectFragment fragment = new ChoiceOneKeyEffectFragment();
        // A null bundle is replaced by an empty one, so getArguments() is non-null later; with no
        // "id" entry the tab id reads as 0.
        bundle = bundle == null ? new Bundle() : bundle;
        fragment.setArguments(bundle);
        return fragment;
    }

    public ChoiceOneKeyEffectFragment() {

    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_fragment_choice_video_effect;
    }

    @Override
    protected void initView() {
        Bundle mBundle = getArguments();

        if(mBundle != null) {
            // The key is the literal "id" and is read as a long; a value stored under it as an int
            // reads as 0.
            mEffectTabId = mBundle.getLong("id");
        }

        // Found by hand from mRootView rather than through a binding, so the layout must already
        // be inflated when initView runs.
        rlv_choice_video_effect_fragment = mRootView.findViewById(R.id.rlv_choice_video_effect_fragment);

        initRecyclerView();

    }

    private void initRecyclerView(){
        rlv_choice_video_effect_fragment.setLayoutManager(new CustomLinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));

        mAdapter = new OneKeyEffectAdapter(mContext);

        rlv_choice_video_effect_fragment.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Always requests with mEffectTabId, which is 0 if no id was found in the arguments.
        mPresenter.getOneKeyEffectList(mEffectTabId);
    }


    /**
     * Does nothing before the adapter exists.
     */
    public void resetSelectVideoEffect(){
        if(mAdapter != null){
            mAdapter.resetLastSelectPosition();
        }
    }

    /**
     * Returns null until the adapter is built; after that, the adapter's current selection.
     */
    public OneKeyEffectBean getSelectOneKeyEffect(){
        if(mAdapter != null){
            return mAdapter.getSelectOneKeyEffect();
        }
        return null;
    }

    @Override
    public void getOneKeyEffectListSuccess(List<OneKeyEffectBean> list) {
        if(mAdapter != null){
            mAdapter.refreshData(list);
        }
    }

}
