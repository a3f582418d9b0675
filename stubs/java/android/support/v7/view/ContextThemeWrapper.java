package android.support.v7.view;

/**
 * Stand-in for the old support library's ContextThemeWrapper, which JiaoZi 6.2.12 checks for while
 * looking for the activity behind a context (see android.support.v7.app.AppCompatActivity here);
 * the app wraps no context in one.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
