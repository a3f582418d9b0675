package android.support.v7.view;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for the old support library's ContextThemeWrapper, which JiaoZi player 6.2.12 unwraps
 * when it looks for the activity (see android.support.v7.app.AppCompatActivity here); the app's
 * contexts are not of this type.
 */
public class ContextThemeWrapper extends ContextWrapper {

    public ContextThemeWrapper(Context base) {
        super(base);
    }
}
