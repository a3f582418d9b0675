/*
 * Drives AddGameNameActivity against StandInServer, covering the hot list, the rows shown as a
 * name is typed, and the result the add button returns. Search answers arrive asynchronously, so
 * every check first goes through settleUntil. That helper advances the main looper until the
 * RecyclerView holds the expected number of rows and row 0 has a view holder. Rows are read and
 * clicked through their view holders, which is why a row must be laid out before it is checked.
 */
package com.renrovan.topgamers.videoedit.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a game name: the hot list shows under a tips row, typing searches the server and puts the
 * typed name first (dropped when a hit has the same name), and the add button hands the typed
 * name back, refusing a blank one.
 */
@RunWith(RobolectricTestRunner.class)
public class AddGameNameActivityTest {

    @Before
    public void setUp() {
        // The server and initData must be ready before the activity is built, because setup()
        // already asks for the hot list.
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    public void searchAndAddTypedName() throws InterruptedException {
        AddGameNameActivity activity = Robolectric.buildActivity(AddGameNameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hot_recyclerview);
        TextView input = activity.findViewById(R.id.et_name);

        // the hot list (the stand-in's three games) under its tips row
        settleUntil(list, 4);
        // Four rows: the three games plus the tips row at position 0.
        assertEquals("热门游戏推荐", rowName(list, 0));

        // a name one of the hits already has: no typed row, no tips row
        input.setText("name 2");
        // Three rows: "name 2" equals a hit's name, so the typed row is dropped and the tips row
        // goes too, leaving the first hit at position 0.
        settleUntil(list, 3);
        assertEquals("name 1", rowName(list, 0).toString());

        // a blank name is refused
        input.setText("  ");
        // Four rows again, and clickAdd insists on an add button on row 0, so blank text still
        // gets a typed row ahead of the hits.
        settleUntil(list, 4);
        clickAdd(list);
        // (its toast, "游戏名称不能为空", does not show under Robolectric)
        assertFalse(activity.isFinishing());
        // RESULT_CANCELED is the default when setResult is never called, so this shows nothing was
        // handed back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // a new name comes first with the add button, which hands it back
        input.setText("Dota ");
        settleUntil(list, 4);
        // The typed row shows the text exactly as entered, trailing space included.
        assertEquals("Dota ", rowName(list, 0).toString());
        clickAdd(list);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The name handed back is trimmed: "Dota " comes back as "Dota".
        assertEquals("Dota", result.getStringExtra("ADD_NAME"));
    }

    @Test
    public void quickTypingShowsOnlyTheTypedNameAndOneAnswer() throws InterruptedException {
        AddGameNameActivity activity = Robolectric.buildActivity(AddGameNameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hot_recyclerview);
        TextView input = activity.findViewById(R.id.et_name);
        settleUntil(list, 4);

        // a second letter typed before the first letter's search answers: both answers arrive
        input.setText("D");
        // No idling between the two setText calls, so both searches are in flight before either
        // answers.
        input.setText("Do");
        settleUntil(list, 4);
        // Twenty more rounds let any late answer land. The count must still be 4 with "Do" first,
        // so the answer for "D" must neither add rows nor replace the newer typed row.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Do", rowName(list, 0).toString());
    }

    private static CharSequence rowName(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row with no laid-out holder, so
        // callers settle first or this line throws.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText();
    }

    private static void clickAdd(RecyclerView list) {
        View add = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add_name);
        // Checking visibility first makes the test fail plainly when row 0 is not a typed row with
        // its add button.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
    }

    /** Lets the search answer arrive until the list holds the given number of rows. */
    private static void settleUntil(RecyclerView list, int rows) throws InterruptedException {
        // Up to 50 rounds, each giving 100 ms of looper time for main-thread callbacks and a 50 ms
        // real sleep for the network threads.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Requiring no pending layout means the holder at position 0 reflects the latest
            // adapter data, not the previous list.
            if (list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null
                    && !list.isLayoutRequested()) {
                return;
            }
            Thread.sleep(50);
        }
        // On timeout this assertion reports the actual row count.
        assertEquals(rows, list.getAdapter().getItemCount());
    }
}
