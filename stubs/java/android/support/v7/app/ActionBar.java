/*
 * Declares only these three abstract methods, far fewer than the support library's ActionBar has.
 */
package android.support.v7.app;

/**
 * Stand-in for the old support library's ActionBar, named by JiaoZi 6.2.12 (see
 * AppCompatActivity here); never created.
 */
public abstract class ActionBar {

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void show();

    public abstract void hide();
}
