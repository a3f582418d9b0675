/*
 * Shows the locally saved video-editing drafts in a horizontal grid and lets the user either open
 * one for editing or switch into an edit mode to select and delete drafts. The presenter is the
 * target of every selection change, select-all and deletion; after each change this activity asks
 * the adapter to redraw. The presenter calls back through the view interface to refresh the list,
 * switch to the empty view, sync the select-all box, show the selected count and enable the delete
 * button. mIsEditMode decides whether a tap selects or opens a draft, and whether back leaves edit
 * mode or closes the screen.
 */
package com.renrovan.topgamers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.DraftAdapter;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.presenter.IVideoDraftPresenter;
import com.renrovan.topgamers.activity.presenter.VideoDraftPresenter;
import com.renrovan.topgamers.activity.view.IVideoDraftView;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.framework.utils.FullScreenUtils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;

import java.util.List;

/**
 * 视频剪辑草稿箱
 */

public class VideoDraftActivity extends BaseActivity implements IVideoDraftView, View.OnClickListener {

    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    @BindView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @BindView(R.id.view_has_data)
    View view_has_data;
    @BindView(R.id.include_no_data)
    View include_no_data;
    @BindView(R.id.rlv_video_list)
    RecyclerView rlv_video_list;
    @BindView(R.id.ll_select_item)
    View ll_select_item;
    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.iv_delete_draft)
    ImageView iv_delete_draft;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    //是否是编辑模式
    private boolean mIsEditMode;
    private DraftAdapter mAdapter;
    /**
     * Attached to this view before any listener is set, because its callbacks write to the bound
     * views.
     */
    private IVideoDraftPresenter mPresenter;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        FullScreenUtils.setFullScreen(this);
        // The presenter must exist before the listeners are set, because they call it on the first
        // tap.
        mPresenter = new VideoDraftPresenter();
        mPresenter.attachView(this);
        initView();
        // Must run before initListener, which sets listeners on the adapter created here.
        initRecyclerView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not once at creation, refreshes the list whenever the screen
        // comes back to the front, for example after returning from the editor opened by
        // skip2GJVideoEdit.
        initData();
    }

    private void initData() {
        mPresenter.getLocalDraftData();
    }

    private void initRecyclerView() {
        CustomGridLayoutManager layoutmanager = new CustomGridLayoutManager(this,
                3, LinearLayoutManager.HORIZONTAL, false);
        rlv_video_list.setLayoutManager(layoutmanager);
        mAdapter = new DraftAdapter(this);
        rlv_video_list.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setOnClickDraftItemListener(new DraftAdapter.OnClickDraftItemListener() {
            @Override
            public void onClickDraftItem(View view) {
                // The position is read from the view tag R.id.tag_position; the unboxing cast
                // fails if that tag was never set.
                int position = (int) view.getTag(R.id.tag_position);
                    if (mIsEditMode) {
                        //选中或者取消选中
                        selectItemByPosition(position);
                    } else {
                        skip2GJVideoEdit(position);
                    }
            }
        });
        mAdapter.setOnLongClickDraftItemListener(new DraftAdapter.OnLongClickDraftItemListener() {
            @Override
            public void onLongClickItem(View view) {
                // A long press only starts edit mode: the pressed item is selected first, then all
                // rows redraw in edit mode; while already editing it does nothing.
                if (!mIsEditMode) {
                    int position = (int) view.getTag(R.id.tag_position);
                    selectItemByPosition(position);
                    enterEditMode();
                }

            }
        });
        cb_select_all.setOnClickListener(this);
        iv_delete_draft.setOnClickListener(this);
    }

    /**
     * 跳转到视频剪辑页
     *
     * @param position 草稿的position
     */
    private void skip2GJVideoEdit(int position) {
        mPresenter.skip2GJVideoEdit(this, position);
    }


    /**
     * 根据position选择或者取消选择草稿
     */
    private void selectItemByPosition(int position) {
        mPresenter.selectItemByPosition(position);
        // Only the touched row is rebound, and because initView removed the item animator its
        // selected look changes without a change animation.
        mAdapter.notifyItemChanged(position);
    }

    /**
     * 进入编辑模式
     */
    private void enterEditMode() {
        tv_tip.setVisibility(View.GONE);
        mIsEditMode = true;
        mAdapter.setEditMode(true);
        // Rebinds every row so each picks up the new edit flag, not just the selected one.
        mAdapter.notifyDataSetChanged();
        ll_select_item.setVisibility(View.VISIBLE);
        iv_delete_draft.setVisibility(View.VISIBLE);
        img_top_back.setImageResource(R.drawable.icon_cancel);
    }

    /**
     * 退出编辑模式
     */
    private void exitEditMode() {
        mIsEditMode = false;
        mAdapter.setEditMode(false);
        ll_select_item.setVisibility(View.GONE);
        iv_delete_draft.setVisibility(View.GONE);
        img_top_back.setImageResource(R.drawable.common_back);
        // Clearing both the checkbox and the presenter's selection means the next edit session
        // starts with nothing selected.
        cb_select_all.setChecked(false);
        mPresenter.selectOrUnselectAll(false);
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        ll_select_item.setVisibility(View.GONE);
        iv_delete_draft.setVisibility(View.GONE);
        // A null item animator turns off RecyclerView's default change animation, so
        // notifyItemChanged and notifyDataSetChanged redraw without a cross-fade.
        rlv_video_list.setItemAnimator(null);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_draft;
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void refreshListData(List<VideoEffectConfig> configList) {
        // This method and showEmptyView each set both visibilities, so only one of the list and
        // the empty placeholder shows at a time.
        view_has_data.setVisibility(View.VISIBLE);
        include_no_data.setVisibility(View.GONE);
        mAdapter.refreshData(configList);
    }

    /**
     * 显示空数据视图
     */
    @Override
    public void showEmptyView() {
        include_no_data.setVisibility(View.VISIBLE);
        view_has_data.setVisibility(View.GONE);
    }

    @Override
    public void showCheckAllView() {
        // setChecked does not fire the OnClickListener used in onClick, so syncing the box from
        // the presenter does not loop back into selectOrUnselectAll.
        cb_select_all.setChecked(true);
    }

    @Override
    public void showNoCheckAll() {
        cb_select_all.setChecked(false);
    }

    @Override
    public void showDeletDraftSuccessView() {
        exitEditMode();
        mAdapter.notifyDataSetChanged();
        ToastUtils.showToast("操作成功");
    }

    /**
     * 更新删除按钮状态
     *
     * @param num 选中的数量
     */
    @Override
    public void updateDeleteButton(int num) {
        // With num 0 the delete icon is disabled and dimmed to 60% opacity; any positive count
        // enables it at full opacity.
        iv_delete_draft.setEnabled(num > 0 ? true : false);
        iv_delete_draft.setAlpha(num > 0 ? 1f : 0.6f);
    }

    /**
     * 显示选中的数量
     */
    @Override
    public void showItemCountView(int itemCount) {
        // Appending "" turns the int into text; passing the int alone would be read as a string
        // resource id.
        tv_select_num.setText(itemCount + "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cb_select_all:
                // A CheckBox toggles itself before its OnClickListener runs, so isChecked()
                // already holds the new state that is sent to the presenter.
                mPresenter.selectOrUnselectAll(cb_select_all.isChecked());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_delete_draft:
                //删除草稿
                deleteSelectDraftVideo();

                break;
            case R.id.tv_save:
                //点击编辑按钮
                enterEditMode();
                // Edit mode entered from here starts with a count of 0 and a disabled, dimmed
                // delete button, the same state updateDeleteButton(0) gives.
                showItemCountView(0);
                iv_delete_draft.setEnabled(false);
                iv_delete_draft.setAlpha(0.6f);
                break;
        }
    }


    /**
     * 是否删除草稿
     */
    private void deleteSelectDraftVideo() {
        // The presenter deletes the selected drafts only when the confirm button is pressed; the
        // cancel button gets no listener here.
        UiLibDialog dialog = new UiLibDialog.Builder(this, 0)
                .setTitle("提示").
                        setMessage("是否确认删除草稿数据？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isChecked, String output) {
                        mPresenter.deleteSelectDraftVideo();
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create();
        dialog.show();
    }

    @Override
    public void onClickFinish(View view) {
        // Routing the top back button through onBackPressed gives it the same two steps: leave
        // edit mode first, and close the screen only when not editing.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode and clears the selection, so the activity
        // stays open.
        if (mIsEditMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isFullScreenTheme() {
        return true;
    }

}
