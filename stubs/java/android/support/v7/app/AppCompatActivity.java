package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the old support library's AppCompatActivity, which JiaoZi player 6.2.12 names (its
 * JZUtils.getAppCompActivity looks for one to reach the action bar). The support library is not put
 * beside AndroidX here and no Jetifier rewrites the player, so without this type the player fails
 * with NoClassDefFoundError whenever it leaves full screen or is released. The app's activities
 * are not of this type, so the player falls back to its plain-Activity path, as it does on a
 * device for an activity without an action bar.
 */
public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return null;
    }
}
