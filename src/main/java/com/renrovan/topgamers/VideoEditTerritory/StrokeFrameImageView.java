/*
 * Plays a frame animation by picking one bitmap from the current presentation time. The frames
 * come from the shared StrokeEffectImageManager cache. The paths and scale mode are kept so that
 * resetBitmaps can fetch them again after the cache was released. Outside the start and duration
 * window the image is cleared.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画帧图片播放
 */
public class StrokeFrameImageView extends StrokeEffectView {
    /**
     * Frames per second used to map elapsed time to a frame index; setFps falls back to 10.
     */
    private int fps = 10;
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private List<String> mBitmapPaths = new ArrayList<>();
    private int mScaleMode;

    public StrokeFrameImageView(Context context){
        super(context);
    }

    /**
     * The presentation time is in milliseconds while the start time and duration are in
     * microseconds. With fps 10, a start of 2,000,000 and 3 frames, time 2350 gives 3.5, then 3.5
     * % 3 = 0.5, which is frame 0. With no frames, the float modulo gives NaN, which casts to 0
     * and falls into the clearing branch.
     */
    @Override
    public void updatePlayDuration(long presentationTimeMs) {
        if (!mIsShowOnScreen) return;
        int i = -1;
        if (presentationTimeMs >= startTimeUs / 1000 && presentationTimeMs < ((startTimeUs + durationUs) / 1000)) {
            i = (int) (((presentationTimeMs - startTimeUs / 1000) / (1000f / fps)) % mBitmaps.size());
        }
        if(i==-1||i>=mBitmaps.size()){
            setImageBitmap(null);
            return;
        }
        Bitmap bmp = mBitmaps.get(i);
        if(bmp!=null&&!bmp.isRecycled()){
            setImageBitmap(bmp);
        }
    }

    /**
     * Each path is resolved through the manager, which decodes it on a cache miss, so this can be
     * slow for long lists.
     */
    public void setBitmapList(List<String> paths, int scaleMode){
        if(mBitmaps!=null){
            mBitmaps.clear();
            mBitmapPaths.clear();
            mScaleMode = scaleMode;
            if(paths!=null&&paths.size()>0){
                for(String path : paths){
                    mBitmapPaths.add(path);
                    mBitmaps.add(StrokeEffectImageManager.getInstance().getBitmap(path,mScaleMode));
                }
            }
        }
    }

    @Override
    public void setFps(int fps) {
        // A value of 0 or less falls back to 10 so that 1000f / fps stays finite.
        this.fps = fps>0?fps:10;
    }

    /**
     * Fetches every stored path again (decoding any the manager dropped) and shows the first frame
     * immediately.
     */
    @Override
    public void resetBitmaps() {
        if(mBitmaps!=null){
            mBitmaps.clear();
            if(mBitmapPaths!=null&&mBitmapPaths.size()>0){
                for(String path : mBitmapPaths){
                    mBitmaps.add(StrokeEffectImageManager.getInstance().getBitmap(path,mScaleMode));
                }
                if(mBitmaps.size()>0){
                    setImageBitmap(mBitmaps.get(0));
                }
            }
        }
    }

    /**
     * Left empty, so scaling requests are ignored and lastScale is not updated.
     */
    @Override
    public void setCustomScale(float scale) {

    }

}
