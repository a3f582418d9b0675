/*
 * Integer geometry helpers that sample a Bezier curve through control points and rescale points
 * and sizes between screen resolutions.
 */
package com.renrovan.topgamers.media.utils;

public class CoordUtil {

    //贝塞尔曲线
    //weights：权值矩阵，是一个二维int型数组，每行表示一个点位，2个值，分别是x坐标和y坐标
    //timeStamp: 平滑后节点数量
    public static int[][] calculate(int[][] weights, int timeStamp) {
        // maxN is the column count (2 for x and y), and minN is the number of control points.
        int maxN = weights[0].length;
        int minN = weights.length;
        if (maxN < 2 || minN < 2) {
            //贝塞尔曲线至少需要两个节点
            return null;
        }
        int[][] ret = new int[timeStamp][maxN];
        //二项式系数
        int[] n = new int[minN];
        n[0] = 1;
        n[1] = 1;
        // Builds one row of Pascal's triangle in place, with each pass copying the previous row
        // into n2; for 3 points, n goes from [1,1,0] to [1,2,1].
        for (int i = 3; i <= minN; i++) {
            int[] n2 = new int[i - 1]; //缓存系数
            for (int j = 0; j < n2.length; j++) {
                n2[j] = n[j];
            }
            n[i - 1] = 1;
            n[0] = 1;
            for (int k = 0; k < i - 2; k++) {
                n[k + 1] = n2[k] + n2[k + 1];
            }
        }
        // --------------求折线加权的值----------------
        for (int i = 0; i < timeStamp; i++) {
            // u runs from 0 up to (timeStamp-1)/timeStamp, and each term is truncated to int as it
            // is added to the sum.
            float u = (float) i / (float) timeStamp;
            for (int j = 0; j < maxN; j++) {
                int sum = 0;
                for (int k = 0; k < minN; k++) {
                    sum = (int) (sum + (Math.pow((1 - u), (minN - k - 1))
                            * weights[k][j] * (Math.pow(u, k)) * n[k]));
                }
                ret[i][j] = sum;
            }
        }
        return ret;
    }

    //坐标转换
    public static int[] posConversion(int srcX, int srcY, int srcScreenWidth, int srcScreenHeight, int destScreenWidth, int destScreenHeight) {
        // Each axis scales by its own ratio, so x 540 on a 1080 width maps to 360 on a 720 width.
        return new int[]{(int) (destScreenWidth * ((float) srcX / (float) srcScreenWidth)),
                (int) (destScreenHeight * ((float) srcY / (float) srcScreenHeight))
        };
    }

    //尺寸转换，按宽度比例缩放
    public static int[] sizeConversion(int size, int size2, int srcScreenWidth, int srcScreenHeight, int destScreenWidth, int destScreenHeight) {
        // Both values use the width ratio only, so 100 going from 1080 to 720 wide becomes 66,
        // whatever the heights.
        float xCoefficient = destScreenWidth / (float) srcScreenWidth;
        return new int[]{(int) (size * xCoefficient),
                (int) (size2 * xCoefficient)
        };
    }
}
