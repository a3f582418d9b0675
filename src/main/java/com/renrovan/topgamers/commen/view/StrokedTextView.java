/*
 * Draws a subtitle whose text is painted twice, first in the outline color and then in the fill
 * color, and draws an edit frame with corner icons on top. The icon rectangles recorded while
 * drawing are what the touch handling reads back through the getters. Position is held as
 * translation, and every setTranslationX/Y call refreshes a remembered center (mCenterX/mCenterY),
 * so onLayout can put the view back on that center after its size changes. Each setter that
 * changes text, style, font or size clears the cached capture bitmap. The render images for
 * effects are drawn off-screen with the same two-pass drawing.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.IBaseStrokeView;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.activity.bean.FontBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频上可拖动的描边字幕：文字先用描边色（PointViewBean.outColor）描一圈、再用填充色（inColor）填充。
 * 编辑模式下画边框和四个角的控制图标：左上关闭、右上旋转、右下缩放，setIsShowAttachImage 时左下显示配图按钮；
 * 各图标的范围由 getCloseRightX 等返回给 StrokeTouchListener 做命中判断。缩放改的是字号（相对上次抬手时的字号，
 * 限制在 MIN_TEXT_SIZE_DP 到 MAX_TEXT_SIZE_DP 之间），尺寸变化时保持中心点不动。
 * 加了特效（effectPosition != -1）后文字由视频滤镜绘制，本视图只显示边框（setIsOnlyShowBoarder）；
 * 滤镜需要的图片由 getDivideBitmaps（逐字拆分）和 getCaputureBitmap（整条字幕）生成。
 * 抬手时回调 OnActionUpListener，并按中心点落在父视图上方还是下方三分之一回调 OnStrokeTextViewMoveListener。
 */
public class StrokedTextView extends TextView implements IBaseStrokeView {

    /**
     * Sizes are in dp; setCustomScale converts the min and max to pixels with the display density
     * before clamping.
     */
    private static final float DEFAULT_TEXT_SIZE_DP = 20;
    private static final float MIN_TEXT_SIZE_DP = 10;
    private static final float MAX_TEXT_SIZE_DP = 80;

    /**
     * Used up by the first onDraw, which places the view and then clears the flag so later draws
     * keep the user's position.
     */
    private boolean mIsLayoutCenter;
    /**
     * Set by the first onLayout once the starting center has been recorded.
     */
    private boolean mIsCenterInit;
    /**
     * Center expressed as translation plus half the measured size; setTranslationX/Y refresh it
     * and onLayout restores it.
     */
    private float mCenterX;
    private float mCenterY;
    /**
     * Requested center point; 0 for both means none was set, so onDraw uses the parent center and
     * onLayout uses the current translation.
     */
    private float mInitX;
    private float mInitY;
    private int mDraftWidth;
    private int mDraftHeight;
    private boolean mIsEditMode = true;
    private boolean mForbiddenTouch;
    private boolean mIsShowAttachImage;
    private boolean mIsOnlyShowBoarder;
    private int mSubtitleType;
    /**
     * -1 means no effect is applied.
     */
    private int mEffectPosition = -1;
    /**
     * Text size in pixels at the last touch-up, the base for setCustomScale; 0 until first
     * recorded.
     */
    private float mTouchUpTextSize;
    private PointView.PointViewBean mFontStyleBean;
    private FontBean mFontBean;
    private SpeechRecognitionItemData mSpeechData;
    private SpaceScrollView.SelectView mSelectView;
    private SpaceScrollView.SelectView mLastSelectView;
    private String mImagePath;
    private String mEffectImage;
    private List<String> mEffectImageList;
    private Bitmap mCaptureBitmap;
    private View mPopupView;
    private OnStrokeViewListener onStrokeViewListener;
    private OnActionUpListener onActionUpListener;
    private OnStrokeTextViewMoveListener onStrokeTextViewMoveListener;

    private int mInColor = Color.WHITE;
    private int mOutColor = Color.BLACK;
    /**
     * Outline width in pixels, used for on-screen drawing and for the edge margins in
     * getDivideBitmaps.
     */
    private final float mStrokeWidth;
    /**
     * Paints the white edit frame.
     */
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap closeBitmap;
    private Bitmap rotateBitmap;
    private Bitmap scaleBitmap;
    private Bitmap attachBitmap;
    /**
     * Icon hit ranges in this view's own coordinates, written by drawEditBorder on each edit-mode
     * draw, so they stay 0 until the first such draw.
     */
    private float mCloseRightX;
    private float mCloseBottomY;
    private float mRotateLeftX;
    private float mRotateBottomY;
    private float mScaleLeftX;
    private float mScaleTopY;
    private float mAttachImageRightX;
    private float mAttachImageTopY;

    public StrokedTextView(Context context) {
        this(context, null);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The stroke is centered on the glyph outline, so roughly half of it shows outside the
        // fill drawn over it.
        mStrokeWidth = 2 * density;
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(2 * density);
        closeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_close);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_rotate);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_scale);
        attachBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_subtitle_attach_image);
        // 四周留出半个图标的位置，控制图标不压住文字
        int iconPadding = closeBitmap == null ? (int) (12 * density) : Math.max(closeBitmap.getWidth(), closeBitmap.getHeight()) / 2 + (int) (4 * density);
        // Example: with a 48 px icon at density 3 the padding is 24 + 12 = 36 px on every side,
        // while the frame is only 24 px in, so the text stays inside the frame.
        setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE_DP);
        setTextColor(mInColor);
        // 新字幕使用字体列表第 0 项的默认字体
        mFontBean = new FontBean();
        mFontBean.setFontName("default");
        mFontBean.setDownload(true);
    }

    /**
     * @param isLayoutCenter 为 true 时第一次绘制把视图放到 initX/initY（未设置时放到父视图正中）
     */
    public StrokedTextView(Context context, boolean isLayoutCenter) {
        this(context, (AttributeSet) null);
        mIsLayoutCenter = isLayoutCenter;
    }

    public void setCustomText(String text) {
        setText(text);
        // The text changed, so the cached capture must be rebuilt on the next request.
        resetCaptureBitmap();
    }

    /**
     * 配图列表等浮层跟随字幕：放在字幕正下方，字幕移动时一起移动
     */
    public void attachPopupView(View popupView) {
        mPopupView = popupView;
        // Positions the popup at once; later moves reach it through setTranslationX/Y.
        updatePopupPosition();
    }

    private void updatePopupPosition() {
        // Nothing to do without a popup or before it is attached to a parent.
        if (mPopupView == null || mPopupView.getParent() == null) {
            return;
        }
        // Centers the popup horizontally under this view using its layout-params width and puts
        // its top at this view's bottom edge, both as layout position plus translation.
        float x = getTranslationX() + getLeft() + getWidth() / 2f - mPopupView.getLayoutParams().width / 2f;
        float y = getTranslationY() + getTop() + getHeight();
        mPopupView.setTranslationX(x);
        mPopupView.setTranslationY(y);
    }

    public void setOnStrokeTextViewMoveListener(OnStrokeTextViewMoveListener listener) {
        onStrokeTextViewMoveListener = listener;
    }

    @Override
    public void setOnActionUpListener(OnActionUpListener listener) {
        onActionUpListener = listener;
    }

    @Override
    public void setOnStrokeViewListener(OnStrokeViewListener listener) {
        onStrokeViewListener = listener;
    }

    // ---------------------------------------------------------------- 字体样式

    @Override
    public void setFontStyle(PointView.PointViewBean fontStyleBean) {
        mFontStyleBean = fontStyleBean;
        // A null bean keeps the previous colors.
        if (fontStyleBean != null) {
            mInColor = fontStyleBean.getInColor();
            mOutColor = fontStyleBean.getOutColor();
            setTextColor(mInColor);
        }
        resetCaptureBitmap();
        invalidate();
    }

    @Override
    public PointView.PointViewBean getFontStyleBean() {
        return mFontStyleBean;
    }

    @Override
    public void setFontBean(FontBean fontBean) {
        mFontBean = fontBean;
        // Without a typeface only the bean is stored and the current typeface stays.
        if (fontBean != null && fontBean.getTypeface() != null) {
            setTypeface(fontBean.getTypeface());
        }
        resetCaptureBitmap();
    }

    @Override
    public FontBean getFontBean() {
        return mFontBean;
    }

    // ---------------------------------------------------------------- 特效图片

    public void setEffectImage(String effectImage) {
        mEffectImage = effectImage;
    }

    public String getEffectImage() {
        return mEffectImage;
    }

    public void setEffectImageList(List<String> effectImageList) {
        mEffectImageList = effectImageList;
    }

    public List<String> getEffectImageList() {
        return mEffectImageList;
    }

    /**
     * 整条字幕（描边加填充，不含边框和图标）的截图，第一次调用时生成，resetCaptureBitmap 后重新生成
     */
    public Bitmap getCaputureBitmap() {
        // Returns null while the view has no layout or a zero size, so a caller has to ask again
        // after layout.
        if (mCaptureBitmap == null && getLayout() != null && getWidth() > 0 && getHeight() > 0) {
            // The bitmap is the full view size, padding included, so the text sits where it does
            // on screen; the frame and icons are left out because only drawStrokeText runs.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            drawStrokeText(new Canvas(bitmap));
            mCaptureBitmap = bitmap;
        }
        return mCaptureBitmap;
    }

    public void resetCaptureBitmap() {
        mCaptureBitmap = null;
    }

    /**
     * 把文字逐字拆成图片（逐字出现、打字机等特效用），每张图一个字，描边和填充与显示一致
     */
    public List<Bitmap> getDivideBitmaps() {
        List<Bitmap> bitmaps = new ArrayList<>();
        CharSequence text = getText();
        if (text == null) {
            return bitmaps;
        }
        // A separate paint, so the style and color switches below leave the view's own paint
        // alone.
        TextPaint paint = new TextPaint(getPaint());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // All images share one height: the font's ascent-to-descent span plus the stroke at top
        // and bottom; e.g. ascent -48, descent 12 and stroke 6 give ceil(60 + 12) = 72.
        int height = (int) Math.ceil(fm.descent - fm.ascent + mStrokeWidth * 2);
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            // Whitespace yields no image, so list indexes don't match character indexes when the
            // text contains spaces.
            if (c.trim().isEmpty()) {
                continue;
            }
            // Width gains the stroke on both sides so the outline isn't clipped at the edges.
            int width = (int) Math.ceil(paint.measureText(c) + mStrokeWidth * 2);
            if (width <= 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // ascent is negative, so the baseline lies the stroke width plus the ascent height
            // below the top; with the numbers above, 6 + 48 = 54.
            float baseline = mStrokeWidth - fm.ascent;
            // Same order as drawStrokeText: outline first, then the fill over it.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setColor(mOutColor);
            canvas.drawText(c, mStrokeWidth, baseline, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mInColor);
            canvas.drawText(c, mStrokeWidth, baseline, paint);
            bitmaps.add(bitmap);
        }
        return bitmaps;
    }

    // ---------------------------------------------------------------- 绘制

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs once: the flag is cleared first, and the measured sizes are already known by draw
        // time.
        if (mIsLayoutCenter && getParent() instanceof ViewGroup) {
            mIsLayoutCenter = false;
            ViewGroup parent = (ViewGroup) getParent();
            if (mInitX == 0 && mInitY == 0) {
                // Example: a parent 1080 wide and a view 300 wide give translationX 390; these
                // setters also update the remembered center.
                setTranslationX((parent.getMeasuredWidth() - getMeasuredWidth()) / 2f);
                setTranslationY((parent.getMeasuredHeight() - getMeasuredHeight()) / 2f);
            } else {
                // Puts the view's center on the requested point.
                setTranslationX(mInitX - getMeasuredWidth() / 2f);
                setTranslationY(mInitY - getMeasuredHeight() / 2f);
            }
        }
        // super.onDraw is not called, so the text appears only through drawStrokeText; in
        // border-only mode just the frame is drawn.
        if (!mIsOnlyShowBoarder) {
            drawStrokeText(canvas);
        }
        drawEditBorder(canvas);
    }

    private void drawStrokeText(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        // Uses the view's own paint, which this method leaves in FILL style with the fill color.
        TextPaint paint = getPaint();
        canvas.save();
        // Offsets by the left padding and centers the layout vertically between the paddings; e.g.
        // height 200, paddings 36 each and layout height 60 give 36 + 34 = 70.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop()
                + (getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom() - layout.getHeight()) / 2f);
        // Outline pass first, so the fill pass covers the inner half of the stroke.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(mOutColor);
        layout.draw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mInColor);
        layout.draw(canvas);
        canvas.restore();
    }

    private void drawEditBorder(Canvas canvas) {
        // Outside edit mode, or when an icon failed to load, nothing is drawn and the hit ranges
        // keep their earlier values.
        if (!mIsEditMode || closeBitmap == null || rotateBitmap == null || scaleBitmap == null) {
            return;
        }
        // The frame runs through the icon centers, half an icon in from each edge.
        float left = closeBitmap.getWidth() / 2f;
        float top = closeBitmap.getHeight() / 2f;
        float right = getWidth() - rotateBitmap.getWidth() / 2f;
        float bottom = getHeight() - scaleBitmap.getHeight() / 2f;
        canvas.drawLine(left, top, right, top, mLinePaint);
        canvas.drawLine(right, top, right, bottom, mLinePaint);
        canvas.drawLine(right, bottom, left, bottom, mLinePaint);
        canvas.drawLine(left, bottom, left, top, mLinePaint);
        // Each icon sits flush in its corner; the range saved next to it is that icon's rectangle.
        canvas.drawBitmap(closeBitmap, 0, 0, null);
        mCloseRightX = closeBitmap.getWidth();
        mCloseBottomY = closeBitmap.getHeight();
        canvas.drawBitmap(rotateBitmap, getWidth() - rotateBitmap.getWidth(), 0, null);
        mRotateLeftX = getWidth() - rotateBitmap.getWidth();
        mRotateBottomY = rotateBitmap.getHeight();
        canvas.drawBitmap(scaleBitmap, getWidth() - scaleBitmap.getWidth(), getHeight() - scaleBitmap.getHeight(), null);
        mScaleLeftX = getWidth() - scaleBitmap.getWidth();
        mScaleTopY = getHeight() - scaleBitmap.getHeight();
        if (mIsShowAttachImage && attachBitmap != null) {
            canvas.drawBitmap(attachBitmap, 0, getHeight() - attachBitmap.getHeight(), null);
            // Attach range: x from 0 to the icon width, y from the icon top to the view bottom.
            mAttachImageRightX = attachBitmap.getWidth();
            mAttachImageTopY = getHeight() - attachBitmap.getHeight();
        } else {
            // 不显示配图按钮时命中区为空
            mAttachImageRightX = -1;
            mAttachImageTopY = getHeight() + 1;
        }
    }

    // ---------------------------------------------------------------- 位置

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        // Before the first measure the size is 0, so the center is not updated; onLayout records
        // it later.
        if (getMeasuredWidth() != 0) {
            // Keeping the center in step here is what lets onLayout hold a dragged position when
            // the size changes.
            mCenterX = getTranslationX() + getMeasuredWidth() / 2f;
        }
        // The attached popup follows every move.
        updatePopupPosition();
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        if (getMeasuredHeight() != 0) {
            mCenterY = getTranslationY() + getMeasuredHeight() / 2f;
        }
        updatePopupPosition();
    }

    /**
     * 第一次布局记下中心点，之后尺寸变化（改字号、改文字）时调整平移，使中心点不动
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // First layout only: takes the starting center from the requested point or from the
        // current translation.
        if (!mIsCenterInit) {
            mIsCenterInit = true;
            if (mInitX == 0 && mInitY == 0) {
                mCenterX = getTranslationX() + getMeasuredWidth() / 2f;
                mCenterY = getTranslationY() + getMeasuredHeight() / 2f;
            } else {
                mCenterX = mInitX;
                mCenterY = mInitY;
            }
        }
        // Example: center 540 and a width growing from 300 to 400 give translationX 540 - 200 =
        // 340 instead of 390.
        float moveCenterX = getTranslationX() + getMeasuredWidth() / 2f;
        float moveCenterY = getTranslationY() + getMeasuredHeight() / 2f;
        // The setters below also recompute the center from the new translation.
        if (moveCenterX != mCenterX) {
            setTranslationX(mCenterX - getMeasuredWidth() / 2f);
        }
        if (moveCenterY != mCenterY) {
            setTranslationY(mCenterY - getMeasuredHeight() / 2f);
        }
    }

    @Override
    public void setInitX(float x) {
        mInitX = x;
    }

    @Override
    public void setInitY(float y) {
        mInitY = y;
    }

    @Override
    public float getLeftBoundX() {
        // As a translationX, -w/2 puts the view's center on the parent's left edge, so half the
        // view can go off-screen.
        return -getMeasuredWidth() / 2f;
    }

    @Override
    public float getRightBoundX() {
        // parentWidth - w/2 puts the center on the right edge; 0 when the parent is not a
        // ViewGroup.
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getMeasuredWidth() - getMeasuredWidth() / 2f : 0;
    }

    @Override
    public float getTopBoundY() {
        return -getMeasuredHeight() / 2f;
    }

    @Override
    public float getBottomBoundY() {
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getMeasuredHeight() - getMeasuredHeight() / 2f : 0;
    }

    @Override
    public float getCloseRightX() {
        return mCloseRightX;
    }

    @Override
    public float getCloseBottomY() {
        return mCloseBottomY;
    }

    @Override
    public float getRotateLeftX() {
        return mRotateLeftX;
    }

    @Override
    public float getRotateBottomY() {
        return mRotateBottomY;
    }

    @Override
    public float getScaleLeftX() {
        return mScaleLeftX;
    }

    @Override
    public float getScaleTopY() {
        return mScaleTopY;
    }

    @Override
    public float getAttachImageRightX() {
        return mAttachImageRightX;
    }

    @Override
    public float getAttachImageTopY() {
        return mAttachImageTopY;
    }

    // ---------------------------------------------------------------- 触摸

    /**
     * 以上次抬手时的字号为基准按比例缩放字号
     */
    @Override
    public void setCustomScale(float scale) {
        // A zero scale is ignored.
        if (scale == 0.0f) {
            return;
        }
        // No base recorded yet, so the current size becomes the base.
        if (mTouchUpTextSize == 0) {
            resetTouchUpWidthHeight();
        }
        float density = getResources().getDisplayMetrics().density;
        // Example at density 3: base 60 px and scale 1.5 give 90 px; scale 5 gives 300, clamped to
        // 240 px (80 dp); the floor is 30 px (10 dp).
        float size = mTouchUpTextSize * scale;
        size = Math.max(MIN_TEXT_SIZE_DP * density, Math.min(size, MAX_TEXT_SIZE_DP * density));
        // Pixel unit because the size is already in pixels; the resulting relayout goes through
        // onLayout, which keeps the center.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        resetCaptureBitmap();
    }

    @Override
    public void resetTouchUpWidthHeight() {
        // Stores the current size as the base for the next scale gesture.
        mTouchUpTextSize = getTextSize();
    }

    @Override
    public void responceTouchUp() {
        if (onActionUpListener != null) {
            onActionUpListener.onActionUp(this);
        }
        if (onStrokeTextViewMoveListener != null && getParent() instanceof ViewGroup) {
            // Example: a parent 1920 high gives thirds at 640 and 1280; a center at 500 reports
            // top, at 1500 bottom, and at 900 nothing.
            float parentHeight = ((ViewGroup) getParent()).getMeasuredHeight();
            float centerY = getTranslationY() + getMeasuredHeight() / 2f;
            if (centerY < parentHeight / 3f) {
                onStrokeTextViewMoveListener.move2ScreenTop();
            } else if (centerY > parentHeight * 2f / 3f) {
                onStrokeTextViewMoveListener.move2ScreenBottom();
            }
        }
    }

    @Override
    public void onStrokeViewSingleClick() {
        if (onStrokeViewListener != null) {
            onStrokeViewListener.onStrokeViewSingleClick(this);
        }
    }

    @Override
    public void onStrokeViewRemoved() {
        if (onStrokeViewListener != null) {
            onStrokeViewListener.onStrokeViewRemoved(this);
        }
    }

    @Override
    public void onStrokeViewClickAttach() {
        if (onStrokeViewListener != null) {
            onStrokeViewListener.onStrokeClickAttach(this);
        }
    }

    @Override
    public void setForbiddenTouch(boolean isForbiddenTouch) {
        mForbiddenTouch = isForbiddenTouch;
    }

    @Override
    public boolean isForbiddenTouch() {
        return mForbiddenTouch;
    }

    @Override
    public void setIsEdit(boolean isEdit) {
        mIsEditMode = isEdit;
        invalidate();
    }

    @Override
    public boolean isEditMode() {
        return mIsEditMode;
    }

    @Override
    public void setIsShowAttachImage(boolean isShowAttachImage) {
        mIsShowAttachImage = isShowAttachImage;
        invalidate();
    }

    @Override
    public void setIsOnlyShowBoarder(boolean isOnlyShowBoarder) {
        mIsOnlyShowBoarder = isOnlyShowBoarder;
        invalidate();
    }

    // ---------------------------------------------------------------- 数据

    @Override
    public void setDraftWidth(int draftWidth) {
        mDraftWidth = draftWidth;
    }

    @Override
    public void setDraftHeight(int draftHeight) {
        mDraftHeight = draftHeight;
    }

    @Override
    public int getDraftWidth() {
        return mDraftWidth;
    }

    @Override
    public int getDraftHeight() {
        return mDraftHeight;
    }

    @Override
    public SpeechRecognitionItemData getSpeechData() {
        return mSpeechData;
    }

    @Override
    public void setSpeechData(SpeechRecognitionItemData speechData) {
        mSpeechData = speechData;
    }

    @Override
    public void setSelectView(SpaceScrollView.SelectView selectView) {
        mSelectView = selectView;
        // Clicking the handle view acts like a single tap on the subtitle.
        if (mSelectView != null && mSelectView.getHandleView() != null) {
            mSelectView.getHandleView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStrokeViewSingleClick();
                }
            });
        }
    }

    @Override
    public SpaceScrollView.SelectView getSelectView() {
        return mSelectView;
    }

    @Override
    public void setLastSelectView(SpaceScrollView.SelectView lastSelectView) {
        mLastSelectView = lastSelectView;
    }

    @Override
    public SpaceScrollView.SelectView getLastSelectView() {
        return mLastSelectView;
    }

    @Override
    public void setEffectPosition(int effectPosition) {
        mEffectPosition = effectPosition;
    }

    @Override
    public int getEffectPosition() {
        return mEffectPosition;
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
    public void setImagePath(String path) {
        mImagePath = path;
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    /**
     * Called from responceTouchUp before the top/bottom test.
     */
    public interface OnActionUpListener {
        void onActionUp(IBaseStrokeView view);
    }

    /**
     * 抬手时字幕中心落在父视图上方三分之一（move2ScreenTop）或下方三分之一（move2ScreenBottom）
     */
    public interface OnStrokeTextViewMoveListener {
        void move2ScreenTop();

        void move2ScreenBottom();
    }
}
