package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the old support library's AppCompatActivity, which JiaoZi 6.2.12 checks a player's
 * context against before it shows or hides the action bar; the support library is not served
 * (AndroidX replaced it), and the app's activities are not of this type, so JiaoZi takes its
 * plain-Activity path. Nothing in it is used.
 */
public class AppCompatActivity extends Activity {
}
