/*
 * Gives tests finger-like checks and taps on views. assertShows runs the main looper's due tasks
 * and then requires the view to be shown, at least FINGER_DP on each side, partly on screen, with
 * its centre inside its window and above the bottom of the screen, and with something drawn. tap
 * runs the same checks and then sends a down and an up event at the view's centre to the root
 * view, so hit-testing picks whichever view lies on top there. find searches a view tree for a
 * TextView by its exact text.
 */
package com.renrovan.topgamers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A finger on the screen: a view counts as there when it shows, inside its window, with a size a
 * finger can hit and something to see; a tap goes to the window at the view's centre, so it
 * reaches whatever lies on top there. Tests run at 360x640dp
 * ({@code @Config(qualifiers = "w360dp-h640dp")}).
 */
public final class Touch {

    /** the smallest side, in dp, that a finger is taken to hit */
    private static final int FINGER_DP = 20;

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Touch() {
    }

    /** Asserts that the view shows on the screen, big enough to tap, with an image, a text or a background */
    public static void assertShows(View view) {
        // Runs posted layout and tasks first, so the sizes and positions below are current.
        settle();
        assertNotNull("the view is there", view);
        String name = name(view);
        // isShown is false when the view or any ancestor is not VISIBLE, or when the view is not
        // attached to a window.
        assertTrue(name + " is shown", view.isShown());
        float density = view.getResources().getDisplayMetrics().density;
        // Scaled by density: at density 2 a view must be at least 40x40 px.
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + "px, too small for a finger",
                view.getWidth() >= FINGER_DP * density && view.getHeight() >= FINGER_DP * density);
        Rect onScreen = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible after clipping by
        // its parents.
        assertTrue(name + " lies off the screen", view.getGlobalVisibleRect(onScreen));
        int[] centre = centre(view);
        View root = view.getRootView();
        assertTrue(name + "'s centre " + centre[0] + "," + centre[1] + " lies outside its window "
                        + root.getWidth() + "x" + root.getHeight(),
                centre[0] >= 0 && centre[1] >= 0 && centre[0] < root.getWidth() && centre[1] < root.getHeight());
        int screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        int[] onWindow = new int[2];
        view.getLocationOnScreen(onWindow);
        // Uses screen coordinates and the display height, so a view scrolled or pushed past the
        // bottom edge fails even when it lies inside its window.
        assertTrue(name + " lies below the screen", onWindow[1] + view.getHeight() / 2 < screenHeight);
        // A background counts as something to see, so the image and text checks apply only to
        // views without one.
        if (view instanceof ImageView && view.getBackground() == null) {
            assertNotNull(name + " has no image", ((ImageView) view).getDrawable());
        } else if (view instanceof TextView && view.getBackground() == null) {
            TextView text = (TextView) view;
            boolean icon = false;
            for (android.graphics.drawable.Drawable drawable : text.getCompoundDrawables()) {
                icon |= drawable != null;
            }
            // A TextView with empty text still passes if any of its four compound drawables is
            // set.
            assertTrue(name + " has no text", text.getText().length() > 0 || icon);
        }
    }

    /** A finger's tap at the view's centre, sent to its window */
    public static void tap(View view) {
        assertShows(view);
        int[] centre = centre(view);
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Down and up share one downTime and the same point, with the up 50 ms later, so the event
        // reads as a tap and not as a drag or a long press.
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0);
        // Sent to the root view rather than to the view itself, so a view covering the centre gets
        // the event instead.
        root.dispatchTouchEvent(press);
        press.recycle();
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, centre[0], centre[1], 0);
        root.dispatchTouchEvent(lift);
        lift.recycle();
        settle();
    }

    /** The first view under root, itself included, that is a TextView showing exactly this text, or null */
    public static View find(View root, String text) {
        // Pre-order and depth-first; the match is exact on the whole text, with no trimming and no
        // substring match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates with integer halves: a 45 px wide view at x 10 has its centre x at
        // 32.
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private static String name(View view) {
        // Uses the resource entry name when the view has an id, which keeps assertion messages
        // readable.
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    private static void settle() {
        // Runs only tasks that are already due; it does not move the looper clock, so delayed
        // posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
