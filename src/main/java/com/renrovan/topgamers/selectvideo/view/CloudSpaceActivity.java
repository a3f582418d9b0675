/*
 * Lets the user pick videos from the device gallery (page 0) or from a paged cloud list (page 1).
 * The selection then goes to the trim screen, goes back to the caller, or, in direct-upload mode,
 * a single clip goes to the release screen. Intent extras read in initView set the mode and the
 * selection cap. selectVideo holds the picks from both pages in tap order, and selectVideo.size()
 * + selectedCount is checked against selectMaxCount. A cloud clip that is not cached yet is
 * downloaded first, and its result comes back to the UI thread through handler. Before joining the
 * selection, a badge tap runs the file through checkVideo and checkMediaExtractor.
 */
package com.renrovan.topgamers.selectvideo.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.RecordVideoTrimActivity;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.VideoDraftActivity;
import com.renrovan.topgamers.activity.adapter.AdapterCloud;
import com.renrovan.topgamers.activity.adapter.CommonViewPagerAdapter;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DraftUtils;
import com.renrovan.topgamers.commen.utils.HandleVideoUtils;
import com.renrovan.topgamers.commen.utils.LoadingDialogUtil;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.MD5Utils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.BitmapUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.video.VideoProvider;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.commen.view.ViewPagerSlide;
import com.renrovan.topgamers.commen.view.ViewpagerDialog;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.MediaFileData;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.filter.utils.CustomWordBitmapFactory;
import com.renrovan.topgamers.media.utils.MediaUtil;
import com.renrovan.topgamers.selectvideo.contract.GetCloudSpaceListContract;
import com.renrovan.topgamers.selectvideo.model.GetCloudSpaceListModel;
import com.renrovan.topgamers.selectvideo.presenter.GetCloudSpaceListPresenter;
import com.renrovan.topgamers.template.bean.RecordTemplateData;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择视频 本地和云空间 浏览页面
 */
public class CloudSpaceActivity extends BaseActivity<GetCloudSpaceListPresenter, GetCloudSpaceListModel> implements SecClickListener, View.OnClickListener, OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener, DraftUtils.OnLoadDraftDataListener, GetCloudSpaceListContract.View {

    private static final String TAG = "CloudSpaceActivity";

    /**
     * Taken from the inflated cloud page in initRecycler, not bound by BindView like the header
     * views.
     */
    public RecyclerView cloudRecycler;
    private RecyclerView localRecycler;
    /**
     * Both pages use AdapterCloud; the third constructor argument is 0 for the local page and 1
     * for the cloud page.
     */
    private AdapterCloud adapterCloud;
    private AdapterCloud adapterLocal;

    private CommonViewPagerAdapter mPagerAdapter;

    /**
     * Set only by onPageSelected. onSecClick, skipToPreviewActivity and onActivityResult read it
     * to decide whether a position indexes localList (0) or cloudList (1).
     */
    private int selectedPostion; //判断 当前页面

    /**
     * Gallery videos, with a template example clip and/or a draft tile possibly inserted at index
     * 0.
     */
    private List<LocalVideoInfo> localList = new ArrayList<>();
    private List<LocalVideoInfo> cloudList = new ArrayList<>();
    /**
     * Picks from both pages in tap order. The item at index i shows badge number i + 1, and the
     * list is renumbered after every removal.
     */
    private List<LocalVideoInfo> selectVideo = new ArrayList<>();

    /**
     * Rebuilt from selectVideo on each skipToTrimActivity call and sent as the "multiList" extra.
     */
    private ArrayList<String> selectVideoPath = new ArrayList<>();
    /**
     * Subset of selectVideo that came from the cloud page; kept in step with selectVideo on every
     * add and remove.
     */
    private List<LocalVideoInfo> selectCloudVideo = new ArrayList<>();
    /**
     * Read from CUT_TYPE and passed through unchanged to the next screen or the result intent.
     */
    private int cutType = 0;
    private int pageNum = 0;
    private static final int CODE_TRIM_EXIT = 1001;

    /**
     * The only request code onActivityResult handles; the presenter uses it to start the preview
     * screen.
     */
    private static final int CODE_PREVIEW = 1002;
    /**
     * Upper bound in seconds used by isVideoIn60s; the lower bound there is fixed at 3 seconds.
     */
    private int maxTime = 60;//视频允许的最大的时长

    @BindView(R.id.iv_makevideo)
    ImageView iv_makevideo;
    /**
     * Blocks a second launch from skipToTrimActivity while one is under way. It is cleared in
     * onResume and when the selection is empty.
     */
    private boolean isClickedMakeVideo;
    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.btn_local)
    TextView mBtnLocal;
    @BindView(R.id.btn_cloud)
    TextView mBtnCloud;
    /**
     * Header tab state, separate from selectedPostion. It starts at 0, so the onClickLocal call
     * made when page 0 is selected returns early.
     */
    private int mSelectPosition;
    /**
     * Set only when the MUSIC extra really is a MusicInfo; otherwise it stays null and is not
     * forwarded.
     */
    private MusicInfo mMusicInfo;
    @BindView(R.id.view_animation_bg)
    View view_animation_bg;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;

    private boolean isClicked;
    /**
     * Empty-state view on the cloud page; it is shown whenever cloudList is empty after a load
     * attempt.
     */
    View include_cloud_no_data;
    TextView tv_copy_url;
    /**
     * Pager pages: index 0 is the local RecyclerView and index 1 is the inflated cloud layout. The
     * index matches selectedPostion.
     */
    private List<View> mViews = new ArrayList<>();

    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Lowered to 1 in direct-upload mode. For example, with 10 here and selectedCount 7 from the
     * caller, only 3 more clips can be picked.
     */
    private int selectMaxCount = 10;// 设置最大的选择数量

    private AccountApi mAccountApi;
    private boolean isFromRecord; //是否是中途进入选择页面(添加视频)
    private long mvDurations;//录制MV时 已经录制的视频长度

    String mPageName = "CloudSpaceActivity";

    /**
     * Set when a cloud download starts and cleared by checkVideo after success or by handler
     * message 1 after an error.
     */
    private boolean isDown = false; //视频是否正在下载
    /**
     * Clips the caller already holds. It counts against selectMaxCount together with
     * selectVideo.size().
     */
    private int selectedCount;// 已选中数量
    @BindView(R.id.rl_layout_root)
    HandDriggerRelativeLayout rl_layout_root;

    /**
     * Dismissed by the rl_close click when it is showing.
     */
    private ViewpagerDialog dialog;

    /**
     * Its visibility doubles as the "download running" flag. Taps, tab switches and releaseVideo
     * return early while it is visible, and back or finish cancel mRequest instead of leaving.
     */
    @BindView(R.id.progress_rl)
    RelativeLayout progress_rl;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.img_progress)
    ImageView mImgProgress;

    /**
     * The cloud download that is running. onClickFinish and onBackPressed cancel it while the
     * progress overlay is shown.
     */
    private RequestCall mRequest;
    /**
     * Cloud index of the last tapped item. The handler reads it when a download ends. onSecClick
     * returns before overwriting it while the overlay is visible, so it still points at the clip
     * being downloaded.
     */
    private int mPosition = 0;

    /**
     * Set in onPause, so onResume reports the page load again only after the screen has been
     * paused at least once.
     */
    private boolean isBack;//判断是不是从后台到前台

    private boolean isExit;//防止重复退出

    /**
     * When non-null, setFirstItem adds an example clip and both adapters switch to single select.
     */
    private RecordTemplateData recordTemplateData;//录制模板视频详情
    private MaterialInfo parentMaterialInfo;//分类素材详情

    /**
     * Passed through to the release screen and the trim screen.
     */
    private int tagId;//剪辑集锦标签
    /**
     * 是否直接上传
     */
    private boolean isDirectUpload;

    /**
     * gameId 0 means no game, and releaseVideo then leaves the game fields of ReleaseVideoInfo
     * unset.
     */
    private long gameId;//专区 游戏ID
    private String gameName;//专区 游戏名称
    private List<MaterialInfo> materialInfoList;

    /**
     * Hides the status and navigation bars before the layout id is returned.
     */
    @Override
    public int getLayoutId() {
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.layout_cloud;
    }

    /**
     * mAccountApi must be created here because initData calls isLogin on it.
     */
    @Override
    public void initPresenter() {
        mPresenter = new GetCloudSpaceListPresenter(this);
        mPresenter.setVM(this, mModel);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
    }

    /**
     * Reads the launch extras that set the mode, then builds the pages. initRecycler must run
     * before initCopyUrl, because tv_copy_url comes from the page it inflates. It must also run
     * before sortByCreateTimeDesc, which notifies adapterLocal.
     */
    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("视频上传", 0);
        cutType = getIntent().getIntExtra("CUT_TYPE", 0);
        mvDurations = getIntent().getLongExtra("durations", 0);
        selectedCount = getIntent().getIntExtra("selectedCount", 0);
        isFromRecord = getIntent().getBooleanExtra("isFromRecord", false);
        isDirectUpload = getIntent().getBooleanExtra("INTENT_IS_DIRECT", false);
        materialInfoList = (List<MaterialInfo>) getIntent().getSerializableExtra("materialList");
        parentMaterialInfo = (MaterialInfo) getIntent().getSerializableExtra("MATERIAL_PARENT_INFO");
        recordTemplateData = (RecordTemplateData) getIntent().getSerializableExtra("INTENT_TEMPLATE_DATA");
        gameId = getIntent().getLongExtra("intent_prefecture_game_id", 0);
        gameName = getIntent().getStringExtra("intent_prefecture_game_name");

        tagId = getIntent().getIntExtra("tagId", 0);

        // Direct upload allows one clip and shows the upload icon. Otherwise the nickname for
        // custom text images is refreshed and the presenter analyses the template, which may call
        // back into createCustomBitmap.
        if (isDirectUpload) {
            selectMaxCount = 1;
            iv_makevideo.setImageResource(R.drawable.selector_btn_upload_ok);
        } else {
            CustomWordBitmapFactory.getInstance().updateNickName(UserInfo.getInstance().getNickName());
            analysisCustomBitmap(recordTemplateData);
        }

        Object temp = getIntent().getSerializableExtra("MUSIC");
        if (temp instanceof MusicInfo) {
            mMusicInfo = (MusicInfo) temp;
        }

        // Only the make-video button is wired here; the tab buttons call onClickLocal and
        // onClickCloud directly.
        iv_makevideo.setOnClickListener(this);
        localList.clear();
        rl_layout_root.setIsForbiddenTouch(true);//是否禁止滑动事件

        // Order matters: the adapters must exist before the gallery list fills localList and
        // notifies adapterLocal.
        initRecycler();
        initCopyUrl();
        sortByCreateTimeDesc();

    }

    /**
     * Thin delegate; the presenter decides what to do with a null template.
     */
    private void analysisCustomBitmap(RecordTemplateData recordTemplate) {
        mPresenter.analysisCustomBitmap(recordTemplate);
    }

    /**
     * When logged in, the first cloud page is requested and the result arrives in
     * getCloudSpaceListSuccess or getCloudSpaceListFailed. When logged out, cloudList is still
     * empty at this point, so the empty view is shown.
     */
    @Override
    public void initData() {
        if (mAccountApi.isLogin()) {
            mPresenter.getCloudSpaceList("1");
        } else {
            if (cloudList.size() > 0) {
                include_cloud_no_data.setVisibility(View.GONE);
            } else {
                include_cloud_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the site address inside a sentence as a clickable span. Tapping the span copies the
     * address to the clipboard and shows a toast.
     */
    private void initCopyUrl() {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        ClickableSpan clickableSpan = new ClickableSpan() {//ClickableSpan实现点击事件
            @Override
            public void onClick(View v) {
                CopyText.copyText(CloudSpaceActivity.this, "http://www.sample-site.example/pc/index.html");
                ToastUtils.showToast("链接已复制剪切板");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#00ffdb"));
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        };
        String website = "www.sample-site.example";
        String str = "1.访问高能时刻PC官网 " + website + " 云空间“本地上传”，可将电脑上的视频同步至此";
        spanStr.append(str);
        // The span starts at the first lowercase 'w' in str, so it lines up with the website only
        // while the text before it has no lowercase 'w'. It covers website.length() characters
        // from there.
        spanStr.setSpan(clickableSpan, str.indexOf("w"), str.indexOf("w") + website.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_copy_url.setText(spanStr);
        // A transparent highlight stops the span from tinting when tapped. LinkMovementMethod is
        // what lets the ClickableSpan receive taps at all.
        tv_copy_url.setHighlightColor(Color.TRANSPARENT);
        tv_copy_url.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Any loading dialog, for example one left by transcoding, is closed when the screen leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        isBack = true;
        LoadingDialogUtil.dismissLoadingDialog();
    }

    /**
     * Clears the double-launch guard so the make-video button works again after returning from the
     * trim screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isClickedMakeVideo = false;
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("视频上传", 1);
        }

    }


    /**
     * Builds the two pager pages. Each is a horizontal CustomGridLayoutManager grid with span
     * count 3, and each has its own adapter with this activity as click listener. Only the cloud
     * adapter reports preload requests.
     */
    private void initRecycler() {
        adapterLocal = new AdapterCloud(this, localList, 0);
        adapterLocal.setSecClickListener(this);
        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(this, 3);
        customGridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        localRecycler = new RecyclerView(this);
        localRecycler.setLayoutManager(customGridLayoutManager);
        localRecycler.setAdapter(adapterLocal);
        mViews.clear();
        mViews.add(localRecycler);

        // Inflated without a parent; the pager adapter is responsible for attaching it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_cloud_pager_adapter_item, null);
        cloudRecycler = view.findViewById(R.id.cloud_recyclerview);
        include_cloud_no_data = view.findViewById(R.id.include_cloud_no_data);
        tv_copy_url = view.findViewById(R.id.tv_copy_url);
        mViews.add(view);
        CustomGridLayoutManager customGridLayoutManager2 = new CustomGridLayoutManager(this, 3);
        customGridLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        cloudRecycler.setLayoutManager(customGridLayoutManager2);
        adapterCloud = new AdapterCloud(this, cloudList, 1);
        adapterCloud.setSecClickListener(this);
        adapterCloud.setOnPreLoadmoreListener(this);
        cloudRecycler.setAdapter(adapterCloud);

        // A template or direct upload turns on single select in both adapters.
        if (recordTemplateData != null || isDirectUpload) {
            adapterLocal.setSingleSelect(true);
            adapterCloud.setSingleSelect(true);
        }

        //修改局部刷新item会闪烁的bug
        ((SimpleItemAnimator) localRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) cloudRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        mPagerAdapter = new CommonViewPagerAdapter(this, mViews);

        viewpager.setSlide(false);
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // While moving between pages 0 and 1, v runs from 0 to 1 and the header indicator
                // follows it. At v = 0.5 it moves half its own width.
                if (i == 0) {
                    //滚动进行中 //上面标题跟着添加
                    view_animation_bg.setTranslationX(view_animation_bg.getMeasuredWidth() * v);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedPostion = position;
                if (position == 0)
                    onClickLocal(null);
                else if (position == 1)
                    onClickCloud(null);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //滚动状态变化

            }
        });
    }

    //云空间和本地空间切换
    public void onClickLocal(View view) {
        if (progress_rl.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mSelectPosition == 0) {
            return;
        }
        mSelectPosition = 0;

        if (selectVideo.size() > 0) {
            AlphaAnimationUtils.getInstance().startShowAlphaAnimation(iv_makevideo);
        }
        mBtnLocal.setTextColor(Color.parseColor("#081118"));
        mBtnCloud.setTextColor(Color.parseColor("#66ffffff"));

        if (viewpager != null) {
            viewpager.setCurrentItem(0);
        }
    }

    //上传视频
    public void releaseVideo() {
        if (progress_rl.getVisibility() == View.VISIBLE) {
            return;
        }
        if (selectVideo.size() == 1) {
            if (isVideoIn60s(selectVideo.get(0))) {
                String mp4Path = selectVideo.get(0).getLocalPath();
                MediaFileData mediaFileData = new MediaFileData();
                mediaFileData.setFilePath(mp4Path);

                Intent intent = new Intent(mContext, ReleaseVideoActivity.class);
                ReleaseVideoInfo releaseVideoInfo = new ReleaseVideoInfo();
                releaseVideoInfo.setVideoPath(mp4Path);
                releaseVideoInfo.setDuration(mediaFileData.getDurationMs());
                if (gameId != 0) {
                    releaseVideoInfo.setGameId(gameId);
                    releaseVideoInfo.setGameName(gameName);
                }
                releaseVideoInfo.setTagId(tagId);
                intent.putExtra("intent_release_video_info", releaseVideoInfo);
                // Tells the release screen that the clip came straight from the picker.
                intent.putExtra("intent_is_direct_upload", true);
                startActivity(intent);
            } else {
                ToastUtils.showToast("视频不能少于3s并且不能超过" + maxTime + "s");
            }


        } else {
            ToastUtils.showToast("直接上传只能选择一个");

        }
    }

    /**
     * Same as onClickLocal for page 1. It also records a statistics click and redraws the cloud
     * grid so selection states from the other page show up.
     */
    public void onClickCloud(View view) {
        if (mSelectPosition == 1) {
            return;
        }
        if (progress_rl.getVisibility() == View.VISIBLE) {
            return;
        }
        StatisticsManager.getInstance().clickCloudSelect(mContext);
        mSelectPosition = 1;
        if (selectVideo.size() > 0) {
            AlphaAnimationUtils.getInstance().startShowAlphaAnimation(iv_makevideo);
        }

        mBtnCloud.setTextColor(Color.parseColor("#081118"));
        mBtnLocal.setTextColor(Color.parseColor("#66ffffff"));

        if (viewpager != null) {
            viewpager.setCurrentItem(1);
        }

        adapterCloud.notifyDataSetChanged();

    }


    /**
     * Replaces localList with the VideoProvider list in the order it returns, then lets
     * setFirstItem add the example clip. The draft lookup then runs with this activity as
     * listener, and onSuccess may push a draft tile in front of everything.
     */
    private void sortByCreateTimeDesc() {
        VideoProvider videoProvider = new VideoProvider(this);
        List<LocalVideoInfo> videoInfos = videoProvider.getList();
        localList.clear();
        if (videoInfos != null && videoInfos.size() != 0) {
            localList.addAll(videoInfos);
        }

        //是否添加示例视频
        setFirstItem();

        adapterLocal.notifyDataSetChanged();
        DraftUtils.getInstance().getLocalDraftData(this);
    }

    /**
     * Cache path for a cloud clip. For example, id 42 gives Config.SYSTEM_DCIM + "42.mp4", so the
     * same id always maps to the same file and a later pick reuses the download.
     */
    public static String cloudLocalCache(long id) {
        return Config.SYSTEM_DCIM + id + ".mp4";
    }

    /**
     * Only with a template. The example clip uses the additional video when there is one,
     * otherwise the example URL. A previously downloaded copy under VIDEO_CACHE replaces that
     * remote path.
     */
    private void setFirstItem() {
        if (recordTemplateData != null) {
            LocalVideoInfo localVideoInfo = new LocalVideoInfo();
            localVideoInfo.setIsExampleVideo(true);
            if (TextUtils.isEmpty(recordTemplateData.getAdditional_video())) {
                localVideoInfo.path = recordTemplateData.getExampleUrl();
                localVideoInfo.setLocalPath(recordTemplateData.getExampleUrl(), 0);
            } else {
                localVideoInfo.path = recordTemplateData.getAdditional_video();
                localVideoInfo.setLocalPath(recordTemplateData.getAdditional_video(), 0);
            }
            localVideoInfo.setCoverUrl(recordTemplateData.getCover());
            localVideoInfo.setExampleVideoId(recordTemplateData.getId());
            String videoPath = Config.VIDEO_CACHE + "example_video" + localVideoInfo.getExampleVideoId() + ".mp4";
            if (new File(videoPath).exists()) {
                localVideoInfo.path = videoPath;
                localVideoInfo.setLocalPath(videoPath, 0);
            }
            // Inserted at the front so the example is the first tile; a draft tile added later
            // pushes it to index 1.
            localList.add(0, localVideoInfo);
        }
    }

    /**
     * The tapped view's tag carries the item. A draft tile opens the draft screen. The badge
     * (fl_number) toggles selection on the current page. The item body (rl_item) opens the
     * preview.
     */
    @Override
    public void onSecClick(View view, int position) {
        if (position < 0) {
            return;
        }
        // Checked before mPosition is assigned, so a running download keeps its index.
        if (progress_rl.getVisibility() == View.VISIBLE) {
            return;
        }
        mPosition = position;
        LocalVideoInfo videoInfo = (LocalVideoInfo) view.getTag();
        if (videoInfo.isDraftVideo()) {
            startActivity(new Intent(this, VideoDraftActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.fl_number:
                if (selectedPostion == 0) {
                    // The badge branch reads the item again by position from the current page's
                    // list instead of using the tag.
                    videoInfo = localList.get(position);
                    // Deselect: removes the item and renumbers the rest. For example, picks A, B,
                    // C with B removed become A = 1 and C = 2. Graying is cleared because the
                    // count is now below the cap.
                    if (videoInfo.isVideoSelect()) {
                        videoInfo.setSelect(false);
                        selectVideo.remove(videoInfo);
                        adapterLocal.setShowGray(false);
                        adapterCloud.setShowGray(false);
                        for (int i = 0; i < selectVideo.size(); i++) {
                            selectVideo.get(i).setShowNumber(i + 1);
                        }
                        adapterLocal.notifyDataSetChanged();
                        adapterCloud.notifyDataSetChanged();
                    } else {
                        // Local clips join through checkVideo as type 0, which checks the cap, the
                        // size and the audio track.
                        checkVideo(videoInfo.path, videoInfo, 0, false);
                    }
                } else {
                    String cloudCachePath = cloudLocalCache(cloudList.get(position).id);
                    videoInfo = cloudList.get(position);
                    if (videoInfo.isVideoSelect()) {
                        videoInfo.setSelect(false);
                        selectVideo.remove(videoInfo);
                        selectCloudVideo.remove(videoInfo);
                        adapterLocal.setShowGray(false);
                        adapterCloud.setShowGray(false);
                        for (int i = 0; i < selectVideo.size(); i++) {
                            selectVideo.get(i).setShowNumber(i + 1);
                        }
                        adapterCloud.notifyDataSetChanged();
                        adapterLocal.notifyDataSetChanged();
                    } else {
                        // The cap is checked before any download starts. With a cap of 10,
                        // selectedCount 8 and 2 picks, the tap is refused here.
                        if ((selectVideo.size() + selectedCount) >= selectMaxCount) {
                            ToastUtils.showToast("最多选择" + selectMaxCount + "个视频");
                            return;
                        }
                        // A cloud clip already in the DCIM cache skips the download and joins as
                        // type 1.
                        if (FileUtils.fileIsExists(cloudCachePath)) {
                            checkVideo(cloudCachePath, videoInfo, 1, false);
                        } else {
                            adapterLocal.setShowGray(false);
                            adapterCloud.setShowGray(false);
                            // Marks the item as downloading and shows the spinning overlay. The
                            // download is started with type 2, which the listener turns into
                            // handler message 2.
                            isDown = true;
                            cloudList.get(position).isDown = true;
                            adapterCloud.notifyDataSetChanged();
                            if (progress_rl.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            progress_rl.setVisibility(View.VISIBLE);
                            Animation rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_die);

                            mImgProgress.startAnimation((RotateAnimation) rotateAnim);
                            downloadVideo(position, 2, downloadListener);
                            adapterCloud.notifyDataSetChanged();
                            adapterLocal.notifyDataSetChanged();
                        }

                    }
                }
                // Fades the make-video button in or out to match the selection after any badge
                // tap.
                updateTextStatus();
                break;
            case R.id.rl_item:
                // Tapping the item body checks the cap, then opens the preview.
                if (!videoInfo.isVideoSelect() && (selectVideo.size() + selectedCount) == selectMaxCount) {
                    ToastUtils.showToast("最多选择" + selectMaxCount + "个视频");
                    return;
                }
                skipToPreviewActivity(position);
                break;
        }
    }

    /**
     * When isDown is true, the pick is a finished cloud download and goes to changeDownloadUI.
     * Otherwise the item is marked selected, gets the checked path with its type, and is numbered
     * by its place in selectVideo. Both grids turn gray when the cap is reached exactly.
     */
    private void changeUI(String path, LocalVideoInfo videoInfo, int type, boolean isDown) {
        if (isDown) {
            changeDownloadUI(path, videoInfo);
        } else {
            adapterLocal.setShowGray(false);
            adapterCloud.setShowGray(false);
            videoInfo.setSelect(true);
            videoInfo.setLocalPath(path, type);
            selectVideo.add(videoInfo);
            if (type == 1) {
                selectCloudVideo.add(videoInfo);
            }
            videoInfo.setShowNumber(selectVideo.size());
            if ((selectVideo.size() + selectedCount) == selectMaxCount) {
                adapterLocal.setShowGray(true);
                adapterCloud.setShowGray(true);
            }
            adapterLocal.notifyDataSetChanged();
            adapterCloud.notifyDataSetChanged();
            updateTextStatus();
        }
    }

    /**
     * Records a downloaded cloud clip with video type 2 and adds it to both selection lists. Only
     * the cloud grid is redrawn, since the item lives there.
     */
    private void changeDownloadUI(String path, LocalVideoInfo videoInfo) {
        videoInfo.setSelect(true);
        selectVideo.add(videoInfo);
        selectCloudVideo.add(videoInfo);
        videoInfo.setShowNumber(selectVideo.size());
        videoInfo.setLocalPath(path, 2);
        if ((selectVideo.size() + selectedCount) == selectMaxCount) {
            adapterLocal.setShowGray(true);
            adapterCloud.setShowGray(true);
        }
        adapterCloud.notifyDataSetChanged();
        updateTextStatus();
    }


    /**
     * isDown is true only when handler message 2 calls in after a download. In that case the
     * download flags are cleared before the cap check, so a refused pick still leaves the item out
     * of the downloading state.
     */
    private void checkVideo(String cloudCachePath, LocalVideoInfo videoInfo, int type, boolean isDown) {
        if (isDown) {
            //下载完成，就加入到选中
            this.isDown = false;
            videoInfo.isDown = false;
            videoInfo.isLocal = true;
            adapterCloud.notifyItemChanged(mPosition);
        }
        // A download refused here stays cached at cloudLocalCache, so tapping the badge again
        // takes the cached branch.
        if ((selectVideo.size() + selectedCount) >= selectMaxCount) {
            ToastUtils.showToast("最多选择" + selectMaxCount + "个视频");
            return;
        }
        // An example clip is first downloaded into VIDEO_CACHE under the name setFirstItem looks
        // for, unless that copy already exists.
        if (!videoInfo.isExampleVideo()) {
            checkMediaExtractor(cloudCachePath, videoInfo, type, isDown);
        } else {
            String videoPath = Config.VIDEO_CACHE + "example_video" + videoInfo.getExampleVideoId() + ".mp4";
            if (!new File(videoPath).exists()) {
                showLoading();
                downloadExampleVideo(videoInfo, Config.VIDEO_CACHE, "example_video" + videoInfo.getExampleVideoId() + ".mp4", type);
            } else {
                videoInfo.path = videoPath;
                videoInfo.setLocalPath(videoPath, 0);
                checkMediaExtractor(videoPath, videoInfo, type, isDown);
            }

        }
    }


    /**
     * Final gate before a clip is selected. Oversized files stop here, and files the extractor
     * cannot open show a damaged-file toast. A clip with an audio track is selected as it is. A
     * clip without one is replaced by a copy in TRANSCODE_VIDEO named by MD5Utils.getMD5 of the
     * path, and that copy is made by transcoding only if it is not already there.
     */
    private void checkMediaExtractor(String path, LocalVideoInfo videoInfo, int type, boolean isDown) {
        if (FileUtils.isFileBeyondSize(path)) { //文件大小超过设置范围提示，不再下一步处理
            return;
        }
        MediaExtractor mediaExtractor = null;
        try {
            mediaExtractor = MediaUtil.createExtractor(path);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("视频文件已损坏");
            return;
        }
        int audioTrackIndex = MediaUtil.getAndSelectAudioTrackIndex(mediaExtractor);
        // getAndSelectAudioTrackIndex returns -1 when there is no audio track.
        if (audioTrackIndex == -1) {//没有音轨时，使用转码目录下以md5命名的文件，不存在就转码
            try {
                //转码目录不存在则创建
                if (!FileUtils.fileIsExists(Config.TRANSCODE_VIDEO)) {
                    FileUtils.createDir(Config.TRANSCODE_VIDEO);
                }
                String filePath = Config.TRANSCODE_VIDEO;
                String md5 = MD5Utils.getMD5(path);
                String fileName = md5 + ".mp4";
                String h264Path = filePath + fileName;
                File mFile = new File(h264Path);
                // An earlier transcode of the same path is reused, so each source is converted
                // only once.
                if (mFile.exists()) {
                    changeUI(h264Path, videoInfo, type, isDown);
                } else {
                    //不存在就转码
                    transcodeFile(path, h264Path, videoInfo, type, isDown);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("视频文件已损坏");
            }
        } else {
            changeUI(path, videoInfo, type, isDown);
        }
    }

    /**
     * Shows loading while FFmpegHelper writes a muted copy to outputPath. On success the copy, not
     * the source, is selected; on failure the loading is removed and a damaged-file toast is
     * shown.
     */
    private void transcodeFile(String path, String outputPath, LocalVideoInfo videoInfo, int type, boolean isDown) {
        showLoading();
        FFmpegHelper.getInstance().extractVideoByMute(getApplicationContext(), path, outputPath, new OnFFmpegListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                changeUI(outputPath, videoInfo, type, isDown);
            }

            @Override
            public void onFail(int errorCode) {
                dismissLoading();
                ToastUtils.showToast("视频文件已损坏");
            }
        });
    }

    /**
     * The example item's local path still holds the remote URL at this point. The file is saved
     * under the cache name, then the saved path replaces the URL and goes through
     * checkMediaExtractor as a normal pick. A failed download only dismisses the loading dialog
     * and logs.
     */
    private void downloadExampleVideo(LocalVideoInfo localVideoInfo, String destFileDir, String destFileName, int type) {
        String url = localVideoInfo.getLocalPath();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("url can not be null");
            dismissLoading();
            return;
        }

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(destFileDir, destFileName)//
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        LogUtil.i("tag", "error");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dismissLoading();
                        String path = response.getAbsolutePath();
                        localVideoInfo.setLocalPath(path, 0);
                        localVideoInfo.path = path;
                        checkMediaExtractor(path, localVideoInfo, type, false);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                    }
                });
    }

    /**
     * 下载视频
     *
     * @param position          集合索引
     * @param type              localVideoInfo videoType
     * @param listener          下载回调
     */
    private void downloadVideo(final int position, final int type, final HandleVideoUtils.OnDownloadListener listener) {

        // FileCallBack writes into the parent directory under the file name, so the result lands
        // exactly at cloudLocalCache(id).
        final File file = new File(cloudLocalCache(cloudList.get(position).id));
        mRequest = OkHttpUtils.get().url(cloudList.get(position).url).build();
        mRequest.execute(new FileCallBack(file.getParent(), file.getName())//
        {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancel from back or finish only shows a toast. Other errors go to the
                // listener, which posts handler message 1. In both cases the percentage is reset
                // and any partial file is deleted, so a later tap does not treat it as cached.
                if (call.isCanceled()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast("下载已取消");
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onDownloadError();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_progress.setText("0%");
                        File file = new File(cloudLocalCache(cloudList.get(position).id));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                });
            }

            @Override
            public void onResponse(File response, int id) {
                // The media scanner broadcast and VideoSaveUtils make the new file visible to the
                // gallery. Their failures are swallowed so completion is still reported.
                try {
                    Uri localUri = Uri.fromFile(response);
                    Intent localIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    sendBroadcast(localIntent2);
                    VideoSaveUtils.updateVideo(response.getAbsolutePath(), CloudSpaceActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onDownloadComplete(response.getAbsolutePath(), type);
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                if (listener != null) {
                    // progress is a fraction; for example, 0.374 becomes 37 percent.
                    listener.onDownloadProgress((int) (100 * progress));
                }
            }
        });
    }


    /**
     * Links the download callbacks to handler. Completion sends the type given to downloadVideo
     * (2) as the message code. Errors send 1. Progress writes the percentage text directly.
     */
    private HandleVideoUtils.OnDownloadListener downloadListener = new HandleVideoUtils.OnDownloadListener() {
        @Override
        public void onDownloadSuccess() {

        }

        @Override
        public void onDownloadComplete(String path, int what) {
            handler.sendEmptyMessage(what);
        }

        @Override
        public void onDownloadError() {
            // Code 1 makes the handler hide the overlay and clear the download flags.
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onDownloadProgress(int what) {
            tv_progress.setText(what + "%");
        }
    };

    /**
     * Created on the thread that builds the activity, so messages are handled on the main thread.
     * Message 2 hides the overlay and selects the cached cloud clip at mPosition as type 2.
     * Message 1 hides the overlay and clears the downloading flags.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) { //更新UI
                tv_progress.setText("0%");
                progress_rl.setVisibility(View.GONE);

                checkVideo(cloudLocalCache(cloudList.get(mPosition).id), cloudList.get(mPosition), 2, true);
            } else if (msg.what == 1) {
                tv_progress.setText("0%");
                progress_rl.setVisibility(View.GONE);
                isDown = false;
                cloudList.get(mPosition).isDown = false;
                adapterCloud.notifyItemChanged(mPosition);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * The "name" extra from the caller decides the target. For "VideoEditEntryActivity", the trim
     * screen opens with the first pick as MP4PATH and every pick in multiList; for example, picks
     * a, b give MP4PATH a and multiList [a, b]. Any other caller gets those extras back as the
     * result and this screen closes.
     */
    private void skipToTrimActivity() {
        String name = getIntent().getStringExtra("name");
        isClicked = false;
        if (isClickedMakeVideo) {
            return;
        }
        isClickedMakeVideo = true;
        if (selectVideo.size() > 0) {
            String mp4Path = selectVideo.get(0).getLocalPath();
            selectVideoPath.clear();
            for (LocalVideoInfo info : selectVideo) {
                selectVideoPath.add(info.getLocalPath());
            }
            // Template, game, tag, material and music extras are forwarded only to the trim
            // screen; the result intent carries just paths, cut type and music.
            if ("VideoEditEntryActivity".equals(name)) {//跳转进入剪辑页面
                Intent intent = new Intent(mContext, RecordVideoTrimActivity.class);
                intent.putExtra("MP4PATH", mp4Path);
                intent.putExtra("CUT_TYPE", cutType);
                intent.putExtra("INTENT_TEMPLATE_DATA", recordTemplateData);
                intent.putExtra("intent_prefecture_game_id", gameId);
                intent.putExtra("intent_prefecture_game_name", gameName);
                intent.putExtra("tagId", tagId);
                intent.putStringArrayListExtra("multiList", selectVideoPath);
                if (mMusicInfo != null) {
                    intent.putExtra("MUSIC", mMusicInfo);
                }
                if (materialInfoList != null) {
                    intent.putExtra("materialList", (Serializable) materialInfoList);
                }
                if (parentMaterialInfo != null) {
                    intent.putExtra("MATERIAL_PARENT_INFO", parentMaterialInfo);
                }
                startActivity(intent);
            } else {//返回选中的视频给调用页面
                Intent intent = new Intent();
                intent.putExtra("MP4PATH", mp4Path);
                intent.putExtra("CUT_TYPE", cutType);
                intent.putStringArrayListExtra("multiList", selectVideoPath);
                if (mMusicInfo != null) {
                    intent.putExtra("MUSIC", mMusicInfo);
                }
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
            }
        } else {
            // The guard is released here so the button still works after the user adds a clip.
            isClickedMakeVideo = false;
            ToastUtils.showToast("请添加视频", true);
        }
    }


    /**
     * Takes the item from the current page's list and lets the presenter open the preview for a
     * result. It passes the page index and the selection size along with CODE_PREVIEW.
     */
    private void skipToPreviewActivity(int selectPosition) {
        LocalVideoInfo videoInfo;
        if (selectedPostion == 0) {
            videoInfo = localList.get(selectPosition);
        } else {
            videoInfo = cloudList.get(selectPosition);
        }
        mPresenter.startLocalVideoPreviewView(videoInfo, selectPosition, selectedPostion, selectVideo.size(), CODE_PREVIEW);
    }


    /**
     * Only preview results are handled. The returned item and its position are applied to the list
     * of the page that is current now.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_PREVIEW) {
            if (data == null) return;
            LocalVideoInfo videoInfo = (LocalVideoInfo) data.getSerializableExtra("intent_video_info");
            if (videoInfo == null) return;
            int i = data.getIntExtra("intent_video_position", 0);
            if (selectedPostion == 0) {//本地视频
                if (localList.size() < i) return;
                setLocalData(videoInfo, i, resultCode);
            } else if (selectedPostion == 1) {//云空间视频
                if (cloudList.size() < i) return;
                setCloudData(videoInfo, i, resultCode);
            }
            updateTextStatus();
        }
    }

    /**
     * Copies the returned selection state and path onto the list's own instance, so selectVideo
     * keeps holding list items. RESULT_OK means the user went on from the preview, which leads to
     * release or trim. The selection is then renumbered and the graying reset against the cap.
     */
    private void setLocalData(LocalVideoInfo videoInfo, int i, int resultCode) {
        LocalVideoInfo localVideoInfo = localList.get(i);
        localVideoInfo.setSelect(videoInfo.isVideoSelect());
        localVideoInfo.setLocalPath(videoInfo.getLocalPath(), videoInfo.getVideoType());
        if (!selectVideo.contains(localVideoInfo) && videoInfo.isVideoSelect()) {
            selectVideo.add(localVideoInfo);
        } else if (selectVideo.contains(localVideoInfo) && !videoInfo.isVideoSelect()) {
            selectVideo.remove(localVideoInfo);
        }
        if (resultCode == RESULT_OK) {
            if (isDirectUpload) {
                releaseVideo();
            } else {
                //利用预览界面返回结果编辑跳转到编辑页面
                skipToTrimActivity();
            }
        }
        for (int j = 0; j < selectVideo.size(); j++) {
            selectVideo.get(j).setShowNumber(j + 1);
        }
        if ((selectVideo.size() + selectedCount) == selectMaxCount) {
            adapterLocal.setShowGray(true);
            adapterCloud.setShowGray(true);
        } else {
            adapterLocal.setShowGray(false);
            adapterCloud.setShowGray(false);
        }
        adapterLocal.notifyDataSetChanged();
        adapterCloud.notifyDataSetChanged();
    }

    /**
     * Like setLocalData, except that a returned pick joins the selection only if the clip is
     * already cached. The returned badge number is copied first, then overwritten by the
     * renumbering below.
     */
    private void setCloudData(LocalVideoInfo videoInfo, int i, int resultCode) {
        String cloudCachePath = cloudLocalCache(cloudList.get(i).id);
        LocalVideoInfo cloudVideo = cloudList.get(i);
        cloudVideo.setSelect(videoInfo.isVideoSelect());
        cloudVideo.setShowNumber(videoInfo.getShowNumber());
        cloudVideo.setLocalPath(videoInfo.getLocalPath(), videoInfo.getVideoType());
        if (!selectVideo.contains(cloudVideo) && videoInfo.isVideoSelect()) {
            if (FileUtils.fileIsExists(cloudCachePath)) {
                selectVideo.add(cloudVideo);
                selectCloudVideo.add(cloudVideo);
            }
        } else if (selectVideo.contains(cloudVideo) && !videoInfo.isVideoSelect()) {
            if (selectVideo.contains(cloudVideo)) {
                selectVideo.remove(cloudVideo);
            }
            if (selectCloudVideo.contains(cloudVideo)) {
                selectCloudVideo.remove(cloudVideo);
            }
        }
        if (resultCode == RESULT_OK) {
            if (isDirectUpload) {
                releaseVideo();
            } else {
                //利用預覽界面返回結果编辑跳转到编辑页面
                skipToTrimActivity();
            }
        }
        for (int j = 0; j < selectVideo.size(); j++) {
            selectVideo.get(j).setShowNumber(j + 1);
        }
        if ((selectVideo.size() + selectedCount) == selectMaxCount) {
            adapterLocal.setShowGray(true);
            adapterCloud.setShowGray(true);
        } else {
            adapterLocal.setShowGray(false);
            adapterCloud.setShowGray(false);
        }
        adapterLocal.notifyDataSetChanged();
        adapterCloud.notifyDataSetChanged();
    }


    /**
     * The close button only dismisses the dialog. The make-video button releases in direct-upload
     * mode and goes to trim otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close: {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
            case R.id.iv_makevideo: {
                if (isDirectUpload) {
                    releaseVideo();
                } else {
                    skipToTrimActivity();
                }
                break;
            }

        }
    }

    /**
     * Called by the cloud adapter when scrolling nears the end; the results are appended to
     * cloudList by getCloudSpaceListSuccess.
     */
    @Override
    public void onPreLoadMore() {
        mPresenter.getCloudSpaceList("1");
    }

    /**
     * While a download is running, the first press cancels it and hides the overlay instead of
     * leaving the screen.
     */
    @Override
    public void onClickFinish(View view) {
        if (progress_rl.getVisibility() == View.VISIBLE) {
            mRequest.cancel();
            progress_rl.setVisibility(View.GONE);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (progress_rl.getVisibility() == View.VISIBLE) {
            mRequest.cancel();
            progress_rl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void scrollFromTop2Bottom() {

    }

    /**
     * The swipe-up gesture leaves through onClickFinish. isExit is never cleared here, so only the
     * first swipe acts.
     */
    @Override
    public void scrollFromBottom2Top() {
        if (!isExit) {
            isExit = true;
            onClickFinish(new View(this));
        }
    }

    @Override
    public void scrollFromLeft2Right(int offSetLenthX, int lenthY) {

    }

    @Override
    public void scrollFromRight2Left(int offSetLenthX, int lenthY) {

    }

    @Override
    public void onFingerScrollEnd(int dirction) {

    }

    /**
     * Duration counts as milliseconds for video type 0 and as seconds for other types. It is
     * rounded to one decimal and must fall between 3 and maxTime. For example, type 0 with "2960"
     * gives 2.96, which becomes 3.0 and passes. An empty duration stays 0 and fails.
     */
    private boolean isVideoIn60s(LocalVideoInfo videoInfo) {
        double duration = 0;
        if (!TextUtils.isEmpty(videoInfo.duration)) {
            if (videoInfo.getVideoType() == 0) {
                duration = Double.parseDouble(videoInfo.duration) / 1000;
            } else {
                duration = Double.parseDouble(videoInfo.duration);
            }
        }
        try {
            String value = String.format("%.1f", duration);
            //获取秒
            double dventValue = Double.parseDouble(value);
            if (dventValue >= 3 && dventValue <= maxTime) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fades the make-video button in when anything is selected and out when nothing is.
     */
    private void updateTextStatus() {
        if (selectVideo.size() > 0) {
            AlphaAnimationUtils.getInstance().startShowAlphaAnimation(iv_makevideo);
        } else {
            AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(iv_makevideo);
        }
    }

    /**
     * Reused by every getDraftData call; only the first call sets the user id, id and origin path.
     */
    private VideoEffectConfig mConfig;

    /**
     * Stamps the shared config with type 0, the current time and the given duration, plus a cover
     * with an empty origin path, and returns it as JSON. On later calls the config is reset rather
     * than recreated.
     */
    private String getDraftData(String originPath, long videoDuration) {
        long time = System.currentTimeMillis();
        if (mConfig == null) {
            mConfig = new VideoEffectConfig();
            mConfig.setUserId(UserInfo.getInstance().getId());
            mConfig.setId(time);
            mConfig.setOriginPath(originPath);
        } else {
            mConfig.reset();
        }
        mConfig.setType(0);
        mConfig.setCreateTime(time);
        mConfig.setVideoDuration(videoDuration);
        VideoEffectConfig.CoverBean coverBean = new VideoEffectConfig.CoverBean();
        coverBean.setOriginPath("");
        mConfig.setCoverBean(coverBean);
        return new Gson().toJson(mConfig);

    }


    /**
     * Puts one draft tile at index 0, using the cover path of the first config. A draft tile
     * already at the front is removed first, so the list never holds two.
     */
    @Override
    public void onSuccess(List<VideoEffectConfig> configs) {
        if (configs != null && configs.size() > 0) {
            LocalVideoInfo draftVideoInfo = new LocalVideoInfo();
            draftVideoInfo.setDraftVideo();
            draftVideoInfo.setLocalPath(configs.get(0).getCoverBean().getPath(), 0);
            if (localList.size() > 0) {
                LocalVideoInfo temp = localList.get(0);
                if (temp.isDraftVideo()) {
                    localList.remove(temp);
                }
            }
            localList.add(0, draftVideoInfo);
            adapterLocal.notifyDataSetChanged();
        }
    }

    /**
     * Removes the draft tile from the front if one is there; other items are left alone.
     */
    @Override
    public void onDraftEmpty() {
        if (localList.size() > 0) {
            LocalVideoInfo temp = localList.get(0);
            if (temp.isDraftVideo()) {
                localList.remove(temp);
            }
            adapterLocal.notifyDataSetChanged();
        }
    }

    /**
     * Items already loaded are kept; only the empty view is updated to match them.
     */
    @Override
    public void getCloudSpaceListFailed(String error) {
        if (cloudList.size() > 0) {
            include_cloud_no_data.setVisibility(View.GONE);
        } else {
            include_cloud_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCloudSpaceListSuccess(List<LocalResourceData> resourceData) {
        // Each page of the cloud space is appended to the cloud grid.
        for (LocalResourceData data : resourceData) {
            LocalVideoInfo cloudVideo = new LocalVideoInfo();
            cloudVideo.id = data.getId();
            cloudVideo.url = data.getUrl();
            cloudVideo.duration = data.getDuration();
            cloudVideo.title = data.getName();
            cloudList.add(cloudVideo);
        }
        adapterCloud.notifyDataSetChanged();
        // An empty page appends nothing, and the empty view reflects the whole list rather than
        // just this page.
        include_cloud_no_data.setVisibility(cloudList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Callback from the template analysis. The work is posted 100 ms later on the root view, so it
     * runs on the UI thread. The input image is decoded, copied as a mutable ARGB_8888 bitmap,
     * given the word lines with fonts from unzipPath at scale 1, and written to outputImagePath.
     * Empty paths or a failed decode stop it without any message.
     */
    @Override
    public void createCustomBitmap(String unzipPath, String inputPath, String outputImagePath, List<CustomWordBitmapFactory.LineWordParam> lineWordParams) {
        if (StringUtil.isEmpt(outputImagePath) || StringUtil.isEmpt(inputPath)) {
            return;
        }
        rl_layout_root.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap src = BitmapFactory.decodeFile(inputPath);
                if (src == null) {
                    return;
                }
                Bitmap newBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
                if (newBitmap == null) {
                    return;
                }
                Bitmap newBitmap2 = new CustomWordBitmapFactory.Builder(newBitmap)
                        .setWordsList(lineWordParams)
                        .setTypefaceRootPath(unzipPath)
                        .setScale(1)
                        .build();
                // 生成带文字的图片并保存到输出路径
                BitmapUtils.bitmap2File(newBitmap2, outputImagePath);
            }
        }, 100);
    }

}
