/*
 * Drives the image picker end to end against a media provider that answers every query with rows
 * the test adds. The test writes a real file, registers MediaIndex under the "media" authority,
 * and starts the activity with an orientation extra. It then waits for loading, checks the single
 * folder row, opens it, and taps the picture. The path comes back as the activity's OK result. The
 * row data must exist before the activity is built, because the activity reads it while it loads.
 */
package com.renrovan.topgamers.VideoEditTerritory.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a local image for a subtitle: the phone's pictures show grouped by folder, a folder
 * opens its pictures under the folder's name, and a tap hands the picture's path back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    /** The device's media index, holding the pictures the test puts there. */
    public static class MediaIndex extends ContentProvider {
        /**
         * Static, so rows added by any test stay in this one cursor for as long as the class is
         * loaded. SelectPictureActivityTest appends to it too. Columns are id, file path, size and
         * display name, in the order each addRow array must follow.
         */
        static final MatrixCursor ROWS = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME});

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and sort order, and hands back the same cursor
         * object on every call, so every query sees every row added so far.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return ROWS;
        }

        @Override
        public String getType(Uri uri) {
            // Fixed JPEG type whatever the uri.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksImageFromFolder() throws Exception {
        File picture = picture("Screenshots", "shot.jpg");
        MediaIndex.ROWS.addRow(new Object[]{1, picture.getPath(), picture.length(), "shot.jpg"});
        // "media" is the MediaStore authority, so MediaStore image queries made by the activity
        // resolve to MediaIndex.
        Robolectric.buildContentProvider(MediaIndex.class).create("media");

        // as the subtitle panel of the video editor opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class)
                .putExtra("orientation", 1);
        // setup() takes the activity through create, start and resume, so the list exists before
        // settle() lets its loading finish.
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_select_image);
        // The folder list is only filled after main-looper work runs, so asserting before settle()
        // would see an empty adapter.
        settle();
        // One picture in one folder gives one album row. Its label is the folder name plus the
        // picture count in brackets, so "Screenshots (1)".
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder album = list.findViewHolderForAdapterPosition(0);
        assertEquals("Screenshots (1)",
                ((TextView) album.itemView.findViewById(R.id.tv_select_image_item)).getText().toString());

        // Tapping the album's image swaps the same RecyclerView over to that folder's pictures.
        album.itemView.findViewById(R.id.iv_select_image_item).performClick();
        settle();
        ViewGroup titleBar = activity.findViewById(R.id.title_bar_select_image);
        // The title bar's first child carries the open folder's name, without the count.
        assertEquals("Screenshots", ((TextView) titleBar.getChildAt(0)).getText().toString());

        // Position 0 now holds the folder's only picture, shot.jpg. Tapping it finishes the
        // activity with the picture's path.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select_image_item).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(picture.getPath(), shadowOf(activity).getResultIntent().getStringExtra("intent_select_image_path"));
    }

    /**
     * Writes 8 KiB of zero bytes so the file exists with a nonzero length. That length is what
     * goes into the SIZE column.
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
     * Ten rounds of 50 ms of real sleep, each followed by 200 ms of looper time. That is about
     * half a second of wall time and two seconds of main-looper time, giving background work time
     * to post its results.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }
}
