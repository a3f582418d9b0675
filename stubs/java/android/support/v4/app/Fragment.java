package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment, which Glide 3.7's API names in an overload of
 * Glide.with; the support library is not served (AndroidX replaced it), and the app passes no
 * such fragment. Nothing in it is used.
 */
public class Fragment {
}
