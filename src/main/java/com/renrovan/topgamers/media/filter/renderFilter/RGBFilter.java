/*
 * Tints a video frame with OpenGL ES 2.0 by multiplying its red, green and blue channels by three
 * uniforms, which can slide from a start color to an end color over the filter's time span. The
 * constructor, or analysisParam, or setProcesserModel picks the texture kind (a normal 2D texture
 * or an external OES one) and the vertex and texture-coordinate buffers. analysisColor parses the
 * colors, and init compiles the shader that matches the chosen texture kind. On each frame, onDraw
 * calls logic to update the channel factors, then draws a full quad. The texture kind must be
 * settled before init, since init builds the program only once.
 */
package com.renrovan.topgamers.media.filter.renderFilter;

import android.opengl.GLES20;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.renderParam.RGBFilterParam;
import com.renrovan.topgamers.media.utils.GlCoordUtil;
import com.renrovan.topgamers.media.utils.GlUtil;
import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.nio.FloatBuffer;

public class RGBFilter extends BaseRenderFilter<IFilter.IFilterListener , RGBFilterParam>{

    /**
     * Left at its default of 0; any mTextureModel other than 0 is drawn as an external OES
     * texture.
     */
    public static int MODEL_2D;
    public static int MODEL_OES = 1;

    /**
     * Holds MODEL_2D or MODEL_OES; it chooses both the fragment shader in init and the bind target
     * in onDraw.
     */
    private int mTextureModel;
    /**
     * -1 means no program yet; init uses it as its "already built" guard.
     */
    private int mProgram=-1;

    private int mPositionHandle=-1;

    private int mTextureHandle=-1;
    private int mInputTextureCoordinateHandle=-1;

    private int redLocation;
    private int greenLocation;
    private int blueLocation;

    /**
     * Start factors; analysisColor copies the parsed start color here so that logic can
     * interpolate from it.
     */
    private float startRed = 1.0f;
    private float startGreen = 1.0f;
    private float startBlue = 1.0f;

    /**
     * A negative end channel means "no end color", and logic then leaves red, green and blue
     * unchanged.
     */
    private float endRed = -1.0f;
    private float endGreen = -1.0f;
    private float endBlue = -1.0f;

    /**
     * The factors sent to the shader each frame, in the 0..1 range that the 0..255 input divided
     * by 255 gives.
     */
    private float red = 1.0f;
    private float green = 1.0f;
    private float blue = 1.0f;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    public RGBFilter(){
        super(0);
    }

    public RGBFilter(int model , int texCoordType , String color , String endColor){
        super(0);
        mTextureModel = model;
        vertexBuffer = GlCoordUtil.createVertexBuffer();
        // Only types 1 and 0 set textureBuffer; any other value leaves it unset for onDraw.
        if (texCoordType == 1){
            textureBuffer = GlCoordUtil.createRecordTexCoordBuffer();
        }else if (texCoordType == 0){
            textureBuffer = GlCoordUtil.createTexCoordBuffer(0);
        }
        analysisColor(color , endColor);
    }

    @Override
    void onDraw(long currentTimeUs , int texture) {
        // Runs before the uniforms are uploaded, so the color for this frame's timestamp is the
        // one drawn.
        logic(currentTimeUs);
        MediaLog.i(TAG, "onDraw currentTimeUs = " + currentTimeUs);
        GlUtil.checkGlError("initProgram start");
        GLES20.glUseProgram(this.mProgram);
        // mPosX, mPosY and the display size come from the base class and place the quad's output
        // area.
        GLES20.glViewport(this.mPosX, this.mPosY, this.mDisplayWidth, this.mDisplayHeight);
        GLES20.glUniform1f(redLocation, red);
        GLES20.glUniform1f(greenLocation, green);
        GLES20.glUniform1f(blueLocation, blue);
        GlUtil.checkGlError("1");
        // Rewinds both buffers so the attribute pointers read from the first vertex on every draw.
        vertexBuffer.position(0);
        textureBuffer.position(0);
        // 5126 is GL_FLOAT; the stride is 12 bytes for three floats per position and 8 bytes for
        // two floats per texture coordinate.
        GLES20.glVertexAttribPointer(this.mPositionHandle, 3, 5126, false, 12, vertexBuffer);
        GLES20.glVertexAttribPointer(this.mInputTextureCoordinateHandle, 2, 5126, false, 8, textureBuffer);

        GLES20.glEnableVertexAttribArray(this.mPositionHandle);
        GLES20.glEnableVertexAttribArray(this.mInputTextureCoordinateHandle);
        GlUtil.checkGlError("2");
        // A texture of -1 draws without binding anything, so whatever texture is already bound
        // gets sampled.
        if(texture != -1) {
            // 33984 is GL_TEXTURE0; the sampler uniform is set to unit 0 to match it.
            GLES20.glActiveTexture(33984);
            GLES20.glUniform1i(this.mTextureHandle, 0);
            // 3553 is GL_TEXTURE_2D and 36197 is GL_TEXTURE_EXTERNAL_OES; the target must match
            // the sampler type compiled into the shader.
            if (mTextureModel == MODEL_2D) {
                GLES20.glBindTexture(3553,texture);
            } else {
                GLES20.glBindTexture(36197, texture);
            }
        }
        GlUtil.checkGlError("3");
        // 5 is GL_TRIANGLE_STRIP; the four vertices form one full-screen quad.
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(this.mInputTextureCoordinateHandle);
        GLES20.glDisableVertexAttribArray(this.mTextureHandle);
        if (mTextureModel == MODEL_2D) {
            GLES20.glBindTexture(3553,0);
        } else {
            GLES20.glBindTexture(36197,0);
        }
        GLES20.glUseProgram(0);
        GlUtil.checkGlError("initProgram end");

    }

    @Override
    public void init() {
        // Once a program exists, later calls do nothing, so a change of texture kind after this
        // point does not rebuild the shader.
        if (mProgram != -1){
            return;
        }
        GlUtil.checkGlError("initGL_S");
        String vertexShader =
                "attribute vec4 vPosition;\n"+
            "attribute vec4 inputTextureCoordinate;\n"+
            "varying vec2 textureCoordinate;\n"+
            "void main()\n"+
            "{\n"+
                "    gl_Position = vPosition;\n"+
                "    textureCoordinate = inputTextureCoordinate.xy;\n"+
            "}\n";
        // Each channel is scaled by its uniform, and alpha is forced to 1.0. For example, a texel
        // (0.8, 0.4, 0.2) with factors (1, 0.5, 0) comes out as (0.8, 0.2, 0, 1).
        String MODEL_2Dfragment = "  varying highp vec2 textureCoordinate;\n"+
                "  uniform sampler2D vTexture;\n"+
                "  uniform highp float red;\n"+
                "  uniform highp float green;\n"+
                "  uniform highp float blue;\n"+
                "  void main()\n"+
                "  {\n"+
                "      highp vec4 textureColor = texture2D(vTexture, textureCoordinate);\n"+
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, 1.0);\n"+
            "  }\n";
        // The extension line must come first in the source for samplerExternalOES to compile.
        // Otherwise the shader matches the 2D one.
        String MODEL_OESfragment = "#extension GL_OES_EGL_image_external : require\n"+
                "  varying highp vec2 textureCoordinate;\n"+
                "  uniform samplerExternalOES vTexture;\n"+
                "  uniform highp float red;\n"+
                "  uniform highp float green;\n"+
                "  uniform highp float blue;\n"+
                "  void main()\n"+
                "  {\n"+
                "      highp vec4 textureColor = texture2D(vTexture, textureCoordinate);\n"+
                "      gl_FragColor = vec4(textureColor.r * red, textureColor.g * green, textureColor.b * blue, 1.0);\n"+
                "  }\n";
        this.mProgram = GlUtil.createProgram(vertexShader , mTextureModel == MODEL_2D ? MODEL_2Dfragment : MODEL_OESfragment);
        this.mPositionHandle = GLES20.glGetAttribLocation(this.mProgram, "vPosition");
        this.mTextureHandle = GLES20.glGetUniformLocation(this.mProgram, "vTexture");
        this.mInputTextureCoordinateHandle = GLES20.glGetAttribLocation(this.mProgram, "inputTextureCoordinate");
        redLocation = GLES20.glGetUniformLocation(this.mProgram , "red");
        greenLocation = GLES20.glGetUniformLocation(this.mProgram , "green");
        blueLocation = GLES20.glGetUniformLocation(this.mProgram , "blue");
    }

    @Override
    public void releaseFilter(){
        GLES20.glDisableVertexAttribArray(this.mPositionHandle);
        GLES20.glDisableVertexAttribArray(this.mInputTextureCoordinateHandle);
        GLES20.glDisableVertexAttribArray(this.mTextureHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D , 0);
        GLES20.glUseProgram(0);
    }

    @Override
    void onCoordinateConversion() {

    }

    @Override
    void analysisParam(RGBFilterParam p) {
        // The render model samples ordinary 2D textures, and the transcode model samples external
        // OES textures with the record texture coordinates. Other models keep the current texture
        // kind and buffer.
        int model = p.getProcesserModel();
        if (model == IFilter.MODEL_PROCESSER_RENDER){
            mTextureModel = MODEL_2D;
            textureBuffer = GlCoordUtil.createTexCoordBuffer(0);
        }else if (model == IFilter.MODEL_PROCESSER_TRANSCODE){
            mTextureModel = MODEL_OES;
            textureBuffer = GlCoordUtil.createRecordTexCoordBuffer();
        }
        vertexBuffer = GlCoordUtil.createVertexBuffer();
        // Re-parses both colors, so the start and end factors follow the new parameter object.
        analysisColor(p.getColor() , p.getEndColor());
    }

    @Override
    public void setProcesserModel(int model) {
        super.setProcesserModel(model);
        // Same mapping as analysisParam, without touching the colors; it only has an effect on the
        // shader if called before init.
        if (model == IFilter.MODEL_PROCESSER_RENDER){
            mTextureModel = MODEL_2D;
            textureBuffer = GlCoordUtil.createTexCoordBuffer(0);
        }else if (model == IFilter.MODEL_PROCESSER_TRANSCODE){
            mTextureModel = MODEL_OES;
            textureBuffer = GlCoordUtil.createRecordTexCoordBuffer();
        }
        vertexBuffer = GlCoordUtil.createVertexBuffer();
    }

    /**
     * Colors are "r,g,b" strings in 0..255. For example, "255,128,0" gives factors 1.0, about
     * 0.502 and 0.0. Fewer than three parts throw ArrayIndexOutOfBoundsException, and a non-number
     * throws NumberFormatException. An empty string leaves the earlier values in place.
     */
    private void analysisColor(String color , String endColor){
        if (!StringUtil.isEmpt(color)){
            String[] sc = color.split(",");
            this.red = Float.valueOf(sc[0]) / 255.0f;
            this.green = Float.valueOf(sc[1]) / 255.0f;
            this.blue = Float.valueOf(sc[2]) / 255.0f;
            // Keeps the parsed color as the interpolation origin; red, green and blue themselves
            // are overwritten by logic on each frame.
            startRed = this.red;
            startGreen = this.green;
            startBlue = this.blue;
        }
        if (!StringUtil.isEmpt(endColor)){
            String[] sc = endColor.split(",");
            this.endRed = Float.valueOf(sc[0]) / 255.0f;
            this.endGreen = Float.valueOf(sc[1]) / 255.0f;
            this.endBlue = Float.valueOf(sc[2]) / 255.0f;
        }
    }

    private void logic(long currentTime){
        if (endRed < 0 || endGreen < 0 || endBlue < 0){
            return;
        }
        // The fraction of the span that has elapsed. For example, if the start time is 0, the
        // duration is 2,000,000 µs and the time is 1,000,000 µs, the fraction is 0.5, so a start
        // of 1.0 and an end of 0.5 give 0.75. The fraction is used as computed, without clamping
        // to 0..1.
        float incrementalTime = (float)(currentTime - this.mStartTimeUs) / (float)this.mDurationUs;
        this.red = startRed + (endRed - startRed) * incrementalTime;
        this.green = startGreen + (endGreen - startGreen) * incrementalTime;
        this.blue = startBlue + (endBlue - startBlue) * incrementalTime;
    }
}
