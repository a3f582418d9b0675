/*
 * Draws decoded video frames from a SurfaceTexture onto a GLTextureView and can also hand each
 * frame to a RecordRender for encoding. Each frame is drawn into an offscreen framebuffer, rotated
 * by mAngle and placed in a letterboxed rectangle. Render filters in model 1 are drawn into that
 * framebuffer, and the result is copied to the window. The copy goes either through FboRender or
 * through a path that draws a downscaled, Gaussian-blurred copy behind the sharp frame. Filters in
 * model 0 are then drawn on the window, and the framebuffer texture goes to the recorder according
 * to mRecordState. init must supply the video size before onSurfaceChanged, which builds the
 * program, VBO and FBO once and then sizes everything; onDrawFrame runs drawImage, while record
 * state set from caller threads under mRecordLock is consumed on the GL thread.
 */
package com.renrovan.topgamers.media.render;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.encode.OnVideoEncodeListener;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.renderParam.ImageFilterParam;
import com.renrovan.topgamers.media.filter.renderFilter.IRenderFilter;
import com.renrovan.topgamers.media.render.blurrender.GLBlurRenderer;
import com.renrovan.topgamers.media.render.blurrender.GLRenderer;
import com.renrovan.topgamers.media.render.blurrender.GLScaleRenderer;
import com.renrovan.topgamers.media.surface.DecodeSurface;
import com.renrovan.topgamers.media.utils.GlCoordUtil;
import com.renrovan.topgamers.media.utils.GlUtil;
import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.view.GLTextureView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TextureRenderer implements Renderer {

    private final String TAG = "TextureRenderer";

    /**
     * Added to the SurfaceTexture timestamp (nanoseconds divided by 1000) to form mCurrentTimeUs;
     * written by updateImage on the caller's thread and read on the GL thread, hence volatile.
     */
    private volatile long mOffsetPts;

    private GLTextureView mView;

    /**
     * Refreshed from SurfaceTexture.getTransformMatrix on every drawn frame and uploaded as
     * texMatrix, which maps the quad's texture coordinates into the external texture.
     */
    private float[] mTexMtx = GlCoordUtil.createIdentityMtx();

    /**
     * Rebuilt by rotate() as a rotation of mAngle degrees about the z axis and uploaded as
     * posMatrix.
     */
    private float[] mPosMtx = GlCoordUtil.createIdentityMtx();

    private int mDisplayWidth, mDisplayHeight;
    /**
     * mFBOId is generated once per initGL; mFBOTextureId is recreated at display size by each
     * initSize and attached to it, and that texture is the single source read by filters,
     * FboRender, the blur path and the recorder.
     */
    private int mFBOId, mFBOTextureId;

    private SurfaceTexture mSurfaceTexture;
    private int mSurfaceTextureId;

    /**
     * Each program location stays -1 until initGL; drawFrame skips a uniform upload whenever its
     * location is negative.
     */
    private int mProgram = -1;
    private int avPositionProgram = -1;
    private int afPositionProgram = -1;
    private int uPosMatrixProgram = -1;

    private int uTexMatrixProgram = -1;

    /**
     * Guards creation of mRecordRender and the record-state changes made from caller threads; the
     * GL thread takes it only for the START to RECORDING step.
     */
    private Object mRecordLock = new Object();
    private RecordRender mRecordRender;

    private long mCurrentTimeUs;

    private int mVBOId;

    /**
     * Four xyz corners of the full clip-space quad in triangle-strip order (top-left, bottom-left,
     * top-right, bottom-right), so that three floats make a 12-byte stride.
     */
    private static float vertexData[] = {
            -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
            1.0f, -1.0f, 0.0f
    };

    /**
     * Texture coordinates paired with vertexData corner by corner, padded to three floats so that
     * they share the 12-byte stride; texMatrix transforms them before sampling.
     */
    private static float textureData[] = {
            0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
            1.0f, 0.0f, 0.0f
    };
    /**
     * Video size in display orientation: swapped in init when the metadata rotation is 90 or 270.
     */
    private int mVideoWidth, mVideoHeight;
    /**
     * Unrotated letterbox size of the video fitted inside the display; rotate() derives the
     * rotated rectangle from it.
     */
    private int mRenderWidth, mRenderHeight;

    private int mAngle;

    private int mRenderX,mRenderY;//gl渲染区域起始位置

    /**
     * Moves INIT to START in startRecord, START to RECORDING after the first encoded draw, to STOP
     * in stopRecord, and back to INIT once the GL thread has stopped the recorder or release runs.
     */
    private volatile int mRecordState;
    private final int STATE_RECORD_INIT = 0;
    private final int STATE_RECORD_START = 1;
    private final int STATE_RECORDING = 2;
    private final int STATE_RECORD_STOP = 3;

    private FboRender mFboRender;

    /**
     * Viewport of the video after rotation: equal to mRender* when initSize sets it, then
     * overwritten by rotate().
     */
    private int mCurrentRenderWidth,mCurrentRenderHeight;
    private int mCurrentRenderX,mCurrentRenderY;

    private List<IRenderFilter> mRenderFilters;

    /**
     * mNeedInitGL is cleared by initGL and set again by release; mNeedInitSize makes the next
     * onDrawFrame call initSize.
     */
    private boolean mNeedInitGL = true;
    private boolean mNeedInitSize = true;

    private FloatBuffer vertexBuffer;//顶点坐标
    private FloatBuffer textureBuffer;//纹理坐标

    /**
     * True when mAngle is a multiple of 180, so the video keeps its decoded orientation on screen.
     */
    private boolean isVideoHorizontal = true;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Renderer.SurfaceListener mSurfaceListener;

    /**
     * Used only on the blur path: scaleRenderer downsamples the framebuffer texture, and
     * blurRenderer blurs that result. scaleBlurRenderer stretches the blurred texture behind the
     * frame, and renderer draws the sharp frame on top. All four compile shaders in
     * onSurfaceCreated.
     */
    private GLRenderer renderer = new GLRenderer();
    private GLBlurRenderer blurRenderer = new GLBlurRenderer();
    private GLScaleRenderer scaleRenderer = new GLScaleRenderer();
    private GLRenderer scaleBlurRenderer = new GLRenderer();
    private Bitmap videoBackGround;
    /**
     * Only a request from setShowGassianBlur; drawImage combines it with the video shape and
     * rotation to set isDrawBlur.
     */
    private boolean isShowBlur;

    private int radius = 5;//higher, more blur
    private int sigma = 10;//higher, more blur
    /**
     * Multiplies the display width and the stretched heights to get the small size that is
     * blurred, e.g. a 1920-wide display gives shrinkWidth 288.
     */
    private float scaled = 0.15f;// 图片缩放比例.

    /**
     * scaleHeight is the display height scaled by the factor that widens the render rectangle to
     * the full display width; the blurred background is drawn at that height, centred, and may
     * overflow the display.
     */
    private int shrinkWidth;
    private int shrinkHeight;  //竖屏视频高斯模糊高度
    private int scaleHeight;

    //水平视频宽高比例不一样，要求水平视频的计算
    private int horizontalShrinkHeight;
    /**
     * Same as scaleHeight but computed in rotate() from the rotated rectangle, and only while the
     * angle is not a multiple of 180.
     */
    private int horizontalScaleHeight;
    private boolean isDrawVerticalBlur;

    private boolean isDrawBlur;

    /**
     * The view is used only to request renders; the bitmap is passed to FboRender.initGL.
     */
    public TextureRenderer(GLTextureView view, Bitmap backGroundBitmap) {
        mView = view;
        mRenderFilters = new ArrayList<>();
        videoBackGround = backGroundBitmap;
    }

    @Override
    public void init(DecodeSurface surface, MediaMetadata metadata) {
        int angle = metadata.getRotation();
        mAngle = metadata.getAdjustAngle();
        mSurfaceTextureId = surface.getSurfaceTextureId();
        mSurfaceTexture = surface.getSurfaceTexture();
        // Swaps the dimensions for quarter turns, e.g. metadata 1920x1080 with rotation 90 gives
        // mVideoWidth 1080 and mVideoHeight 1920.
        if (angle == 90 || angle == 270) {
            mVideoHeight = metadata.getWidth();
            mVideoWidth = metadata.getHeight();
        } else {
            mVideoWidth = metadata.getWidth();
            mVideoHeight = metadata.getHeight();
        }
        initBuffer();

        if (mFboRender == null) {
            mFboRender = new FboRender();
        }
        MediaLog.i(TAG, "init");
    }

    private void initBuffer() {
        // Direct buffers in native byte order, four bytes per float, as glBufferSubData in
        // createVBO requires; each holds 12 floats, or 48 bytes.
        vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertexData);
        ((Buffer) vertexBuffer).position(0);

        textureBuffer = ByteBuffer.allocateDirect(textureData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(textureData);
        ((Buffer) textureBuffer).position(0);
    }

    public void test() {
        // Builds a template with one image filter in render model 1 (drawn into the framebuffer),
        // starting at 0 and lasting 30 000 000 microseconds, and appends it through
        // addCustomFilterTemplate.
        CustomFilterTemplate filterTemplate = new CustomFilterTemplate();
        ImageFilterParam jpegParam = new ImageFilterParam();
        jpegParam.setProcesserModel(IFilter.MODEL_PROCESSER_RENDER);
        jpegParam.setRenderModel(1);
        jpegParam.setStartTimeUs(0);
        jpegParam.setDurationUs(30 * 1000 * 1000);
        jpegParam.setBitmapPath(Environment.getExternalStorageDirectory().toString() + "/ATopGame/cache/icon.png");
        filterTemplate.addFilterParam(jpegParam);
        addCustomFilterTemplate(filterTemplate);
    }

    /** 可编辑录制视频 */
    @Override
    public void setRecorder(VideoConfiguration config,OnVideoEncodeListener listener) {
        // Creates the recorder only on the first call, so later calls keep the first
        // configuration. A setup exception is printed and swallowed, and the listener is still
        // attached. initGL and initSize set up the recorder only if it exists when they run.
        synchronized (mRecordLock) {
            if (mRecordRender == null) {
                mRecordRender = new RecordRender(config);
            }
            try {
                mRecordRender.setup();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecordRender.setVideoEncodeListener(listener);
            requestRender();
        }
    }

    @Override
    public void startRecord(boolean enableFilter,RecordRender.OnRecordRenderListener listener) throws Exception {
        // Only marks the state as START; the encoder is set up and first fed on the GL thread in
        // drawImage. Unlike setRecorder, a setup exception here reaches the caller.
        MediaLog.i(TAG, "startRecord");
        synchronized (mRecordLock) {
            mRecordState = STATE_RECORD_START;
            if(mRecordRender!=null){
                mRecordRender.registerRecordRenderListener(listener);
                mRecordRender.setup();
            }
            // enableFilter is part of the loop condition, so when it is false no filter is
            // touched.
            for (int index = 0;enableFilter && index < mRenderFilters.size(); index++) {
                mRenderFilters.get(index).resume();
                mRenderFilters.get(index).setVisibility(true);
            }
            requestRender();
        }
    }

    @Override
    public void stopRecord() {
        // Marks STOP; the GL thread calls mRecordRender.stop on its next drawImage. Filters are
        // paused and hidden whatever enableFilter was at start.
        synchronized (mRecordLock) {
            mRecordState = STATE_RECORD_STOP;
            mRecordRender.unRegisterRecordRenderListener();
            for (int index = 0; index < mRenderFilters.size(); index++) {
                mRenderFilters.get(index).pause();
                mRenderFilters.get(index).setVisibility(false);
            }
            requestRender();
        }
    }

    @Override
    public void updateImage(long offsetPts) {
        MediaLog.i(TAG, "updateImage");
        // The offset applies from the next drawn frame, whose timestamp becomes the SurfaceTexture
        // time plus this value.
        mOffsetPts = offsetPts;
        mView.requestRender();
    }

    @Override
    public void setCustomFilterTemplate(CustomFilterTemplate filterTemplate){
        // Replaces the current filters with only those from the template whose processer model is
        // MODEL_PROCESSER_RENDER; others are ignored.
        if(mRenderFilters != null && mRenderFilters.size() != 0){
            mRenderFilters.clear();
        }
        List<IRenderFilter> renderFilters = filterTemplate.getRenderFilters();
        for (int index = 0; index < renderFilters.size(); index++) {
            IRenderFilter renderFilter = renderFilters.get(index);
            if(renderFilter.getProcesserModel() == IFilter.MODEL_PROCESSER_RENDER){
                mRenderFilters.add(renderFilter);
            }
        }
    }

    @Override
    public void addCustomFilterTemplate(CustomFilterTemplate filterTemplate){
        // Appends without checking for duplicates, so a filter added twice is drawn twice per
        // frame.
        List<IRenderFilter> renderFilters = filterTemplate.getRenderFilters();
        for (int index = 0; index < renderFilters.size(); index++) {
            IRenderFilter renderFilter = renderFilters.get(index);
            if(renderFilter.getProcesserModel() == IFilter.MODEL_PROCESSER_RENDER){
                mRenderFilters.add(renderFilter);
            }
        }
    }

    @Override
    public void clearCustomFilterTemplate(){
        if(mRenderFilters != null){
            mRenderFilters.clear();
        }
    }

    @Override
    public void removeCustomFilterTemplate(String tag){
        // Walks backwards so that removing an entry never shifts one not yet visited, and every
        // filter with a matching tag is removed.
        for (int index = mRenderFilters.size() - 1; mRenderFilters != null && index >= 0; index--) {
            if (tag.equals(mRenderFilters.get(index).getTag())) {
                mRenderFilters.remove(index);
            }
        }
    }

    @Override
    public void requestRender() {
        if (mView != null) {
            mView.requestRender();
        }
    }

    private void drawImage() {
        // Runs once per onDrawFrame on the GL thread; does nothing until init has supplied the
        // SurfaceTexture.
        if (mSurfaceTexture == null) {
            return;
        }
        // Chooses the blurred background, e.g. a 1080x1920 video at angle 0 uses the plain blur, a
        // 1920x1080 video at angle 90 uses the vertical blur, and a 1920x1080 video at angle 0
        // uses no blur.
        isDrawVerticalBlur = false;
        if(!isVideoHorizontal && mVideoHeight < mVideoWidth){
            isDrawVerticalBlur = true;
        }
        isDrawBlur = isShowBlur && ((isVideoHorizontal && (mVideoHeight > mVideoWidth) || isDrawVerticalBlur));
        // Latches the newest decoded frame into the external texture; it needs the GL context
        // current on this thread.
        mSurfaceTexture.updateTexImage();
        mCurrentTimeUs = mSurfaceTexture.getTimestamp() / 1000L + mOffsetPts;
        // 时间戳为0的帧不绘制,只处理录制状态
        if(mCurrentTimeUs == 0){
            if(mRecordRender != null) {
                if(mRecordState == STATE_RECORD_START){
                    Log.i(TAG,"drawImage : mCurrentTimeUs " + 0 + " ,STATE_RECORD_START, currentThread = " + Thread.currentThread().getName());
                    mRecordRender.setupEncode();
                    mRecordRender.draw(mFBOTextureId, mCurrentTimeUs, isDrawBlur, isDrawVerticalBlur);
                    synchronized (mRecordLock) {
                        if (mRecordState == STATE_RECORD_START) {
                            mRecordState = STATE_RECORDING;
                        }
                    }
                    MediaLog.i(TAG, "drawImage,mCurrentTimeUs " + 0 + " ,STATE_RECORD_START");

                }else if(mRecordState == STATE_RECORD_STOP){
                    MediaLog.i(TAG, "drawImage,mCurrentTimeUs " + 0 + " ,STATE_RECORD_STOP");
                    mRecordRender.stop();
                    mRecordState = STATE_RECORD_INIT;
                }
            }
            return;
        }

        mSurfaceTexture.getTransformMatrix(mTexMtx);

        Log.i(TAG, "drawImage , mCurrentTimeUs = " + mCurrentTimeUs + "mCurrentRenderWidth = " + mCurrentRenderWidth + ", mCurrentRenderHeight = " + mCurrentRenderHeight);

        // 1、窗口渲染视频帧绘制filter渲染的新的Renderer Filter画面
        // 2、后台渲染视频帧绘制filter渲染的新的Renderer Filter画面
        // 3、编码后绘制新的编码Filter画面

        // 绑定离屏FrameBuffer渲染视频帧画面
        bindFrameBuffer();
        initProgram();

        ////缩放比例不一样.
        if (isDrawBlur) {
            GLES20.glViewport(0,0,mDisplayWidth,mDisplayHeight);
        }
        drawFrame();
        // 渲染离屏FrameBuffer纹理
        for(int index = 0; index < mRenderFilters.size(); index++){
            IRenderFilter filter = mRenderFilters.get(index);
            if(filter.getRenderModel() == 1){
                filter.onDisplaySize(mDisplayWidth, mDisplayHeight);
                filter.drawFrame(mCurrentTimeUs, mFBOTextureId);
            }
        }
        unBindFrameBuffer();

        // 1、绘制离屏Filter 添加的Filter 画面
        // 2、绘制黑边视频背景.
        drawFrameBuffer();

        // 在窗口上绘制Filter画面
        for(int index = 0; index < mRenderFilters.size(); index++){
            IRenderFilter filter = mRenderFilters.get(index);
            if(filter.getRenderModel() == 0){
                filter.onDisplaySize(mDisplayWidth, mDisplayHeight);
                filter.drawFrame(mCurrentTimeUs, mFBOTextureId);
            }
        }

        // On START the encoder is set up and fed the first frame. The state moves to RECORDING
        // under the lock only if it is still START, so a stopRecord arriving meanwhile is kept.
        // STOP stops the encoder and returns to INIT.
        if (mRecordRender != null) {
            Log.i(TAG, "drawImage : mRecordRender, mRecordState = " + mRecordState);
            if(mRecordState == STATE_RECORD_START){
                Log.i(TAG,"drawImage : STATE_RECORD_START, currentThread = " + Thread.currentThread().getName());
                mRecordRender.setupEncode();
                mRecordRender.draw(mFBOTextureId, mCurrentTimeUs, isDrawBlur, isDrawVerticalBlur);
                synchronized (mRecordLock) {
                    if (mRecordState == STATE_RECORD_START) {
                        mRecordState = STATE_RECORDING;
                    }
                }
                MediaLog.i(TAG, "drawImage,STATE_RECORD_START");
            }else if(mRecordState == STATE_RECORDING){
                MediaLog.i(TAG, "drawImage,STATE_RECORDING");
                mRecordRender.draw(mFBOTextureId, mCurrentTimeUs, isDrawBlur, isDrawVerticalBlur);

            }else if(mRecordState == STATE_RECORD_STOP){
                MediaLog.i(TAG, "drawImage,STATE_RECORD_STOP");
                mRecordRender.stop();
                mRecordState = STATE_RECORD_INIT;
            }
        }
    }

    /**
     * 使用FrameBuffer视频窗口帧数据
     */
    private void bindFrameBuffer() {
        GlUtil.checkGlError("bindFrameBuffer start");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFBOId);
        GlUtil.checkGlError("bindFrameBuffer end");
    }
    /**
     * 解绑FrameBuffer
     */
    private void unBindFrameBuffer() {
        GlUtil.checkGlError("unBindFrameBuffer start");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtil.checkGlError("unBindFrameBuffer end");
    }

    /**
     * Downsamples the framebuffer texture to shrinkWidth x shrinkHeight and blurs the small copy.
     * It draws that copy stretched across the window, then draws the sharp frame over it. E.g. a
     * 1920x1080 display with a 607-wide render gives a 288x512 blur source.
     */
    private void drawBlur() {
        blurRenderer.setScaleSize(0, 0, shrinkWidth, shrinkHeight);
        scaleRenderer.setScaleSize(0, 0, shrinkWidth, shrinkHeight);

        scaleRenderer.drawFrame(mFBOTextureId);

        blurRenderer.drawFrame(scaleRenderer.getTexture());

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0f,0f,0f,1f);

        // Alpha blending lets transparent pixels of the sharp frame show the blurred background
        // beneath.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Centres the stretched blur vertically: y = displayHeight/2 - scaleHeight/2, so with
        // scaleHeight 3416 on a 1080-high display y is -1168 and the overflow is clipped.
        GLES20.glViewport(0,-scaleHeight/2 + mDisplayHeight/2,mDisplayWidth,scaleHeight);
        scaleBlurRenderer.drawFrame(blurRenderer.getTexture());

        // The sharp frame goes into the rotated, letterboxed rectangle computed by rotate().
        GLES20.glViewport(mCurrentRenderX, mCurrentRenderY, mCurrentRenderWidth, mCurrentRenderHeight);
        renderer.drawFrame(mFBOTextureId);

        GLES20.glDisable(GLES20.GL_BLEND); // 关闭混合.
    }

    //竖屏视频高斯模糊
    private void drawVerticalBlur() {
        // Same sequence as drawBlur, but the blur height comes from rotate() so that it matches
        // the rotated rectangle of a landscape video turned upright.
        blurRenderer.setScaleSize(0, 0, shrinkWidth, horizontalShrinkHeight);
        scaleRenderer.setScaleSize(0, 0, shrinkWidth, horizontalShrinkHeight);

        scaleRenderer.drawFrame(mFBOTextureId);

        blurRenderer.drawFrame(scaleRenderer.getTexture());

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glClearColor(0f,0f,0f,1f);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glViewport(0,-horizontalScaleHeight/2 + mDisplayHeight/2,mDisplayWidth, horizontalScaleHeight);
        scaleBlurRenderer.drawFrame(blurRenderer.getTexture());

        GLES20.glViewport(mCurrentRenderX, mCurrentRenderY, mCurrentRenderWidth, mCurrentRenderHeight);
        renderer.drawFrame(mFBOTextureId);

        GLES20.glDisable(GLES20.GL_BLEND); // 关闭混合.
    }

    private void drawFrameBuffer() {
        GlUtil.checkGlError("drawFrameBuffer start");
        // Blur only when drawImage chose it; otherwise FboRender copies the whole display-sized
        // texture with the background bitmap given to it in initGL.
        if (isDrawBlur) {
            if(isDrawVerticalBlur){
                drawVerticalBlur();
            }else {
                drawBlur();
            }
        }else {
            mFboRender.draw(mFBOTextureId, 0, 0, mDisplayWidth, mDisplayHeight);
        }
        GlUtil.checkGlError("drawFrameBuffer end");
    }

    private void initProgram() {
        GlUtil.checkGlError("initProgram start");
        // The viewport is the rotated render rectangle; the transparent clear leaves the
        // framebuffer outside it at alpha 0.
        GLES20.glViewport(mCurrentRenderX,mCurrentRenderY,mCurrentRenderWidth,mCurrentRenderHeight);
        GLES20.glClearColor(0,0,0,0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(mProgram);
        GlUtil.checkGlError("initProgram end");
    }

    private void drawFrame() {
        GlUtil.checkGlError("drawFrame start");
        // The video frame is an external OES texture, which the fragment shader samples through
        // samplerExternalOES.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mSurfaceTextureId);

        GLES20.glEnableVertexAttribArray(avPositionProgram);
        GLES20.glEnableVertexAttribArray(afPositionProgram);
        if (uPosMatrixProgram >= 0) {
            GLES20.glUniformMatrix4fv(uPosMatrixProgram, 1, false, mPosMtx, 0);
        }
        if (uTexMatrixProgram >= 0) {
            GLES20.glUniformMatrix4fv(uTexMatrixProgram, 1, false, mTexMtx, 0);
        }

        useVboSetVertext();

        // Four strip vertices form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(avPositionProgram);
        GLES20.glDisableVertexAttribArray(afPositionProgram);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
        GlUtil.checkGlError("drawFrame end");
    }


    private void initGL() {
        // Runs once until release sets mNeedInitGL again; needs the GL context, so it is called
        // from onSurfaceChanged.
        if(!mNeedInitGL){
            return;
        }
        mNeedInitGL = false;
        GlUtil.checkGlError("initGL_S");
        // Position is multiplied as a row vector (avPosition * posMatrix), which in GLSL applies
        // the transpose of the rotation built in rotate().
        String vertexShader =
                "attribute vec4 avPosition;\n" +
                "attribute vec4 afPosition;\n" +
                "varying vec2 v_texPo;\n" +
                "uniform mat4 posMatrix;\n" +
                "uniform mat4 texMatrix;\n" +
                 "void main() {\n" +
                "  v_texPo = (texMatrix * afPosition).xy;\n" +
                "  gl_Position = avPosition * posMatrix;\n" +
                 "}\n";
        String fragmentShader =
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 v_texPo;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                 "void main() {\n" +
                "  gl_FragColor=texture2D(sTexture, v_texPo);\n" +
                 "}\n";
        mProgram = GlUtil.createProgram(vertexShader, fragmentShader);
        avPositionProgram = GLES20.glGetAttribLocation(mProgram, "avPosition");
        afPositionProgram = GLES20.glGetAttribLocation(mProgram, "afPosition");
        uPosMatrixProgram = GLES20.glGetUniformLocation(mProgram, "posMatrix");
        uTexMatrixProgram = GLES20.glGetUniformLocation(mProgram, "texMatrix");
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_BLEND);
        GlUtil.checkGlError("initGL_E");
        if (mFboRender != null) {
            mFboRender.initGL(videoBackGround);
        }
        if (mRecordRender != null) {
            mRecordRender.initGL();
        }

        // Uploads the quad and texture coordinates once; useVboSetVertext then reads them at
        // offsets 0 and 48.
        createVBO();

        //当且仅当调用一次
        mFBOId = GlUtil.createFBO();
    }

    @Override
    public void release() {
        MediaLog.i(TAG, "release");
        GLES20.glDeleteTextures(2, new int[] {mSurfaceTextureId,mFBOTextureId}, 0);
        GLES20.glDeleteFramebuffers(1, new int[] {mFBOId}, 0);
        GLES20.glDisableVertexAttribArray(avPositionProgram);
        GLES20.glDisableVertexAttribArray(afPositionProgram);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);

        // Resets the state under the lock so that a caller thread sees INIT once the recorder has
        // been released.
        synchronized (mRecordLock) {
            if (mRecordRender != null) {
                mRecordState = STATE_RECORD_INIT;
                mRecordRender.release();
            }
        }
        //initGL相关
        mNeedInitGL = true;
        mNeedInitSize = true;

        if (mFboRender != null) {
            mFboRender.release();
        }

        scaleRenderer.release();
        blurRenderer.release();
        renderer.release();
        scaleBlurRenderer.release();
    }

    @Override
    public void releaseFilter() {
        // Releases every filter but keeps them in the list.
        int size = mRenderFilters == null ? 0 : mRenderFilters.size();
        for (int index = 0; index < size; index++) {
            mRenderFilters.get(index).release();
        }
    }

    @Override
    public void setSurfaceListener(Renderer.SurfaceListener listener) {
        mSurfaceListener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        if(mSurfaceListener != null){
            mSurfaceListener.onSurfaceCreated();
        }

        blurRenderer.initShader();
        blurRenderer.setBlurRadius(radius);
        blurRenderer.setSigma(sigma);
        blurRenderer.gaussianWeights();

        scaleRenderer.initShader();
        scaleBlurRenderer.initShader();

        renderer.initShader();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // initGL must run before initSize, because initSize attaches the new texture to the
        // framebuffer created in initGL.
        mDisplayWidth = width;
        mDisplayHeight = height;
        initGL();
        initSize();
        Log.i(TAG, "onSurfaceChanged, width = " + width + ", height = " + height);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        Log.i(TAG, "processVideoSyn : onDrawFrame");
        //场景旋转/初始化后场景大小改变
        if(mNeedInitSize){
            // True on the first frame and after release, so sizing is redone then even though
            // onSurfaceChanged may already have run it.
            initSize();
            mNeedInitSize = false;
        }
        drawImage();
        if(mSurfaceListener != null){
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSurfaceListener.onDrawFrame();
                }
            }, 50);
        }
    }

    private void initSize() {

        // Fits the video into the display keeping its aspect, e.g. video 1080x1920 on a 1920x1080
        // display: scale = min(1.78, 0.5625) = 0.5625, giving 607x1080 at x = 656, y = 0.
        float scale = Math.min((float) mDisplayWidth / mVideoWidth, (float) mDisplayHeight / mVideoHeight);
        //绘制区域大小
        mRenderWidth  = (int) (scale * mVideoWidth);
        mCurrentRenderWidth = mRenderWidth;
        mRenderHeight = (int) (scale * mVideoHeight);
        mCurrentRenderHeight = mRenderHeight;

        //绘制区域起始位置
        mCurrentRenderX = mRenderX = ((mDisplayWidth - mRenderWidth) >> 1);
        mCurrentRenderY = mRenderY = ((mDisplayHeight - mRenderHeight) >> 1);

        //生成FrameBuffer纹理
        mFBOTextureId = GlUtil.createFBOTexture(mDisplayWidth, mDisplayHeight);

        MediaLog.i(TAG,"initSize , mDisplayWidth = " + mDisplayWidth + ",mDisplayHeight = " + mDisplayHeight +",mRenderWidth = " + mRenderWidth + "mRenderHeight = " +  mRenderHeight);
        //绑定输出的纹理对象。
        GlUtil.bindFBO(mFBOId, mFBOTextureId);

        if (mFboRender != null) {
            mFboRender.init(0,0, mDisplayWidth, mDisplayHeight,mCurrentRenderWidth);
        }

        if (mRecordRender != null) {
            mRecordRender.init(0,0, mDisplayWidth, mDisplayHeight, mCurrentRenderX, mCurrentRenderY, mCurrentRenderWidth, mCurrentRenderHeight);
        }
        // Uses the render width before rotate() changes it, e.g. 1920/607*1080 = 3416, so
        // shrinkWidth = 288 and shrinkHeight = 512.
        scaleHeight = (int) ((float) mDisplayWidth / mCurrentRenderWidth * mDisplayHeight);
        shrinkWidth = (int) (mDisplayWidth * scaled);
        shrinkHeight = (int) (scaleHeight * scaled);

        // Recomputes the current rectangle and posMatrix for the stored angle now that the display
        // and render sizes are known.
        rotate(mAngle);

        // Filters are prepared again on every resize.
        for (int index = 0; mRenderFilters != null && index < mRenderFilters.size(); index++) {
            IRenderFilter renderFilter = mRenderFilters.get(index);
            renderFilter.prepare();
        }

        if(mSurfaceListener != null){
            mSurfaceListener.onSurfaceChanged(mDisplayWidth, mDisplayHeight);
        }
    }

    /**
     * 创建VBO
     */
    private void createVBO() {
        // Allocates 96 bytes, 48 for the quad positions followed by 48 for the texture
        // coordinates; initBuffer runs here if init has not created the buffers.
        int[] vbos = new int[1];
        GLES20.glGenBuffers(1, vbos, 0);
        mVBOId = vbos[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVBOId);
        // 为VBO开辟空间
        GLES20.glBufferData(
                GLES20.GL_ARRAY_BUFFER,
                vertexData.length * 4 + textureData.length * 4,//已经有纹理大小
                null,
                GLES20.GL_STATIC_DRAW);
        //添加顶点数据
        if(vertexBuffer == null || textureBuffer == null){
            initBuffer();
        }
        GLES20.glBufferSubData(
                GLES20.GL_ARRAY_BUFFER,
                0,
                vertexData.length * 4,
                vertexBuffer);

        GLES20.glBufferSubData(
                GLES20.GL_ARRAY_BUFFER,
                vertexData.length * 4,
                textureData.length * 4,
                textureBuffer);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * 使用VBO
     */
    private void useVboSetVertext() {
        // Attribute pointers capture the bound buffer, so the VBO can be unbound afterwards and
        // the attributes still read from it.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVBOId);
        GLES20.glVertexAttribPointer(
                avPositionProgram,
                3,
                GLES20.GL_FLOAT,
                false,
                12,
                0);

        GLES20.glVertexAttribPointer(
                afPositionProgram,
                3,
                GLES20.GL_FLOAT,
                false,
                12,
                vertexData.length * 4);//vertex大小
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    @Override
    public void pauseFilter() {
        int size = mRenderFilters == null ? 0 : mRenderFilters.size();
        for (int index = 0; index < size; index++) {
            mRenderFilters.get(index).pause();
        }
    }

    @Override
    public void resumeFilter() {
        int size = mRenderFilters == null ? 0 : mRenderFilters.size();
        for (int index = 0; index < size; index++) {
            mRenderFilters.get(index).resume();
        }
    }

    @Override
    public void setFilterVisibility(boolean isVisibility) {
        int size = mRenderFilters == null ? 0 : mRenderFilters.size();
        for (int index = 0; index < size; index++) {
            mRenderFilters.get(index).setVisibility(isVisibility);
        }
    }

    @Override
    public void rotate(int angle) {
        mAngle = angle;
        // A negative quarter turn such as -90 gives -90 % 180 = -90, so it also counts as not
        // horizontal.
        if(mAngle%180 == 0){
            isVideoHorizontal = true;
        }else {
            isVideoHorizontal = false;
        }
        double hudu =  (angle)*Math.PI/180;
        //cos(hudu)*mCurrentRenderWidth x值sin(hudu)*mCurrentRenderWidth y值
        //sin(hudu)*mRenderHeight x值 cos(hudu)*mRenderHeight y值
        int tempRenderWidth = (int)(Math.abs(Math.cos(hudu)*mRenderWidth + Math.sin(hudu)*mRenderHeight));
        int tempRenderHeight = (int)(Math.abs(Math.sin(hudu)*mRenderWidth + Math.cos(hudu)*mRenderHeight));

        float scale = 1.0f;
        // If the rotated rectangle is taller or wider than the display, both sides shrink by the
        // same factor. Example: 1080x1920 on a 1080-high display scales by 0.5625, giving 607x1080.
        scale = Math.min(mDisplayWidth / (float) tempRenderWidth, mDisplayHeight / (float) tempRenderHeight);
        if(scale < 1.0f){
            tempRenderWidth = (int) (scale * tempRenderWidth); // 等比例收缩
            tempRenderHeight = (int) (scale * tempRenderHeight);
        }

        mCurrentRenderWidth = tempRenderWidth;//(输出视频区域大小(旋转后适应相应角度))
        mCurrentRenderHeight = tempRenderHeight;
        // With 607x1080 on a 1080x1920 display the scale is min(1.779, 1.777) > 1, so the size is
        // kept and the rectangle sits at x = 236, y = 420.
        mCurrentRenderX = ((mDisplayWidth - tempRenderWidth) >> 1); //(输出视频区域X坐标(旋转后适应相应角度))
        mCurrentRenderY = ((mDisplayHeight - tempRenderHeight) >> 1);

        //竖屏视频高斯模糊高度
        if (!isVideoHorizontal) {
            horizontalScaleHeight = (int) ((float) mDisplayWidth / tempRenderWidth * tempRenderHeight);
            horizontalShrinkHeight = (int) (horizontalScaleHeight * scaled);
        }

        // posMatrix is rebuilt from identity, so rotations never accumulate across calls.
        Matrix.setIdentityM(mPosMtx, 0);
        Matrix.rotateM(mPosMtx, 0, mAngle, 0, 0, 1);
        requestRender();
    }

    @Override
    public void filterWaitSeekTo(long offsetPts) {
        int size = mRenderFilters == null ? 0 : mRenderFilters.size();
        for (int index = 0; index < size; index++) {
            mRenderFilters.get(index).waitSeekTo(offsetPts);
        }
    }

    @Override
    public void filterDirectSeekTo(long offsetPts) {
        int size = mRenderFilters == null ? 0 : mRenderFilters.size();
        for (int index = 0; index < size; index++) {
            mRenderFilters.get(index).directSeekTo(offsetPts);
        }
    }

    @Override
    public void setFilterListener(IFilter.IFilterListener listener) {
        int size = mRenderFilters == null ? 0 : mRenderFilters.size();
        for (int index = 0; index < size; index++) {
            mRenderFilters.get(index).setListener(listener);
        }
    }

    @Override
    public void prepareFilter() {
        // Prepares every filter currently in the list.
        for (int index = 0; index < mRenderFilters.size(); index++) {
            mRenderFilters.get(index).prepare();
        }
    }

    @Override
    public void showFilters() {
        // Resumes and shows every filter, as startRecord does when enableFilter is true.
        for (int index = 0; mRenderFilters != null && index < mRenderFilters.size(); index++) {
            IRenderFilter renderFilter = mRenderFilters.get(index);
            renderFilter.resume();
            renderFilter.setVisibility(true);
        }
    }

    @Override
    public void setShowGassianBlur(boolean isShowBlur) {
        // Takes effect on the next drawImage, which re-derives isDrawBlur every frame.
        this.isShowBlur = isShowBlur;
    }

}
