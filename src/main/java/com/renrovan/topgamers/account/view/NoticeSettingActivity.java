/*
 * Runs the notification settings screen: a line showing whether notifications are enabled
 * system-wide, and a list of four per-type switches. The list is first built from mMenuArrays with
 * placeholder statuses, and loadPushConfig overwrites them when the presenter delivers the saved
 * push config. Each resume re-reads the system-wide state, dimming the list and blocking toggles
 * while it is off. A toggle flips one row, sends the whole list to the presenter to save and
 * redraws that row; while notifications are off, a dialog leading to the system notification
 * settings appears instead.
 */
package com.renrovan.topgamers.account.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.NoticeItemBean;
import com.renrovan.topgamers.account.bean.PushConfigBean;
import com.renrovan.topgamers.account.contract.NoticeSettingContract;
import com.renrovan.topgamers.account.model.NoticeSettingModel;
import com.renrovan.topgamers.account.presenter.NoticeSettingPresenter;
import com.renrovan.topgamers.account.view.adapter.NoticeSettingAdapter;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;

import java.util.ArrayList;
import java.util.List;

public class NoticeSettingActivity extends BaseActivity<NoticeSettingPresenter, NoticeSettingModel>
        implements NoticeSettingContract.View, NoticeSettingAdapter.OnChangeNoticeSettingListener {

    @BindView(R.id.tv_notice_setting_total)
    TextView tv_notice_setting_total;
    @BindView(R.id.tv_notice_setting_total_status)
    TextView tv_notice_setting_total_status;
    @BindView(R.id.rlv_notice_setting_list)
    RecyclerView rlv_notice_setting_list;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    // 全局总开关是否开启
    private boolean mTotalEnabled;
    /**
     * Row titles; their order fixes the index mapping used in loadPushConfig.
     */
    private String[] mMenuArrays = new String[]{"赞、评论、粉丝",
            "@提示", "私信", "关注的人有新作品"};
    private List<NoticeItemBean> mNoticeList;
    private NoticeSettingAdapter mAdapter;
    /**
     * False until the first onPause, so onResume can tell the first showing apart from a return to
     * this screen.
     */
    private boolean isBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_setting;
    }

    @Override
    public void initData() {
        mPresenter.getPushConfig();
    }

    @Override
    public void initPresenter() {
        // Creates a fresh presenter here before wiring it to this view and the model.
        mPresenter = new NoticeSettingPresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initListener() {
        // Depends on mAdapter, which initRecyclerView creates.
        mAdapter.setOnChangeNoticeSettingListener(this);
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("通知设置", 0);
        tv_top_title.setText("通知设置");
        initRecyclerView();
    }

    private void initRecyclerView() {
        rlv_notice_setting_list.setLayoutManager(new CustomLinearLayoutManager(
                this, RecyclerView.VERTICAL, false));
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rlv_notice_setting_list.getItemAnimator();
        // Without change animations, notifyItemChanged redraws a toggled row in place instead of
        // cross-fading it.
        if (simpleItemAnimator != null){
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        mAdapter = new NoticeSettingAdapter(this);
        mNoticeList = new ArrayList<>();
        for (String menuName : mMenuArrays) {
            NoticeItemBean bean = new NoticeItemBean();
            bean.setTitle(menuName);
            // Every row starts with the same status, 1 if mTotalEnabled is true at this point and
            // 0 otherwise, until loadPushConfig fills in the saved values.
            bean.setStatus(mTotalEnabled ? 1 : 0);
            mNoticeList.add(bean);
        }
        rlv_notice_setting_list.setAdapter(mAdapter);
        mAdapter.refreshData(mNoticeList);
    }

    @Override
    public void loadPushConfig(PushConfigBean bean) {
        // Row 0 takes getTimingPush, row 1 getAtPush, row 2 getPrivatePush and row 3
        // getNewVideoPush, matching the order of mMenuArrays; the list must already hold the four
        // rows built in initRecyclerView.
        mNoticeList.get(0).setStatus(bean.getTimingPush());
        mNoticeList.get(1).setStatus(bean.getAtPush());
        mNoticeList.get(2).setStatus(bean.getPrivatePush());
        mNoticeList.get(3).setStatus(bean.getNewVideoPush());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSaveConfigFailed() {

    }

    @Override
    public void showSaveConfigSuccess() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged with 1 only when returning after a pause; initView logs the first load with 0.
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("通知设置", 1);
        }
        // Checked on every resume so that a change made in the system settings opened from this
        // screen shows up on return; an alpha of 0.2 dims the list while notifications are off.
        if (mPresenter.isNotificationEnabled(this)) {
            tv_notice_setting_total_status.setText("已开启");
            mTotalEnabled = true;
            rlv_notice_setting_list.setAlpha(1.0f);
        } else {
            tv_notice_setting_total_status.setText("已关闭");
            rlv_notice_setting_list.setAlpha(0.2f);
            mTotalEnabled = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    @OnClick(R.id.tv_notice_setting_total)
    public void onClickTotal(View view) {
        mPresenter.skip2SetNotification(this);
    }

    @Override
    public void onChangeNoticeSetting(int position) {
        // 全局选项关闭的情况下不能修改单项设置
        if (mTotalEnabled) {
            // 改变状态
            mNoticeList.get(position).setStatus(mNoticeList.get(position).getStatus() == 1 ? 0 : 1);
            // 保存配置数据
            mPresenter.savePushConfig(mNoticeList);
            // Redraws only the toggled row; the flip above maps 1 to 0 and any other value to 1,
            // so 0 becomes 1.
            mAdapter.notifyItemChanged(position);
        } else {
            // 弹出Dialog
            UiLibDialog dialog = new UiLibDialog.Builder(this, 0)
                    .setTitle("提示")
                    .setMessage("第一时间接受宇宙的电波!")
                    .setLeftButton("取消")
                    .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                        @Override
                        public void onClick(View v, boolean isButtonRight, String msg) {
                            // Opens the notification settings; on return, onResume re-reads the
                            // enabled state.
                            mPresenter.skip2SetNotification(NoticeSettingActivity.this);
                        }
                    }, true)
                    .setRightButtonTextColor(R.color.challenge_color)
                    .create();
            dialog.show();
        }
    }

}
