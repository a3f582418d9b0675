/*
 * Shows a list of selectable game labels and records the user's picks. Labels are fetched once, on
 * the first onResume, and handed to SelectLabelsBaseAdapter. Each tap reaches onSecClick, which
 * flips the label's selected flag, keeps mSelectedGameNames in step and restyles the bottom
 * button. Next sends the chosen names through the presenter. Skip, save success and save failure
 * all open GuideVideoActivity and then call AppManager's finishActivity.
 */
package com.renrovan.topgamers.guide.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.guide.bean.SelectLabelBase;
import com.renrovan.topgamers.guide.bean.SelectLabelData;
import com.renrovan.topgamers.guide.contract.ISelectLabelsContract;
import com.renrovan.topgamers.guide.model.SelectLabelsModel;
import com.renrovan.topgamers.guide.presenter.SelectLabelsPresenter;
import com.renrovan.topgamers.guide.view.adapter.SelectLabelsBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectLabelsActivity extends BaseActivity<SelectLabelsPresenter, SelectLabelsModel>
        implements ISelectLabelsContract.View, SecClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_select_count)
    TextView tv_select_count;//选择数量

    private SelectLabelsBaseAdapter mAdapter;

    private List<SelectLabelBase> mList;

    /**
     * Set on the first onResume, so coming back to this screen does not fetch the labels again.
     */
    private boolean isRequest;

    /**
     * Holds the names of the currently selected labels in tap order; only this list is read when
     * saving.
     */
    private List<String> mSelectedGameNames = new ArrayList<>();

    @Override
    public int getLayoutId() {

        return R.layout.activity_select_labels;
    }

    @Override
    public void initPresenter() {

        mPresenter = new SelectLabelsPresenter();

        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        initRecyclerView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isRequest) {
            isRequest = true;

            mPresenter.getLabelsList(this);
        }
    }

    private void initRecyclerView() {

        mAdapter = new SelectLabelsBaseAdapter(mContext);
        CustomLinearLayoutManager mLinearLayoutManager = new CustomLinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSecClickListener(this);
    }

    @Override
    public void getLabelsListSuccess(List<SelectLabelBase> list) {

        this.mList = list;
        mAdapter.refreshData(list);

    }

    @Override
    public void getLabelsListFailed(String desc) {

        ToastUtils.showToast("获取标签失败");
    }

    @Override
    public void setSelectedLabelsFailed(String desc) {

        // A failed save is not shown to the user; the flow moves on to the guide video page
        // exactly as it does on success.
        dismissLoading();

        jumpToGuideVideoActivity();
    }

    @Override
    public void setSelectedLabelsSuccess() {

        dismissLoading();

        jumpToGuideVideoActivity();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onSecClick(View view, int position) {
        if (position < 0) {
            return;
        }
        // The tapped view's tag must hold this label's SelectLabelData; a tag of any other type
        // throws ClassCastException here.
        SelectLabelData labelData = (SelectLabelData) view.getTag();

        boolean islected = !labelData.isSelected();
        labelData.setSelected(islected);
        if (islected) {
            mSelectedGameNames.add(labelData.getName());
        } else {
            mSelectedGameNames.remove(labelData.getName());
        }
        // Refreshes the adapter row at the label's first-level position rather than at the
        // position passed in.
        mAdapter.notifyItemChanged(labelData.getFirstLevelPosition());

        // Selecting one label raises the size to 1 and switches the button to its active text,
        // colour and background; deselecting it drops the size to 0 and restores the gray style.
        if (mSelectedGameNames.size() > 0) {
            tv_select_count.setText("下一步");
            tv_select_count.setTextColor(Color.parseColor("#0E1821"));
            tv_select_count.setBackgroundResource(R.drawable.shape_add_attention_bg);
        } else {
            tv_select_count.setText("请选择");
            tv_select_count.setTextColor(Color.parseColor("#9094A6"));
            tv_select_count.setBackgroundResource(R.drawable.shape_select_gray_bg);
        }
    }

    /**
     * 跳过
     */
    public void onSelectLablesSkip(View view) {

        jumpToGuideVideoActivity();

    }

    /**
     * 点击保存
     */
    public void onClickNext(View view) {

        if (mSelectedGameNames.size() == 0) {
            ToastUtils.showToast("请选择感兴趣的内容");
        } else {

            // Label names, not ids, are joined with commas and sent as the ids argument, and
            // ownGameNames is left null.
            String gids = StringUitls.listToString(mSelectedGameNames, ",");

            mPresenter.setSelectedLabels(gids, null);
        }


    }

    /**
     * 跳转到引导视频页
     */
    private void jumpToGuideVideoActivity() {

        Intent intent = new Intent(SelectLabelsActivity.this, GuideVideoActivity.class);

        startActivity(intent);

        // This call must come after startActivity so that the bottom-in, top-out animation applies
        // to this switch.
        overridePendingTransition(R.anim.in_from_bottom,R.anim.out_to_top);

        AppManager.getAppManager().finishActivity();
    }

}
