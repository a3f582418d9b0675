/*
 * Lays out a row of images along a line at the given angle, centred on (centerX, centerY), and
 * gives each image a staggered entrance. Each image drops from (0, coordinateHeight) while
 * shrinking from scale 3 to 1, then vibrates at its resting spot. The first loop sums each width
 * projected on x and y to find where the row starts. The second loop walks the row to each image's
 * centre and adds one AnimationImageFilter per image, carrying a drop spirit and a vibration
 * spirit.
 */
package com.renrovan.topgamers.media.filter.template;

import android.graphics.Bitmap;

import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.SpiritParam;
import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.VibrationSpiritParam;
import com.renrovan.topgamers.media.filter.renderFilter.AnimationImageFilter;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.ConstantSpeedSpirit;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.VibrationSpirit;

import java.util.ArrayList;
import java.util.List;

public class OneTemplate extends BaseTemplate {
    public OneTemplate(List<OneTemplateParam> beanList, long startTime, long endTime,
                       int angle, int centerX, int centerY, int coordinateWidth, int coordinateHeight, String tag,
                       int processorModel) {
        int len = beanList.size();// bitmap总个数 
        int allW_X = 0;
        int allW_Y = 0;
        for (int i = 0; i < len; i++) {
            // This is each width projected on the two axes: widths 100 and 60 at angle 0 give
            // allW_X 160 and allW_Y 0.
            allW_X += (int) (beanList.get(i).getW() * Math.cos(Math.PI * angle / 180f));
            allW_Y += (int) (beanList.get(i).getW() * Math.sin(Math.PI * angle / 180));
        }
        // The row starts half its projected length back from the centre: with allW_X 160 it starts
        // at centerX - 80.
        int startX = centerX - (allW_X >> 1);
        int startY = centerY - (allW_Y >> 1);
        int offsetX = 0;  //x轴偏移量

        int offsetY = 0;  //y轴偏移量

        // All times are in microseconds: each image starts 200 ms after the one before, and its
        // vibration starts 400 ms after its drop starts.
        int moveTimeUs = 200000;
        int stickTimeUs = 200000;
        int stopTimeUs = 400000;
        float scaleAll = 3f;
        for (int i = 0; i < len; i++) {
            int tempX = (int) (beanList.get(i).getW() * Math.cos(Math.PI * angle / 180)) >> 1;
            int lastTempX = (i == 0) ? 0 : ((int) (beanList.get(i - 1).getW() * Math.cos(Math.PI * angle / 180))) >> 1;
            int tempY = (int) (beanList.get(i).getW() * Math.sin(Math.PI * angle / 180)) >> 1;
            int lastTempY = (i == 0) ? 0 : ((int) (beanList.get(i - 1).getW() * Math.sin(Math.PI * angle / 180))) >> 1;
            // Each centre is the previous centre plus half of each of the two widths: widths 100
            // then 60 give offsets 50 and 130.
            offsetX += tempX + lastTempX;
            offsetY += tempY + lastTempY;
            OneTemplateParam bean = beanList.get(i);
            List<Bitmap> list = new ArrayList<>();
            list.add(bean.getBitmap());
            AnimationImageFilter beamFilter = new AnimationImageFilter(list,
                    angle, coordinateWidth, coordinateHeight, 0);
            beamFilter.setStartTimeUs(startTime + i * moveTimeUs);
            beamFilter.setEndTimeUs(endTime);
            beamFilter.setProcesserModel(processorModel);

            //第一个精灵：从屏幕高处掉落到预期位置
            SpiritParam spiritParamConstantSpeed = new SpiritParam(ConstantSpeedSpirit.class);
            spiritParamConstantSpeed.setStartTimeUs(startTime + i * moveTimeUs);
            // Because moveTimeUs equals stickTimeUs, each drop lasts 400 ms: image 1 drops from
            // 200 ms to 600 ms after startTime.
            spiritParamConstantSpeed.setEndTimeUs(startTime + moveTimeUs * 2 + i * stickTimeUs);
            spiritParamConstantSpeed.setStartX(0);
            spiritParamConstantSpeed.setStartY(coordinateHeight);
            spiritParamConstantSpeed.setEndX(startX + offsetX);
            spiritParamConstantSpeed.setEndY(startY + offsetY);
            spiritParamConstantSpeed.setStartScale(scaleAll);
            spiritParamConstantSpeed.setEndScale(1);
            spiritParamConstantSpeed.setStartAngle(angle);
            spiritParamConstantSpeed.setEndAngle(angle);
            spiritParamConstantSpeed.setCoordinateWidth(coordinateWidth);
            spiritParamConstantSpeed.setCoordinateHeight(coordinateHeight);
            beamFilter.addSpirit(spiritParamConstantSpeed);
            //第二个精灵：在预期位置振动
            VibrationSpiritParam spiritParamVibration = new VibrationSpiritParam(VibrationSpirit.class);
            spiritParamVibration.setStartTimeUs(startTime + i * moveTimeUs + stopTimeUs);
            // Vibration runs from the end of the drop to 1 s plus i times 200 ms, so image 1
            // vibrates from 600 ms to 1.2 s.
            spiritParamVibration.setEndTimeUs(startTime + 1000000 + i * stickTimeUs);
            spiritParamVibration.setStartX(startX + offsetX);
            spiritParamVibration.setStartY(startY + offsetY);
            // Start and end are the same point, so the vibration stays centred on the resting
            // spot.
            spiritParamVibration.setEndX(startX + offsetX);
            spiritParamVibration.setEndY(startY + offsetY);
            spiritParamVibration.setRate(20);
            spiritParamVibration.setRangeX(40);
            spiritParamVibration.setRangeY(40);
            spiritParamVibration.setStartAngle(angle);
            spiritParamVibration.setEndAngle(angle);
            spiritParamVibration.setCoordinateWidth(coordinateWidth);
            spiritParamVibration.setCoordinateHeight(coordinateHeight);
            beamFilter.addSpirit(spiritParamVibration);

            beamFilter.setTag(tag);
            beamFilter.setPosition(0, coordinateHeight);
            beamFilter.setStartPosition(0, coordinateHeight);
            // The filter's own start and end values match those of the drop spirit.
            beamFilter.setEndPosition(startX + offsetX, startY + offsetY);
            beamFilter.setStartScale(scaleAll);
            beamFilter.setEndScale(1f);
            mFilterList.add(beamFilter);
        }
    }

    /**
     * The layout reads the bitmap and w.
     */
    public static class OneTemplateParam {
        private Bitmap bitmap;
        private int w;
        private int h;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }
    }
}
