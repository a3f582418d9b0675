// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeCompat {
    /**
     * The library scales the density so that a design size, declared as manifest meta-data
     * (design_width_in_dp / design_height_in_dp), fills the screen. This app declares none, so
     * the resources keep the system density and nothing is changed here.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
