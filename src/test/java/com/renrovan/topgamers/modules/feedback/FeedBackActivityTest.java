package com.renrovan.topgamers.modules.feedback;

import android.widget.EditText;
import android.widget.TextView;

import com.renrovan.topgamers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Feedback (意见反馈): the send button lights up once text is typed and greys out again for blank
 * text, and sending blank text is refused, leaving the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void blankFeedbackIsNotSent() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView send = activity.findViewById(R.id.tv_release);
        EditText input = activity.findViewById(R.id.et_feedback_input);
        assertEquals("发送", send.getText().toString());

        input.setText("画面卡顿");
        assertEquals(0xFF00FFDF, send.getCurrentTextColor());

        input.setText("   ");
        assertEquals(0xFF9094A6, send.getCurrentTextColor());
        send.performClick();
        assertFalse(activity.isFinishing());
    }
}
