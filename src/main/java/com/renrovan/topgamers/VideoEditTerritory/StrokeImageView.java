/*
 * Shows a sticker image that can be placed, resized and framed for editing. It tracks its center
 * in parent coordinates. The setTranslation overrides update that center, and onLayout moves the
 * view back onto it after a size change. setCustomScale resizes through layout params relative to
 * a touch-up size and clamps to limits set by setInitWidthHeight. In edit mode drawEditBorder
 * draws a frame and three corner icons and records where they sit, which the getters report. Many
 * interface methods do nothing or return null, -1 or 0.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.activity.bean.FontBean;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.view.PointView;
import com.renrovan.topgamers.commen.view.SpaceScrollView;
import com.renrovan.topgamers.commen.view.StrokedTextView;

public class StrokeImageView extends ImageView implements IBaseStrokeView {

    private final String TAG = getClass().getSimpleName();

    /**
     * True once onLayout has taken the center; resetCenterInit clears it.
     */
    private boolean mIsCenterInit;
    /**
     * One-shot request, used up in onDraw, to place the view centered in the parent or at the init
     * point.
     */
    private boolean mIsLayoutCenter;
    /**
     * Center in parent coordinates; the first onLayout overwrites both values from the init point
     * or the current position.
     */
    private float mCenterY = 10000.0f;
    private float mCenterX = 10000.0f;
    private int mInitBitmapHeight;
    private int mInitBitmapWidth;
    /**
     * Size limits used by setCustomScale. They stay 0 until setInitWidthHeight runs, and until
     * then any scaled size is clamped down to 0.
     */
    private int mMaxHeight;
    private int mMaxWidth;
    private int mMinHeight;
    private int mMinWidth;
    private SpaceScrollView.SelectView mSelectView;
    /**
     * Base size for scaling: the size the view had when it was last measured by
     * resetTouchUpWidthHeight or set by setInitWidthHeight.
     */
    private int mTouchUpHeight;
    private int mTouchUpWidth;
    /**
     * Requested center; (0, 0) means none, and the view is then centered or kept where it is.
     */
    private float mInitX;
    private float mInitY;
    private int mSubtitleType;
    private boolean mForbiddenTouch;
    private IBaseStrokeView.OnStrokeViewListener onStrokeViewListener;
    private int mDraftHeight;
    private int mDraftWidth;
    private String imagePath;
    private long imageId;

    public StrokeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StrokeImageView(Context context, boolean isLayoutCenter) {
        this(context, null);
        this.mIsLayoutCenter = isLayoutCenter;
    }

    public StrokeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /*********************************************************************************************************************************************************************************
     * in   IBaseStrokeView
     **********************************************************************************************************************************************************************************/
    @Override
    public void setSpeechData(SpeechRecognitionItemData _speechData) {

    }

    @Override
    public SpeechRecognitionItemData getSpeechData() {
        return null;
    }

    private boolean mIsEditMode;

    @Override
    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * Icon edges recorded by drawEditBorder for hit-testing; they stay 0 until the first draw in
     * edit mode.
     */
    private float mRotateLeftX;
    private float mRotateBottomY;

    @Override
    public float getRotateLeftX() {
        return mRotateLeftX;
    }

    @Override
    public float getRotateBottomY() {
        return mRotateBottomY;
    }

    private float mCloseBottomY;
    private float mCloseRightX;

    @Override
    public float getCloseRightX() {
        return mCloseRightX;
    }

    @Override
    public float getCloseBottomY() {
        return mCloseBottomY;
    }

    private float mScaleLeftX;
    private float mScaleTopY;
    private Paint mLinePaint;
    private int mLineDefaultColor = Color.WHITE;

    @Override
    public float getScaleLeftX() {
        return mScaleLeftX;
    }

    @Override
    public float getScaleTopY() {
        return mScaleTopY;
    }

    @Override
    public float getRightBoundX() {
        // Integer halves of the size: parent 1080 and view 301 give 1080 - 150 = 930. Without a
        // ViewGroup parent the bound is 0.
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getMeasuredWidth() - getMeasuredWidth() / 2 : 0;
    }

    @Override
    public float getLeftBoundX() {
        return -getMeasuredWidth() / 2;
    }

    @Override
    public float getBottomBoundY() {
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getMeasuredHeight() - getMeasuredHeight() / 2 : 0;
    }

    @Override
    public float getTopBoundY() {
        return -getMeasuredHeight() / 2;
    }

    /**
     * A scale of 0 is ignored. Other scales multiply the touch-up size, and each side is clamped
     * on its own: touch-up 400x300 with limits from setInitWidthHeight(400, 300) and scale 0.45
     * gives 180x135, raised to 200x150.
     */
    @Override
    public void setCustomScale(float scale) {
        if (scale == 0.0f) return;
        if (mTouchUpWidth == 0) {
            resetTouchUpWidthHeight();
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int tempWidth = (int) (getTouchUpWidth() * scale);
        int tempHeight = (int) (getTouchUpHeight() * scale);
        if (tempWidth < mMinWidth) tempWidth = mMinWidth;
        else if (tempWidth > mMaxWidth) tempWidth = mMaxWidth;
        if (tempHeight < mMinHeight) tempHeight = mMinHeight;
        else if (tempHeight > mMaxHeight) tempHeight = mMaxHeight;
        layoutParams.width = tempWidth;
        layoutParams.height = tempHeight;
        LogUtil.i(TAG, "scale is " + scale + ",width is " + layoutParams.width + ",height is " + layoutParams.height);
        setLayoutParams(layoutParams);
    }

    private Bitmap closeBitmap;
    private Bitmap rotateBitmap;
    private Bitmap scaleBitmap;
    private boolean mIsDeleteMode;

    @Override
    public void onStrokeViewRemoved() {
        if (onStrokeViewListener != null) {
            onStrokeViewListener.onStrokeViewRemoved(this);
        }
    }

    @Override
    public void onStrokeViewSingleClick() {
        if (onStrokeViewListener != null)
            onStrokeViewListener.onStrokeViewSingleClick(this);
    }

    @Override
    public FontBean getFontBean() {
        return null;
    }

    @Override
    public void setFontBean(FontBean _fontBean) {

    }

    @Override
    public void setFontStyle(PointView.PointViewBean _fontStyle) {

    }

    @Override
    public PointView.PointViewBean getFontStyleBean() {
        return null;
    }

    @Override
    public SpaceScrollView.SelectView getSelectView() {
        return mSelectView;
    }

    /**
     * A click on the selection's handle view reports a single click on this view to the listener.
     */
    @Override
    public void setSelectView(SpaceScrollView.SelectView selectView) {
        this.mSelectView = selectView;

        if (mSelectView != null && mSelectView.getHandleView() != null) {
            mSelectView.getHandleView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onStrokeViewListener != null) {
                        onStrokeViewListener.onStrokeViewSingleClick(StrokeImageView.this);
                    }
                }
            });
        }
    }

    @Override
    public void setLastSelectView(SpaceScrollView.SelectView selectView) {

    }

    @Override
    public SpaceScrollView.SelectView getLastSelectView() {
        return null;
    }

    @Override
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String getImagePath() {
        return this.imagePath;
    }

    /**
     * postInvalidate triggers a redraw, so the edit border appears or disappears.
     */
    @Override
    public void setIsEdit(boolean isEdit) {
        this.mIsEditMode = isEdit;
        postInvalidate();
    }

    @Override
    public void setSubtitleType(int type) {
        mSubtitleType = type;
    }

    @Override
    public int getSubtitleType() {
        return mSubtitleType;
    }

    @Override
    public void setInitX(float initX) {
        mInitX = initX;
    }

    @Override
    public void setInitY(float initY) {
        mInitY = initY;
    }

    @Override
    public boolean isForbiddenTouch() {
        return mForbiddenTouch;
    }

    /**
     * Takes the current measured size as the base for the next setCustomScale.
     */
    @Override
    public void resetTouchUpWidthHeight() {
        mTouchUpHeight = getMeasuredHeight();
        mTouchUpWidth = getMeasuredWidth();
    }

    @Override
    public void setForbiddenTouch(boolean isForbiddenTouch) {
        mForbiddenTouch = isForbiddenTouch;
    }

    @Override
    public void setOnStrokeViewListener(OnStrokeViewListener _onStrokeViewListener) {
        onStrokeViewListener = _onStrokeViewListener;
    }

    @Override
    public void setEffectPosition(int _position) {

    }

    @Override
    public void setIsShowAttachImage(boolean isShow) {

    }

    @Override
    public int getEffectPosition() {
        return -1;
    }

    @Override
    public float getAttachImageRightX() {
        return 0;
    }

    @Override
    public float getAttachImageTopY() {
        return 0;
    }

    @Override
    public void setOnActionUpListener(StrokedTextView.OnActionUpListener listener) {

    }

    @Override
    public void onStrokeViewClickAttach() {

    }

    @Override
    public void responceTouchUp() {

    }

    /**
     * Sets both one-shot flags again, so the next layout takes (initX, initY) as the center and
     * the next draw moves the view there.
     */
    public void resetCenterInit(int initX, int initY) {
        mIsLayoutCenter = true;
        mIsCenterInit = false;
        mInitX = initX;
        mInitY = initY;
    }

    private int getTouchUpWidth() {
        return this.mTouchUpWidth;
    }

    private int getTouchUpHeight() {
        return this.mTouchUpHeight;
    }

    public int getDraftWidth() {
        return mDraftWidth;
    }

    public int getDraftHeight() {
        return mDraftHeight;
    }

    public void setDraftWidth(int draftWidth) {
        this.mDraftWidth = draftWidth;
    }

    public void setDraftHeight(int draftHeight) {
        this.mDraftHeight = draftHeight;
    }

    @Override
    public void setIsOnlyShowBoarder(boolean _isOnlyShowBoarder) {

    }

    /**
     * Updates the center only once the view is measured, so the center is not derived from a zero
     * width.
     */
    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);

        if (getMeasuredWidth() != 0) {
            mCenterX = getTranslationX() + getMeasuredWidth() / 2;
        }
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);

        if (getMeasuredHeight() != 0) {
            mCenterY = getTranslationY() + getMeasuredHeight() / 2;
        }
    }

    /**
     * On the first pass the center is taken from the init point, or from the current position if
     * none was given. Later passes move the view so that this center stays fixed when its size
     * changes: center 500 with width going from 200 to 300 sets the translation to 350.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!mIsCenterInit) {
            mIsCenterInit = true;
            if (mInitX == 0 && mInitY == 0) {
                mCenterX = getTranslationX() + getMeasuredWidth() / 2;
                mCenterY = getTranslationY() + getMeasuredHeight() / 2;
            } else {
                mCenterX = mInitX;
                mCenterY = mInitY;
            }
        }

        float moveCenterX = getTranslationX() + getMeasuredWidth() / 2;
        float moveCenterY = getTranslationY() + getMeasuredHeight() / 2;

        if (moveCenterX != mCenterX) {
            setTranslationX(mCenterX - getMeasuredWidth() / 2);
        }
        if (moveCenterY != mCenterY) {
            setTranslationY(mCenterY - getMeasuredHeight() / 2);
        }
    }

    /**
     * Exceptions thrown while drawing the image are printed and swallowed, so the border and the
     * one-time placement still run.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs once, on the first draw that has a ViewGroup parent, because the parent's measured
        // size is needed to center the view.
        if (mIsLayoutCenter && getParent() instanceof ViewGroup) {
            mIsLayoutCenter = false;
            if (mInitX == 0 && mInitY == 0) {
                setTranslationX((((ViewGroup) getParent()).getMeasuredWidth() - getMeasuredWidth()) / 2);
                setTranslationY((((ViewGroup) getParent()).getMeasuredHeight() - getMeasuredHeight()) / 2);
            } else {
                setTranslationX(mInitX - getMeasuredWidth() / 2);
                setTranslationY(mInitY - getMeasuredHeight() / 2);
            }
        }
        drawEditBorder(canvas);
    }


    /**
     * Creates the paint and icons on the first edit-mode draw and reuses them afterwards. The
     * frame lines run through the icon centers. Close is drawn top-left, rotate top-right and
     * scale bottom-right, and their inner edges are saved for the getters.
     */
    private void drawEditBorder(Canvas canvas) {
        if (mIsEditMode) {
            if (mLinePaint == null) {
                mLinePaint = new Paint();
                mLinePaint.setColor(mLineDefaultColor);
                mLinePaint.setStrokeWidth(6);
            }
            if (closeBitmap == null) {
                closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_close);
            }
            if (rotateBitmap == null) {
                rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_rotate);
            }
            if (scaleBitmap == null) {
                scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_scale);
            }
            canvas.drawLine(closeBitmap.getWidth() / 2, closeBitmap.getHeight() / 2, getWidth() - rotateBitmap.getWidth() / 2, closeBitmap.getHeight() / 2, mLinePaint);
            canvas.drawLine(getWidth() - rotateBitmap.getWidth() / 2, rotateBitmap.getHeight() / 2, getWidth() - rotateBitmap.getWidth() / 2, getHeight() - scaleBitmap.getHeight() / 2, mLinePaint);
            canvas.drawLine(getWidth() - scaleBitmap.getWidth() / 2, getHeight() - scaleBitmap.getHeight() / 2, closeBitmap.getWidth() / 2, getHeight() - scaleBitmap.getHeight() / 2, mLinePaint);
            canvas.drawLine(closeBitmap.getWidth() / 2, getHeight() - scaleBitmap.getHeight() / 2, closeBitmap.getWidth() / 2, closeBitmap.getHeight() / 2, mLinePaint);
            canvas.drawBitmap(closeBitmap, 0, 0, null);
            mCloseRightX = closeBitmap.getWidth();
            mCloseBottomY = closeBitmap.getHeight();
            canvas.drawBitmap(rotateBitmap, getWidth() - rotateBitmap.getWidth(), 0, null);
            mRotateLeftX = getWidth() - rotateBitmap.getWidth();
            mRotateBottomY = rotateBitmap.getHeight();
            canvas.drawBitmap(scaleBitmap, getWidth() - scaleBitmap.getWidth(), getHeight() - scaleBitmap.getHeight(), null);
            mScaleLeftX = getWidth() - scaleBitmap.getWidth();
            mScaleTopY = getHeight() - scaleBitmap.getHeight();
        }
    }

    /**
     * The longer side gets a minimum of 200 and the other side keeps the aspect ratio: 800x400
     * gives 200x100, and a square gives 200x200. There is no upper limit. This also sets the base
     * size for setCustomScale.
     */
    public void setInitWidthHeight(int width, int height) {
        mInitBitmapWidth = width;
        mInitBitmapHeight = height;
        mTouchUpWidth = width;
        mTouchUpHeight = height;

        if (mInitBitmapWidth > mInitBitmapHeight) {
            mMinWidth = 200;
            mMinHeight = (int) (mInitBitmapHeight * 1.0f / mInitBitmapWidth * 200);
        } else {
            mMinHeight = 200;
            mMinWidth = (int) (mInitBitmapWidth * 1.0f / mInitBitmapHeight * 200);
        }
        mMaxWidth = Integer.MAX_VALUE;
        mMaxHeight = Integer.MAX_VALUE;
    }



    public void setImageId(long imageId){
        this.imageId = imageId;
    }

    public long getImageId(){
        return this.imageId;
    }
}
