package com.renrovan.topgamers.commen.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 数字显示格式
 */
public class NumUtils {

    /**
     * 计数显示：超过 10000 以万为单位保留一位小数并加 "w"，如 12345 显示 "1.2w"；其余原样显示
     */
    public static String calculation(long num) {
        if (num > 10000) {
            DecimalFormat df = new DecimalFormat("#.0");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            return df.format(1.0 * num / 10000) + "w";
        }
        return String.valueOf(num);
    }

    /**
     * 四舍五入保留两位小数，如 12.345 得 12.35
     */
    public static double get2Double(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
