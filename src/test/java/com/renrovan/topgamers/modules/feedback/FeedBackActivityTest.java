/*
 * Tests FeedBackActivity in two ways. The first types text, sends it through StandInServer, and
 * reads the stored record back once the activity is finishing. The second sets the input to text
 * and then to blanks, checks the send label's colour after each change, and checks that a blank
 * send does not finish the screen.
 */
package com.renrovan.topgamers.modules.feedback;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.server.StandInServer;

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
 * Feedback (意见反馈): sent text is kept by the server and the screen closes; the send button
 * lights up once text is typed and greys out again for blank text, and sending blank text is
 * refused, leaving the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void feedbackIsSentKeptAndTheScreenCloses() throws InterruptedException {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback_input)).setText("画面卡顿");
        activity.findViewById(R.id.tv_release).performClick();
        // Ten rounds of 100 ms wall sleep and 500 ms of looper idling give 1 s of real time and 5
        // s of fake time, so the request can come back and the finish can run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(activity.isFinishing());
        // The typed text must be stored under the record's context key.
        assertEquals("画面卡顿", StandInServer.records("feedback/api/v1.0").get(0).get("context").getAsString());
    }

    @Test
    public void blankFeedbackIsNotSent() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.tv_release);
        EditText input = activity.findViewById(R.id.et_feedback_input);
        assertEquals("发送", send.getText().toString());

        input.setText("画面卡顿");
        // setText calls the input's text watchers at once, so the colour can be read straight
        // after it.
        assertEquals(0xFF00FFDF, send.getCurrentTextColor());

        input.setText("   ");
        // Three spaces count as blank and bring back the other colour.
        assertEquals(0xFF9094A6, send.getCurrentTextColor());
        send.performClick();
        assertFalse(activity.isFinishing());
    }
}
