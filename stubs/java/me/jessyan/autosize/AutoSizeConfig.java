// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves.
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Global settings of the density adaptation: adapt to the design width or height, and whether it
 * is stopped.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean mBaseOnWidth = true;
    private boolean mVertical = true;
    private boolean mStop;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        mBaseOnWidth = baseOnWidth;
        return this;
    }

    public boolean isBaseOnWidth() {
        return mBaseOnWidth;
    }

    public AutoSizeConfig setVertical(boolean vertical) {
        mVertical = vertical;
        return this;
    }

    public boolean isVertical() {
        return mVertical;
    }

    /** Stops adapting; the activity keeps the system density. */
    public void stop(Activity activity) {
        // The activity is unused here; the library also gives that activity back its system
        // density and stops watching activity lifecycles.
        mStop = true;
    }

    public void restart() {
        mStop = false;
    }

    public boolean isStop() {
        return mStop;
    }
}
