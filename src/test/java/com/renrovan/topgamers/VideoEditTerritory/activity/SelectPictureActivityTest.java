/*
 * Runs the gallery picker with selectType 2 against the shared MediaIndex rows: two files in one
 * folder, then a sequence of taps that picks, drops and re-picks pictures. The confirm button
 * stays hidden until something is picked. The paths it returns follow the order in which the
 * pictures were last picked, not their list order. Every tap relays out the list and settles the
 * looper, so view holders exist and click handlers have finished before the next step.
 */
package com.renrovan.topgamers.VideoEditTerritory.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery picker in its multi-select mode: pictures picked in a folder (a second tap takes one
 * back) show the confirm button, which hands the chosen paths back in order.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    @Test
    public void picksSeveralPicturesAndHandsThemBack() throws Exception {
        File first = picture("Camera", "a.jpg");
        File second = picture("Camera", "b.jpg");
        // Appended to the static MediaIndex cursor, after any rows another test class already
        // added.
        SelectImageActivityTest.MediaIndex.ROWS.addRow(new Object[]{1, first.getPath(), first.length(), "a.jpg"});
        SelectImageActivityTest.MediaIndex.ROWS.addRow(new Object[]{2, second.getPath(), second.length(), "b.jpg"});
        // Registered before the activity starts, so its first MediaStore query already reaches
        // these rows.
        Robolectric.buildContentProvider(SelectImageActivityTest.MediaIndex.class).create("media");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPictureActivity.class)
                .putExtra("selectType", 2);
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_select_image);
        settle();
        // Both files share the Camera folder, so there is one album row before it is opened.
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list, 0);
        // After opening the folder, the same list shows its two pictures.
        assertEquals(2, list.getAdapter().getItemCount());
        // Nothing is picked yet, so the confirm button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_ok).getVisibility());

        // Trace: tap 0 picks a.jpg, tap 1 picks b.jpg, tap 0 drops a.jpg, and tap 0 picks a.jpg
        // again. That leaves b.jpg then a.jpg.
        tap(list, 0);
        tap(list, 1);
        tap(list, 0);
        tap(list, 0);
        // At least one picture is picked, so the confirm button shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_ok).getVisibility());
        activity.findViewById(R.id.iv_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The second file comes first because a.jpg was re-picked last. The extra is a
        // serializable list compared by equals to the expected paths.
        assertEquals(Arrays.asList(second.getPath(), first.getPath()),
                shadowOf(activity).getResultIntent().getSerializableExtra("intent_multi_select_image_path"));
    }

    /**
     * Measuring at zero specs (UNSPECIFIED) and then laying out at 1080 by 2000 px makes the
     * RecyclerView bind view holders. Without this, findViewHolderForAdapterPosition could return
     * null after the adapter changes.
     */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select_image_item).performClick();
        settle();
    }

    /**
     * Writes 8 KiB so the file has a nonzero length for the SIZE column.
     */
    private static File picture(String folder, String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[8 * 1024]);
        }
        return file;
    }

    /**
     * About half a second of real time and two seconds of main-looper time in ten steps, letting
     * loading work post back before the next assertion.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
