package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.activity.presenter.VideoDubbingModule;
import com.renrovan.topgamers.commen.entity.LastWidthInfo;
import com.renrovan.topgamers.commen.entity.MultiCutMediaInfoItem;
import com.renrovan.topgamers.commen.utils.CommonUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;

public class FrameListView extends FrameLayout {

    private Context mContext;
    private RecyclerView mFrameList;
    private ObservableHorizontalScrollView mScrollView;
    /**
     * Width of one thumbnail cell, set to a tenth of the measured width inside posted runnables;
     * it stays zero until then, and every pixel border and the five-cell padding are multiples of
     * it.
     */
    private int mFrameWidth;
    private int mFrameHeight;
    private FrameLayout mScrollViewParent;
    private RelativeLayout mFrameListParent;
    private RelativeLayout ll_selectitem_parent;
    private String mVideoPath;
    /**
     * Milliseconds of video per thumbnail cell; only setVideoPathList assigns it, from
     * calculateFrameInterval, and it divides the duration in getShowFrameCount.
     */
    private long mShowFrameIntervalMs;
    /**
     * Total timeline length in milliseconds and the time side of every pixel-to-time conversion;
     * setMultVideoData resets it to zero.
     */
    private long mDurationMs;
    private FrameListAdapter mFrameListAdapter;
    private FrameSelectorView mCurSelectorView;
    private FrameSelectorView.OnHandlePositionChanged onHandlePositionChanged;
    /**
     * Links each SectionItem made by addSelectedRect to the rectangle view drawn for it, so
     * removeRectView can find and drop the rectangle; SectionItem does not override equals or
     * hashCode, so keys match by identity.
     */
    private HashMap<SectionItem, View> mSectionsMap = new HashMap<>();

    private ImageView middleLineImage;

    /**
     * Stored and handed to each selector created afterwards; selectors that already exist keep the
     * listener they were given.
     */
    public void setOnHandlePositionChanged(FrameSelectorView.OnHandlePositionChanged onHandlePositionChanged) {
        this.onHandlePositionChanged = onHandlePositionChanged;
    }

    public void setMidLineGone() {
        middleLineImage.setVisibility(View.GONE);
    }

    /**
     * Recycles every non-null bitmap that is not already recycled but leaves them in mBitmaps, so
     * call it only once the strip is no longer shown, because onBindViewHolder would still hand
     * those objects to ImageViews.
     */
    public void recycleBitMap() {
        for (Bitmap bitmap : mBitmaps) {
            if (bitmap!= null&& !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Thumbnail per frame index; index i is shown by adapter position i + 5. initFrameList pads it
     * with nulls up to the frame count, and a null entry binds the default placeholder icon.
     */
    private List<Bitmap> mBitmaps = new ArrayList<Bitmap>();
    public static int SELECTOR_VIEW = 1;
    public static int RECT_VIEW = 2;
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Written by setVideoPathList and read later inside its posted runnable, so the values used
     * are those of the most recent call before the runnable runs.
     */
    private boolean canIncrementUpdate = false;
    private List<MultiCutMediaInfoItem> mediaInfoList;
    private int skipSize = 0;
    /**
     * Once non-null, getShowFrameCount and getTotalScrollLength switch to the multi-path rules;
     * setVideoPath never clears it.
     */
    private ArrayList<String> multiPathList;

    public long getDurationMs() {
        return mDurationMs;
    }

    /**
     * The same flag goes both to the RecyclerView's nested scrolling and to the scroll view's
     * forbid flag.
     */
    public void setForbindTheScroll(boolean isEnable) {
        mFrameList.setNestedScrollingEnabled(isEnable);
        mScrollView.setForbidScroll(isEnable);
    }

    public void setIsDragTag(boolean isDrag) {
        mScrollView.setIsDragScroll(isDrag);
    }

    /**
     * Partial widths of the last cell of each path, summed by getTotalScrollLength in multi-path
     * mode. setVideoPathList replaces it with an empty list whenever it sets multiPathList, so it
     * is non-null whenever the multi-path branch reads it.
     */
    private List<LastWidthInfo> lastWidthInfos;


    /**
     * A chosen range in milliseconds plus an output file path; addSection builds it from pixel
     * positions through getTimeByPosition. As a non-static inner class, each instance holds a
     * reference to its FrameListView.
     */
    public class SectionItem {
        long mStartTime;
        long mEndTime;
        String mVideoPath;

        public SectionItem(long startTime, long endTime, String videoPath) {
            mStartTime = startTime;
            mEndTime = endTime;
            mVideoPath = videoPath;
        }

        public long getStartTime() {
            return mStartTime;
        }

        public long getEndTime() {
            return mEndTime;
        }
    }


    /**
     * Builds cells for the thumbnail strip; positions 0 to 4 and the last five are padding, and
     * the positions between them show mBitmaps entries.
     */
    private class FrameListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<LastWidthInfo> lastWidthList;
        private int mHolerCount = 0;

        /**
         * mHolerCount only counts created holders for the log line.
         */
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LogUtil.i(TAG, "onCreateViewHolder========= " + mHolerCount ++);
            View frameCell = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_devide_frame, parent, false);
            return new ItemViewHolder(frameCell);
        }

        public void setLastWidthList(List<LastWidthInfo> lastWidthList) {
            this.lastWidthList = lastWidthList;
        }

        /**
         * Each cell gets a fresh frame-sized layout; when lastWidthList is set, the cell holding a
         * path's final frame takes that path's partial width instead. Example: with
         * videoLastFrameIndex() returning 3, bitmap index 2 (adapter position 7) uses
         * getLastWidth().
         */
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // the first five cells are empty padding before the frames
            int bitmapPosition = position - 5;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    mFrameWidth,
                    mFrameHeight
            );
            params.width = mFrameWidth;
            LogUtil.i(TAG, "onBindViewHolder========= " + bitmapPosition);
            if (lastWidthList != null){
                LastWidthInfo data = null;
                for (LastWidthInfo lastWidthVo : lastWidthList) {
                    if (bitmapPosition == lastWidthVo.videoLastFrameIndex() - 1) {
                        data = lastWidthVo;
                        break;
                    }
                }
                if (data != null) {
                    params.width = data.getLastWidth();
                } else {
                    params.width = mFrameWidth;
                }
            }
            holder.mImageView.setLayoutParams(params);
            // Only indices inside mBitmaps are shown; padding positions (bitmapPosition below zero
            // or past the list) stay INVISIBLE rather than GONE so they still occupy their width.
            if (bitmapPosition >= 0 && bitmapPosition <= mBitmaps.size() -1){
                holder.mImageView.setVisibility(View.VISIBLE);
                if (mBitmaps.get(bitmapPosition) == null) {
                    holder.mImageView.setImageResource(R.drawable.icon_framelistview_default);
                } else {
                    holder.mImageView.setImageBitmap(mBitmaps.get(bitmapPosition));
                }
            }else {
                holder.mImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Ten extra positions: five padding cells before the frames and five after.
            return getShowFrameCount()+10;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public ItemViewHolder(View view) {
            super(view);
            mImageView = (ImageView)view.findViewById(R.id.thumbnail);
        }
    }

    /**
     * Turns drag-driven scroll offsets into a time for mOnVideoFrameScrollListener; scroll changes
     * reported with isDragScroll false are ignored here.
     */
    private class OnViewScrollListener implements ObservableHorizontalScrollView.OnScrollListener {
        @Override
        public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y,
                                    int oldx, int oldy, boolean isDragScroll) {
            if (isDragScroll && mOnVideoFrameScrollListener != null) {
                // Long arithmetic truncates: x 270, duration 10000 and total length 540 give 5000
                // ms. A total length of zero makes this long division throw ArithmeticException.
                // The result is cast to int before being passed on.
                long curTimeMs = x*mDurationMs/getTotalScrollLength();
                mOnVideoFrameScrollListener.onVideoFrameScrollChanged((int)curTimeMs);
            }
        }

        @Override
        public void onScrollEnd(ObservableHorizontalScrollView scrollView, int x, int y,
                                int oldx, int oldy, boolean isDragScroll) {
        }
    }

    /**
     * No layout is inflated here, so mFrameList, mScrollView and the other child references stay
     * null; of the methods below, only isAutoScrolling checks for that.
     */
    public FrameListView(Context context) {
        super(context);
    }

    public FrameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this as root attaches the layout directly, so the later findViewById
        // calls on this view find the same children.
        View root = LayoutInflater.from(context).inflate(R.layout.frame_list_view, this);
        mFrameList = (RecyclerView) root.findViewById(R.id.recycler_frame_list);
        mScrollView = (ObservableHorizontalScrollView) root.findViewById(R.id.scroll_view);
        mScrollViewParent = (FrameLayout) findViewById(R.id.scroll_view_parent);
        mFrameListParent = (RelativeLayout) findViewById(R.id.recycler_parent);
        ll_selectitem_parent =  (RelativeLayout)findViewById(R.id.ll_selectitem_parent);
        middleLineImage = (ImageView) findViewById(R.id.middle_line_image);
        mFrameList.setHasFixedSize(true);
        mLeftCoverView = new View(mContext);
        mRightCoverView = new View(mContext);
        // Posted so the view has been measured; each cover takes a third of the width, pinned left
        // and right, and bringToFront keeps them drawn above the inflated strip.
        post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();
                LayoutParams leftCoverParams = new LayoutParams(measuredWidth / 3, measuredHeight);
                LayoutParams rightCoverParams = new LayoutParams(measuredWidth / 3, measuredHeight);
                leftCoverParams.gravity = Gravity.LEFT;
                rightCoverParams.gravity = Gravity.RIGHT;
                mLeftCoverView.setLayoutParams(leftCoverParams);
                mRightCoverView.setLayoutParams(rightCoverParams);
                mLeftCoverView.setBackgroundResource(R.drawable.shape_framelistview_cover_view_left);
                mRightCoverView.setBackgroundResource(R.drawable.shape_framelistview_cover_view_right);
                addView(mLeftCoverView);
                addView(mRightCoverView);
                mLeftCoverView.bringToFront();
                mRightCoverView.bringToFront();
            }
        });

    }

    private View mLeftCoverView;
    private View mRightCoverView;

    /**
     * Five cells, which is half the view width when cells are a tenth of it: the leading padding
     * in scroll content, subtracted in getTimeByPosition.
     */
    private int getHalfGroupWidth() {
        return mFrameWidth*5;
    }

    private final String TAG = this.getClass().getSimpleName();

    /**
     * A Handler made with no Looper argument binds to the looper of the thread constructing this
     * view, so handleMessage runs there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==0){
                // arg1 carries a bitmap index; adding 5 skips the leading padding cells and
                // refreshes just that one cell.
                mFrameListAdapter.notifyItemRangeChanged(msg.arg1+5,1);
            }
        }
    };
    int totalCount = 0;

    /**
     * Order matters: the bitmap list is sized to the frame count before thumbnails start, so
     * onBindViewHolder can index it and show placeholders meanwhile. Without incremental update
     * the list is emptied and skipSize forced to zero; with it, existing bitmaps are kept and only
     * missing tail slots are added, and entries beyond the new count are never removed.
     */
    private void initFrameList(boolean canIncrementUpdate, int skipSize) {
        count = getShowFrameCount();
        if (!canIncrementUpdate) {
            skipSize = 0;
            mBitmaps.clear();
        }
        while (mBitmaps.size() < count) {
            mBitmaps.add(null);
        }
        mScrollView.setOnScrollListener(new OnViewScrollListener());
        initVideoThumbs(skipSize);
    }

    private int count;

    private void initVideoThumbs(final int skipSize) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void setVideoPath(String path){
        setVideoPath(path,DensityUtil.dp2px(32));
    }

    /**
     * Stores path and cell height, then defers sizing to a posted runnable because
     * getMeasuredWidth is zero before layout; the adapter is rebuilt and the bitmap list reset
     * with no incremental update.
     */
    public void setVideoPath(String path, final int frameHeight) {
        mVideoPath = path;
        mFrameHeight = frameHeight;
        post(new Runnable() {
            @Override
            public void run() {
                // Ten cells span the measured width: 1080 px gives 108 px cells and 540 px of
                // padding on each side.
                mFrameWidth = getMeasuredWidth()/10;
                initAdapter();
                initFrameList(false,0);
            }
        });
    }

    /**
     * Incremental update is chosen only when videoBindDatas is longer than a non-empty path list
     * and the frame interval is unchanged; skipSize is then the length difference, so 5 against 3
     * gives 2. Otherwise the bitmap list is rebuilt from scratch.
     */
    public void setVideoPathList(ArrayList<String> videoBindDatas,ArrayList<String> path) {
        long showFrameIntervalMs = calculateFrameInterval();
        canIncrementUpdate = false;
        skipSize = 0;
        if (path != null && path.size() > 0) {
            if (videoBindDatas.size() > path.size() && showFrameIntervalMs == mShowFrameIntervalMs) {
                canIncrementUpdate = true;
                skipSize = videoBindDatas.size() - path.size();
            }
        }
        // An empty videoBindDatas makes get(0) throw IndexOutOfBoundsException, after the two
        // flags above have been set but before anything else changes.
        mVideoPath = videoBindDatas.get(0);
        mShowFrameIntervalMs = showFrameIntervalMs;
        // The list is kept by reference, so later changes by the caller alter the path count that
        // getTotalScrollLength uses.
        multiPathList = videoBindDatas;
        if (mediaInfoList != null) {
            mediaInfoList.clear();
        } else {
            mediaInfoList = new ArrayList<>();
        }
        lastWidthInfos = new ArrayList<>();

        // Cell size is computed only if no earlier call set it, with the height fixed at 32 dp;
        // then adapter, data reset and frame list follow in that order.
        post(new Runnable() {
            @Override
            public void run() {
                if (mFrameWidth == 0) {
                    mFrameWidth = getMeasuredWidth()/10;
                    mFrameHeight = CommonUtils.dip2px(mContext,32);
                }

                initAdapter();
                setMultVideoData();
                initFrameList(canIncrementUpdate, skipSize);
            }
        });
    }

    /**
     * A new adapter and layout manager replace the old ones on every call; the item-view cache is
     * sized from getShowFrameCount at this moment, which in setVideoPathList is before
     * setMultVideoData resets totalCount.
     */
    private void initAdapter() {
        mFrameListAdapter = new FrameListAdapter();
        mFrameList.setAdapter(mFrameListAdapter);
        mFrameList.setItemViewCacheSize( getShowFrameCount());
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mFrameList.setLayoutManager(linearLayoutManager);
        mFrameList.setNestedScrollingEnabled(false);
    }
    /**
     * Resets the multi-path frame total and the duration to zero; getShowFrameCount and all time
     * conversions read these.
     */
    private void setMultVideoData() {
        totalCount = 0;
        mDurationMs = 0;
    }

    /**
     * Multi-path length counts each path's last cell at its partial width and every other cell at
     * full width. Example: 6 frames over 2 paths with last widths 54 and 81 and 108 px cells give
     * 135 + 4 × 108 = 567 px. Single-path length is frames × cell width. The padding cells are not
     * included in either.
     */
    public int getTotalScrollLength() {
        if(multiPathList != null){
            int lastWidth = 0;
            for (LastWidthInfo lastWidthInfo : lastWidthInfos) {
                lastWidth += lastWidthInfo.getLastWidth();
            }
            return lastWidth + (getShowFrameCount() - multiPathList.size()) * mFrameWidth;
        }else {
            return getShowFrameCount() * mFrameWidth;
        }
    }

    /**
     * The single-path count rounds up so a partial interval still gets a cell: 9000 ms at 2000 ms
     * per cell is 4.5, giving 5. When both values are zero the float division gives NaN, which the
     * int cast turns into 0.
     */
    private int getShowFrameCount() {
        return multiPathList != null ?  totalCount : (int)Math.ceil((float)mDurationMs / mShowFrameIntervalMs);
    }

    /**
     * Same rounding for one clip: 4500 ms at 2000 ms per cell gives 2.25, rounded up to 3.
     */
    private int getSingleFrameCount(long duration){
        return (int)Math.ceil((float)duration / mShowFrameIntervalMs);
    }

    /**
     * Unrounded version: 4500 ms at 2000 ms per cell gives 2.25 cells.
     */
    private float getSingleFloatFrameCount(long duration){
        return (float) duration / mShowFrameIntervalMs;
    }

    /**
     * Scales a time linearly onto the scroll length: with 540 px for 10000 ms, 5000 ms maps to 270
     * px. The math is float and the cast truncates toward zero; a zero duration gives NaN or
     * infinity, which the cast turns into 0 or Integer.MAX_VALUE.
     */
    private int getScrollLengthByTime(long timeMs) {
        int scrollFullWidth = getTotalScrollLength();
        int scrollLength = (int)((float)scrollFullWidth*timeMs/mDurationMs);
        return scrollLength;
    }

    public void scrollToTime(long timeMs) {
        int scrollLength = getScrollLengthByTime(timeMs);
        mScrollView.smoothScrollTo(scrollLength,0);
    }

    /**
     * Places a new selector in content coordinates, with borders at the start and end of the
     * frames after the five-cell padding. Without an explicit start, the left margin lands under
     * the view center at the current scroll offset, 10 dp to the left. A non-zero
     * selectorViewXStart overrides that and sets the body width, and isFullWidth stretches the
     * body to the whole timeline.
     */
    public FrameSelectorView addSelectorView(int selectorViewXStart, int selectorViewWidth, boolean isFullWidth) {
        mCurSelectorView = new FrameSelectorView(mContext);
        mCurSelectorView.setOnHandlePositionChanged(onHandlePositionChanged);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, mFrameHeight);
        int visiableWidth = getTotalScrollLength();
        mCurSelectorView.setVisibility(INVISIBLE);
        mCurSelectorView.setLeftBorder(mFrameWidth * 5);
        mCurSelectorView.setRightBorder(mFrameWidth * 5 + visiableWidth);
        params.leftMargin = mScrollViewParent.getWidth()/2
                +mScrollView.getScrollX()-DensityUtil.dp2px(10);
        if (selectorViewXStart != 0) {
            params.leftMargin = selectorViewXStart;
            mCurSelectorView.setBodyWidth(selectorViewWidth);
        }
        if (isFullWidth) {
            mCurSelectorView.setBodyWidth(getTotalScrollLength());
        }
        // Keeps the selector inside the right border. Example with 108 px cells, a 540 px timeline
        // (right border 1080), handle 30 and body 200: a margin of 1060 is moved to 1080 - 30 -
        // 200 = 850. A margin of 900 stays, but 900 + 200 + 30 = 1130 overshoots by 50, so the
        // body shrinks to 150.
        if (params.leftMargin >= mFrameWidth * 5 + visiableWidth - mCurSelectorView.getFirstHandleWidth()) {
            params.leftMargin = mFrameWidth * 5 + visiableWidth - mCurSelectorView.getFirstHandleWidth() - mCurSelectorView.getFirstBodyWdith();
        } else if (params.leftMargin + mCurSelectorView.getFirstBodyWdith() + mCurSelectorView.getFirstHandleWidth() >= mFrameWidth * 5 + visiableWidth) {
            int i = mFrameWidth * 5 + visiableWidth - (params.leftMargin + mCurSelectorView.getFirstBodyWdith() + mCurSelectorView.getFirstHandleWidth());
            mCurSelectorView.setBodyWidth(mCurSelectorView.getFirstBodyWdith() + i);
        }

        mCurSelectorView.setLayoutParams(params);
        mCurSelectorView.setVisibility(VISIBLE);
        ll_selectitem_parent.addView(mCurSelectorView, params);

        return mCurSelectorView;
    }

    /**
     * Time-based variant: the start x and body width come from getScrollLengthByTime, then the
     * same right-border clamping applies. Half the parent width falls back to half the screen
     * width when the parent has not been laid out.
     */
    public FrameSelectorView addSelectorView(long startTime, long endTime) {
        mCurSelectorView = new FrameSelectorView(mContext);
        mCurSelectorView.setOnHandlePositionChanged(onHandlePositionChanged);
        int widthHalf = mScrollViewParent.getWidth() / 2;
        if (0==widthHalf) {
            widthHalf = ScreenUtils.getScreensWidth(mContext) / 2;
        }
        // Example: with a half width of 540 and a 540 px / 10000 ms timeline, a start of 5000 ms
        // gives 540 + 270, minus 10 dp.
        int selectorViewXStart = widthHalf + getScrollLengthByTime(startTime)-DensityUtil.dp2px(10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, mFrameHeight);
        int visiableWidth = getTotalScrollLength();
        mCurSelectorView.setVisibility(INVISIBLE);
        mCurSelectorView.setLeftBorder(mFrameWidth * 5);
        mCurSelectorView.setRightBorder(mFrameWidth * 5 + visiableWidth);
        params.leftMargin = selectorViewXStart;
        mCurSelectorView.setBodyWidth(getScrollLengthByTime(endTime - startTime));

        if (params.leftMargin >= mFrameWidth * 5 + visiableWidth - mCurSelectorView.getFirstHandleWidth()) {
            params.leftMargin = mFrameWidth * 5 + visiableWidth - mCurSelectorView.getFirstHandleWidth() - mCurSelectorView.getFirstBodyWdith();
        } else if (params.leftMargin + mCurSelectorView.getFirstBodyWdith() + mCurSelectorView.getFirstHandleWidth() >= mFrameWidth * 5 + visiableWidth) {
            int i = mFrameWidth * 5 + visiableWidth - (params.leftMargin + mCurSelectorView.getFirstBodyWdith() + mCurSelectorView.getFirstHandleWidth());
            mCurSelectorView.setBodyWidth(mCurSelectorView.getFirstBodyWdith() + i);
        }

        mCurSelectorView.setLayoutParams(params);
        mCurSelectorView.setVisibility(VISIBLE);
        ll_selectitem_parent.addView(mCurSelectorView, params);

        return mCurSelectorView;
    }

    /**
     * Body edges are in view coordinates, so the timeline start on screen is the padding minus the
     * scroll offset. A left edge at or before it is clamped there, giving 0 ms, and adding scrollX
     * back converts to a content position. Example: scrollX 0, padding 540 and bodyLeft 500 clamp
     * to 540, and getTimeByPosition(540) is 0. The right edge only matters together with the left
     * and leads to the same clamp.
     */
    public long getLeftTime(FrameSelectorView frameSelectorView){
        int bodyLeft = frameSelectorView.getBodyLeft();
        int bodyRight = frameSelectorView.getBodyRight();
        boolean overLeft = bodyLeft <= (getHalfGroupWidth() - mScrollView.getScrollX());
        boolean overRight = bodyRight >= (getHalfGroupWidth()+ (getTotalScrollLength() - mScrollView.getScrollX()));
        if (overLeft && !overRight ){
            // in the left and left view can not be seen
            bodyLeft = getHalfGroupWidth() - mScrollView.getScrollX();
        } else if (overLeft && overRight){
            // all of the time line   left and right can not se
            bodyLeft = getHalfGroupWidth() - mScrollView.getScrollX();
        }
        return getTimeByPosition(bodyLeft + mScrollView.getScrollX());
    }


    /**
     * The end time comes from left edge plus width in content coordinates. A left overshoot is
     * clamped as in getLeftTime and the width recomputed to keep the right edge; a right overshoot
     * trims the width by how far the body passes the timeline end; overshooting both sides spans
     * the whole timeline and gives mDurationMs.
     */
    public long getRightTime(FrameSelectorView frameSelectorView){
        int bodyLeft = frameSelectorView.getBodyLeft();
        int bodyRight = frameSelectorView.getBodyRight();
        int bodyWidth = frameSelectorView.getBodyWidth();
        boolean overLeft = bodyLeft <= (getHalfGroupWidth() - mScrollView.getScrollX());
        boolean overRight = bodyRight >= (getHalfGroupWidth()+ (getTotalScrollLength() - mScrollView.getScrollX()));
        if (overLeft && !overRight ){
            // in the left and left view can not be seen
            bodyLeft = getHalfGroupWidth() - mScrollView.getScrollX();
            bodyWidth = bodyRight - bodyLeft;
        } else if (!overLeft && overRight ){
            // in the right and right view can not be seen
            bodyWidth = bodyWidth - (bodyRight - getHalfGroupWidth() - (getTotalScrollLength() - mScrollView.getScrollX()));
        } else if (overLeft && overRight){
            // all of the time line   left and right can not se
            bodyLeft = getHalfGroupWidth() - mScrollView.getScrollX();
            bodyWidth = getTotalScrollLength();
        }
        return getTimeByPosition(bodyLeft + mScrollView.getScrollX() + bodyWidth);
    }

    /**
     * Freezes a selector into a rectangle on the strip. The rectangle starts after the left handle
     * and spans the body width, the selector is hidden, and the range is stored as a SectionItem
     * on the view's tag and in mSectionsMap. A null selector returns null; a zero or negative body
     * width hides the selector and returns null without adding anything.
     */
    public View addSelectedRect(View selectorView) {
        mCurSelectorView = (FrameSelectorView) selectorView;
        if (null == mCurSelectorView)
            return null;
        int bodyLeft = mCurSelectorView.getBodyLeft();
        int bodyWidth = mCurSelectorView.getBodyWidth();
        if (bodyWidth <= 0) {
            mCurSelectorView.setVisibility(GONE);
            return null;
        }
        View body = new View(mContext);

        body.setBackground(getResources().getDrawable(R.drawable.frame_selector_rect));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                bodyWidth, mFrameHeight);
        int marginLeft = bodyLeft + mCurSelectorView.getLeftHandlerWidth();
        params.leftMargin = marginLeft;
        mFrameListParent.addView(body, params);
        mCurSelectorView.setVisibility(GONE);
        SectionItem sectionItem = addSection(marginLeft,marginLeft + bodyWidth);
        body.setTag(sectionItem);
        mSectionsMap.put(sectionItem, body);
        mCurSelectorView = null;
        return body;
    }

    /**
     * Computes the same SectionItem as addSelectedRect without adding a rectangle, hiding the
     * selector or recording anything in mSectionsMap; each call generates a fresh output path.
     */
    public SectionItem getSectionItem(View selectorView) {
        mCurSelectorView = (FrameSelectorView) selectorView;
        if (null == mCurSelectorView)
            return null;
        int bodyLeft = mCurSelectorView.getBodyLeft();
        int bodyWidth = mCurSelectorView.getBodyWidth();
        if (bodyWidth <= 0) {
            return null;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                bodyWidth, mFrameListParent.getHeight());
        int marginLeft = bodyLeft + mCurSelectorView.getLeftHandlerWidth();
        params.leftMargin = marginLeft;
        return addSection(marginLeft,marginLeft + bodyWidth);
    }

    /**
     * Only rectangles from addSelectedRect carry a SectionItem tag; a view with no tag gives null.
     */
    public SectionItem getSectionByRectView(View rectView) {
        return (SectionItem)rectView.getTag();
    }

    /**
     * Inverts the placement in addSelectedRect: the body's left edge goes one handle width left of
     * the rectangle's x, restoring the body position the rectangle was made from.
     */
    public void showSelectorByRectView(FrameSelectorView frameSelectorView,View rectView) {
        frameSelectorView.setVisibility(VISIBLE);
        frameSelectorView.setBodyLeft((int)(rectView.getX() - frameSelectorView.getLeftHandlerWidth()));
        frameSelectorView.setBodyWidth(rectView.getWidth());
    }

    /**
     * Matches by reference and removes through the iterator, which avoids
     * ConcurrentModificationException while walking the map.
     */
    public void removeRectView(View view) {
        for (Iterator<Map.Entry<SectionItem, View>> iterator = mSectionsMap.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<SectionItem, View> next = iterator.next();
            if (next.getValue() == view) {
                View value = next.getValue();
                mFrameListParent.removeView(value);
                iterator.remove();
            }
        }
    }

    public void removeSelectorView(FrameSelectorView frameSelectorView){
        ll_selectitem_parent.removeView(frameSelectorView);
    }

    /**
     * Removes the leading padding, then scales by duration over scroll length. Example: position
     * 810 with 540 px padding, a 540 px length and 10000 ms gives 270/540 × 10000 = 5000 ms.
     * Positions inside the padding give negative times.
     */
    private long getTimeByPosition(int position) {
        position -= getHalfGroupWidth();
        return (long)(mDurationMs * (float)position / getTotalScrollLength());
    }

    private SectionItem addSection(int startPos, int endPos) {
        // The file name uses the current millisecond, so two sections made in the same millisecond
        // get the same path.
        String videoName = "pl-trim-" + System.currentTimeMillis() + ".mp4";
        String mP4OutputPath = Config.VIDEO_STORAGE_DIR + videoName;
        long startTime = getTimeByPosition(startPos);
        long endTime = getTimeByPosition(endPos);
        return new SectionItem(startTime,endTime,mP4OutputPath);
    }

    public View popLastEffectView() {
        if (null == mEffectViews || mEffectViews.isEmpty())
            return null;
        View lastView = mEffectViews.pop();
        mFrameListParent.removeView(lastView);
        return lastView;
    }

    /**
     *update effectview color
     */
    public View updateLastEffectView(int color) {
        if (null == mEffectViews || mEffectViews.isEmpty())
            return null;
        View lastView = mEffectViews.peek();
        lastView.setBackgroundColor(color);
        return lastView;
    }

    /**
     * Pops one view at a time through popLastEffectView, so each is also detached from the strip.
     */
    public void removeAllEffectViews() {
        if (null == mEffectViews)
            return;
        while (!mEffectViews.isEmpty()) {
            popLastEffectView();
        }
    }

    /**
     * Removes at most count voice views, newest first, and stops early when the stack empties; a
     * count of zero or less removes nothing.
     */
    public void removeTempViews(int count) {
        if (mVoiceRecordViews == null) {
            return;
        }
        while (!mVoiceRecordViews.isEmpty() && count >0) {
            --count;
            removeVoiceRecordView();
        }
    }

    /**
     * Created lazily by their first add call and null until then, so readers check for null first.
     */
    private Stack<View> mEffectViews;
    private Stack<View> mVoiceRecordViews;

    public boolean isAutoScrolling() {
        return mScrollView == null?false:mScrollView.isAutoScrolling();
    }

    /**
     * Receives times only for drag scrolls, as computed in OnViewScrollListener.
     */
    public interface OnVideoFrameScrollListener {
        void onVideoFrameScrollChanged(long curTimeMs);
    }

    private OnVideoFrameScrollListener mOnVideoFrameScrollListener;

    public void setOnVideoFrameScrollListener(OnVideoFrameScrollListener onVideoFrameScrollListener) {
        mOnVideoFrameScrollListener = onVideoFrameScrollListener;
    }

    /**
     * Starts a zero-width voice view at the view center for a new or empty stack, otherwise right
     * after the newest view; updateSelectView later widens it. last.getRight() is a laid-out edge,
     * so the previous view needs a layout pass at its final width before this call.
     */
    public void addVoiceRecordView() {
        int marginLeft;
        if (mVoiceRecordViews == null) {
            mVoiceRecordViews = new Stack<>();
            int width = mScrollViewParent.getWidth()/2;
            // First use also initializes mVoiceRight, so the subtraction in removeVoiceRecordView
            // starts from the center.
            mVoiceRight = mVoiceLeftMargin = marginLeft = width;
        } else if (mVoiceRecordViews.isEmpty()) {
            int width = mScrollViewParent.getWidth()/2;
            marginLeft = width;
            mVoiceLeftMargin = marginLeft;
        } else{
            View last = mVoiceRecordViews.peek();
            // get  last
            marginLeft = last.getRight();
            mVoiceLeftMargin = marginLeft;
        }

        View newView = new View(mContext);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                0, mFrameHeight);
        params.leftMargin = marginLeft;
        newView.setBackgroundColor(Color.parseColor("#88DC797F"));
        mFrameListParent.addView(newView,params);
        mFrameListParent.requestLayout();
        mFrameListParent.postInvalidate();
        mVoiceRecordViews.push(newView);
    }

    /**
     * Adds a zero-width overlay at the start time and records that time in a tag; updateEffectView
     * widens it as time advances, and setLastViewEndTime stores the end that updateAllViewWidth
     * later needs.
     */
    public void addEffectView(long startTime, long endTime, int color){
        if (mEffectViews == null) {
            mEffectViews = new Stack<>();
        }
        View newView = new View(mContext);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                0, mFrameHeight);
        int widthHalf = mScrollViewParent.getWidth() / 2;
        if (0==widthHalf) {
            widthHalf = ScreenUtils.getScreensWidth(mContext) / 2;
        }
        int marginLeft =widthHalf+ getScrollLengthByTime(startTime);
        params.leftMargin = marginLeft;
        newView.setBackgroundColor(color);
        newView.setTag(R.id.tag_start_time, startTime);
        mFrameListParent.addView(newView,params);
        mFrameListParent.requestLayout();
        mFrameListParent.postInvalidate();
        mEffectViews.push(newView);
    }

    /**
     * Unlike effect views, disable views get their full width at once from the start-to-end span
     * and are removed newest first.
     */
    public void addDisableView(long startTime, long endTime, int color){
        if (mDisableViews == null){
            mDisableViews = new Stack<>();
        }
        View newView = new View(mContext);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                0, mFrameHeight);
        int widthHalf = mScrollViewParent.getWidth() / 2;
        if (0==widthHalf) {
            widthHalf = ScreenUtils.getScreensWidth(mContext) / 2;
        }
        int marginLeft =widthHalf+ getScrollLengthByTime(startTime);
        params.leftMargin = marginLeft;
        params.width = getScrollLengthByTime(endTime - startTime);
        newView.setBackgroundColor(color);
        newView.setTag(R.id.tag_start_time, startTime);
        mFrameListParent.addView(newView,params);
        mFrameListParent.requestLayout();
        mFrameListParent.postInvalidate();
        mDisableViews.push(newView);
    }

    public void removeLastDisableView(){
        if (mDisableViews == null || mDisableViews.isEmpty()){
            return;
        }
        View pop = mDisableViews.pop();
        mFrameListParent.removeView(pop);
    }

    /**
     * The stack is created at once, but the view is built and pushed inside a posted runnable once
     * the parent can be measured, so peek-based methods called immediately afterwards do not see
     * it yet.
     */
    public void addVoiceRecordView(final long startTime, final long endTime, final int color){
        if (mVoiceRecordViews == null) {
            mVoiceRecordViews = new Stack<>();
        }
        post(new Runnable() {
            @Override
            public void run() {
                View newView = new View(mContext);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        0, mFrameHeight);
                int widthHalf = mScrollViewParent.getWidth() / 2;
                if (0==widthHalf) {
                    widthHalf = ScreenUtils.getScreensWidth(mContext) / 2;
                }
                int marginLeft =widthHalf+ getScrollLengthByTime(startTime);
                params.leftMargin = marginLeft;
                params.width = getScrollLengthByTime(endTime - startTime);
                newView.setBackgroundColor(color);
                newView.setTag(R.id.tag_start_time, startTime);
                mFrameListParent.addView(newView,params);
                mFrameListParent.requestLayout();
                mFrameListParent.postInvalidate();
                mVoiceRecordViews.push(newView);
            }
        });

    }

    /**
     * Only the newest voice view changes colour; older ones keep theirs.
     */
    public void showLastRecordViewRed() {
        if (mVoiceRecordViews == null || mVoiceRecordViews.isEmpty()){
            return;
        }
        View peek = mVoiceRecordViews.peek();
        peek.setBackgroundColor(Color.parseColor("#55F24444"));
    }

    public void showLastRecordViewNormal() {
        if (mVoiceRecordViews == null || mVoiceRecordViews.isEmpty()){
            return;
        }
        View peek = mVoiceRecordViews.peek();
        peek.setBackgroundColor(Color.parseColor("#8800FFDF"));
    }

    public void removeLastRecordView() {
        if (mVoiceRecordViews == null || mVoiceRecordViews.isEmpty()){
            return;
        }
        View pop = mVoiceRecordViews.pop();
        mFrameListParent.removeView(pop);
    }

    /**
     * Recurses once per view, popping and detaching until the stack is empty, so the recursion
     * depth equals the number of views.
     */
    public void clearAllRecordViews() {
        if (mVoiceRecordViews == null || mVoiceRecordViews.isEmpty()){
            return;
        }
        View pop = mVoiceRecordViews.pop();
        mFrameListParent.removeView(pop);
        clearAllRecordViews();
    }
    public void clearAllDisableViews() {
        if (mDisableViews == null || mDisableViews.isEmpty()){
            return;
        }
        View pop = mDisableViews.pop();
        mFrameListParent.removeView(pop);
        clearAllDisableViews();
    }

    private Stack<View> mDisableViews;
    /**
     * Sets the newest voice view's width from its tagged start to endTime, clamped at zero so an
     * end before the start gives an empty view rather than a negative width.
     */
    public void updateRecordView(long endTime){
        if (mVoiceRecordViews == null || mVoiceRecordViews.isEmpty()){
            return;
        }
        View peek = mVoiceRecordViews.peek();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) peek.getLayoutParams();
        long startTime = (long) peek.getTag(R.id.tag_start_time);
        int scrollLengthByTime = getScrollLengthByTime(endTime - startTime);
        scrollLengthByTime = Math.max(0,scrollLengthByTime);
        layoutParams.width = scrollLengthByTime;
        mFrameListParent.requestLayout();
        mFrameListParent.postInvalidate();
    }
    /**
     * Same widening for the newest effect view; a negative span uses getScrollLengthByTime(0),
     * which is 0 for any non-zero duration.
     */
    public void updateEffectView(long endTime){
        if (mEffectViews == null || mEffectViews.isEmpty()){
            return;
        }
        View peek = mEffectViews.peek();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) peek.getLayoutParams();
        long startTime = (long) peek.getTag(R.id.tag_start_time);
        if (endTime - startTime >= 0){
            layoutParams.width = getScrollLengthByTime(endTime - startTime);
        } else {
            layoutParams.width = getScrollLengthByTime(0);
        }

        mFrameListParent.requestLayout();
        mFrameListParent.postInvalidate();
    }

    /**
     * Stores the end time only on the newest effect view, while updateAllViewWidth reads this tag
     * from every effect view.
     */
    public void setLastViewEndTime(long endTime){
        if (mEffectViews == null || mEffectViews.isEmpty()){
            return;
        }
        View peek = mEffectViews.peek();
        peek.setTag(R.id.tag_end_time,endTime);
    }

    /**
     * Returns 0 when no effect view exists, which cannot be told apart from a start time of 0.
     */
    public long getLastViewStartTime() {
        if (mEffectViews == null || mEffectViews.isEmpty()){
            return 0;
        }
        View peek = mEffectViews.peek();
        long startTime = (long) peek.getTag(R.id.tag_start_time);
        return startTime;
    }

    /**
     * Repositions every effect view from its stored start and end times, for instance after the
     * scroll length changed. Each view must carry an end-time tag: casting a missing tag to long
     * unboxes null and throws NullPointerException. Example: a 540 px half width, start 2000 ms
     * and end 5000 ms on a 540 px / 10000 ms timeline give a margin of 540 + 108 and a width of
     * 162.
     */
    public void updateAllViewWidth(){
        if (mEffectViews == null || mEffectViews.isEmpty()){
            return;
        }
        Iterator<View> iterator = mEffectViews.iterator();
        while (iterator.hasNext()){
            View next = iterator.next();
            long startTime = (long) next.getTag(R.id.tag_start_time);
            long endTime = (long) next.getTag(R.id.tag_end_time);
            int widthHalf = mScrollViewParent.getWidth() / 2;
            if (0==widthHalf) {
                widthHalf = ScreenUtils.getScreensWidth(mContext) / 2;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) next.getLayoutParams();
            long width = endTime - startTime >= 0 ? endTime - startTime : 0;
            layoutParams.leftMargin =  widthHalf+ getScrollLengthByTime(startTime);
            layoutParams.width = getScrollLengthByTime(width);
            mFrameListParent.requestLayout();
            mFrameListParent.postInvalidate();
        }
    }

    /**
     * Changes visibility only; the views stay on their stack, so later width updates still reach
     * them.
     */
    public void showAllEffectView(){
        if (mEffectViews == null || mEffectViews.isEmpty()){
            return;
        }
        Iterator<View> iterator = mEffectViews.iterator();
        while (iterator.hasNext()){
            View next = iterator.next();
            next.setVisibility(VISIBLE);
        }
    }

    public void hiddenAllEffectView(){
        if (mEffectViews == null || mEffectViews.isEmpty()){
            return;
        }
        Iterator<View> iterator = mEffectViews.iterator();
        while (iterator.hasNext()){
            View next = iterator.next();
            next.setVisibility(GONE);
        }
    }

    public void hiddenAllDubbingView(){
        if (mVoiceRecordViews == null || mVoiceRecordViews.isEmpty()){
            return;
        }
        Iterator<View> iterator = mVoiceRecordViews.iterator();
        while (iterator.hasNext()){
            View next = iterator.next();
            next.setVisibility(GONE);
        }
    }

    public void showAllDubbingView(){
        if (mVoiceRecordViews == null || mVoiceRecordViews.isEmpty()){
            return;
        }
        Iterator<View> iterator = mVoiceRecordViews.iterator();
        while (iterator.hasNext()){
            View next = iterator.next();
            next.setVisibility(VISIBLE);
        }
    }

    /**
     * Requires a non-empty stack, since Stack.pop on an empty stack throws EmptyStackException;
     * both callers check first. The margins move left by the popped view's laid-out width, which
     * is zero if it has not been laid out yet.
     */
    public void removeVoiceRecordView() {
        View peek = mVoiceRecordViews.pop();
        mVoiceLeftMargin = mVoiceLeftMargin - peek.getWidth();
        mVoiceRight = mVoiceRight - peek.getWidth();
        mFrameListParent.removeView(peek);
        mFrameListParent.requestLayout();
        mFrameListParent.postInvalidate();
    }

    public void removeAllVoiceView() {
        if (mVoiceRecordViews!=null) {
            while (!mVoiceRecordViews.isEmpty()) {
                removeVoiceRecordView();
            }
        }
    }

    private int mVoiceLeftMargin = -1;
    private int mVoiceRight ;
    /**
     * Rebuilds voice views from VideoDubbingModule.mVoiceStacks, each from its start and end
     * times. Views already on the stack are kept, so the new ones are pushed on top of them.
     * mVoiceLeftMargin and mVoiceRight end as the last entry's edges.
     */
    public void addVoiceSelectView() {
        if(VideoDubbingModule.mVoiceStacks == null || VideoDubbingModule.mVoiceStacks.isEmpty()){
            return;
        }
        int widthHalf = mScrollViewParent.getWidth() / 2;
        if (0==widthHalf) {
            widthHalf = ScreenUtils.getScreensWidth(mContext) / 2;
        }
        if (mVoiceRecordViews == null) {
            mVoiceRecordViews = new Stack<>();
            mVoiceLeftMargin = widthHalf;
        }
        for (int i =0 ;i < VideoDubbingModule.mVoiceStacks.size();i++) {
            VoiceRecordBean voiceRecordBean = VideoDubbingModule.mVoiceStacks.get(i);
            View newView = new View(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    0, mFrameHeight);
            mVoiceLeftMargin = getScrollLengthByTime(voiceRecordBean.getStartTime())+widthHalf;
            mVoiceRight = getScrollLengthByTime(voiceRecordBean.getEndTime())+widthHalf;
            params.leftMargin = mVoiceLeftMargin;
            params.width = mVoiceRight - mVoiceLeftMargin;
            newView.setBackgroundColor(Color.parseColor("#88DC797F"));
            mFrameListParent.addView(newView,params);
            mFrameListParent.requestLayout();
            mFrameListParent.postInvalidate();
            mVoiceRecordViews.push(newView);
        }

         // getTimeByPosition turns the last entry's right edge back into a time by subtracting the
         // five-cell padding, and scrollToTime then scrolls there.
         scrollToTime(getTimeByPosition(mVoiceRight));
    }

    /**
     * Widens the newest voice view so its right edge sits at endTime. Example: a half width of
     * 540, a left margin of 540 and an endTime that maps to 108 px give a width of 108. Here a
     * zero parent width is not replaced by half the screen width.
     */
    public void updateSelectView(int endTime) {
        if (mVoiceRecordViews == null || mVoiceRecordViews.isEmpty()){
            return;
        }
        View peek = mVoiceRecordViews.peek();
        ViewGroup.LayoutParams layoutParams = peek.getLayoutParams();
        int widthHalf = mScrollViewParent.getWidth() / 2;
        mVoiceRight = widthHalf + getScrollLengthByTime(endTime);
        layoutParams.width = mVoiceRight - mVoiceLeftMargin;
        mFrameListParent.requestLayout();
        mFrameListParent.postInvalidate();
    }

    public void onDestroy() {
    }

    /**
     * Fixed at 2000 ms per cell; setVideoPathList compares it with the stored interval to decide
     * on incremental update.
     */
    private long calculateFrameInterval() {
        return 2000;
    }
}
