/*
 * Shows speech-recognized subtitle items in a full-screen dialog where the user can check, recolor
 * and confirm them, with an audio preview read from the video storage directory. The constructor
 * inflates and binds the layout and connects two RecyclerView adapters, which call back into this
 * dialog through listener interfaces. It then prepares a MediaPlayer whose position is mirrored by
 * a draggable thumb over a progress bar. getDistanceX and getTimeByDistance convert between time
 * and thumb X, and a 200 ms handler loop keeps the thumb and time label in step while playing.
 * Results leave through OnClickSpeechRecognitionDialogListener.
 */
package com.renrovan.topgamers.VideoEditTerritory.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.LocalGuideRecyclerViewAdapter;
import com.renrovan.topgamers.VideoEditTerritory.adapter.SpeechPickColorAdapter;
import com.renrovan.topgamers.VideoEditTerritory.adapter.SpeechRecognitionAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalVideoCoverBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.SoftKeyboardUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.PointView;
import com.renrovan.topgamers.commen.view.SpeechPreviewProgressBar;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts as the listener for both adapters and for its own click views, so item clicks, focus
 * changes, emptiness, color picks and select-all changes from the lists all arrive as calls on
 * this dialog.
 */
public class SpeechRecognitionDialog extends Dialog implements SpeechRecognitionAdapter.OnClickTimeListener, SpeechRecognitionAdapter.OnFocusItemListener, SpeechRecognitionAdapter.OnDataEmptyListener, View.OnClickListener, SpeechRecognitionAdapter.OnSelectColorListener, SpeechPickColorAdapter.OnSelectColorListener, SpeechRecognitionAdapter.OnSelectAllListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Optional; every call site checks it for null, so with no listener confirm still dismisses
     * and retry does nothing.
     */
    private OnClickSpeechRecognitionDialogListener onClickSpeechRecognitionDialogListener;
    private Context mContext;
    /**
     * Created in the constructor and set to null by releasePlayMusic; the player methods check for
     * null, so they skip the player after release.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Track length in milliseconds, read once after prepare; it stays 0 if setting the source or
     * preparing throws.
     */
    private int mDuration;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the dialog and handleMessage can touch views. Each UPDATE_PROGRESS message moves the thumb
     * and time label to the player's current position, then queues the next one. This forms a
     * polling loop that runs until pausePlayMusic, ACTION_DOWN on the thumb or another sendPlayMsg
     * removes the pending message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    if (iv_progress_thumb != null && mMediaPlayer != null) {
                        iv_progress_thumb.setX(getDistanceX(mMediaPlayer.getCurrentPosition()));
                    }
                    if (tv_speech_preview_current_time != null && mMediaPlayer != null) {
                        tv_speech_preview_current_time.setText(getTimeString(mMediaPlayer.getCurrentPosition()));
                    }
                    // Re-arms the loop; sendPlayMsg removes any pending message first, so at most
                    // one is ever queued.
                    sendPlayMsg();
                    break;
            }
        }
    };
    /**
     * Final with a constant initializer, which makes it a constant usable as a case label in the
     * handler above even though it is declared after it.
     */
    private final int UPDATE_PROGRESS = 0x1001;
    private SpeechRecognitionAdapter mSpeechRecognitionAdapter;
    private SpeechPickColorAdapter mPickColorAdapter;
    private View mRootView;
    /**
     * 5 dp in pixels: at time 0 the thumb's X sits this far left of the bar's left edge, and both
     * conversion methods add or subtract it.
     */
    private int mLeftBorder;
    /**
     * Non-null only while the help overlay built by onClickHelp is attached; the overlay's close
     * button clears it.
     */
    private View mGuideVideoView;
    /**
     * These ButterKnife-bound views are null until init() calls ButterKnife.bind, so anything
     * touching them must run after init().
     */
    @BindView(R.id.preview_progress)
    SpeechPreviewProgressBar preview_progress;
    @BindView(R.id.rlv_speech_recognition)
    RecyclerView rlv_speech_recognition;
    @BindView(R.id.rlv_speech_color_pick)
    RecyclerView rlv_speech_color_pick;
    @BindView(R.id.iv_speech_recognition_help)
    ImageView iv_speech_recognition_help;
    @BindView(R.id.iv_progress_thumb)
    ImageView iv_progress_thumb;
    @BindView(R.id.iv_preview_speech_play_pause)
    ImageView iv_preview_speech_play_pause;
    @BindView(R.id.tv_speech_preview_total_time)
    TextView tv_speech_preview_total_time;
    @BindView(R.id.tv_speech_preview_current_time)
    TextView tv_speech_preview_current_time;
    @BindView(R.id.iv_speech_recognition_confirm)
    ImageView iv_speech_recognition_confirm;
    @BindView(R.id.tv_empty_retry)
    TextView tv_empty_retry;
    @BindView(R.id.tv_empty_tips)
    TextView tv_empty_tips;
    @BindView(R.id.cl_color_pick)
    View cl_color_pick;
    @BindView(R.id.tv_color_pick_off_more)
    TextView tv_color_pick_off_more;
    @BindView(R.id.tv_color_pick_select_all)
    TextView tv_color_pick_select_all;
    @BindView(R.id.iv_color_pick_select_all)
    ImageView iv_color_pick_select_all;
    /**
     * True while the first-run tip overlay is attached; onBackPressed checks it so Back removes
     * the overlay instead of closing the dialog.
     */
    private boolean mIsShowingGuide;

    /**
     * init() runs before the player setup because the total-time label and the progress bar filled
     * in below are bound there.
     */
    public SpeechRecognitionDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);

        mContext = context;
        init();

        mMediaPlayer = new MediaPlayer();


        try {
            mMediaPlayer.setDataSource(Config.VIDEO_STORAGE_DIR + "extraaudio.wav");
            // Muted here and unmuted in the prepared callback after its start/pause pair has run,
            // so that pair makes no sound.
            mMediaPlayer.setVolume(0f,0f);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                   mp.start();
                   mp.pause();
                   mMediaPlayer.setVolume(1f,1f);
                }
            });

           // Synchronous prepare: the duration on the next line is only valid after it. An
           // IOException skips the rest of the block, leaving mDuration at 0 and the total-time
           // label unset.
           mMediaPlayer.prepare();
            mDuration = mMediaPlayer.getDuration();
            mMediaPlayer.setLooping(false);
            // At the end of the track the thumb jumps back to the bar start. The label is then
            // recomputed from that thumb position, so it reads 00:00, and pausing restores the
            // play icon.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (iv_progress_thumb != null) {
                        iv_progress_thumb.setX(getDistanceX(0));
                    }
                    if (tv_speech_preview_current_time != null) {
                        tv_speech_preview_current_time.setText(getTimeString(getTimeByDistance()));
                    }

                   pausePlayMusic();

                }
            });
            // getTimeString truncates to whole seconds, so a 75,400 ms track shows as 01:15.
            tv_speech_preview_total_time.setText(getTimeString(mDuration));
            preview_progress.setDuration(mDuration);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setOnClickSpeechRecognitionDialogListener(OnClickSpeechRecognitionDialogListener onClickSpeechRecognitionDialogListener) {
        this.onClickSpeechRecognitionDialogListener = onClickSpeechRecognitionDialogListener;
    }

    /**
     * Order matters: the layout is bound before initRecyclerView and initListener use the bound
     * views, and the select-all tag is seeded with false before its click listener can read and
     * unbox it.
     */
    private void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_speech_recognition, null, false);
        ButterKnife.bind(this, mRootView);
        setContentView(mRootView);
        mLeftBorder = AutoSizeUtils.dp2px(mContext, 5);
        initRecyclerView();
        Window window = getWindow();
        // Full-screen window; touches outside the content do not cancel it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iv_color_pick_select_all.setTag(R.id.tag_is_selected, false);
        initListener();
        // Posted so it runs after layout, when the bar's left edge and width are measured;
        // getDistanceX(0) gives the bar's left minus the border.
        iv_progress_thumb.post(new Runnable() {
            @Override
            public void run() {
                iv_progress_thumb.setX(getDistanceX(0));
            }
        });

        initFirstCheckVideoGuide();
    }

    /**
     * Shows the first-run tip once per stored preference. The flag is cleared before the overlay
     * is even built, so closing the dialog without tapping the tip still counts as seen.
     */
    private void initFirstCheckVideoGuide() {
        boolean first = SharedPreferencesUtil.getBoolean("sp_guide_speech_recognition_first", true);

        if (!first) {
            return;
        }

        SharedPreferencesUtil.saveBoolean("sp_guide_speech_recognition_first", false);
        mIsShowingGuide = true;
        // Posted so the root and the help icon are laid out; the overlay uses the root's measured
        // size and the icon's position.
        iv_speech_recognition_help.post(new Runnable() {
            @Override
            public void run() {
                View view = new View(mContext);
                // The ids on this view and the tip image let onBackPressed find and remove them
                // later without holding references.
                view.setId(R.id.view_guide_bg_view);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(Color.parseColor("#99000000"));
                Resources resources = mContext.getResources();

                //显示帮助区域提示
                Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_speech_recognition_check_guide);
                ImageView tipImageView = new ImageView(mContext);
                tipImageView.setImageBitmap(bitmap);
                tipImageView.setId(R.id.view_guide_tip_imageview);
                // Puts the tip image to the left of the help icon, ending 20 px before it, at the
                // icon's top. Example: an icon at x=900 with a 300 px wide bitmap puts the tip at
                // x=580.
                tipImageView.setX(iv_speech_recognition_help.getX() - bitmap.getWidth() - 20);
                tipImageView.setY(iv_speech_recognition_help.getY());
                // A tap anywhere on the dimmed background removes both overlay views and clears
                // the guide flag.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsShowingGuide = false;
                        ((ViewGroup) mRootView).removeView(view);
                        ((ViewGroup) mRootView).removeView(tipImageView);
                    }
                });
                ((ViewGroup) mRootView).addView(view);
                ((ViewGroup) mRootView).addView(tipImageView);
            }
        });

    }

    private void initListener() {
        // DOWN stops the progress loop so it does not pull the thumb back mid-drag. MOVE clamps
        // the thumb to the finger and updates the time label, and UP or CANCEL seeks to the
        // dragged time and plays.
        iv_progress_thumb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float rawX = event.getRawX();
                        // Clamped to [bar left − border, bar right]. The low end maps to 0 ms; the
                        // high end maps past the full duration, which getTimeByDistance caps with
                        // Math.min.
                        if (rawX < preview_progress.getLeft() - mLeftBorder) {
                            rawX = preview_progress.getLeft() - mLeftBorder;
                        }
                        if (rawX > preview_progress.getRight()) {
                            rawX = preview_progress.getRight();
                        }
                        iv_progress_thumb.setX(rawX);
                        tv_speech_preview_current_time.setText(getTimeString(getTimeByDistance()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startPlayMusic();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (mHandler != null) {
                            mHandler.removeMessages(UPDATE_PROGRESS);
                        }
                        break;
                    default:
                        // Other actions are not consumed, so the view's default handling still
                        // sees them.
                        return false;
                }
                return true;
            }
        });
        tv_color_pick_off_more.setOnClickListener(this);
        tv_color_pick_select_all.setOnClickListener(this);
        iv_color_pick_select_all.setOnClickListener(this);
    }

    private void initRecyclerView() {
        rlv_speech_recognition.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rlv_speech_recognition.getItemAnimator()).setSupportsChangeAnimations(false);
        mSpeechRecognitionAdapter = new SpeechRecognitionAdapter(mContext);
        mSpeechRecognitionAdapter.setOnClickTimeListener(this);
        mSpeechRecognitionAdapter.setOnFocusItemListener(this);
        mSpeechRecognitionAdapter.setOnDataEmptyListener(this);
        mSpeechRecognitionAdapter.setOnSelectColorListener(this);
        mSpeechRecognitionAdapter.setOnSelectAllListener(this);
        rlv_speech_recognition.setAdapter(mSpeechRecognitionAdapter);

        mPickColorAdapter = new SpeechPickColorAdapter(mContext);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rlv_speech_color_pick.setLayoutManager(linearLayoutManager);
        rlv_speech_color_pick.setAdapter(mPickColorAdapter);
        ((SimpleItemAnimator) rlv_speech_color_pick.getItemAnimator()).setSupportsChangeAnimations(false);
        mPickColorAdapter.setOnSelectColorListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start so the status and navigation bars stay hidden, with immersive
        // behavior, whenever the dialog is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 刷新语音识别数据
     *
     * @param data 数据
     */
    public void refreshSpeechRecognitionData(List<SpeechRecognitionItemData> data) {
        // The adapter gets the data before any null check. The empty view covers both null and
        // empty lists, and the progress bar is refreshed even for null, just before the early
        // return.
        if (mSpeechRecognitionAdapter != null) {
            mSpeechRecognitionAdapter.refreshData(data);
        }

        if (data == null || data.isEmpty()) {
            showEmptyView();
        } else {
            hiddenEmptyView();
        }
        preview_progress.refreshSpeechRecognitionData(data);
        if (data == null) {
            return;
        }

        // index ends as the first non-null item whose isAdded() is false, or -1 if there is none.
        // The same pass clears every item's color-check flag, so no item starts checked.
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                continue;
            }
            if (!data.get(i).isAdded() && index == -1) {
                index = i;
            }

            // 取消展示颜色选中
            if (data.get(i).getPointViewBean() != null) {
                data.get(i).getPointViewBean().setChecked(false);
            }
        }

        // Brings the first not-yet-added item into view.
        rlv_speech_recognition.scrollToPosition(index);

        // 更新Adapter数据
        if (mSpeechRecognitionAdapter != null) {
            mSpeechRecognitionAdapter.notifyDataSetChanged();
        }
        // 更新颜色选项
        if (mPickColorAdapter != null) {
            // No item is checked after the loop, so the picker's selected color and the select-all
            // icon and tag are reset to match.
            mPickColorAdapter.releaseSelectColorBean();
            mPickColorAdapter.notifyDataSetChanged();
        }

        if (iv_color_pick_select_all != null) {
            iv_color_pick_select_all.setImageResource(R.drawable.icon_speech_color_pick_unselect_all);
            iv_color_pick_select_all.setTag(R.id.tag_is_selected, false);
        }


    }

    /**
     * Inverse of showEmptyView: every view the empty state hides is made visible again.
     */
    private void hiddenEmptyView() {
        tv_empty_tips.setVisibility(View.GONE);
        tv_empty_retry.setVisibility(View.GONE);
        rlv_speech_recognition.setVisibility(View.VISIBLE);
        iv_progress_thumb.setVisibility(View.VISIBLE);
        iv_preview_speech_play_pause.setVisibility(View.VISIBLE);
        tv_speech_preview_total_time.setVisibility(View.VISIBLE);
        tv_speech_preview_current_time.setVisibility(View.VISIBLE);
        preview_progress.setVisibility(View.VISIBLE);
        cl_color_pick.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        tv_empty_tips.setVisibility(View.VISIBLE);
        tv_empty_retry.setVisibility(View.VISIBLE);
        rlv_speech_recognition.setVisibility(View.GONE);
        iv_progress_thumb.setVisibility(View.GONE);
        iv_preview_speech_play_pause.setVisibility(View.GONE);
        tv_speech_preview_total_time.setVisibility(View.GONE);
        tv_speech_preview_current_time.setVisibility(View.GONE);
        preview_progress.setVisibility(View.GONE);
        cl_color_pick.setVisibility(View.GONE);
    }

    @Override
    public void onClickTime(long time) {
        // -1 from the adapter means stop; any other value is a time in milliseconds.
        if (time == -1) {
            pausePlayMusic();
        } else {
            // startPlayMusic seeks to the time derived from the thumb's X, so the thumb must be
            // moved first. Example: time 30,000 of a 60,000 ms track puts the thumb halfway along
            // the bar.
            iv_progress_thumb.setX(getDistanceX(time));
            startPlayMusic();
        }
    }

    /**
     * Converts the thumb's X back to milliseconds. With bar left 100, border 10, width 500 and
     * duration 60,000, thumb X 340 gives distance 250, percent 0.5 and a result of 30,000. Returns
     * 0 if the thumb is not bound.
     */
    private int getTimeByDistance() {
        if (iv_progress_thumb != null) {
            float distanceX = iv_progress_thumb.getX() - preview_progress.getLeft() + mLeftBorder;
            float percent = (distanceX * 1.0f) / preview_progress.getMeasuredWidth();
            // At the bar's right edge the distance is width + border, a percent above 1, so the
            // result is capped at the duration.
            return Math.min(mDuration, (int) (percent * mDuration));

        }

        return 0;

    }

    /**
     * Inverse of getTimeByDistance: with the same numbers, 30,000 ms gives 0.5 × 500 + 100 − 10 =
     * 340. It needs a non-zero mDuration and a measured bar.
     */
    private float getDistanceX(long time) {
        float percent = (time * 1.0f) / mDuration;
        return percent * preview_progress.getMeasuredWidth() + preview_progress.getLeft() - mLeftBorder;
    }

    /**
     * 开始播放
     */
    public void startPlayMusic() {
        // Seeks to the thumb's position before starting, so resuming after a pause, a drag or an
        // item tap plays from wherever the thumb is.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(getTimeByDistance());
            mMediaPlayer.start();
        }
        iv_preview_speech_play_pause.setImageResource(R.drawable.icon_home_pause);
        sendPlayMsg();
    }

    /**
     * Removing before sending keeps one pending update at most; the 200 ms delay sets how often
     * the thumb and label refresh.
     */
    private void sendPlayMsg() {
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 200);
        }
    }

    public void pausePlayMusic() {
        // Stops the update loop first so a queued message cannot move the thumb after the pause,
        // and tells the adapter to reset its per-item play icon.
        if (mHandler != null) {
            mHandler.removeMessages(UPDATE_PROGRESS);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        iv_preview_speech_play_pause.setImageResource(R.drawable.icon_home_play);
        if (mSpeechRecognitionAdapter != null) {
            mSpeechRecognitionAdapter.resetLastPlayIcon();
        }

    }


    @OnClick(R.id.iv_speech_recognition_confirm)
    public void onClickConfirmButton(View v) {
        // Blocks confirmation while any non-null item has empty content, showing a toast and
        // keeping the dialog open. Otherwise the adapter's list goes to the listener and the
        // dialog dismisses. A null list passes the check and is forwarded as null.
        List<SpeechRecognitionItemData> list = mSpeechRecognitionAdapter.getDataList();
        if (list != null) {
            for (SpeechRecognitionItemData itemData : list) {
                if (itemData == null) {
                    continue;
                }
                if (StringUtil.isEmpt(itemData.getContent())) {
                    ToastUtils.showToast("请完善字幕信息");
                    return;
                }
            }
        }

        if (onClickSpeechRecognitionDialogListener != null) {
            onClickSpeechRecognitionDialogListener.onClickConfirm(list);
        }
        dismiss();
    }

    @OnClick(R.id.iv_preview_speech_play_pause)
    public void onClickPlayPauseMusic(View v) {
        if (mMediaPlayer == null) {
            return;
        }

        // Decides by the player's own playing state rather than by the icon shown.
        if (mMediaPlayer.isPlaying()) {
            pausePlayMusic();
        } else {
            startPlayMusic();
        }
    }

    @OnClick(R.id.tv_empty_retry)
    void onClickRetryRecognition(View v) {
        // The retry itself is left to the listener; nothing here changes the empty view.
        if (onClickSpeechRecognitionDialogListener != null) {
            onClickSpeechRecognitionDialogListener.onClickRetryButton();
        }
    }

    @OnClick(R.id.iv_speech_recognition_help)
    void onClickHelp(View v) {
        // Builds a new guide overlay on each tap after pausing the audio preview, and adds it over
        // the dialog content at the root's measured size.
        pausePlayMusic();
        mGuideVideoView = LayoutInflater.from(mContext).inflate(R.layout.layout_speech_recognition_guide_preview, null, false);
        // The empty click listener makes the overlay consume taps so they do not reach the dialog
        // views underneath.
        mGuideVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mGuideVideoView.setLayoutParams(new FrameLayout.LayoutParams(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight()));
        MyVideoPlayer preview = (MyVideoPlayer) mGuideVideoView.findViewById(R.id.preview_speech_recognition_guide);
        ImageView iv_gaide_close = (ImageView) mGuideVideoView.findViewById(R.id.iv_speech_recognition_guide_close);
        LinearLayout ll_position_point = (LinearLayout) mGuideVideoView.findViewById(R.id.ll_position_point);
        RecyclerView rlv_speech_recognition_guide = (RecyclerView) mGuideVideoView.findViewById(R.id.rlv_speech_recognition_guide_preview);

        final VideoPlayLinearLayoutManager layoutManager = new VideoPlayLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

        rlv_speech_recognition_guide.setLayoutManager(layoutManager);
        final List<LocalVideoCoverBean> list = getLocalVideoCoverBean();
        LocalGuideRecyclerViewAdapter mLocalGuideRecyclerViewAdapter = new LocalGuideRecyclerViewAdapter(mContext);
        mLocalGuideRecyclerViewAdapter.refreshData(list);
        rlv_speech_recognition_guide.setAdapter(mLocalGuideRecyclerViewAdapter);

        // Shifts the single shared player by the scroll delta so it moves along with the pages.
        rlv_speech_recognition_guide.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                preview.setX(preview.getX() - dx);
            }
        });

        // 关闭引导页
        iv_gaide_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the overlay, releases video players through the JZVideoPlayer library,
                // and clears the reference.
                if (mGuideVideoView != null) {
                    ((ViewGroup) mRootView).removeView(mGuideVideoView);
                    JZVideoPlayer.releaseAllVideos();
                    mGuideVideoView = null;
                }
            }
        });

        //滑动引导页面播放对应视频
        layoutManager.setOnViewPagerListener(new VideoPlayLinearLayoutManager.OnViewPagerListener() {

            @Override
            public void onPageRelease(boolean isReleace, int position) {
                LogUtil.i(TAG, "onPageRelease()" + position);

                // tag_position holds the page the player is showing. Releasing that page sets it
                // to -1, so selecting the page again is not skipped by the check in
                // onPageSelected.
                if ((int) preview.getTag(R.id.tag_position) == position) {
                    preview.setTag(R.id.tag_position, -1);

                }

                ImageView iv_cover = null;
                View itemView = layoutManager.findViewByPosition(position);
                if (itemView != null && itemView.getTag() instanceof LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder) {
                    iv_cover = ((LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder) itemView.getTag()).iv_guide_video_thumb;
                }

                // The released page's cover thumbnail is shown again because playback stops below.
                if (iv_cover != null) {
                    iv_cover.setVisibility(View.VISIBLE);
                }

                preview.stopPlayback();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Ignores a repeat selection of the page already playing.
                if ((int) preview.getTag(R.id.tag_position) == position) {
                    return;
                }
                LogUtil.i(TAG, "onPageSelected()" + position);
                preview.setTag(R.id.tag_position, position);
                preview.setX((mRootView.getMeasuredWidth() - preview.getWidth()) >> 1 );
                preview.setX(0);
                ImageView iv_cover = null;
                View itemView = layoutManager.findViewByPosition(position);
                if (itemView != null && itemView.getTag() instanceof LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder) {
                    iv_cover = ((LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder) itemView.getTag()).iv_guide_video_thumb;
                }
                // Starts this page's video; its cover stays visible until the player reports
                // playing.
                startPlayGuideVideo(preview, list.get(position).getVideoPath(), iv_cover);

                // 更新位置指示器
                for (int i = 0; i < ll_position_point.getChildCount(); i++) {
                    if (i == position) {
                        ll_position_point.getChildAt(i).setBackgroundResource(R.drawable.shape_portrait_bg_selected);
                    } else {
                        ll_position_point.getChildAt(i).setBackgroundResource(R.drawable.shape_portrait_bg);
                    }
                }
            }


            @Override
            public void onLayoutComplete() {
                LogUtil.i(TAG, "onLayoutComplete()");
                // After the first layout, page 0 counts as selected: its index is stored in the
                // tag and its video started.
                preview.setTag(R.id.tag_position, 0);
                ImageView iv_cover = null;
                View itemView = layoutManager.findViewByPosition(0);
                if (itemView != null && itemView.getTag() instanceof LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder) {
                    iv_cover = ((LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder) itemView.getTag()).iv_guide_video_thumb;
                }
                startPlayGuideVideo(preview, list.get(0).getVideoPath(), iv_cover);
            }
        });

        if (mRootView instanceof ViewGroup) {
            ((ViewGroup) mRootView).addView(mGuideVideoView);
        }

    }

    private void startPlayGuideVideo(MyVideoPlayer preview, final String videoPath, final ImageView imageView) {
        // Loops the given video and hides the cover image once the player reports playing; the
        // other callbacks do nothing.
        if (preview != null) {
            preview.setVideoPath(videoPath);
            preview.setLooping(true);
            preview.setOnPlayInfoListener(new MyVideoPlayer.OnPlayInfoListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onPlaying() {
                    if (imageView != null) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onBufferingStart() {

                }

                @Override
                public void onBufferingProgressChanged(int percent) {

                }

                @Override
                public void onBufferingEnd() {

                }

                @Override
                public void onPlayProgressChanged(int progress) {

                }

                @Override
                public void onPauseing() {

                }

                @Override
                public void onCompletion() {

                }

                @Override
                public void onAutoCompletion() {

                }
            });
            preview.start();
        }
    }

    private List<LocalVideoCoverBean> getLocalVideoCoverBean() {
        return new ArrayList<>();
    }

    private String getTimeString(int duration) {
        // Formats milliseconds as MM:SS after truncating to whole seconds. Examples: 5,000 →
        // 00:05, 42,000 → 00:42, 75,000 → 75 s → 01:15.
        String timeString = "";
        duration /= 1000;
        if (duration < 10) {
            timeString = "00:0" + duration;
        } else if (duration < 60) {
            timeString = "00:" + duration;
        } else {
            int seconds = duration % 60;
            if (seconds < 10) {
                timeString = "0" + (duration / 60) + ":0" + seconds;
            } else {
                timeString = "0" + (duration / 60) + ":" + seconds;
            }
        }

        return timeString;
    }


    @Override
    public void dismiss() {
        // Pausing here also stops the progress loop and resets item play icons before the window
        // goes away.
        pausePlayMusic();
        super.dismiss();
    }

    /**
     * The dialog is kept and shown again while the editor is open, so dismiss only pauses the
     * player; it is released when the editor is destroyed.
     */
    public void releasePlayMusic() {
        // Pauses first to stop the progress loop, then nulls the player so later calls see null
        // and skip it.
        pausePlayMusic();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onFocusItem() {
        // Called by the adapter when an item gains focus; stops playback and the progress loop.
        pausePlayMusic();
    }

    @Override
    public void onDataEmpty() {
        // The adapter reports its list became empty; the empty view replaces the list and the soft
        // keyboard is hidden.
        showEmptyView();
        SoftKeyboardUtil.hideSoftKeyboard(mContext, getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        // The more/less text toggles the expanded color list; either select-all view acts on every
        // item.
        switch (v.getId()) {
            case R.id.tv_color_pick_off_more: // 展开或收起更多颜色选项
                toggleColorList();
                break;
            case R.id.tv_color_pick_select_all:
            case R.id.iv_color_pick_select_all: // 全选
                if (mSpeechRecognitionAdapter != null) {
                    // 切换全选状态
                    boolean isSelected = (boolean) iv_color_pick_select_all.getTag(R.id.tag_is_selected);
                    mSpeechRecognitionAdapter.selectOrUnSelectAllItem(isSelected);
                    onSelectColorChange();
                    // If every item was selected before the click, the picker's selected color is
                    // cleared as well.
                    if (isSelected) {
                        if (mPickColorAdapter != null) {
                            mPickColorAdapter.releaseSelectColorBean();
                            mPickColorAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;


        }
    }

    /**
     * Expanding: the picker grows to the recognition list width minus 180 dp, the progress
     * controls fade out, and the adapter switches to the full color list first. Collapsing: the
     * picker shrinks to 216 dp, the select-all views hide at once, the controls fade in, and the
     * adapter switches back only after the animation.
     */
    private void toggleColorList() {
        if (mPickColorAdapter == null) {
            return;
        }
        // Read before anything flips it: the flag changes here when expanding and in the
        // animation's end callback when collapsing.
        boolean listMoreColor = mPickColorAdapter.isListMoreColor();
        float startAlpha = 0.0f;
        float endAlpha = 1.0f;
        int width;
        int startWidth;
        if (!listMoreColor) { // 展开颜色列表
            tv_color_pick_off_more.setText("收起");
            startWidth = rlv_speech_color_pick.getMeasuredWidth();
            width = rlv_speech_recognition.getMeasuredWidth() - AutoSizeUtils.dp2px(mContext, 180);
            if (mPickColorAdapter != null) {
                mPickColorAdapter.toggleListColorMore();
            }
            endAlpha = 0.f;
            startAlpha = 1.0f;
        } else { // 收起颜色列表
            startWidth = rlv_speech_color_pick.getMeasuredWidth();
            width = AutoSizeUtils.dp2px(mContext, 216);
            iv_color_pick_select_all.setVisibility(View.GONE);
            tv_color_pick_select_all.setVisibility(View.GONE);
            tv_color_pick_off_more.setText("更多");
        }

        startTranslateAnimation(startWidth, width, listMoreColor);

        startAlphaAnimation(startAlpha, endAlpha);

    }

    private void startAlphaAnimation(float startAlpha, float endAlpha) {
        // Fades the five progress controls together over 225 ms, the same length as the width
        // animation, so both end at once.
        ValueAnimator colorAlpha = ValueAnimator.ofFloat(startAlpha, endAlpha);
        colorAlpha.setDuration(225);
        colorAlpha.setInterpolator(new LinearInterpolator());
        colorAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                iv_progress_thumb.setAlpha(animatedValue);
                preview_progress.setAlpha(animatedValue);
                tv_speech_preview_total_time.setAlpha(animatedValue);
                tv_speech_preview_current_time.setAlpha(animatedValue);
                iv_preview_speech_play_pause.setAlpha(animatedValue);
            }
        });
        colorAlpha.start();
    }

    private void startTranslateAnimation(int startWidth, int width, boolean listMoreColor) {
        // Animates the picker's layout width over 225 ms. The toggle text is disabled meanwhile so
        // a second tap cannot start an overlapping animation the other way.
        ValueAnimator animator = ValueAnimator.ofInt(startWidth, width);
        animator.setDuration(225);
        animator.setInterpolator(new LinearInterpolator());
        tv_color_pick_off_more.setEnabled(false);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = rlv_speech_color_pick.getLayoutParams();
                layoutParams.width = animatedValue;
                rlv_speech_color_pick.setLayoutParams(layoutParams);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.cancel();
                tv_color_pick_off_more.setEnabled(true);
                // listMoreColor is the state before the toggle. True means a collapse just ended,
                // so the adapter returns to the short list; false means an expand ended, so the
                // select-all views appear.
                if (listMoreColor) {
                    if (mPickColorAdapter != null) {
                        mPickColorAdapter.toggleListColorMore();
                    }
                } else {
                    iv_color_pick_select_all.setVisibility(View.VISIBLE);
                    tv_color_pick_select_all.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void showProgressView() {
        iv_preview_speech_play_pause.setVisibility(View.VISIBLE);
        tv_speech_preview_current_time.setVisibility(View.VISIBLE);
        preview_progress.setVisibility(View.VISIBLE);
        iv_progress_thumb.setVisibility(View.VISIBLE);
        tv_speech_preview_total_time.setVisibility(View.VISIBLE);
    }

    private void hiddenProgressView() {
        iv_preview_speech_play_pause.setVisibility(View.GONE);
        tv_speech_preview_current_time.setVisibility(View.GONE);
        preview_progress.setVisibility(View.GONE);
        iv_progress_thumb.setVisibility(View.GONE);
        tv_speech_preview_total_time.setVisibility(View.GONE);
    }

    @Override
    public void onSelectColorChange() {

        // Rebuilds the shared selection UI from the items' checked flags. When every checked item
        // has the same inner color, the matching color in the picker is checked; otherwise the
        // picker selection is cleared. The select-all icon and tag are set last.
        if (mSpeechRecognitionAdapter != null) {
            List<SpeechRecognitionItemData> mDataList = mSpeechRecognitionAdapter.getDataList();
            List<SpeechRecognitionItemData> mSelectList = new ArrayList<>();
            if (mDataList != null) {
                // colorIn takes the first checked item's inner color, and same turns false at the
                // first mismatch. Example: checked colors A, A, B give same = false, so the picker
                // selection is released.
                int colorIn = 1;
                boolean first = true;
                boolean same = true;
                for (SpeechRecognitionItemData itemData : mDataList) {
                    if (itemData.getPointViewBean() != null && itemData.getPointViewBean().isChecked()) {
                        if (first) {
                            colorIn = itemData.getPointViewBean().getInColor();
                            first = false;
                        }

                        if (colorIn != itemData.getPointViewBean().getInColor()) {
                            same = false;
                        }

                        mSelectList.add(itemData);
                    }
                }

                // 选中项颜色一致时自动选中对应的颜色选项
                if (!same || mSelectList.size() <= 0) {
                    if (mPickColorAdapter != null) {
                        mPickColorAdapter.releaseSelectColorBean();
                    }
                } else {
                    if (mPickColorAdapter != null) {
                        List<PointView.PointViewBean> usedData = mPickColorAdapter.getUsedListData();
                        if (usedData != null) {
                            // Checks each used color whose inner color matches and unchecks the
                            // rest; every match is also passed to updateLastSelectColorBean in
                            // turn.
                            for (PointView.PointViewBean pointViewBean : usedData) {
                                if (pointViewBean.getInColor() == colorIn) {
                                    pointViewBean.setChecked(true);
                                    mPickColorAdapter.updateLastSelectColorBean(pointViewBean);
                                } else {
                                    pointViewBean.setChecked(false);
                                }
                            }
                        }
                    }
                }

                if (mSelectList.isEmpty()) {
                    iv_color_pick_select_all.setImageResource(R.drawable.icon_speech_color_pick_unselect_all);
                    iv_color_pick_select_all.setTag(R.id.tag_is_selected, false);
                    if (mPickColorAdapter != null) {
                        mPickColorAdapter.releaseSelectColorBean();
                    }
                } else {
                    // Select-all shows as on only when every item in the list is checked, e.g. 4
                    // of 4; 3 of 4 shows it as off.
                    if (mDataList.size() == mSelectList.size()) {
                        iv_color_pick_select_all.setImageResource(R.drawable.icon_speech_color_pick_select_all);
                        iv_color_pick_select_all.setTag(R.id.tag_is_selected, true);
                    } else {
                        iv_color_pick_select_all.setImageResource(R.drawable.icon_speech_color_pick_unselect_all);
                        iv_color_pick_select_all.setTag(R.id.tag_is_selected, false);
                    }
                }
            }
        }

        if (mPickColorAdapter != null) {
            mPickColorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectColorBean(PointView.PointViewBean viewBean) {

        // Applies the picked color to each selected item: inner and outer colors are copied, its
        // stroked text view is restyled if present, and its checked flag is cleared. Nothing stays
        // checked, so select-all is reset to off. With no selection a toast is shown instead.
        if (mSpeechRecognitionAdapter != null) {
            List<SpeechRecognitionItemData> list = mSpeechRecognitionAdapter.getSelectItemList();

            if (list != null && !list.isEmpty()) {
                for (SpeechRecognitionItemData itemData : list) {
                    PointView.PointViewBean pointViewBean = itemData.getPointViewBean();
                    pointViewBean.setInColor(viewBean.getInColor());
                    pointViewBean.setOutColor(viewBean.getOutColor());
                    if (itemData.getStrokedTextView() != null) {
                        itemData.getStrokedTextView().setFontStyle(pointViewBean);
                    }
                    pointViewBean.setChecked(false);
                }
                mSpeechRecognitionAdapter.notifyDataSetChanged();
                if (mPickColorAdapter != null) {
                    mPickColorAdapter.notifySelectPointViewBean(viewBean);
                }

                iv_color_pick_select_all.setTag(R.id.tag_is_selected, false);
                iv_color_pick_select_all.setImageResource(R.drawable.icon_speech_color_pick_unselect_all);
            } else {
                ToastUtils.showToast("请先选择需要改变颜色的字幕");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first removes a visible first-run overlay, found by the ids set when it was built.
        // Only when no overlay is shown does it run the same empty-content check as confirm. Back
        // never calls the listener, so closing this way does not deliver the list.
        if (mIsShowingGuide) {
            ViewGroup mRootView = (ViewGroup) this.mRootView;
            View view = mRootView.findViewById(R.id.view_guide_bg_view);
            View tipImageView = mRootView.findViewById(R.id.view_guide_tip_imageview);
            if (view != null) {
                mRootView.removeView(view);
            }

            if (tipImageView != null) {
                mRootView.removeView(tipImageView);
            }

            mIsShowingGuide = false;
            return;
        }
        List<SpeechRecognitionItemData> list = mSpeechRecognitionAdapter.getDataList();
        if (list != null) {
            for (SpeechRecognitionItemData itemData : list) {
                if (itemData == null) {
                    continue;
                }
                if (StringUtil.isEmpt(itemData.getContent())) {
                    ToastUtils.showToast("请完善字幕信息");
                    return;
                }
            }
        }


        super.onBackPressed();
    }

    @Override
    public void onSelectAll(boolean selectAll) {
        // Called by the adapter when its selection changes the all-selected state; keeps the icon
        // and the tag in step with it.
        iv_color_pick_select_all.setImageResource(selectAll ? R.drawable.icon_speech_color_pick_select_all : R.drawable.icon_speech_color_pick_unselect_all);
        iv_color_pick_select_all.setTag(R.id.tag_is_selected, selectAll);
    }

    /**
     * onClickConfirm receives the adapter's list once no item has empty content;
     * onClickRetryButton fires when the empty view's retry text is tapped.
     */
    public interface OnClickSpeechRecognitionDialogListener {
        void onClickConfirm(List<SpeechRecognitionItemData> list);

        void onClickRetryButton();
    }
}
