/*
 * Runs the last step of posting an edited video: the video upload starts as soon as the page
 * opens, while the user writes a description and picks a game label, a topic, a cover and the
 * visibility. initView asks the presenter for a video token (type 3), and setUploadToken starts
 * the upload. The upload callbacks post messages to mHandler, which updates the progress bar and
 * the upload flags. Tapping release checks those flags and the form, fills uploadInfo and asks for
 * a cover token (type 1). The cover upload then runs, and its completion builds the JSON that the
 * presenter sends to the server. uploadInfo, isCancelUpload and several static fields are shared
 * across these steps.
 */
package com.renrovan.topgamers.videoedit.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.activity.AvaCropActivity;
import com.renrovan.topgamers.activity.ChoiceCoverActivity;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.activity.view.IReleaseView;
import com.renrovan.topgamers.commen.ImpeccableAtTextWatcher;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.ReleaseChallenge;
import com.renrovan.topgamers.commen.entity.ReleaseJson;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.CoverUtils;
import com.renrovan.topgamers.commen.utils.CustomCoinNameFilter;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.MD5Utils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.chat.BitmapUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.post.view.SelectGameLableActivity;
import com.renrovan.topgamers.post.view.SelectTopicActivity;
import com.renrovan.topgamers.selectvideo.view.VideoPreviewActivity;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;
import com.renrovan.topgamers.videoedit.bean.GameInfo;
import com.renrovan.topgamers.videoedit.bean.UploadInfo;
import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;
import com.renrovan.topgamers.videoedit.contract.IReleaseVideoContract;
import com.renrovan.topgamers.videoedit.model.ReleaseModel;
import com.renrovan.topgamers.videoedit.presenter.ReleasePresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONObject;

/**
 * Acts as the view for ReleasePresenter: the presenter calls back through setUploadToken,
 * loadTokenFailed, the challenge, game, release and draft callbacks and the video save callbacks,
 * and this class turns each of them into flag changes and UI updates.
 */
public class ReleaseVideoActivity extends BaseActivity<ReleasePresenter, ReleaseModel>
        implements View.OnClickListener, IReleaseView, IReleaseVideoContract.View, ReleasePresenter.OnVideoMixListener {

    /**
     * Request code WHO_LOOK (visibility result) is handled in onActivityResult, and
     * CHOOSE_AT_MEMBER (200) is also routed there, so new request codes must not collide with 1,
     * 2, 200 or the 3917x values.
     */
    private static final int REQUEST_CODE_LOGIN = 2;

    public static final int ADDNAME = 3;
    public static final int CHALLENGE = 0;
    /**
     * Also a request code in onActivityResult: a result under it overwrites visible, which is
     * later copied into uploadInfo and the release JSON.
     */
    public static final int WHO_LOOK = 1;

    /**
     * Both the video frame picker and the album picker report under this one code, and
     * onActivityResult reads the cropped image from AvaCropActivity.cropRectBitMap rather than
     * from the result intent.
     */
    private static final int REQUEST_CODE_SELECT_COVER = 39174;
    private static final int REQUEST_CODE_SELECT_TOPIC = 39176;
    private static final int REQUEST_CODE_SELECT_GAME = 39177;

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_retry)
    View iv_retry;
    @BindView(R.id.tv_upload_tips)
    TextView tv_upload_tips;
    @BindView(R.id.iv_who_look)
    Switch mIvWhoLook;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_at_member)
    TextView tv_at_member;
    @BindView(R.id.tv_cover_change)
    View tv_cover_change;
    @BindView(R.id.progress_seekbar)
    SeekBar progress_seekbar;
    @BindView(R.id.tv_content_number)
    TextView tv_content_number;
    @BindView(R.id.tv_content_number_s)
    TextView tv_content_numbers;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.tv_game_show_name)
    TextView tv_game_show_name;
    @BindView(R.id.tv_game_lable_name)
    TextView tv_game_lable_name;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    /**
     * Selected topic, replaced by the topic picker, the newChallenge bus event or
     * getChallengeSuccess, whichever arrives last. Null means no topic, and the topic fields of
     * uploadInfo are then left as they are.
     */
    private TopicBean topicInfo;
    private ReleaseVideoInfo mVideoInfo;
    /**
     * Ensures that preRealeaseVideo recaptures the cover from a filtered video at most once per
     * page.
     */
    private boolean mIsCaptureCover;
    /**
     * Set by showUploadFailed and cleared only when a video upload completes; while it is set,
     * onClickRelease refuses with a toast.
     */
    private boolean isVideoUploadError;


    private long mTemplateId;
    /**
     * Chooses where releaseVideoSuccess unwinds to: 0 and 3 go back to HomeActivity (3 also posts
     * refreshVideoListEvent), 1 to TopicDetailActivity, 2 to WebActivity; any other value leaves
     * the stack as it is.
     */
    private int from;
    /**
     * Game label. Release is blocked while it is empty. It is filled from the intent's video info,
     * from getGameInfoSuccess or from the label picker, and the picker can also clear it back to
     * null.
     */
    private String gameName;
    private String pageName;
    /**
     * True from a release click until releaseVideoSuccess or showReleaseFailed, so repeated taps
     * don't start a second cover upload and release.
     */
    private boolean isReleasing;
    /**
     * Created on the first startUploadVideo call and reused by retries, so a retried video upload
     * keeps the same object name. onClickRelease adds the text fields and startUploadCover adds
     * the cover fields before initReleaseJson reads it.
     */
    private UploadInfo uploadInfo;//视频上传信息
    /**
     * Visibility value sent with the release: 0 by default, 1 while the switch is checked, or
     * whatever a WHO_LOOK result supplies.
     */
    private int visible = 0;
    /**
     * Read by the UpCancellationSignal of both uploads. It is set once the user confirms leaving,
     * so a running upload stops and its completion handler only logs.
     */
    private boolean isCancelUpload;//是否取消上传
    /**
     * True while a video upload or its token request is running. initView and the retry click set
     * it before starting; completion and failure clear it. The retry click checks it so that a
     * second upload cannot start alongside the first.
     */
    private boolean isUploading;
    /**
     * Read from the source file's metadata in initView and passed to both cover pickers.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * 视频上传TOKEN
     */
    private String videoToken;
    /**
     * 封面上传TOKEN
     */
    private String coverToken;
    /**
     * 音乐上传TOKEN
     */
    private String musicToken;
    private boolean mIsLoadingToken;
    private boolean mIsWaitingRelease;
    private boolean isBack;
    private ImpeccableAtTextWatcher atwatcher;
    private long clickedTime;

    public ReleaseVideoActivity() {
    }

    @Override
    public void initView() {
        pageName = "发布页";
        // Reports the first load with flag 0; onResume reports later returns to the page with flag
        // 1.
        StatisticsManager.getInstance().onPageLoaded(pageName, 0);
        mUploadManager = new UploadManager();
        tv_top_title.setText(getString(R.string.string_release));
        // initView requires this extra, because mVideoInfo is dereferenced right below without a
        // check.
        mVideoInfo = (ReleaseVideoInfo) getIntent().getSerializableExtra("intent_release_video_info");
        mTemplateId = getIntent().getLongExtra("intent_template_id", 0);
        from = getIntent().getIntExtra("from", 0);
        mIvWhoLook.setChecked(false);
        if (!TextUtils.isEmpty(mVideoInfo.getGameName())) {
            gameName = mVideoInfo.getGameName();
            tv_game_show_name.setVisibility(View.GONE);
            tv_game_lable_name.setText(gameName);
            tv_game_lable_name.setVisibility(View.VISIBLE);
        }

        // Width and height come from the file's metadata, not from the edit state, and are used
        // only to size the cover pickers.
        MediaMetadata mediaMetadata = new MediaMetadata();
        mediaMetadata.setPath(mVideoInfo.getVideoPath());
        videoWidth = mediaMetadata.getWidth();
        videoHeight = mediaMetadata.getHeight();
        // Captures the first frame as the cover before the upload starts, so a cover exists even
        // if the user never changes it.
        getCover();
        // isUploading is set before the token request so that a retry tap during the request is
        // ignored; the token comes back in setUploadToken with type 3, which starts the video
        // upload.
        isUploading = true;
        initToken(3);
        registerLiveDataBus();
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_release;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isBack becomes true only in onPause, so the first resume is not reported a second time.
        if (isBack)
            StatisticsManager.getInstance().onPageLoaded("发布页", 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    @Override
    public void initListener() {
        // Consuming every touch keeps the bar read-only; its position only shows the upload
        // progress that mHandler sets.
        progress_seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        mIvWhoLook.setOnClickListener(this);
        tv_at_member.setOnClickListener(this);
        mPresenter.setOnVideoMixListener(this);
        tv_upload_tips.setOnClickListener(this);
        iv_retry.setOnClickListener(this);
        tv_cover_change.setOnClickListener(this);
        // The same filter instance is handed to the watcher, which uses it with tv_content_numbers
        // for the character counter.
        CustomCoinNameFilter filter = new CustomCoinNameFilter(60);
        mEtContent.setFilters(new InputFilter[]{filter});
        ImpeccableAtTextWatcher.AtListener atListener = new ImpeccableAtTextWatcher.AtListener() {
            @Override
            public void triggerAt() {
                // Typing @ opens the member picker under CHOOSE_AT_MEMBER, and onActivityResult
                // inserts the chosen member through atwatcher. The first flag is true here and
                // false for the tv_at_member button.
                mPresenter.atSomeone(true, true, mEtContent.getText().toString(), CHOOSE_AT_MEMBER);
            }
        };
        atwatcher = new ImpeccableAtTextWatcher(mEtContent, atListener, null, null);
        atwatcher.setReleaseNumberTextView(tv_content_numbers, filter);
        mEtContent.addTextChangedListener(atwatcher);
    }

    @Override
    public void onVideoSaveSuccess(String videoPath) {
        preRealeaseVideo(videoPath);
    }

    /**
     * Called when the presenter reports a saved video. It marks composition finished and points
     * mVideoInfo at the new file. If filters were applied, it regrabs the cover once from that
     * file, because the capture in initView read the earlier path.
     */
    private void preRealeaseVideo(String videoPath) {
        // The save callback can arrive after the activity is gone; returning here leaves its views
        // and state untouched.
        if (isDestroyed()) return;
        isComposeFinished = true;
        mVideoInfo.setVideoPath(videoPath);
        if (mVideoInfo.getFilters() != null && mVideoInfo.getFilters().size() > 0 && !mIsCaptureCover) {
            mIsCaptureCover = true;
            getCover();
        }
    }

    @Override
    public void onVideoSaveFailed(String cause) {
        if (mVideoInfo != null) {
            // Only the destination path is cleared; the video path and any running upload are left
            // alone.
            mVideoInfo.setDestVideoPath("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Each handled case reads data without a null check, so
        // every picker must return an intent with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case WHO_LOOK:
                    String look = data.getStringExtra("look");
                    visible = data.getIntExtra("visible", 0);
                    break;
                case REQUEST_CODE_LOGIN:
                    break;
                case CHOOSE_AT_MEMBER:
                    // A missing member leaves the text unchanged; otherwise the watcher inserts
                    // the name and id at the mention position, with the isAt flag from the picker.
                    AtMemberInfo atMemberInfo = (AtMemberInfo) data.getSerializableExtra("intent_atMember_member_info");
                    boolean isAt = data.getBooleanExtra("intent_atMember_is_at", false);
                    if (atMemberInfo != null)
                        atwatcher.insertTextForAtIndex(atMemberInfo, atMemberInfo.getName(), atMemberInfo.getId(), isAt);
                    break;
                case REQUEST_CODE_SELECT_GAME:
                    // An empty label from the picker sets gameName to null and shows the
                    // placeholder view again, which makes release refuse until a label is chosen.
                    gameName = data.getStringExtra("SELECT_LABLE");
                    if (!TextUtils.isEmpty(gameName)) {
                        tv_game_show_name.setVisibility(View.GONE);
                        tv_game_lable_name.setVisibility(View.VISIBLE);
                        tv_game_lable_name.setText(gameName);
                    } else {
                        gameName = null;
                        tv_game_lable_name.setVisibility(View.GONE);
                        tv_game_show_name.setVisibility(View.VISIBLE);
                    }
                    break;
                case REQUEST_CODE_SELECT_TOPIC:
                    topicInfo = (TopicBean) data.getSerializableExtra("intent_select_topic");
                    // No topic returned puts the placeholder text back, and the release then
                    // carries no topic from this picker.
                    if (topicInfo != null) {
                        mTvTopic.setText(topicInfo.getTitle());
                    } else {
                        mTvTopic.setText("添加话题");
                    }
                    break;
                case REQUEST_CODE_SELECT_COVER:
                    // The cropper leaves its result in a static bitmap instead of the intent; when
                    // it is null, the toast is shown and mVideoInfo keeps its previous cover.
                    if (AvaCropActivity.cropRectBitMap == null) {
                        ToastUtils.showToast("封面选取失败");
                        return;
                    }
                    // The bitmap is written to a new file, and that path becomes the cover that is
                    // uploaded at release time. An empty path means saving failed, and the old
                    // cover stays.
                    String path = BitmapUtils.saveBitmap(this, AvaCropActivity.cropRectBitMap);
                    if (!TextUtils.isEmpty(path)) {
                        if (mVideoInfo != null) mVideoInfo.setCover(path);
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        iv_cover.setImageBitmap(bitmap);
                    } else {
                        ToastUtils.showToast("封面截取失败");
                    }
                    break;
            }
        }
    }

    /**
     * type 3 asks for the video token and type 1 for the cover token; the presenter answers
     * through setUploadToken or loadTokenFailed with the same type.
     */
    private void initToken(int type) {
        mPresenter.initToken(this, type);
    }

    private void showCoverItem() {
        // The click handler switches on the item text, so these labels and the case strings below
        // must stay identical.
        String[] items = {"视频截取", "相册选择", "取消"};
        new UiLibDialog.Builder(mContext, 1)
                .setItems(items, new UiLibDialogInterface.ListOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, String content) {
                        switch (content) {
                            case "视频截取":
                                onClickChoiceCover();
                                break;
                            case "相册选择":
                                Intent intent = new Intent(mContext, PickLocalResourceActivity.class);
                                // Album picking asks for cropping and passes the video size. Its
                                // result arrives under REQUEST_CODE_SELECT_COVER, the same code
                                // the frame picker uses.
                                intent.putExtra("selectType", 0);
                                intent.putExtra("isCrop", true);
                                intent.putExtra("video_width", videoWidth);
                                intent.putExtra("video_height", videoHeight);
                                startActivityForResult(intent, REQUEST_CODE_SELECT_COVER);
                                break;
                            case "取消":
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    private void getTopicDetail(long topicId) {
        mPresenter.getTopicDetail(topicId);
    }

    @Override
    public void initData() {
        // Zero in either static field means none, so no lookup is made; the results come back
        // through getChallengeSuccess and getGameInfoSuccess.
        if (challengeId != 0) {
            getTopicDetail(challengeId);
        }
        if (gameId != 0) {
            mPresenter.getGameInfo(gameId);
        }
    }

    public void registerLiveDataBus() {
        LiveDataBus.get().with("newChallenge", Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent publicMessage) {
                // Only events whose action equals this activity's TAG are taken. The id arrives as
                // a string and is parsed into an int, and the new topic replaces any earlier
                // choice.
                if (publicMessage.getAction().equals(TAG)) {
                    topicInfo = new TopicBean();
                    topicInfo.setId(Integer.parseInt(publicMessage.getStringExtra("id")));
                    topicInfo.setTitle(publicMessage.getStringExtra("title"));
                    topicInfo.setIsNewChallenge(publicMessage.getBooleanExtra("isNewChallenge", false));
                    mTvTopic.setText(topicInfo.getTitle());
                }
            }
        });
        LiveDataBus.get().with("loginSuccessEvent", DefaultLiveDataBusEvent.class)
                .observe(this, new Observer<DefaultLiveDataBusEvent>() {
                    @Override
                    public void onChanged(DefaultLiveDataBusEvent publicMessage) {
                    }
                });

    }

    public void onClickTopic(View view) {
        // When Utils.isFastClick(1000) reports a rapid repeat tap, nothing opens, so the picker is
        // not stacked twice.
        if (Utils.isFastClick(1000)) {
            return;
        }
        StatisticsManager.getInstance().clickSelectChallenge(mContext);
        Intent intent = new Intent(this, SelectTopicActivity.class);
        // Passes the current topic to the picker; its choice returns under
        // REQUEST_CODE_SELECT_TOPIC.
        intent.putExtra("intent_select_topic", topicInfo);
        startActivityForResult(intent, REQUEST_CODE_SELECT_TOPIC);
    }

    public void onClickAddGameName(View view) {
        if (Utils.isFastClick(1000)) {
            return;
        }
        Intent intent = new Intent(this, SelectGameLableActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_GAME);
    }

    /**
     * 封面
     */
    public void onClickCover(View view) {
        // Preview is offered only while isComposeFinished is true; it starts true and
        // preRealeaseVideo sets it again.
        if (isComposeFinished) {
            if (Utils.isFastClick(1000)) {
                return;
            }
            StatisticsManager.getInstance().clickPreview(mContext);
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            intent.putExtra("path", mVideoInfo.getVideoPath());
            intent.putExtra("mType", 1);
            jumpActivity(intent);
        }
    }

    /**
     * Release runs in two stages: this click validates the form and fills uploadInfo, then asks
     * for a cover token. setUploadToken with type 1 uploads the cover, and mHandler sends the JSON
     * once that finishes. The checks run in this order: upload error, upload unfinished, already
     * releasing, empty text, empty game.
     */
    public void onClickRelease(View view) {
        if (isVideoUploadError) {
            ToastUtils.showToast("视频上传失败,请重新上传");
            return;
        }
        if (!isVideoUploadFinished) {
            ToastUtils.showToast("视频上传中");
            return;
        }
        if (isReleasing) {
            return;
        }
        String content = mEtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请添加视频简介");
            return;
        }
        if (TextUtils.isEmpty(gameName)) {
            ToastUtils.showToast("请添加游戏标签");
            return;
        }
        // isReleasing is set before the token request, so further taps return at the check above
        // until success or failure clears it.
        showLoading();
        isReleasing = true;
        uploadInfo.setVideoContent(content);
        if (topicInfo != null) {
            uploadInfo.setTopicName(topicInfo.getTitle());
            uploadInfo.setTopicId(topicInfo.getId());
            uploadInfo.setNewTopic(topicInfo.isNewChallenge());
        }
        // Without a map point, the static map and point names are blanked so the release
        // statistics don't report names left from an earlier selection.
        if (map_point != 0) {
            uploadInfo.setMapPoint(map_point);
        } else {
            map_name = "";
            point_name = "";
        }
        uploadInfo.setGameName(gameName);
        uploadInfo.setVideoVisibleType(visible);
        // The mention list is taken at click time; text typed after this is not part of the
        // release.
        uploadInfo.setAtMemberInfoList(atwatcher.getCallUsers());
        initToken(1);
    }

    /**
     * Builds an UploadVideoBean from mVideoInfo, the three tokens and the form fields. The video
     * and cover names are each file's MD5 plus one shared time value. If hashing throws, the names
     * and server paths stay unset while the rest of the bean is still filled.
     */
    private UploadVideoBean initUploadVideoBean() {
        UploadVideoBean uploadVideoBean = new UploadVideoBean();
        String srcPath = mVideoInfo.getVideoPath();
        if (StringUitls.isContainsChinese(srcPath)) {
            //视频路径包含中文时，拷贝一份到编辑目录并改用拷贝后的路径
            String destPath = Config.VIDEO_EDIT + System.currentTimeMillis() + ".mp4";
            FileUtils.copyFileChannels(srcPath, destPath);
            mVideoInfo.setVideoPath(destPath);
        }
        // Post-increment: the bean takes the current releaseTaskId, and the shared counter moves
        // on by one for the next bean.
        uploadVideoBean.setTaskId(TopGameApplication.releaseTaskId++);
        uploadVideoBean.setVideoLocalPath(mVideoInfo.getVideoPath());
        uploadVideoBean.setCoverLocalPath(mVideoInfo.getCover());
        long time = System.currentTimeMillis();
        try {
            String videoName = MD5Utils.fileMD5(mVideoInfo.getVideoPath()) + time + ".mp4";
            uploadVideoBean.setVideoName(videoName);
            uploadVideoBean.setVideoServerPath("https://video.cdn-host.example/" + videoName);
            String coverName = MD5Utils.fileMD5(mVideoInfo.getCover()) + time + ".jpg";
            uploadVideoBean.setCoverName(coverName);
            uploadVideoBean.setCoverServerPath("https://img.cdn-host.example/" + coverName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadVideoBean.setVideoToken(videoToken);
        uploadVideoBean.setCoverToken(coverToken);
        uploadVideoBean.setMusicToken(musicToken);
        uploadVideoBean.setGameName(gameName);

        uploadVideoBean.setGameId(mVideoInfo.getGameId());
        uploadVideoBean.setTagId(mVideoInfo.getTagId());

        uploadVideoBean.setVideoVisibleType(visible);
        if (topicInfo != null) {
            uploadVideoBean.setChallengeName(topicInfo.getTitle());
            uploadVideoBean.setChallengeId(topicInfo.getId());
            uploadVideoBean.setmCreateByChallenge(topicInfo.isNewChallenge());
        }
        if (map_point != 0) {
            uploadVideoBean.setMap_point(map_point);
        } else {
            map_name = "";
            point_name = "";
        }
        if (mVideoInfo != null && mVideoInfo.getMusicInfo() != null) {
            uploadVideoBean.setMusicName(mVideoInfo.getMusicInfo().getName());
            uploadVideoBean.setMusicId(mVideoInfo.getMusicInfo().getId());
        }
        uploadVideoBean.setVideoContent(mEtContent.getText().toString());
        uploadVideoBean.setTemplateId(mTemplateId);//将模板id存入到bean
        uploadVideoBean.setImageSubtitleBeanList(mVideoInfo.getImageSubtitleBeanList());//将图文字幕数据存入到bean
        uploadVideoBean.setVideoEffectBeanList(mVideoInfo.getVideoEffectParams());//将视频特效数据存入到bean
        if (atwatcher != null) {
            uploadVideoBean.setAtMemberInfoList(atwatcher.getCallUsers());
        }
        if (mVideoInfo != null && mVideoInfo.getMaterialInfoList() != null) {
            uploadVideoBean.setMaterialInfoList(mVideoInfo.getMaterialInfoList());
        }
        if (mVideoInfo != null && mVideoInfo.getSoundEffectBeanList() != null) {
            uploadVideoBean.setSoundEffectBeanList(mVideoInfo.getSoundEffectBeanList());
        }
        return uploadVideoBean;
    }


    @Override
    public void onClickFinish(View view) {
        // Confirming sets isCancelUpload before finishing, so an upload that is still running is
        // stopped through its UpCancellationSignal. Cancelling the dialog keeps the page and its
        // uploads.
        new UiLibDialog.Builder(this, 0)
                .setTitle("提示")
                .setMessage("返回将会清空本页面填写的文字信息,是否返回?")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isChecked, String content) {
                        isCancelUpload = true;
                        AppManager.getAppManager().finishActivity();
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create()
                .show();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * These fields are static, so values set for one page remain for the next instance until they
     * are reset. onDestroy and releaseVideoSuccess set challengeId and map_point back to zero.
     */
    public static long challengeId;
    public static int gameId;
    public static long map_point;
    /**
     * Used only in the release statistics, and blanked whenever map_point is zero at release.
     */
    public static String map_name = "";//坐标名称
    public static String point_name = "";//点位名称

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroing these keeps the next release page from starting with this page's topic or map
        // point.
        challengeId = 0;
        map_point = 0;
        if (mPresenter != null) {
            // Lets the presenter release its own resources once the page is gone.
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        onClickFinish(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_retry:
            case R.id.tv_upload_tips:
                // Retry is accepted only when no upload is running and the retry icon is visible,
                // which is the state showUploadFailed leaves behind.
                if (isUploading) {
                    return;
                }
                if (iv_retry.getVisibility() == View.GONE) {
                    return;
                }
                isUploading = true;
                // A missing token means the token request itself failed, so it is requested again.
                // Otherwise the upload restarts directly with the stored token and the existing
                // uploadInfo.
                if (TextUtils.isEmpty(videoToken)) {
                    initToken(3);
                } else {
                    startUploadVideo();
                }
                break;
            case R.id.iv_who_look:
                // isPublic and the switch are toggled together by hand: visible is 1 with the
                // switch checked and 0 with it unchecked.
                if (isPublic) {
                    visible = 1;
                    mIvWhoLook.setChecked(true);
                    isPublic = false;
                } else {
                    visible = 0;
                    mIvWhoLook.setChecked(false);
                    isPublic = true;
                }
                break;
            case R.id.tv_at_member:
                mPresenter.atSomeone(false, true, mEtContent.getText().toString(), CHOOSE_AT_MEMBER);
                break;
            case R.id.tv_cover_change:
                showCoverItem();
                break;
        }
    }

    /**
     * Request code for the member picker, used by both @ entry points and matched in
     * onActivityResult.
     */
    public final int CHOOSE_AT_MEMBER = 200;

    private boolean isComposeFinished = true;//视频合成是否完成
    private boolean isVideoUploadFinished;//视频上传是否完成
    /**
     * Mirrors the switch and is true while it is unchecked; it starts true to match
     * setChecked(false) in initView.
     */
    private boolean isPublic = true;

    /**
     * Opens the frame picker on the current video path; the chosen frame returns through the same
     * crop bitmap path as an album pick.
     */
    public void onClickChoiceCover() {
        StatisticsManager.getInstance().clickSelectCover(mContext);
        Intent intent = new Intent(this, ChoiceCoverActivity.class);
        intent.putExtra("MP4_PATH", mVideoInfo.getVideoPath());
        intent.putExtra("video_width", videoWidth);
        intent.putExtra("video_height", videoHeight);
        startActivityForResult(intent, REQUEST_CODE_SELECT_COVER);
    }

    @Override
    public void saveDraftSuccess() {
        // Starts HomeActivity and closes every activity above it before the toast is shown.
        startActivity(new Intent(ReleaseVideoActivity.this, HomeActivity.class));
        AppManager.getAppManager().finishActivityToActivity(HomeActivity.class);
        ToastUtils.showToast("草稿保存成功");
    }

    @Override
    public void saveDraftFailed(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showMaxNumDialog() {

    }

    @Override
    public void setUploadToken(String token, int type) {
        mIsLoadingToken = false;
        if (type == 3) {
            videoToken = token;
            startUploadVideo();
        } else if (type == 1) {
            coverToken = token;
            startUploadCover();
        }
    }

    @Override
    public void loadTokenFailed(String msg, int type) {
        dismissLoading();
        // A failed video token shows the retry controls; any other type counts as a failed release
        // and resets isReleasing.
        if (type == 3) {
            showUploadFailed();
        } else {
            showReleaseFailed();
        }
    }

    @Override
    public void getChallengeSuccess(TopicBean topicBean) {
        // A topic from the challenge lookup replaces whatever was chosen before it arrived.
        topicInfo = topicBean;
        mTvTopic.setText(topicInfo.getTitle());
    }

    @Override
    public void getChallengeFailed(String msg) {

    }

    @Override
    public void getGameInfoSuccess(GameInfo gameInfo) {
        if (gameInfo != null) {
            if (!TextUtils.isEmpty(gameInfo.getGame_name())) {
                gameName = gameInfo.getGame_name();
                tv_game_show_name.setVisibility(View.GONE);
                tv_game_lable_name.setVisibility(View.VISIBLE);
                tv_game_lable_name.setText(gameName);
            }
        }
    }

    @Override
    public void releaseVideoSuccess(long videoId) {
        dismissLoading();
        isReleasing = false;
        // Clears the edit directory, which holds the captured cover and any copied video, once the
        // server has accepted the release.
        FileUtils.deleteFiles(Config.VIDEO_EDIT);

        // Reads true until the first successful release stores false, so only the first release
        // reports 1.
        boolean isFirstRelease = SharedPreferencesUtil.getBoolean("is_first_release_finish", true);

        StatisticsManager.getInstance().onReleaseFinish(pageName, isFirstRelease ? 1 : 0, "video",
                uploadInfo.getTopicName(), uploadInfo.getTopicId(), uploadInfo.getMapPoint(), map_name, point_name, gameName, videoId);
        SharedPreferencesUtil.saveBoolean("is_first_release_finish", false);
        map_point = 0;
        challengeId = 0;
        ToastUtils.showToast("发布成功");
        // Navigation is posted 300 ms later on a main-thread Handler, and from selects which
        // activity the stack is unwound to.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (from == 0) {
                    AppManager.getAppManager().finishActivityToActivity(HomeActivity.class);
                } else if (from == 1) {
                    AppManager.getAppManager().finishActivityToActivity(TopicDetailActivity.class);
                } else if (from == 2) {
                    AppManager.getAppManager().finishActivityToActivity(WebActivity.class);
                } else if (from == 3) {
                    AppManager.getAppManager().finishActivityToActivity(HomeActivity.class);
                    LiveDataBus.get().with("refreshVideoListEvent").setValue(new DefaultLiveDataBusEvent());
                }
            }
        }, 300);
    }

    @Override
    public void releaseVideoFailed() {
        showReleaseFailed();
    }

    private UploadManager mUploadManager;

    /**
     * Shared by token failure, cover upload failure and server rejection. It resets isReleasing so
     * release can be tapped again, and it keeps uploadInfo and the uploaded video.
     */
    private void showReleaseFailed() {
        isReleasing = false;
        dismissLoading();
        ToastUtils.showToast("发布失败");
    }

    /**
     * Writes the frame at time 0 of the current video path to mVideoInfo's cover path, creating a
     * timestamped file name in VIDEO_EDIT when none is set. The image is loaded without cache
     * because a later recapture overwrites the same file. On failure the event is only logged, and
     * any earlier cover stays.
     */
    private void getCover() {
        if (mVideoInfo == null)
            return;
        if (StringUtil.isEmpt(mVideoInfo.getCover())) {
            mVideoInfo.setCover(Config.VIDEO_EDIT + System.currentTimeMillis() + "cover" + ".jpg");
        }
        // 截取视频首帧作为封面并显示
        CoverUtils.getInstance().getVideoFrameByTime(mVideoInfo.getVideoPath(), 0, mVideoInfo.getCover()
                , new CoverUtils.OnFrameCoverListener() {
                    @Override
                    public void onFrameCoverSuccess(String successPath) {
                        GlideUtil.loadImageNoCache(mContext, successPath, iv_cover);
                        mVideoInfo.setCover(successPath);
                    }

                    @Override
                    public void onFrameCoverFailed(String cause) {
                        LogUtil.i(TAG, "getCoverFailed()" + cause);
                    }
                });
    }

    private void startUpload() {

    }

    /**
     * Uploads the video under uploadInfo's object name with videoToken. Completion, errors and
     * progress arrive on upload callbacks and are forwarded as messages to mHandler, which updates
     * the views.
     */
    private void startUploadVideo() {
        try {
            iv_retry.setVisibility(View.GONE);
            tv_upload_tips.setVisibility(View.VISIBLE);
            tv_upload_tips.setText("视频上传中");
            progress_seekbar.setProgress(0);
            if (uploadInfo == null) {
                uploadInfo = new UploadInfo();
                String srcPath = mVideoInfo.getVideoPath();
                if (StringUitls.isContainsChinese(srcPath)) {
                    //视频路径包含中文时，拷贝一份到编辑目录并改用拷贝后的路径
                    String destPath = Config.VIDEO_EDIT + System.currentTimeMillis() + ".mp4";
                    FileUtils.copyFileChannels(srcPath, destPath);
                    mVideoInfo.setVideoPath(destPath);
                }
                // Object name = file MD5 + current millis + .mp4. The server path adds the video
                // host in front of that name, and initReleaseJson later sends that path as the
                // video address.
                long time = System.currentTimeMillis();
                String videoName = MD5Utils.fileMD5(mVideoInfo.getVideoPath()) + time + ".mp4";
                String videoServerPath = "https://video.cdn-host.example/" + videoName;
                uploadInfo.setVideoPath(mVideoInfo.getVideoPath());
                uploadInfo.setVideoServerPath(videoServerPath);
                uploadInfo.setVideoName(videoName);
            }
            mUploadManager.put(mVideoInfo.getVideoPath(), uploadInfo.getVideoName(), videoToken, new UpCompletionHandler() {

                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        if (mHandler != null) {
                            Message message = Message.obtain();
                            message.what = UPLOAD_VIDEO_COMPLETE;
                            mHandler.sendMessage(message);
                        }
                    } else if (info.isCancelled()) {
                        LogUtil.i(TAG, "mUploadManager cancel upload video!!!!");
                    } else {
                        if (mHandler != null) {
                            Message message = Message.obtain();
                            message.what = UPLOAD_VIDEO_ERROR;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    if (mHandler != null) {
                        Message message = Message.obtain();
                        message.what = UPLOAD_VIDEO_PROGRESS_CHANGED;
                        // percent runs from 0 to 1; for example, 0.375 becomes arg1 37 because the
                        // int cast truncates.
                        message.arg1 = (int) (percent * 100);
                        mHandler.sendMessage(message);
                    }
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancelUpload;
                }
            }));
        } catch (Exception e) {
            // Any exception while preparing or starting the upload, such as while hashing the
            // file, shows the upload failure and the retry controls.
            e.printStackTrace();
            showUploadFailed();
        }
    }

    /**
     * Hashes and uploads the current cover. The name is made fresh on every call, so each release
     * attempt writes a new object name and new cover fields into uploadInfo.
     */
    private void startUploadCover() {
        long time = System.currentTimeMillis();
        try {
            String coverName = MD5Utils.fileMD5(mVideoInfo.getCover()) + time + ".jpg";
            String coverServerPath = "https://img.cdn-host.example/" + coverName;
            uploadInfo.setCoverPath(mVideoInfo.getCover());
            uploadInfo.setCoverName(coverName);
            uploadInfo.setCoverServerPath(coverServerPath);
            mUploadManager.put(mVideoInfo.getCover(), coverName, coverToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        if (mHandler != null) {
                            Message message = Message.obtain();
                            message.what = UPLOAD_COVER_COMPLETE;
                            mHandler.sendMessage(message);
                        }
                    } else if (info.isCancelled()) {
                        LogUtil.i(TAG, "mUploadManager cancel upload video!!!!");
                    } else {
                        if (mHandler != null) {
                            Message message = Message.obtain();
                            message.what = UPLOAD_COVER_ERROR;
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {

                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    return isCancelUpload;
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here is a release failure, not a video failure: the video stays uploaded,
            // and tapping release again requests a new cover token.
            showReleaseFailed();
        }
    }

    /**
     * Maps uploadInfo into the release payload. The topic fields are copied even when no topic was
     * picked, so they then carry whatever uploadInfo holds.
     */
    private ReleaseJson initReleaseJson() {
        ReleaseJson releaseJson = new ReleaseJson();
        releaseJson.video = uploadInfo.getVideoServerPath();
        releaseJson.title = uploadInfo.getVideoContent();
        releaseJson.cover = uploadInfo.getCoverServerPath();
        releaseJson.challenge = new ReleaseChallenge();
        releaseJson.challenge.title = uploadInfo.getTopicName();
        // The topic id is narrowed to int for the payload.
        releaseJson.challenge.id = (int) uploadInfo.getTopicId();
        // isTop is the string 1 for a newly created topic and 0 otherwise.
        releaseJson.isTop = uploadInfo.isNewTopic() ? "1" : "0";
        releaseJson.visible = String.valueOf(uploadInfo.getVideoVisibleType());
        releaseJson.name = uploadInfo.getGameName();
        releaseJson.map_point = uploadInfo.getMapPoint();
        List<AtMemberInfo> atMemberInfoList = uploadInfo.getAtMemberInfoList();
        if (atMemberInfoList != null && atMemberInfoList.size() > 0) {
            List<AtBulletBean> atBulletBeanList = new ArrayList<>();
            for (AtMemberInfo atMemberInfo : atMemberInfoList) {
                AtBulletBean atBulletBean = new AtBulletBean();
                atBulletBean.setTo(atMemberInfo.getId());
                String text = "@" + atMemberInfo.getName();
                atBulletBean.setText(text);
                // The placeholder is the index of the first @name in the description, or -1 if the
                // text no longer contains it. For example, the title "gg @abc" gives 3 for abc.
                // Two mentions with the same name both get the first index.
                atBulletBean.setPlaceholdere(String.valueOf(releaseJson.title.indexOf(text)));
                atBulletBeanList.add(atBulletBean);
            }
            releaseJson.at_contents = atBulletBeanList;
        }
        return releaseJson;
    }

    /**
     * Created during construction with the no-argument constructor, so it is bound to the main
     * looper. Every upload callback reaches the views through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPLOAD_VIDEO_COMPLETE) {
                // Marks the upload finished; until then onClickRelease only shows the in-progress
                // toast.
                isVideoUploadFinished = true;
                isVideoUploadError = false;
                isUploading = false;
                progress_seekbar.setProgress(100);
                tv_upload_tips.setText("上传完成");
            } else if (msg.what == UPLOAD_VIDEO_ERROR) {
                showUploadFailed();
            } else if (msg.what == UPLOAD_VIDEO_PROGRESS_CHANGED) {
                int progress = msg.arg1;
                // Negative progress is shown as 0.
                progress_seekbar.setProgress(progress > 0 ? progress : 0);
            } else if (msg.what == UPLOAD_COVER_COMPLETE) {
                // Both uploads have finished by this point. The local copies in VIDEO_EDIT stay
                // until the server accepts the release, since a failed release uploads the cover
                // again when it is retried.
                ReleaseJson releaseJson = initReleaseJson();
                String content = new Gson().toJson(releaseJson);
                mPresenter.releaseVideo2Server(content);
            } else if (msg.what == UPLOAD_COVER_ERROR) {
                showReleaseFailed();
            }
        }
    };

    /**
     * Message codes for mHandler. All five values must stay distinct because handleMessage tells
     * the messages apart only by what.
     */
    private int UPLOAD_VIDEO_COMPLETE = 0;
    private int UPLOAD_VIDEO_ERROR = 1;
    private int UPLOAD_VIDEO_PROGRESS_CHANGED = 2;

    private int UPLOAD_COVER_COMPLETE = 3;
    private int UPLOAD_COVER_ERROR = 4;

    /**
     * Sets the error flag that blocks release, clears isUploading so retry is accepted, and shows
     * the retry icon. The toast offset is half the measured cover height plus 44 dp; for example,
     * a 400 px cover at density 3 gives 200 + 132 = 332 px.
     */
    private void showUploadFailed() {
        isVideoUploadError = true;
        isUploading = false;
        tv_upload_tips.setText("重新上传");
        iv_retry.setVisibility(View.VISIBLE);
        ToastUtils.showToastWithyOffset("视频上传失败",
                iv_cover.getMeasuredHeight() / 2 + AutoSizeUtils.dp2px(this, 44.0F));
    }

}
