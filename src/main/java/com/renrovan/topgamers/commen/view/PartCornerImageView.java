/*
 * Draws the image's bitmap through a shader into a rounded rectangle, then paints square patches
 * over chosen corners so only some corners stay round. onSizeChanged keeps the drawing rectangle
 * matching the view, and onDraw rebuilds the shader and its scale matrix on every pass from the
 * current drawable.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

public class PartCornerImageView extends AppCompatImageView {
    private Paint mPaint;
    private RectF drawRectF;
    private Matrix matrix;
    private BitmapShader bitmapShader;
    /**
     * When true, onDraw squares off the two bottom corners and leaves the top ones round.
     */
    private boolean topLeftRightCorner = true;//上面两个角的默认是圆角
    /**
     * When true, onDraw squares off the two top corners.
     */
    private boolean bottomLeftRightCorner;
    /**
     * Starts as 5 and is turned into pixels once in init, so getRadius returns pixels; at density
     * 3 it becomes 15.
     */
    private int radius = 5;

    public PartCornerImageView(Context context) {
        this(context, null);
    }

    public PartCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        matrix = new Matrix();
        radius = dip2px(radius);
    }

    public int getRadius() {
        return radius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rounded shape always covers the whole view at its latest size.
        drawRectF = new RectF(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        Bitmap mBitmap = null;
        if (getDrawable() instanceof GlideBitmapDrawable) {
            mBitmap = ((GlideBitmapDrawable) getDrawable()).getBitmap();
        } else if (getDrawable() instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }

        // Any other drawable type yields no bitmap, and the view then draws nothing at all, since
        // super.onDraw is not called.
        if (mBitmap == null) {
            return;
        }
        // 初始化BitmapShader，传入bitmap对象
        bitmapShader = new BitmapShader(mBitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        float scale = 1.0f;

        // Takes the larger of the two ratios so the bitmap covers the view. It is anchored at the
        // top-left and cut off past the edges: a 200x100 view with a 100x100 bitmap scales by 2
        // and shows only the upper half.
        if (getWidth() != mBitmap.getWidth() || getHeight() != mBitmap.getHeight()) {
            scale = Math.max((float) getWidth() / (float) mBitmap.getWidth(),
                    (float) getHeight() / (float) mBitmap.getHeight());
        }
        matrix.setScale(scale, scale);

        bitmapShader.setLocalMatrix(matrix);

        mPaint.setShader(bitmapShader);

        // 根据图片的形状，画出一个圆角矩形，方法意思分别为 ( 矩形，x方向的半径 ，y方向的半径 ，画笔 )
        canvas.drawRoundRect(drawRectF, radius, radius, mPaint);

        if (topLeftRightCorner) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(),
                    mPaint);//填充左下角

            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), mPaint);//填充右下角
        }
        if (bottomLeftRightCorner) {//填充左上方,右上角
            canvas.drawRect(0, 0, radius, radius, mPaint);
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, mPaint);
        }
    }

    public int dip2px(float dpValue) {//dip分辨率适应
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 5 dp at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
