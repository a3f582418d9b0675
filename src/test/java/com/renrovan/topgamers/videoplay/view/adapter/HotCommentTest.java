/*
 * Opens GamePrefectureActivity for area 3, signed in as 1001, and asks it directly to show video
 * 11's comments. It waits for StandInServer's hot comments, then opens their panel and taps the
 * third suggestion.
 */
package com.renrovan.topgamers.videoplay.view.adapter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.prefecture.bean.PrefectureContentData;
import com.renrovan.topgamers.prefecture.view.GamePrefectureActivity;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hot comments (AdapterHotComment) in a video's comment panel on the game area page: the server's
 * suggestions are listed, and tapping one puts it into the comment draft.
 */
@RunWith(RobolectricTestRunner.class)
public class HotCommentTest {

    @Test
    public void tappedHotCommentGoesIntoTheDraft() throws Exception {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        AccountInfo.getInstance().setUserId(1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePrefectureActivity.class)
                .putExtra("intent_prefecture_id", 3);
        GamePrefectureActivity activity = Robolectric.buildActivity(GamePrefectureActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // As the page's video list asks it to open a video's comments.
        activity.onShowCommentView(new Gson().fromJson("{\"type\":0,\"video\":{\"id\":11,\"audit_status\":1}}",
                PrefectureContentData.class));
        RecyclerView hot = activity.findViewById(R.id.rl_hot_comment);
        // Polls up to 50 times, each round sleeping 50 ms of real time and then idling the looper,
        // about 2.5 s at most, until the server's answer fills the list.
        for (int i = 0; i < 50 && hot.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, hot.getAdapter().getItemCount());

        // iv_hot_comment shows the panel that holds the suggestion list.
        activity.findViewById(R.id.iv_hot_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = activity.findViewById(R.id.include_hot_comment);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Position 2 is the third suggestion; its text is read before the tap so it can be
        // compared afterwards.
        View last = hot.getLayoutManager().findViewByPosition(2);
        String suggestion = ((TextView) last.findViewById(R.id.comment_name)).getText().toString();
        last.performClick();

        // The tapped text lands in btn_comment, tv_input switches to the label the test expects,
        // and the panel closes.
        assertEquals(suggestion, ((TextView) activity.findViewById(R.id.btn_comment)).getText().toString());
        assertEquals("发送", ((TextView) activity.findViewById(R.id.tv_input)).getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
