package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the old support library's AppCompatActivity, which JiaoZi 6.2.12 (jzvd) names in
 * JZUtils and JZVideoPlayer (it predates AndroidX; the app's activities are AndroidX ones). No
 * activity of the app is one of these, so jzvd's instanceof checks fail and it takes its plain
 * Activity path (orientation and window through the Activity it finds).
 */
public class AppCompatActivity extends Activity {

    /**
     * Always null here; the support library's AppCompatActivity returns its delegate's action bar
     * when the theme gives one.
     */
    public ActionBar getSupportActionBar() {
        return null;
    }
}
