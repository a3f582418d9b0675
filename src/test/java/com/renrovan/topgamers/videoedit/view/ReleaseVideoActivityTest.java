package com.renrovan.topgamers.videoedit.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The release screen opened as the cloud-space picker opens it: the game passed in fills the game
 * label, the video upload starts at once and, when it fails, offers a retry, and release is
 * refused while the video is not uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    public void opensWithPickedVideoAndRefusesReleaseBeforeUpload() throws Exception {
        ReleaseVideoInfo info = new ReleaseVideoInfo();
        info.setVideoPath(videoFile().getPath());
        info.setDuration(8000);
        info.setGameId(5);
        info.setGameName("王者荣耀");
        info.setTagId(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseVideoActivity.class)
                .putExtra("intent_release_video_info", info)
                .putExtra("intent_is_direct_upload", true);
        ReleaseVideoActivity activity = Robolectric.buildActivity(ReleaseVideoActivity.class, intent).setup().get();

        assertEquals("发布", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        TextView game = activity.findViewById(R.id.tv_game_lable_name);
        assertEquals(View.VISIBLE, game.getVisibility());
        assertEquals("王者荣耀", game.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_game_show_name).getVisibility());

        // the stand-in hands out no upload token, so the upload fails and offers a retry
        settle();
        assertEquals("重新上传", ((TextView) activity.findViewById(R.id.tv_upload_tips)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_retry).getVisibility());

        int released = StandInServer.records("video/api").size();
        ((TextView) activity.findViewById(R.id.et_content)).setText("五杀集锦");
        View release = findByText(activity.getWindow().getDecorView(), "发布", R.id.tv_top_title);
        assertNotNull(release);
        release.performClick();
        settle();
        assertEquals(released, StandInServer.records("video/api").size());
        assertFalse(activity.isFinishing());
    }

    private static File videoFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file;
    }

    private static View findByText(View view, String text, int exceptId) {
        if (view instanceof TextView && view.getId() != exceptId
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text, exceptId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
