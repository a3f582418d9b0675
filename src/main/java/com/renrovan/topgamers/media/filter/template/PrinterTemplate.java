/*
 * Lays out images along a line at the given angle, centred on (centerX, centerY), with each image
 * 1.2 times larger than the one before, and reveals them one by one. The window is split evenly:
 * image i appears at startTime plus i shares and stays until endTime. Each image gets one
 * ImageFilter at a fixed position, with no spirits.
 */
package com.renrovan.topgamers.media.filter.template;

import android.graphics.Bitmap;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.renderParam.ImageFilterParam;
import com.renrovan.topgamers.media.filter.renderFilter.IRenderFilter;
import com.renrovan.topgamers.media.filter.renderFilter.ImageFilter;

import java.util.List;

/**
 * 打印机渲染模板
 */
public class PrinterTemplate extends BaseTemplate {
    public PrinterTemplate(List<PrinterTemplateParam> beanList, int angle, long startTime, long endTime,
                           int centerX, int centerY, int coordinateWidth, int coordinateHeight,
                           String tag, int processorModel) {
        int len = beanList.size();// bitmap总个数 
        int allW_X = 0;
        int allW_Y = 0;
        float scaleW = 1;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                scaleW *= 1.2f;
            }
            // Row length uses the growing scale, 1, 1.2, 1.44 and so on, so later images take more
            // room.
            allW_X += (int) (beanList.get(i).getW() * Math.cos(Math.PI * angle / 180f) * scaleW);
            allW_Y += (int) (beanList.get(i).getW() * Math.sin(Math.PI * angle / 180) * scaleW);
        }
        int startX = centerX - (allW_X >> 1);
        int startY = centerY - (allW_Y >> 1);
        int offsetX = 0;  //x轴偏移量
        int offsetY = 0;  //y轴偏移量
        // With 3 images over 3 s, each share is 1 s; an empty list makes len 0, and this long
        // division throws ArithmeticException.
        long offsetTime = (endTime - startTime) / len;
        float scaleI = 1;
        for (int i = 0; beanList != null && i < len; i++) {
            Bitmap bitmap = beanList.get(i).getBitmap();
            // 根据角度和实际长度算出x, y上的位移
            int lastTempX = i == 0 ? 0 : ((int) (beanList.get(i - 1).getW() * Math.cos(Math.PI * angle / 180) * scaleI)) >> 1;
            int lastTempY = i == 0 ? 0 : ((int) (beanList.get(i - 1).getW() * Math.sin(Math.PI * angle / 180) * scaleI)) >> 1;
            if (i > 0) {
                scaleI *= 1.2f;
            }
            int tempX = ((int) (beanList.get(i).getW() * Math.cos(Math.PI * angle / 180) * scaleI)) >> 1;
            int tempY = ((int) (beanList.get(i).getW() * Math.sin(Math.PI * angle / 180) * scaleI)) >> 1;
            offsetX += lastTempX + tempX;
            offsetY += lastTempY + tempY;
            IRenderFilter<IFilter.IFilterListener, ImageFilterParam> filter = new ImageFilter(bitmap, angle, scaleI, coordinateWidth, coordinateHeight);
            filter.setPosition(startX + offsetX, startY + offsetY);
            filter.setStartTimeUs(startTime + i * offsetTime);
            filter.setEndTimeUs(endTime);
            filter.setTag(tag);
            filter.setProcesserModel(processorModel);
            mFilterList.add(filter);
        }
    }

    /**
     * The layout reads the bitmap and w.
     */
    public static class PrinterTemplateParam {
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
