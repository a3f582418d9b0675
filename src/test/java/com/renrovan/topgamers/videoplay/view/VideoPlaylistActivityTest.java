/*
 * Starts StandInServer and initialises the app, with no user signed in. It then opens the activity
 * from an intent carrying two videos as JSON and reads the recycler's adapter and its first
 * laid-out page.
 */
package com.renrovan.topgamers.videoplay.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video list a caller hands over (list type 10, "datajson") opens in VideoPlaylistActivity's
 * VideoPlayFragment, one page per video, starting with the first video's author and title.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaylistActivityTest {

    @Test
    public void showsTheVideosTheCallerPassed() {
        String server = StandInServer.start();
        // As after the user agrees to the privacy policy on the splash screen: the SDKs and the
        // network layer are set up.
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) TopGameApplication.getInstance()).initData();
        // These videos have no audit_status, width or height; the feed must open with only id,
        // title, video and member set.
        String json = "[{\"id\":11,\"title\":\"first clip\",\"video\":\"" + server + "v/11.mp4\","
                + "\"member\":{\"id\":5,\"userId\":5,\"nickName\":\"Alice\"}},"
                + "{\"id\":12,\"title\":\"second clip\",\"video\":\"" + server + "v/12.mp4\","
                + "\"member\":{\"id\":6,\"userId\":6,\"nickName\":\"Bob\"}}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlaylistActivity.class)
                .putExtra("intent_video_list_type", 10)
                .putExtra("datajson", json)
                .putExtra("position", 0);

        VideoPlaylistActivity activity = Robolectric.buildActivity(VideoPlaylistActivity.class, intent).setup().get();
        // Runs every task the setup posted, so the list is bound and laid out before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertNotNull(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewByPosition gives null for a page that is not laid out, which the next assertion
        // catches.
        View firstPage = list.getLayoutManager().findViewByPosition(0);
        assertNotNull(firstPage);
        assertEquals("Alice", ((TextView) firstPage.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("first clip", ((TextView) firstPage.findViewById(R.id.tv_content)).getText().toString());
    }
}
