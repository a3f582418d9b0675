/*
 * Hosts one editable overlay item on a video preview: a RelativeLayout that wraps a single content
 * child (the core view) in an edit frame with corner icons. It is moved by translation and resized
 * through layout params. Every move, resize, rotation and timing change is also written into a
 * serializable Param snapshot, so the item's on-screen state can be read back as numbers. The
 * overridden translation setters and setCustomScale snap the item to the preview center when
 * adsorption is on, and onLayout re-applies the stored center after each relayout. Timing, fps,
 * scale and visibility calls are forwarded to the core view, and clicks, deletes and touch-ups go
 * to the registered listener.
 */
package com.renrovan.topgamers.VideoEditTerritory.view.floatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.MixAudio;
import com.renrovan.topgamers.VideoEditTerritory.StrokeEffectView;
import com.renrovan.topgamers.VideoEditTerritory.StrokeFrameImageView;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectBean;
import com.renrovan.topgamers.commen.view.SpaceScrollView;

import java.io.Serializable;
import java.util.List;

public class StrokeView extends RelativeLayout {

  /**
   * The single content child, set by attachCoreView; timing, fps, scale, visibility and bounds
   * calls are forwarded to it.
   */
  private IStrokeCoreView mCoreView;
  private boolean mIsEditMode = true;
  private int mLineDefaultColor = 0xFFFFFFFF;
  /**
   * Hit edges of the close, scale and rotate icons in this view's local pixels, written on each
   * edit-mode draw; they stay zero until the first such draw.
   */
  private float mCloseRightX;
  private float mCloseBottomY;
  private float mScaleLeftX;
  private float mScaleTopY;
  private float mRotateLeftX;
  private float mRotateBottomY;
  private float mAttachImageRightX;
  private float mAttachImageTopY;
  private boolean mIsForbiddenTouch;
  /**
   * Content size without icon padding, captured on the first non-zero setCustomScale; later scales
   * are relative to it, so two calls with 2 give twice the original size, not four times.
   */
  private int mOriginWidth;
  private int mOriginHeight;
  /**
   * Lower size clamps for setCustomScale, set lazily on first use: height 150 and width matching
   * the measured aspect ratio.
   */
  private int mMinWidth;
  private int mMinHeight;
  /**
   * Upper size clamps for setCustomScale; unbounded by default.
   */
  private int mMaxWidth = Integer.MAX_VALUE;
  private int mMaxHeight = Integer.MAX_VALUE;
  private OnStrokeViewListener onStrokeViewListener;
  private SpaceScrollView.SelectView mSelectView;
  private boolean mIsShowOnScreen;
  /**
   * Center of this view in parent coordinates; onLayout restores it so relayouts keep the item in
   * place. The starting values are replaced on the first onLayout.
   */
  private float mCenterX = 10000f;
  private float mCenterY = 10000f;
  /**
   * Requested initial center; both zero means none, and then the center comes from the current
   * translation or, with layout centering, the parent's center.
   */
  private float mInitX;
  private float mInitY;
  /**
   * Ratio of the current content width to mOriginWidth after clamping and snapping, so it can
   * differ from the scale that was requested.
   */
  private float lastScale = 1f;
  /**
   * Width of the close icon; half goes on each side as padding, so it is added once to every
   * content size.
   */
  private int bitmapWidth;
  private MixAudio mixAudio;
  private long strokeViewId;
  /**
   * Snap threshold in pixels, used radially for the center position and linearly for the width.
   */
  private int mAdsorptionDistance = 20;
  private boolean mIsAdsorption;
  /**
   * Snap target, half of the coordinate size passed to setCoordinateSize.
   */
  private int mPreviewCenterX;
  private int mPreviewCenterY;
  private VideoEffectBean videoEffectBean;
  private long startTimeUs;
  private long durationUs;
  /**
   * Last play position, kept so a frame view attached later can start on the matching frame.
   */
  private long mCurrentPlayPosition;
  /**
   * Created only by the (Context, boolean) constructor.
   */
  private Param param;
  private int scaleMode;
  private Context mContext;

  public void setOnStrokeViewListener(OnStrokeViewListener onStrokeViewListener) {
    this.onStrokeViewListener = onStrokeViewListener;
  }

  public StrokeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public StrokeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Makes the center capture in onLayout happen once per view.
   */
  private boolean mIsCenterInit;

  /**
   * On the first layout the center is taken from mInitX/Y or the current translation; on every
   * layout the translation is re-applied so that center holds even if the measured size changed.
   * Example: width 200 at translationX 50 gives center 150; after the width grows to 300,
   * translationX becomes 0 and the center stays 150.
   */
  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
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
    float scaleX = getTranslationX() + getMeasuredWidth() / 2;
    float scaleY = getTranslationY() + getMeasuredHeight() / 2;

    if (scaleX != mCenterX) {
      // Goes through the overridden setTranslationX, so it may snap and it also refreshes mCenterX
      // and param.
      setTranslationX(mCenterX - getMeasuredWidth() / 2);
    }
    if (scaleY != mCenterY) {
      setTranslationY(mCenterY - getMeasuredHeight() / 2);
    }
  }

  /**
   * 子控件居中
   */
  private boolean mIsLayoutCenter;

  /**
   * Returning early only skips the border and icons; the core view learns the visibility
   * separately through setIsShowOnScreen.
   */
  @Override protected void onDraw(Canvas canvas) {
    if (!mIsShowOnScreen) {
      return;
    }
    super.onDraw(canvas);
    initIconBitmaps();
    // One-shot centering done at draw time because parent and own sizes are measured by then.
    // Example: parent 1080 wide and this view 300 wide give translationX 390.
    if (mIsLayoutCenter && (getParent() instanceof ViewGroup)) {
      mIsLayoutCenter = false;
      if (mInitX == 0 && mInitY == 0) {
        setTranslationX((((ViewGroup) getParent()).getMeasuredWidth() - getMeasuredWidth()) /
            2);
        setTranslationY(
            (((ViewGroup) getParent()).getMeasuredHeight() - getMeasuredHeight()) / 2);
      } else {
        setTranslationX(mInitX - getMeasuredWidth() / 2);
        setTranslationY(mInitY - getMeasuredHeight() / 2);
      }
    }
    drawEditBorder(canvas);
  }

  public void setIsShowOnScreen(boolean isShowOnScreen) {
    this.mIsShowOnScreen = isShowOnScreen;
    if (mCoreView != null) {
      mCoreView.setIsShowOnScreen(isShowOnScreen);
    }
    // postInvalidate lets this be called from any thread.
    postInvalidate();

  }

  /**
   * The only constructor that sets the context, param, padding and drawing flag, so the other two
   * leave bitmapWidth at 0.
   */
  public StrokeView(Context context, boolean isLayoutCenter) {
    super(context);
    mContext = context;
    this.mIsLayoutCenter = isLayoutCenter;
    // ViewGroups skip onDraw by default; without this the edit frame would never be drawn.
    setWillNotDraw(false);
    if (closeBitmap == null) {
      closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_close);
      bitmapWidth = closeBitmap.getWidth();
    }
    //边框四角的图标各占一半宽度，以此作为内边距
    int bitmapWidth = this.bitmapWidth;
    // Half an icon of padding on each side puts each corner icon's center on the border line.
    setPadding(bitmapWidth / 2, bitmapWidth / 2, bitmapWidth / 2, bitmapWidth / 2);
    param = new Param();
  }

  /**
   * Decodes each icon once and keeps it for later draws.
   */
  private void initIconBitmaps() {
    if (closeBitmap == null) {
      closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_close);
    }
    if (rotateBitmap == null) {
      rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_rotate);
    }
    if (scaleBitmap == null) {
      scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_scale);
    }
    if (attachImageBitmap == null) {
      attachImageBitmap =
          BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_attach_image);
    }
  }

  private Bitmap closeBitmap;
  private Bitmap scaleBitmap;
  private Bitmap rotateBitmap;
  private Paint mLinePaint;
  private Bitmap attachImageBitmap;

  /**
   * Draws a rectangle through the centers of the corner icons, inset half an icon from each edge,
   * then the close icon top-left, rotate top-right and scale bottom-right, recording each icon's
   * inner edges for hit testing.
   */
  private void drawEditBorder(Canvas canvas) {
    if (mIsEditMode) {
      if (mLinePaint == null) {
        mLinePaint = new Paint();
        mLinePaint.setColor(mLineDefaultColor);
        // Stroke width is in pixels.
        mLinePaint.setStrokeWidth(6f);
      }
      if (closeBitmap == null) {
        closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_close);
      }
      if (rotateBitmap == null) {
        rotateBitmap =
            BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_rotate);
      }
      if (scaleBitmap == null) {
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_scale);
      }

      canvas.drawLine(closeBitmap.getWidth() / 2, closeBitmap.getHeight() / 2,
          getWidth() - rotateBitmap.getWidth() / 2, closeBitmap.getHeight() / 2, mLinePaint);
      canvas.drawLine(getWidth() - rotateBitmap.getWidth() / 2, rotateBitmap.getHeight() / 2,
          getWidth() - rotateBitmap.getWidth() / 2, getHeight() - scaleBitmap.getHeight() / 2,
          mLinePaint);
      canvas.drawLine(getWidth() - scaleBitmap.getWidth() / 2, getHeight() - scaleBitmap.getHeight() / 2,
          closeBitmap.getWidth() / 2, getHeight() - scaleBitmap.getHeight() / 2, mLinePaint);
      canvas.drawLine(closeBitmap.getWidth() / 2, getHeight() - scaleBitmap.getHeight() / 2,
          closeBitmap.getWidth() / 2, closeBitmap.getHeight() / 2, mLinePaint);

      // 画close的图标
      canvas.drawBitmap(closeBitmap, 0, 0, null);
      mCloseRightX = closeBitmap.getWidth();
      mCloseBottomY = closeBitmap.getHeight();

      // 画rotate的图标
      canvas.drawBitmap(rotateBitmap, getWidth() - rotateBitmap.getWidth(), 0, null);
      mRotateLeftX = getWidth() - rotateBitmap.getWidth();
      mRotateBottomY = rotateBitmap.getHeight();

      // 画scale的图标
      canvas.drawBitmap(scaleBitmap, getWidth() - scaleBitmap.getWidth(),
          getHeight() - scaleBitmap.getHeight(), null);
      mScaleLeftX = getWidth() - scaleBitmap.getWidth();
      mScaleTopY = getHeight() - scaleBitmap.getHeight();
    }
  }

  public void onStrokeViewClickAttach() {
  }

  /**
   * Same forwarding as the select view's handle click.
   */
  public void onStrokeViewSingleClick() {
    if (onStrokeViewListener != null) {
      onStrokeViewListener.onStrokeViewSingleClick(this);
    }
  }

  public boolean isEditMode() {
    return mIsEditMode;
  }

  public boolean isForbiddenTouch() {
    return mIsForbiddenTouch;
  }

  public void setForbiddenTouch(boolean forbiddenTouch) {
    this.mIsForbiddenTouch = forbiddenTouch;
  }

  public float getRotateLeftX() {
    return mRotateLeftX;
  }

  public float getRotateBottomY() {
    return mRotateBottomY;
  }

  public float getCloseRightX() {
    return mCloseRightX;
  }

  public float getCloseBottomY() {
    return mCloseBottomY;
  }

  public float getScaleLeftX() {
    return mScaleLeftX;
  }

  public float getScaleTopY() {
    return mScaleTopY;
  }

  public float getAttachImageRightX() {
    return mAttachImageRightX;
  }

  public float getAttachImageTopY() {
    return mAttachImageTopY;
  }

  /**
   * Zero is ignored so the content size never becomes zero. Example: original content 200x100,
   * bitmapWidth 40, changeScale 1.5 gives 340x190 and a scale of (340-40)/200 = 1.5. Width and
   * height are clamped separately, so clamping can change the aspect ratio.
   */
  public void setCustomScale(float changeScale) {
    if (changeScale == 0) {
      return;
    }
    if (mOriginWidth == 0) {
      ViewGroup.LayoutParams layoutParams = getLayoutParams();
      if (layoutParams != null) {
        mOriginWidth = layoutParams.width - bitmapWidth;
        mOriginHeight = layoutParams.height - bitmapWidth;
      } else {
        mOriginWidth = (getMeasuredWidth() - bitmapWidth);
        mOriginHeight = (getMeasuredHeight() - bitmapWidth);
      }
    }
    if (mMinWidth == 0) {
      mMinHeight = 150;
      mMinWidth = (int) ((float) getMeasuredWidth() / getMeasuredHeight() * mMinHeight);
    }
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    int width = (int) (mOriginWidth * changeScale + bitmapWidth);
    int height = (int) (mOriginHeight * changeScale + bitmapWidth);
    // With changeScale 0.5 the height would be 90, so it is raised to 150 while the width is
    // clamped only against mMinWidth.
    boolean isXMin = width < mMinWidth;
    if (isXMin) {
      width = mMinWidth;
    }
    if (width > mMaxWidth) {
      width = mMaxWidth;
    }
    boolean isYMin = height < mMinHeight;
    if (isYMin) {
      height = mMinHeight;
    }
    if (height > mMaxHeight) {
      height = mMaxHeight;
    }
    // Snapping sets both dimensions to the preview size plus padding. Example: a 720-wide
    // coordinate gives x 720, and a width of 705 is within 20, so the width becomes 720 plus
    // bitmapWidth.
    if (mIsAdsorption) {
      if (isScaleAdsorption(width, height)) {
        width = mPreviewCenterX * 2 + bitmapWidth;
        height = mPreviewCenterY * 2 + bitmapWidth;
      }
    }
    layoutParams.width = width;
    layoutParams.height = height;
    setLayoutParams(layoutParams);
    // Computed from the clamped and snapped width, so param.scale matches what is shown, while the
    // core view gets the requested changeScale.
    float scale = 1.0f * (layoutParams.width - bitmapWidth) / mOriginWidth;
    lastScale = scale;
    param.scale = scale;
    if (mCoreView != null) {
      mCoreView.setCustomScale(changeScale);
    }
  }

  /**
   * Compares only the width with the preview width; the height plays no part.
   */
  private boolean isScaleAdsorption(int width, int height) {
    boolean isAdsorption = false;
    float x = mPreviewCenterX * 2;
    if ((Math.abs(width - x) < mAdsorptionDistance)) {
      isAdsorption = true;
    }
    return isAdsorption;
  }

  public void onStrokeViewRemoved() {
    if (onStrokeViewListener != null) {
      onStrokeViewListener.onStrokeViewClickDelete(this);
    }
  }

  /**
   * The bounds getters return 0 when there is no ViewGroup parent; right and bottom are measured
   * back from the parent's far edge.
   */
  public float getRightBoundX() {
    if (getParent() instanceof ViewGroup) {
      return ((ViewGroup) getParent()).getMeasuredWidth() - mCoreView.getRightBoundX();
    }
    return 0;
  }

  public float getLeftBoundX() {
    if (getParent() instanceof ViewGroup) {
      return mCoreView.getLeftBoundX();
    }
    return 0;
  }

  public float getBottomBoundY() {
    if (getParent() instanceof ViewGroup) {
      return ((ViewGroup) getParent()).getMeasuredHeight() - mCoreView.getBottomBoundY();
    }
    return 0;
  }

  public float getTopBoundY() {
    if (getParent() instanceof ViewGroup) {
      return mCoreView.getTopBoundY();
    }
    return 0;
  }

  public void responceTouchUp() {
    if (onStrokeViewListener != null) {
      onStrokeViewListener.responceTouchUpAction();
    }
  }

  /**
   * Also used by onLayout and onDraw, so snapping and the param update apply to every move.
   * Snapping checks the new X with the current Y, so it happens only when the whole center is near
   * the target. Example: translation 100 on a 300-wide view stores center 250.
   */
  @Override public void setTranslationX(float translationX) {
    float x = translationX;
    if (mIsAdsorption) {
      if (isTranslationAdsorption(translationX, getTranslationY())) {
        x = mPreviewCenterX - getMeasuredWidth() / 2;
      }
    }
    super.setTranslationX(x);
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams != null) {
      // Negative widths such as MATCH_PARENT or WRAP_CONTENT are replaced with the measured width
      // so the center can be computed.
      if (layoutParams.width <= 0) {
        layoutParams.width = getMeasuredWidth();
      }
      float strokeViewCenterX = x + layoutParams.width / 2;
      mCenterX = strokeViewCenterX;
      param.positionX = (int) strokeViewCenterX;
    } else {
      if (getMeasuredWidth() != 0) {
        mCenterX = getTranslationX() + getMeasuredWidth() / 2;
      }
      param.positionX = (int) (x + getMeasuredWidth() / 2);
    }
  }

  /**
   * Mirrors setTranslationX for the vertical axis, checking the new Y with the current X.
   */
  @Override public void setTranslationY(float translationY) {
    float y = translationY;
    if (mIsAdsorption) {
      if (isTranslationAdsorption(getTranslationX(), translationY)) {
        y = mPreviewCenterY - getMeasuredHeight() / 2;
      }
    }
    super.setTranslationY(y);
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams != null) {
      if (layoutParams.height <= 0) {
        layoutParams.height = getMeasuredHeight();
      }
      float strokeViewCenterY = y + layoutParams.height / 2;
      mCenterY = strokeViewCenterY;
      param.positionY = (int) strokeViewCenterY;
    } else {
      if (getMeasuredHeight() != 0) {
        mCenterY = getMeasuredHeight() / 2 + y;
      }
      param.positionY = (int) (y + getMeasuredHeight() / 2);
    }
  }

  /**
   * Compares squared distances to avoid a square root. With threshold 20 (400 squared), an offset
   * of (12, 15) gives 369 and snaps, while (15, 15) gives 450 and does not.
   */
  private boolean isTranslationAdsorption(float translationX, float translationY) {
    boolean isAdsorption = false;
    //对控件的中心点进行吸附判断。
    double distance = (Math.pow(translationX + getMeasuredWidth() / 2 - mPreviewCenterX, 2) + Math.pow(
        translationY + getMeasuredHeight() / 2 - mPreviewCenterY, 2));
    double adsorptionArea = Math.pow(mAdsorptionDistance, 2);
    if (distance < adsorptionArea) {
      isAdsorption = true;
    }
    return isAdsorption;
  }

  /**
   * The reference is stored even when null; the handle's clicks are reported as single clicks on
   * this view.
   */
  public void attachSelectView(SpaceScrollView.SelectView selectView) {
    this.mSelectView = selectView;
    if (mSelectView == null || mSelectView.getHandleView() == null) {
      return;
    }
    mSelectView.getHandleView().setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (onStrokeViewListener != null) {
          onStrokeViewListener.onStrokeViewSingleClick(StrokeView.this);
        }
      }
    });
  }

  /**
   * Sizes this view to the bitmap plus icon padding, then adds a full-size effect view showing it.
   */
  public void attachImageView(final Bitmap bitmap) {
    final StrokeEffectView strokeEffectView = new StrokeEffectView(mContext);
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    int paddingWidth = bitmapWidth;
    if (layoutParams != null) {
      layoutParams.width = bitmap.getWidth() + paddingWidth;
      layoutParams.height = bitmap.getHeight() + paddingWidth;
    } else {
      setLayoutParams(
          new LayoutParams(bitmap.getWidth() + paddingWidth, bitmap.getHeight() + paddingWidth));
    }
    strokeEffectView.setLayoutParams(
        new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    strokeEffectView.setImageBitmap(bitmap);
    attachCoreView(strokeEffectView);
  }

  /**
   * 加载图片并添加特效显示页面
   */
  public void attachImageView(String imageUrl) {
    final StrokeEffectView strokeEffectView = new StrokeEffectView(mContext);
    // Loads asynchronously; the core view is attached at once and gets its bitmap only when the
    // load succeeds. The size grows by 100 in each dimension here. Returning true from
    // onResourceReady marks the resource as handled, and false on failure leaves Glide's default
    // handling.
    Glide.with(mContext)
        .load(imageUrl)
        .asBitmap()
        .listener(new RequestListener<String, Bitmap>() {
          @Override
          public boolean onException(Exception e, String model, Target<Bitmap> target,
              boolean isFirstResource) {
            return false;
          }

          @Override
          public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
              boolean isFromMemoryCache, boolean isFirstResource) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
              layoutParams.width = resource.getWidth() + 100;
              layoutParams.height = resource.getHeight() + 100;
            }
            LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            strokeEffectView.setLayoutParams(layoutParams1);
            strokeEffectView.setImageBitmap(resource);
            return true;
          }
        })
        .preload();
    attachCoreView(strokeEffectView);
  }

  /**
   * Timing is copied into the frame view before attaching, and the stored play position is pushed
   * afterwards so the first frame shown matches playback. Only param.scaleMode is set here, not
   * this view's scaleMode field.
   */
  public void attachFrameImageView(List<String> bitmapPaths, int scaleMode) {
    param.bitmapPaths = bitmapPaths;
    param.scaleMode = scaleMode;
    StrokeFrameImageView frameImageView = new StrokeFrameImageView(mContext);
    frameImageView.setBitmapList(bitmapPaths, scaleMode);
    frameImageView.setStartTimeUs(startTimeUs);
    frameImageView.setDurationUs(durationUs);
    attachCoreView(frameImageView);
    frameImageView.updatePlayDuration(mCurrentPlayPosition);
  }

  public void resetFrameImageViewBitmaps() {
    // Only frame views are asked to reset their bitmaps.
    if (mCoreView instanceof StrokeFrameImageView) {
      mCoreView.resetBitmaps();
    }
  }

  /**
   * Core views that are not Views are kept for forwarding but never added to the hierarchy.
   */
  public void attachCoreView(IStrokeCoreView iStrokeCoreView) {
    this.mCoreView = iStrokeCoreView;
    if (mCoreView instanceof View) {
      LayoutParams coreLayoutParams =
          new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      coreLayoutParams.addRule(CENTER_IN_PARENT);
      addView((View) mCoreView, coreLayoutParams);
    }
  }

  public SpaceScrollView.SelectView getSelectView() {
    return mSelectView;
  }

  public void setEditMode(boolean isEditMode) {
    this.mIsEditMode = isEditMode;
    // Redraws so the edit frame appears or disappears.
    postInvalidate();
  }

  /**
   * 获取控件缩小扩大的自定义的百分值
   */
  public float getCustomScale() {
    // Stays 1 until the first non-zero setCustomScale.
    return lastScale;
  }

  public MixAudio getMixAudio() {
    return mixAudio;
  }

  public void setMixAudio(MixAudio mixAudio) {
    this.mixAudio = mixAudio;
  }

  public long getStrokeViewId() {
    return strokeViewId;
  }

  public void setStrokeViewId(long strokeViewId) {
    this.strokeViewId = strokeViewId;
  }

  public void setIsAdsorption(boolean adsorption) {
    mIsAdsorption = adsorption;
  }

  public void setVideoEffectBean(VideoEffectBean videoEffectBean) {
    this.videoEffectBean = videoEffectBean;
  }

  public VideoEffectBean getVideoEffectBean() {
    return videoEffectBean;
  }

  /**
   * 修改宽和高，另加上边框图标的宽度
   */
  public void setLineWidthHeight(int width, int height) {
    // Replaces the layout params with new RelativeLayout ones, dropping any rules or margins set
    // earlier.
    setLayoutParams(new LayoutParams(width + bitmapWidth, height + bitmapWidth));
  }

  public long getStartTimeUs() {
    return startTimeUs;
  }

  public void setStartTimeUs(long startTimeUs) {
    // Set this before attachFrameImageView so the frame view receives it; it is also mirrored into
    // param.
    this.startTimeUs = startTimeUs;
    if (mCoreView != null) {
      mCoreView.setStartTimeUs(startTimeUs);
    }
    param.startTimeUs = this.startTimeUs;
  }

  public void setParamTag(String tag) {
    if (param != null) {
      param.tag = tag;
    }
  }

  public String getParamTag() {
    if (param != null) {
      return param.tag;
    }
    return null;
  }

  public long getDurationUs() {
    return durationUs;
  }

  public void setDurationUs(long durationUs) {
    // Forwarded to the core view and mirrored into param, like the start time.
    this.durationUs = durationUs;
    if (mCoreView != null) {
      mCoreView.setDurationUs(durationUs);
    }
    param.durationUs = this.durationUs;
  }

  /**
   * Posted to the core view's queue so this can be called from any thread; the position is also
   * kept for frame views attached later.
   */
  public void updatePlayDuration(final long duration) {
    mCurrentPlayPosition = duration;
    if (mCoreView instanceof View) {
      ((View) mCoreView).post(new Runnable() {
        @Override public void run() {
          mCoreView.updatePlayDuration(duration);
        }
      });
    }
  }

  public void setCoordinateSize(int coordinateWidth, int coordinateHeight) {
    param.coordinateWidth = coordinateWidth;
    param.coordinateHeight = coordinateHeight;
    // Halving with a shift rounds odd sizes down, so 721 gives 360; adsorption needs this to be
    // set first.
    mPreviewCenterX = coordinateWidth >> 1;
    mPreviewCenterY = coordinateHeight >> 1;
  }

  @Override public void setRotation(float rotation) {
    super.setRotation(rotation);
    // The angle is truncated to whole degrees, so 30.7 is stored as 30.
    param.angle = (int) rotation;
  }

  public void setFps(int fps) {
    if (mCoreView != null) {
      mCoreView.setFps(fps);
    }
    // Stored in param even when no core view is attached yet.
    param.fps = fps;
  }

  public Param getParam() {
    return param;
  }

  public void setEffectViewId(int videoEffectViewId) {
    if (param != null) {
      // Skipped when param was never created.
      param.setVideoEffectId(videoEffectViewId);
    }
  }

  public int getScaleMode() {
    return scaleMode;
  }

  public void setScaleMode(int scaleMode) {
    if (param != null) {
      // Kept in both param and this view.
      param.scaleMode = scaleMode;
    }
    this.scaleMode = scaleMode;
  }

  /**
   * 特效参数
   */
  public class Param implements Serializable {
    /**
     * Snapshot of the item's settings: position is the center in parent pixels, angle is in whole
     * degrees, scale is the content ratio from setCustomScale, and times are in microseconds.
     */
    private List<String> bitmapPaths;
    /**
     * Used until setFps is called.
     */
    private int fps = 10;
    private int coordinateWidth;
    private int coordinateHeight;
    private int positionX;
    private int positionY;
    private int angle;
    private long startTimeUs;
    private long durationUs;
    /**
     * A scale of 1 means the original content size.
     */
    private float scale = 1;
    private int scaleMode;
    private String tag;
    private int videoEffectId;

    public List<String> getBitmapPaths() {
      return bitmapPaths;
    }

    public void setBitmapPaths(List<String> bitmapPaths) {
      this.bitmapPaths = bitmapPaths;
    }

    public int getCoordinateWidth() {
      return coordinateWidth;
    }

    public void setCoordinateWidth(int coordinateWidth) {
      this.coordinateWidth = coordinateWidth;
    }

    public int getCoordinateHeight() {
      return coordinateHeight;
    }

    public void setCoordinateHeight(int coordinateHeight) {
      this.coordinateHeight = coordinateHeight;
    }

    public int getAngle() {
      return angle;
    }

    public void setAngle(int angle) {
      this.angle = angle;
    }

    public long getStartTimeUs() {
      return startTimeUs;
    }

    public void setStartTimeUs(long startTimeUs) {
      this.startTimeUs = startTimeUs;
    }

    public long getDurationUs() {
      return durationUs;
    }

    public void setDurationUs(long durationUs) {
      this.durationUs = durationUs;
    }

    public float getScale() {
      return scale;
    }

    public void setScale(float scale) {
      this.scale = scale;
    }

    public int getFps() {
      return fps;
    }

    public void setFps(int fps) {
      this.fps = fps;
    }

    public int getPositionX() {
      return positionX;
    }

    public void setPositionX(int positionX) {
      this.positionX = positionX;
    }

    public int getPositionY() {
      return positionY;
    }

    public void setPositionY(int positionY) {
      this.positionY = positionY;
    }

    public int getScaleMode() {
      return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
      this.scaleMode = scaleMode;
    }

    public String getTag() {
      return tag;
    }

    public void setTag(String tag) {
      this.tag = tag;
    }

    public int getVideoEffectId() {
      return videoEffectId;
    }

    public void setVideoEffectId(int videoEffectId) {
      this.videoEffectId = videoEffectId;
    }
  }
}
