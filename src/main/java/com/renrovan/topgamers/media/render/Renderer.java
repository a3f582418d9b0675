package com.renrovan.topgamers.media.render;

import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.encode.OnVideoEncodeListener;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.surface.DecodeSurface;
import com.renrovan.topgamers.media.view.GLTextureView;

/**
 * What the preview player asks of the renderer of its GL view: show decoded frames with the
 * filter templates over them, record what it draws, and tell a listener about its surface.
 */
public interface Renderer extends GLTextureView.Renderer {

    interface SurfaceListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();
    }

    void init(DecodeSurface surface, MediaMetadata metadata);

    void setRecorder(VideoConfiguration config, OnVideoEncodeListener listener);

    void startRecord(boolean enableFilter, RecordRender.OnRecordRenderListener listener) throws Exception;

    void stopRecord();

    void updateImage(long offsetPts);

    void setCustomFilterTemplate(CustomFilterTemplate filterTemplate);

    void addCustomFilterTemplate(CustomFilterTemplate filterTemplate);

    void clearCustomFilterTemplate();

    void removeCustomFilterTemplate(String tag);

    void requestRender();

    void release();

    void releaseFilter();

    void setSurfaceListener(SurfaceListener listener);

    void pauseFilter();

    void resumeFilter();

    void setFilterVisibility(boolean isVisibility);

    void rotate(int angle);

    void filterWaitSeekTo(long offsetPts);

    void filterDirectSeekTo(long offsetPts);

    void setFilterListener(IFilter.IFilterListener listener);

    void prepareFilter();

    void showFilters();

    void setShowGassianBlur(boolean isShowBlur);
}
