package android.support.v7.app;

/**
 * Stand-in for the old support library's ActionBar, the members JiaoZi player 6.2.12 calls on it
 * (see AppCompatActivity here); no instance is ever made.
 */
public abstract class ActionBar {

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void show();

    public abstract void hide();
}
