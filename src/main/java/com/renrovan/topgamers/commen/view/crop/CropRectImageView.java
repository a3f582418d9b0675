/*
 * Shows a drawable inside a fixed crop frame and cuts out the framed part. On the first draw after
 * setDrawable, the image is fitted to the view's width and centred vertically, and a frame of the
 * requested size is centred in the view. One finger drags the image, and two fingers pinch-scale
 * it about its centre, between 1x and 5x of the fitted width. Everything outside the frame is
 * dimmed. getCropImage needs a prior onDraw, because it reuses the rectangles and drawable bounds
 * that configureBounds set there.
 */
package com.renrovan.topgamers.commen.view.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.Region.Op;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class CropRectImageView extends View {
	private final String TAG = getClass().getSimpleName();

	private Paint mCirclePaint;
	
	private Paint mTransparentPaint;

	protected Context mContext;
	protected Drawable mDrawable;
	protected FloatDrawable mFloatDrawable;

	private float oldX = 0;
	private float oldY = 0;
	private float oldX0 = 0;
	private float oldY0 = 0;
	private float oldX1 = 0;
	private float oldY1 = 0;

	private final int STATUS_Touch_SINGLE = 1;
	private final int STATUS_TOUCH_MULTI_START = 2;
	private final int STATUS_TOUCH_MULTI_TOUCHING = 3;

	/**
	 * The first event with more than one pointer moves to MULTI_START and records the start
	 * positions. The next one moves to MULTI_TOUCHING, and only then does pinching scale. Any
	 * single-pointer event returns to SINGLE.
	 */
	private int mStatus = STATUS_Touch_SINGLE;

	/**
	 * Crop size in dp, turned into pixels for the frame by dipTopx in configureBounds.
	 * getCropImage uses the same values as the output size in pixels.
	 */
	private final int defaultCropWidth = 210;
	private final int defaultCropHeight = 118;
	private int cropWidth = defaultCropWidth;
	private int cropHeight = defaultCropHeight;

	/**
	 * Intrinsic width divided by height, set in configureBounds; pinching derives the new height
	 * from it so the aspect ratio is kept.
	 */
	protected float oriRationWH = 0;//水平方向的宽高比

	protected final float maxZoomOut = 5f;
	protected final float minZoomIn = 1f;

	/**
	 * Src is the image's fitted position at first layout, Dst its current position after dragging
	 * or zooming, and Float the crop frame, all in view coordinates.
	 */
	protected Rect mDrawableSrc = new Rect();
	protected Rect mDrawableDst = new Rect();
	protected Rect mDrawableFloat = new Rect();

	/**
	 * While true, the next configureBounds recomputes all three rectangles; setDrawable sets it
	 * again.
	 */
	protected boolean isFrist = true;

	public CropRectImageView(Context context) {
		super(context);
		init(context);
	}

	public CropRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CropRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;

		try {
			//如果版本号大于等于 3.0，使用软件层绘制，以支持裁剪区域的 clipPath。
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mFloatDrawable = new FloatDrawable(context);

		mCirclePaint = new Paint();
		mCirclePaint.setStrokeWidth(2);
		mCirclePaint.setStyle(Style.STROKE);
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setColor(Color.parseColor("#33ffffff"));
		
		mTransparentPaint = new Paint();
		mTransparentPaint.setAntiAlias(true);
		mTransparentPaint.setColor(Color.parseColor("#a0000000"));
		mTransparentPaint.setStyle(Style.FILL_AND_STROKE);
	}

	/**
	 * croppingW and croppingH are in dp; the layout is refitted on the next draw.
	 */
	public void setDrawable(Drawable drawable, int croppingW, int croppingH) {
		mDrawable = drawable;
		cropWidth = croppingW;
		cropHeight = croppingH;
		isFrist = true;
		postInvalidate();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		/**
		 * 触屏按下有两种状态：
		 */
		if (event.getPointerCount() > 1) {
			// 第一次双指按下：记录双指起始位置
			if (mStatus == STATUS_Touch_SINGLE) {
				mStatus = STATUS_TOUCH_MULTI_START;

				oldX0 = event.getX(0);
				oldY0 = event.getY(0);

				oldX1 = event.getX(1);
				oldY1 = event.getY(1);
			}
			// 第二根手指按下，双指按下
			else if (mStatus == STATUS_TOUCH_MULTI_START)
				mStatus = STATUS_TOUCH_MULTI_TOUCHING;
		} else {
			// 从双指变为单指时，清除掉双指数据
			if (mStatus == STATUS_TOUCH_MULTI_START || mStatus == STATUS_TOUCH_MULTI_TOUCHING) {
				oldX0 = 0;
				oldY0 = 0;
				oldX1 = 0;
				oldY1 = 0;

				// Re-anchors the drag at the remaining finger so the image does not jump when a
				// pinch ends.
				oldX = event.getX();
				oldY = event.getY();
			}
			mStatus = STATUS_Touch_SINGLE;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			oldX = event.getX();
			oldY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 手指触屏移动后触发
			if (mStatus == STATUS_TOUCH_MULTI_TOUCHING) {
				// 双指触屏开始移动
				float x0 = event.getX(0);
				float y0 = event.getY(0);

				float x1 = event.getX(1);
				float y1 = event.getY(1);

				// The scale comes from whichever axis' finger span changed more. Example: old span
				// W=100, H=50, new W=150, H=55; errorVertical 50 >= errorHori 5, so the scale is
				// 150/100 = 1.5.
				float oldW = Math.abs(oldX1 - oldX0);
				float oldH = Math.abs(oldY1 - oldY0);

				float W = Math.abs(x1 - x0);
				float H = Math.abs(y1 - y0);

				float errorHori = Math.abs(H - oldH);
				float errorVertical = Math.abs(W - oldW);

				float widthScale = 0;
				if (errorVertical >= errorHori) {
					widthScale = W / oldW;
				} else {
					widthScale = H / oldH;
				}

				// Resizing keeps Dst's centre fixed.
				int cenX = mDrawableDst.centerX();
				int cenY = mDrawableDst.centerY();

				int widthNew = (int) (mDrawableDst.width() * widthScale);
				int heightNew = (int) (widthNew / oriRationWH);

				// Zoom is measured against the fitted width. Example: Src width 1080, widthNew
				// 6000 gives ratio 5.56, clamped to 1080*5 = 5400.
				float ratio = widthNew / (float) mDrawableSrc.width();
				if (ratio >= maxZoomOut) {//zoom out
					widthNew = (int) (mDrawableSrc.width() * maxZoomOut);
					heightNew = (int) (widthNew / oriRationWH);
				} else if (ratio <= minZoomIn) {// zoom in
					widthNew = (int) (mDrawableSrc.width() * minZoomIn);
					heightNew = (int) (widthNew / oriRationWH);
				}

				int x = widthNew / 2;
				int y = heightNew / 2;
				mDrawableDst.set(cenX - x, cenY - y, cenX + x, cenY + y);

				postInvalidate();

				// Storing this frame's positions makes each move scale relative to the previous
				// event.
				oldX0 = x0;
				oldY0 = y0;
				oldX1 = x1;
				oldY1 = y1;

			} else if (mStatus == STATUS_Touch_SINGLE) {
				// 触屏为单指，拖动图片
				int offsetX = (int) (event.getX() - oldX);
				int offsetY = (int) (event.getY() - oldY);

				oldX = event.getX();
				oldY = event.getY();
				// Zero movement returns before a redraw is requested.
				if (offsetX == 0 && offsetY == 0)
					return true;

				mDrawableDst.offset(offsetX, offsetY); //调整图片位置
				postInvalidate();
			}

			break;
		case MotionEvent.ACTION_UP:
			// 手指抬起时触发
			checkBounds();
			break;
		default:
			break;
		}

		return true;
	}

	private boolean isBeyondLimit() {
		if (mDrawableDst.left > mDrawableFloat.left) {
			return true;
		}

		if (mDrawableDst.right < mDrawableFloat.right) {
			return true;
		}

		if (mDrawableDst.top > mDrawableFloat.top) {
			return true;
		}

		if (mDrawableDst.bottom < mDrawableFloat.bottom) {
			return true;
		}

		return false;
	}

	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		if (mDrawable == null)
			return;

		if ((mDrawable.getIntrinsicWidth() == 0) || (mDrawable.getIntrinsicHeight() == 0)) {
			return;
		}

		configureBounds();

		mDrawable.draw(canvas);

		// The frame is a rectangle with zero corner radii. Clipping with DIFFERENCE limits drawing
		// to outside the frame, so drawColor dims everything but the framed image.
		Path path = new Path();
		path.addRoundRect(mDrawableFloat.left, mDrawableFloat.top, mDrawableFloat.right, mDrawableFloat.bottom,
				0,0,Direction.CW);
		canvas.clipPath(path, Op.DIFFERENCE);
		canvas.drawColor(Color.parseColor("#a0000000"));
	}

	protected void configureBounds() {
		if (isFrist) {
			// Example: a 1920x1080 image gives 1.778; in a 1080x1920 view dheight is 607 and top
			// is (1920-607)/2 = 656. left is always 0 because dwidth equals the view width.
			oriRationWH = mDrawable.getIntrinsicWidth() / (float)mDrawable.getIntrinsicHeight();
			float mDensity = mContext.getResources().getDisplayMetrics().density;

			int dwidth = getWidth();

			int dheight = (int) (dwidth / oriRationWH);

			// 图片宽度铺满视图，垂直居中
			int left = (getWidth() - dwidth) / 2;
			int top = (getHeight() - dheight) / 2;

			mDrawableSrc.set(left, top, left + dwidth, top + dheight);
			mDrawableDst.set(mDrawableSrc);

			// With density 3, 210x118 dp becomes 630x354 px after rounding. If the frame is too
			// wide or too tall, that side is clamped to the view and the other is rescaled with
			// integer math to keep the crop ratio.
			int width = dipTopx(mContext, cropWidth);
			int height = dipTopx(mContext, cropHeight);

			if (width > getWidth()) {
				width = getWidth();
				height = cropHeight*width/cropWidth;
			}

			if (height > getHeight()) {
				height = getHeight();
				width = cropWidth*height/cropHeight;
			}

			int x = (getWidth() - width) / 2;
			int y = (getHeight() - height) / 2;
			mDrawableFloat.set(x, y, x + width, y + height);

			// Later draws skip the layout and only reapply the current bounds.
			isFrist = !isFrist;
		}

		mDrawable.setBounds(mDrawableDst);
		mFloatDrawable.setBounds(mDrawableFloat);
	}

	protected void checkBounds() {
		int newLeft = mDrawableDst.left;
		int newTop = mDrawableDst.top;
	}

	public Bitmap getCropImage() {
		// View-sized and RGB_565, so the result has no alpha.
		Bitmap bmp = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Config.RGB_565);
		Canvas canvas = new Canvas(bmp);

		if (mDrawable != null) {
			// The image is drawn at the bounds from the last configureBounds, so the frame's view
			// coordinates address the same pixels the user sees.
			mDrawable.draw(canvas);
			Matrix matrix = new Matrix();
			// Undoes the zoom so the cut region comes out at the fitted scale. Example: zoomed 2x
			// gives 0.5.
			float scaleW = mDrawableSrc.width() / (float) mDrawableDst.width();
			matrix.postScale(scaleW, scaleW);
			
			int left = mDrawableFloat.left;
			int top  = mDrawableFloat.top;

            int width  = mDrawableFloat.width();
            int height = mDrawableFloat.height();

            // Trims the region so it stays inside bmp.
            if (left + width > bmp.getWidth())
                width = bmp.getWidth() - left;

            if (top + height > bmp.getHeight())
                height = bmp.getHeight() - top;

            Bitmap bitmap = Bitmap.createBitmap(bmp, left, top, width, height, matrix, true);
            bmp.recycle();
			
			// The dp values are used as pixel sizes here and are capped at the cut bitmap's size.
			// The fields stay lowered for later calls.
			if (cropWidth>bitmap.getWidth())
				cropWidth = bitmap.getWidth();
			
			if (cropHeight>bitmap.getHeight())	
				cropHeight = bitmap.getHeight();
			
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, cropWidth , cropHeight , false);
			bitmap.recycle();
			
			return bitmap2;
		}
		return null;
	}

	/**
	 * 作用：用来将dp值转换为 px，以方便代码设置View参数数值类的转换
	 * 返回值：返回转换之后的数值
	 */
	public int dipTopx(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel. Example: 118 dp at density
		// 2.75 is 324.5, plus 0.5 gives 325.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
