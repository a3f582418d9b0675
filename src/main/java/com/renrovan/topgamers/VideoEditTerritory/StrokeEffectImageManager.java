/*
 * Keeps one shared cache of decoded, rescaled bitmaps keyed by file path. getBitmap and
 * preLoadBitmaps decode only the paths that are not cached yet, through getSuitableSizeBitmap.
 * That method throws unless initDisplayWidthAndHeight has been called first with two nonzero
 * sizes. releaseFreeBitmap keeps only the listed paths and releaseBitmap empties the cache, and
 * both recycle what they drop. Callers get the cached bitmap object itself, so after a release
 * they must fetch it again.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;

import com.renrovan.topgamers.commen.utils.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StrokeEffectImageManager {

    private final String TAG = getClass().getSimpleName();
    /**
     * Path-to-bitmap cache shared by every caller of getInstance.
     */
    private ConcurrentHashMap<String, Bitmap> mBitmaps = new ConcurrentHashMap<>();
    private int displayWidth;
    private int displayHeight;

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * guarantees that exactly one manager is created.
     */
    private static class StrokeEffectImageManagerInner {
        private static StrokeEffectImageManager instance = new StrokeEffectImageManager();
    }

    private StrokeEffectImageManager() {

    }

    public static StrokeEffectImageManager getInstance() {
        return StrokeEffectImageManagerInner.instance;
    }


    /**
     * Must run before the first decode; if either value is 0, getSuitableSizeBitmap throws.
     */
    public void initDisplayWidthAndHeight(int width, int height) {
        this.displayWidth = width;
        this.displayHeight = height;
    }

    /**
     * Paths that are already cached are skipped, so a path listed twice is decoded only once.
     */
    public void preLoadBitmaps(List<String> paths, int scaleMode) {
        for (String path : paths) {
            if (mBitmaps.containsKey(path)) {
                continue;
            }
            mBitmaps.put(path, getSuitableSizeBitmap(path, scaleMode));
        }
    }

    /**
     * Despite the name, the listed paths are the ones kept; every other entry is recycled and
     * removed through the iterator.
     */
    public void releaseFreeBitmap(List<String> freePath) {
        Iterator<Map.Entry<String, Bitmap>> iterator = mBitmaps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Bitmap> next = iterator.next();
            String key = next.getKey();
            if (!freePath.contains(key)) {
                Bitmap value = next.getValue();
                if (value != null && !value.isRecycled()) {
                    value.recycle();
                }
                iterator.remove();
            }
        }
    }

    /**
     * On a miss the bitmap is decoded, scaled and stored, so later calls for the same path return
     * that same object.
     */
    public Bitmap getBitmap(String path, int scaleMode) {
        if (mBitmaps.containsKey(path)) {
            return mBitmaps.get(path);
        }
        Bitmap bmp = getSuitableSizeBitmap(path, scaleMode);
        mBitmaps.put(path, bmp);
        return bmp;

    }

    /**
     * Recycles every cached bitmap before clearing the map, so views still holding these bitmaps
     * must fetch them again.
     */
    public void releaseBitmap(){
        if (mBitmaps!=null&&mBitmaps.size()>0){
            Iterator<Map.Entry<String, Bitmap>> iterator = mBitmaps.entrySet().iterator();//获得迭代器
            while(iterator.hasNext()){
                Map.Entry<String, Bitmap> next = iterator.next();
                Bitmap value = next.getValue();
                if (value!=null&&!value.isRecycled()){
                    value.recycle();
                }
            }
            mBitmaps.clear();
        }
    }

    /**
     * Decodes the file and returns a scaled copy; the decoded original is recycled, unless the scale
     * is 1 and the platform hands back the original itself. It throws if the display size was
     * never set.
     */
    private Bitmap getSuitableSizeBitmap(String path, int scaleMode) {
        // Logs whether the decode runs on the main thread.
        LogUtil.i(TAG,"getSuitableSizeBitmap"+(Looper.getMainLooper()==Looper.myLooper()));
        float scale = 1.0f;
        if (displayWidth == 0 || displayHeight == 0) {
            throw new RuntimeException("displayWidht or displayHeight can't be 0");
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Mode 0 ignores the image size and scales a 1920x1080 reference to fit the display: on a
        // 1080x1920 display the ratios are 0.5625 and 1.78, so 0.5625 is used.
        if (scaleMode == 0) {
            float widthRatio = displayWidth / 1920f;
            float heightRatio = displayHeight / 1080f;
            scale = widthRatio > heightRatio ? heightRatio : widthRatio;
        } else if (scaleMode == 1) {
            float widthRatio = displayWidth * 1.0f / bitmap.getWidth();
            float heightRatio = displayHeight * 1.0f / bitmap.getHeight();
            scale = widthRatio > heightRatio ? widthRatio : heightRatio;
        }
        Matrix matrix = new Matrix();   //矩阵
        matrix.postScale(scale, scale); //矩阵进行缩放
        // With filter true the scaled copy is smoothed. The source is recycled only after the copy
        // exists, and not when no copy was made.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); //生成新图片

        if (createBitmap != bitmap) {
            bitmap.recycle();
        }
        return createBitmap;
    }
}
