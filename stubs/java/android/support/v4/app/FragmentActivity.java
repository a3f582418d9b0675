package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the old support library's FragmentActivity, which Glide 3.7's API names in an
 * overload of Glide.with; the support library is not served (AndroidX replaced it), and the app's
 * activities are not of this type. Nothing in it is used.
 */
public class FragmentActivity extends Activity {
}
