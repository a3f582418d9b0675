/*
 * Converts effect and audio data between the editor's view-side types and the parameter types used
 * to pass and render them. A stroke view's Param becomes an IntentVideoEffectParam, with its angle
 * negated, its end time computed and its Y coordinate flipped. That IntentVideoEffectParam later
 * becomes a NormalTemplateParam, with each image loaded through StrokeEffectImageManager. Mix
 * audio entries are copied into MixAudioParam objects at volume 1.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import android.graphics.Bitmap;

import com.renrovan.topgamers.VideoEditTerritory.MixAudio;
import com.renrovan.topgamers.VideoEditTerritory.StrokeEffectImageManager;
import com.renrovan.topgamers.VideoEditTerritory.view.floatview.StrokeView;
import com.renrovan.topgamers.media.filter.template.NormalTemplate;

import java.util.ArrayList;
import java.util.List;

public class IntentParamConvertUtils {

    private IntentParamConvertUtils() {
    }

    /**
     * Holder class for a lazily created singleton: the instance is built when getInstance first
     * touches this class, and the JVM's class initialization makes that creation happen once.
     */
    private static class IntentParamConvertUtilsInner {
        private static IntentParamConvertUtils instance = new IntentParamConvertUtils();
    }

    public static IntentParamConvertUtils getInstance() {
        return IntentParamConvertUtilsInner.instance;
    }

    /**
     * Converts each element in order, so each one's images are loaded during the call. The list
     * must not be null, because the for-each would throw.
     */
    public List<NormalTemplate.NormalTemplateParam> convertIntentVideoEffectNormal(List<IntentVideoEffectParam> intentVideoEffectParams) {
        List<NormalTemplate.NormalTemplateParam> normalTemplateParams = new ArrayList<>();
        for (IntentVideoEffectParam videoEffectParam : intentVideoEffectParams) {
            normalTemplateParams.add(convertIntentVideoEffectNormal(videoEffectParam));
        }
        return normalTemplateParams;
    }

    /**
     * 转换MixAudio为MixAudioParam
     */
    public MixAudioParam convertMixAudio(MixAudio mixAudio) {
        if (mixAudio != null) {
            MixAudioParam mixAudioParam = new MixAudioParam();
            mixAudioParam.setFilePath(mixAudio.getFilePath());
            mixAudioParam.setStartTime(mixAudio.getStartTime());
            mixAudioParam.setEndTime(mixAudio.getEndTime());
            // The source's volume is not copied; every converted entry starts at 1.
            mixAudioParam.setVolume(1f);
            return mixAudioParam;
        } else {
            return null;
        }
    }

    /**
     * 转换为转换MixAudio列表为MixAudioParam列表
     */
    public List<MixAudioParam> convertMixAudios(List<MixAudio> mixAudios) {
        // Returns null, not an empty list, for null or empty input. Null elements are skipped, so
        // three inputs with one null give a two-element list.
        List<MixAudioParam> mixAudioParams = null;
        if (mixAudios != null && !mixAudios.isEmpty()) {
            mixAudioParams = new ArrayList<>();
            for (MixAudio mixAudio : mixAudios) {
                if (mixAudio == null) {
                    continue;
                }
                mixAudioParams.add(convertMixAudio(mixAudio));
            }
        }
        return mixAudioParams;
    }

    public IntentVideoEffectParam convertNormalTemplateParam(StrokeView.Param param) {
        IntentVideoEffectParam videoEffectParam = new IntentVideoEffectParam();
        videoEffectParam.setBitmapPaths(param.getBitmapPaths());

        // The angle is negated on the way in, so 30 becomes -30.
        videoEffectParam.setAngle(-param.getAngle());
        videoEffectParam.setCoordinateWidth(param.getCoordinateWidth());
        videoEffectParam.setCoordinateHeight(param.getCoordinateHeight());

        videoEffectParam.setStartTimeUs(param.getStartTimeUs());
        // End time is start plus duration: a start of 2,000,000 µs with a duration of 500,000 µs
        // gives an end of 2,500,000 µs.
        videoEffectParam.setEndTimeUs(param.getStartTimeUs() + param.getDurationUs());
        videoEffectParam.setScale(param.getScale());
        videoEffectParam.setFps(param.getFps());

        videoEffectParam.setPositionX(param.getPositionX());
        // Y is measured from the opposite edge of the coordinate space: height 1920 with positionY
        // 400 stores 1520. X is copied unchanged.
        videoEffectParam.setPositionY(param.getCoordinateHeight() - param.getPositionY());

        videoEffectParam.setScaleMode(param.getScaleMode());
        videoEffectParam.setEffectId(param.getVideoEffectId());
        videoEffectParam.setTag(param.getTag());
        return videoEffectParam;
    }

    public NormalTemplate.NormalTemplateParam convertIntentVideoEffectNormal(IntentVideoEffectParam videoEffectParam) {
        NormalTemplate.NormalTemplateParam templateParam = new NormalTemplate.NormalTemplateParam();
        templateParam.setBitmapPaths(videoEffectParam.getBitmapPaths());
        List<Bitmap> bitmaps = new ArrayList<>();
        List<String> bitmapPaths = videoEffectParam.getBitmapPaths();
        // bitmapPaths must not be null. One bitmap is fetched per path, in the same order and with
        // the effect's scale mode, so bitmaps[i] matches bitmapPaths[i].
        for (String bitmapPath : bitmapPaths) {
            bitmaps.add(StrokeEffectImageManager.getInstance().getBitmap(bitmapPath, videoEffectParam.getScaleMode()));
        }
        templateParam.setBitmaps(bitmaps);
        // Angle and Y are copied as stored, because they were already negated and flipped when the
        // IntentVideoEffectParam was built from a StrokeView.Param.
        templateParam.setAngle(videoEffectParam.getAngle());
        templateParam.setCoordinateWidth(videoEffectParam.getCoordinateWidth());
        templateParam.setCoordinateHeight(videoEffectParam.getCoordinateHeight());
        templateParam.setStartTimeUs(videoEffectParam.getStartTimeUs());
        templateParam.setEndTimeUs(videoEffectParam.getEndTimeUs());
        templateParam.setScale(videoEffectParam.getScale());
        templateParam.setFps(videoEffectParam.getFps());
        templateParam.setPositionX(videoEffectParam.getPositionX());
        templateParam.setPositionY(videoEffectParam.getPositionY());
        templateParam.setScaleMode(videoEffectParam.getScaleMode());
        templateParam.setEffectId(videoEffectParam.getEffectId());
        templateParam.setTag(videoEffectParam.getTag());
        return templateParam;
    }
}
