/*
 * Lets the user pick local images, or one local or cloud video, then returns the choice to the
 * caller or opens the crop or release screen. The "selectType" extra sets the mode: one picture
 * with a next button, several pictures with a bottom selection bar, or video with a second cloud
 * page that loads more items on demand and can download a cloud video before selecting it. The
 * presenter loads the data and reports back through getLocalResourceListSuccess and the cloud
 * success and failure methods. The grid adapters report picks through listeners that replace
 * selectedList, and refreshBottomView then redraws the bar. selectedList is also changed in place
 * by preview bus events, by preview results and by deletes from the bottom strip.
 */
package com.renrovan.topgamers.post.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISelectLocalResourceContract;
import com.renrovan.topgamers.VideoEditTerritory.model.SelectImageModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.SelectLocalResourcePresenter;
import com.renrovan.topgamers.activity.AvaCropActivity;
import com.renrovan.topgamers.activity.adapter.CommonViewPagerAdapter;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.livedatabus.HandleSelectImageEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.post.view.adapter.ImageItemListAdapter;
import com.renrovan.topgamers.post.view.adapter.PickCloudAdapter;
import com.renrovan.topgamers.post.view.adapter.PickLocalResourceAdapter;
import com.renrovan.topgamers.post.view.adapter.SelectedImageAdapter;
import com.renrovan.topgamers.selectvideo.view.VideoPreviewActivity;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 获取本地图片类
 */
public class PickLocalResourceActivity extends BaseActivity<SelectLocalResourcePresenter, SelectImageModel> implements ISelectLocalResourceContract.View, ImageItemListAdapter.OnItemClickListener, View.OnClickListener, SelectedImageAdapter.onClickItemListener {
    /**
     * Request code for the video preview screen; only its RESULT_CANCELED return is handled in
     * onActivityResult, where any selection change comes back.
     */
    private static final int SKIP_VIDEO_PREVIEW = 0x01;
    /**
     * Request code for the crop screen; a RESULT_OK return closes this screen with RESULT_OK and
     * no data intent.
     */
    private static final int CROP_REQUEST_CODE = 0;

    /**
     * Modes read from the "selectType" extra, which defaults to TYPE_SINGLE_PIC; they decide which
     * views show and what the confirm and next buttons return.
     */
    public static final int TYPE_SINGLE_PIC = 0;
    public static final int TYPE_MULTI_PIC = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Values of the "from" extra; this class never branches on them and only forwards them to the
     * video preview and release screens.
     */
    public static final int FROM_HOME = 0;
    public static final int FROM_TOPIC = 1;
    public static final int FROM_WEB = 2;
    public static final int FROM_ACCOUNT_CENTENT = 3;

    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.cl_bottom_menu)
    View cl_bottom_menu;
    private SelectedImageAdapter selectedImageAdapter;
    private CustomLinearLayoutManager layoutManager;
    private CommonViewPagerAdapter mPagerAdapter;
    private RecyclerView rlv_local_image;
    private ImageItemListAdapter imageItemListAdapter;
    @BindView(R.id.rl_menu)
    RecyclerView rl_menu;
    @BindView(R.id.rl_select_image)
    RecyclerView rl_select_image;
    @BindView(R.id.tv_select_count)
    TextView tv_select_count;
    @BindView(R.id.tv_select_all_tips)
    TextView tv_select_all_tips;
    @BindView(R.id.iv_select_ok)
    ImageView iv_select_ok;
    @BindView(R.id.tv_item_title)
    TextView tv_item_title;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * Pages for the view pager; index 0 is always the local grid and index 1 is the cloud page,
     * added only in video mode, matching the setCurrentItem(0) and setCurrentItem(1) calls in the
     * tab clicks.
     */
    private List<View> mViews = new ArrayList<>();
    @BindView(R.id.title_bar_select_image)
    View title_bar_select_image;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;
    @BindView(R.id.cl_video_tab)
    View cl_video_tab;
    /**
     * Album summaries shown in rl_menu; entry 0 is the "最近项目" summary built in
     * getLocalResourceListSuccess, and each other entry holds a cover url, a folder name and an
     * item count.
     */
    private List<LocalResourceData> parentList = new ArrayList<>();
    /**
     * Item lists indexed by the album menu position: OnClickItem reads parentList and childList at
     * the same index.
     */
    private List<List<LocalResourceData>> childList = new ArrayList<>();
    private int selectType;
    /**
     * Rebuilt from selectedList on each picture-mode confirm and returned as the
     * "intent_multi_select_image_path" extra.
     */
    private List<String> selectPathList = new ArrayList<>();
    /**
     * True only in multi-picture mode; passed to the presenter's local list request.
     */
    private boolean isGif;
    private boolean isCrop;
    /**
     * Current selection in pick order. The adapter listeners replace it with the list they report,
     * while the bus observer and the strip delete change it in place; list order gives each item's
     * 1-based select index.
     */
    private List<LocalResourceData> selectedList = new ArrayList<>();
    /**
     * Index into parentList and childList of the album in the grid; 0 means the combined recent
     * list.
     */
    private int curPosition = 0;
    /**
     * Set on every pause, so only resumes after the first one report the page with the flag value
     * 1 instead of the 0 sent from initView.
     */
    private boolean isBack;
    /**
     * Video size from the intent; only forwarded to the crop screen in single-picture crop mode.
     */
    private int videoWidth;
    private int videoHeight;
    private int from;
    private PickLocalResourceAdapter mAdapter;
    @BindView(R.id.tv_local)
    TextView tv_local;
    @BindView(R.id.tv_cloud)
    TextView tv_cloud;
    private RecyclerView cloud_recyclerview;
    private PickCloudAdapter mCloudAdapter;
    private SmartRefreshLayout cloud_Smart_Refresh;
    @BindView(R.id.local_line)
    View local_line;
    @BindView(R.id.cloud_line)
    View cloud_line;
    private View include_cloud_no_data;
    private View rl_error_net;
    private View cl_error_net;
    @BindView(R.id.download_progress)
    View download_progress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.img_progress)
    ImageView mImgProgress;
    /**
     * Created on the first download and then reused.
     */
    private IDownloadApi mDownloadApi;

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model so that its load results come back to the
        // callback methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("添加图片", 0);
        img_top_back.setImageResource(R.drawable.icon_cancel);
        Intent intent = getIntent();
        // Missing extras fall back to single picture, home origin and a 0 by 0 video size.
        selectType = intent.getIntExtra("selectType", TYPE_SINGLE_PIC);
        from = intent.getIntExtra("from", FROM_HOME);
        videoWidth = intent.getIntExtra("video_width", 0);
        videoHeight = intent.getIntExtra("video_height", 0);

        // Video mode hides the album title and arrow, so albums can't be switched, and shows the
        // local and cloud tabs; single-picture mode shows the next button in place of the bottom
        // bar.
        if (selectType == TYPE_VIDEO) {
            tv_item_title.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
            cl_video_tab.setVisibility(View.VISIBLE);
        } else if (selectType == TYPE_SINGLE_PIC) {
            tv_next.setVisibility(View.VISIBLE);
        }
        // Only multi-picture mode sets isGif, and isCrop applies only to the single-picture next
        // button.
        isGif = selectType == TYPE_MULTI_PIC;
        isCrop = getIntent().getBooleanExtra("isCrop", false);
        // initViewPager hands mViews to the pager adapter, so the pages are created first.
        initRecyclerView();
        initViewPager();
        rigistLiveDataBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("添加图片", 1);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    private void initRecyclerView() {
        // Cell edge for a 3-column grid: screen width minus 9dp, divided by 3 with integer
        // division. For example, a 1080px screen at density 3 gives 9dp = 27px, so (1080 - 27) / 3
        // = 351px.
        int size = (ScreenUtils.getScreensWidth(this) - AutoSizeUtils.dp2px(this, 9.0F)) / 3;
        rlv_local_image = new RecyclerView(this);
        // The local grid is built in code, not inflated. Each list here turns off change
        // animations so that notifyItemChanged during selection redraws an item without the
        // default cross-fade.
        rlv_local_image.setLayoutManager(new CustomGridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        // The adapter gets the mode, the cell size and the current selectedList.
        mAdapter = new PickLocalResourceAdapter(this, selectType, size,selectedList);
        ((SimpleItemAnimator)rlv_local_image.getItemAnimator()).setSupportsChangeAnimations(false);
        rlv_local_image.setAdapter(mAdapter);
        mViews.add(rlv_local_image);
        // Cloud views exist only in video mode. Otherwise mCloudAdapter, cloud_Smart_Refresh and
        // the cloud status views stay null, which is why later code null-checks mCloudAdapter and
        // cloud_Smart_Refresh.
        if (selectType == TYPE_VIDEO) {
            View cloudView = LayoutInflater.from(this).inflate(R.layout.layout_cloud_pager,null);
            cloud_Smart_Refresh = cloudView.findViewById(R.id.smart_refresh);
            // Pull-to-refresh is off and only load-more works; each load-more asks the presenter
            // for more cloud items with isRefresh false, so results are appended rather than
            // replacing the list.
            cloud_Smart_Refresh.setEnableRefresh(false);
            cloud_Smart_Refresh.setEnableLoadMore(true);
            cloud_Smart_Refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    mPresenter.getCloudSpaceList("1",false);
                }
            });
            cloud_recyclerview = cloudView.findViewById(R.id.cloud_recyclerview);
            cloud_recyclerview.setLayoutManager(new CustomGridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
            mCloudAdapter = new PickCloudAdapter(this, selectType, size,selectedList);
            // Each grid adapter keeps a reference to the other; this class only wires them
            // together.
            mCloudAdapter.setLocalAdapter(mAdapter);
            mAdapter.setCloudAdapter(mCloudAdapter);
            // The adapter's early load-more trigger makes the same request as the layout's
            // load-more.
            mCloudAdapter.setOnLoadMoreListener(new OnPreLoadMoreListener() {
                @Override
                public void onPreLoadMore() {
                    mPresenter.getCloudSpaceList("1",false);
                }
            });
            ((SimpleItemAnimator)cloud_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
            cloud_recyclerview.setAdapter(mCloudAdapter);
            include_cloud_no_data = cloudView.findViewById(R.id.include_cloud_no_data);
            rl_error_net = cloudView.findViewById(R.id.rl_error_net);
            cl_error_net = cloudView.findViewById(R.id.cl_error_net);
            // Retry from the network error view shows the loader and asks again with isRefresh
            // true, so the returned items replace the cloud list.
            cl_error_net.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    mPresenter.getCloudSpaceList("1",true);
                }
            });
            mViews.add(cloudView);
        }

        // Horizontal strip of picked thumbnails; the layout manager is kept in a field so
        // refreshBottomView can scroll to the newest pick.
        layoutManager = new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rl_select_image.setLayoutManager(layoutManager);
        selectedImageAdapter = new SelectedImageAdapter(this, selectType);
        selectedImageAdapter.setOnClickItemListener(this);
        ((SimpleItemAnimator)rl_select_image.getItemAnimator()).setSupportsChangeAnimations(false);
        rl_select_image.setAdapter(selectedImageAdapter);

        // Vertical album menu; taps on its rows come back through OnClickItem.
        rl_menu.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        imageItemListAdapter = new ImageItemListAdapter(this, selectType);
        imageItemListAdapter.setOnItemClickListener(this);
        ((SimpleItemAnimator)rl_menu.getItemAnimator()).setSupportsChangeAnimations(false);
        rl_menu.setAdapter(imageItemListAdapter);
}

    private void initViewPager() {
        // The pager holds one page in picture modes and two in video mode; pages change through
        // the tab clicks.
        mPagerAdapter = new CommonViewPagerAdapter(this,mViews);
        viewpager.setSlide(false);
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void initData() {
        // The local list is requested in every mode. The first cloud page, with isRefresh true, is
        // requested only in video mode, because the cloud views exist only then.
        mPresenter.getLocalResourceList(isGif, selectType);
        if (selectType == TYPE_VIDEO) {
            mPresenter.getCloudSpaceList("1",true);
        }
    }

    public static String getCloudVideoLocalPath(long id) {
        // Concatenates the DCIM folder, the id and ".mp4"; for id 42 the result is
        // Config.SYSTEM_DCIM + "42.mp4". The same path is used as the download target and for
        // deleting the file after a failed download.
        return Config.SYSTEM_DCIM+id+".mp4";
    }

    @Override
    protected void initListener() {
        // All of these views go through the onClick switch below.
        iv_select_ok.setOnClickListener(this);
        tv_item_title.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        rl_menu.setOnClickListener(this);
        tv_local.setOnClickListener(this);
        tv_cloud.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Local grid listener: every pick change replaces selectedList with the adapter's list
        // before the view is updated.
        mAdapter.setOnSelectImageListener(new PickLocalResourceAdapter.OnSelectLocalResourceListener() {
            @Override
            public void onSelectLocalResource(List<LocalResourceData> list) {
                PickLocalResourceActivity.this.selectedList = list;
                // Single-picture mode has no bottom bar, so the next button is dimmed to 0.5 alpha
                // while nothing is picked; the tv_next case in onClick also returns early on an
                // empty selection.
                if (selectType == TYPE_SINGLE_PIC) {
                    if (list.isEmpty()) {
                        tv_next.setAlpha(0.5f);
                    } else {
                        tv_next.setAlpha(1);
                    }
                } else {
                    refreshBottomView();
                }
            }

            @Override
            public void showLimitView() {
                // Shown when the local adapter reports that its pick limit was reached.
                showTisDialog("最多只能选择9张图片");
            }

            @Override
            public void onSkipLocalResourceDetail(LocalResourceData data) {
                // Tapping an item opens the video preview in video mode, or the image preview with
                // the whole current album list (isSeclctedInvoke false).
                if (selectType == TYPE_VIDEO) {
                    skipVideoPreview(data);
                } else {
                    skipImageDetail(data, false);
                }

            }

            @Override
            public void onDownloadVideo(LocalResourceData data,int position) {

            }

            @Override
            public void onDurationBeyondLimit() {
                showTisDialog("上传视频时长需在15秒~3分钟之间");
            }
        });

        // Only present in video mode, so every branch here is the video case and the bottom bar is
        // always refreshed.
        if (mCloudAdapter != null) {
            mCloudAdapter.setOnSelectImageListener(new PickCloudAdapter.OnSelectLocalResourceListener() {
                @Override
                public void onSelectLocalResource(List<LocalResourceData> list) {
                    PickLocalResourceActivity.this.selectedList = list;
                    refreshBottomView();
                }

                @Override
                public void showLimitView() {

                }

                @Override
                public void onSkipLocalResourceDetail(LocalResourceData data) {
                    if (selectType == TYPE_VIDEO) {
                        skipVideoPreview(data);
                    } else {
                        skipImageDetail(data, false);
                    }
                }

                @Override
                public void onDownloadVideo(LocalResourceData data,int position) {
                    // Cloud items can need a download; downloadVideo shows progress and then marks
                    // the item at this adapter position as picked.
                    downloadVideo(data,position);
                }

                @Override
                public void onDurationBeyondLimit() {
                    showTisDialog("上传视频时长需在15秒~3分钟之间");
                }
            });
        }
    }

    /**
     * One-button notice with an empty title, used for limit and duration messages.
     */
    private void showTisDialog(String content) {
        new UiLibDialog.Builder(mContext, 0)
                .setTitle("")
                .setMessage(content)
                .setRightButton("知道了")
                .setRightButtonTextColor(R.color.challenge_color)
                .setRightButtonTextSize(14)
                .create()
                .show();
    }

    /**
     * 跳转到详情预览
     * @param data
     */
    private void skipVideoPreview(LocalResourceData data) {
        // Ignores null data and taps that Utils.isFastClick flags within its 1000 ms window.
        if (data == null || Utils.isFastClick(1000))
            return;
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("LocalResourceData",data);
        intent.putExtra("from",from);
        // Started for a result so that a pick or unpick made on the preview screen comes back
        // through onActivityResult.
        startActivityForResult(intent,SKIP_VIDEO_PREVIEW);
    }

    private void downloadVideo(LocalResourceData data,int position) {
        // Resets the progress text and shows the overlay with a spinning image. While this overlay
        // is visible, onClickFinish and the back key do nothing.
        tv_progress.setText("0%");
        download_progress.setVisibility(View.VISIBLE);
        RotateAnimation mRotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_die);
        mImgProgress.startAnimation(mRotateAnimation);
        // The download module is created once through ModuleFactory and reused for later
        // downloads.
        if (mDownloadApi == null) {
            mDownloadApi = ModuleFactory.getInstance()
                    .createMoudleApi(IDownloadApi.class);
        }
        // The target file name comes from the cloud item's id, so the same item always downloads
        // to the same path.
        String filePath = getCloudVideoLocalPath(data.getId());
        mDownloadApi.downloadFile(data.getUrl(), filePath, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {
                LogUtil.i(TAG,"onDownloadStart()");
            }

            @Override
            public void onDownloadProgress(final int progress) {
                // runOnUiThread posts each percentage update to the main thread, or runs it at
                // once if already there, because view changes must happen on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_progress.setText(progress +"%");
                    }
                });
            }

            @Override
            public void onDownloadComplete(String url, String path) {
                LogUtil.i(TAG,"onDownloadComplete()");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        download_progress.setVisibility(View.GONE);
                        // The item's url is switched to the downloaded local path before the cloud
                        // adapter marks it picked at its position, so a later release uses the
                        // local file.
                        data.setUrl(path);
                        mCloudAdapter.onVideoSelected(data,position,true);
                    }
                });
            }

            @Override
            public void onDownloadError() {
                LogUtil.i(TAG,"onDownloadError()");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        download_progress.setVisibility(View.GONE);
                        tv_progress.setText("0%");
                        // On failure the overlay is hidden, the text reset and any file at the
                        // target path removed before the toast.
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        ToastUtils.showToast("下载失败");
                    }
                });
            }
        });
    }

    private void refreshBottomView() {
        // The counter shows the pick count. In video mode the suffix "/1" is shown, and in picture
        // modes the confirm button is set to 52dp wide with the picture icon.
        tv_select_count.setText(String.valueOf(selectedList.size()));
        if (selectType == TYPE_VIDEO) {
            tv_select_all_tips.setText("/1");
        } else {
            ConstraintLayout.LayoutParams itemParams = (ConstraintLayout.LayoutParams) iv_select_ok.getLayoutParams();
            itemParams.width = AutoSizeUtils.dp2px(this, 52.0F);
            iv_select_ok.setLayoutParams(itemParams);
            iv_select_ok.setImageResource(R.drawable.icon_select_pic_ok);
        }
        // With picks, the bar is shown, the strip refreshed and scrolled to its last item, and
        // both grids padded at the bottom by the bar's current height so their last rows can
        // scroll out from under the bar.
        if (selectedList.size() > 0) {
            cl_bottom_menu.setVisibility(View.VISIBLE);
            selectedImageAdapter.refreshData(selectedList);
            rl_select_image.scrollToPosition(selectedList.size() - 1);
            layoutManager.scrollToPositionWithOffset(selectedList.size() - 1,0);
            int height = cl_bottom_menu.getHeight();
            rlv_local_image.setPadding(0,0,0,height);
            if (cloud_Smart_Refresh != null) {
                cloud_Smart_Refresh.setPadding(0,0,0,height);
            }
        } else {
            // With no picks, the bar hides and the padding goes back to 0; the cloud layout exists
            // only in video mode.
            cl_bottom_menu.setVisibility(View.GONE);
            rlv_local_image.setPadding(0,0,0,0);
            if (cloud_Smart_Refresh != null) {
                cloud_Smart_Refresh.setPadding(0,0,0,0);
            }
        }
    }

    private void rigistLiveDataBus() {
        // Listens for "handleSelectImage" events while this activity's lifecycle is active. Each
        // event holds items with a select flag, which are matched by url against the local
        // adapter's current list.
        LiveDataBus.get().with("handleSelectImage", HandleSelectImageEvent.class).observe(this, new Observer<HandleSelectImageEvent>() {
            @Override
            public void onChanged(HandleSelectImageEvent handleSelectImageEvent) {
                List<LocalResourceData> list = handleSelectImageEvent.getData();
                List<LocalResourceData> originList = mAdapter.getList();
                for (LocalResourceData data : list) {
                    if (data.isSelect()) {
                        // A picked match is removed first and then appended, so it never appears
                        // twice and moves to the end. For example, selectedList [A, B] with an
                        // event that picks A becomes [B, A].
                        if (originList.size() > 0) {
                            for(LocalResourceData curData:originList) {
                                if (curData.getUrl().equals(data.getUrl())) {
                                    if (selectedList.contains(curData)) {
                                        selectedList.remove(curData);
                                    }
                                    curData.setSelect(true);
                                    selectedList.add(curData);
                                }
                            }
                        }
                    } else {
                        // An unpicked match has its flag cleared and is removed from selectedList;
                        // a url not in the current album list changes nothing.
                        if (originList.size() > 0) {
                            for(LocalResourceData curData:originList) {
                                if (curData.getUrl().equals(data.getUrl())) {
                                    curData.setSelect(false);
                                    selectedList.remove(curData);
                                }
                            }
                        }
                    }
                }
                //重新定义序列号
                for (int i = 0; i < selectedList.size(); i++) {
                    // Renumbers in list order, 1-based; for [B, A] this gives B = 1 and A = 2. The
                    // bar, the adapter's pick list and the full grid are refreshed afterwards.
                    selectedList.get(i).setSelectIndex(i + 1);
                }
                refreshBottomView();
                mAdapter.resetSelectDataList(selectedList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop that ends with RESULT_OK passes RESULT_OK to the caller and closes through
        // onBackPressed, which for picture modes reaches the base onClickFinish.
        if (resultCode == RESULT_OK) {
            if (requestCode == CROP_REQUEST_CODE) {
                setResult(RESULT_OK);
                onBackPressed();
            }
        } else if (resultCode == RESULT_CANCELED){
            // Preview results arrive as RESULT_CANCELED. A missing "isSelectedUnChanged" extra
            // counts as true, so nothing is applied unless the preview reports a change together
            // with an item.
            if (requestCode == SKIP_VIDEO_PREVIEW) {
                LocalResourceData localResourceData = (LocalResourceData)data.getSerializableExtra("LocalResourceData");
                boolean isSelectedUnChanged = data.getBooleanExtra("isSelectedUnChanged",true);
                if (!isSelectedUnChanged && localResourceData != null) {
                    // The isCloudVideo flag, set in getCloudSpaceListSuccess, sends the item to
                    // the cloud or the local adapter. Its stored position indexes that adapter's
                    // list: a picked item replaces the list entry and is marked picked, while an
                    // unpicked one is only unmarked.
                    if (localResourceData.isCloudVideo()) {
                        if (localResourceData.isSelect()) {
                            mCloudAdapter.getList().set(localResourceData.getPosition(),localResourceData);
                            mCloudAdapter.onVideoSelected(localResourceData,localResourceData.getPosition(),true);
                        } else {
                            mCloudAdapter.onVideoUnSelected(localResourceData.getPosition());
                        }
                    } else {
                        if (localResourceData.isSelect()) {
                            mAdapter.getList().set(localResourceData.getPosition(),localResourceData);
                            mAdapter.onVideoSelected(localResourceData,localResourceData.getPosition(),true);
                        } else {
                            mAdapter.onVideoUnSelected(localResourceData.getPosition());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClickFinish(View view) {
        // Back and close do nothing while a download is in progress. In video mode with a pick, a
        // confirm dialog asks first and "是" finishes the current activity through AppManager; in
        // all other cases the base handler runs.
        if (download_progress.getVisibility() == View.VISIBLE)
            return;
        if (selectType == TYPE_VIDEO) {
            if (!selectedList.isEmpty()) {
                new UiLibDialog.Builder(mContext, 0)
                        .setTitle("")
                        .setMessage("你确定放弃上传视频吗？")
                        .setLeftButton("否")
                        .setRightButton("是", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(View view, boolean check, String context) {
                                AppManager.getAppManager().finishActivity();
                            }
                        },true)
                        .setRightButtonTextColor(R.color.challenge_color)
                        .setRightButtonTextSize(14)
                        .create()
                        .show();

            } else {
                super.onClickFinish(view);
            }
        } else {
            super.onClickFinish(view);
        }
    }

    /**
     * Turns the album-grouped lists into the menu summaries and a combined recent list shown
     * first.
     */
    @Override
    public void getLocalResourceListSuccess(List<List<LocalResourceData>> list) {
        dismissLoading();
        this.childList = list;
        List<LocalResourceData> recentList = new ArrayList<>();
        parentList.clear();
        // Each non-empty group gets one summary: its first item's url as cover, its item count,
        // and as name the last segment of that file's parent folder. For example,
        // ".../DCIM/Camera/a.jpg" gives "Camera".
        for (List<LocalResourceData> chileList : list) {
            recentList.addAll(chileList);
            if (chileList.size() > 0) {
                LocalResourceData parentResourceData = new LocalResourceData();
                parentResourceData.setUrl(chileList.get(0).getUrl());
                String parent = new File(parentResourceData.getUrl()).getParent();
                String title = null;
                try {
                    // If the parent is null, the exception is caught and the title stays null; an
                    // empty or null title falls back to "图片".
                    title = parent.substring(parent.lastIndexOf("/") + 1);
                } catch (Exception e) {e.printStackTrace();}
                if (StringUtil.isEmpt(title))
                    title = "图片";
                parentResourceData.setName(title);
                parentResourceData.setCount(chileList.size());
                parentList.add(parentResourceData);
            }
        }
        // childList refers to this same list, so inserting the combined list at index 0 also puts
        // it first in childList, matching the recent summary inserted at parentList index 0.
        list.add(0, recentList);
        // The recent summary gets a cover only when there is at least one item, but it is always
        // added, even with a count of 0.
        LocalResourceData parentResourceData = new LocalResourceData();
        parentResourceData.setName("最近项目");
        if (recentList.size() > 0) {
            parentResourceData.setUrl(recentList.get(0).getUrl());
        }
        parentResourceData.setCount(recentList.size());
        parentList.add(0,parentResourceData);
        if (mAdapter != null) {
            // The grid starts on the combined recent list, matching curPosition 0.
            mAdapter.refreshData(list.get(0),true);
        }
        if (imageItemListAdapter != null) {
            imageItemListAdapter.refreshData(parentList);
        }
    }

    @Override
    public void getCloudSpaceListSuccess(List<LocalResourceData> list,boolean isRefresh) {
        // Ends the load-more spinner and hides the network error view on every success.
        cloud_Smart_Refresh.finishLoadMore();
        rl_error_net.setVisibility(View.GONE);
        if (list != null) {
            // An empty page marks the end of the data, so load-more stops asking.
            if (list.size() == 0) {
                cloud_Smart_Refresh.finishLoadMoreWithNoMoreData();
            }
            for (LocalResourceData data:list) {
                // Marks every received item as a cloud item so that preview results go to the
                // cloud adapter in onActivityResult.
                data.setCloudVideo(true);
            }
            mCloudAdapter.refreshData(list,isRefresh);
        }
        // The empty view depends on the adapter's total after merging, not on this page; an empty
        // later page keeps earlier items and hides it.
        if (mCloudAdapter.getItemCount() == 0){
            include_cloud_no_data.setVisibility(View.VISIBLE);
        } else {
            include_cloud_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void getCloudSpaceListFailed(String errorMsg) {
        cloud_Smart_Refresh.finishLoadMore();
        include_cloud_no_data.setVisibility(View.GONE);
        // The error view shows only when nothing is loaded; otherwise the items already loaded
        // stay visible and the error view stays hidden.
        if (mCloudAdapter == null || mCloudAdapter.getItemCount() == 0 ) {
            rl_error_net.setVisibility(View.VISIBLE);
        } else {
            rl_error_net.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the album menu and rotates the arrow to match; setFillAfter keeps the arrow in its
     * end position after the animation.
     */
    private void showItemListView() {
        if (rl_menu.getVisibility() == View.GONE) {
            rl_menu.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_arrow_rotate);
            animation.setFillAfter(true);
            iv_arrow.startAnimation(animation);
        } else {
            rl_menu.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_arrow_rotate_reverse);
            animation.setFillAfter(true);
            iv_arrow.startAnimation(animation);
        }
    }

    /**
     * Closing the menu always rotates the arrow back. Choosing the album already shown only closes
     * the menu; a different index updates the title and loads childList at that index into the
     * grid.
     */
    @Override
    public void OnClickItem(int curPosition) {
        rl_menu.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_arrow_rotate_reverse);
        animation.setFillAfter(true);
        iv_arrow.startAnimation(animation);
        if (PickLocalResourceActivity.this.curPosition != curPosition) {
            PickLocalResourceActivity.this.curPosition = curPosition;
            LocalResourceData localResourceData = parentList.get(curPosition);
            tv_item_title.setText(localResourceData.getName());
            List<LocalResourceData> tempList = childList.get(curPosition);
            if (mAdapter != null) {
                mAdapter.refreshData(tempList,true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
            case R.id.tv_item_title:
                showItemListView();
                break;
            case R.id.iv_select_ok:
                // In video mode, NetWorkUtils.getAPNType values 0 and 1 go straight to release;
                // any other value first shows a dialog asking whether to upload over mobile data.
                if (selectType == TYPE_VIDEO) {
                    int apnType = NetWorkUtils.getAPNType(this);
                    if(apnType == 1 || apnType == 0) {
                        skipToRelease();
                    } else {
                        new UiLibDialog.Builder(mContext, 0)
                                .setTitle("")
                                .setMessage("正在使用非WIFI网络,是否使用流量上传视频？")
                                .setLeftButton("否")
                                .setRightButton("是", new UiLibDialogInterface.NormalOnClickListener() {
                                    @Override
                                    public void onClick(View view, boolean check, String context) {
                                        skipToRelease();
                                    }
                                },true)
                                .setRightButtonTextColor(R.color.challenge_color)
                                .setRightButtonTextSize(14)
                                .create()
                                .show();
                    }
                } else {
                    // In picture modes the paths are collected in pick order and returned as a
                    // Serializable list; onBackPressed then closes through onClickFinish, since
                    // this is not video mode.
                    selectPathList.clear();
                    for (LocalResourceData data : selectedList) {
                        selectPathList.add(data.getUrl());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("intent_multi_select_image_path", (Serializable) selectPathList);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
                break;
            // Tapping the menu background hides it without the arrow animation used elsewhere.
            case R.id.rl_menu:
                rl_menu.setVisibility(View.GONE);
                break;
            // Tab switches recolor both labels (white for the active tab, translucent white for
            // the other), swap the underline, and move the pager to page 0 or 1.
            case R.id.tv_local:
                tv_local.setTextColor(Color.WHITE);
                tv_cloud.setTextColor(Color.parseColor("#80ffffff"));
                local_line.setVisibility(View.VISIBLE);
                cloud_line.setVisibility(View.GONE);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_cloud:
                tv_local.setTextColor(Color.parseColor("#80ffffff"));
                tv_cloud.setTextColor(Color.WHITE);
                local_line.setVisibility(View.GONE);
                cloud_line.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_next:
                // Only the first pick is used. With isCrop, the crop screen gets type 1, the path
                // and the video size, and its result is handled in onActivityResult; otherwise the
                // path is returned at once.
                if (selectedList.isEmpty())
                    return;
                if (isCrop) {
                    Intent cropIntent = new Intent(mContext,AvaCropActivity.class);
                    cropIntent.putExtra("type",1);
                    cropIntent.putExtra("intent_select_image_path",selectedList.get(0).getUrl());
                    cropIntent.putExtra("video_width",videoWidth);
                    cropIntent.putExtra("video_height",videoHeight);
                    startActivityForResult(cropIntent, CROP_REQUEST_CODE);
                } else {
                    Intent selectIntent = new Intent();
                    selectIntent.putExtra("intent_select_image_path",selectedList.get(0).getUrl());
                    setResult(RESULT_OK, selectIntent);
                    onBackPressed();
                }
                break;
        }
    }

    private void skipToRelease() {
        // Opens the release screen with the first pick's path and the origin; this activity is not
        // finished here.
        Intent intent = new Intent(mContext,ReleaseVideoActivity.class);
        ReleaseVideoInfo releaseVideoInfo = new ReleaseVideoInfo();
        releaseVideoInfo.setVideoPath(selectedList.get(0).getUrl());
        intent.putExtra("intent_release_video_info",releaseVideoInfo);
        intent.putExtra("from",from);
        startActivity(intent);
    }

    public void onClickEmpty(View v) {

    }

    /**
     * Handles taps in the picked strip; the position indexes selectedList directly.
     */
    @Override
    public void onClickSelectedItem(View v, int position) {
        LocalResourceData localResourceData = selectedList.get(position);
        // Tapping the image opens the matching preview with isSeclctedInvoke true, so the image
        // preview pages through the picks only.
        if (v.getId() == R.id.iv_image) {
            if (selectType == TYPE_VIDEO) {
                skipVideoPreview(localResourceData);
            } else {
                skipImageDetail(localResourceData, true);
            }
        } else if (v.getId() == R.id.iv_delete){
            // Delete clears the flag, redraws that grid cell, removes the pick, then renumbers and
            // redraws every remaining pick; [A, B, C] with B deleted gives A = 1 and C = 2.
            localResourceData.setSelect(false);
            mAdapter.notifyItemChanged(localResourceData.getPosition());
            selectedList.remove(position);
            selectedImageAdapter.refreshData(selectedList);
            tv_select_count.setText(String.valueOf(selectedList.size()));
            for (int i = 0; i < selectedList.size(); i++) {
                selectedList.get(i).setSelectIndex(i + 1);
                mAdapter.notifyItemChanged(selectedList.get(i).getPosition());
            }
            // Also hides the bar and clears the grid padding when the last pick is removed.
            refreshBottomView();
        }
    }



    private void skipImageDetail(LocalResourceData localResourceData, boolean isSeclctedInvoke) {
        // Taps within Utils.isFastClick's 500 ms window, or on an empty source list, open nothing.
        if (Utils.isFastClick(500))
            return;
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        if (!isSeclctedInvoke) {
            if (mAdapter.getList().isEmpty()) {
                return;
            }
            // The list goes to the preview screen as Gson JSON stored under "imageJson" in
            // VideoPlayListInfo, not as an intent extra. The start index comes from indexOf, which
            // gives -1 when the item isn't found.
            VideoPlayListInfo.getInstance().saveData("imageJson",new Gson().toJson(mAdapter.getList()));
            int curPosition = mAdapter.getList().indexOf(localResourceData);
            intent.putExtra("curPosition",curPosition);
        } else {
            // Previews started from the strip use the picked list, so the index is the item's
            // place among the picks.
            if (selectedList.isEmpty()) {
                return;
            }
            VideoPlayListInfo.getInstance().saveData("imageJson",new Gson().toJson(selectedList));
            int curPosition = selectedList.indexOf(localResourceData);
            intent.putExtra("curPosition",curPosition);
        }
        // The current pick count is sent with every preview, whichever list is shown.
        intent.putExtra("selectSize",selectedList.size());
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Routes the back key through onClickFinish, so the download guard and the video discard
        // dialog also apply to it.
        onClickFinish(null);
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that holds the bound views above.
        return R.layout.activity_pick_image;
    }

}
