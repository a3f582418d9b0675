package android.support.v7.view;

/**
 * Stand-in for the old support library's ContextThemeWrapper, which JiaoZi 6.2.12 checks a
 * player's context against while looking for its activity; the support library is not served
 * (AndroidX replaced it), and no context of the app is of this type. Nothing in it is used.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
