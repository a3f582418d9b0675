/*
 * Converts between byte counts and short size strings: one method picks G, M or KB by threshold
 * and rounds to one decimal, the other parses KB- or M-suffixed strings back to bytes.
 */
package com.renrovan.topgamers.commen.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 自定义的格式化工具类
 *
 */
public class FormatUtil {

    public static double bytesPerMb = 1024 * 1024;

    /**
     * 文件大小数字转换成String格式，最小单位为KB
     */
    public static String sizeFormatNum2String(long size) {

        DecimalFormat df = new DecimalFormat("0.0");// 格式化小数
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();// 使用Locale.US或者直接[new
        // DecimalFormatSymbols()]
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);

        String fileSizeString;
        if (size >= 1024 * 1024 * 1024) {
            fileSizeString = Float.parseFloat(df.format((float) (size / (bytesPerMb * 1024d)))) + "G";
        } else if (size > 1024 * 1024) {
            fileSizeString = Float.parseFloat(df.format((float) (size / bytesPerMb))) + "M";
        } else {
            fileSizeString = Float.parseFloat(df.format((float) (size / 1024d))) + "KB";
        }
        return fileSizeString;
    }

    /**
     * 文件大小String转换成Long格式，最小单位为KB
     */
    public static long sizeFormatString2Num(String sizeStr) {
        long size = 0;
        if (sizeStr == null) {
            return size;
        }

        // Example: "2KB" gives 2048 and "1.5M" gives 1572864; null or any other suffix returns 0.
        if (sizeStr.endsWith("KB")) {
            size = (long) (Double.parseDouble(sizeStr.substring(0, sizeStr.length() - 2)) * 1024d);
        } else if (sizeStr.endsWith("M")) {
            size = (long) (Double.parseDouble(sizeStr.substring(0, sizeStr.length() - 1)) * bytesPerMb);
        }
        return size;
    }

}
