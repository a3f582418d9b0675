/*
 * Drives the video-picking screens under Robolectric: the cloud and local pages of
 * CloudSpaceActivity, the select toggle in SelectVideoPreviewActivity, and the hand-off from
 * VideoPreviewActivity to ReleaseVideoActivity. Each test builds an activity from an Intent
 * carrying the extras that screen reads. It acts through performClick or Touch taps, then reads
 * the next started activity or the result the shadow recorded. Clips come from an ffmpeg process,
 * so ffmpeg must be on the path of the machine running the tests. Server answers from
 * StandInServer arrive on other threads, so the private await helper alternates real sleeps with
 * main-looper idling until a condition holds.
 */
package com.renrovan.topgamers.selectvideo.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.Touch;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.post.view.PickersTest;
import com.renrovan.topgamers.server.StandInServer;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.RecordVideoTrimActivity;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking videos: from the cloud space, in the full-screen preview with its select toggle, and in
 * the preview that hands a chosen video to release. The videos are clips made with ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoPickingTest {

    /**
     * A fresh directory for each test, removed afterwards, so clips made with newFile never carry
     * over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before every test and sets the shared singletons (preferences, UserInfo, AccountInfo,
     * granted permissions, media info) to the same known state, whatever an earlier test left
     * behind.
     */
    @Before
    public void agreeToThePolicy() {
        // The return value, the server's base address, is ignored here; the download-failure tests
        // call start again to build clip addresses from it.
        StandInServer.start();
        SharedPreferencesUtil.saveBoolean("is_agree_policy", true);
        ((TopGameApplication) RuntimeEnvironment.getApplication()).initData();
        // The user id 20007 in this JSON is the same one set on AccountInfo on the next line, so
        // both singletons describe one signed-in user.
        UserInfo.getInstance().analysisData("{\"id\":7,\"userId\":20007,\"nickName\":\"老王\"}");
        AccountInfo.getInstance().setUserId(20007);
        // With these granted, permission checks for storage pass at once and the screens go
        // straight on to read the media store and files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the player is told that every source is a 16 s video
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(16000, 0));
    }

    /**
     * The first tile's cache file is filled with a 2 s clip before the activity starts, so
     * choosing that tile needs no download.
     */
    @Test
    public void aCloudVideoIsChosenAndGoesOnToTrimming() throws Exception {
        // the first cloud video the server lists was fetched before
        File cached = new File(CloudSpaceActivity.cloudLocalCache(1));
        makeClip(cached, 2);
        // CUT_TYPE 1 goes in here and is asserted on the trim intent at the end, which shows the
        // picker passes the extra through unchanged.
        Intent intent = new Intent().putExtra("name", "VideoEditEntryActivity").putExtra("CUT_TYPE", 1);
        CloudSpaceActivity activity = Robolectric.buildActivity(CloudSpaceActivity.class, intent).setup().get();
        // nothing chosen yet: the next step does not open
        activity.findViewById(R.id.iv_makevideo).performClick();
        // getNextStartedActivity removes what it returns from the queue, so null here means the
        // click started nothing at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btn_cloud).performClick();
        RecyclerView cloud = activity.findViewById(R.id.cloud_recyclerview);
        // Waits until three tiles are bound; the count comes from what StandInServer lists for the
        // cloud space by default.
        await(() -> cloud.getChildCount() == 3);
        // the screen draws a frame, as a phone's display does, so the cloud page scrolls in
        android.view.View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's own width and height, so the whole window goes through
        // one draw pass.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // a finger on the tile's corner badge
        android.view.View badge = cloud.getChildAt(0).findViewById(R.id.fl_number);
        // A touch event on the badge, not performClick, so the view's touch handling is what gets
        // exercised.
        Touch.tap(badge);
        // the clip is read as having no sound track, so a silent copy is made and chosen
        await(() -> ((LocalVideoInfo) badge.getTag()).isVideoSelect());
        activity.findViewById(R.id.iv_makevideo).performClick();
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordVideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        // The path handed to trimming must be a file that really exists on disk, not just a name.
        assertTrue(new File(trim.getStringExtra("MP4PATH")).exists());
        assertEquals(1, trim.getIntExtra("CUT_TYPE", 0));
    }

    /**
     * Tapping a tile whose file cannot be fetched must still end with the progress layer hidden
     * and the pager switchable.
     */
    @Test
    public void aCloudVideoThatFailsToDownloadLeavesThePickerUsable() throws Exception {
        // the cloud space lists three videos whose files are gone from the server
        String base = StandInServer.start();
        // Worked example: id 2 adds {"id":2,"url":base + "clips/2.mp4","name":"clip 2"} to the
        // "cloud/api/v1.0" group, so the three ids give three listed videos.
        for (int id = 1; id <= 3; id++) {
            StandInServer.put("cloud/api/v1.0", JsonParser.parseString("{\"id\":" + id
                    + ",\"url\":\"" + base + "clips/" + id + ".mp4\",\"name\":\"clip " + id + "\"}").getAsJsonObject());
        }
        // Removing the cache for id 2 forces the second tile, index 1, to download instead of
        // reading the file from the phone.
        new File(CloudSpaceActivity.cloudLocalCache(2)).delete();
        CloudSpaceActivity activity = Robolectric.buildActivity(CloudSpaceActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.btn_cloud).performClick();
        RecyclerView cloud = activity.findViewById(R.id.cloud_recyclerview);
        await(() -> cloud.getChildCount() == 3);
        // a frame is drawn, so the cloud page scrolls in
        android.view.View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // the second video is not on the phone: choosing it starts its download, which fails
        Touch.tap(cloud.getChildAt(1).findViewById(R.id.fl_number));
        android.view.View progress = activity.findViewById(R.id.progress_rl);
        // If the 20 s wait runs out instead, the assert on the next line fails the test.
        await(() -> progress.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, progress.getVisibility());
        // the local page can be opened again
        activity.findViewById(R.id.btn_local).performClick();
        // Page 0 of the pager is the local page, reached here by the btn_local click.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The phone's media store, listing one local clip */
    public static class LocalVideos extends PickersTest.MediaIndex {
        /**
         * Static, so the provider instance Robolectric creates reads the path the test set; the
         * test must set it before the provider is queried.
         */
        public static String clip;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order and returns a new one-row cursor
            // each call: album "Camera", DATA the clip path, DURATION 2000 ms.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.ALBUM,
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
            cursor.addRow(new Object[]{"Camera", clip, 2000});
            return cursor;
        }
    }

    @Test
    public void aLocalVideosBodyOpensItsPreviewWhereChoosingItSelectsIt() throws Exception {
        File clip = folder.newFile("local.mp4");
        makeClip(clip, 2);
        LocalVideos.clip = clip.getPath();
        // Registers the provider under the "media" authority that MediaStore uses, so the picker's
        // media-store queries reach LocalVideos.
        Robolectric.buildContentProvider(LocalVideos.class).create("media");
        CloudSpaceActivity activity = Robolectric.buildActivity(CloudSpaceActivity.class, new Intent()).setup().get();
        // The first child of the pager is taken as the local list; the cast relies on that page
        // being a RecyclerView.
        RecyclerView local = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.viewpager)).getChildAt(0);
        await(() -> local.getChildCount() == 1);
        // a finger at the tile's centre
        Touch.tap(local.getChildAt(0));
        // Started for result, so the preview's answer can be delivered back to this activity
        // further down.
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectVideoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(clip.getPath(), ((LocalVideoInfo) preview.intent.getSerializableExtra("intent_video_info")).path);

        // chosen in the preview and back: the picker shows it as the first chosen
        SelectVideoPreviewActivity shown = Robolectric.buildActivity(SelectVideoPreviewActivity.class, preview.intent).setup().get();
        shown.findViewById(R.id.tv_select_count).performClick();
        await(() -> shown.findViewById(R.id.iv_ok).getVisibility() == android.view.View.VISIBLE);
        shown.onBackPressed();
        // Passes the preview's result code and intent to the picker's onActivityResult, matched by
        // the request intent; idle then runs the rebind it posts before tv_number is read.
        shadowOf(activity).receiveResult(preview.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // "1" is the selection order number of the first chosen video.
        assertEquals("1", ((TextView) local.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void thePreviewSelectsTheVideoAndHandsItBack() throws Exception {
        File clip = folder.newFile("clip.mp4");
        makeClip(clip, 2);
        LocalVideoInfo video = new LocalVideoInfo();
        video.path = clip.getPath();
        // Position 4 is arbitrary and must come back unchanged in the result, so the picker can
        // tell which tile the answer is for.
        Intent intent = new Intent().putExtra("intent_video_info", video).putExtra("intent_video_position", 4);
        SelectVideoPreviewActivity activity = Robolectric.buildActivity(SelectVideoPreviewActivity.class, intent).setup().get();
        Touch.tap(activity.findViewById(R.id.tv_select_count));
        await(() -> activity.findViewById(R.id.iv_ok).getVisibility() == android.view.View.VISIBLE);

        Touch.tap(activity.findViewById(R.id.iv_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(4, result.getIntExtra("intent_video_position", 0));
        LocalVideoInfo chosen = (LocalVideoInfo) result.getSerializableExtra("intent_video_info");
        assertTrue(chosen.isVideoSelect());
        // The preview gives the video show number 1, the first place in the selection order.
        assertEquals(1, chosen.getShowNumber());
    }

    @Test
    public void aTooShortVideoIsRefusedAndALongerOneGoesToRelease() throws Exception {
        File clip = folder.newFile("clip.mp4");
        makeClip(clip, 2);
        LocalResourceData shortVideo = new LocalResourceData();
        shortVideo.setUrl(clip.getPath());
        // Durations are strings in milliseconds here: 5000 is refused with a dialog, 16000 is
        // accepted, and the limit lies between the two.
        shortVideo.setDuration("5000");
        VideoPreviewActivity refused = start(shortVideo);
        Touch.tap(refused.findViewById(R.id.view_select));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The refusal leaves the data object unselected as well as showing the dialog.
        assertFalse(shortVideo.isSelect());

        LocalResourceData video = new LocalResourceData();
        video.setUrl(clip.getPath());
        video.setDuration("16000");
        VideoPreviewActivity activity = start(video);
        // on Wi-Fi the upload goes ahead without asking
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type Wi-Fi, subtype 0, available true and
        // state CONNECTED, so the active network reads as a connected Wi-Fi link.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Touch.tap(activity.findViewById(R.id.view_select));
        Touch.tap(activity.findViewById(R.id.iv_select_ok));
        Intent release = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReleaseVideoActivity.class.getName(), release.getComponent().getClassName());
        ReleaseVideoInfo info = (ReleaseVideoInfo) release.getSerializableExtra("intent_release_video_info");
        assertEquals(clip.getPath(), info.getVideoPath());
    }

    /**
     * When the download of a cloud video fails in the preview, tapping the next step starts
     * nothing.
     */
    @Test
    public void aCloudVideoThatFailsToDownloadInThePreviewIsNotHandedToRelease() {
        // a cloud video not on the phone, whose file is gone from the server
        LocalResourceData video = new LocalResourceData();
        video.setCloudVideo(true);
        video.setUrl(StandInServer.start() + "clips/0.mp4");
        // a cloud video's length is given in seconds
        video.setDuration("16");
        // The id is left at its default, and the cached file at that id's local path is removed,
        // so selecting must try the download.
        new File(PickLocalResourceActivity.getCloudVideoLocalPath(video.getId())).delete();
        VideoPreviewActivity activity = start(video);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Touch.tap(activity.findViewById(R.id.view_select));
        android.view.View progress = activity.findViewById(R.id.download_progress);
        await(() -> progress.getVisibility() == android.view.View.GONE);
        // the download failed: the next step does not go on with the remote video
        Touch.tap(activity.findViewById(R.id.iv_select_ok));
        // Null means no activity was started after the failed download.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private VideoPreviewActivity start(LocalResourceData data) {
        // "mType" 0 is the mode these tests use; the LocalResourceData goes in as a serializable
        // extra.
        Intent intent = new Intent().putExtra("LocalResourceData", data).putExtra("mType", 0);
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // the buttons answer once the player has the video
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Makes a 160x120, 10 fps test-pattern video with a 440 Hz tone, both the given number of
     * seconds, in mpeg4 and aac; -shortest ends at the shorter stream.
     */
    private static void makeClip(File file, int seconds) throws Exception {
        // The cloud cache's parent folder may not exist yet; TemporaryFolder files already have
        // theirs.
        file.getParentFile().mkdirs();
        // -y overwrites the empty file that TemporaryFolder.newFile has already created; stderr is
        // merged into stdout, and "-loglevel error" keeps that output small.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=" + seconds, "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-shortest", "-c:v", "mpeg4", "-c:a", "aac",
                file.getPath()).redirectErrorStream(true).start();
        // A nonzero exit code fails the test at once instead of leaving an unusable clip.
        assertEquals(0, p.waitFor());
    }

    /** Lets the answers arrive and the main looper run them, until done or 20 s. */
    private static void await(BooleanSupplier done) {
        // The body runs at least once, so even a condition that is already true costs 50 ms of
        // real sleep and 300 ms of looper time.
        long end = System.currentTimeMillis() + 20000;
        do {
            try {
                // The real sleep lets background threads, such as network and file work, make
                // progress before their posted answers are run.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // If interrupted, it returns at once without checking the condition; callers still
                // assert afterwards.
                return;
            }
            // Advances the main looper's clock by 300 ms and runs every task that falls due,
            // including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
