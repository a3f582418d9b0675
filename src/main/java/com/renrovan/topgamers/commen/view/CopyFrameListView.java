/*
 * A horizontal video-frame timeline widget. A RecyclerView of frame placeholders sits at the
 * bottom, with a SpaceScrollView overlay above it for selection views and marks, plus a centered
 * white pointer line, a play/pause icon, a handle and an optional arrow. Geometry comes from
 * durations: every 2000 ms is one item one tenth of the view's width wide, and mScrollLength is
 * the pixel scroll span of the whole duration. RecyclerView scrolls accumulate offsetX, shift the
 * overlay by the same amount the other way and convert offsetX / mScrollLength into a time for the
 * scroll listener, while scrollToTime and smoothScrollToTime map a time back to pixels.
 * setVideoPath measures the view after a delay and creates the adapter that later insert, remove
 * and append calls use, and updatePlayDuration shows or hides registered stroke views by whether
 * the play position falls inside each one's select-view time range.
 */
package com.renrovan.topgamers.commen.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.IBaseStrokeView;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.VideoEditTerritory.view.floatview.StrokeView;
import com.renrovan.topgamers.commen.entity.FrameItemBean;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.media.data.MediaMetadata;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 自定义一个视频帧的时间轴：
 * 要求：
 * 1.能够实时的展示进度，中间有一根指针线
 *
 * 自定义View的选择器界面
 * ① 展示字幕时间轴
 * ② 展示其他组件的时间轴
 */
public class CopyFrameListView extends FrameLayout {

    public static final int SUBTITLE_COVER_START_NUMBER = 3001;
    public static final int SPEECH_SUBTITLE_COVER_START_NUMBER = 5001;

    public static final int RECORD_DISABLE_START_NUM = 1001;
    public static final int RECORD_ENABLE_START_NUM = 2001;

    public static final int SOUND_EFFECT_COVER_START_NUMBER = 4001;

    public static final int VIDEO_EFFECT_COVER_START_NUMBER = 6001;

    public static final int SELECTVIEW_TYPE_RECORD_DISABLE = 1;
    public static final int SELECTVIEW_TYPE_RECORD_ENABLE = 2;
    public static final int SELECTVIEW_TYPE_SUBTITLE = 3;
    public static final int SELECTVIEW_TYPE_SOUND_EFFECT = 4;
    public static final int SELECTVIEW_TYPE_VIDEO_EFFECT = 6;

    /**
     * 视频的列表存储格式
     */
    private List<MediaMetadata> mVideoList = new ArrayList<>();

    /**
     * 平均每一帧的时长：每一帧为2s
     */
    private long mInternalFrameTime = 2000;

    /**
     * 视频的总时长(ms)
     */
    private long mDurations;

    /**
     * Item的数量
     */
    private int mTotalCount;

    /**
     * 上一个Item的数量
     */
    private int mLastTotalCount;

    /**
     * 最大能够展示的Item滚动的长度
     */
    private int mScrollLength;

    /**
     * 滚动距离
     */
    private int offsetX;

    /**
     * 一屏中能展示的Item的数量
     */
    private int mPreScreenItemCount = 10;

    private Context mContext;

    /**
     * Overlay drawn above the frame list; initSpaceView sizes it to mScrollLength plus one view
     * width, and onScrolled moves it to -offsetX so it tracks the thumbnails.
     */
    private SpaceScrollView mSpaceScrollView;

    /**
     * Bottom layer of frame placeholders; its onScrolled callbacks are the only place offsetX
     * changes.
     */
    private SingleClickRecyclerView mRecyclerView;

    /**
     * 2 dp white line, centered horizontally and full height; in divided mode initPointLineView
     * cuts it to half the view height.
     */
    private View mPointLineView;

    /**
     * Cover views; initLeftRightView gives each a third of the width and a side-specific drawable,
     * and setCoverViewVisible toggles both together.
     */
    private View mLeftCoverView;

    private View mRightCoverView;

    /**
     * The tag under R.id.tag_resource_id holds the drawable currently shown, which is how the
     * click handler decides which state to report.
     */
    private ImageView mPlayPauseIcon;

    /**
     * Starts hidden; shown through setHandViewVisible and hidden again by removeSelectView.
     */
    private ImageView mHandleView;

    /**
     * Only attached as a child when mIsDivideBottomTop is true.
     */
    private ImageView mArrowView;

    /**
     * Count of leading mVideoList entries that initThumbnaileSpaceList skips because their
     * placeholders already exist; setVideoPath resets it to 0 and addVideoPathList sets it before
     * appending.
     */
    private int skipSize = 0;

    /**
     * One placeholder FrameItemBean per frame slot, handed to the adapter in initRecyclerView and
     * refreshData.
     */
    private List<FrameItemBean> list;

    /**
     * Read from the first styleable attribute; when true the frame list and pointer line take half
     * the height and the arrow view is added.
     */
    private boolean mIsDivideBottomTop;

    /**
     * 当前播放位置
     */
    private long mCurrentPlayPosition;

    /**
     * Stroke views whose visibility follows playback; each list is replaced wholesale by its
     * update method and read by the matching observe method.
     */
    private List<IBaseStrokeView> mStrokeViews = new ArrayList<>();
    private List<IBaseStrokeView> mSpeechSubtitles = new ArrayList<>();
    private List<StrokeView> mVideoEffects = new ArrayList<>();

    /**
     * Each lock guards exactly one of the three lists above, so an update of one list does not
     * block observing the others.
     */
    private final Object mSubtitleLock = new Object();
    private final Object mSpeechLock = new Object();
    private final Object mVideoEffectLock = new Object();

    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the thread
     * that built the view; the observe methods apply visibility changes through it.
     */
    private StrokeViewHandler mHandler;

    /**
     * Holds only a weak reference to the owning view, so messages queued on it do not keep the
     * view reachable.
     */
    static class StrokeViewHandler extends Handler {

        private static final int OBSERVE_SUBTITLE = 1001;
        private static final int OBSERVE_TIME = 100;
        private WeakReference<CopyFrameListView> mWeakReference;

        public StrokeViewHandler(CopyFrameListView copyFrameListView) {
            mWeakReference = new WeakReference<>(copyFrameListView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            switch (what) {
                case OBSERVE_SUBTITLE:
                    break;
            }
        }
    }

    public CopyFrameListView(@NonNull Context context) {
        this(context, null);
    }

    public CopyFrameListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CopyFrameListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mHandler = new StrokeViewHandler(this);
        // The attribute must be read before init(), because init decides from mIsDivideBottomTop
        // whether to add the arrow and how to configure the overlay.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CopyFrameListView);
        mIsDivideBottomTop = typedArray.getBoolean(0, false);
        // After recycle the TypedArray returns to the pool and must not be read again.
        typedArray.recycle();
        init();
    }

    /**
     * 准备构建的View：
     * 1.底层的RecyclerView
     * 2.上层的SpaceScrollView
     * 3.蒙层View--分为[左]和[右]
     * 4.指针线段
     */
    private void init() {
        mRecyclerView = new SingleClickRecyclerView(mContext);
        // Both layers get a back reference to this view before being added.
        mRecyclerView.attachFrameListView(this);
        LayoutParams recyclerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerParams.gravity = Gravity.BOTTOM;
        mRecyclerView.setLayoutParams(recyclerParams);

        mSpaceScrollView = new SpaceScrollView(mContext);
        mSpaceScrollView.attachFrameListView(this);
        mSpaceScrollView.setDivideBottomTop(mIsDivideBottomTop);

        mPointLineView = new View(mContext);
        LayoutParams pointViewParams = new LayoutParams(AutoSizeUtils.dp2px(mContext, 2), LayoutParams.MATCH_PARENT);
        pointViewParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mPointLineView.setLayoutParams(pointViewParams);
        mPointLineView.setBackgroundColor(Color.WHITE);

        mLeftCoverView = new View(mContext);

        mRightCoverView = new View(mContext);

        mPlayPauseIcon = new ImageView(mContext);
        // A 40 dp tall icon with 10 dp padding on every side, so the touch area is larger than the
        // drawable.
        int pauseBtnSize = AutoSizeUtils.dp2px(mContext, 40);
        LayoutParams pauseBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, pauseBtnSize);
        pauseBtnParams.gravity = Gravity.BOTTOM;
        int pauseBtnPadding = AutoSizeUtils.dp2px(mContext, 10);
        mPlayPauseIcon.setPadding(pauseBtnPadding, pauseBtnPadding, pauseBtnPadding, pauseBtnPadding);
        mPlayPauseIcon.setLayoutParams(pauseBtnParams);
        mPlayPauseIcon.setImageResource(R.drawable.icon_framelistview_pause);
        // Image and tag are set together here and in updatePlayPauseIcon so the tag always matches
        // what is shown.
        mPlayPauseIcon.setTag(R.id.tag_resource_id, R.drawable.icon_framelistview_pause);

        mHandleView = new ImageView(mContext);
        mHandleView.setImageResource(R.drawable.icon_subtitle_handle_unselected);
        LayoutParams handleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        handleViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        mHandleView.setLayoutParams(handleViewParams);
        mHandleView.setVisibility(GONE);

        mArrowView = new ImageView(mContext);
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mArrowView.setLayoutParams(arrowParams);
        mArrowView.setVisibility(GONE);

        // Children are added in drawing order: later ones draw on top, so thumbnails are lowest,
        // then the overlay, pointer line, play icon, handle and arrow.
        addView(mRecyclerView);
        addView(mSpaceScrollView);
        addView(mPointLineView);
        addView(mPlayPauseIcon);
        addView(mHandleView);
        if (mIsDivideBottomTop) {
            addView(mArrowView);
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                /**
                 *   需要区分是自动滚动还是用户手动滚动。
                 */

                //只有在停止滚动的时候，才会进行滚动结束的回调

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /**
                     * 需要判断是平滑滚动，还是一般滚动
                     */

                    mIsScrolling = false;

                    // smoothScrollToTime sets this flag and locks touch; reaching idle unlocks it
                    // and reports no end time, because that target time came from the caller and
                    // not from the user.
                    if (mIsSmoothScrolling) {
                        mIsSmoothScrolling = false;
                        mIsForbiddenTouchScroll = false;
                    } else {
                        // Converts the accumulated offset to a time: offsetX 540, mScrollLength
                        // 1080 and mDurations 20000 give 0.5 × 20000 = 10000 ms.
                        if (onVideoFrameScrollListener != null) {
                            /**
                             * 按滚动距离占总滚动长度的比例换算为时间
                             */
                            float caculatePrecent = caculateScrollX() * 1.0f / mScrollLength;
                            long time = (long) (caculatePrecent * mDurations);
                            onVideoFrameScrollListener.onVideoFrameScrollEnd(time);
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Set only on drag; a fling that follows stays flagged until idle, while
                    // scrollBy and smoothScrollBy never set it, so programmatic scrolls do not
                    // report onVideoFrameScrolling.
                    mIsScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // offsetX is reset to 0 only in setVideoPath's delayed setup, so it stays correct
                // only if every scroll passes through this callback.
                offsetX = offsetX + dx;
                if (mIsScrolling && onVideoFrameScrollListener != null) {
                    /**
                     * 滑动过程中
                     */
                    float caculatePrecent = caculateScrollX() * 1.0f / mScrollLength;
                    long time = (long) (caculatePrecent * mDurations);
                    onVideoFrameScrollListener.onVideoFrameScrolling(time);
                }
                if (mSpaceScrollView != null) {
                    // Moving the overlay by the negative offset keeps its content aligned with the
                    // scrolled thumbnails.
                    mSpaceScrollView.setX(-offsetX);
                }
            }
        });

        mPlayPauseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pause drawable in the tag yields onClickPlayPause(false) and any other
                // drawable yields true; the icon is not changed here, the caller updates it
                // through updatePlayPauseIcon.
                int resourceID = (int) mPlayPauseIcon.getTag(R.id.tag_resource_id);
                if (resourceID == R.drawable.icon_framelistview_pause) {
                    if (onClickPlayPauseListener != null) {
                        onClickPlayPauseListener.onClickPlayPause(false);
                    }
                } else {
                    if (onClickPlayPauseListener != null) {
                        onClickPlayPauseListener.onClickPlayPause(true);
                    }
                }
            }
        });
    }

    public void setPlayIconVisible(int visible) {
        if (mPlayPauseIcon == null) {
            return;
        }
        mPlayPauseIcon.setVisibility(visible);
    }

    /**
     * 在任何时候选择新的视频后，都会进行调用该方法！
     *
     * @param paths 最新的视频的地址集合
     */
    public void setVideoPath(List<String> paths) {
        // A null or empty list leaves the current timeline and all counters untouched.
        if (paths == null || paths.isEmpty()) {
            return;
        }

        /**
         * 尺寸相关的初始化延迟执行，否则无法获取到正确的View尺寸参数
         */
        mScrollLength = 0;
        // All counters restart from zero because the path list replaces the old videos rather than
        // extending them.
        mTotalCount = 0;
        mLastTotalCount = 0;
        skipSize = 0;
        mDurations = 0;
        mVideoList.clear();
        for (String videoPath : paths) {
            /**
             * 1.初始化时间轴
             * 2.每一个时间间隔插入一帧图片
             */
            MediaMetadata mediaMetadata = new MediaMetadata();
            mediaMetadata.setPath(videoPath);
            mVideoList.add(mediaMetadata);
            long duration = mediaMetadata.getDurationMs();

            mDurations += duration;

            long caculateDuration = mediaMetadata.getDurationMs();

            /**
             * 根据时间轴进行处理
             */
            while (caculateDuration > 0) {
                // Counts ceil(duration / 2000) items: 5000 ms gives 3 (2000, 2000 and 1000 ms),
                // and a 0 ms video gives none.
                mTotalCount++;
                caculateDuration -= mInternalFrameTime;
            }
        }

        // Only the measurement-dependent work waits here; the counters above are already final,
        // and initSpaceView needs mScrollLength and mWidth set just before it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mWidth = getMeasuredWidth();
                mHeight = getMeasuredHeight();
                // Item width is mWidth / 10 with integer division, so 20000 ms at width 1080 gives
                // 10 × 108 = 1080 px, and width 1085 still gives 108 px per item.
                mScrollLength = (int) ((1.0f * mDurations / mInternalFrameTime) * (mWidth / mPreScreenItemCount));
                // Offset and overlay position are reset together because the new layout manager
                // and adapter start at scroll position 0.
                offsetX = 0;
                mSpaceScrollView.setX(0);
                initRecyclerView();
                initPointLineView();
                initSpaceView();
                initArrowView();
            }
        }, 200);
    }

    /**
     * Inserts items for an inserted clip, all showing one bitmap, and records the duration and
     * item list on selectView so removeDuration can undo it. For 5000 ms at width 1080 this gives
     * two 108 px items and a 54 px item for the remaining 1000 ms, inserted at index insertTime /
     * 2000. Durations up to 2000 ms give one proportional item, and an exact multiple above 2000
     * ms still appends a zero-width tail item.
     */
    public void insertDuration(SpaceScrollView.SelectView selectView, long insertTime, long duration, Bitmap bitmap) {
        /**
         * 在插入的时候，分为2个部分：
         * 1.主视频滑动列表的数据插入
         * 2.自定义控件的添加
         */
        int position = (int) (insertTime / mInternalFrameTime);
        // The total and scroll length change before initSpaceView so the overlay widens to the new
        // duration.
        mDurations += duration;
        mScrollLength = (int) ((1.0f * mDurations / mInternalFrameTime) * (mWidth / mPreScreenItemCount));
        initSpaceView();
        List<FrameItemBean> addedFrameItemList = new ArrayList<>();
        if (duration > mInternalFrameTime) {
            int count = (int) (duration / mInternalFrameTime);
            for (int i = 0; i < count; i++) {
                FrameItemBean itemBean = new FrameItemBean();
                itemBean.setBitmap(bitmap);
                itemBean.setLoaded(true);
                itemBean.setWidth(mWidth / mPreScreenItemCount);
                addedFrameItemList.add(itemBean);
            }
            long surplusDurationMs = duration - (count * mInternalFrameTime);
            addSingleBean(bitmap, surplusDurationMs, addedFrameItemList);
        } else {
            addSingleBean(bitmap, duration, addedFrameItemList);
        }
        // mTotalCount includes the tail item, matching the list stored on selectView.
        mTotalCount += addedFrameItemList.size();
        selectView.setInsertFrameDuration(duration);
        selectView.setAddedFrameItemList(addedFrameItemList);
        // Before setVideoPath's delayed setup has run there is no adapter, and only the counters
        // and overlay change.
        if (frameListViewAdapter != null) {
            frameListViewAdapter.insertData(position, addedFrameItemList);
        }
    }

    /**
     * Reverses insertDuration from the values stored on selectView, removing the same item objects
     * that were inserted.
     */
    public void removeDuration(SpaceScrollView.SelectView selectView) {
        mDurations -= selectView.getInsertFrameDuration();
        mScrollLength = (int) ((1.0f * mDurations / mInternalFrameTime) * (mWidth / mPreScreenItemCount));
        initSpaceView();
        mTotalCount -= selectView.getAddedFrameItemList().size();
        frameListViewAdapter.removeData(selectView.getAddedFrameItemList());
    }

    /**
     * Width scales with the fraction of one frame interval: 500 ms at width 1080 gives 0.25 × 108
     * = 27 px.
     */
    private void addSingleBean(Bitmap bitmap, long duration, List<FrameItemBean> addedFrameItemList) {
        FrameItemBean bean = new FrameItemBean();
        bean.setBitmap(bitmap);
        bean.setLoaded(true);
        int width = (int) (1.0f * duration / mInternalFrameTime * (mWidth / mPreScreenItemCount));
        bean.setWidth(width);
        addedFrameItemList.add(bean);
    }

    private void initArrowView() {
        if (mIsDivideBottomTop) {
            Bitmap arrowBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_subtitle_arrow);
            int dp40 = AutoSizeUtils.dp2px(mContext, 40);
            mArrowView.setImageBitmap(arrowBitmap);
            // x is half the width plus a quarter of 40 dp; y centers the bitmap in the second 40
            // dp band, so with 40 dp = 120 px and a 60 px bitmap, y = 120 + 30 = 150.
            mArrowView.setX(mWidth / 2 + (dp40 / 4));
            mArrowView.setY(dp40 + (dp40 - arrowBitmap.getHeight()) / 2);
        }
    }

    private void initPointLineView() {
        if (mIsDivideBottomTop && mPointLineView != null) {
            // Changes the existing layout params in place; it runs inside setVideoPath's delayed
            // setup before the other views are resized.
            mPointLineView.getLayoutParams().height = mHeight / 2;
        }
    }

    private int mWidth;
    private int mHeight;

    /**
     * Builds placeholders for the videos from index skipSize on, appending to list unless a
     * refresh is asked for. Positions continue from the current list size, so appended items
     * number on after the existing ones. For 5000 ms at width 1080 the loop makes items of 108,
     * 108 and 54 px; 4000 ms makes exactly two full items.
     */
    private void initThumbnaileSpaceList(boolean isRefreash) {
        /**
         * 按视频时长生成每一帧的占位数据
         */
        if (isRefreash || list == null) {
            // A refresh or a first call starts a fresh list sized for mTotalCount; otherwise new
            // items are appended to the existing one.
            list = new ArrayList<>(mTotalCount);
        }
        int currentPosition = list.size();

        int videoIndex = -1;
        for (MediaMetadata mediaMetadata : mVideoList) {
            videoIndex++;
            // Videos before skipSize already have placeholders from an earlier call.
            if (skipSize > videoIndex) {
                continue;
            }
            int index = 0;
            long startTime = 0;
            /**
             * 根据时间轴采集展示的帧信息
             */
            while (startTime + (index * mInternalFrameTime) < mediaMetadata.getDurationMs()) {
                FrameItemBean frameItemBean = new FrameItemBean();
                index++;
                if (startTime + (index * mInternalFrameTime) > mediaMetadata.getDurationMs()) {
                    //相差数作为Item的展示长度的依据
                    //获取在一屏中距离
                    int lastWidth = (int) (((mediaMetadata.getDurationMs() - (startTime + ((index - 1) * mInternalFrameTime)))
                            * 1.0f / mInternalFrameTime) * mWidth / mPreScreenItemCount);
                    frameItemBean.setWidth(lastWidth);
                } else {
                    frameItemBean.setWidth(mWidth / mPreScreenItemCount);
                }
                frameItemBean.setPosition(currentPosition);
                list.add(frameItemBean);
                currentPosition++;
            }
        }
    }
    /**
     * Appends only the paths in disableVideoPathList and expects mVideoList to already hold the
     * others at its front; with 5 paths of which 2 are new, skipSize becomes 3, so only entries 3
     * and 4 get placeholders.
     */
    public void addVideoPathList(List<String> videoPathList, List<String> disableVideoPathList) {
        /**
         * 跳过已加载的视频，只追加新增的部分
         */
        skipSize = videoPathList.size() - disableVideoPathList.size();
        mLastTotalCount = mTotalCount;

        for (String videoPath : disableVideoPathList) {
            /**
             * 1.初始化时间轴
             * 2.每一个时间间隔插入一帧图片
             */
            MediaMetadata mediaMetadata = new MediaMetadata();
            mediaMetadata.setPath(videoPath);
            mVideoList.add(mediaMetadata);
            long duration = mediaMetadata.getDurationMs();

            mDurations += duration;

            long caculateDuration = mediaMetadata.getDurationMs();

            /**
             * 根据时间轴进行处理
             */
            while (caculateDuration > 0) {
                mTotalCount++;
                caculateDuration -= mInternalFrameTime;
            }
        }

        // Uses the mWidth measured earlier by setVideoPath; the runnable extends the overlay and
        // list, then pushes the longer list to the adapter.
        post(new Runnable() {
            @Override
            public void run() {
                mScrollLength = (int) ((1.0f * mDurations / mInternalFrameTime) * (mWidth / mPreScreenItemCount));
                initSpaceView();
                initThumbnaileSpaceList(false);
                refreshData();
            }
        });
    }

    private void initLeftRightView() {
        // Each cover is a third of the width and the full height, pinned to its own side.
        LayoutParams leftParams = new LayoutParams(mWidth / 3, mHeight);
        LayoutParams rightParams = new LayoutParams(mWidth / 3, mHeight);
        leftParams.gravity = Gravity.LEFT;
        rightParams.gravity = Gravity.RIGHT;
        mLeftCoverView.setLayoutParams(leftParams);
        mRightCoverView.setLayoutParams(rightParams);
        mLeftCoverView.setBackgroundResource(R.drawable.shape_framelistview_cover_view_left);
        mRightCoverView.setBackgroundResource(R.drawable.shape_framelistview_cover_view_right);
    }

    /**
     * 根据滚动长度更新SpaceScrollView的尺寸
     */
    private void initSpaceView() {
        LayoutParams layoutParams = (LayoutParams) mSpaceScrollView.getLayoutParams();
        // Overlay width is the scroll length plus one view width, for example 1080 + 1080 = 2160
        // px, and half the view width is passed along with it.
        layoutParams.width = mScrollLength + mWidth;
        layoutParams.height = mHeight;
        mSpaceScrollView.setWidth(layoutParams.width, mWidth / 2);
        mSpaceScrollView.setHeight(layoutParams.height);
        // The overlay gets the current total on each call, so inserts and removals keep it in
        // step.
        mSpaceScrollView.setVideoDuration(mDurations);
    }

    private void initRecyclerView() {
        // Each setVideoPath builds a new manager and adapter, replacing the previous ones.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        if (mIsDivideBottomTop) {
            // In divided mode the frame list takes half the measured height.
            mRecyclerView.getLayoutParams().height = getMeasuredHeight() / 2;
        }

        // setVideoPath has just reset skipSize to 0, so this refresh covers every video.
        initThumbnaileSpaceList(true);

        // The adapter gets the full item width, mWidth / 10, matching the placeholders' full
        // width.
        frameListViewAdapter = new FrameListViewAdapter(mContext, mWidth / mPreScreenItemCount);
        frameListViewAdapter.refreshData(list, mVideoList);
        mRecyclerView.setAdapter(frameListViewAdapter);
    }

    private FrameListViewAdapter frameListViewAdapter;

    private void refreshData() {
        if (frameListViewAdapter != null) {
            frameListViewAdapter.refreshData(list, mVideoList);
        }
    }

    /**
     * Jumps without animation: time 5000, mDurations 20000 and mScrollLength 1080 give a target of
     * 270; from offset 100 this scrolls by 170. The resulting onScrolled updates offsetX but
     * reports no time unless a drag is in progress, and nothing happens if the context is not an
     * Activity.
     */
    public void scrollToTime(long time) {
        if (mRecyclerView == null) {
            return;
        }
        if (mContext instanceof Activity) {
            /**
             * 转发到UI线程进行更新
             */
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int currentScrollPosition = caculateScrollX();
                    int targetScrollPosition = (int) (((time * 1.0f / mDurations) * mScrollLength));
                    mRecyclerView.scrollBy(targetScrollPosition - currentScrollPosition, 0);
                }
            });
        }
    }

    /**
     * Same mapping as scrollToTime, but animated; touch is blocked until the scroll settles, and
     * the idle state then clears both flags without calling the end listener.
     */
    public void smoothScrollToTime(long time) {
        if (mRecyclerView == null) {
            return;
        }
        if (mContext instanceof Activity) {
            /**
             * 转发到UI线程进行更新
             */
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int currentScrollPosition = caculateScrollX();
                    int targetScrollPosition = (int) (((time * 1.0f / mDurations) * mScrollLength));
                    mIsSmoothScrolling = true;
                    mIsForbiddenTouchScroll = true;
                    int offset = targetScrollPosition - currentScrollPosition;
                    // When no movement is needed there is no SCROLL_STATE_IDLE to clear the touch
                    // lock and the smooth-scroll flag, so both are cleared here.
                    if (offset != 0) {
                        mRecyclerView.smoothScrollBy(targetScrollPosition - currentScrollPosition, 0);
                    } else {
                        mIsForbiddenTouchScroll = false;
                        mIsSmoothScrolling = false;
                    }
                }
            });
        }
    }

    public void updateSelectView(SpaceScrollView.SelectView selectView) {
        if (mSpaceScrollView != null) {
            mSpaceScrollView.updateSelectView(selectView);
        }
    }

    /**
     * The handle is hidden along with the removal; the overlay then drops the select view matching
     * subtitleEffect.
     */
    public void removeSelectView(int subtitleEffect) {
        if (mHandleView != null) {
            mHandleView.setVisibility(GONE);
        }
        if (mSpaceScrollView != null) {
            mSpaceScrollView.removeSelectView(subtitleEffect);
        }
    }

    /**
     * 根据编辑id获取对应的SelectView
     */
    public SpaceScrollView.SelectView getSelectViewByID(int editId) {
        if (mSpaceScrollView != null) {
            return mSpaceScrollView.getSelectView(editId);
        }
        return null;
    }

    /**
     * 当前时间轴的水平滚动距离，由onScrolled中的dx累加得到
     */
    private int caculateScrollX() {
        // Returns the sum of onScrolled dx values, not an offset queried from the RecyclerView.
        return offsetX;
    }

    /**
     * True from the start of a drag until the list is idle again, including any fling.
     */
    private boolean mIsScrolling;

    /**
     * Set only by smoothScrollToTime and cleared at idle or when no movement is needed.
     */
    private boolean mIsSmoothScrolling;

    private OnVideoFrameScrollListener onVideoFrameScrollListener;

    public void setOnVideoFrameScrollListener(OnVideoFrameScrollListener onVideoFrameScrollListener) {
        this.onVideoFrameScrollListener = onVideoFrameScrollListener;
    }

    public interface OnVideoFrameScrollListener {
        /**
         * 视频帧滚动结束的时候
         */
        void onVideoFrameScrollEnd(long timeMills);

        /**
         * 视频帧滚动中
         */
        void onVideoFrameScrolling(long timeMills);
    }

    public void releaseEditSelectView() {
        if (mSpaceScrollView != null) {
            mSpaceScrollView.releaseEditSelectView();
        }
    }

    public void showSelectViewByType(int type) {
        if (mSpaceScrollView != null) {
            mSpaceScrollView.showSelectViewByType(type);
        }
    }

    public void hiddenAllSelectView() {
        if (mSpaceScrollView != null) {
            mSpaceScrollView.hiddenAllSelectView();
        }
    }

    /**
     * May be called off the UI thread: each observe method reads its list under its own lock and
     * posts visibility changes through mHandler.
     */
    public void updatePlayDuration(long currentPlayPosition) {
        mCurrentPlayPosition = currentPlayPosition;
        observeSubtitleVisible();
        observeSpeechSubtitleVisible();
        observeVideoEffectVisible();
    }

    private void observeVideoEffectVisible() {
        if (mVideoEffects == null || mVideoEffects.isEmpty()) {
            return;
        }
        synchronized (mVideoEffectLock){
            for (StrokeView strokeView : mVideoEffects) {
                if (strokeView == null || strokeView.getSelectView() == null) {
                    continue;
                }
                SpaceScrollView.SelectView selectView = strokeView.getSelectView();
                int visible;
                // Both bounds are inclusive: for a range of 1000–3000 ms, positions 1000 and 3000
                // are visible and 3001 is gone.
                if (mCurrentPlayPosition >= selectView.getStartTime()
                        && mCurrentPlayPosition <= selectView.getEndTime()) {
                    visible = VISIBLE;
                } else {
                    visible = GONE;
                }
                // One post is queued per view on every update; each runnable applies the
                // visibility computed for its own iteration.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (strokeView != null) {
                            strokeView.setVisibility(visible);
                        }
                    }
                });
            }
        }
    }

    private void observeSubtitleVisible() {
        if (mStrokeViews == null || mStrokeViews.isEmpty()) {
            return;
        }
        synchronized (mSubtitleLock){
            for (IBaseStrokeView strokeView : mStrokeViews) {
                if (strokeView == null || strokeView.getSelectView() == null) {
                    continue;
                }
                SpaceScrollView.SelectView selectView = strokeView.getSelectView();
                int visible;
                if (mCurrentPlayPosition >= selectView.getStartTime()
                        && mCurrentPlayPosition <= selectView.getEndTime()) {
                    // Border-only mode is set only for StrokedTextView instances with an effect
                    // position other than -1 that fall inside their range.
                    if (strokeView instanceof StrokedTextView  && strokeView.getEffectPosition() != -1) {
                        strokeView.setIsOnlyShowBoarder(true);
                    }
                    visible = VISIBLE;
                } else {
                    visible = GONE;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Visibility is applied only to entries that are also Views.
                        if (strokeView instanceof View) {
                            strokeView.setVisibility(visible);
                        }
                    }
                });
            }
        }
    }

    private void observeSpeechSubtitleVisible() {
        if (mSpeechSubtitles == null || mSpeechSubtitles.isEmpty()) {
            return;
        }
        synchronized (mSpeechLock){
            for (IBaseStrokeView strokeView : mSpeechSubtitles) {
                if (strokeView == null || strokeView.getSelectView() == null) {
                    continue;
                }
                SpaceScrollView.SelectView selectView = strokeView.getSelectView();
                int visible;
                if (mCurrentPlayPosition >= selectView.getStartTime()
                        && mCurrentPlayPosition <= selectView.getEndTime()) {
                    // Same in-range rule as for regular subtitles.
                    if (strokeView instanceof StrokedTextView  && strokeView.getEffectPosition() != -1) {
                        strokeView.setIsOnlyShowBoarder(true);
                    }
                    visible = VISIBLE;
                } else {
                    visible = GONE;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (strokeView instanceof View) {
                            strokeView.setVisibility(visible);
                        }
                    }
                });
            }
        }
    }

    /**
     * Keeps the tag in step with the image so the click handler reports the right state.
     */
    public void updatePlayPauseIcon(int resourceId) {
        mPlayPauseIcon.setImageResource(resourceId);
        mPlayPauseIcon.setTag(R.id.tag_resource_id, resourceId);
    }

    public void addSelectView(SpaceScrollView.SelectView selectView) {
        if (mSpaceScrollView != null) {
            mSpaceScrollView.addSelectView(selectView);
        }
    }

    /**
     * Only the scroll listener is cleared; the other listeners stay set.
     */
    public void onDestroy() {
        setOnVideoFrameScrollListener(null);
    }

    public void addStartMark(SpeechRecognitionItemData speechRecognitionItemData) {
        if (mSpaceScrollView != null) {
            mSpaceScrollView.addStartMarkView(speechRecognitionItemData);
        }
    }

    public void updateMarkView(SpeechRecognitionItemData speechRecognitionItemData) {
        if (mSpaceScrollView != null) {
            mSpaceScrollView.updateMarkView(speechRecognitionItemData);
        }
    }

    public void startArrowAnimation() {
        if (mArrowView != null) {
            mArrowView.setVisibility(VISIBLE);
            // The animation is loaded anew on every call and cleared by hiddenArrowView.
            mArrowView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_subtitle_arrow));
        }
    }

    public void hiddenArrowView() {
        if (mArrowView != null) {
            mArrowView.setVisibility(GONE);
            mArrowView.clearAnimation();
        }
    }

    public void updateSoundEffectView(SpaceScrollView.SelectView selectView) {
        if (mSpaceScrollView != null) {
            mSpaceScrollView.updateSoundEffectSelectView(selectView);
        }
    }

    private boolean mIsLockSingleSelectView;

    private long mLastSingleClickSelectViewId;

    /**
     * The first lock wins: later calls are ignored until unlockLastSingleClickSelectView runs, so
     * the earliest id is kept.
     */
    public void lockLastSingleClickSelectView(long selectViewId) {
        if (mIsLockSingleSelectView) {
            return;
        }
        mIsLockSingleSelectView = true;
        mLastSingleClickSelectViewId = selectViewId;
    }

    public void unlockLastSingleClickSelectView() {
        mIsLockSingleSelectView = false;
        mLastSingleClickSelectViewId = -1;
    }

    /**
     * Fires the listener with the locked id cast to int, unless it is -1, then always unlocks;
     * with no lock ever taken the id is 0 and is still reported.
     */
    public void responceSingleClickSelectView() {
        if (mLastSingleClickSelectViewId != -1 && mSpaceScrollView != null) {
            if (onSingleClickSelectViewListener != null) {
                onSingleClickSelectViewListener.onSingleClickSelectView((int) mLastSingleClickSelectViewId);
            }
        }
        unlockLastSingleClickSelectView();
    }

    public void setOnSingleClickSelectViewListener(OnSingleClickSelectViewListener listener) {
        this.onSingleClickSelectViewListener = listener;
    }

    public void setOnClickPlayPauseListener(OnClickPlayPauseListener listener) {
        this.onClickPlayPauseListener = listener;
    }

    private OnSingleClickSelectViewListener onSingleClickSelectViewListener;

    public SpaceScrollView getSpaceScrollView() {
        return mSpaceScrollView;
    }

    /**
     * Returns mIsScrolling, which is true only between a drag and the following idle state.
     */
    public boolean isAutoScrolling() {
        return mIsScrolling;
    }

    private boolean mIsForbiddenTouchScroll;

    private OnClickPlayPauseListener onClickPlayPauseListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the lock is set, every touch to this view and all its children, the play icon
        // included, is refused.
        if (mIsForbiddenTouchScroll) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A smooth scroll clears this lock again when it reaches idle.
     */
    public void setForbiddenScroll(boolean isForbiddenScroll) {
        mIsForbiddenTouchScroll = isForbiddenScroll;
    }

    /**
     * Copies the caller's elements into the view's own list under the lock, so later changes to
     * the caller's list do not show here.
     */
    public void updateSubtitleList(List<IBaseStrokeView> list) {
        synchronized (mSubtitleLock){
            mStrokeViews.clear();
            mStrokeViews.addAll(list);
        }
    }

    public void updateSpeeckSubtitleList(List<IBaseStrokeView> list) {
        synchronized (mSpeechLock){
            mSpeechSubtitles.clear();
            mSpeechSubtitles.addAll(list);
        }
    }

    public void updateVideoEffectList(List<StrokeView> list) {
        synchronized (mVideoEffectLock){
            mVideoEffects.clear();
            mVideoEffects.addAll(list);
        }
    }

    public void setHandViewVisible(int visibility) {
        if (mHandleView != null) {
            mHandleView.setVisibility(visibility);
        }
    }

    public void setHandleViewImageResource(int resourceId) {
        if (mHandleView != null) {
            mHandleView.setImageResource(resourceId);
        }
    }

    /**
     * Both covers always change together.
     */
    public void setCoverViewVisible(int visibility) {
        if (mLeftCoverView != null) {
            mLeftCoverView.setVisibility(visibility);
        }
        if (mRightCoverView != null) {
            mRightCoverView.setVisibility(visibility);
        }
    }

    public interface OnSingleClickSelectViewListener {
        void onSingleClickSelectView(int selectViewId);
    }

    public interface OnClickPlayPauseListener {
        void onClickPlayPause(boolean isPlay);
    }
}
