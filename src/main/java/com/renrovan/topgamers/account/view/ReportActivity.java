/*
 * Shows a list of report reasons and submits the user's choice. Intent extras are read into mIds,
 * and the presenter loads the reasons for the report type into a list that the adapter shares. The
 * adapter is redrawn through updateReportList when that list changes, and item taps go to the
 * presenter by row position. The submit button hands the whole id array to the presenter, which
 * answers through the no-choice, success or error views.
 */
package com.renrovan.topgamers.account.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.contract.IReportContract;
import com.renrovan.topgamers.account.model.ReportModel;
import com.renrovan.topgamers.account.presenter.ReportPresenter;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.BaseActivity;

public class ReportActivity extends BaseActivity<ReportPresenter, ReportModel> implements View.OnClickListener, ReportAdapter.OnReportItemClickListener, IReportContract.View {
    @BindView(R.id.ll_top_back)
    LinearLayout ll_top_back;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.rlv_report_list)
    RecyclerView rlv_report_list;
    private ReportAdapter mAdatper;
    /**
     * Fixed slots in this order: report type, video, user, reply, music, post and comment id.
     * submitReport receives the array as is, so this order is a contract with the presenter.
     */
    private int[] mIds = new int[7];

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Without extras every slot keeps the array default of 0, including the report type, whose
        // default of 1 applies only when extras exist but lack that key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mIds[0] = getIntent().getExtras().getInt("report_type", 1);
            mIds[1] = getIntent().getExtras().getInt("video_id", 0);
            mIds[2] = getIntent().getExtras().getInt("user_id", 0);
            mIds[3] = getIntent().getExtras().getInt("reply_id", 0);
            mIds[4] = getIntent().getExtras().getInt("music_id", 0);
            mIds[5] = getIntent().getExtras().getInt("postId", 0);
            mIds[6] = getIntent().getExtras().getInt("commentId", 0);
        }
        tv_top_title.setText("举报");
        tv_save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_save.setText("提交");
        tv_save.setTextColor(Color.parseColor("#00FFDF"));
        tv_save.setVisibility(View.VISIBLE);
        // Creates mAdatper, which initData then uses, so initView has to run before initData.
        initRecyclerView();
    }

    @Override
    public void initData() {
        // Loads the reasons for the report type held in slot 0.
        mPresenter.getReportListData(mIds[0]);
        mAdatper.setOnReportItemClickListener(this);
    }

    @Override
    protected void initListener() {
        ll_top_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    private void initRecyclerView() {
        // The adapter is given the presenter's own list, so the presenter fills it and
        // updateReportList only has to call notifyDataSetChanged.
        mAdatper = new ReportAdapter(this, mPresenter.getReportList());
        rlv_report_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rlv_report_list.setAdapter(mAdatper);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                // Selection state lives in the presenter, so nothing is checked here before all
                // seven ids are passed on.
                mPresenter.submitReport(mIds);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateReportList() {
        mAdatper.notifyDataSetChanged();
    }

    @Override
    public void showNoChoiceView() {
        ToastUtils.showToast("请至少选择一项");
    }

    @Override
    public void showSubmitSuccessView() {
        ToastUtils.showToast("提交成功");
        // Closes the screen after a successful submit, the same way the back button does.
        onBackPressed();
    }

    @Override
    public void showSubmitErrorView() {
        ToastUtils.showToast("提交失败，请稍后重试。");
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report_name:
                // The adapter must store the row position as an Integer tag under tag_position,
                // because a missing tag would fail on this unboxing cast.
                mPresenter.setReportItemChecked((int) view.getTag(R.id.tag_position));
                break;
            default:
                break;
        }
    }

}
