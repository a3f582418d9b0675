/*
 * Draws a horizontal timeline track whose child views mark time ranges of a video: each SelectView
 * record holds a start and end time, and addSelectView turns it into a bottom-anchored cover view
 * plus, for some kinds, a draggable handle. Times map to pixels linearly as mLeftBaseMargin + time
 * / mDurations * mScrollWidth, so setWidth, setHeight, setDivideBottomTop and setVideoDuration
 * need to run before views are added. Records live in a SparseArray keyed by id, where id / 1000
 * gives the kind, and the one record being edited is held in mSelectView. Dragging a handle
 * rewrites the record's times through OnHandleTouchListener, repositions views through
 * updateSelectView and reports the result to the record's listener on release.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.MaterialLocationBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoMuteBean;
import com.renrovan.topgamers.commen.entity.FrameItemBean;
import com.renrovan.topgamers.commen.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SpaceScrollView extends FrameLayout {
    private final String TAG = getClass().getSimpleName();
    //总的进度条宽度
    private int mWidth;
    //滑动条宽度
    private int mScrollWidth;
    /**
     * Pixel offset of time zero from the left edge; the same margin is kept free on the right, so
     * the usable track is mWidth minus twice this value.
     */
    private int mLeftBaseMargin;
    /**
     * Full track height; cover views take half of it when mIsDivideBottomTop is set.
     */
    private int mHeight;
    /**
     * Total video length in the same time units as SelectView start and end times; it is the
     * denominator of every time-to-pixel conversion.
     */
    private long mDurations;

    /**
     * Record currently in edit mode, or null; releaseEditSelectView clears it and removeSelectView
     * drops it when its record is removed.
     */
    private SelectView mSelectView;
    /**
     * All records keyed by their id, so a second record with the same id replaces the earlier map
     * entry.
     */
    private SparseArray<SelectView> mSelectViews = new SparseArray<>();
    /**
     * Width of the subtitle handle bitmap, decoded once on first use in updateSelectView and used
     * to centre every image handle on its start position.
     */
    private int mHandleWidth;
    private Context mContext;
    /**
     * When true, cover views fill only the bottom half of the track, leaving the top half for
     * image handles.
     */
    private boolean mIsDivideBottomTop;
    /**
     * Passed on to each cover view created in addCoverView, so it has to be attached before
     * addSelectView is called to reach those views.
     */
    private CopyFrameListView mFrameListView;

    public void attachFrameListView(CopyFrameListView frameListView){
        mFrameListView = frameListView;
    }

    public SpaceScrollView(Context context) {
        this(context, null);
    }

    public SpaceScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {

    }

    /**
     * Registers a record and creates its views; a null record is ignored.
     */
    public void addSelectView(SelectView view) {
        if (view == null) {
            return;
        }
        // Clamping the end to the start keeps the computed cover width at zero or above instead of
        // negative.
        if (view.getEndTime() < view.getStartTime()) {
            view.setEndTime(view.getStartTime());
        }
        mSelectViews.put(view.getId(), view);
        addCoverView(view);
    }

    /**
     * Builds the cover view for a record and, depending on its id kind and view type, one handle
     * view, then links both back into the record.
     */
    private void addCoverView(SelectView selectView) {
        if (selectView == null) {
            return;
        }
        SingleClickSelectView view = new SingleClickSelectView(mContext, selectView.getId());
        view.attachFrameListView(mFrameListView);
        // Width is the record's share of the total duration scaled to the track, e.g. a 6000 to
        // 18000 range on a 60000 duration over a 900 px track gives 12000 / 60000 * 900 = 180 px.
        int width = (int) (1.0f * (selectView.getEndTime() - selectView.getStartTime()) / mDurations * mScrollWidth);
        // Half height in divided mode; the shift by one halves mHeight.
        LayoutParams params = new LayoutParams(width, mIsDivideBottomTop?mHeight>>1:mHeight);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        // X is set in a posted runnable, so it is applied on the UI thread after the view has been
        // added below, not during this call.
        view.post(new Runnable() {
            @Override
            public void run() {
                // Start time mapped to pixels, e.g. margin 50, start 15000, duration 60000 and
                // track 900 give 50 + 0.25 * 900 = 275.
                float x = mLeftBaseMargin + 1.0f * selectView.getStartTime() / mDurations * mScrollWidth;
                LogUtil.i(TAG, "selectView x is " + x);
                view.setX(x);
            }
        });
        view.setBackgroundResource(selectView.getSelectResourse());
        // Only one record can be in edit mode here: the previous one is returned to its unselected
        // look before this record takes its place.
        if (selectView.isEditMode()) {
            releaseEditSelectView();
            mSelectView = selectView;
        }
        selectView.setView(view);
        addView(view);
        //需要两截显示的view需要在handle上面添加可拖拽的view
        if(mIsDivideBottomTop&&selectView.getId()/1000 == SelectView.VIEW_TYPE_VIDEO_EFFECT){
            // Image handle that starts hidden; updateSelectView and showSelectViewByType later
            // switch its visibility from isShowHandle.
            ImageView handleView = new ImageView(mContext);
            Bitmap bitmap;
            if(selectView.getViewType() == SelectView.VIEW_TYPE_SUBTITLE){
                bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_subtitle_handle_selected);
            }else{
                bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_image_handle_selected);
            }
            handleView.setImageBitmap(bitmap);
            LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            handleView.setLayoutParams(p);
            handleView.setVisibility(GONE);
            // Tags mark this child as a handle and give its group, which handleViewOverlap reads
            // to find handles that collide.
            handleView.setTag(R.id.tag_view_is_handle,true);
            handleView.setTag(R.id.tag_view_type,selectView.getId()/1000 == SelectView.VIEW_TYPE_VIDEO_EFFECT?0:1);
            handleView.post(new Runnable() {
                @Override
                public void run() {
                    // The handle is shifted left by half its bitmap width so it is centred on the
                    // record's start position.
                    float x = mLeftBaseMargin + 1.0f * selectView.getStartTime() / mDurations * mScrollWidth - (bitmap.getWidth()>>1);
                    LogUtil.i(TAG, "handleView x is " + x);
                    // Vertical stacking is settled before X is set, comparing against the X that
                    // sibling handles already have.
                    handleViewOverlap(x,handleView);
                    handleView.setX(x);
                }
            });
            // The touch listener moves the cover view's record, not the handle itself, and only
            // acts while the record is in edit mode.
            handleView.setOnTouchListener(new OnHandleTouchListener(selectView, view));
            addView(handleView);
            selectView.setHandleView(handleView);
        }else if (selectView.getId()/1000 == SelectView.VIEW_TYPE_ONE_KEY_EFFECT) {
            // One-key effect handles are text labels showing the sound effect's name instead of
            // images.
            TextView handleView = new TextView(mContext);
            // The label is at least 100 px wide, so very short ranges still have a readable,
            // touchable handle.
            int widthOneKeyHandle = Math.max(width,100);
            LayoutParams p = new LayoutParams(widthOneKeyHandle,LayoutParams.WRAP_CONTENT);
            handleView.setLayoutParams(p);
            handleView.post(new Runnable() {
                @Override
                public void run() {
                    float x = mLeftBaseMargin + 1.0f * selectView.getStartTime() / mDurations * mScrollWidth;
                    LogUtil.i(TAG, "handleView x is " + x);
                    handleView.setX(x);
                    handleView.setSingleLine();
                    handleView.setTextSize(11);
                    // Needs the record's sound effect bean to be set before the posted runnable
                    // runs.
                    handleView.setText(selectView.getSoundEffectBean().getName());
                    handleView.setBackgroundResource(R.drawable.shoubing_edite);
                }
            });
            handleView.setOnTouchListener(new OnHandleTouchListener(selectView, view));
            addView(handleView);
            selectView.setHandleView(handleView);
        }else if (mIsDivideBottomTop&&selectView.getViewType() == SelectView.VIEW_TYPE_VIDEO_EFFECT) {
            ImageView handleView = new ImageView(mContext);
            Bitmap bitmap;
            if(selectView.getSelectType() == SelectView.SELECT_TYPE_VIDEO_EFFECT_SELECTED){
                bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_video_effect_selected);
            }else{
                bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_video_effect_unselected);
            }
            handleView.setImageBitmap(bitmap);
            LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            handleView.setLayoutParams(p);
            handleView.setTag(R.id.tag_view_is_handle,true);
            handleView.post(new Runnable() {
                @Override
                public void run() {
                    float x = mLeftBaseMargin + 1.0f * selectView.getStartTime() / mDurations * mScrollWidth - (bitmap.getWidth()>>1);
                    LogUtil.i(TAG, "handleView x is " + x);
                    handleViewOverlap(x,handleView);
                    handleView.setX(x);
                }
            });
            handleView.setOnTouchListener(new OnHandleTouchListener(selectView, view));
            addView(handleView);
            selectView.setHandleView(handleView);
        }
    }

    /**
     * Stacks handles of the same group whose X lies within 10 px of x: when any are found, all of
     * them and this handle get Y of 0, 10, 20 and so on in child order with this handle last;
     * otherwise this handle returns to Y 0.
     */
    private void handleViewOverlap(float x,View handleView){
        List<View> overlapViews = new ArrayList<>();
        for(int i = 0; i < getChildCount(); i++){
            View view = getChildAt(i);
            // The group tags are compared by reference, and a child without the handle tag is
            // never counted.
            if(view != null && view.getTag(R.id.tag_view_is_handle) != null && (Boolean)view.getTag(R.id.tag_view_is_handle)
                    && view.getTag(R.id.tag_view_type) != null
                    && handleView.getTag(R.id.tag_view_type) == view.getTag(R.id.tag_view_type)
                    && Math.abs(view.getX()-x)<10
                    && view != handleView){
                overlapViews.add(view);
            }
        }
        if(overlapViews.size() > 0){
            int i = 0;
            // The moved handle is added last, so it always ends up lowest in the stack, e.g. two
            // existing overlaps put it at Y 20.
            overlapViews.add(handleView);
            for(View view:overlapViews){
                view.setY(i*10);
                i++;
            }
        }else{
            handleView.setY(0);
        }
    }

    /**
     * Every layout request first recomputes cover geometry from the records, so a new duration or
     * width takes effect on the next layout.
     */
    @Override
    public void requestLayout() {
        updateAllCoverView();
        super.requestLayout();
    }

    /**
     * 只初始化更新CoverView的
     */
    private void updateAllCoverView() {
        // Field initializers run after the superclass constructor, so this map is still null if
        // requestLayout is reached from that constructor.
        if (mSelectViews != null) {
            for (int i = 0; i < mSelectViews.size(); i++) {
                SelectView selectView = mSelectViews.get(mSelectViews.keyAt(i));
                if (selectView != null) {
                    View view = selectView.getView();
                    if (view != null) {
                        // Same time-to-pixel mapping as addCoverView; only covers are refreshed
                        // here, handles keep their positions until updateSelectView.
                        int width = (int) (1.0f * (selectView.getEndTime() - selectView.getStartTime()) / mDurations * mScrollWidth);
                        int x = mLeftBaseMargin + (int) (1.0f * selectView.getStartTime() / mDurations * mScrollWidth);
                        // The layout params are changed in place without a setLayoutParams call;
                        // the super.requestLayout that follows lets the new width apply.
                        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                        layoutParams.width = width;
                        view.setX(x);
                        layoutParams.height = mIsDivideBottomTop?mHeight>>1:mHeight;
                        view.setBackgroundResource(selectView.getSelectResourse());
                    }
                }
            }
        }
    }

    public SelectView getSelectView(int id) {
        return mSelectViews.get(id);
    }

    /**
     * Besides storing the duration, requestLayout re-runs updateAllCoverView so existing covers
     * are rescaled to the new length.
     */
    public void setVideoDuration(long duration) {
        mDurations = duration;
        requestLayout();
    }

    /**
     * The usable track excludes the margin on both sides, e.g. width 1000 and margin 50 give
     * mScrollWidth 900.
     */
    public void setWidth(int width, int leftBaseMragin) {
        mWidth = width;
        mLeftBaseMargin = leftBaseMragin;
        mScrollWidth = mWidth - leftBaseMragin * 2;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Re-applies a record's times and look to its existing views; it creates nothing, so the
     * record has to come from addSelectView first.
     */
    public void updateSelectView(SelectView selectView) {
        if (selectView == null) {
            return;
        }
        if (selectView.getEndTime() < selectView.getStartTime()) {
            selectView.setEndTime(selectView.getStartTime());
        }
        // A record in edit mode becomes the current one, and its cover then its handle are brought
        // to the front, so the handle stays above the cover.
        if (selectView.isEditMode()) {
            mSelectView = selectView;
            /*
             * 每当重回的时候,都将编辑的View提到最上层,并进行变换根据当前的选择状态
             */
            if (mSelectView.getView() != null) {
                mSelectView.getView().bringToFront();
            }
            if (mSelectView.getHandleView() != null) {
                mSelectView.getHandleView().bringToFront();
            }

        }
        View view = selectView.getView();
        View handlerView = selectView.getHandleView();
        if (view != null) {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            int width = (int) (1.0f * (selectView.getEndTime() - selectView.getStartTime()) / mDurations * mScrollWidth);
            // The int cast truncates the pixel offset, so positions here can differ by under a
            // pixel from the float positions used in addCoverView.
            int x = mLeftBaseMargin + (int) (1.0f * selectView.getStartTime() / mDurations * mScrollWidth);
            layoutParams.width = width;
            view.setX(x);
            if (handlerView != null) {
                LogUtil.i(TAG, "handView update x is " + (x - handlerView.getMeasuredWidth() / 2));
                // The subtitle handle bitmap is decoded only to read its width, then recycled; the
                // cached width is reused for every handle kind.
                if (mHandleWidth == 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_subtitle_handle_selected);
                    mHandleWidth = bitmap.getWidth();
                    bitmap.recycle();
                }
                // Centres the handle on the start position; the sound effect branch below
                // overrides this with left alignment.
                handlerView.setX(x - mHandleWidth / 2);
                //根据类型和编辑状态切换handle的样式
                if(selectView.getViewType() == SelectView.VIEW_TYPE_SUBTITLE){
                    if(selectView.isEditMode()){
                        ((ImageView)handlerView).setImageResource(R.drawable.icon_subtitle_handle_selected);
                    }else{
                        ((ImageView)handlerView).setImageResource(R.drawable.icon_subtitle_handle_unselected);
                    }
                }else if(selectView.getViewType() == SelectView.VIEW_TYPE_IMAGE){
                    if(selectView.isEditMode()){
                        ((ImageView)handlerView).setImageResource(R.drawable.icon_image_handle_selected);
                    }else{
                        ((ImageView)handlerView).setImageResource(R.drawable.icon_image_handle_unselected);
                    }
                }else if(selectView.getSelectType() == SelectView.SELECT_TYPE_SOUND_EFFECT_SELECTED ||
                        selectView.getSelectType() == SelectView.SELECT_TYPE_SOUND_EFFECT_UNSELECTED ||
                        selectView.getSelectType() == SelectView.SELECT_SOUND_EFFECT_DELETE ){
                    handlerView.setX(x);
                    if(selectView.isEditMode()){
                        handlerView.setBackgroundResource(R.drawable.shoubing_edite);
                    }else{
                        handlerView.setBackgroundResource(R.drawable.shoubing);
                    }
                }
                else if(selectView.getSelectType() == SelectView.SELECT_TYPE_VIDEO_EFFECT_SELECTED ||
                        selectView.getSelectType() == SelectView.SELECT_TYPE_VIDEO_EFFECT_UNSELECTED){
                    if(selectView.isEditMode()){
                        ((ImageView)handlerView).setImageResource(R.drawable.icon_video_effect_selected);
                    }else{
                        ((ImageView)handlerView).setImageResource(R.drawable.icon_video_effect_unselected);
                    }
                }
                // Visibility is decided last and only by the record's show-handle flag, whatever
                // the kind.
                handlerView.setVisibility(selectView.isShowHandle()?VISIBLE:GONE);
            }
            view.setBackgroundResource(selectView.getSelectResourse());
            // Because the width was written into the existing layout params, requestLayout is
            // needed for the cover to take its new size.
            view.requestLayout();
            view.postInvalidate();
        }
    }

    /**
     * Removes both child views of the record and forgets it; an unknown id does nothing.
     */
    public void removeSelectView(int id) {
        SelectView selectView = mSelectViews.get(id);
        if (selectView != null) {
            View view = selectView.getView();
            if (view != null) {
                removeView(view);
            }
            View handlerView = selectView.getHandleView();
            if (handlerView != null) {
                removeView(handlerView);
            }
            // Clears the edit target when it is the removed record, so mSelectView never points at
            // views that are no longer in the layout.
            if (mSelectView == selectView) {
                mSelectView = null;
            }
            mSelectViews.remove(id);
        }
    }

    /**
     * Takes the current record out of edit mode, gives it the unselected select type of its kind
     * and redraws it through updateSelectView.
     */
    public void releaseEditSelectView() {
        if (mSelectView != null) {
            mSelectView.setEditMode(false);
            // If no branch below matches, the type stays 0, which equals
            // SELECT_TYPE_SUBTITLE_UNSELECTED.
            int selectType = 0;
            if (mSelectView.getViewType() == SelectView.VIEW_TYPE_SUBTITLE) {
                selectType = SelectView.SELECT_TYPE_SUBTITLE_UNSELECTED;
            } else if (mSelectView.getViewType() == SelectView.VIEW_TYPE_IMAGE) {
                selectType = SelectView.SELECT_TYPE_IMAGE_UNSELECTED;
            } else if (mSelectView.getSelectType() == SelectView.SELECT_TYPE_SOUND_EFFECT_SELECTED) {
                selectType = SelectView.SELECT_TYPE_SOUND_EFFECT_UNSELECTED;
            } else if (mSelectView.getViewType() == SelectView.VIEW_TYPE_VIDEO_EFFECT) {
                selectType = SelectView.SELECT_TYPE_VIDEO_EFFECT_UNSELECTED;
            } else if (mSelectView.getViewType() == SelectView.VIEW_TYPE_ONE_KEY_EFFECT) {
                selectType = SelectView.SELECT_TYPE_ONE_KEY_EFFECT_UNSELECTED;
            }
            mSelectView.setSelectType(selectType);
            // mSelectView is cleared only after the redraw, because updateSelectView reads the
            // record passed to it.
            updateSelectView(mSelectView);
            mSelectView = null;
        }
    }

    /**
     * Shows every record whose id / 1000 equals type and resets its handle to the unselected look;
     * other kinds keep their visibility.
     */
    public void showSelectViewByType(int type) {
        if (mSelectViews == null || mSelectViews.size() == 0) {
            return;
        }
        for (int i = 0; i < mSelectViews.size(); i++) {
            // Keys are the record ids, so dividing the key by 1000 selects the kind without
            // reading the record.
            if (mSelectViews.keyAt(i) / 1000 == type) {
                SelectView selectView = mSelectViews.valueAt(i);
                if (selectView != null && selectView.getView() != null) {
                    selectView.getView().setVisibility(VISIBLE);
                    if (selectView.getHandleView() != null) {
                        if(selectView.getViewType() == SelectView.VIEW_TYPE_SUBTITLE){
                            ((ImageView)selectView.getHandleView()).setImageResource(R.drawable.icon_subtitle_handle_unselected);
                        }else if(selectView.getViewType() == SelectView.VIEW_TYPE_IMAGE){
                            ((ImageView)selectView.getHandleView()).setImageResource(R.drawable.icon_image_handle_unselected);
                        }else if(selectView.getViewType() == SelectView.VIEW_TYPE_SOUND_EFFECT){
                            // Sound effect handles use a background drawable, matching how
                            // addCoverView and updateSelectView style them.
                            selectView.getHandleView().setBackgroundResource(R.drawable.shoubing);
                        }
                        else if(selectView.getViewType() == SelectView.VIEW_TYPE_VIDEO_EFFECT){
                            selectView.getHandleView().setBackgroundResource(R.drawable.icon_video_effect_unselected);
                        }
                        LogUtil.i(TAG,"showSelectViewByType"+selectView.isShowHandle());
                        // As in updateSelectView, the handle stays hidden unless the record's
                        // show-handle flag is set.
                        selectView.getHandleView().setVisibility(selectView.isShowHandle() ? VISIBLE : GONE);
                    }
                }
            }
        }
    }

    /**
     * Hides every cover and handle without removing them, so showSelectViewByType can bring a kind
     * back.
     */
    public void hiddenAllSelectView() {
        if (mSelectViews == null || mSelectViews.size() == 0) {
            return;
        }
        for (int i = 0; i < mSelectViews.size(); i++) {
            SelectView selectView = mSelectViews.valueAt(i);
            if (selectView != null && selectView.getView() != null) {
                selectView.getView().setVisibility(GONE);
                if (selectView.getHandleView() != null) {
                    selectView.getHandleView().setVisibility(GONE);
                }
            }
        }
    }


    /**
     * Moves a record along the track while its handle is dragged, keeping the cover's width, and
     * converts the new pixel position back to times.
     */
    class OnHandleTouchListener implements OnTouchListener {
        private SelectView selectView;
        private View targetView;
        /**
         * Raw screen X at touch-down; raw coordinates are used because the handle itself moves
         * during the drag.
         */
        private float handleStartX;
        private float handleDistanceX;
        /**
         * Cover X and width are captured at touch-down so every move is measured from the same
         * origin.
         */
        private float startLocationX;
        private int targetWidth;
        private final String TAG = getClass().getSimpleName();

        public OnHandleTouchListener(SelectView selectView, View targetView) {
            this.targetView = targetView;
            this.selectView = selectView;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Outside edit mode nothing is consumed, so touches pass to other listeners.
            if (selectView != null && selectView.isEditMode()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handleStartX = event.getRawX();
                        if (targetView != null) {
                            startLocationX = targetView.getX();
                            targetWidth = targetView.getMeasuredWidth();
                        }
                        // Returning true on touch-down is what makes the following move and up
                        // events arrive here.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        handleDistanceX = event.getRawX() - handleStartX;
                        // Clamps the left edge of the cover to the track start, e.g. start 60 with
                        // a drag of -30 and margin 50 is cut back to -10.
                        if (startLocationX + handleDistanceX <= mLeftBaseMargin) {
                            handleDistanceX = mLeftBaseMargin - startLocationX;
                        }
                        // Clamps the right edge so the cover does not pass the margin at the right
                        // end of the measured track.
                        if (startLocationX + handleDistanceX + targetView.getMeasuredWidth() > getMeasuredWidth() - mLeftBaseMargin) {
                            handleDistanceX = getMeasuredWidth()-mLeftBaseMargin - startLocationX - targetView.getMeasuredWidth();
                        }
                        long startTime = caculateDistance2Time(startLocationX + handleDistanceX);
                        long endTime = caculateDistance2Time(startLocationX + handleDistanceX + targetWidth);
                        // When the record's duration is longer than the dragged span, the end time
                        // is stretched to start plus duration, but never beyond the time at the
                        // track's right end.
                        if (selectView.getDuration() > endTime - startTime) {
                            endTime = Math.min(caculateDistance2Time(mScrollWidth + mLeftBaseMargin), startTime + selectView.getDuration());
                        }
                        selectView.setStartTime(startTime);
                        selectView.setEndTime(endTime);
                        // For a sound effect the bean is updated too, and the end time is rebuilt
                        // from the bean's duration scaled by 1000, overriding the end computed
                        // above.
                        if(selectView.getSoundEffectBean()!= null) {
                            selectView.getSoundEffectBean().setStartTime(startTime);
                            long endF = (long) (startTime + selectView.getSoundEffectBean().getDuration() * 1000.0);
                            selectView.getSoundEffectBean().setEndTime(endF);
                            selectView.setEndTime(endF);
                        }
                        View handleView = selectView.getHandleView();
                        // A one-key text handle is resized to the new time span only once, after
                        // which the flag is cleared.
                        if(selectView.isNeedRedrawWidth() && handleView instanceof TextView){
                            int width = (int) (1.0f * (selectView.getEndTime() - selectView.getStartTime()) / mDurations * mScrollWidth);
                            LayoutParams p = (LayoutParams) handleView.getLayoutParams();
                            p.width = width;
                            handleView.setLayoutParams(p);
                            selectView.setNeedRedrawWidth(false);
                        }
                        // Moves the cover and handle to the new times and brings the edited record
                        // to the front.
                        updateSelectView(selectView);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The handle position recomputed from the stored start time, centred by
                        // half the handle's measured width, is used to restack overlapping
                        // handles.
                        int position = mLeftBaseMargin + (int) (1.0f * selectView.getStartTime() / mDurations * mScrollWidth) - v.getMeasuredWidth() / 2;
                        handleViewOverlap(position,v);
                        // The listener is told only on release or cancel, not on each move.
                        if (selectView != null && selectView.getOnSelectViewUpdateLocationListener() != null) {
                            selectView.getOnSelectViewUpdateLocationListener().onSelectViewUpdateLocation(selectView);
                        }
                        return true;
                    default:
                        return false;
                }
            }
            return false;
        }

    }

    /**
     * Inverse of the time-to-pixel mapping, e.g. x 275 with margin 50, track 900 and duration
     * 60000 gives 225 / 900 * 60000 = 15000.
     */
    private long caculateDistance2Time(float x) {
        return (long) ((x - mLeftBaseMargin) * 1.0f / mScrollWidth * mDurations);
    }

    /**
     * Time to pixel, e.g. time 15000 gives 50 + 0.25 * 900 = 275 with the same numbers.
     */
    private int caculateTime2Distance(long time) {
        return mLeftBaseMargin + (int) (time * 1.0f / mDurations * mScrollWidth);
    }

    /**
     * Only affects views added or refreshed afterwards; existing cover heights change on the next
     * updateAllCoverView.
     */
    public void setDivideBottomTop(boolean isDivideBottomTop) {
        mIsDivideBottomTop = isDivideBottomTop;
    }

    /**
     * Adds a marker image for a speech item and places it in a posted runnable, so the final
     * position is applied after the view is added.
     */
    public void addStartMarkView(SpeechRecognitionItemData data){
        final ImageView imageView = new ImageView(mContext);
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.icon_subtitle_start_mark);
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(p);
        imageView.setImageBitmap(bitmap);
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        // The marker's bottom edge sits 40 dp below the top of the track and its centre lies on
        // the item's start time.
        final int topHeight = AutoSizeUtils.dp2px(mContext,40);
        final long startTime = data.getStartTime();
        // The marker is stored on the item so updateMarkView can move it later.
        data.setMarkView(imageView);
        addView(imageView);
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setY(topHeight-bitmapHeight);
                imageView.setX(caculateTime2Distance(startTime)-bitmapWidth/2);
            }
        });
    }

    /**
     * Recentres an existing marker on the item's current start time, using its measured width;
     * items without a marker are skipped.
     */
    public void updateMarkView(SpeechRecognitionItemData data){
        if(data != null && data.getMarkView() != null){
            ImageView markView = data.getMarkView();
            markView.setX(caculateTime2Distance(data.getStartTime())-markView.getMeasuredWidth()/2);
        }
    }

    /**
     * Makes the given record current and raises its views without repositioning them or checking
     * edit mode; null clears the current record.
     */
    public void updateSoundEffectSelectView(SelectView selectView){
        mSelectView = selectView;
        if (mSelectView != null) {
            /*
             * 将编辑的View提到最上层
             */
            if (mSelectView.getView() != null) {
                mSelectView.getView().bringToFront();
            }
            if (mSelectView.getHandleView() != null) {
                mSelectView.getHandleView().bringToFront();
            }

        }
    }


    /**
     * Data record for one time range on the track: its times, kind, select type and look, the
     * cover and handle views created for it, and the editing beans carried with it.
     */
    public static class SelectView {
        //选中的类型,区分字幕,配音,图片,删除,音效,特效,一键美化及其选中和未选中状态
        public static final int SELECT_TYPE_SUBTITLE_UNSELECTED = 0;
        public static final int SELECT_TYPE_SUBTITLE_SELECTED = 1;
        public static final int SELECT_TYPE_DUBBING = 2;
        public static final int SELECT_TYPE_DUBBING_DISABLED = 3;
        public static final int SELECT_TYPE_IMAGE_UNSELECTED = 4;
        public static final int SELECT_TYPE_IMAGE_SELECTED = 5;
        public static final int SELECT_TYPE_DELETE = 6;
        public static final int SELECT_TYPE_SOUND_EFFECT_UNSELECTED = 7;
        public static final int SELECT_TYPE_SOUND_EFFECT_SELECTED = 8;
        public static final int SELECT_SOUND_EFFECT_DELETE = 9;
        public static final int SELECT_TYPE_VIDEO_EFFECT_SELECTED = 10;
        public static final int SELECT_TYPE_VIDEO_EFFECT_UNSELECTED = 11;
        public static final int SELECT_TYPE_ONE_KEY_EFFECT_SELECTED = 12;
        public static final int SELECT_TYPE_ONE_KEY_EFFECT_UNSELECTED = 13;


        //选中的view的类型,字幕,图片,音效,特效,一键美化
        public static final int VIEW_TYPE_SUBTITLE = 0;
        public static final int VIEW_TYPE_IMAGE = 1;
        public static final int VIEW_TYPE_SOUND_EFFECT = 2;
        public static final int VIEW_TYPE_VIDEO_EFFECT = 3;
        public static final int VIEW_TYPE_ONE_KEY_EFFECT = 4;


        /**
         * Key in the track's map; id / 1000 is compared with the VIEW_TYPE values to find the
         * record's kind.
         */
        private int id;
        private View view;
        //用于拖拽调整时间的View,可能为空,不同选择类型的View有不同的handleView
        private View handleView;
        /**
         * Start of the range in the same units as the track duration; endTime is kept at or after
         * it by addSelectView and updateSelectView.
         */
        private long startTime;
        //添加音效时的信息
        private AddSoundEffectBean bean;
        //这个是调整被分割的VideoBean再添加
        private MaterialLocationBean originBean;
        //这是分割出去的点
        private MaterialLocationBean splitBean;
        //这个字段用于插入画中画的视频
        private MaterialLocationBean insertBean;

        public void setOnSelectViewUpdateLocationListener(OnSelectViewUpdateLocationListener onSelectViewUpdateLocationListener) {
            this.onSelectViewUpdateLocationListener = onSelectViewUpdateLocationListener;
        }

        //使用HandleView时需要的监听器
        private OnSelectViewUpdateLocationListener onSelectViewUpdateLocationListener;

        public OnSelectViewUpdateLocationListener getOnSelectViewUpdateLocationListener() {
            return onSelectViewUpdateLocationListener;
        }

        public void setSoundEffectBean(AddSoundEffectBean bean) {
            this.bean = bean;
        }

        public AddSoundEffectBean getSoundEffectBean(){
            return this.bean;
        }

        private long endTime;

        /**
         * Read by updateSelectView and showSelectViewByType to decide whether the handle is
         * visible.
         */
        private boolean isShowHandle;
        /**
         * One of the SELECT_TYPE values; getSelectResourse turns it into the cover background.
         */
        private int selectType;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        //view的类型上面有定义
        private int viewType;
        /**
         * Set when a one-key text handle needs its width recomputed on the next drag move; the
         * touch listener clears it.
         */
        private boolean isNeedRedrawWidth;

        public boolean isNeedRedrawWidth() {
            return isNeedRedrawWidth;
        }

        public void setNeedRedrawWidth(boolean needRedrawWidth) {
            isNeedRedrawWidth = needRedrawWidth;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        public void setHandleView(View handleView) {
            this.handleView = handleView;
        }

        public View getHandleView() {
            return handleView;
        }

        //需要拉动handle的需要最小的时长
        private long duration;
        //是否处于编辑状态
        private boolean editMode;

        public boolean isShowHandle() {
            return isShowHandle;
        }

        public void setShowHandle(boolean showHandle) {
            isShowHandle = showHandle;
        }


        public int getSelectType() {
            return selectType;
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
        }

        /**
         * Maps the select type to a background drawable; every defined type has a case, and any
         * other value returns 0, which setBackgroundResource treats as removing the background.
         */
        public int getSelectResourse() {
            int rscId = 0;
            switch (selectType) {
                case SELECT_TYPE_DUBBING:
                    rscId = R.drawable.shape_old_select_color;
                    break;
                case SELECT_TYPE_DUBBING_DISABLED:
                    rscId = R.drawable.shape_old_disabled_color;
                    break;
                case SELECT_TYPE_SUBTITLE_SELECTED:
                    rscId = R.drawable.shape_subtitle_selected_bg;
                    break;
                case SELECT_TYPE_SUBTITLE_UNSELECTED:
                    rscId = R.drawable.shape_subtitle_unselected_bg;
                    break;
                case SELECT_TYPE_IMAGE_SELECTED:
                    rscId = R.drawable.shape_image_selected_bg;
                    break;
                case SELECT_TYPE_IMAGE_UNSELECTED:
                    rscId = R.drawable.shape_image_unselected_bg;
                    break;
                // Both delete types share one background.
                case SELECT_TYPE_DELETE:
                case SELECT_SOUND_EFFECT_DELETE:
                    rscId = R.drawable.shape_del_bg;
                    break;
                case SELECT_TYPE_SOUND_EFFECT_SELECTED:
                    rscId = R.drawable.shape_sound_effect_selected_bg;
                    break;
                case SELECT_TYPE_SOUND_EFFECT_UNSELECTED:
                    rscId = R.drawable.shape_sound_effect_unselected_bg;
                    break;
                // Video effect and one-key effect share the same selected and unselected
                // backgrounds.
                case SELECT_TYPE_VIDEO_EFFECT_SELECTED:
                case SELECT_TYPE_ONE_KEY_EFFECT_SELECTED:
                    rscId = R.drawable.shape_video_effect_selected_bg;
                    break;
                case SELECT_TYPE_VIDEO_EFFECT_UNSELECTED:
                case SELECT_TYPE_ONE_KEY_EFFECT_UNSELECTED:
                    rscId = R.drawable.shape_video_effect_unselected_bg;
                    break;
            }
            return rscId;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getInsertFrameDuration() {
            return insertFrameDuration;
        }

        public void setInsertFrameDuration(long insertFrameDuration) {
            this.insertFrameDuration = insertFrameDuration;
        }

        public List<FrameItemBean> getAddedFrameItemList() {
            return addedFrameItemList;
        }

        public void setAddedFrameItemList(List<FrameItemBean> addedFrameItemList) {
            this.addedFrameItemList = addedFrameItemList;
        }

        //被插入时间线上的视频段总时长
        private long insertFrameDuration;
        private List<FrameItemBean> addedFrameItemList;
        //用作静音指令合成
        private VideoMuteBean muteBean;
        private long frameStartTime;

        public VideoMuteBean getMuteBean() {
            return muteBean;
        }

        public void setMuteBean(VideoMuteBean muteBean) {
            this.muteBean = muteBean;
        }

        public long getFrameStartTime() {
            return frameStartTime;
        }

        public void setFrameStartTime(long frameStartTime) {
            this.frameStartTime = frameStartTime;
        }

        private VideoMuteBean materialMuteBean;

        public VideoMuteBean getMaterialMuteBean() {
            return materialMuteBean;
        }

        public void setMaterialMuteBean(VideoMuteBean materialMuteBean) {
            this.materialMuteBean = materialMuteBean;
        }

        /**
         * Called once when a handle drag ends or is cancelled, with the record already holding its
         * new start and end times.
         */
        public interface OnSelectViewUpdateLocationListener {
            void onSelectViewUpdateLocation(SelectView selectView);
        }

        public MaterialLocationBean getOriginBean() {
            return originBean;
        }

        public void setOriginBean(MaterialLocationBean originBean) {
            this.originBean = originBean;
        }

        public MaterialLocationBean getInsertBean() {
            return insertBean;
        }

        public void setInsertBean(MaterialLocationBean insertBean) {
            this.insertBean = insertBean;
        }

        public MaterialLocationBean getSplitBean() {
            return splitBean;
        }

        public void setSplitBean(MaterialLocationBean splitBean) {
            this.splitBean = splitBean;
        }
    }


}
