/*
 * Shows an image through a matrix built from two parts: a base that fits the image to the view and
 * a supplementary matrix holding the user's zoom and pan. Pinch, double tap and drag change only
 * the supplementary matrix; applyMatrix then combines both, corrects the offset so no gap opens at
 * the edges, and sets the result. Loading a new image or resizing resets both parts.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的大图：图片先按比例居中铺满视图（基准 1 倍），双指缩放在 1 到 MAX_SCALE 倍之间，
 * 双击在 1 倍和 DOUBLE_TAP_SCALE 倍之间切换，放大后可单指拖动（不会拖出空白）。
 * 单击、长按交给 OnSingleClickListener。放大状态下请求父视图（ViewPager）不要拦截触摸。
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fit-to-view transform, rebuilt by resetMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan on top of the base; its x scale is the zoom level read by getScale, 1
     * meaning fitted.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Base followed by supplementary: the matrix actually set on the image.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnSingleClickListener mSingleClickListener;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image is drawn only through setImageMatrix, which needs the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the resulting zoom, then applies only the ratio still needed; e.g. at 3.5
                // with factor 1.5 the target 5.25 becomes 4, so the applied factor is 4/3.5.
                float target = getScale() * detector.getScaleFactor();
                target = Math.max(1f, Math.min(target, MAX_SCALE));
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleClickListener != null) {
                    mSingleClickListener.onSingleClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mSingleClickListener != null) {
                    mSingleClickListener.onLongClick();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoomed state returns to fit; the fitted state zooms to 2 around the tapped
                // point.
                float target = getScale() > 1f ? 1f : DOUBLE_TAP_SCALE;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pans only while zoomed; the distances are old minus new position, hence the
                // negation.
                if (getScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setSingleClickListener(OnSingleClickListener listener) {
        mSingleClickListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView 的构造里可能已经设置图片，那时本类的矩阵还没创建
        if (mSuppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates the fit, so the zoom is reset as well.
        resetMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // The x scale stands for both axes because every scale applied here uses the same factor
        // for x and y.
        return mValues[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        // With no image or no size yet, both matrices stay identity and no matrix is set.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio and centers the image in the view.
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /**
     * 合成矩阵并修正位移：图片比视图小的方向居中，比视图大的方向不留空白
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // mRect becomes the image bounds on screen under the current matrices.
        mDrawMatrix.mapRect(mRect);
        float dx = 0;
        float dy = 0;
        // Example, view 1000 wide: an 800 wide image at left 50 gets dx 50, which centers it; a
        // 2000 wide image at left 30 gets dx -30, so no gap shows on the left.
        if (mRect.width() <= getWidth()) {
            dx = (getWidth() - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < getWidth()) {
            dx = getWidth() - mRect.right;
        }
        if (mRect.height() <= getHeight()) {
            dy = (getHeight() - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < getHeight()) {
            dy = getHeight() - mRect.bottom;
        }
        // The correction goes into the supplementary matrix, so the next gesture starts from the
        // corrected position.
        mSuppMatrix.postTranslate(dx, dy);
        // Recombined after the correction before it is applied.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event: the scale detector handles pinches, the gesture detector
        // handles taps, long presses and drags.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed or during a multi-finger touch the parent is asked not to intercept, so
            // a pager can't take over pans or pinches; at fit with one finger it can still take
            // swipes.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    public interface OnSingleClickListener {
        void onSingleClick();

        void onLongClick();
    }
}
