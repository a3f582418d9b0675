/*
 * Shows the user's cloud video list in a two-column grid with pull-to-refresh and load-more, and
 * lets the user select videos to download into Config.SYSTEM_DCIM or to delete. Every server call
 * goes through the ICloudManagerPresenter, which answers through the ICloudManagerView callbacks
 * such as loadUserCloudBasics, getUserCloudVideoListSuccess and deleteUserCloudVideoSuccess. mList
 * is shared with the adapter, so each change to it is followed by a notify call, and the isSelect
 * flag on each item holds the selection. A long press enters edit mode (isShowEdit) and exitEdit
 * leaves it; back and finish first cancel a running download, then leave edit mode, and only then
 * close the screen. Downloads run one file at a time through downoadMp4 and downloadListener, with
 * lists as the queue.
 */
package com.renrovan.topgamers.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.AdapterCloudManager;
import com.renrovan.topgamers.activity.presenter.CloudManagerPresenter;
import com.renrovan.topgamers.activity.presenter.ICloudManagerPresenter;
import com.renrovan.topgamers.activity.view.ICloudManagerView;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.entity.CloudBasicsInfo;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.listener.OnLongClickListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.FormatUtil;
import com.renrovan.topgamers.commen.utils.HandleVideoUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.videoplay.view.PortraitPreviewActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CloudManagerActivity extends BaseActivity implements OnPreLoadMoreListener, ICloudManagerView {

    @BindView(R.id.include_cloud_no_data)
    View include_cloud_no_data;
    @BindView(R.id.tv_copy_url)
    TextView tv_copy_url;
    @BindView(R.id.rl_seekbar)
    RelativeLayout rl_seekbar;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    private AdapterCloudManager adapterCloudManager;
    /**
     * True while the grid is in multi-select mode, when a tap toggles an item instead of opening
     * the preview; a long press sets it and exitEdit clears it.
     */
    public boolean isShowEdit = false;
    /**
     * Shared by reference with the adapter and only ever cleared and refilled in place, never
     * reassigned, so the adapter always sees the same list.
     */
    private List<LocalVideoInfo> mList = new ArrayList<>();
    /**
     * Cached "every item selected" state that drives the select-all icon and label;
     * updateSelectView recomputes it and onClickSelectAll flips it.
     */
    private boolean isSelectAll = false;
    /**
     * Set on the first onPause, so later resumes are reported as returns to the page.
     */
    private boolean isBack;
    @BindView(R.id.all_space)
    TextView mTvAllSpace;
    @BindView(R.id.left_space)
    TextView mTvLeftSpace;
    @BindView(R.id.video_size)
    TextView mTvSize;
    @BindView(R.id.progress_rl)
    RelativeLayout progress_rl;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.img_progress)
    ImageView mImgProgress;
    @BindView(R.id.cl_bottom_menu)
    View cl_bottom_menu;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * Request for the file now downloading, kept so back and finish can cancel it while the
     * progress overlay is showing.
     */
    private RequestCall mRequest;
    private ICloudManagerPresenter mPresenter;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Reports the first load with flag 0; onResume reports later returns with flag 1.
        StatisticsManager.getInstance().onPageLoaded("云空间管理", 0);
        // The presenter must be attached before getSpaceBasics and initList, since both call it
        // and its results come back through this view's callbacks.
        mPresenter = new CloudManagerPresenter();
        mPresenter.attachView(this);
        // The adapter and listeners are set up before the first list request, so the success
        // callback has an adapter to notify.
        initRecycler();
        initData();
        getSpaceBasics();
        initList(true);
        initCopyUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("云空间管理", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    private void initCopyUrl() {
        SpannableStringBuilder str = new SpannableStringBuilder();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CopyText.copyText(CloudManagerActivity.this, "http://www.cloudvid.example/pc/index.html");
                ToastUtils.showToast("链接已复制剪切板");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#00ffdb")); //设置文字颜色
                ds.setUnderlineText(false); //去掉下划线
            }
        };
        String tip = "1.访问云影PC官网 " + "www.cloudvid.example" + " 云空间“本地上传”，可将电脑上的视频同步至此";
        str.append(tip);
        //网址部分可点击复制
        str.setSpan(clickableSpan, tip.indexOf("w"), tip.indexOf("w") + 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_copy_url.setText(str);
        // A transparent highlight stops LinkMovementMethod from painting a press color over the
        // span.
        tv_copy_url.setHighlightColor(Color.TRANSPARENT);
        // Without this movement method the ClickableSpan receives no taps.
        tv_copy_url.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initData() {
        tv_top_title.setText("云空间管理");
    }

    private void initRecycler() {
        adapterCloudManager = new AdapterCloudManager(this, mList);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapterCloudManager);
        adapterCloudManager.setOnPreLoadmoreListener(this);
        // Refresh reloads from the first page and replaces mList; load-more appends the next page.
        // The split happens in getUserCloudVideoListSuccess.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initList(true);
            }
        });
        adapterCloudManager.setSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View view, int position) {
                // In edit mode a tap toggles one item and passes it as payload, so only that cell
                // rebinds. The select-all icon and label are then resynced; for example, selecting
                // the last unselected item switches them to the all-selected state.
                if (isShowEdit) {
                    mList.get(position).isSelect = !mList.get(position).isSelect;
                    adapterCloudManager.notifyItemChanged(position, mList.get(position));
                    updateSelectView();
                    imgSelect.setImageResource(isSelectAll ? R.drawable.icloud_icon_click_d : R.drawable.icloud_icon_click_n);
                    tv_tips.setText(isSelectAll ? "取消全选" : "全选");
                } else {
                    // Outside edit mode a tap opens the preview and passes the video's url under
                    // the "path" extra.
                    Intent intent = new Intent(mContext, PortraitPreviewActivity.class);
                    intent.putExtra("path", mList.get(position).url);
                    skipToActivity(intent);
                }
            }
        });
        adapterCloudManager.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public void onLongClick(View view, int position) {
                // A long press enters edit mode with the pressed item already selected. All cells
                // are rebound after the mode change, and the bottom menu and cancel icon appear.
                mList.get(position).isSelect = true;
                isShowEdit = true;
                adapterCloudManager.notifyDataSetChanged();
                cl_bottom_menu.setVisibility(View.VISIBLE);
                img_top_back.setImageResource(R.drawable.icon_cancel);
                updateSelectView();
            }
        });
    }

    /**
     * Sets isSelectAll only when every item is selected; with 4 items and 3 selected it stays
     * false. On an empty list the count 0 equals the size 0, so it becomes true. It leaves the
     * icon and label alone, so callers must update them.
     */
    private void updateSelectView() {
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                count++;
            }
        }
        if (count == mList.size()) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }

    }

    /**
     * 获取空间基础信息
     */
    private void getSpaceBasics() {
        // The result arrives later in loadUserCloudBasics.
        mPresenter.getUserCloudBasics(this);
    }

    private void initSpaceView(String spaceAll, String spaceLeft) {
        mTvAllSpace.setText(spaceAll);
        mTvLeftSpace.setText(spaceLeft + "/");
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    private void initList(boolean isRefresh) {
        // Always passes the trailing argument 1. Whether the list is cleared or appended to is
        // decided by isRefresh in getUserCloudVideoListSuccess.
        mPresenter.getUserCloudVideoList(isRefresh, this, 1);
    }

    /**
     * Sets every item to the opposite of the current isSelectAll and then flips the flag, so one
     * tap selects all and the next clears all.
     */
    public void onClickSelectAll(View view) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = !isSelectAll;
        }
        isSelectAll = !isSelectAll;
        imgSelect.setImageResource(isSelectAll ? R.drawable.icloud_icon_click_d : R.drawable.icloud_icon_click_n);
        tv_tips.setText(isSelectAll ? "取消全选" : "全选");
        adapterCloudManager.notifyDataSetChanged();
    }

    /**
     * Clears every selection before exitEdit, because exitEdit resets only the mode, icons and
     * label.
     */
    public void onClickCancel() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = false;
        }
        exitEdit();
    }

    @Override
    public void onBackPressed() {
        // Handled in order: a running download is cancelled and its overlay hidden, otherwise edit
        // mode is left, and only when neither applies does the screen close.
        if (progress_rl.getVisibility() == View.VISIBLE) {
            mRequest.cancel();
            progress_rl.setVisibility(View.GONE);
            onClickCancel();
            return;
        }
        if (isShowEdit) {
            onClickCancel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClickFinish(View view) {
        if (progress_rl.getVisibility() == View.VISIBLE) {
            mRequest.cancel();
            progress_rl.setVisibility(View.GONE);
            onClickCancel();
            return;
        }
        if (isShowEdit) {
            onClickCancel();
            return;
        }
        super.onClickFinish(view);
    }


    /**
     * Queue of videos still to download; its head is the file in flight and is removed when that
     * file completes.
     */
    private List<LocalVideoInfo> lists;

    public void onClickPC(View view) {

    }

    /**
     * Does nothing while a batch is running. Selected items are split by whether id + ".mp4"
     * already exists in Config.SYSTEM_DCIM, and only the missing files are downloaded.
     */
    public void onClickDown(View view) {
        if (progress_rl.getVisibility() == View.VISIBLE) {
            return;
        }
        lists = new ArrayList<>();
        List<LocalVideoInfo> lists_already = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                File file = new File(Config.SYSTEM_DCIM + mList.get(i).id + ".mp4");
                if (!file.exists()) {
                    lists.add(mList.get(i));
                } else {
                    lists_already.add(mList.get(i));
                }
            }
        }
        // Starts only the first download, and downloadListener chains the rest. The two counters
        // feed the overall percentage.
        if (lists.size() > 0) {
            progress_rl.setVisibility(View.VISIBLE);
            RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_die);
            mImgProgress.startAnimation(rotateAnimation);
            downloadAllCount = lists.size();
            downloadCount = 0;
            downoadMp4(lists.get(0).url, lists.get(0).id + ".mp4", downloadListener);
            return;
        }
        // Nothing needs downloading here: either nothing was selected, or every selected file
        // already exists, which is treated as a finished download.
        if (lists_already.size() == 0) {
            ToastUtils.showToast("请选择所要下载的视频");
        } else {
            exitEdit();
            ToastUtils.showToast("视频下载完成");
        }
    }


    private HandleVideoUtils.OnDownloadListener downloadListener = new HandleVideoUtils.OnDownloadListener() {
        @Override
        public void onDownloadSuccess() {
        }

        @Override
        public void onDownloadProgress(int progress) {
            // Overall percent is the share of finished files plus the current file's percent
            // divided by the file count. With 4 files, 1 done and the current one at 40: y = 25
            // and progress = 40 / 4 + 25 = 35.
            float y = ((float) downloadCount / downloadAllCount) * 100;
            progress = (int) (((float) progress / downloadAllCount) + y);
            tv_progress.setText(progress + "%");
        }

        @Override
        public void onDownloadComplete(String path, int duration) {
            // Advances the queue and starts the next file. When the queue is empty, the overlay is
            // hidden and edit mode is left on the UI thread.
            downloadCount++;
            lists.remove(0);
            if (lists.size() > 0) {
                downoadMp4(lists.get(0).url, lists.get(0).id + ".mp4", downloadListener);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadCount = 0;
                        ToastUtils.showToast("下载完成");
                        tv_progress.setText("0%");
                        progress_rl.setVisibility(View.GONE);
                        exitEdit();
                    }
                });
            }
        }

        @Override
        public void onDownloadError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("下载失败");
                    tv_progress.setText("0%");
                    progress_rl.setVisibility(View.GONE);
                }
            });
        }
    };

    private int downloadCount;
    private int downloadAllCount;

    private void downoadMp4(String url, String name, HandleVideoUtils.OnDownloadListener onDownloadListener) {
        // Each call replaces mRequest, so a cancel targets the file in flight.
        mRequest = OkHttpUtils.get().url(url).build();
        // FileCallBack writes the response into Config.SYSTEM_DCIM under name.
        mRequest.execute(new FileCallBack(Config.SYSTEM_DCIM, name) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancel shows its own toast and skips the listener's error path. In both cases
                // the progress text is reset and the partial file with this name is deleted, so
                // the existence check in onClickDown does not count it as downloaded.
                if (call.isCanceled()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("下载已取消");
                        }
                    });
                } else {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadError();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_progress.setText("0%");
                        File upLoadFile = new File(Config.SYSTEM_DCIM + name);
                        if (upLoadFile.exists()) {
                            upLoadFile.delete();
                        }
                    }
                });
            }

            @Override
            public void onResponse(File response, int id) {
                try {
                    // The media-scan broadcast makes the file visible to gallery apps, and the
                    // path is also passed to VideoSaveUtils.updateVideo. A failure here is only
                    // logged, so the queue still advances.
                    Uri localUri = Uri.fromFile(response);
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    sendBroadcast(localIntent);
                    VideoSaveUtils.updateVideo(response.getAbsolutePath(), CloudManagerActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete(response.getAbsolutePath(), 0);
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                if (onDownloadListener != null) {
                    // progress arrives as a fraction from 0 to 1 and is passed on as a whole
                    // percent; for example, 0.374 becomes 37.
                    float percent = progress * 100;
                    onDownloadListener.onDownloadProgress((int) percent);
                }
            }
        });
    }

    /**
     * Collects the ids of the selected items and asks for confirmation before deleting; with none
     * selected it only shows a toast.
     */
    public void onClickDel(View view) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect) {
                ids.add(mList.get(i).id);
            }
        }
        if (ids.size() == 0) {
            ToastUtils.showToast("请选择要删除的视频");
            return;
        }
        new UiLibDialog.Builder(this, 0)
                .setTitle("提示")
                .setMessage("确定删除吗？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isChecked, String password) {
                        // ids.toString() sends the ids in list format, for example "[12, 45]". The
                        // outcome comes back through deleteUserCloudVideoSuccess or
                        // deleteUserCloudVideoFailed.
                        mPresenter.deleteUserCloudVideo(CloudManagerActivity.this, ids.toString());
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create().show();

    }

    /**
     * Resets the mode, bottom menu, icons and label but keeps each item's isSelect flag;
     * onClickCancel clears those flags first when needed.
     */
    private void exitEdit() {
        cl_bottom_menu.setVisibility(View.GONE);
        img_top_back.setImageResource(R.drawable.common_back);
        isSelectAll = false;
        isShowEdit = false;
        adapterCloudManager.notifyDataSetChanged();
        imgSelect.setImageResource(R.drawable.icloud_icon_click_n);
        tv_tips.setText("全选");
    }

    @Override
    public void loadUserCloudBasics(CloudBasicsInfo cloudBasicsInfo) {
        // A null info leaves the space views unchanged. The used amount goes to the left view with
        // a trailing "/" and size goes to the total view, so together they read as used/total.
        if (cloudBasicsInfo != null) {
            String spaceLeft = FormatUtil.sizeFormatNum2String(cloudBasicsInfo.used);
            String spaceAll = FormatUtil.sizeFormatNum2String(cloudBasicsInfo.size);
            mTvSize.setText(cloudBasicsInfo.pc + ")");
            initSpaceView(spaceAll, spaceLeft);
        }
    }

    @Override
    public void getUserCloudVideoListSuccess(boolean isRefresh, List<LocalVideoInfo> list) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Refresh replaces the list; load-more appends and notifies only the inserted range. For
        // example, 20 existing items plus 10 new ones notify positions 20 to 29.
        if (isRefresh) {
            mList.clear();
        }
        int index = mList.size();
        mList.addAll(list);
        // Any successful response hides the empty-state view, whatever the size of the returned
        // list.
        include_cloud_no_data.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            adapterCloudManager.notifyDataSetChanged();
        } else {
            adapterCloudManager.notifyItemRangeInserted(index, list.size());
        }
        // Newly added items may be unselected, so the select-all state is recomputed and its icon
        // and label resynced.
        updateSelectView();
        imgSelect.setImageResource(isSelectAll ? R.drawable.icloud_icon_click_d : R.drawable.icloud_icon_click_n);
        tv_tips.setText(isSelectAll ? "取消全选" : "全选");
    }

    @Override
    public void getUserCloudVideoListFailed() {
        dismissLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // The empty-state view replaces the grid only when nothing was loaded before, so a failed
        // load-more keeps the items already shown.
        if (mList.isEmpty()) {
            include_cloud_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteUserCloudVideoSuccess() {
        // mList is cleared before exitEdit, so the rebind shows no items; then the space info and
        // the first page are both reloaded.
        dismissLoading();
        mList.clear();
        exitEdit();
        getSpaceBasics();
        initList(true);
    }

    @Override
    public void deleteUserCloudVideoFailed() {
        dismissLoading();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_cloud_manager;
    }

    @Override
    public void onPreLoadMore() {

    }
}
