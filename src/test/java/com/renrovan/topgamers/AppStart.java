/*
 * Walks the app from launch through at most four screens under Robolectric with native graphics.
 * start() picks the first intent, either the launcher intent or the class named by the "screen"
 * property, and then repeats: build and resume that activity, settle the main looper, print it,
 * agree to a showing dialog, handle the first-open game picker, and take the next activity the
 * screen started. settle mixes short real sleeps with jumps of the looper clock, so background
 * answers arrive and timers fire. print writes the texts that collect finds and, when the view has
 * a size, a PNG named after the screen.
 */
package com.renrovan.topgamers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovan.topgamers.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner (not a test): boots the real TopGameApplication and the launcher activity under
 * Robolectric, with the server stand-in answering, agrees to the privacy dialog as a user would,
 * follows the screens the app opens, and prints what each shows (its visible texts); a PNG of each
 * screen goes to target/screens/. Run it with
 * {@code mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}, adding
 * {@code -Dscreen=<activity class, e.g. .activity.HomeActivity>} to open that screen instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the application's pages ask for anything, so their first network calls
        // get answers.
        StandInServer.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // An empty default means the launcher intent is used; a value such as
        // ".activity.HomeActivity" starts with a dot and gets the package name put in front.
        String screen = System.getProperty("screen", "");
        Intent intent = screen.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, screen.startsWith(".") ? pkg + screen : screen);
        // Stops after four screens, or earlier once nothing new was started or the intent names no
        // component.
        for (int step = 0; intent != null && intent.getComponent() != null && step < 4; step++) {
            // asSubclass throws ClassCastException if the named class is not an Activity, which
            // ends the run.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so it is laid out before it is printed.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            // This is the latest dialog shown anywhere, which may belong to an earlier screen; the
            // isShowing check skips one that was already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                print("dialog", dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(R.id.tv_agree);
                if (agree != null) {
                    System.out.println("-> agree");
                    agree.performClick();
                    settle();
                    // Printed again under the same name, so the PNG taken after agreeing replaces
                    // the one taken before.
                    print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
                }
            }
            View labels = activity.findViewById(R.id.view_select_lables);
            if (labels != null && labels.getVisibility() == View.VISIBLE) {
                // first open: pick the first game offered, then "next"
                ViewGroup list = activity.findViewById(R.id.recyclerview);
                // The list may still be empty if the games have not loaded yet; in that case the
                // picker is left as it is and the loop moves on.
                if (list != null && list.getChildCount() > 0) {
                    System.out.println("-> pick the first game, next");
                    list.getChildAt(0).performClick();
                    activity.findViewById(R.id.tv_select_count).performClick();
                    settle();
                }
            }
            // getNextStartedActivity removes the intent from the queue; the application is checked
            // second because screens may start activities from the application context.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    /** Lets the app's handlers, countdowns and network answers run. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms real sleep and one second of looper time: about one second of wall
        // time and ten seconds of simulated time, which lets countdowns finish.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * name doubles as the PNG file name, so two prints under one name keep only the later picture.
     */
    private static void print(String name, View root) {
        System.out.println("== " + name);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(texts.length() == 0 ? "(no text)" : texts.toString());
        // A view that was never laid out has zero size; creating a bitmap of that size would fail,
        // so only its texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing can fail when the native graphics libraries are not there, which is why
                // LinkageError is caught along with Exception.
                root.draw(new android.graphics.Canvas(bitmap));
                File dir = new File("target/screens");
                dir.mkdirs();
                File file = new File(dir, name + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("(picture: " + file.getPath() + ")");
            } catch (Exception | LinkageError e) {
                System.out.println("(no picture: " + e + ")");
            }
        }
    }

    /**
     * Depth-first, in child order; a view that is INVISIBLE or GONE is skipped together with its
     * whole subtree.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Only non-blank texts are kept, each one trimmed and followed by a newline.
            if (text != null && text.toString().trim().length() > 0) {
                texts.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
