/*
 * Drives ReleaseVideoActivity under Robolectric against StandInServer and QiniuStandIn, which
 * setUp starts before each test. open() starts the screen with a clip and cover from the app's
 * files folder. The tests tap views, call settle() so the upload threads run and the main looper
 * delivers their results, and then check the screen's labels or the release calls StandInServer
 * recorded. findByText picks the release button out of the window. key() turns an address in a
 * recorded release into the object key used to look up the stored bytes.
 */
package com.renrovan.topgamers.videoedit.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.atmember.view.AtMemberActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrovan.topgamers.server.QiniuStandIn;
import com.renrovan.topgamers.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The release screen opened as the cloud-space picker opens it: the game passed in fills the game
 * label and the video upload starts at once through the Qiniu SDK to the stand-in; a failed upload
 * offers a retry and blocks the release; release uploads the cover and sends the release call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReleaseVideoActivityTest {

    /**
     * Runs before each test, ahead of open().
     */
    @Before
    public void setUp() {
        StandInServer.start();
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
    }

    @Test
    public void failedUploadOffersRetryAndBlocksRelease() throws Exception {
        // an empty clip: the upload library refuses it, so the first upload fails
        File clip = clip(new byte[0]);
        ReleaseVideoActivity activity = open(clip, new File(clip.getParent(), "cover.jpg"));

        assertEquals("发布", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        TextView game = activity.findViewById(R.id.tv_game_lable_name);
        assertEquals(View.VISIBLE, game.getVisibility());
        assertEquals("王者荣耀", game.getText().toString());
        // With a game passed in, the label shows its name and the other game view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_game_show_name).getVisibility());

        // Lets the upload that started on opening fail and post its result before the labels are
        // read.
        settle();
        assertEquals("重新上传", ((TextView) activity.findViewById(R.id.tv_upload_tips)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_retry).getVisibility());

        int released = StandInServer.records("video/api").size();
        ((TextView) activity.findViewById(R.id.et_content)).setText("五杀集锦");
        // The title shows the same text, so its id is excluded and the tap lands on the release
        // button.
        Touch.tap(findByText(activity.getWindow().getDecorView(), "发布", R.id.tv_top_title));
        settle();
        // A failed upload blocks the release: no call is recorded and the screen stays open.
        assertEquals(released, StandInServer.records("video/api").size());
        assertFalse(activity.isFinishing());

        // the retry uploads the clip again, now that it holds a video
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(videoBytes());
        }
        // The retry reads the clip again, which now holds the 3000 bytes from videoBytes.
        Touch.tap(activity.findViewById(R.id.iv_retry));
        settle();
        assertEquals("上传完成", ((TextView) activity.findViewById(R.id.tv_upload_tips)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_retry).getVisibility());
    }

    @Test
    public void releaseUploadsVideoAndCoverThenSendsRelease() throws Exception {
        File clip = clip(videoBytes());
        File cover = new File(clip.getParent(), "cover.jpg");
        // Registers a 16x16 frame at time 0 for this clip's path, and the screen can take the
        // cover from that frame; the cover file is then checked for content.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 0,
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        ReleaseVideoActivity activity = open(clip, cover);
        settle();
        assertEquals("上传完成", ((TextView) activity.findViewById(R.id.tv_upload_tips)).getText().toString());
        assertTrue(cover.length() > 0);

        // "@" opens the friend list to mention one
        Touch.tap(activity.findViewById(R.id.tv_at_member));
        // Only the start of the friend list is checked, and no result is returned to the screen.
        assertEquals(AtMemberActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        int released = StandInServer.records("video/api").size();
        ((TextView) activity.findViewById(R.id.et_content)).setText("五杀集锦");
        Touch.tap(findByText(activity.getWindow().getDecorView(), "发布", R.id.tv_top_title));
        settle();
        List<JsonObject> records = StandInServer.records("video/api");
        assertEquals(released + 1, records.size());
        JsonObject release = JsonParser.parseString(records.get(0).get("json").getAsString()).getAsJsonObject();
        assertEquals("五杀集锦", release.get("title").getAsString());
        assertEquals("王者荣耀", release.get("name").getAsString());
        // The bytes stored under each key must equal the local files, which shows that this clip
        // and this cover were uploaded.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), QiniuStandIn.stored(key(release, "video")));
        assertArrayEquals(Files.readAllBytes(cover.toPath()), QiniuStandIn.stored(key(release, "cover")));
    }

    @Test
    public void releaseFailedOnTheServerGoesThroughOnTheNextTap() throws Exception {
        // the cover is taken into the edit folder, as the screen takes it when none is given
        File cover = new File(com.renrovan.topgamers.commen.utils.Config.VIDEO_EDIT, "cover.jpg");
        // mkdirs makes sure the edit folder exists before the screen writes the cover there.
        cover.getParentFile().mkdirs();
        File clip = clip(videoBytes());
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(clip.getPath()), 0,
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        AccountInfo.getInstance().setUserId(1001);
        // The login token is set so that StandInServer.expire below can end this session.
        AccountInfo.getInstance().setLoginToken("token-release");
        ReleaseVideoActivity activity = open(clip, cover);
        settle();
        int released = StandInServer.records("video/api").size();
        ((TextView) activity.findViewById(R.id.et_content)).setText("五杀集锦");
        View release = findByText(activity.getWindow().getDecorView(), "发布", R.id.tv_top_title);

        // the session ends while the cover token's answer waits on the main thread: the cover
        // uploads, then the release call fails
        release.performClick();
        // performClick leaves the main looper still, unlike Touch.tap followed by settle. The real
        // one-second sleep lets background work queue its answers there before the session is
        // expired.
        Thread.sleep(1000);
        StandInServer.expire("token-release");
        settle();
        assertEquals(released, StandInServer.records("video/api").size());

        // The second tap sends the release, and exactly one more call is recorded.
        Touch.tap(release);
        settle();
        assertEquals(released + 1, StandInServer.records("video/api").size());
    }

    /**
     * Builds the intent the picker sends: game 5 with its name, tag 2, duration 8000 and the
     * direct-upload flag. setup() then takes the activity through create, start and resume.
     */
    private static ReleaseVideoActivity open(File clip, File cover) {
        ReleaseVideoInfo info = new ReleaseVideoInfo();
        info.setVideoPath(clip.getPath());
        info.setCover(cover.getPath());
        info.setDuration(8000);
        info.setGameId(5);
        info.setGameName("王者荣耀");
        info.setTagId(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseVideoActivity.class)
                .putExtra("intent_release_video_info", info)
                .putExtra("intent_is_direct_upload", true);
        return Robolectric.buildActivity(ReleaseVideoActivity.class, intent).setup().get();
    }

    /** The object key: the last segment of the address the release names. */
    private static String key(JsonObject release, String field) {
        String url = release.get(field).getAsString();
        // For a field ending in a/b/k1 the key is k1; with no slash, lastIndexOf gives -1 and the
        // whole string is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static byte[] videoBytes() {
        // 3000 bytes: a fixed 8-byte head, then byte i is i * 31 cut to a byte, e.g. i = 8 gives
        // 248, stored as -8.
        byte[] bytes = new byte[3000];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        System.arraycopy(head, 0, bytes, 0, head.length);
        for (int i = head.length; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        return bytes;
    }

    private static File clip(byte[] content) throws IOException {
        // Always the same clip.mp4, truncated and rewritten, so tests and the retry reuse one
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    private static View findByText(View view, String text, int exceptId) {
        // Depth-first, a parent before its children; the first TextView with equal text and a
        // different id wins. contentEquals compares against the displayed CharSequence.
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
        // Null when no view matches.
        return null;
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms real sleep for the upload threads, each followed by 500 ms of
        // looper time. That is about 1 s real and 5 s on the looper, enough for queued callbacks
        // and short delays to run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
